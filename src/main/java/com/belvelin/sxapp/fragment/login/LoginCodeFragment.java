/*
 * Runs an SMS-code sign-in or registration screen, chosen by the "type" argument: type 0 shows the
 * notes text and the invite-code flow, and type 1 relabels the login button as register. When the
 * phone field holds exactly 11 characters, the presenter is asked whether the number exists, and
 * successPhoneExits shows or hides the invite-code row from the answer. A code request first shows
 * a DialogCCode check, whose sessionId and sig are sent with the request. The login button sends
 * the phone, the code and an optional invite code as JSON. startTimer and getLoginData are public
 * entry points for results, and getLoginData stores the user and closes the host activity.
 */
package com.belvelin.sxapp.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.AgreementActivity;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.RCodeBean;
import com.belvelin.sxapp.bean.RLoginBean;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.presenter.LoginCodePresenter;
import com.belvelin.sxapp.util.CountTimer;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogCCode;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.MyJpushTagUtil;
import com.belvelin.sxapp.util.SpannableStringUtils;
import com.belvelin.sxapp.util.StringUtils;
import com.belvelin.sxapp.util.T;

import org.greenrobot.eventbus.EventBus;

public class LoginCodeFragment extends BaseFragment<LoginChangeActivity, LoginCodePresenter> implements View.OnClickListener{

    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_invite_code)
    EditText et_invite_code;

    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    @BindView(R.id.iamgeview_notes)
    ImageView iamgeview_notes;

    @BindView(R.id.btn_phone_change)
    Button btn_phone_change;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.check_box)
    CheckBox checkBox;

    @BindView(R.id.re_code1)
    RelativeLayout re_code1;

    @BindView(R.id.ll_invite)
    LinearLayout ll_invite;

    @BindView(R.id.tv_notes)
    TextView tv_notes;

    private String msg = "我已阅读和同意《隐私条款》和《用户协议》";

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).init();
    }

    /**
     * Puts type in the arguments Bundle, so it survives fragment recreation. initView reads it
     * back with getInt, so a fragment built without this factory has no arguments and
     * getArguments() returns null there.
     */
    public static LoginCodeFragment getInstance(int type) {
        LoginCodeFragment fragment = new LoginCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_code;
    }

    /**
     * Only 0 and 1 are tested. Any value other than 1 keeps the default button label, and any
     * value other than 0 hides the notes and takes the "already exists" toast branch in
     * successPhoneExits.
     */
    private int type;
    /**
     * Built by initMessage. initView calls initMessage before tv_msg.setText so this is not null
     * when it is shown.
     */
    private SpannableStringBuilder message;


    /**
     * Builds the agreement sentence as plain lead-in text followed by two colored segments, each
     * with a ClickableSpan that opens AgreementActivity with a title and a page address. It reads
     * colors and resources through mActivity, so it can run only once the fragment is attached to
     * its host.
     */
    public void initMessage(){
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

                    // Overrides the default ClickableSpan look, which would use the link color and
                    // an underline: it keeps the theme color and removes the underline.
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

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(mActivity.getResources().getColor(R.color.color_c1));
                        ds.setUnderlineText(false);
                    }
                })
                .create();
    }

    @Override
    public void initView() {
        initMessage();
        type = getArguments().getInt("type");
        // The notes text is visible only for type 0.
        tv_notes.setVisibility(type == 0 ? View.VISIBLE:View.GONE);
        // The invite row and the change-number button always start hidden; only successPhoneExits,
        // in type 0, shows them again.
        ll_invite.setVisibility(View.GONE);
        btn_phone_change.setVisibility(View.GONE);
        tv_msg.setGravity(Gravity.START);
        // Without LinkMovementMethod the ClickableSpans in message would draw but never receive
        // taps.
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
        tv_msg.setText(message);
        btn_phone_change.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // This relabel also changes what onClick does, because the login branch is chosen by the
        // button's label text.
        if (type == 1){
            btnLogin.setText(mActivity.getResources().getString(R.string.register_mine));
        }
        btnGetCode.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {//判断手机号是否存在
                String phone = editable.toString();
                if (!TextUtils.isEmpty(phone) && phone.length() == 11){
                    RCodeBean rCodeBean = new RCodeBean(phone);
                    String json = new Gson().toJson(rCodeBean);
                    mPresenter.isPhoneExit(json);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public LoginCodePresenter getPresenter() {
        return new LoginCodePresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_phone_change:
                // Resets the invite flow and clears the phone. The empty phone field fails the
                // length check in afterTextChanged, so no lookup is sent.
                ll_invite.setVisibility(View.GONE);
                et_invite_code.setText("");
                btn_phone_change.setVisibility(View.GONE);
                etPhone.setText("");
                break;
            case R.id.btn_get_code:
                // The phone is trimmed, then tested for empty and then for StringUtils.isPhone.
                // The first failure shows a toast and returns before any dialog opens.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    T.showShort(mActivity, "请输入您的手机号");
                    return;
                }else if (!StringUtils.isPhone(phone)){
                    T.showShort(mActivity, "请输入正确的手机号");
                    return;
                }

                // "5" is passed through as buzType and reaches the code request only if the dialog
                // check succeeds.
                showCCodeValDialog(phone,"5");

                break;
            case R.id.btn_login:
                String loginPhone = etPhone.getText().toString().trim();
                String phoneCode = etCode.getText().toString().trim();
                String inviteCode = et_invite_code.getText().toString().trim();

                // The branch depends on the label. Only when the button text equals that exact
                // string does the button request a code. Any other label, including the type 1
                // register text, runs the submit path below.
                if ("发送验证码".equals(btnLogin.getText().toString().trim())){ //验证手机号
                    if (TextUtils.isEmpty(loginPhone)){
                        T.showShort(mActivity, "请输入您的手机号");
                        return;
                    }else if (!StringUtils.isPhone(loginPhone)){
                        T.showShort(mActivity, "请输入正确的手机号");
                        return;
                    }

                    showCCodeValDialog(loginPhone,"5");

                }else{
                    if (TextUtils.isEmpty(loginPhone)){
                        T.showShort(mActivity, "请输入您的手机号");
                        return;
                    }else if (!StringUtils.isPhone(loginPhone)){
                        T.showShort(mActivity, "请输入正确的手机号");
                        return;
                    }

                    // Checks run in order: phone, then code, then the agreement checkbox. The
                    // first failure shows a toast and stops before any request is sent.
                    if (TextUtils.isEmpty(phoneCode)){
                        T.showShort(mActivity, "请输入您的验证码");
                        return;
                    }

                    if (!checkBox.isChecked()){
                        T.showShort(mActivity, "请阅读隐私条款和用户协议");
                        return;
                    }

                    RLoginBean rLoginBean;
                    // An empty invite code uses the two-argument constructor, so no invite code is
                    // passed at all rather than an empty one.
                    if(TextUtils.isEmpty(inviteCode)){
                        rLoginBean = new RLoginBean(loginPhone,phoneCode);
                    }else{
                        rLoginBean = new RLoginBean(loginPhone,phoneCode,inviteCode);
                    }

                    String json = new Gson().toJson(rLoginBean);
                    mPresenter.loginRegister(json);
                }
                break;
        }
    }

    /**
     * Each call creates and starts a new CountTimer on btnGetCode. The instance is not kept, so
     * nothing in this class can cancel it.
     */
    public void startTimer(){
        CountTimer countTimer = new CountTimer(btnGetCode);
        countTimer.start();
    }

    /**
     * Saves each user field through D under fixed keys, with state turned into a String by
     * concatenation, then posts EventLoginBean "1" and sets the TYPE_LOGIN push tag. All of this
     * happens before deciding whether to close. A non-empty password finishes the activity at
     * once. A null or empty password shows a dialog, and only its confirm button finishes the
     * activity; cancel leaves it open.
     */
    public void getLoginData(UserBean bean) {
        D.getInstance(mActivity).putString("id", bean.id);
        D.getInstance(mActivity).putString("name", bean.name);
        D.getInstance(mActivity).putString("phone", bean.phone);
        D.getInstance(mActivity).putString("pwd", bean.password);
        D.getInstance(mActivity).putString("req_token", bean.req_token);
        D.getInstance(mActivity).putString("state", "" + bean.state);
        D.getInstance(mActivity).putBoolean("isOurOwn", bean.isOurOwn);
        D.getInstance(mActivity).putBoolean("isPromoter", bean.isPromoter);
        EventBus.getDefault().post(EventLoginBean.getInstance("1"));
        MyJpushTagUtil.settingTag(mActivity,MyJpushTagUtil.TYPE_LOGIN);
        if (!TextUtils.isEmpty(bean.password))
            mActivity.finish();
        else{

            new DialogUtil(mActivity).showDialog(new DialogUtil.ConfirmClick() {
                @Override
                public void onClick() {
                    mActivity.finish();
                }

                @Override
                public void onCancelClick() {

                }
            },"当前账户还没有设置密码，请在右下角【我的】-->设置密码，完成密码设置（短信验证码获取间隔时间为一分钟）");
        }
    }

    /**
     * In type 0, isExit true hides the invite row and the change button and false shows them, and
     * the invite text is cleared either way. In any other type, only an existing number gives
     * feedback, as a toast.
     */
    public void successPhoneExits(boolean isExit){
        if (type == 0){
            ll_invite.setVisibility(isExit ? View.GONE:View.VISIBLE);
            et_invite_code.setText("");
            btn_phone_change.setVisibility(isExit ? View.GONE:View.VISIBLE);
        }else{
            if (isExit){
                T.showShort(mActivity,"当前手机号已存在");
            }
        }
    }

    /**
     * phone and buzType are captured by the callback. getCode is called only inside onSuccess, so
     * a check that never succeeds sends no request.
     */
    private void showCCodeValDialog(String phone,String buzType){
        DialogCCode dialogCCode = new DialogCCode(requireContext(), new DialogCCode.Callback() {
            @Override
            public void onSuccess(String sessionId, String sig) {
                RCodeBean rCodeBean = new RCodeBean(phone,buzType,sessionId,sig);
                String json = new Gson().toJson(rCodeBean);
                mPresenter.getCode(json);
            }
        });
        dialogCCode.showDialog();
    }

}
