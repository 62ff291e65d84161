/*
 * Form screen that submits a phone number and a second text field together with an id passed in
 * the launch intent. The phone is prefilled from the stored "phone" value and validated on submit.
 * The request is sent as JSON through the presenter's jhAdd together with the stored request
 * token. successAdd shows a confirmation dialog that closes the screen when confirmed.
 */
package com.belvelin.sxapp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.RJHAddBean;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.presenter.JHAddPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.StringUtils;
import com.belvelin.sxapp.util.T;

public class JHAddActivity extends BaseActivity<JHAddPresenter> implements View.OnClickListener {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_register)
    Button btn_register;
    private String steelId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jh_add;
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
    public void initView() {
        tvMainTitle.setText("钢厂接货人");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        // The extra key is "steeId"; if it is absent, steelId stays null and is still placed in
        // the request bean.
        steelId = getIntent().getStringExtra("steeId");
        // Prefill happens only when a non-empty phone is stored.
        if (!TextUtils.isEmpty(D.getInstance(this).getString("phone", ""))) {
            etPhone.setText(D.getInstance(this).getString("phone", ""));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_register:
                // Taps that CommonUtil.isFastClick reports as too quick are dropped before any
                // validation or request.
                if (CommonUtil.isFastClick()) return;
                String phone = etPhone.getText().toString().trim();
                // Only the phone is validated; this field may be empty and is sent as is.
                String steelName = etCode.getText().toString().trim();

                // The checks run in order, and the first failure shows a toast and returns, so
                // nothing is sent.
                if (TextUtils.isEmpty(phone)) {
                    T.showShort(this, "请输入您的手机号");
                    return;
                }

                if (!StringUtils.isPhone(phone)) {
                    T.showShort(this, "请输入正确的手机号");
                    return;
                }
                RJHAddBean bean = new RJHAddBean(phone, steelName, steelId);
                // The token falls back to an empty string when none is stored; it is set before
                // toJson so Gson serializes it with the other fields.
                bean.token = D.getInstance(JHAddActivity.this).getString("req_token", "");
                String json = new Gson().toJson(bean);
                mPresenter.jhAdd(json);
                break;
            default:
                break;
        }

    }

    public void successAdd(UserBean bean) {
        // Only confirming finishes the activity; cancel leaves the form open.
        new DialogUtil(this).showDialog(new DialogUtil.ConfirmClick() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onCancelClick() {

            }
        },"您好，我们专属客服会尽快与您电话联系，请保持电话畅通！");
    }

    @Override
    public void initData() {

    }

    @Override
    public JHAddPresenter getPresenter() {
        return new JHAddPresenter();
    }
}
