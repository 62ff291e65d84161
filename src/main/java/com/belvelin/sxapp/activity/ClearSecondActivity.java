/*
 * Second screen of closing an account, where the user picks reasons and enters a verification
 * code. Checking boxes 1 to 3 adds their trimmed label to checkedList, and unchecking removes it.
 * Box 4 instead reveals a text field whose text is added only at confirm. The get-code button
 * reads the stored phone and opens an image-code dialog whose result goes to the presenter, and
 * startTimer runs the countdown on that button. Confirm checks the reasons and the code, joins the
 * reasons with commas and opens ClearFirstActivity with them.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.utils.ToastUtils;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.RCodeBean;
import com.belvelin.sxapp.presenter.ClearSecondPresenter;
import com.belvelin.sxapp.util.CountTimer;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogCCode;
import com.belvelin.sxapp.util.T;

import java.util.ArrayList;
import java.util.List;

public class ClearSecondActivity extends BaseActivity<ClearSecondPresenter> implements View.OnClickListener {

    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.radio_button1)
    CheckBox radioButton1;
    @BindView(R.id.radio_button2)
    CheckBox radioButton2;
    @BindView(R.id.radio_button3)
    CheckBox radioButton3;
    @BindView(R.id.radio_button4)
    CheckBox radioButton4;
    /**
     * Reasons in the order they were checked; created in initView before any listener can fire.
     */
    private List<String> checkedList;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clear_second;
    }

    public static void startActivity(Context context) {

        Intent intent = new Intent(context, ClearSecondActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        checkedList = new ArrayList<>();
        btnGetCode.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The label text itself is the value sent later, so what the box shows is what
                    // the request carries.
                    checkedList.add(radioButton1.getText().toString().trim());
                } else {
                    checkedList.remove(radioButton1.getText().toString().trim());
                }
            }
        });
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedList.add(radioButton2.getText().toString().trim());
                } else {
                    checkedList.remove(radioButton2.getText().toString().trim());
                }
            }
        });
        radioButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedList.add(radioButton3.getText().toString().trim());
                } else {
                    checkedList.remove(radioButton3.getText().toString().trim());
                }
            }
        });
        radioButton4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editContent.setVisibility(View.VISIBLE);
                } else {
                    editContent.setVisibility(View.GONE);
                    // Removes the free text only when the list holds an entry equal to the field's
                    // current text; otherwise the list is unchanged.
                    checkedList.remove(editContent.getText().toString().trim());
                }
            }
        });

    }

    @Override
    public void initData() {

    }


    @Override
    public ClearSecondPresenter getPresenter() {
        return new ClearSecondPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_code:

                // An empty default means no phone was stored; the handler then returns before any
                // dialog opens.
                String phone = D.getInstance(ClearSecondActivity.this).getString("phone", "");
                if (TextUtils.isEmpty(phone)) {
                    T.showShort(ClearSecondActivity.this, "手机号获取有误，请联系客服");
                    return;
                }
                showCCodeValDialog(phone);
                break;
            case R.id.btn_confirm:
                // Box 4 adds nothing when checked, so its text joins the list here, after the
                // non-empty check.
                if (radioButton4.isChecked()){
                    String contents = editContent.getText().toString().trim();
                    if (TextUtils.isEmpty(contents)){
                        ToastUtils.showToast(this,"请输入注销原因");
                        return;
                    }
                    // Added once, so pressing confirm again does not repeat it.
                    if (!checkedList.contains(contents)) {
                        checkedList.add(contents);
                    }
                }
                // Zero entries means no box is checked and box 4 is off, since a checked box 4 has
                // added its text above.
                if (checkedList.size() == 0) {
                    ToastUtils.showToast(ClearSecondActivity.this, "请选择注销原因");
                    return;
                }

                // Only emptiness is checked here; the code is passed on to the next screen as
                // typed.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    T.showShort(ClearSecondActivity.this, "请输入您的验证码");
                    return;
                }
                // Joins the list with commas and no trailing separator, for example A, B and C
                // give A,B,C.
                StringBuffer strBuffer = new StringBuffer();
                for (int i = 0; i < checkedList.size(); i++) {
                    if (TextUtils.isEmpty(strBuffer.toString())){
                        strBuffer.append(checkedList.get(i));
                    }else {
                        strBuffer.append("," + checkedList.get(i));
                    }
                }
                // This screen is not finished, so going back from ClearFirstActivity returns here
                // with the choices kept.
                ClearFirstActivity.startActivity(ClearSecondActivity.this, strBuffer.toString(), code);

                break;
        }
    }
    /**
     * The dialog returns the image code's key and the code typed for it. These go to the presenter
     * as JSON, together with the phone and the fixed value "6".
     */
    private void showCCodeValDialog(final String mobile) {
        DialogCCode dialog = new DialogCCode(this, new DialogCCode.Callback() {
            @Override
            public void onSuccess(String key, String code) {
                RCodeBean bean = new RCodeBean(mobile, "6", key, code);
                Gson gson = new Gson();
                String json = gson.toJson(bean);//以对象的方式传
                mPresenter.getCode(json);
            }
        });
        dialog.showDialog();
    }
    /**
     * Each call starts a new CountTimer on the get-code button; nothing in this class calls it.
     */
    public void startTimer() {
        new CountTimer(btnGetCode).start();
    }
}
