/*
 * Reads its type from the arguments in initView and sets up the news list there; initData then
 * asks the presenter for both the count and the news, each request body a JSON string made by
 * Gson. setData and setNewsData take the results. Both touch views and the adapter made in
 * initView, so they must come after it. One QuotesCountBean carries both days, and each instance
 * picks its half by type, so a 今日 fragment and a 昨日 fragment can be given the same object.
 */
package com.belvelin.sxapp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.QuotesCountActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.NewsBean;
import com.belvelin.sxapp.bean.QuotesCountBean;
import com.belvelin.sxapp.bean.QuotesNewsBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.presenter.QuotesCountPresenter;

import java.util.List;

/**
 * 趋势图: 某一天的涨跌统计(上涨、持平、下跌品种的比例和品种数)及行情分析资讯.
 * getInstance(0) 显示今日(最近一个收盘日), getInstance(1) 显示昨日.
 */
public class QuotesCountFragment extends BaseFragment<QuotesCountActivity, QuotesCountPresenter> {

    /**
     * 行情分析栏目id, 资讯列表按它取.
     */
    private static final String QUOTES_NEWS_ID = "1000003";

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.tv_ping)
    TextView tvPing;
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.view_up)
    View viewUp;
    @BindView(R.id.view_ping)
    View viewPing;
    @BindView(R.id.view_down)
    View viewDown;
    @BindView(R.id.rcy_news)
    RecyclerView rcyNews;

    /**
     * 0 今日, 1 昨日.
     */
    private int type;
    private BaseAdapter<NewsBean> adapterNews;

    /**
     * The type travels in the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static QuotesCountFragment getInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        QuotesCountFragment fragment = new QuotesCountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes_count;
    }

    @Override
    public void initView() {
        // Needs the Bundle set by getInstance; a Bundle without the key gives 0, the 今日 page.
        type = getArguments().getInt("type");

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyNews.setLayoutManager(manager);
        // With nested scrolling off, the RecyclerView takes no part in a parent's nested scroll.
        rcyNews.setNestedScrollingEnabled(false);
        // Starts with null data; the rows are filled by setNewsData.
        adapterNews = new BaseAdapter<NewsBean>(R.layout.rcy_item_quotes_count_news, null, rcyNews, true) {
            @Override
            public void bind(ViewHolder holder, NewsBean item) {
                holder.setText(R.id.title_news, item.title)
                        .setText(R.id.news_date, item.datetime);
            }
        };
    }

    @Override
    public void initData() {
        Gson gson = new Gson();
        // Both requests go out together and nothing here orders their answers, so setData and
        // setNewsData may run in either order.
        mPresenter.getQuotesCount(gson.toJson(new RequestBean()));
        mPresenter.getNewsMsg(gson.toJson(new QuotesNewsBean(QUOTES_NEWS_ID)));
    }

    @Override
    public QuotesCountPresenter getPresenter() {
        return new QuotesCountPresenter();
    }

    /**
     * 统计结果: 今日页取 today, 昨日页取 yesterday; 没有昨日的统计时显示暂无数据.
     */
    public void setData(QuotesCountBean data) {
        // The same data object serves both pages; for example, type 1 reads data.yesterday.
        QuotesCountBean.QuotesCount2Bean bean = type == 0 ? data.today : data.yesterday;
        if (bean == null) {
            // Only the date line changes; the other texts and the bars keep whatever they showed
            // before.
            tvDate.setText("暂无数据");
            return;
        }
        tvDate.setText(bean.createtime + " 涨跌统计");
        tvTotal.setText("共" + bean.total + "个品种");
        tvUp.setText("上涨 " + bean.bfup + "%");
        tvPing.setText("持平 " + bean.bfping + "%");
        tvDown.setText("下跌 " + bean.bfdown + "%");
        // 比例条的长度按百分比
        setBar(viewUp, bean.bfup);
        setBar(viewPing, bean.bfping);
        setBar(viewDown, bean.bfdown);
    }

    private void setBar(View bar, float percent) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bar.getLayoutParams();
        // The percentage becomes the bar's LinearLayout weight, and the row's spare width is
        // shared by weight. Bars of 50, 10 and 20 therefore get 50/80, 10/80 and 20/80 of it when
        // the weights sum to 80.
        params.weight = percent;
        // setLayoutParams is needed so the bar is laid out again with the new weight.
        bar.setLayoutParams(params);
    }

    public void setNewsData(List<NewsBean> list) {
        adapterNews.setNewData(list);
    }
}
