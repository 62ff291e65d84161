/*
 * Shows a paged list of search results for the criteria passed in the starting intent, and handles
 * taps on the results. initView reads the extras and wires up the list, the adapter and the
 * refresh callbacks. initData and the refresh listeners send getData requests, and the presenter
 * answers through showNewsList or errorNewsList. For search type checkedTypeId, a tap asks the
 * presenter about the item through getNumNews, and isLoadingContent then opens the detail page,
 * records the access or shows a dialog. The fields currentBean and currentDetailBean carry the
 * tapped item and its response from one call to the next.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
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
import com.belvelin.sxapp.bean.RNewsDetailBean;
import com.belvelin.sxapp.bean.RSearchBean;
import com.belvelin.sxapp.bean.RSubscribtionBean;
import com.belvelin.sxapp.bean.ReNewsBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.presenter.SearchNewsPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;

import java.util.List;

/**
 * 搜索内容页面
 */

public class SearchNewsActivity
        extends BaseActivity<SearchNewsPresenter> {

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
    @BindView(R.id.image_logo)
    ImageView image_logo;

    /**
     * Last access response, kept so that showDialog can read its messages and phone.
     */
    private ReNewsDetailBean currentDetailBean;
    /**
     * Item from the most recent tap. getJsonData, recordData and successNum all read it, so they
     * need a tap first.
     */
    private ReNewsBean currentBean;

    private String provinceId, typeTv, wordsTv, cityId, typeTv2;
    /**
     * Zero-based page index. It is shared by the request side (the listeners) and the response
     * side (showNewsList, errorNewsList).
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * Only search type checkedTypeId sends item clicks through the presenter check.
     * isLoadingContent acts only when the returned t0ids equals it.
     */
    private String checkedTypeId = "1000002";
    private NewsListAdapter adapterNews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_news;
    }

    @Override
    public void initView() {
        // Reads back the keys that startActivity writes, so each id lands in its own field even
        // though the key names are crossed.
        provinceId = getIntent().getStringExtra("search_city");
        cityId = getIntent().getStringExtra("search_province");

        // The item click handler calls typeTv.equals on every tap, so this extra must be present.
        typeTv = getIntent().getStringExtra("search_type");
        typeTv2 = getIntent().getStringExtra("search_type2");

        wordsTv = getIntent().getStringExtra("search_words");

        tvMainTitle.setText("列表");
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

        // Starts with no data. showNewsList fills the list later.
        adapterNews = new NewsListAdapter(this, R.layout.rcy_item_news, null,newsMoreRcy);
        // Each complaint or subscription toggle becomes a JSON request. If ifsteel is "0" the type
        // sent is "3"; any other value, null included, sends "2". The row position goes to the
        // presenter with the request.
        adapterNews.setOnCallBack(new NewsListAdapter.ONCallBack() {
            @Override
            public void onCallback(ReNewsBean reNewsBean, int position) {
                // 投诉订阅
                RSubscribtionBean rSubscriptionBean = new RSubscribtionBean
                        (D.getInstance(SearchNewsActivity.this.mActivity).getString
                                ("req_token", ""), reNewsBean.id, reNewsBean.steelid, "0".equals(reNewsBean.ifsteel) ? "3" : "2");
                Gson gson = new Gson();
                String jdata = gson.toJson(rSubscriptionBean);
                mPresenter.setTsDy(position, jdata);
            }
        });

        image_logo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so normal handling goes on.
                return false;
            }
        });

        adapterNews.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReNewsBean reNewsBean = adapterNews.getData().get(position);
                // Stored before the request because getJsonData and the later response handlers
                // read it.
                currentBean = reNewsBean;
                if (typeTv.equals(checkedTypeId)) {
                    mPresenter.getNumNews(getJsonData());
                } else {
                    // 直接跳转详情，不需要判断
                    NewsDetailActivity.startActivity(SearchNewsActivity.this, reNewsBean.id, reNewsBean.steelid);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. errorNewsList steps it back if the
                // request fails.
                page++;
                getData(page);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page to 0 makes showNewsList replace the list instead of appending
                // to it.
                page = 0;
                getData(page);
            }
        });
    }

    public String getJsonData() {
        // Reads currentBean, so this is valid only after an item has been tapped.
        RNewsDetailBean rNewsBean = new RNewsDetailBean(D.getInstance(this).getString("req_token", ""), currentBean.id);
        Gson gson = new Gson();
        return gson.toJson(rNewsBean);
    }

    /**
     * Ignores the response unless t0ids equals checkedTypeId. A non-VIP opens the detail with the
     * login flag. remind "1" and "11" record at once. "2" maps to dialog "4", "4" to "5", and the
     * other listed codes keep their value. Unlisted codes do nothing.
     */
    public void isLoadingContent(ReNewsDetailBean detailBean) {
        // Stored first, so that showDialog and its confirm callback can use it.
        currentDetailBean = detailBean;
        if (checkedTypeId.equals(detailBean.t0ids)) {
            // A non-VIP response skips every remind code.
            if (!detailBean.getAllVip()) {
                NewsDetailActivity.startActivity(this, currentBean.id, true, currentBean.steelid); //跳带登入值详情
            } else if (detailBean.remind.equals("1")) {
                recordData();
            } else if (detailBean.remind.equals("2")) {
                showDialog("4");
            } else if (detailBean.remind.equals("3")) {
                showDialog("3");
            } else if (detailBean.remind.equals("4")) {
                showDialog("5");
            } else if (detailBean.remind.equals("6")) {
                showDialog("6");
            } else if (detailBean.remind.equals("7")) {
                showDialog("7");
            } else if (detailBean.remind.equals("8")) {
                showDialog("8");
            } else if (detailBean.remind.equals("9")) {
                showDialog("9");
            } else if (detailBean.remind.equals("10")) {
                showDialog("10");
            } else if (detailBean.remind.equals("11")) {
                recordData();
            }
        }
    }

    public void recordData() {
        // Sends the tapped item's id, the token, the search type and the fixed value "2" to
        // callPhoneState.
        RNewsDetailBean rNewsBean = new RNewsDetailBean(currentBean.id, D.getInstance(this).getString("req_token", ""), typeTv, "2");
        Gson gson = new Gson();
        String data = gson.toJson(rNewsBean);
        mPresenter.callPhoneState(data);
    }

    public void successNum() {
        // Opens the detail page without the login flag, unlike the non-VIP branch of
        // isLoadingContent.
        NewsDetailActivity.startActivity(SearchNewsActivity.this, currentBean.id, currentBean.steelid);
    }

    public void showDialog(String remind) {
        // For any code other than "3" through "10" the dialog shows an empty message.
        String message = "";
        if ("3".equals(remind)) {
            // The phone is appended only when it is not empty. For example, messages "A" with
            // phone "" gives "A".
            message = currentDetailBean.messages + (TextUtils.isEmpty(currentDetailBean.phone) ? "" : currentDetailBean.phone);
        } else if ("4".equals(remind) || "5".equals(remind) || "6".equals(remind) || "7".equals(remind) || "8".equals(remind) || "9".equals(remind) || "10".equals(remind)) {
            message = currentDetailBean.messages + (TextUtils.isEmpty(currentDetailBean.phone) ? "" : currentDetailBean.phone);
        }

        // A final copy so that the anonymous callback can read the code.
        final String status= remind;
        new DialogUtil(this).showDialog(new DialogUtil.ConfirmClick() {
            @Override
            public void onClick() {
                // On confirm, codes 3, 4, 7, 8 and 9 record the access, 5 and 6 do nothing, and 10
                // opens the call screen for the stored phone.
                if ("3".equals(status)) {
                    recordData();
                } else if ("4".equals(status)) {
                    recordData();
                } else if ("5".equals(status)) {

                } else if ("6".equals(status)) {

                } else if ("7".equals(status)) {
                    recordData();
                } else if ("8".equals(status)) {
                    recordData();
                } else if ("9".equals(status)) {
                    recordData();
                } else if ("10".equals(status)) {
                    new DialogUtil(SearchNewsActivity.this).showCallPhone(currentDetailBean.phone);
                }
            }

            @Override
            public void onCancelClick() {
                // Cancel takes no action for any code.
                if ("3".equals(status)) {

                } else if ("4".equals(status)) {

                } else if ("5".equals(status)) {
                }
            }
        }, message);
    }

    public void errorView(int type, String msg) {
        // Only type -99 gets a response, a login prompt; every other error type is ignored here.
        if (type == -99) {
            new DialogUtil(this).showDialog(new DialogUtil.ConfirmClick() {
                @Override
                public void onClick() {
                    LoginActivity.startLoginActivity(SearchNewsActivity.this);
                }

                @Override
                public void onCancelClick() {

                }
            }, "登录后，可查看信息，请登录");
        }
    }

    @Override
    public void initData() {
        // The page field starts at 0, so the first load replaces the list.
        getData(page);
    }

    @Override
    public SearchNewsPresenter getPresenter() {
        return new SearchNewsPresenter();
    }


    /**
     * These extra keys must match the ones initView reads. The province id travels under
     * "search_city" and the city id under "search_province".
     */
    public static void startActivity(Context context, String type, String type2, String provinceId, String cityId, String words) {
        Intent intent = new Intent(context, SearchNewsActivity.class);
        intent.putExtra("search_type", type);
        intent.putExtra("search_type2", type2);

        intent.putExtra("search_city", provinceId);
        intent.putExtra("search_province", cityId);
        intent.putExtra("search_words", words);

        context.startActivity(intent);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // White status bar with dark icons, so the icons stay readable.
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    public void getData(int page) {
        // Uses the parameter, which shadows the page field. Both hold the same value in every call
        // shown here.
        RSearchBean rBean = new RSearchBean(D.getInstance(mActivity).getString("req_token", ""), typeTv, typeTv2, provinceId, cityId, wordsTv, page, pageSize);
        Gson gson = new Gson();
        String data = gson.toJson(rBean);
        mPresenter.getNewsList(data);
    }

    public void showNewsList(List<ReNewsBean> list) {
            // This checks the page field, not the page the response belongs to. A response that
            // comes back after a refresh reset is treated as page 0.
            if (page == 0) {
                adapterNews.setNewData(list);
                refreshLayout.finishRefresh();
            } else {
                adapterNews.addData(list);
                refreshLayout.finishLoadMore();
            }
    }

    /**
     * A failed page ends its refresh or load-more; a failed load-more is undone, so the next one
     * asks for the same page again.
     */
    public void errorNewsList() {
        if (page == 0) {
            refreshLayout.finishRefresh();
        } else {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    public void updateTsdy(int position) {
        // Flips ifsteel between "0" and "1". Any value other than "0", null included, becomes "0".
        // For example, "1" becomes "0" and then "1" again.
        if ("0".equals(adapterNews.getData().get(position).ifsteel)) {
            adapterNews.getData().get(position).ifsteel = "1";
        } else {
            adapterNews.getData().get(position).ifsteel = "0";
        }
        // Redraws every row, not just the changed one.
        adapterNews.notifyDataSetChanged();
    }
}
