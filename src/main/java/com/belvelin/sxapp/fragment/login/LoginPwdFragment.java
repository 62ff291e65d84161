/*
 * Runs the password sign-in screen. initView builds the clickable agreement sentence and wires
 * three controls: the password-visibility toggle, the login button and the forgot-password button.
 * Login checks the phone, the password and the agreement checkbox in that order, then sends an
 * RLoginPwdBean as JSON to the presenter's loginPwd. getLoginData stores the returned user, posts
 * a login event and closes the host activity, or first asks the user to set a password when none
 * is returned.
 */
package com.belvelin.sxapp.fragment.login;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.AgreementActivity;
import com.belvelin.sxapp.activity.ForgetPwdActivity;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.RLoginPwdBean;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.presenter.LoginFragmentPwdPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.MyJpushTagUtil;
import com.belvelin.sxapp.util.SpannableStringUtils;
import com.belvelin.sxapp.util.StringUtils;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class LoginPwdFragment extends BaseFragment<LoginChangeActivity, LoginFragmentPwdPresenter> implements View.OnClickListener {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.iv_state)
    ImageView ivState;

    @BindView(R.id.btn_forget_login)
    Button btnForgetLogin;

    @BindView(R.id.btn_pwd_login)
    Button btnPwdLogin;


    @BindView(R.id.check_box)
    CheckBox checkBox;

    @BindView(R.id.code_tv)
    TextView codeTv;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_pwd;
    }

    /**
     * Starts false, so the first tap on ivState switches to the plain-text display.
     */
    private boolean pswVisible = false;
    private SpannableStringBuilder message;

    /**
     * Sets no arguments, so initView reads nothing from getArguments.
     */
    public static LoginPwdFragment getInstance() {
        LoginPwdFragment fragment = new LoginPwdFragment();
        return fragment;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initMessage();

        tv_msg.setGravity(Gravity.START);
        // Without LinkMovementMethod the agreement spans would draw but not react to taps.
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
        tv_msg.setText(message);

        // The flag, the transformation and the icon must change together. If they fell out of
        // step, the next tap would set the same state again instead of toggling it.
        ivState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!pswVisible) {
                    //显示密码
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswVisible = true;
                    Utils.setPasswordVisible(true, ivState);
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswVisible = false;
                    Utils.setPasswordVisible(false, ivState);
                }
                // Asks for a redraw of the field so the new transformation shows without waiting
                // for another change.
                etPwd.postInvalidate();
            }
        });

        btnPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etPhone.getText().toString().trim();
                // The password is trimmed like the phone, so leading and trailing spaces never
                // reach the request, and a password of only spaces counts as empty.
                String pwd = etPwd.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    T.showShort(mActivity, "请输入您的手机号");
                    return;
                } else if (!StringUtils.isPhone(phone)) {
                    T.showShort(mActivity, "请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    T.showShort(mActivity, "请输入您的密码");
                    return;
                }

                if (!checkBox.isChecked()) {
                    T.showShort(mActivity, "请阅读隐私条款和用户协议");
                    return;
                }

                // The constructor gets the phone, the fixed "2", an empty string and the password,
                // in that order.
                RLoginPwdBean rLoginPwdBean = new RLoginPwdBean(phone, "2", "", pwd);
                String json = new Gson().toJson(rLoginPwdBean);
                mPresenter.loginPwd(json);
            }
        });


        btnForgetLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //忘记密码
                ForgetPwdActivity.startActivity(mActivity, "4", "重置密码");

            }
        });


    }

    /**
     * Saves each user field through D under fixed keys, with state stored as a String, then posts
     * EventLoginBean "1" and sets the TYPE_LOGIN push tag before deciding whether to close. A
     * non-empty password finishes the activity at once. A null or empty password shows a dialog
     * whose confirm button finishes it and whose cancel leaves it open.
     */
    public void getLoginData(UserBean bean) {
        D.getInstance(mActivity).putString("id", bean.id);
        D.getInstance(mActivity).putString("name", bean.name);
        D.getInstance(mActivity).putString("phone", bean.phone);
        D.getInstance(mActivity).putString("req_token", bean.req_token);
        D.getInstance(mActivity).putString("pwd", bean.password);
        D.getInstance(mActivity).putString("state", "" + bean.state);
        D.getInstance(mActivity).putBoolean("isOurOwn", bean.isOurOwn);
        D.getInstance(mActivity).putBoolean("isPromoter", bean.isPromoter);
        EventBus.getDefault().post(EventLoginBean.getInstance("1"));
        MyJpushTagUtil.settingTag(mActivity,MyJpushTagUtil.TYPE_LOGIN);
        if (!TextUtils.isEmpty(bean.password)) {
            mActivity.finish();
        } else {

            new DialogUtil(mActivity).showDialog(new DialogUtil.ConfirmClick() {
                @Override
                public void onClick() {
                    mActivity.finish();
                }

                @Override
                public void onCancelClick() {

                }
            }, "当前账户还没有设置密码，请在右下角【我的】-->设置密码，完成密码设置（短信验证码获取间隔时间为一分钟）");
        }
    }


    @Override
    public LoginFragmentPwdPresenter getPresenter() {
        return new LoginFragmentPwdPresenter();
    }

    /**
     * The only case, code_tv, does nothing, and any other id matches no case, so every click
     * routed here has no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_tv:
                break;
        }
    }

    /**
     * Builds the same two-link agreement sentence as LoginCodeFragment. Each link opens
     * AgreementActivity with its own title and page. It uses mActivity for colors and resources,
     * so it must run after attachment, which is why initView calls it first.
     */
    public void initMessage() {
        message = SpannableStringUtils.getBuilder("")
                .append("我已阅读和同意")
                .append("《隐私条款》")
                .setForegroundColor(ContextCompat.getColor(mActivity, R.color.color_c1))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        AgreementActivity.startActivity(mActivity, "隐私协议",
                                "http://www.company.example/website/company-provice.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(mActivity.getResources().getColor(R.color.color_c1));
                        ds.setUnderlineText(false);
                    }
                })
                .append("和")
                .append("《用户协议》")
                .setForegroundColor(ContextCompat.getColor(mActivity, R.color.color_c1))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        AgreementActivity.startActivity(mActivity, "用户协议",
                                "http://www.company.example/website/company-lisence.html");

                    }

                    // Forces the theme color and drops the underline ClickableSpan would otherwise
                    // draw, so both links look like the colored text around them.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(mActivity.getResources().getColor(R.color.color_c1));
                        ds.setUnderlineText(false);
                    }
                })
                .create();
    }
}
