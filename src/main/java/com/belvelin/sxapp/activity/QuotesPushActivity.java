/*
 * Shows a paged list of pushed items in a pull-to-refresh list. initView sets up the list and the
 * refresh listeners. initData and each listener call getData, which sends a token-and-page request
 * to the presenter, and results are displayed through showNewsList or errorView. The page field is
 * the shared state: refresh resets it to 0, load-more increments it, showNewsList reads it to
 * choose between replacing and appending rows, and errorView rolls back a failed load-more. The
 * activity registers with EventBus in initView and unregisters in onDestroy, so a relogin event
 * can trigger a reload.
 */
package com.belvelin.sxapp.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.RNewsBean;
import com.belvelin.sxapp.bean.RePushBean;
import com.belvelin.sxapp.presenter.QuotesPushPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.T;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情推送
 */

public class QuotesPushActivity extends BaseActivity<QuotesPushPresenter> {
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
     * Created in initView with no initial data; showNewsList is what fills or extends it.
     */
    private BaseAdapter<RePushBean.RePushBean2> adapterNews;
    /**
     * Zero-based index of the latest request, shared by the listeners, showNewsList and errorView.
     * It must be set before getData is called, because showNewsList reads this field rather than
     * the page that was requested.
     */
    private int page = 0;
    /**
     * Rows asked for per page; sent with every request.
     */
    private int pageSize = 20;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_error)
    LinearLayout llError;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quotes_push;
    }

    @Override
    public QuotesPushPresenter getPresenter() {
        return new QuotesPushPresenter();
    }

    /**
     * Opens this screen from any context without extras.
     */
    public static void startActivity(final Context context) {
        Intent intent = new Intent(context, QuotesPushActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy; this registration is what lets onGetMessage
        // receive relogin events.
        EventBus.getDefault().register(this);//绑定要订阅该EventBus的事件
        tvMainTitle.setText("数据推送");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //新闻页面
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        newsMoreRcy.setLayoutManager(manager);
        //新闻详情列表
        adapterNews = new BaseAdapter<RePushBean.RePushBean2>(R.layout.rcy_item_news2,
                null, newsMoreRcy, true) {

            @Override
            public void bind(ViewHolder holder, final RePushBean.RePushBean2 item) {

                // The row's position is found by looking the item up in the adapter data, so the
                // first row hides its top divider and every later row shows it.
                int position = adapterNews.getData().indexOf(item);
                // The date text uses the item's own color string when one is present and falls
                // back to grey #888888 when it is empty.
                ImageView newsImg = holder.getView(R.id.news_img);
                View view_line_top = holder.getView(R.id.view_line_top);

                if (position == 0) {
                    view_line_top.setVisibility(View.INVISIBLE);
                } else {
                    view_line_top.setVisibility(View.VISIBLE);
                }

                //新闻ViewHolder
                holder.setText(R.id.title_news, item.content)//新闻标题
                        .setTextColor(R.id.news_date, Color.parseColor(TextUtils.isEmpty(item.color) ? "#888888" : item.color))//新闻来源
                        .setText(R.id.news_date, item.date);

                //复制
                holder.getView(R.id.title_news).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Long-pressing the title copies the item's full content and returns true,
                        // so the press is consumed.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(item.content);//将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                        T.showShort(QuotesPushActivity.this, "复制成功");

                        return true;
                    }
                });
            }
        };

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance first, then request. For example, from page 0 this asks for page 1, and
                // showNewsList appends because the field now holds 1.
                page += 1;
                getData(page);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes showNewsList replace the list instead of appending.
                page = 0;
                getData(page);
            }
        });

    }

    @Override
    public void initData() {
        //获取新闻列表
        getData(page);
    }

    /**
     * Builds the request from the stored token (an empty string if none), the given page and
     * pageSize, serializes it with Gson and hands the JSON string to the presenter.
     */
    public void getData(int page){
        //发送请求
        RNewsBean rNewsBean = new RNewsBean(D.getInstance(this).getString("req_token", ""), page, pageSize);
        Gson gson = new Gson();
        String json = gson.toJson(rNewsBean);
        mPresenter.getNewsList(json);
    }

    /**
     * Hides the error panel and shows the list. Then the page field decides: 0 replaces the
     * adapter data and ends the refresh animation, while any higher page appends the rows and ends
     * the load-more animation.
     */
    public void showNewsList(List<RePushBean.RePushBean2> beanList) {
        llError.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (page == 0) {
            adapterNews.setNewData(beanList);
            refreshLayout.finishRefresh();
        } else {
            adapterNews.addData(beanList);
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 错误显示
     *
     * @param code
     * @param message
     */
    public void errorView(int code, String message) {
        // A failed load-more is undone, so the next one asks for the same page again.
        if (page > 0) {
            page -= 1;
            refreshLayout.finishLoadMore();
        }
        // Codes other than -99 and 11 get only the rollback above, with nothing shown.
        if (code == -99) {//token过期
            llError.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            // The error panel replaces the list, and the message gets a trailing comma before the
            // visible login link.
            tvErrorMsg.setText(message + ",");
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A later EventLoginBean whose message is "1" lets onGetMessage reload once a
                    // token is stored.
                    LoginActivity.startLoginActivity(QuotesPushActivity.this);
                }
            });
        } else if (code == 11) { //未设置推送数据
            // Code 11 keeps the list visible and shows a dialog; confirming closes this screen and
            // cancelling does nothing.
            llError.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            //弹窗提示
            new DialogUtil(this).showDialog(new DialogUtil.ConfirmClick() {
                @Override
                public void onClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {

                }
            }, "您好，您还没有设置过推送的价格数据，请返回到首页、点底部第二个标签“数据”，手指轻轻点击自己关注的料型和规格，弹出框里将设置数据推送开关打开即可，" +
                    "规格前面如果出现小红点表示已设置已成功。");
        }
    }

    /**
     * 重新登录成功回调
     *
     * @param eventLoginBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean eventLoginBean) {
        // Reloads only when the message is "1" and a non-empty token is now stored. It requests
        // whatever page the field currently holds.
        if (eventLoginBean.message.equals("1")) {
            if (!TextUtils.isEmpty(D.getInstance(this).getString("req_token", ""))) {//登录成功后的处理
                getData(page);//重新登录后请求数据
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar with dark icons, black navigation bar, and content padded for system
        // windows.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
