/*
 * Shows the logged-in user's orders or a login prompt, and switches between them when the login
 * state changes. initView wires the title bar, registers with EventBus and hooks up the login row.
 * initData then calls showOrders, which reads the stored req_token to choose what to show and
 * builds the two tabs the first time a token is found. A login event that arrives while the screen
 * is open runs showOrders again, or recreates the activity when the tabs already exist.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.fragment.PayOrderFragment;
import com.belvelin.sxapp.util.D;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单: the logged-in user's orders in two tabs, 待支付 (state 0) and 已支付 (state 1), each a
 * PayOrderFragment. With no stored login the tabs are hidden and the error row leads to login;
 * the login screen's event "1" then shows the orders.
 */
public class PayOrderActivity extends BaseActivity {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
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
    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> titles;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is white with dark icons, and fitsSystemWindows keeps the layout below
        // it.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    /**
     * Only a Context is needed, because the screen reads its login state from storage itself, so
     * no extras are passed.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        tvMainTitle.setText("我的订单");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After login, the event handled in onGetMessage brings this screen up to date.
                LoginActivity.startLoginActivity(PayOrderActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        showOrders();
    }

    /**
     * Shows the tabs when a request token is stored, else the login row. The tabs are built
     * once; each fragment loads its own list.
     */
    private void showOrders() {
        if (TextUtils.isEmpty(D.getInstance(this).getString("req_token", ""))) {
            slidingTabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            tvErrorMsg.setText("您还未登录,");
            return;
        }
        llError.setVisibility(View.GONE);
        slidingTabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // Once the tabs exist, a second call (for example after a later login event) only changes
        // visibility, so the adapter never gets duplicate fragments.
        if (!mFragments.isEmpty()) {
            return;
        }
        // Titles and fragments are paired by position; the fragment's state is the orders' state.
        titles = new ArrayList<>();
        titles.add("待支付");
        titles.add("已支付");
        mFragments.add(PayOrderFragment.getInstance(0));
        mFragments.add(PayOrderFragment.getInstance(1));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter must be set before setViewPager, since the tab strip reads its titles from
        // it.
        viewPager.setAdapter(mAdapter);
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * "1" is posted on login and on logout. Tabs built for an earlier login are built anew, so
     * they list the orders of the user now logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean event) {
        if (event.message.equals("1")) {
            // The token is read again here instead of being taken from the event, because the same
            // message covers both login and logout.
            boolean loggedIn = !TextUtils.isEmpty(D.getInstance(this).getString("req_token", ""));
            if (loggedIn && !mFragments.isEmpty()) {
                // recreate runs the whole lifecycle again: onDestroy unregisters this instance,
                // the new instance registers in initView, and its freshly built fragments load the
                // new user's orders.
                recreate();
            } else {
                // This branch covers logout (tabs hidden, login row shown) and a first login on
                // this screen (tabs built).
                showOrders();
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // A plain BasePresenter satisfies BaseActivity; this screen sends no requests of its own.
        return new BasePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initView, so a destroyed screen stops
        // receiving login events.
        EventBus.getDefault().unregister(this);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count and the titles come from the activity's lists, which showOrders fills
            // before it creates the adapter, so both lists always have the same size.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
