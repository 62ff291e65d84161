/*
 * Builds the home screen from several independently loaded sections: an image banner, an ad
 * banner, a marquee notice, a paged icon grid, an auto-scrolling hot-news ticker and a paged news
 * list. initData sends JSON requests through HomePresenter, and the results come back through the
 * public show and success methods, which fill the adapters and start the timers. Three timed or
 * scroll-driven mechanisms share this fragment's state: a Handler runnable that flips icon-grid
 * pages, an Rx interval that advances the ticker, and the scroll listener that swaps the news
 * header for a pinned copy. Lifecycle and visibility callbacks start and stop the timers, and the
 * EventBus register in initView must stay paired with the unregister in onDestroy.
 */
package com.belvelin.sxapp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.BannerWebViewActivity;
import com.belvelin.sxapp.activity.GusetLoveActivity;
import com.belvelin.sxapp.activity.HistoryAndHotActivity;
import com.belvelin.sxapp.activity.LoginActivity;
import com.belvelin.sxapp.activity.MathActivity;
import com.belvelin.sxapp.activity.NewsDetailActivity;
import com.belvelin.sxapp.activity.NewsMoreActivity;
import com.belvelin.sxapp.activity.QuotesAddActivity;
import com.belvelin.sxapp.activity.QuotesCountActivity;
import com.belvelin.sxapp.activity.QuotesPushActivity;
import com.belvelin.sxapp.activity.ScrapBase2Activity;
import com.belvelin.sxapp.activity.TypeNewsActivity;
import com.belvelin.sxapp.activity.TypeNewsGCTJActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.NewsListAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.adapter.grid.MyGridViewAdapter;
import com.belvelin.sxapp.adapter.grid.MyViewPagerAdapter;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.GongGaoBean;
import com.belvelin.sxapp.bean.HotNewsBean;
import com.belvelin.sxapp.bean.RBannerBean;
import com.belvelin.sxapp.bean.RHotNewsBean;
import com.belvelin.sxapp.bean.RNewsBean;
import com.belvelin.sxapp.bean.RSubscribtionBean;
import com.belvelin.sxapp.bean.ReBannerBean;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.bean.ReNewsBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.presenter.HomePresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.GlideLoader;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.AutoLoadRecyclerView;
import com.belvelin.sxapp.view.AutoLoadScrollView;
import com.belvelin.sxapp.view.AutoScorllAdapter;
import com.belvelin.sxapp.view.AutoScrollManager;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<MainActivity, HomePresenter> implements AutoLoadScrollView.ScrollViewListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.autoLoadScrollView)
    AutoLoadScrollView scrollView;
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.home_recyclerView)
    RecyclerView homeRecyclerView;
    @BindView(R.id.home_recyclerView_news)
    RecyclerView homeRecyclerViewNews;

    @BindView(R.id.ll_news)
    RelativeLayout llNews;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.news_more)
    TextView newsMore;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.img_show)
    ImageView img_show;
    @BindView(R.id.marTv)
    MarqueeView marTv;
    @BindView(R.id.tv_push)
    TextView tvPush;
    @BindView(R.id.ll_news_top)
    LinearLayout llNewsTop;
    @BindView(R.id.money_top)
    TextView moneyTop;
    @BindView(R.id.gg_banner)
    Banner gg_banner;
    @BindView(R.id.viewPager2)
    ViewPager viewPager2;
    @BindView(R.id.points)
    ViewGroup points;
    @BindView(R.id.tv_gonggao)
    TextView tv_gonggao;
    @BindView(R.id.hot_ll)
    LinearLayout hot_ll;
    @BindView(R.id.hot_view_top)
    View hot_view_top;
    @BindView(R.id.hot_view_bottom)
    View hot_view_bottom;
    @BindView(R.id.tv_scroll)
    RecyclerView tv_scroll;

    /**
     * Icons per grid page; with 23 icons, initViewPager makes ceil(23/10) = 3 pages, and the last
     * page holds 3 icons.
     */
    private int mPageSize = 10;//每页显示的最大的数量

    /**
     * Only onPageSelected updates this; grid click handlers use it to turn a position within one
     * page into an index into the full icon list.
     */
    private int currentPage;// 当前页面
    private int totalPage;   //总的页数
    /**
     * One indicator per grid page, sized and filled in initViewPager and recoloured by
     * setImageBackground.
     */
    private ImageView[] ivPoints; //小圆点图片的集合
    private BaseAdapter<ReIconListBean> adapter;
    /**
     * The img_show click handler reads this and opens a page only when it is non-null.
     */
    private ReBannerBean.Banners banners;

    private List<View> viewPagerList;

    /**
     * Top of the inline news header, captured on every layout pass and compared with the scroll
     * offset in onScrollChanged.
     */
    private int llNewsHeight;
    private NewsListAdapter adapterNews;
    private List<ReIconListBean> listDatas;
    private List<ReIconListBean> listIcon;
    /**
     * Set by pull-to-refresh so that the next showNewsList call ends the refresh animation.
     */
    private boolean isRefresh;
    private BaseAdapter mAdapter;

    /**
     * Subscription that drives the hot-news ticker; it is non-null only while the ticker runs.
     */
    private Disposable disposable;
    private LinearLayoutManager autoManager;
    private Runnable runnable;
    private long currentALong;
    private int rcyShowPosition;
    /**
     * Page 0 replaces the news list, and any later page is appended to it.
     */
    private int page;//资讯页码，从0开始

    @Override
    public void initView() {
        //注册事件传递
        EventBus.getDefault().register(this);
        // Scroll events go to onScrollChanged, which swaps the inline and pinned news headers.
        scrollView.setScrollViewListener(this);
        // Paging is driven by the scroll view's own load-more callback, so the refresh layout only
        // handles pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flag and page reset must happen before the request, so that the response
                // ends the spinner and replaces the list instead of appending to it.
                isRefresh = true;
                page = 0;
                // A refresh reloads only the news list and the hot-news ticker; the banners, the
                // grid and the notice keep their data.
                getData();
                getHotNewsList();
            }
        });
        //滑到底部加载下一页资讯
        scrollView.setOnLoadMoreListener(new AutoLoadRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request because getData reads the field when
                // it builds the request.
                page++;
                getData();
            }
        });
        // A TextView only runs a marquee ellipsize animation while it is selected or focused.
        tv_gonggao.setSelected(true);
        money.setOnClickListener(this);
        moneyTop.setOnClickListener(this);

        tvSearch.setOnClickListener(this);
        newsMore.setOnClickListener(this);
        tvPush.setOnClickListener(this);
        img_show.setVisibility(View.GONE);
        img_show.setOnClickListener(this);
        // Banner pages switch every 5000 ms.
        homeBanner.setLoopTime(5000);

        //获取资讯栏相对于父布局顶部的距离
        llNews.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llNewsHeight = llNews.getTop();
            }
        });
        // Five icons per row.
        homeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // The adapter starts with no data. Items with an empty id are local toggle entries that
        // show a built-in more or fold icon, and every other item loads its remote image.
        adapter = new BaseAdapter<ReIconListBean>(R.layout.home_rcy_item, null, homeRecyclerView, false) {
            @Override
            public void bind(ViewHolder holder, ReIconListBean o) {
                if (TextUtils.isEmpty(o.id)) {
                    holder.setText(R.id.icon_tv, o.name);
                    ImageView view = holder.getView(R.id.icon_show);
                    if (o.name.equals("更多")) {
                        view.setImageResource(R.mipmap.home_more);
                    } else {
                        view.setImageResource(R.mipmap.home_zhedie);
                    }
                } else {
                    holder.setText(R.id.icon_tv, o.name);
                    GlideLoader.setImage(getContext(), o.image, holder.getView(R.id.icon_show));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries with an empty id toggle the grid between full and folded. This path
                // needs listIcon to hold at least ten entries.
                ReIconListBean bean = (ReIconListBean) adapter.getData().get(position);
                if (TextUtils.isEmpty(bean.id)) {
                    if (bean.name.equals("更多")) {
                        // When expanding, slot 9 becomes the fold entry and the whole list is
                        // shown.
                        listIcon.set(9, new ReIconListBean("", "折叠"));
                        adapter.setNewData(listIcon);
                    } else {
                        listIcon.set(9, new ReIconListBean("", "更多"));
                        // When folding, slot 9 goes back to the more entry and only the first ten
                        // items are shown, which is two rows of five.
                        List<ReIconListBean> childs = listIcon.subList(0, 10);
                        adapter.setNewData(childs);
                    }
                } else {
                    // These fixed ids send the user to dedicated screens instead of the generic
                    // handling.
                    if ("999959916673852410".equals(bean.id)) {
                        ScrapBase2Activity.startBaseActivity(mActivity, bean.id);
                    } else if ("999995311154609327".equals(bean.id)) {
                        // Without the req_token value read through D, a dialog offers the login
                        // screen; with it, the statistics screen opens.
                        String token = D.getInstance(getContext()).getString("req_token", "");
                        if (TextUtils.isEmpty(token)) {
                            new DialogUtil(getContext()).showDialog(new DialogUtil.ConfirmClick() {
                                @Override
                                public void onClick() {
                                    LoginActivity.startLoginActivity(getContext());
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            }, "登录后，可查看信息，请登录");
                        } else {
                            QuotesCountActivity.startActivity(getContext());
                        }
                    } else {
                        if (1 == bean.state) {
                            String token = D.getInstance(mActivity).getString("req_token", "");
                            BannerWebViewActivity.startActivitys(mActivity, bean.name, (bean.weburl.contains("http") ? bean.weburl : "https://" + bean.weburl) + "?token=" + token, true);
                        } else {
                            // All other items open a category news list for that id and name.
                            TypeNewsActivity.startActivity(getContext(), bean.id, bean.name);
                        }
                    }
                }

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        homeRecyclerViewNews.setLayoutManager(manager);
        adapterNews = new NewsListAdapter(mActivity, R.layout.rcy_item_news, null, homeRecyclerViewNews);
        adapterNews.setOnCallBack(new NewsListAdapter.ONCallBack() {
            @Override
            public void onCallback(ReNewsBean bean, int position) {
                // Subscription toggle for a news row: a row with ifsteel "0" sends type "3", and
                // any other value sends "2". The row position goes along with the request so the
                // result can be applied to that row, as updateTsdy does.
                RSubscribtionBean subscribteBean = new RSubscribtionBean(D.getInstance(mActivity).getString("req_token", ""), bean.id, bean.steelid, "0".equals(bean.ifsteel) ? "3" : "2");
                String json = new Gson().toJson(subscribteBean);
                mPresenter.setTsDy(position, json);
            }
        });
        adapterNews.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the article detail with the row's id and steelid.
                ReNewsBean bean = adapterNews.getData().get(position);
                NewsDetailActivity.startActivity(getContext(), bean.id, bean.steelid);
            }
        });

        //初始化滚动列表
        initScololerItem();


    }
    /**
     * Flips the icon grid one page forward, wrapping around to the first page. With 3 pages the
     * order is 0, 1, 2, 0. Math.max keeps a page count of 0 from causing a modulo by zero. Each
     * call replaces the runnable field, and restartViewPager and stopViewPagerScroller act on
     * whatever runnable is stored there.
     */
    public void autoScroller(int pageCount){
        runnable = new Runnable() {
            @Override
            public void run() {
                int currentIndex = (viewPager2.getCurrentItem() + 1) % Math.max(pageCount, 1);
                viewPager2.setCurrentItem(currentIndex);
                // Handler循环
                handler.postDelayed(this, 6000);
            }
        };
        // 第一次延迟两秒执行
        handler.postDelayed(runnable,2000);
    }

    /**
     * Sets up the vertical hot-news ticker that startAuto scrolls.
     */
    public void initScololerItem() {
        autoManager = new AutoScrollManager(mActivity);
        autoManager.setOrientation(RecyclerView.VERTICAL);
        tv_scroll.setLayoutManager(autoManager);
        mAdapter = new AutoScorllAdapter(R.layout.auto_scroller_item,null,tv_scroll);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions can exceed the data length, so the position is reduced modulo
                // the data size. With 4 items, position 9 opens item 1.
                int index = position % mAdapter.getData().size();
                HotNewsBean bean = (HotNewsBean) mAdapter.getData().get(index);
                NewsDetailActivity.startActivity(getContext(), bean.newsid, bean.steelid);
            }
        });
        tv_scroll.setAdapter(mAdapter);
    }

    /**
     * 启动
     */
    public void startAuto() {
        // Stops any running interval first, so repeated calls from each hot-news response and each
        // visibility change never stack timers.
        stopAuto();
        // The first tick comes after 1 s and then one every 3 s. The timer runs on the io
        // scheduler, and ticks are delivered on the main thread because they move views.
        disposable = Observable.interval(1, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            // Each tick scrolls to one past the first visible row. The exception
                            // is caught so that one failed tick cannot end the subscription
                            // through onError.
                            int position = autoManager.findFirstVisibleItemPosition();
                            tv_scroll.smoothScrollToPosition(position + 1);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 停止
     */
    public void stopAuto() {
        // Safe to call repeatedly; clearing the field lets startAuto start over.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }


    //设置沉浸式状态栏
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // White status bar with dark icons, and a black navigation bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomePresenter getPresenter() {
        return new HomePresenter();
    }

    /**
     * Sends five independent requests. Their responses come back separately through the show and
     * success methods, so the sections fill in whatever order they arrive.
     */
    @Override
    public void initData() {
        //请求banner
        RBannerBean rBannerBean = new RBannerBean("banner_index");
        String json = new Gson().toJson(rBannerBean);
        mPresenter.getBanner(json);
        //请求宫格
        RequestBean bean = new RequestBean();
        // The grid, ad banner and notice requests all reuse the same JSON built from a default
        // RequestBean.
        String requestJson = new Gson().toJson(bean);
        mPresenter.getList(requestJson);
        //请求首页资讯列表
        getData();
        //请求banner广告
        mPresenter.getBannerGG(requestJson);
        //请求走马灯
        mPresenter.getGongGao(requestJson);
        //请求热门数据
        getHotNewsList();
    }

    public void getHotNewsList() {
        // The request carries the token, which is why onGetMessage asks again after a login.
        RHotNewsBean bean = new RHotNewsBean(D.getInstance(getContext()).getString("req_token", ""));
        String json = new Gson().toJson(bean);
        mPresenter.getHotNews(json);
    }

    public void getData() {
        // Asks for 20 items per page; showNewsList uses the same 20 to decide whether more pages
        // exist.
        RNewsBean bean = new RNewsBean(D.getInstance(getContext()).getString("req_token", ""), page, 20);
        String json = new Gson().toJson(bean);
        mPresenter.getNewsList(json);
    }

    public void showBanner(List<ReBannerBean.Banners> bannerBeanList) {
        // Only null hides the banner; an empty list still shows it.
        if (bannerBeanList == null) {
            homeBanner.setVisibility(View.GONE);
        } else {
            homeBanner.setVisibility(View.VISIBLE);
            loadBanner(homeBanner, bannerBeanList);
        }
    }

    public void successGongGao(GongGaoBean bean) {
        marTv.setVisibility(View.VISIBLE);
        marTv.setContent(bean.message);
    }

    public void successHotNews(List<HotNewsBean> listData) {

        // The section and its two dividers are hidden when the list is null or empty, but the
        // adapter still receives the list and the ticker still starts.
        hot_ll.setVisibility((listData == null || listData.size() == 0) ? View.GONE : View.VISIBLE);
        hot_view_top.setVisibility((listData == null || listData.size() == 0) ? View.GONE : View.VISIBLE);
        hot_view_bottom.setVisibility((listData == null || listData.size() == 0) ? View.GONE : View.VISIBLE);
        mAdapter.setNewData(listData);
        startAuto();
    }



    public void showIconList(List<ReIconListBean> listData) {
        initViewPager(listData);
    }

    public void showNewsList(List<ReNewsBean> listData) {
        // Only a pull-to-refresh sets the flag, so load-more responses leave the refresh layout
        // alone.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            isRefresh = false;
        }
        // On page 0 the data is replaced even when the list is null. Later pages are appended only
        // when non-null.
        if (page == 0) {
            adapterNews.setNewData(listData);
        } else if (listData != null) {
            adapterNews.addData(listData);
        }
        //不满一页就没有更多了
        scrollView.setLoadEnable(listData != null && listData.size() >= 20);
    }

    public void showBannerGG(List<ReBannerBean.Banners> bannerBeanList) {
        // Same rule as the top banner: null hides the ad banner.
        if (bannerBeanList != null) {
            gg_banner.setVisibility(View.VISIBLE);
            loadBanner(gg_banner, bannerBeanList);
        } else {
            gg_banner.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a banner with images that have 30 px rounded corners. The lifecycle observer ties its
     * auto-play to this fragment. A click on an item with no click_url shows a toast; otherwise it
     * opens the web view, passing the item's id as text.
     */
    public void loadBanner(Banner banner, List<ReBannerBean.Banners> bannerBeanList) {
        banner.setAdapter(new BannerImageAdapter<ReBannerBean.Banners>(bannerBeanList) {
            @Override
            public void onBindView(BannerImageHolder holder, ReBannerBean.Banners data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data.url)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);

            }
        })
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The list passed in is captured here, and the click position indexes into
                        // it.
                        if (TextUtils.isEmpty(bannerBeanList.get(position).click_url)) {
                            T.showShort(getContext(), "当前轮播图未生成有效链接,敬请期待");
                        } else {
                            BannerWebViewActivity.startActivitys(getContext(), "详情", bannerBeanList.get(position).id + "");
                        }

                    }
                })
                .setIndicator(new RectangleIndicator(getContext()))
                .setIndicatorRadius(0);
    }

    @Override
    public void onScrollChanged(AutoLoadScrollView scrollView, int x, int y, int oldX, int oldY) {
        // With llNewsHeight at 800, y = 799 keeps the inline header and y = 800 hides it and shows
        // the pinned copy at the top.
        if (y >= llNewsHeight) {
            llNews.setVisibility(View.GONE);
            llNewsTop.setVisibility(View.VISIBLE);
        } else {
            llNews.setVisibility(View.VISIBLE);
            llNewsTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // money and money_top do the same thing because the inline and the pinned header each have
        // one.
        switch (v.getId()) {
            case R.id.img_show:
                if (banners != null) {
                    BannerWebViewActivity.startActivitys(mActivity, "详情", banners.id + "");
                }
                break;
            case R.id.tv_search://搜索界面
                Intent intent = new Intent(getContext(), HistoryAndHotActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.news_more:
                Intent moreIntent = new Intent(getContext(), NewsMoreActivity.class);
                getContext().startActivity(moreIntent);
                break;
            case R.id.money_top:
            case R.id.money:
                QuotesAddActivity.startActivity(getContext());
                break;
            case R.id.tv_push:
                QuotesPushActivity.startActivity(getContext());
                break;
        }
    }

    /**
     * 接收登录成功的消息
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean bean) {
        // Delivered on the main thread after a login event; reloads hot news with the new token.
        getHotNewsList();
    }

    @Override
    public void onDestroy() {
        // Stops the ticker interval, and unregisters the subscriber that initView registered.
        super.onDestroy();
        //停止轮播
        stopAuto();
        //注销事件传递的解绑
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hidden: both the grid page flipper and the ticker stop.
        if (!isVisibleToUser) {//不展示
            stopViewPagerScroller();
            stopAuto();
            int position = rcyShowPosition;
            rcyShowPosition = Integer.valueOf(String.valueOf(position + currentALong));
        } else {//展示
            // Shown again: both restart, and startAuto first disposes any interval that is still
            // running.
            restartViewPager();
            startAuto();
        }
    }


    //暂停轮播
    @Override
    public void onPause() {
        // Pause and resume only cover the grid flipper; the ticker is handled by
        // setUserVisibleHint and onDestroy.
        super.onPause();
        stopViewPagerScroller();
    }

    //开启轮播
    @Override
    public void onResume() {
        super.onResume();
        restartViewPager();
    }

    /**
     * 开启轮播
     */
    public void restartViewPager() {
        // Removing the callback before posting keeps the loop from doubling. post runs the
        // runnable at once, so the page advances right away and then every 6 s.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    /**
     * 停止轮播
     */
    public void stopViewPagerScroller() {
        // Removes only when the runnable is actually queued.
        if (handler != null && handler.hasCallbacks(runnable)) {
            try {
                handler.removeCallbacks(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flips the row's ifsteel between "0" and "1", and any other value becomes "0". The whole list
     * is then rebound.
     */
    public void updateTsdy(int position) {
        if ("0".equals(adapterNews.getData().get(position).ifsteel)) {
            adapterNews.getData().get(position).ifsteel = "1";
        } else {
            adapterNews.getData().get(position).ifsteel = "0";
        }
        adapterNews.notifyDataSetChanged();
    }

    //================================================================宫格开始
    private Handler handler = new Handler();

    /**
     * Builds one GridView page per mPageSize icons, each backed by MyGridViewAdapter with its page
     * index, plus a row of indicator dots with the first one marked as selected.
     */
    public void initViewPager(List<ReIconListBean> listDatas) {
        // 将要分页显示的View装入数组中
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);

        //得到总的页数
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
        // The flipper is armed before the pages exist; its first run is 2 s later.
        autoScroller(totalPage);
        //每一页填充一个Gridview
        viewPagerList = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            //每个页面都是inflate出一个新实例
            GridView gridView = (GridView) layoutInflater.inflate(R.layout.grid_view_item, viewPager2, false);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(new MyGridViewAdapter(mActivity, listDatas, i, mPageSize));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // --实际的position需要+页面*页大小
                    int realPosition = position + currentPage * mPageSize;
                    ReIconListBean bean = listDatas.get(realPosition);
                    // Routes by fixed id, handling more ids than the RecyclerView grid. Items with
                    // no id match fall through to the state check at the end.
                    if ("999959916673852410".equals(bean.id)) {
                        ScrapBase2Activity.startBaseActivity(mActivity, bean.id);
                    } else if ("999957965790158243".equals(bean.id)) {
                        GusetLoveActivity.startActivity(mActivity);
                    }  else if ("999926163357126490".equals(bean.id)) {
                        TypeNewsGCTJActivity.startActivity(getContext(), bean.id, bean.name);
                    } else if ("999937241349071265".equals(bean.id)) {
                        MathActivity.startBaseActivity(mActivity);
                    } else if ("999995311154609327".equals(bean.id)) {//企业报价统计
                        String token = D.getInstance(getContext()).getString("req_token", "");
                        if (TextUtils.isEmpty(token)) {
                            new DialogUtil(getContext()).showDialog(new DialogUtil.ConfirmClick() {
                                @Override
                                public void onClick() {
                                    LoginActivity.startLoginActivity(getContext());
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            }, "登录后，可查看信息，请登录");
                        } else {
                            QuotesCountActivity.startActivity(getContext());
                        }
                    } else if ("999907936162548370".equals(bean.id)) {//企业报价发布
                        QuotesPushActivity.startActivity(getContext());
                    } else {
                        if (1 == bean.state) {
                            String token = D.getInstance(mActivity).getString("req_token", "");
                            BannerWebViewActivity.startActivitys(mActivity, bean.name, (bean.weburl.contains("http") ? bean.weburl : "https://" + bean.weburl) + "?token=" + token, true);
                        } else {
                            TypeNewsActivity.startActivity(getContext(), bean.id, bean.name);
                        }
                    }
                }
            });
            viewPagerList.add(gridView);
        }
        viewPager2.setAdapter(new MyViewPagerAdapter(viewPagerList));

        // 设置原点指示图片
        ivPoints = new ImageView[totalPage];
        //循环加入原点图片
        for (int i = 0; i < ivPoints.length; i++) {
            ImageView imageView = new ImageView(mActivity);
            // Dots are 10 x 10 px with 20 px margins on both sides.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(10, 10);
            imageView.setLayoutParams(layoutParams);
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.points_red);
            } else {
                imageView.setBackgroundResource(R.mipmap.points_green);
            }
            ivPoints[i] = imageView;
            //加入小圆点
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pointParams.leftMargin = 20;
            pointParams.rightMargin = 20;
            points.addView(imageView, pointParams);
        }
        // Needed so onPageSelected can update the dots and currentPage, which click mapping
        // depends on.
        viewPager2.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置底部小点选中状态
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Recolours the dots and records the page for the grid click handlers.
        setImageBackground(position);
        currentPage = position;
    }

    /**
     * 设置选中状态
     * 这里当前页和选中下标相同，选中为红色图标，否则绿色图标
     *
     * @param selectitem
     */
    private void setImageBackground(int selectitem) {
        // Every dot is reset on each call, so exactly one stays marked as selected.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectitem) {
                ivPoints[i].setBackgroundResource(R.mipmap.points_red);
            } else {
                ivPoints[i].setBackgroundResource(R.mipmap.points_green);
            }
        }
    }
}
