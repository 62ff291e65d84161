/*
 * Final step of closing an account: it shows the confirm screen and sends the request.
 * startActivity puts the reason and verification code into the intent, and initView reads them
 * back. Pressing confirm wraps them with the stored req_token into an RClearAccountBean, which
 * goes to the presenter as JSON. When successClear runs, a toast announces the shutdown. Three
 * seconds later the stored login values are blanked, the logout tag is set and all activities are
 * finished.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.utils.ToastUtils;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.RClearAccountBean;
import com.belvelin.sxapp.presenter.ClearFirstPresenter;
import com.belvelin.sxapp.util.ActivityUtils;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.MyJpushTagUtil;

public class ClearFirstActivity extends BaseActivity<ClearFirstPresenter> implements View.OnClickListener {

    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Both are read from the intent in initView and are null if that extra was not put.
     */
    private String reason;
    private String code;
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
        return R.layout.activity_clear_first;
    }

    /**
     * The extra keys written here must match the ones read back in initView.
     */
    public static void startActivity(Context context, String reason, String code) {
        Intent intent = new Intent(context, ClearFirstActivity.class);
        intent.putExtra("reason", reason);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        reason = getIntent().getStringExtra("reason");
        code = getIntent().getStringExtra("code");

        ivBack.setOnClickListener(this);

        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public ClearFirstPresenter getPresenter() {
        return new ClearFirstPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // An empty string is used when no token is stored, and the request is still sent
                // with it.
                String reqToken = D.getInstance(this).getString("req_token", "");
                RClearAccountBean bean = new RClearAccountBean(reqToken, reason, code);
                Gson gson = new Gson();
                String json = gson.toJson(bean);//以对象的方式传
                mPresenter.clearAccount(json);
                break;
            default:
                break;
        }
    }

    public void successClear() {
        ToastUtils.showToast(this, "三秒后自动关闭APP,感谢您过去的陪伴!");
        // Runs 3000 ms with a tick each 1000 ms; the ticks do nothing, so only onFinish acts,
        // about three seconds after the toast.
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                MyJpushTagUtil.settingTag(ClearFirstActivity.this, MyJpushTagUtil.TYPE_LOGOUT);
                // Blanking id, pwd, name, phone, req_token and state and resetting both flags
                // leaves no saved login for the next start.
                D.getInstance(ClearFirstActivity.this).putString("id", "");
                D.getInstance(ClearFirstActivity.this).putString("pwd", "");
                D.getInstance(ClearFirstActivity.this).putString("name", "");
                D.getInstance(ClearFirstActivity.this).putString("phone", "");
                D.getInstance(ClearFirstActivity.this).putString("req_token", "");
                D.getInstance(ClearFirstActivity.this).putString("state", "");
                D.getInstance(ClearFirstActivity.this).putBoolean("isOurOwn", false);
                D.getInstance(ClearFirstActivity.this).putBoolean("isPromoter", false);
                // Runs after the logout tag and the blanked values, so those are done before the
                // screens close.
                ActivityUtils.getInstance().finishAllActivity();
            }
        }.start();
    }
}
