/*
 * Shows a titled screen with a back arrow and three tabs, each holding a SubscriptionStellFragment
 * built for index 0, 1 or 2. initView fills two parallel lists, one of tab titles and one of
 * fragments, then gives the ViewPager an adapter and links the SlidingTabLayout to that pager. The
 * inner adapter reads both activity lists directly: mFragments gives the page count and pages, and
 * tabTitles gives the labels. No data is loaded and no presenter logic is used here.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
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
import com.belvelin.sxapp.fragment.SubscriptionStellFragment;

import java.util.ArrayList;
import java.util.List;

public class SubsciptionActivity2 extends BaseActivity {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private MyPagerAdapter mAdapter;
    /**
     * Created empty with the activity; initView only appends to it, so each initView call adds
     * three more pages.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> tabTitles;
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

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is white with dark icons, and fitsSystemWindows keeps the content below
        // it; this runs after the base class setup, so these settings win.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();

    }

    /**
     * Starts this screen with no extras, since the tab indices are fixed in initView.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SubsciptionActivity2.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription2;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tvMainTitle.setText("个性推送");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Titles and fragments are paired by position: title i labels getInstance(i). getCount
        // uses mFragments, so tabTitles must be at least as long or getPageTitle goes out of
        // range.
        tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("已关注");
        tabTitles.add("未关注");
        mFragments.add(SubscriptionStellFragment.getInstance(0));
        mFragments.add(SubscriptionStellFragment.getInstance(1));
        mFragments.add(SubscriptionStellFragment.getInstance(2));
        // The adapter is made after both lists are filled, because getCount and getItem read
        // mFragments directly.
        mAdapter = new MyPagerAdapter(mActivity.getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // The tab strip builds its tabs from the pager's adapter, so this call must come after
        // setAdapter.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public BasePresenter getPresenter() {
        return new BasePresenter();
    }


    /**
     * FragmentPagerAdapter calls getItem only for a position whose fragment is not already in the
     * manager, and here it returns the prebuilt instance instead of creating one.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position runs from 0 to getCount() - 1, which is 0 to 2 with three fragments.
            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
