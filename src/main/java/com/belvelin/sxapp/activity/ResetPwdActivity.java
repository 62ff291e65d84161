/*
 * Lets a logged-in user change the password using two fields, the current and the new password,
 * each with an eye icon that toggles plain or masked text. A watcher on the new-password field
 * rates it with CommonUtil.passwordStrong, resizes and recolours a strength bar, and stores the
 * score in passwordStrength for the submit handler. Submitting checks both fields and that score,
 * then serializes the stored token and both passwords with Gson and passes the JSON to the
 * presenter. resetPwdSuccess shows a toast and closes the screen.
 */
package com.belvelin.sxapp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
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
import com.belvelin.sxapp.bean.RResetPwdBean;
import com.belvelin.sxapp.presenter.ResetPwdPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.util.Utils;

/**
 * 重置密码
 */

public class ResetPwdActivity extends BaseActivity<ResetPwdPresenter> implements View.OnClickListener {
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
    @BindView(R.id.btn_forget_pwd)
    Button btn_forget_pwd;

    /**
     * Whether etPwd currently shows plain text; it starts masked.
     */
    private boolean pswVisible = false;
    /**
     * Same as pswVisible, for etPwd2.
     */
    private boolean pswVisible2 = false;
    /**
     * Last score from the new-password watcher. It stays 0 until the user types there, and it is
     * the only input to the strength check on submit.
     */
    private int passwordStrength;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initView() {
        // All four clickable views share onClick, which dispatches on the view id.
        btnResetPwd.setOnClickListener(this);

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMainTitle.setText("重置密码");
        btn_forget_pwd.setOnClickListener(this);
        ivState.setOnClickListener(this);
        ivState2.setOnClickListener(this);

        //实时检测新密码强度
        etPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //检测密码强度
                passwordStrength = CommonUtil.passwordStrong(s.toString());
                // The switch handles scores 0, 20, 60 and 90, and any other score leaves the bar
                // unchanged. For example, 20 gives a 116dp bar, 60 gives a 232dp bar, and 0 and 90
                // give a full-width bar.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvNonPwd.getLayoutParams();
                switch (passwordStrength) {
                    case 0:
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        tvNonPwd.setText("密码安全提示");
                        tvNonPwd.setBackgroundColor(getResources().getColor(R.color.color_cc));
                        break;
                    case 20:
                        params.width = Utils.dpToPx(116, ResetPwdActivity.this);
                        tvNonPwd.setText("危险");
                        tvNonPwd.setBackgroundColor(getResources().getColor(R.color.color_c1));
                        break;
                    case 60:
                        params.width = Utils.dpToPx(232, ResetPwdActivity.this);
                        tvNonPwd.setText("普通");
                        tvNonPwd.setBackgroundColor(getResources().getColor(R.color.color_b4e));
                        break;
                    case 90:
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        tvNonPwd.setText("安全");
                        tvNonPwd.setBackgroundColor(getResources().getColor(R.color.color_4e));
                        break;
                }
                // Reapplying the params makes the new width take effect.
                tvNonPwd.setLayoutParams(params);
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public ResetPwdPresenter getPresenter() {
        return new ResetPwdPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_pwd://重置密码
                // Both values are trimmed before the checks and before sending, so surrounding
                // spaces never reach the request.
                String oldPwd = etPwd.getText().toString().trim();
                String newPwd = etPwd2.getText().toString().trim();
                if (TextUtils.isEmpty(oldPwd)) {
                    T.showShort(this, "请输入原始密码");
                } else if (TextUtils.isEmpty(newPwd)) {
                    T.showShort(this, "请输入新密码");
                } else {
                    // Checks run in order: empty current password, empty new password, then a
                    // stored score of 0 or 20 blocks the request. A score of 60 or 90 passes.
                    if (passwordStrength == 0 || passwordStrength == 20) {
                        T.showShort(this, "密码过于简单,请至少包含数字，字母，特殊字符中的两类");
                        return;
                    }
                    //发送重置密码请求
                    RResetPwdBean resetPwdBean = new RResetPwdBean(D.getInstance(this).getString("req_token", ""),
                            oldPwd, newPwd);
                    // The token is read at submit time and is empty if none is stored.
                    Gson gson = new Gson();
                    String json = gson.toJson(resetPwdBean);
                    mPresenter.resetPwd(json);
                }
                break;
            case R.id.btn_forget_pwd://忘记密码
                // Opens the forgot-password flow with "4" and this screen's title as arguments.
                ForgetPwdActivity.startActivity(this, "4", "重置密码");
                break;
            case R.id.iv_state:
                //控制显示密码图标
                if (!pswVisible) {
                    // HideReturnsTransformationMethod shows the characters and
                    // PasswordTransformationMethod masks them. The flag and icon change together,
                    // so the next tap does the opposite.
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswVisible = true;
                    Utils.setPasswordVisible(true,ivState);
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswVisible = false;
                    Utils.setPasswordVisible(false,ivState);
                }
                // Requests a redraw so the new transformation shows at once.
                etPwd.postInvalidate();
                break;
            case R.id.iv_state2:
                // Same toggle for the new-password field, using its own flag and icon.
                if (!pswVisible2) {
                    etPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswVisible2 = true;
                    Utils.setPasswordVisible(true,ivState2);
                } else {
                    etPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswVisible2 = false;
                    Utils.setPasswordVisible(false,ivState2);
                }
                etPwd2.postInvalidate();
                break;
        }
    }

    /**
     * 修改密码成功回调
     */
    public void resetPwdSuccess() {
        //提示修改成功
        T.showShort(this, "修改成功");
        // Closes the screen without setting a result.
        finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar with dark icons and a black navigation bar, the same as the push list
        // screen.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }
}
