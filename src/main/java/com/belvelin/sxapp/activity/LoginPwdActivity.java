/*
 * Runs the password login screen. The login button checks the phone number, the password and the
 * agreement checkbox in that order, stopping at the first failure, then turns an RLoginPwdBean
 * into JSON and passes it to the presenter's loginPwd. getLoginData handles a user record: it
 * stores the user's fields in D, closes LoginActivity, posts a login event, and sets the push tag.
 * It then closes this screen at once, or, when the account has no password, only after the user
 * confirms a dialog. The screen also toggles password visibility and opens the forgot-password
 * page and both agreement pages.
 */
package com.belvelin.sxapp.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.belvelin.sxapp.bean.RLoginPwdBean;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.presenter.LoginPwdPresenter;
import com.belvelin.sxapp.util.ActivityUtils;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.MyJpushTagUtil;
import com.belvelin.sxapp.util.StringUtils;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class LoginPwdActivity extends BaseActivity<LoginPwdPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.btn_pwd_login)
    Button btnPwdLogin;
    @BindView(R.id.btn_forget_login)
    Button btnForgetLogin;
    @BindView(R.id.user_private)
    TextView user_private;
    @BindView(R.id.user_content)
    TextView user_content;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    //密码是否可见
    private boolean pswVisible = false;

    @Override
    public void initView() {
        tvMainTitle.setText("密码登录");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //密码可见/不可见
        ivState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pswVisible starts false, so the first tap applies
                // HideReturnsTransformationMethod, which shows the text; the next tap masks it
                // again. The icon is updated to match each time.
                if (!pswVisible) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswVisible = true;
                    Utils.setPasswordVisible(true, ivState);
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswVisible = false;
                    Utils.setPasswordVisible(false, ivState);
                }
                // Asks the field to redraw so the new transformation shows at once.
                etPwd.postInvalidate();
            }
        });
        //密码登录
        btnPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so a password made only of spaces counts as empty and
                // is rejected below.
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Only the first failed check is reported. For example, an empty phone with the
                // box unchecked shows only the phone message.
                if (TextUtils.isEmpty(phone)) {
                    T.showShort(LoginPwdActivity.this, "请输入您的手机号");
                    return;
                }
                if (!StringUtils.isPhone(phone)) {
                    T.showShort(LoginPwdActivity.this, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    T.showShort(LoginPwdActivity.this, "请输入您的密码");
                    return;
                }
                if (!checkBox.isChecked()) {
                    T.showShort(LoginPwdActivity.this, "请阅读隐私条款和用户协议");
                    return;
                }
                // The phone and password go into the bean together with the fixed values "2" and
                // an empty string, exactly as written. Gson then serializes the bean to a JSON
                // string.
                RLoginPwdBean loginBean = new RLoginPwdBean(phone, "2", "", pwd);
                Gson gson = new Gson();
                String json = gson.toJson(loginBean);
                // Only the JSON string is handed on; sending the request and handling its result
                // are left to the presenter.
                mPresenter.loginPwd(json);
            }
        });
        //忘记密码
        btnForgetLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ForgetPwdActivity with the fixed type "4" and the reset-password title.
                ForgetPwdActivity.startActivity(LoginPwdActivity.this, "4", "重置密码");
            }
        });
        user_content.setOnClickListener(this);
        user_private.setOnClickListener(this);
    }

    //登录返回结果的
    public void getLoginData(UserBean userBean) {
        // Each field is saved under its own key in D. state becomes a string by appending an empty
        // string, and the two flags are stored as booleans.
        D.getInstance(this).putString("id", userBean.id);
        D.getInstance(this).putString("name", userBean.name);
        D.getInstance(this).putString("phone", userBean.phone);
        D.getInstance(this).putString("req_token", userBean.req_token);
        D.getInstance(this).putString("pwd", userBean.password);
        D.getInstance(this).putString("state", userBean.state + "");
        D.getInstance(this).putBoolean("isOurOwn", userBean.isOurOwn);
        D.getInstance(this).putBoolean("isPromoter", userBean.isPromoter);
        // Closes any open LoginActivity, so leaving this screen does not return to the code login
        // page.
        ActivityUtils.getInstance().finishActivity(LoginActivity.class);
        //跳转刷新
        EventBus.getDefault().post(EventLoginBean.getInstance("1"));
        //用户角色
        MyJpushTagUtil.settingTag(LoginPwdActivity.this, MyJpushTagUtil.TYPE_LOGIN);
        // A non-empty password closes the screen at once. A null or empty one shows a dialog
        // instead, and the screen closes only when the user confirms; cancelling leaves it open.
        if (!TextUtils.isEmpty(userBean.password)) {
            finish();
        } else {
            DialogUtil dialogUtil = new DialogUtil(this);
            dialogUtil.showDialog(new DialogUtil.ConfirmClick() {
                @Override
                public void onClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {
                }
            }, "当前账户还没有设置密码，请在右下角【我的】-->设置密码，完成密码设置（" + "短信验证码获取间隔时间为一分钟" + "）");
        }
    }

    @Override
    public LoginPwdPresenter getPresenter() {
        // Each call builds a new presenter.
        return new LoginPwdPresenter();
    }

    @Override
    protected void initImmersionBar() {
        // Runs the base setup first, then applies this screen's status-bar and navigation-bar
        // settings over it.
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
    protected int getLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    public void onClick(View v) {
        // Both agreement links open AgreementActivity with a title and a fixed page address; other
        // ids are ignored.
        switch (v.getId()) {
            case R.id.user_private://隐私
                AgreementActivity.startActivity(this, "隐私协议", "http://www.appvendor.example/website/privacy.html");
                break;
            case R.id.user_content://用户协议
                AgreementActivity.startActivity(this, "用户协议", "http://www.appvendor.example/website/license.html");
                break;
        }
    }
}
