/*
 * Shows a modal dialog that fetches an image captcha from the server, lets the user type the
 * answer, and passes the server's key and the typed text to the caller's Callback. showDialog
 * builds the views, wires the buttons and then calls refreshData. refreshData posts a request and,
 * on success, stores the returned CCodeBean, draws its bitmaps in the CCodeView and enables the
 * confirm button. The confirm handler reads that stored bean, so it refuses to proceed until a
 * response has arrived. The loading flag is set by refreshData and cleared in onFinish, and while
 * it is set, taps on the image do not start a second request.
 */
package com.belvelin.sxapp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.MyApplication;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.bean.CCodeBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.view.CCodeView;
import com.belvelin.sxapp.view.MyPopDialog;

public class DialogCCode {
    private CCodeView ccView;
    private TextView mConfirmBtn;
    private TextView mCancelBtn;
    private EditText editText;

    private Context context;
    private Callback callback;

    /**
     * Latest captcha from the server. It is null until the first successful response and is
     * replaced on each refresh together with the bitmaps, so the key sent on confirm belongs to
     * the image last drawn.
     */
    private CCodeBean cCodeBean;

    public DialogCCode(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Kept so closeDialog can dismiss the dialog, both from the confirm handler and from callers.
     */
    private Dialog dialog;

    public void showDialog() {
        View viewDialog = View.inflate(context, R.layout.dialog_ccode, null);
        final MyPopDialog dialog = new MyPopDialog(context, viewDialog, true);
        dialog.setCanceledOnTouchOutside(false);


        ccView = viewDialog.findViewById(R.id.custom_ccview);
        editText = viewDialog.findViewById(R.id.et_ccode);
        mConfirmBtn = viewDialog.findViewById(R.id.btn_confirm);
        mCancelBtn = viewDialog.findViewById(R.id.btn_cancel);

        // Returning true for the Done action stops the keyboard's default Done handling. Every
        // other action returns false and keeps its default.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 按的是确定按钮时消费该事件
                return actionId == EditorInfo.IME_ACTION_DONE;
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check uses the trimmed text, but the untrimmed text reaches the
                // callback, so "ab " passes and is sent as "ab ".
                String ccode = DialogCCode.this.editText.getText().toString();
                if (ccode.trim().length() == 0) {
                    Toast.makeText(MyApplication.getApplication(), "请输入图形验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The key comes from cCodeBean, so confirming before the first request succeeds is
                // refused here.
                if (DialogCCode.this.cCodeBean == null) {
                    Toast.makeText(MyApplication.getApplication(), "图形验证码未载入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 关闭弹框
                closeDialog();
                // The dialog is closed before the callback runs. With a null callback, confirm
                // only closes it.
                if (DialogCCode.this.callback != null) {
                    DialogCCode.this.callback.onSuccess(DialogCCode.this.cCodeBean.getKey(), ccode);
                }
            }
        });
        ccView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loading) {
                    return;
                }
                refreshData();
            }
        });
        this.dialog = dialog;
        // The first captcha request starts here. Every later one comes from tapping the image.
        refreshData();
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private boolean loading = false;

    private void refreshData() {
        loading = true;
        RequestBean requestBean = new RequestBean();
        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        String url = "https://app.service.example/" + "ccode/getCode";
        PostRequest request = OkGo.<HttpData<CCodeBean>>post(url).upJson(json);

        request.execute(new MyJsonCallBack<HttpData<CCodeBean>>() {
            @Override
            protected void _onSuccess(Response<HttpData<CCodeBean>> response) {
                // The new key and images replace the old ones in the same step, so confirm never
                // pairs a new key with an older picture.
                CCodeBean tmp = response.body().getData();
                DialogCCode.this.cCodeBean = tmp;
                ccView.refreshBitmaps(tmp.getBitmaps());
                mConfirmBtn.setEnabled(true);
            }

            @Override
            public void onFinish() {
                // Resetting loading in onFinish, and not only on success, lets a failed request
                // free the image for another tap.
                super.onFinish();
                loading = false;
            }
        });
    }

    /**
     * Receives the captcha key and the user's answer after a confirm that passed both checks.
     */
    public interface Callback {
        void onSuccess(String key, String ccode);
    }
}
