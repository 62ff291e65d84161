/*
 * Shows three chart pages in a ViewPager under a sliding tab strip. Two pages are
 * QuotesCountFragment instances created with 0 and 1, and the third is a QuotesCountFragment2.
 * Before the pages are built, getDate fills currentDate and upCurrentDate from the clock, and
 * these become the titles of the first two tabs. The adapter reads mFragments and mTitles by the
 * same position, so the two must stay equal in length and order.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.fragment.QuotesCountFragment;
import com.belvelin.sxapp.fragment.QuotesCountFragment2;
import com.belvelin.sxapp.util.CommonUtil;

import java.util.ArrayList;

/**
 * 趋势图
 */

public class QuotesCountActivity extends BaseActivity<BasePresenter> {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private MyPagerAdapter mAdapter;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Tab titles by page index; entries 0 and 1 are overwritten in initView, so only index 2
     * appears as written here.
     */
    private final String[] mTitles = {
            "今日趋势", "昨日趋势", "趋势图"
    };

    String currentDate;
    String upCurrentDate;

    @Override
    public void initView() {


        // Must run before the two title writes below, which copy the fields it sets.
        getDate();//获取两个不同的日期

        mTitles[0] = currentDate;
        mTitles[1] = upCurrentDate;

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMainTitle.setText("趋势图");

        mFragments.add(QuotesCountFragment.getInstance(0));
        mFragments.add(QuotesCountFragment.getInstance(1));
        mFragments.add(new QuotesCountFragment2());

        mAdapter = new QuotesCountActivity.MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        slidingTabLayout.setViewPager(viewPager);

    }

    /**
     * Reads the value from dateToStrLong3 as an int and chooses a pair of dates from it. At 16 or
     * above the pair is today and one day back; below 16 it is one day back and two days back. For
     * example, a value of 10 yields the dates one and two days before now. Integer.valueOf throws
     * NumberFormatException if the text is not numeric.
     */
    public void getDate() {
        String hourText = CommonUtil.dateToStrLong3(String.valueOf(System.currentTimeMillis()));

        int hour = Integer.valueOf(hourText);
        if (hour >= 16) {//判断是否是16点以后
            currentDate = CommonUtil.dateToStrLong2(String.valueOf(System.currentTimeMillis()));//当前日期(等于今日收盘时)
            // The day offset 1000*60*60*24 = 86,400,000 is computed in int; the doubled
            // 172,800,000 below also fits in an int before it is subtracted from the long clock
            // value.
            upCurrentDate = CommonUtil.dateToStrLong2(String.valueOf(System.currentTimeMillis() - 1000 * 60 * 60 * 24));
        } else {
            currentDate = CommonUtil.dateToStrLong2(String.valueOf(System.currentTimeMillis() - 1000 * 60 * 60 * 24));//当前日期(为第二天的时候前一天的日期)
            upCurrentDate = CommonUtil.dateToStrLong2(String.valueOf(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 2));
        }
    }


    /**
     * Pages come straight from the prebuilt list, so each position always returns the same
     * fragment instance.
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
            return mTitles[position];
        }


        @Override
        public BaseFragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_quotes_count;
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter getPresenter() {
        return new BasePresenter();
    }


    /**
     * Starts the screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, QuotesCountActivity.class);
        context.startActivity(intent);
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
}
