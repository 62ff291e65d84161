/*
 * Shows one of two login fragments inside a single frame, and uses two text-view tabs to switch
 * between them; index 0 holds the password fragment and index 1 the code fragment. initView
 * creates the empty fragment slots, attaches the click listeners, and starts on the password tab.
 * Each tab click first restyles the tabs through initTvColor and then calls setTabSelection.
 * setTabSelection hides every fragment already created, then either adds the chosen one the first
 * time or shows it again later. Because each fragment is created once and kept in fragmentList,
 * switching back and forth keeps its state. The back icon closes the activity.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.fragment.login.LoginCodeFragment;
import com.belvelin.sxapp.fragment.login.LoginPwdFragment;

//登录方式选择页面
public class LoginChangeActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;
    @BindView(R.id.fl_change_fragment)
    FrameLayout fl_change_fragment;

    protected FragmentManager mFragmentManager = null;
    /**
     * Slot 0 holds the password fragment and slot 1 the code fragment; each slot stays null until
     * that tab is first selected.
     */
    protected Fragment[] fragmentList;    //Fragment集合
    /**
     * Set at the start of setTabSelection, and read there again when the new fragment is added, so
     * the assignment must come first.
     */
    protected int index;

    @Override
    public void initView() {
        mFragmentManager = getSupportFragmentManager();
        // The length of 2 must match the cases in setTabSelection. An index of 2 or more would
        // throw ArrayIndexOutOfBoundsException at the array read, which sits outside the try
        // block.
        fragmentList = new Fragment[2];
        tv_code.setOnClickListener(this);
        tv_pwd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Styles the password tab and shows fragment 0, so the screen opens on password login.
        initTvColor(tv_pwd);
        setTabSelection(true, 0);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_change;
    }

    @Override
    public BasePresenter getPresenter() {
        return new BasePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code://验证码
                initTvColor(tv_code);
                // isFirst is always true from this call, so the code fragment is created with
                // getInstance(0).
                setTabSelection(true, 1);
                break;
            case R.id.tv_pwd://密码
                initTvColor(tv_pwd);
                setTabSelection(true, 0);
                break;
        }
    }

    /**
     * Resets both tabs to the hint color with normal weight before highlighting the given one, so
     * exactly one tab looks selected whatever state they were in.
     */
    public void initTvColor(TextView textView) {
        tv_code.setTextColor(getResources().getColor(R.color.hint_text));
        tv_pwd.setTextColor(getResources().getColor(R.color.hint_text));
        tv_code.getPaint().setFakeBoldText(false);
        tv_pwd.getPaint().setFakeBoldText(false);
        textView.setTextColor(getResources().getColor(R.color.color_33));
        textView.getPaint().setFakeBoldText(true);
    }

    /**
     * 根据索引显示指定Fragment
     */
    protected void setTabSelection(boolean isFirst, int newIndex) {
        this.index = newIndex;
        // All hide, add and show steps go into one transaction, so the switch is applied in a
        // single commit.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        Fragment fragment = fragmentList[newIndex];   //根据传入的fragment索引获取对应的Fragment
        if (fragment == null) {  //为空的情况下再创建一个Fragment
            try {
                switch (newIndex) {
                    case 0:
                        fragmentList[newIndex] = LoginPwdFragment.getInstance();
                        break;
                    case 1:
                        // isFirst maps to the argument passed to getInstance: true gives 0 and
                        // false gives 1.
                        fragmentList[newIndex] = LoginCodeFragment.getInstance(isFirst ? 0 : 1);
                        break;
                }
                // index already equals newIndex here, so this adds the fragment just stored in the
                // slot.
                transaction.add(R.id.fl_change_fragment, fragmentList[index]);
            } catch (Exception e) {
                // If creation fails, the error is only printed. The commit below then applies only
                // the hides, which leaves the frame empty.
                e.printStackTrace();
            }
        } else {  //不为空，就显示出来
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets a tab switch commit even after the activity has saved its
        // state; that switch may be lost if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     */
    protected void hideFragments(FragmentTransaction transaction) {
        // A null transaction makes this method do nothing.
        if (transaction == null) {
            return;
        }
        for (int i = 0; i < fragmentList.length; i++) {
            if (fragmentList[i] != null) {
                transaction.hide(fragmentList[i]);
            }
        }
    }
}
