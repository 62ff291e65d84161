/*
 * Lets the user reset or set a password with a phone number and a texted code. The phone field is
 * prefilled from the stored "phone" value. The get-code button checks the number, then opens a
 * DialogCCode; when the dialog succeeds, the phone, busType, the dialog's codeKey and code go to
 * presenter.getCode as JSON. The reset button checks the phone, the code, that both passwords
 * match and the strength score, then sends phone, code and password to presenter.setPwd. The
 * password field's TextWatcher keeps passwordStrength and the strength bar current, and the reset
 * check relies on that score. setPwdSuccess and startTimer are public follow-ups not called in
 * this class.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.RCodeBean;
import com.belvelin.sxapp.bean.RSettingPwdBean;
import com.belvelin.sxapp.presenter.ForgetPwdPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.CountTimer;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogCCode;
import com.belvelin.sxapp.util.StringUtils;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements View.OnClickListener{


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
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.re_code1)
    RelativeLayout reCode1;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.btn_reset_pwd)
    Button btnResetPwd;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.tv_non_pwd)
    TextView tvNonPwd;
    /**
     * Taken from the "userCode" extra and forwarded unchanged in every code request; it is null if
     * the launcher left that extra out.
     */
    private String busType;
    /**
     * Latest score from CommonUtil.passwordStrong. It stays 0 until the first edit, so an
     * untouched field can never pass the strength check.
     */
    private int passwordStrength;

    private String title;

    /**
     * Nothing is fetched on entry; every request starts from a button tap.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        btnResetPwd.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
        title = getIntent().getStringExtra("userTitle");
        tvMainTitle.setText(!TextUtils.isEmpty(title)?title:"重置密码");
        // Assumes any supplied title has at least two characters. For a four-character title, the
        // button shows just its first two.
        btnResetPwd.setText(!TextUtils.isEmpty(title)?title.substring(0,2):"重置");
        if (!TextUtils.isEmpty(D.getInstance(this).getString("phone",""))) {
            etPhone.setText(D.getInstance(this).getString("phone",""));
        }
        ivState.setOnClickListener(this);
        ivState2.setOnClickListener(this);
        busType = getIntent().getStringExtra("userCode");
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed on every edit, including deletions, so the score always matches the
                // field's current text.
                passwordStrength = CommonUtil.passwordStrong(editable.toString());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvNonPwd.getLayoutParams();
                switch (passwordStrength) {
                    case 0:
                        // Scores 0 and 90 fill the width while 20 and 60 use a fixed 116dp or
                        // 232dp. Any other score keeps the previous width, text and colour.
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        tvNonPwd.setText("密码安全提示");
                        tvNonPwd.setBackgroundColor(getResources().getColor(R.color.color_cc));
                        break;
                    case 20:
                        layoutParams.width = Utils.dpToPx(116,ForgetPwdActivity.this);
                        tvNonPwd.setText("危险");
                        tvNonPwd.setBackgroundColor(getResources().getColor(R.color.color_c1));
                        break;
                    case 60:
                        layoutParams.width = Utils.dpToPx(232,ForgetPwdActivity.this);
                        tvNonPwd.setText("普通");
                        tvNonPwd.setBackgroundColor(getResources().getColor(R.color.color_b4e));
                        break;
                    case 90:
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        tvNonPwd.setText("安全");
                        tvNonPwd.setBackgroundColor(getResources().getColor(R.color.color_4e));
                        break;
                }
                tvNonPwd.setLayoutParams(layoutParams);
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }
        });
    }

    @Override
    public ForgetPwdPresenter getPresenter() {
        return new ForgetPwdPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
                // No code request is sent directly; the dialog's success callback sends it.
                showCCodeValDialog(phone, busType);
                break;
            case R.id.btn_reset_pwd:
                String resetPhone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String pwd2 = etPwd2.getText().toString().trim();
                if (TextUtils.isEmpty(resetPhone)) {
                    T.showShort(this, "请输入您的手机号");
                    return;
                }
                if (!StringUtils.isPhone(resetPhone)) {
                    T.showShort(this, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    T.showShort(this, "请输入您的验证码");
                    return;
                }
                // Both fields are trimmed before this and the equality check. For example, "
                // abc1!" and "abc1!" count as equal, and the trimmed value is what gets sent.
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
                    T.showShort(this,"请输入密码");
                    return;
                }
                if (!pwd.equals(pwd2)) {
                    T.showShort(this,"两次密码输入不一致");
                    return;
                }
                // Blocks only scores 0 and 20. Any other value, including scores the strength bar
                // has no case for, is allowed through.
                if (passwordStrength == 0||passwordStrength == 20) {
                    T.showShort(this, "密码过于简单,请至少包含数字，字母，特殊字符中的两类");
                    return;
                }
                RSettingPwdBean rSettingPwdBean = new RSettingPwdBean(resetPhone,code,pwd);
                Gson gson = new Gson();
                String pwdJson = gson.toJson(rSettingPwdBean);
                mPresenter.setPwd(pwdJson);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_state:
                // The flag records the current state, so each tap flips it.
                // HideReturnsTransformationMethod shows the plain text, and
                // PasswordTransformationMethod masks it again.
                if (!pswVisible) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswVisible = true;
                    Utils.setPasswordVisible(true, ivState);
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswVisible = false;
                    Utils.setPasswordVisible(false, ivState);
                }
                etPwd.postInvalidate();
                break;
            case R.id.iv_state2:
                if (!pswVisible2) {
                    etPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswVisible2 = true;
                    Utils.setPasswordVisible(true, ivState2);
                } else {
                    etPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswVisible2 = false;
                    Utils.setPasswordVisible(false, ivState2);
                }
                etPwd.postInvalidate();
                break;
        }
    }

    /**
     * Stores a fixed mask under "pwd", never the new password, then posts message "2" before
     * closing the screen.
     */
    public void setPwdSuccess() {
        D.getInstance(this).putString("pwd","***");
        EventBus.getDefault().post(EventLoginBean.getInstance("2"));
        T.showShort(this,"密码设置成功");
        finish();
    }

    /**
     * Each call builds a fresh CountTimer bound to the get-code button and starts it.
     */
    public void startTimer(){
        CountTimer countTimer = new CountTimer(btnGetCode);
        countTimer.start();
    }

    /**
     * Both start false, so the first tap on each eye icon reveals that field.
     */
    private boolean pswVisible = false;
    private boolean pswVisible2 = false;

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
        return R.layout.activity_forget_pwd;
    }

    /**
     * userCode becomes busType for code requests. userTitle replaces the default title and
     * supplies the button label.
     */
    public static void startActivity(Context context,String userCode,String userTitle) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("userCode",userCode);
        intent.putExtra("userTitle",userTitle);
        context.startActivity(intent);
    }

    /**
     * The phone number and busType are captured when the button is tapped. Editing the phone while
     * the dialog is open does not change what gets requested.
     */
    private void showCCodeValDialog(final String phone, final String buzType) {
        new DialogCCode(this, new DialogCCode.Callback() {
            @Override
            public void onSuccess(String codeKey, String code) {
                RCodeBean rCode = new RCodeBean(phone,buzType,codeKey,code);
                Gson gson = new Gson();
                String codeJson = gson.toJson(rCode);
                mPresenter.getCode(codeJson);
            }
        }).showDialog();
    }
}
