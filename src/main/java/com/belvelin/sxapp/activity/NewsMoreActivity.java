/*
 * Shows a paged list of news rows with pull-to-refresh and load-more. The refresh and load-more
 * listeners set the shared page field and call getData, which sends the token, page and pageSize
 * as JSON to the presenter. showNewsList then replaces or appends rows according to page. A row's
 * subscribe callback sends a subscription request for that row, and updateTsdy flips that row's
 * ifsteel flag by position.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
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
import com.belvelin.sxapp.adapter.NewsListAdapter;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.RNewsBean;
import com.belvelin.sxapp.bean.RSubscribtionBean;
import com.belvelin.sxapp.bean.ReNewsBean;
import com.belvelin.sxapp.presenter.NewsMorePresenter;
import com.belvelin.sxapp.util.D;

import java.util.List;

/**
 * 更多资讯: the latest news, the list the home page shows its first page of, with
 * pull-to-refresh and load-more paging, pageSize items per request. A row opens the detail; its
 * subscribe button switches the push subscription of the row's steel mill.
 */
public class NewsMoreActivity extends BaseActivity<NewsMorePresenter> {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.news_more_rcy)
    RecyclerView newsMoreRcy;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * 页码 from 0: page 0 replaces the list, a higher page is appended.
     */
    private int page = 0;
    /**
     * Fixed at 20 items per request for every page.
     */
    private int pageSize = 20;
    private NewsListAdapter adapterNews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_more;
    }

    @Override
    public void initView() {
        tvMainTitle.setText("最新资讯");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        newsMoreRcy.setLayoutManager(manager);
        // Starts empty; the first page is added through showNewsList after initData.
        adapterNews = new NewsListAdapter(this, R.layout.rcy_item_news, null, newsMoreRcy);
        adapterNews.setOnCallBack(new NewsListAdapter.ONCallBack() {
            @Override
            public void onCallback(ReNewsBean reNewsBean, int position) {
                // The last argument is "3" when ifsteel is "0" and "2" for any other value, null
                // included; the token falls back to an empty string.
                RSubscribtionBean bean = new RSubscribtionBean(D.getInstance(mActivity).getString("req_token", ""),
                        reNewsBean.id, reNewsBean.steelid, "0".equals(reNewsBean.ifsteel) ? "3" : "2");
                // position travels with the request so updateTsdy can flip the matching row; this
                // assumes the list has not changed in between.
                mPresenter.setTsDy(position, new Gson().toJson(bean));
            }
        });
        adapterNews.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReNewsBean item = adapterNews.getData().get(position);
                NewsDetailActivity.startActivity(NewsMoreActivity.this, item.id, item.steelid);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes showNewsList replace the list instead of appending to it.
                page = 0;
                getData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request: after the first page (0), the next load
                // asks for page 1, then page 2.
                page = page + 1;
                getData(page);
            }
        });
    }

    @Override
    public void initData() {
        getData(page);
    }

    /**
     * The parameter shadows the field, but both hold the same value at every call here.
     */
    public void getData(int page) {
        RNewsBean bean = new RNewsBean(D.getInstance(this).getString("req_token", ""), page, pageSize);
        mPresenter.getNewsList(new Gson().toJson(bean));
    }

    public void showNewsList(List<ReNewsBean> list) {
        // Reads the field, not the requested page, so it assumes the response answers the latest
        // request; on the first load, page 0 also ends the refresh animation.
        if (page == 0) { //刷新
            adapterNews.setNewData(list);
            refreshLayout.finishRefresh();
        } else {
            adapterNews.addData(list);
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 订阅状态切换: "0" (not subscribed) becomes "1", anything else "0".
     */
    public void updateTsdy(int position) {
        ReNewsBean item = adapterNews.getData().get(position);
        item.ifsteel = "0".equals(item.ifsteel) ? "1" : "0";
        // Redraws every row, not just the one at position.
        adapterNews.notifyDataSetChanged();
    }

    @Override
    public NewsMorePresenter getPresenter() {
        return new NewsMorePresenter();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Same bar setup as ChooseResultActivity: white status bar, dark icons, and content kept
        // clear of the system bars.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }
}
