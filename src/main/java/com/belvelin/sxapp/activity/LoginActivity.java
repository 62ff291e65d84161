/*
 * Phone-and-code login screen. Requesting a code first validates the phone, then opens a
 * DialogCCode check whose result is packed with the phone into an RCodeBean and sent through the
 * presenter's getCode; startTimer drives a countdown on the get-code button. Logging in validates
 * the phone, the code and the agreement checkbox, then sends an RLoginBean as JSON through
 * loginRegister. getLoginData takes the returned user, stores its fields in D, announces the login
 * on EventBus, tags the device for JPush and closes the screen, asking first when the account has
 * no password.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.RCodeBean;
import com.belvelin.sxapp.bean.RLoginBean;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.presenter.LoginPresenter;
import com.belvelin.sxapp.util.CountTimer;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogCCode;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.MyJpushTagUtil;
import com.belvelin.sxapp.util.StringUtils;
import com.belvelin.sxapp.util.T;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_pwd_login)
    Button btnPwdLogin;
    @BindView(R.id.user_private)
    TextView user_private;
    @BindView(R.id.user_content)
    TextView user_content;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.re_code1)
    RelativeLayout reCode1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        tvMainTitle.setText("一键登录");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnPwdLogin.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        user_content.setOnClickListener(this);
        user_private.setOnClickListener(this);
    }

    /**
     * Static entry that starts LoginChangeActivity; no new-task flag is added, so the context
     * should be an Activity.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginChangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each call builds and starts a new CountTimer tied to btnGetCode; the timer is not kept in a
     * field.
     */
    public void startTimer() {
        CountTimer timer = new CountTimer(btnGetCode);
        timer.start();
    }

    @Override
    public LoginPresenter getPresenter() {
        return new LoginPresenter();
    }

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
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Requesting a code needs only a valid phone; the agreement checkbox is not checked on
            // this path.
            case R.id.btn_get_code:
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    T.showShort(this, "请输入您的手机号");
                    return;
                }

                if (!StringUtils.isPhone(phone)) {
                    T.showShort(this, "请输入正确的手机号");
                    return;
                }
                showCCodeValDialog(phone);
                break;
            case R.id.btn_login:
                String loginPhone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();

                // Checks run in this order and stop at the first failure with a toast: empty
                // phone, invalid phone, empty code, then an unticked agreement box. Only when all
                // of them pass is the request built.
                if (TextUtils.isEmpty(loginPhone)) {
                    T.showShort(this, "请输入您的手机号");
                    return;
                }

                if (!StringUtils.isPhone(loginPhone)) {
                    T.showShort(this, "请输入正确的手机号");
                    return;
                }


                if (TextUtils.isEmpty(code)) {
                    T.showShort(this, "请输入您的验证码");
                    return;
                }

                if (!checkBox.isChecked()) {
                    T.showShort(this, "请阅读隐私条款和用户协议");
                    return;
                }

                RLoginBean rLoginBean = new RLoginBean(loginPhone, code);
                String json = new Gson().toJson(rLoginBean);
                mPresenter.loginRegister(json);
                break;
            // Opens LoginPwdActivity without finishing this screen.
            case R.id.btn_pwd_login:
                startActivity(new Intent(LoginActivity.this, LoginPwdActivity.class));
                break;
            // Both agreement entries open AgreementActivity with a title and a page address.
            case R.id.user_content:
                AgreementActivity.startActivity(LoginActivity.this, "用户协议", "http://www.app.example/website/app-lisence.html");
                break;
            case R.id.user_private:
                AgreementActivity.startActivity(LoginActivity.this, "隐私协议", "http://www.app.example/website/app-provice.html");
                break;
            default:
                break;
        }
    }

    /**
     * The phone is captured by the dialog callback, so the request uses the number validated when
     * the dialog opened, even if the field is edited meanwhile.
     */
    private void showCCodeValDialog(String phone) {
        new DialogCCode(this, new DialogCCode.Callback() {
            @Override
            public void onSuccess(String vCodeID, String vCode) {
                // The bean holds the phone, the constant "5" argument, and the id and answer
                // returned by the dialog.
                RCodeBean rCodeBean = new RCodeBean(phone, "5", vCodeID, vCode);
                String json = new Gson().toJson(rCodeBean);
                mPresenter.getCode(json);
            }
        }).showDialog();
    }


    /**
     * Stores id, name, phone, password, req_token, state and the two flags in D before posting
     * EventLoginBean "1" and setting the JPush login tag. state is stored as text by
     * concatenation, so 3 becomes "3". req_token is the value JHAddActivity later reads for its
     * requests.
     */
    public void getLoginData(UserBean data) {
        D.getInstance(this).putString("id", data.id);
        D.getInstance(this).putString("name", data.name);
        D.getInstance(this).putString("phone", data.phone);
        D.getInstance(this).putString("pwd", data.password);
        D.getInstance(this).putString("req_token", data.req_token);
        D.getInstance(this).putString("state", data.state + "");
        D.getInstance(this).putBoolean("isOurOwn", data.isOurOwn);
        D.getInstance(this).putBoolean("isPromoter", data.isPromoter);

        EventBus.getDefault().post(EventLoginBean.getInstance("1"));

        //给极光打上标签
        MyJpushTagUtil.settingTag(LoginActivity.this, MyJpushTagUtil.TYPE_LOGIN);
        // A non-empty password closes the screen at once; otherwise a dialog asks the user to set
        // one, and only confirming closes the screen while cancel leaves it open.
        if (!TextUtils.isEmpty(data.password)) {
            finish();
        } else {
            new DialogUtil(this).showDialog(new DialogUtil.ConfirmClick() {
                @Override
                public void onClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {

                }
            }, "当前账户还没有设置密码，请在右下角【我的】-->设置密码，完成密码设置（短信验证码获取间隔时间为一分钟）");
        }
    }

}
