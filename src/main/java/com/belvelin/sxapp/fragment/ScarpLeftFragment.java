/*
 * Shows a paged list of scrap entries with pull-to-refresh and load-more. Nothing loads on its
 * own; a caller invokes updateData with a page number, location, filters and a name. That call
 * stores all of them and asks the presenter for the list. successDataList then uses the stored
 * page: page 0 replaces the rows and ends the refresh, and any later page appends and ends
 * load-more. Tapping a row opens ScrapBaseDetailActivity with the row id and the t0id argument.
 */
package com.belvelin.sxapp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.ScrapBase2Activity;
import com.belvelin.sxapp.activity.ScrapBaseDetailActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.ReScrapListBean;
import com.belvelin.sxapp.presenter.ScrapLeftPresenter;
import com.belvelin.sxapp.util.GlideLoader;

import java.util.List;

public class ScarpLeftFragment extends BaseFragment<MainActivity, ScrapLeftPresenter> implements View.OnClickListener {


    @BindView(R.id.rcy_view)
    RecyclerView rcy_view;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private BaseAdapter<ReScrapListBean> mAdapter;
    /**
     * Page of the last request. 0 means the first page, so the answer replaces the list instead of
     * appending to it.
     */
    private int page = 0;
    /**
     * Last search values sent. Load-more repeats them unchanged with the next page.
     */
    private String latitude, longitude,name,t0id,type0,type,type1,position;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scarp_left;
    }

    /**
     * The value is stored under the key "t0id", which initView reads back.
     */
    public static ScarpLeftFragment getInstance(String type0) {
        ScarpLeftFragment scarpLeftFragment = new ScarpLeftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("t0id", type0);
        scarpLeftFragment.setArguments(bundle);
        return scarpLeftFragment;
    }

    @Override
    public void initView() {
        // Kept only so each row tap can pass it on to the detail screen.
        t0id = getArguments().getString("t0id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_view.setLayoutManager(linearLayoutManager);

        // Starts with no data. Each row shows the image from titleurl and the name, content and
        // address texts.
        mAdapter = new BaseAdapter<ReScrapListBean>(R.layout.fragment_rcy_scarp, null, rcy_view, true) {
            @Override
            public void bind(ViewHolder holder, ReScrapListBean item) {
                ImageView view = holder.getView(R.id.image_view);
                GlideLoader.setImage(ScarpLeftFragment.this.getContext(), item.titleurl, view);
                holder.setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_address, item.address);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's current data, so appended pages are included.
                ReScrapListBean bean = (ReScrapListBean) adapter.getData().get(position);
                ScrapBaseDetailActivity.startDetailActivity(mActivity,bean.id,t0id);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page reuses the last stored longitude, latitude, filters and name.
                page++;
                updateData(page,longitude,latitude,type0,type,type1,position,name);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh itself only resets the page; the new request comes from resetSearchData,
                // and only when the context is a ScrapBase2Activity. Elsewhere it just ends.
                page = 0;
                if (getContext() instanceof ScrapBase2Activity){
                    ((ScrapBase2Activity) getContext()).resetSearchData();
                } else {
                    refreshlayout.finishRefresh();
                }
            }
        });
    }

    /**
     * The stored page decides below whether the answer replaces or extends the list.
     */
    public void updateData(int page,String longitude,String latitude,String type0,String type,String type1,String position,String name){
        // Stored so load-more can repeat location, filters and name, and so successDataList knows
        // which page answered.
        this.page = page;
        this.longitude = longitude;
        this.latitude = latitude;
        this.type0 = type0;
        this.type = type;
        this.type1 = type1;
        this.position = position;
        this.name = name;
        mPresenter.searchScrapList(page,longitude,latitude,type0,type,type1,position,name);
    }
    public void successDataList(List<ReScrapListBean> data){

        // For example, updateData(0, …) replaces the rows; two load-mores then request pages 1 and
        // 2, and each answer is appended.
        if (page == 0){
            mAdapter.setNewData(data);
            smartRefreshLayout.finishRefresh();
        }else {
            mAdapter.addData(data);
            smartRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public ScrapLeftPresenter getPresenter() {
        // Supplies the presenter that searchScrapList is called on.
        return new ScrapLeftPresenter();
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    public void refreshDatas(){
        ToastUtils.showToast(mActivity, "1111");
    }
}
