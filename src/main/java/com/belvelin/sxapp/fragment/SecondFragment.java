/*
 * Shows quote categories as tabs over a ViewPager of QuotesFragment2 pages, or an error panel with
 * a call or login action. initData reads the saved req_token, turns it into JSON with Gson and
 * asks SecondPresenter for the list; showTopList and showError render the two outcomes. The
 * fragment registers with EventBus in initView and unregisters in onDestroy. Login events,
 * CommonEvent type 1 and becoming visible all reload the list. mFragments and currentList are
 * shared with the inner pager adapter and must stay aligned by position.
 */
package com.belvelin.sxapp.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.LoginActivity;
import com.belvelin.sxapp.activity.QuotesAddActivity;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.QuotesBean;
import com.belvelin.sxapp.bean.ReQuotesBean;
import com.belvelin.sxapp.event.CommonEvent;
import com.belvelin.sxapp.presenter.SecondPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.view.MyPopDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondFragment extends BaseFragment<MainActivity, SecondPresenter> implements View.OnClickListener {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.img_add)
    TextView img_add;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.tv_error_msg)
    TextView tv_error_msg;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    /**
     * Pages for the pager, one per entry of currentList at the same index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Categories behind the tabs; entry i gives page i both its title and its item id.
     */
    private List<ReQuotesBean> currentList;
    private MyPagerAdapter mAdapter;
    /**
     * The dialog view and dialog are built on the first showCallPhone and reused on every later
     * call.
     */
    private View viewNotification;
    private MyPopDialog dialogNotification;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        img_add.setOnClickListener(this);
        currentList=new ArrayList<>();
    }

    @Override
    public void initData() {
        // A missing token is read as an empty string, and the request is still sent with it.
        QuotesBean quotesBean = new QuotesBean(D.getInstance(getContext()).getString("req_token", ""));
        String json = new Gson().toJson(quotesBean);
        mPresenter.getQuotesList(json);
    }

    @Override
    public SecondPresenter getPresenter() {
        return new SecondPresenter();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)   //顶部状态栏颜色
                .statusBarDarkFont(true)      //顶部字体颜色变黑
                .navigationBarColor(R.color.color_black)
                .init();      //必须调用初始化方法
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add:
                QuotesAddActivity.startActivity(getContext());
                break;
        }
    }

    /**
     * Builds a page per category (the pager keeps the one it holds for the same category), and a
     * null list gives zero tabs. The pager takes titles from currentList and pages from mFragments
     * by the same position, so both must keep the same length and order.
     */
    public void showTopList(List<ReQuotesBean> list) {
        // These undo the visibility that showError sets, so a successful load after an error shows
        // the tabs again.
        ll_top.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.GONE);
        mFragments.clear();/*清楚一下*/
        currentList.clear();
        if (list != null) {
            currentList.addAll(list);
        }
        for (int i = 0; i < currentList.size(); i++) {
            mFragments.add(QuotesFragment2.getInstance(currentList.get(i).id, currentList.get(i).name));
        }

        // A fresh adapter makes the pager ask again for count, titles and ids; setViewPager then
        // rebuilds the tabs from those titles.
        mAdapter = new MyPagerAdapter(mActivity.getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * Hides the tabs and pager and shows the error panel. Only codes -88 and -99 set the text and
     * click action; any other code shows the panel with whatever text and listener it held before.
     */
    public void showError(int code, String message) {
        ll_top.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        ll_error.setVisibility(View.VISIBLE);
        // For -88 the link shows a phone number, and tapping it opens the call dialog rather than
        // dialing at once.
        if (code == -88) {
            tv_login.setText("4000000000");
            tv_error_msg.setText("您未开通权限，请联系，");
            tv_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCallPhone("客服电话:4000000000");
                }
            });
        } else if (code == -99) {
            // For -99 the message gets a trailing comma so the login link reads on after it, and
            // tapping the link opens the login screen.
            tv_error_msg.setText(message + ",");
            tv_login.setText("点击登录");
            tv_login.setVisibility(View.VISIBLE);
            tv_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startLoginActivity(getContext());
                }
            });
        }
    }

    /**
     * The first call fixes the number shown and dialed; later calls reuse that dialog, so it keeps
     * the number from the first call whatever phoneNum they pass.
     */
    public void showCallPhone(final String phoneNum) {
        if (dialogNotification == null) {
            viewNotification = getLayoutInflater().inflate(R.layout.dialog_call_phone, null);
            TextView call_phone_num = viewNotification.findViewById(R.id.call_phone_num);
            call_phone_num.setText(phoneNum);
            viewNotification.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dialogNotification is assigned below before the dialog can be shown, so it
                    // is set by the time either button is tapped.
                    dialogNotification.dismiss();
                }
            });

            viewNotification.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogNotification.dismiss();
                    CommonUtil.callPhone(getContext(), phoneNum);
                }
            });
            dialogNotification = new MyPopDialog(getContext(), viewNotification);
            // Only the two buttons close the dialog; a touch outside it does not.
            dialogNotification.setCanceledOnTouchOutside(false);
        }
        dialogNotification.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean event) {
        // Only message "1" is handled; other messages, such as the "10" this fragment posts when
        // hidden, are ignored here.
        if (event.message.equals("1")) {/*有登录状态*/
            // With a saved token the list reloads; with none the error panel asks the user to log
            // in.
            if (!TextUtils.isEmpty(D.getInstance(getContext()).getString("req_token", ""))) {
                initData();
            } else {
                ll_top.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                showError(-99, "请先登录账号");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        // Only type 1 triggers a reload; other types are ignored.
        if (event.type==1) {
           initData();
        }
    }


    /**
     * Reads mFragments and currentList live, so both must be filled before the pager asks for
     * count, titles or pages.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from mFragments while titles and ids come from currentList, which is
            // safe only because showTopList fills both to the same length.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return currentList.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The fragment manager keeps pages under this id, so a reloaded list reuses a page only
            // for the same category.
            return currentList.get(position).id.hashCode();
        }
    }

    /**
     * Each time the fragment becomes visible the list reloads; when it is hidden it posts
     * EventLoginBean "10", which onGetMessage here ignores.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initData();
        } else {
            EventBus.getDefault().post(EventLoginBean.getInstance("10"));
        }
    }
}
