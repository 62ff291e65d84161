/*
 * Shows a keyword-filtered list of entries the user can tick for push notifications, and submits
 * the ticked ids. initData calls getData, which calls getSteelList; that builds one JSON body from
 * the trimmed search text and another from the stored token, and passes both to the presenter.
 * Rows come back through showNewsList, which replaces or appends them depending on page. Tapping a
 * row changes only its local isTuiSong flag. The setting button turns every ticked id into a
 * comma-terminated string and sends it through setTsDy, and updateTsdy shows a success toast.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.baseView.SubscriptionSteelView;
import com.belvelin.sxapp.bean.RCityBean;
import com.belvelin.sxapp.bean.RSteelBean;
import com.belvelin.sxapp.bean.RSubscribtionBean;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.presenter.SubscriptionSteelPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.SubscriptionDialog;
import com.belvelin.sxapp.util.T;

import java.util.List;

/**
 * Screen bound to SubscriptionSteelPresenter through BaseActivity, which provides mPresenter, and
 * acting as the SubscriptionSteelView the presenter reports to.
 */
public class SubscriptionSteelActivity extends BaseActivity<SubscriptionSteelPresenter> implements SubscriptionSteelView {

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
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.search_words)
    EditText search_words;
    @BindView(R.id.tv_search)
    TextView tv_search;
    /**
     * Zero tells showNewsList to replace the rows and any other value tells it to append. Only the
     * refresh and load-more listeners change it, and initView disables both gestures.
     */
    private int page = 0;
    private int pageSize=20;
    private BaseAdapter<ReIconListBean> adapterNews;
    private SubscriptionDialog subscriptionDialog;

    @Override
    public void initView() {
        tvMainTitle.setText("个性推送");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching reuses the current page, which stays 0 unless load-more has run, so
                // the results replace the list rather than extend it.
                getData(page);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        newsMoreRcy.setLayoutManager(linearLayoutManager);
        (adapterNews = new BaseAdapter<ReIconListBean>(R.layout.rcy_dingyue_item,null,newsMoreRcy,false) {
            @Override
            public void bind(ViewHolder holder,  ReIconListBean data) {
                holder.setText(R.id.tv_type,data.name)
                        .setImageResource(R.id.img_dingyue,data.isTuiSong?R.mipmap.tuisong_success:R.mipmap.tuisong_add)
                ;
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is flipped on the adapter's own row object and setData redraws just
                // that row. Nothing reaches the server until btnSetting is pressed.
                ReIconListBean data=adapterNews.getData().get(position);
                data.isTuiSong=!data.isTuiSong;
                adapterNews.setData(position,data);
            }
        });

        // Shown in place of the rows while the adapter holds no items, including before the first
        // response.
        adapterNews.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, null));
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ReIconListBean> data = adapterNews.getData();
                // Every ticked id is followed by a comma: with ids 3 and 7 ticked the string is
                // "3,7,", and with none ticked it is empty.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isTuiSong) {
                        buffer.append(data.get(i).id + ",");
                    }
                }

                // The token comes from the "req_token" preference, defaulting to an empty string
                // when absent. The other constructor arguments are fixed values on this screen.
                RSubscribtionBean bean = new RSubscribtionBean(D.getInstance(SubscriptionSteelActivity.this).getString("req_token", ""), "", buffer.toString(),"1");
                Gson gson = new Gson();
                String json = gson.toJson(bean);
                mPresenter.setTsDy(json);
            }
        });



        // With pull-to-refresh and load-more both off, the two listeners below fire only if a
        // gesture is enabled again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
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
                // Refresh resets to the first page so that showNewsList replaces the rows instead
                // of appending them.
                page = 0;
                getData(page);
            }
        });
    }

    @Override
    public void initData() {
        getData(page);
    }


    public void getData(int page) {
        getSteelList();
    }


    public void getSteelList() {
        // Trimmed, so a box holding only spaces sends an empty keyword.
        String keyWords = search_words.getText().toString().trim();
        RSteelBean rSteelBean = new RSteelBean(keyWords);
        Gson gson = new Gson();
        String steelData = gson.toJson(rSteelBean);

        RCityBean rCityBean = new RCityBean(D.getInstance(this).getString("req_token", ""));
        String cityJsonData = gson.toJson(rCityBean);
        // The second argument carries the token JSON, so each search request also sends the stored
        // login token.
        mPresenter.getList(steelData,cityJsonData,0);
    }

    public void updateTsdy() {
        T.showShort(this, "成功");

    }
    public void showNewsList(List<ReIconListBean> list) {
        // Page 0 swaps in the new list and ends the refresh animation. Later pages append to the
        // existing rows and end the load-more animation instead.
        if (page == 0) {
            adapterNews.setNewData(list);
            refreshLayout.finishRefresh();
        } else {
            adapterNews.addData(list);
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Presenter callback with the pushed ids. This screen lists every steel with its mark and
     * sends only the ticked rows, so it keeps nothing.
     */
    public void getGZList(List<String> list) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription_steel;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Runs after the base setup and gives a white status bar with dark icons and a black
        // navigation bar. fitsSystemWindows keeps the content out from under the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }
    @Override
    public SubscriptionSteelPresenter getPresenter() {
        // BaseActivity calls this to create mPresenter, so each screen instance gets its own
        // presenter.
        return new SubscriptionSteelPresenter();
    }

    /**
     * Starts the screen with no extras; it needs nothing besides the stored token.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,SubscriptionSteelActivity.class));
    }


}
