/*
 * Lists push topics and lets the user pick which ones to receive and turn push on or off. initView
 * sets up the list and its handlers. Tapping a row flips that topic's isTuiSong flag. The settings
 * button sends the ids of the chosen topics plus the stored req_token to the presenter's setTsDy.
 * The checkbox stores its state under jpushRecord, starts or stops JPush, and shows or hides the
 * settings area. initData calls getData, which sends two JSON bodies to the presenter's getList.
 * The shared page field decides whether showNewsList replaces the rows or appends to them.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.RCityBean;
import com.belvelin.sxapp.bean.RSubscribtionBean;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.presenter.SubscriptionPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.SubscriptionDialog;
import com.belvelin.sxapp.util.T;

import java.util.List;

public class SubscriptionActivity extends BaseActivity<SubscriptionPresenter> {


    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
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
    @BindView(R.id.btn_setting)
    Button btnSetting;
    private BaseAdapter<ReIconListBean> adapterNews;
    private SubscriptionDialog subscriptionDialog;
    /**
     * Page 0 means the next result replaces the list; any higher value means it is appended.
     */
    private int page = 0;
    private int pageSize = 20;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;

    @Override
    public void initView() {
        tvMainTitle.setText("栏目推送列表");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsMoreRcy.setLayoutManager(linearLayoutManager);
        // The adapter starts with no rows; the list fills when showNewsList is called.
        adapterNews = new BaseAdapter<ReIconListBean>(R.layout.rcy_dingyue_item, null, newsMoreRcy, false) {
            @Override
            public void bind(ViewHolder holder, ReIconListBean data) {
                // The icon shows whether the topic is selected: tuisong_success when isTuiSong is
                // true, tuisong_add otherwise.
                holder.setText(R.id.tv_type, data.name)
                        .setImageResource(R.id.img_dingyue, data.isTuiSong ? R.mipmap.tuisong_success : R.mipmap.tuisong_add);
            }
        };
        adapterNews.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is changed in place and then passed to setData at the same position, so
                // only that row is redrawn with its new icon.
                ReIconListBean reIconListBean = adapterNews.getData().get(position);
                reIconListBean.isTuiSong = !reIconListBean.isTuiSong;
                adapterNews.setData(position, reIconListBean);
            }
        });
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ReIconListBean> data = adapterNews.getData();
                // Ids are joined with a trailing comma; selected ids 3 and 7 give "3,7,", and no
                // selection gives an empty string.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isTuiSong) {
                        stringBuffer.append(data.get(i).id + ",");
                    }
                }
                // The token is read from D under req_token, with "" when nothing is stored.
                RSubscribtionBean rSubscribtionBean = new RSubscribtionBean(D.getInstance(SubscriptionActivity.this).getString("req_token", ""), stringBuffer.toString());
                String json = new Gson().toJson(rSubscribtionBean);
                mPresenter.setTsDy(json);
            }
        });
        // Both gestures are disabled, so the load-more and refresh listeners below fire only if
        // these are enabled again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request so that showNewsList sees a non-zero page and
                // appends.
                page += 1;
                getData(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 0 makes the next showNewsList replace the rows.
                page = 0;
                getData(page);
            }
        });

        // When nothing is stored yet, push counts as on and the settings area is shown.
        boolean isOpenNotify = D.getInstance(this).getBoolean("jpushRecord", true);
        // The checked state is set before the listener is attached, so restoring it does not call
        // JPush or write the preference.
        checkbox.setChecked(isOpenNotify);
        ll_setting.setVisibility(isOpenNotify ? View.VISIBLE : View.GONE);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The preference is written before the JPush call, so it keeps the new state even
                // if that call throws and the catch swallows it.
                D.getInstance(SubscriptionActivity.this)
                        .putBoolean("jpushRecord", checkbox.isChecked());
                try {
                    if (checkbox.isChecked()) {
                        JPushInterface.resumePush(SubscriptionActivity.this);
                        ll_setting.setVisibility(View.VISIBLE);
                    } else {
                        JPushInterface.stopPush(SubscriptionActivity.this);
                        ll_setting.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void initData() {
        getData(page);
    }

    /**
     * Builds a default RequestBean and an RCityBean holding the stored req_token, and passes both
     * as JSON to the presenter's getList.
     */
    public void getData(int offset) {
        RequestBean requestBean = new RequestBean();
        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        RCityBean rCityBean = new RCityBean(D.getInstance(this).getString("req_token", ""));
        String tuiSongJson = gson.toJson(rCityBean);
        mPresenter.getList(json, tuiSongJson);
    }

    public void updateTsdy(){
        // Shows a short toast confirming the topic choice.
        T.showShort(this,"成功");
    }

    public void showNewsList(List<ReIconListBean> reListNews) {
        // The same page field that the refresh and load-more listeners change picks the path:
        // replace and end the refresh animation, or append and end the load-more animation.
        if (page == 0) {
            adapterNews.setNewData(reListNews);
            refreshLayout.finishRefresh();
        } else {
            adapterNews.addData(reListNews);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets the same status and navigation bar style as the other subscription screen.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    public SubscriptionPresenter getPresenter() {
        return new SubscriptionPresenter();
    }

    /**
     * Opens this screen with no extras; what it needs comes from stored values and the presenter.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription;
    }
}
