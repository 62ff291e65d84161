/*
 * Shows a paged news list for one type id taken from the launching intent, with an optional
 * banner, a search shortcut and panels chosen by that id. initView reads the extras and wires the
 * listeners; initData asks the presenter for the banner and the first page. Every request is a
 * Gson JSON string built from the stored token, typeTv and paging fields. A tapped row either
 * opens the detail screen directly or, for checkedTypeId, goes through a detail check that
 * isLoadingContent turns into a direct open, a record call or a dialog. The page counter and the
 * tapped row are state shared between the request and result sides.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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
import com.belvelin.sxapp.bean.ProviceBean;
import com.belvelin.sxapp.bean.RNewsDetailBean;
import com.belvelin.sxapp.bean.RSearchBean;
import com.belvelin.sxapp.bean.RSubscribtionBean;
import com.belvelin.sxapp.bean.ReBannerBean;
import com.belvelin.sxapp.bean.ReCityBean;
import com.belvelin.sxapp.bean.ReNewsBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.presenter.TypeNewsPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.T;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * mPresenter and mActivity are inherited fields. getPresenter fixes the presenter type used for
 * every request here.
 */
public class TypeNewsActivity extends BaseActivity<TypeNewsPresenter> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.news_more_rcy)
    RecyclerView newsMoreRcy;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.type_news_banner)
    Banner typeNewsBanner;
    @BindView(R.id.image_logo)
    ImageView image_logo;

    /**
     * The adapter's getData() list is the live row list that the click and toggle handlers index
     * by position.
     */
    private NewsListAdapter adapterNews;
    /**
     * Zero-based page index shared by getData and showNewsList. showNewsList reads this field, not
     * a request argument, to decide between replacing and appending.
     */
    public int page = 0;
    public int pageSize = 20;
    /**
     * Sent as-is in every list request; nothing in this class assigns it.
     */
    public String provinceid;
    /**
     * Type id from the "search_type" extra. It picks the panels shown, decides whether taps go
     * through the detail check, and goes into the banner, list and record requests.
     */
    public String typeTv;
    private String typeName;
    /**
     * The row last tapped. getJsonData, recordData and successNum all read it, so each needs a tap
     * to have happened first.
     */
    private ReNewsBean currentBean;
    @BindView(R.id.tv_error)
    TextView tv_error;

    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    /**
     * Kept by isLoadingContent so the dialog text and the call action in showDialog can reach its
     * messages and phone.
     */
    private ReNewsDetailBean currentDetailBean;

    /**
     * Fixed ids compared against typeTv; checkedTypeId is also compared against the detail's
     * t0ids.
     */
    private String checkedTypeId = "1000002";
    private String gctjId = "999926163357126490";
    private String wzclId = "1000000";
    private String zbcqId = "1000001";

    @BindView(R.id.ll_part3)
    LinearLayout ll_part3;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.tv_go_choose)
    TextView tv_go_choose;


    @Override
    public void initView() {
        typeTv = getIntent().getStringExtra("search_type");
        typeName = getIntent().getStringExtra("search_name");
        // Falls back to a fixed default title when the name extra is absent or empty.
        tvMainTitle.setText(TextUtils.isEmpty(typeName) ? "列表" :typeName);

        ivBack.setVisibility(View.VISIBLE);
        tvSubTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setText("搜索");

        tvSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TypeNewsActivity.this, Search2Activity.class);
                // Passes the display name, not the type id typeTv, under the "search_type" key.
                intent.putExtra("search_type", typeName);
                startActivity(intent);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TypeNewsActivity.this.finish();
            }
        });

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        newsMoreRcy.setLayoutManager(manager);
        adapterNews = new NewsListAdapter(this, R.layout.rcy_item_news, null, newsMoreRcy);
        adapterNews.setOnCallBack(new NewsListAdapter.ONCallBack() {
            @Override
            public void onCallback(ReNewsBean bean, int position) {
                // The last argument follows the row's current state: ifsteel "0" sends "3", and
                // any other value, null included, sends "2".
                RSubscribtionBean rSubscribtionBean = new RSubscribtionBean(D.getInstance(mActivity).getString("req_token", ""), bean.id, bean.steelid,
                        "0".equals(bean.ifsteel) ? "3" : "2");
                Gson gson = new Gson();
                String data = gson.toJson(rSubscribtionBean);
                // Only the position and the JSON reach the presenter. The row itself is read back
                // by position later, as in updateTsdy.
                mPresenter.setTsDy(position, data);
            }
        });
        // The hot panel shows only for gctjId. The part-3 panel shows for wzclId, checkedTypeId or
        // zbcqId, and the label choice depends on wzclId alone.
        if(gctjId.equals(typeTv)){
            llHot.setVisibility(View.VISIBLE);
        } else {
            llHot.setVisibility(View.GONE);
        }
        if(wzclId.equals(typeTv) || checkedTypeId.equals(typeTv) || zbcqId.equals(typeTv)){
            ll_part3.setVisibility(View.VISIBLE);
            tv_go.setText(wzclId.equals(typeTv) ? "我关注的料型：":"我关注的类别：");
        } else {
            ll_part3.setVisibility(View.GONE);
        }

        tv_go_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TypeBelowActivity.startActivity(TypeNewsActivity.this, typeTv);
            }
        });

        adapterNews.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before branching, because getJsonData and the later callbacks recordData
                // and successNum read this field rather than the position.
                currentBean = adapterNews.getData().get(position);
                // checkedTypeId rows go through the contact check (getNumNews -> isLoadingContent),
                // as in SearchNewsActivity; the others open directly.
                if (checkedTypeId.equals(typeTv)) {
                    mPresenter.getNumNews(getJsonData());
                } else {
                    NewsDetailActivity.startActivity(TypeNewsActivity.this, currentBean.id, currentBean.steelid);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advanced before the request so showNewsList, reading the same field, appends.
                // For example, the first load-more moves page from 0 to 1 and its rows are added
                // after the first batch.
                page++;
                getData(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 first makes showNewsList replace the list and show it again if
                // errorData had hidden it.
                page = 0;
                getData(page);
            }
        });

        image_logo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so other handlers still receive it.
                return false;
            }
        });
    }

    public String getJsonData(){
        // The token comes from the preferences store under "req_token", or an empty string if none
        // is saved. currentBean must be set by a row tap.
        RNewsDetailBean detailBean = new RNewsDetailBean(D.getInstance(this).getString("req_token", ""),
                currentBean.id);
        Gson gson = new Gson();
        return gson.toJson(detailBean);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_type_news;
    }

    @Override
    public void initData() {
        // The banner request carries only the type id, unlike the list request. typeTv must
        // already have been read in initView.
        RSearchBean searchBean = new RSearchBean(typeTv);
        Gson gson = new Gson();
        String data = gson.toJson(searchBean);
        mPresenter.getBanner(data);

        // Uses the current page field; while it is still 0, showNewsList treats the result as a
        // first load and replaces the list.
        getData(page);
    }

    /**
     * The two extras become typeTv and typeName when initView reads them.
     */
    public static void startActivity(Context context, String typeStr, String name) {
        Intent intent = new Intent(context, TypeNewsActivity.class);
        intent.putExtra("search_type", typeStr);
        intent.putExtra("search_name", name);
        context.startActivity(intent);
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    public void getData(int page) {
        // The request uses the page argument, but showNewsList checks the page field. Callers keep
        // the two equal, as both refresh listeners do.
        RSearchBean searchBean = new RSearchBean(D.getInstance(mActivity).getString("req_token", ""), typeTv, page, pageSize, provinceid);
        Gson gson = new Gson();
        String data = gson.toJson(searchBean);
        mPresenter.getNewsList(data);
    }


    public void showNewsList(List<ReNewsBean> mList) {
        // Page 0 replaces the data and ends a pull-to-refresh; any later page is appended and ends
        // a load-more. For example, with pageSize 20 and full pages, page 2 adds rows 41 to 60.
        if (page == 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            tv_error.setVisibility(View.GONE);
            adapterNews.setNewData(mList);
            refreshLayout.finishRefresh();
        } else {
            adapterNews.addData(mList);
            refreshLayout.finishLoadMore();
        }
    }

    public void errorData(){
        // Hides the whole list container in favour of the error text. Only a page-0 result in
        // showNewsList shows it again.
        refreshLayout.setVisibility(View.GONE);
        tv_error.setVisibility(View.VISIBLE);
    }

    //banner
    public void showBanner(final List<ReBannerBean.Banners> bannerBeans) {
        // A null or empty list hides the banner and sets no adapter.
        if (bannerBeans == null || bannerBeans.size() == 0) {
            typeNewsBanner.setVisibility(View.GONE);
            return;
        }
        loadBanner(typeNewsBanner, bannerBeans);
        typeNewsBanner.setVisibility(View.VISIBLE);
    }

    public void loadBanner(final Banner banner, final List<ReBannerBean.Banners> bannerBeans) {
        // Each image is loaded with Glide and given rounded corners of radius 30 px.
        banner.setAdapter(new BannerImageAdapter<ReBannerBean.Banners>(bannerBeans) {
            @Override
            public void onBindView(BannerImageHolder holder, ReBannerBean.Banners data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data.url)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Reads the clicked item from the captured list by position rather than from the
                // data argument. An empty click_url only shows a toast; otherwise the banner's id,
                // not its URL, is passed on.
                String clickUrl = bannerBeans.get(position).click_url;
                if (TextUtils.isEmpty(clickUrl)) {
                    T.showShort(TypeNewsActivity.this, "当前轮播图未生成有效链接,敬请期待");
                    return;
                }
                BannerWebViewActivity.startActivitys(TypeNewsActivity.this, "详情", bannerBeans.get(position).id + "");
            }
        }).setIndicator(new RectangleIndicator(this))
                .setIndicatorRadius(0);
    }


    @Override
    public TypeNewsPresenter getPresenter() {
        return new TypeNewsPresenter();
    }


    // 根据详情的 remind 状态直接跳转、记录或弹出提示
    public void isLoadingContent(ReNewsDetailBean bean){
        // Stored before any branch so the dialogs opened below can read messages and phone.
        currentDetailBean = bean;
        // Nothing happens unless t0ids equals checkedTypeId. remind must be non-null on this path,
        // since equals is called on it.
        if(checkedTypeId.equals(bean.t0ids)){
            // When getAllVip is false the detail opens at once. When it is true, remind is
            // dispatched: "1" and "11" record directly, "2" opens dialog "4", "3" opens "3", "4"
            // opens "5", and "6" to "10" open the same code. Any other value does nothing.
            if(!bean.getAllVip()){
                NewsDetailActivity.startActivity(TypeNewsActivity.this, currentBean.id,
                        false, currentBean.steelid);
            } else {
                if(bean.remind.equals("1")){
                    recordData();
                } else if(bean.remind.equals("2")){
                    showDialog("4");
                } else if(bean.remind.equals("3")){
                    showDialog("3");
                } else if(bean.remind.equals("4")){
                    showDialog("5");
                } else if(bean.remind.equals("6")){
                    showDialog("6");
                } else if(bean.remind.equals("7")){
                    showDialog("7");
                } else if(bean.remind.equals("8")){
                    showDialog("8");
                } else if(bean.remind.equals("9")){
                    showDialog("9");
                } else if(bean.remind.equals("10")) {
                    showDialog("10");
                } else if(bean.remind.equals("11")){
                    recordData();
                }
            }
        }
    }

    public void recordData(){
        // Builds the record request from the tapped row's id, the token, typeTv and a fixed "2",
        // so currentBean must already be set.
        RNewsDetailBean detailBean = new RNewsDetailBean(currentBean.id,  D.getInstance(this).getString("req_token", ""),
                typeTv, "2");
        Gson gson = new Gson();
        mPresenter.callPhoneState(gson.toJson(detailBean));
    }

    public void successNum(){
        // Opens the tapped row's detail through currentBean, so it only makes sense after a tap
        // has started the request chain.
        NewsDetailActivity.startActivity(this, currentBean.id, currentBean.steelid);
    }

    public void showDialog(String status){
        // Text stays empty for any status outside "3" to "10". Inside that range it is the
        // detail's messages, followed by the phone when one is present.
        String text = "";
        if("3".equals(status)||"4".equals(status) || "5".equals(status)|| "6".equals(status)|| "7".equals(status)|| "8".equals(status)
        || "9".equals(status)|| "10".equals(status)){
            text = currentDetailBean.messages + (TextUtils.isEmpty(currentDetailBean.phone)?"":currentDetailBean.phone);
        }
        new DialogUtil(this).showDialog(new DialogUtil.ConfirmClick() {
            @Override
            public void onClick() {
                // On confirm, "3", "4", "7", "8" and "9" record; "10" opens a call dialog for the
                // detail's phone; "5" and "6" take no action.
                if("3".equals(status)){
                    recordData();
                } else if("4".equals(status)){
                    recordData();
                } else if("5".equals(status)){
                } else if("6".equals(status)){
                } else if("7".equals(status)|| "8".equals(status)||"9".equals(status)){
                    recordData();
                } else if("10".equals(status)){
                     new DialogUtil(TypeNewsActivity.this).showCallPhone(currentDetailBean.phone);
                }
            }

            @Override
            public void onCancelClick() {
                if("3".equals(status)||"4".equals(status)) {
                } else if("5".equals(status)){
                }
            }
        }, text);

    }

    public void errorView(int code, String msg) {
        // Only code -99 gets a response here: a dialog whose confirm opens the login screen. Every
        // other code is ignored.
        if(code == -99){
            new DialogUtil(this).showDialog(new DialogUtil.ConfirmClick() {
                @Override
                public void onClick() {
                    LoginActivity.startLoginActivity(TypeNewsActivity.this);
                }
                @Override
                public void onCancelClick() {}
            },"登录后，可查看信息，请登录");
        }
    }

    public void updateTsdy(int position) {
        // Toggles the row's flag: "0" becomes "1", and any other value becomes "0". Then only that
        // row is redrawn.
        if ("0".equals(adapterNews.getData().get(position).ifsteel)) {
            adapterNews.getData().get(position).ifsteel = "1";
        } else {
            adapterNews.getData().get(position).ifsteel = "0";
        }
        adapterNews.notifyItemChanged(position);
    }

    /**
     * Both province and city results are accepted with empty bodies, so they change nothing on
     * this screen.
     */
    public void showProvice(List<ProviceBean> list, boolean firstOpen) {}
    public void successCityList(List<ReCityBean> list) { }

}
