/*
 * Screen for phone login that shows the phone-login layout and supplies its own presenter, while
 * its data setup, view setup and click handling do nothing yet.
 */
package com.belvelin.sxapp.activity;

import android.view.View;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.presenter.LoginPhonePresenter;

public class LoginPhoneActivity extends BaseActivity<LoginPhonePresenter> implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public LoginPhonePresenter getPresenter() {
        // A new presenter object is returned on every call.
        return new LoginPhonePresenter();
    }
}
