/*
 * Collects a phone number, a name and an optional description, and checks the first two. It then
 * sends an RGCAddBean that also carries the stored request token to GCAddPresenter.gcAdd as JSON.
 * The phone field is prefilled from the value stored under "phone" in D.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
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
import com.belvelin.sxapp.bean.RGCAddBean;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.presenter.GCAddPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.StringUtils;
import com.belvelin.sxapp.util.T;

/**
 * Form for asking to join the base. It checks the phone number and name, then passes a JSON
 * request to the presenter. successAdd shows the closing notice.
 */
public class GCAddActivity extends BaseActivity<GCAddPresenter> implements View.OnClickListener {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.btn_register)
    Button btn_register;

    /**
     * Starts the form without extras; the form reads nothing from the launching Intent.
     */
    public static void startGCAddActivity(Context context){
        context.startActivity(new Intent(context,GCAddActivity.class));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gc_add;
    }

    @Override
    public void initView() {
        tvMainTitle.setText("申请加入废钢基地");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        // The stored phone is copied in only when it is non-empty, so a blank store leaves the
        // field's own hint or text untouched.
        if (!TextUtils.isEmpty(D.getInstance(this).getString("phone",""))){
            etPhone.setText(D.getInstance(this).getString("phone",""));
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public GCAddPresenter getPresenter() {
        return new GCAddPresenter();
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_register:
                // Returns early when CommonUtil.isFastClick reports a rapid repeat tap, so such a
                // tap builds and sends no request.
                if (CommonUtil.isFastClick()) return;
                String phone = etPhone.getText().toString().trim();
                String name = etCode.getText().toString().trim();
                // All three values are trimmed, and the description is never checked, so an empty
                // description is sent as an empty string.
                String desc = et_content.getText().toString().trim();
                // Checks run in a fixed order: empty phone, then phone format, then empty name.
                // The first failure shows a toast and returns without sending. For example, a
                // phone of "  " trims to "" and stops at the first check.
                if (TextUtils.isEmpty(phone)){
                    T.showShort(GCAddActivity.this,"请输入您的手机号");
                    return;
                }
                if (!StringUtils.isPhone(phone)){
                    T.showShort(GCAddActivity.this,"请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(name)){
                    T.showShort(GCAddActivity.this,"请输入姓名");
                    return;
                }
                RGCAddBean rgcAddBean = new RGCAddBean(phone, name, desc);
                // The token is set after construction and falls back to "" when none is stored, so
                // the request is still sent without one.
                rgcAddBean.token = D.getInstance(this).getString("req_token","");
                Gson gson = new Gson();
                // Gson serialises the bean's fields by name, so the JSON keys follow the
                // RGCAddBean field names.
                String json = gson.toJson(rgcAddBean);
                mPresenter.gcAdd(json);
                break;
        }
    }

    public void successAdd(UserBean userBean) {
        DialogUtil dialogUtil = new DialogUtil(this);
       // Confirming the dialog closes the form, while cancelling leaves it open with the entered
       // values intact.
       dialogUtil.showDialog(new DialogUtil.ConfirmClick() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onCancelClick() {

            }
        }, "您好，我们专属客服会尽快与您电话联系，请保持电话畅通！");
    }
}
