/*
 * Shows a vertical list of ten rows that each load one fixed image through GlideLoader, inside a
 * SmartRefreshLayout whose pull gestures only end themselves. initView does all the setup and
 * needs rcy_view and smartRefreshLayout already bound. Tapping any row opens
 * ScrapBaseDetailActivity. initData is empty, so the rows come only from the local list built in
 * initView.
 */
package com.belvelin.sxapp.fragment;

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
import com.belvelin.sxapp.activity.ScrapBaseDetailActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.presenter.MinePresenter;
import com.belvelin.sxapp.util.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class ScarpRightFragment extends BaseFragment<MainActivity,MinePresenter> implements View.OnClickListener {

    @BindView(R.id.rcy_view)
    RecyclerView rcy_view;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Row adapter whose bind never reads the row string, so the length of the list alone decides
     * how many images appear.
     */
    private BaseAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scarp_right;
    }

    /**
     * Each call returns a new fragment with no arguments set.
     */
    public static ScarpRightFragment getInstance() {
        ScarpRightFragment fragment = new ScarpRightFragment();
        return fragment;
    }

    @Override
    public void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_view.setLayoutManager(mLayoutManager);
        // The adapter starts without data; setNewData below supplies the rows after the click
        // listener is in place.
        mAdapter = new BaseAdapter<String>(R.layout.fragment_rcy_scarp2, null, rcy_view, true) {
            @Override
            public void bind(ViewHolder holder, String s) {
                ImageView imageView = holder.getView(R.id.image_view);
                String url="https://t7.baidu.com/it/u=1831997705,836992814&fm=193&f=GIF";
                // Every row loads the same URL whatever its string, so all ten rows show one
                // image.
                GlideLoader.setImage(ScarpRightFragment.this.getContext(),url,imageView);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is not passed on, so each row opens the detail screen with the same
                // arguments "1" and an empty string.
                ScrapBaseDetailActivity.startDetailActivity(mActivity,"1","");
            }
        });
        // Builds the strings "0" to "9"; setNewData replaces whatever rows the adapter held
        // before.
        List<String> list=new ArrayList<>();
        for (int i = 0; i <10 ; i++) {
            list.add(""+i);
        }
        mAdapter.setNewData(list);
        // The load-more and refresh handlers only end the gesture, so neither reloads data here.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public MinePresenter getPresenter() {
        // Returns a new MinePresenter on each call.
        return new MinePresenter();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // fitsSystemWindows(true) pads the layout so content sits below the status bar instead of
        // under it.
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
     * Only shows a toast; the list and its adapter are left as they are.
     */
    public void refreshDatas() {
        ToastUtils.showToast(mActivity,"1111");
    }
}
