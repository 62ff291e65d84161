/*
 * Shows the about screen: a fixed title, a back arrow that closes the activity, and the app
 * version built from CommonUtil.getVersionName.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.presenter.AboutUsPresenter;
import com.belvelin.sxapp.util.CommonUtil;

/**
 * 关于我们：应用名称和当前版本号。
 */
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Only needs a Context; no extras are passed.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this);
        tvMainTitle.setText("关于我们");
    }

    @Override
    public AboutUsPresenter getPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    public void initData() {
        // A version name of 1.2 is shown as 版本号：V1.2.
        tvVersion.setText("版本号：V" + CommonUtil.getVersionName(this));
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so it is the only case.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
