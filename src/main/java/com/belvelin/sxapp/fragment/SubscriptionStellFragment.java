/*
 * Lists subscription items, each with a push toggle, filters them by a search keyword and saves
 * the chosen ones. getSteelList sends the keyword and the saved req_token as two Gson strings,
 * plus the state argument, to SubscriptionSteelPresenter; showNewsList and getGZList take in the
 * results. Tapping a row flips its isTuiSong flag, and the setting button joins the ids of flagged
 * rows, plus gzList when state is 2, into one comma string for setTsDy. updateTsdy then posts
 * EventStellBean "1", which every registered instance answers by reloading from page 0.
 */
package com.belvelin.sxapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.SubscriptionSteelActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.baseView.SubscriptionSteelView;
import com.belvelin.sxapp.bean.EventStellBean;
import com.belvelin.sxapp.bean.RCityBean;
import com.belvelin.sxapp.bean.RSteelBean;
import com.belvelin.sxapp.bean.RSubscribtionBean;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.presenter.SubscriptionSteelPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.SubscriptionDialog;
import com.belvelin.sxapp.util.T;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscriptionStellFragment extends BaseFragment<SubscriptionSteelActivity, SubscriptionSteelPresenter> implements View.OnClickListener, SubscriptionSteelView {

    @BindView(R.id.news_more_rcy)
    RecyclerView newsMoreRcy;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_setting)
    Button btnSetting;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.search_words)
    EditText search_words;
    @BindView(R.id.tv_search)
    TextView tv_search;
    private BaseAdapter<ReIconListBean> adapterNews;
    /**
     * Page index; 0 means the next result replaces the list, and anything higher means it is
     * appended.
     */
    private int page = 0;
    /**
     * The "state" argument: 2 adds the gzList ids when saving, and any nonzero value reloads once
     * more after a save.
     */
    private int stateCode;
    private SubscriptionDialog subscriptionDialog;
    /**
     * Ids stored by getGZList, which are added to the save request only when stateCode is 2.
     */
    private List<String> gzList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscription_steel;
    }

    /**
     * type is stored under "state" and read back in initView, with 0 as the default.
     */
    public static SubscriptionStellFragment getInstance(int type) {
        SubscriptionStellFragment fragment = new SubscriptionStellFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        gzList = new ArrayList<>();
        stateCode = getArguments().getInt("state", 0);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching keeps the current page, so while page is 0 the result replaces the
                // list.
                getData(page);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsMoreRcy.setLayoutManager(mLayoutManager);
        adapterNews = new BaseAdapter<ReIconListBean>(R.layout.rcy_dingyue_item, null, newsMoreRcy, false) {
            @Override
            public void bind(ViewHolder holder, ReIconListBean value) {
                holder.setText(R.id.tv_type, value.name).setImageResource(R.id.img_dingyue, value.isTuiSong ? R.mipmap.tuisong_success : R.mipmap.tuisong_add);
            }
        };
        adapterNews.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReIconListBean data = adapterNews.getData().get(position);
                // The bean is changed in place, and setData redraws that row with the other icon.
                data.isTuiSong = !data.isTuiSong;
                adapterNews.setData(position, data);
            }
        });
        // The empty view shows whenever the adapter's data list is empty.
        adapterNews.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.empty_view, null));
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ReIconListBean> data = adapterNews.getData();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isTuiSong) {
                        // Each flagged id is followed by a comma, so ids 3 and 7 give "3,7,"; with
                        // no rows flagged and state not 2 the string is empty.
                        sb.append(data.get(i).id + ",");
                    }
                }
                if (2 == stateCode) {
                    for (int i = 0; i < gzList.size(); i++) {
                        sb.append(gzList.get(i) + ",");
                    }
                }
                RSubscribtionBean rSubscribtionBean = new RSubscribtionBean(D.getInstance(mActivity).getString("req_token", ""), "", sb.toString(), "1");
                String json = new Gson().toJson(rSubscribtionBean);
                mPresenter.setTsDy(json);
            }
        });

        // Load more is off, so in practice page changes only when refresh or the event handler
        // sets it back to 0.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getData(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                getData(page);
            }
        });
    }

    @Override
    public void initData() {
        getData(page);
    }

    /**
     * getSteelList sends no page, so whether a result replaces or extends the list depends on the
     * page field when showNewsList runs.
     */
    public void getData(int page) {
        getSteelList();
    }

    public void getSteelList() {
        // The trimmed keyword is sent even when empty.
        String keyWords = search_words.getText().toString().trim();
        RSteelBean rSteelBean = new RSteelBean(keyWords);
        Gson gson = new Gson();
        String json = gson.toJson(rSteelBean);
        RCityBean rCityBean = new RCityBean(D.getInstance(mActivity).getString("req_token", ""));
        String cityJson = gson.toJson(rCityBean);
        mPresenter.getList(json, cityJson,stateCode);
    }

    public void updateTsdy() {
        // This event also reaches this fragment, whose onGetMessage resets page to 0 and reloads;
        // a nonzero state then asks for the list once more.
        EventBus.getDefault().post(EventStellBean.getInstance("1"));
        T.showShort(mActivity,"成功");
        if(stateCode!=0){
            getData(0);
        }
    }

    /**
     * A result for page 0 replaces the rows and ends the refresh; a later page is appended and
     * ends load-more.
     */
    public void showNewsList(List<ReIconListBean> value) {
        if (page == 0) {
            adapterNews.setNewData(value);
            refreshLayout.finishRefresh();
        } else {
            adapterNews.addData(value);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public SubscriptionSteelPresenter getPresenter() {
        return new SubscriptionSteelPresenter();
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

    }

    /**
     * Replaces the stored ids with value, which must not be null because addAll would throw.
     */
    public void getGZList(List<String> value) {
        gzList.clear();
        gzList.addAll(value);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventStellBean event) {
        // Only message "1" resets paging and reloads the list.
        if (event.message.equals("1")) {
            page=0;
            getData(page);
        }
    }

}
