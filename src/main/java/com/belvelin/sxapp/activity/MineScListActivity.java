/*
 * Shows a paged list of news items, 20 per page, with pull-to-refresh and load-more. getData sends
 * the page number, the page size and the stored req_token through the presenter. showNewsList
 * replaces the rows when the page field is 0 and appends them otherwise. Tapping a row opens
 * NewsDetailActivity, and a row's callback sends a subscription request that updateTsdy mirrors by
 * flipping that row's ifsteel flag. The page field ties each request to how its answer is shown.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.belvelin.sxapp.presenter.MineScListPresenter;
import com.belvelin.sxapp.util.D;

import java.util.List;

public class MineScListActivity extends BaseActivity<MineScListPresenter> {


    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.news_more_rcy)
    RecyclerView newsMoreRcy;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * Zero-based. Refresh resets it to 0, and each load-more adds 1 before requesting, so after
     * two load-mores page 2 is fetched.
     */
    private int page = 0;
    private int pageSize = 20;
    private NewsListAdapter adapterNews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_sc_list;
    }

    @Override
    public void initView() {
        tvMainTitle.setText("收藏列表");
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
        // Starts with no data; rows arrive through showNewsList.
        adapterNews = new NewsListAdapter(this, R.layout.rcy_item_news, null, newsMoreRcy);
        adapterNews.setOnCallBack(new NewsListAdapter.ONCallBack() {
            @Override
            public void onCallback(ReNewsBean reNewsBean, int position) {
                // The last argument is "3" when the row's ifsteel is "0" and "2" otherwise. The
                // token is read from D storage under req_token.
                RSubscribtionBean bean = new RSubscribtionBean(D.getInstance(mActivity).getString("req_token", ""),
                        reNewsBean.id, reNewsBean.steelid, "0".equals(reNewsBean.ifsteel) ? "3" : "2");
                String json = new Gson().toJson(bean);
                // position travels with the request; it is the same index that updateTsdy takes.
                mPresenter.setTsDy(position, json);

            }
        });
        adapterNews.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which holds every page loaded so far.
                ReNewsBean item = adapterNews.getData().get(position);
                NewsDetailActivity.startActivity(MineScListActivity.this, item.id, item.steelid);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page + 1;
                getData(page);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getData(page);
            }
        });
    }

    /**
     * The parameter shadows the field, and showNewsList reads the field, so callers pass the field
     * itself to keep the two equal.
     */
    public void getData(int page) {
        RNewsBean bean = new RNewsBean(D.getInstance(this).getString("req_token", ""), page, pageSize);
        String json = new Gson().toJson(bean);
        mPresenter.getNewsList(json);
    }

    public void showNewsList(List<ReNewsBean> list) {
        // Decided by the field's value when the answer arrives; page 0 means a refresh.
        if (page == 0) { //刷新
            adapterNews.setNewData(list);
            // Each branch stops the indicator that matches it, either refresh or load-more.
            refreshLayout.finishRefresh();
        } else {
            adapterNews.addData(list);
            refreshLayout.finishLoadMore();
        }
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

    @Override
    public void initData() {
        // The first load uses page 0, so its answer replaces the adapter's empty data.
        getData(page);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MineScListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public MineScListPresenter getPresenter() {
        return new MineScListPresenter();
    }

    public void updateTsdy(int position){
        // Any value other than "0", including null, becomes "0". notifyDataSetChanged then redraws
        // every row, not just this one.
        if("0".equals(adapterNews.getData().get(position).ifsteel)){
            adapterNews.getData().get(position).ifsteel = "1";
        }else{
            adapterNews.getData().get(position).ifsteel = "0";
        }
        adapterNews.notifyDataSetChanged();
    }
}
