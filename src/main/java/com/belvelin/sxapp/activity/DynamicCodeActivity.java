/*
 * Shows a code fetched for the signed-in device and recovers when that fetch needs a login. After
 * setup, initData calls getData, which turns the stored "req_token" and the device id into JSON
 * and hands it to the presenter. successView and errorView are public and not called in this
 * class; they switch between the code panel and the error panel. The activity registers with
 * EventBus in initView and unregisters in onDestroy. While registered, a login event whose message
 * is "1" refetches through the same getData path, but only if a token is now stored.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.belvelin.sxapp.bean.RDynamicCodeBean;
import com.belvelin.sxapp.presenter.DynamicCodePresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicCodeActivity extends BaseActivity<DynamicCodePresenter> implements View.OnClickListener{
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Carries no extras; everything the screen needs is read from stored preferences once it
     * starts.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DynamicCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Passes the current epoch milliseconds as a decimal string, the form dateToStrLong2 takes
        // here.
        tvDate.setText(CommonUtil.dateToStrLong2(String.valueOf(new Date().getTime())));
        tvMainTitle.setText("PDP");
        ivBack.setOnClickListener(this);
        // Pairs with the unregister in onDestroy, so login events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * Shared by the first load and the login refetch. This path sends even when the stored token
     * is empty, because the "" default goes straight into the request.
     */
    public void getData() {
        RDynamicCodeBean bean = new RDynamicCodeBean(D.getInstance(this).getString("req_token", ""),CommonUtil.getDeviceId(this));
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        mPresenter.getDynamicCode(json);
    }

    @Override
    public DynamicCodePresenter getPresenter() {
        return new DynamicCodePresenter();
    }

    public void successView(String data) {
        tvCode.setText(data);
        // A refetch after logging in replaces the error panel an earlier failure left.
        rlLayout.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
    }

    /**
     * Only code -99 sets the message and shows the login link. For any other code the error panel
     * appears with whatever message text and link state it already had.
     */
    public void errorView(int errorCode,String msg){
        rlLayout.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        if (errorCode==-99){
            // The trailing comma lets the message read on into the login link beside it, e.g.
            // "expired," followed by that link.
            tvErrorMsg.setText(msg+",");
            tvLogin.setVisibility(View.VISIBLE);
            // Assigning the listener again on each -99 error replaces the previous one, so
            // repeated errors never stack handlers.
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startLoginActivity(DynamicCodeActivity.this);
                }
            });
        }
    }

    /**
     * MAIN thread mode matters because getData can lead to view updates, which must run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean event) {
        // Only "1" refetches. ForgetPwdActivity posts "2", which this handler ignores.
        if (event.message.equals("1")) {
            if (!TextUtils.isEmpty(D.getInstance(this).getString("req_token", ""))) {
                getData();
            }
        }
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
    public void onClick(View view) {
        // Only the back icon is wired to this listener, so any other id falls through doing
        // nothing.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
