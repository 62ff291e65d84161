/*
 * Shows the registration variant of LoginChangeActivity: initView runs the parent's setup first,
 * then sets the register title text, calls setTabSelection(false, 1) and hides ll_show.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvelin.sxapp.R;

/**
 * 注册页
 */

public class RegisterActivity extends LoginChangeActivity implements View.OnClickListener {
    @BindView(R.id.ll_show)
    LinearLayout ll_show;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @Override
    public void initView() {
        super.initView();
        tv_name.setText(mActivity.getResources().getString(R.string.register_mine));
        setTabSelection(false, 1);
        ll_show.setVisibility(View.GONE);
    }
}
