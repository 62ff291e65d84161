/*
 * Shows a paged list of recommended articles that GusetLovePresenter fetches with a token, a page
 * number and a page size of 20. Refresh resets the shared page counter to 0 and load-more advances
 * it, and successLoveList uses that counter to replace or append rows. updateTypeId swaps the list
 * for an error panel that depends on the code. A login event from EventBus reloads page 0.
 * isLoadingContent, showDialog and recordData route a detail response by its remind value to
 * opening, a notice dialog or a record request.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.RNewsDetailBean;
import com.belvelin.sxapp.bean.RTokenRequestBean;
import com.belvelin.sxapp.bean.ReCityBean;
import com.belvelin.sxapp.bean.ReCitySearchBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.presenter.GusetLovePresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.GlideLoader;
import com.belvelin.sxapp.util.SpannableStringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GusetLoveActivity extends BaseActivity<GusetLovePresenter> implements View.OnClickListener {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.search_rcy)
    RecyclerView rcySearch;
    @BindView(R.id.search_words)
    EditText searchWords;
    @BindView(R.id.search_del)
    ImageView searchDel;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.tv_histroy)
    TextView tv_histroy;
    @BindView(R.id.search_list)
    RecyclerView search_list;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    //推荐内容
    private BaseAdapter<ReCitySearchBean> mAdapter;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * The row tapped last. isLoadingContent, recordData and successNum read its id, steelid and
     * t0id, so they need a row to have been tapped first.
     */
    private ReCitySearchBean currentBean;

    /**
     * Fixed page size sent with every list request.
     */
    private int pageSizes = 20;//列表条数
    /**
     * Starts at 0 and is shared by refresh, load-more, the login event and successLoveList. Its
     * value at response time decides whether rows are replaced or appended.
     */
    private int page = 0;//页码
    /**
     * Article type that isLoadingContent compares with t0ids; a detail of any other type is
     * ignored.
     */
    private String checkedTypeId = "1000002";

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GusetLoveActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guset_love;
    }

    @Override
    public void initView() {
        // Registers so onGetMessage receives EventLoginBean posts; onDestroy pairs this with
        // unregister.
        EventBus.getDefault().register(this);
        tvMainTitle.setText("推荐内容");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcySearch.setLayoutManager(manager);
        mAdapter = new BaseAdapter<ReCitySearchBean>(R.layout.guset_love_item, null,
                rcySearch, false) {
            @Override
            public void bind(ViewHolder holder, ReCitySearchBean bean) {
                // The row index comes from indexOf, which returns the first equal element, so
                // equal beans share the first one's index. Only index 0 hides the top divider
                // line.
                int position = getData().indexOf(bean);
                if (position == 0) {
                    holder.getView(R.id.view_line_top).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.view_line_top).setVisibility(View.VISIBLE);
                }
                ImageView newsImg = holder.getView(R.id.news_img2);
                // TextUtils.isEmpty also covers null, so a missing cover URL hides the image
                // instead of loading it.
                if (TextUtils.isEmpty(bean.coverimage)) {
                    newsImg.setVisibility(View.GONE);
                } else {
                    newsImg.setVisibility(View.VISIBLE);
                    //加载图片
                    GlideLoader.setImageCache(mContext, bean.coverimage, newsImg);
                }
                // The steel name is hidden when it is null or one of the two placeholder labels.
                // For example, a steelName of "全部" sets the view to GONE.
                holder.getView(R.id.steel_name).setVisibility((bean.steelName == null || "全部".equals(bean.steelName) ||
                        "请选择".equals(bean.steelName)) ? View.GONE : View.VISIBLE);//钢厂名称是否显示
                // A top value of 1 appends the pinned marker after the date; any other value
                // appends nothing.
                holder.setText(R.id.news_date, bean.datetime + (1 == bean.top ? "置顶" : ""))//时间
                        .setText(R.id.steel_name, bean.steelName)
                        .setText(R.id.title_news, bean.title);//标题
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is kept in currentBean before navigating, because later callbacks
                // read it.
                currentBean = ((ReCitySearchBean) adapter.getData().get(position));
                NewsDetailActivity.startActivity(GusetLoveActivity.this, currentBean.id, currentBean.steelid);
            }
        });
        tv_histroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil dialogUtil = new DialogUtil(GusetLoveActivity.this);
                dialogUtil.showDialog(new DialogUtil.ConfirmClick() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onClick() {

                    }
                }, "确定删除所有历史记录吗？");
            }

        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is incremented before the request, so successLoveList sees a
                // non-zero page and appends. For example, the first load-more requests page 1.
                page++;
                getData(page);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes successLoveList replace the list and finish the refresh.
                page = 0;
                getData(page);
            }
        });


    }

    @Override
    public void initData() {
        // The first load uses page 0, so the first response replaces the list.
        getData(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消订阅
    }

    /**
     * 请求推荐列表
     *
     * @param page 页码
     */
    public void getData(int page) {
        // Falls back to "" when no token is stored, and the request is still sent.
        String token = D.getInstance(this).getString("req_token", "");
        RTokenRequestBean rTokenRequestBean = new RTokenRequestBean(token, page, pageSizes);
        Gson gson = new Gson();
        String json = gson.toJson(rTokenRequestBean);
        mPresenter.getLoveList(json);
    }

    @Override
    public GusetLovePresenter getPresenter() {
        return new GusetLovePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    public void successLoveList(List<ReCitySearchBean> list) {
        // Page 0 replaces the data and also shows the list and hides the error panel, undoing
        // updateTypeId. Any other page appends and ends load-more. For example, page 2 calls
        // addData and finishLoadMore.
        if (page == 0) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            mAdapter.setNewData(list);
            smartRefreshLayout.finishRefresh();
        } else {
            mAdapter.addData(list);
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Hides the list and shows the error panel for every code. Code -88 shows a no-permission note
     * whose service number opens a call dialog. Code -99 shows the message with a login link. Code
     * -1 shows the message with a clickable number. Any other code leaves the panel's existing
     * text.
     */
    public void updateTypeId(int code, String msg) {
        smartRefreshLayout.setVisibility(View.GONE);
        ll_error.setVisibility(View.VISIBLE);
        if (code == -88) {
            tvLogin.setText("4001234567");
            tvErrorMsg.setText("您未开通权限，请联系，");
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogUtil(GusetLoveActivity.this).showCallPhone("客服电话:4001234567");
                }
            });
        } else if (code == -99) {//请登录
            tvErrorMsg.setText(msg + ",");
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startLoginActivity(GusetLoveActivity.this);
                }
            });
        } else if (code == -1){
            tvLogin.setVisibility(View.GONE);
            tvErrorMsg.setTextSize(16);
            // LinkMovementMethod is needed for the ClickableSpan built by initCallPhoneMsg to
            // receive taps.
            tvErrorMsg.setMovementMethod(LinkMovementMethod.getInstance());
            // The text is built by initCallPhoneMsg, which appends the contact number as a
            // tappable span after the message.
            tvErrorMsg.setText(initCallPhoneMsg(msg));
        }
    }

    //提示文字后接可点击拨打的客服电话
    public SpannableStringBuilder initCallPhoneMsg(String msg) {
        // Builds the message, then a contact prompt, then the service number in color_c1 with a
        // click span that opens the call dialog. updateDrawState keeps that colour and removes the
        // default link underline.
        return SpannableStringUtils.getBuilder("")
                .append(msg + "如有疑问请联系")
                .append("4001234567").setForegroundColor(ContextCompat.getColor(mActivity, R.color.color_c1))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        new DialogUtil(GusetLoveActivity.this).showCallPhone("客服电话:4001234567");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mActivity.getResources().getColor(R.color.color_c1));
                        ds.setUnderlineText(false);
                    }
                }).create();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean event) {
        // Only a message of "1" reloads, and only when a token is now stored. The reload starts
        // again from page 0 so the list is replaced.
        if (event.message.equals("1")) {
            Log.e("info", "isFinishIng");
            String token = D.getInstance(this).getString("req_token", "");
            if (!TextUtils.isEmpty(token)) {
                page = 0;
                getData(page);
            }
        }
    }

    /**
     * Returns the detail-request JSON pairing the stored token, or "" when none is stored, with
     * the given article id.
     */
    public String getJsonData(String id) {
        RNewsDetailBean rNewsDetailBean = new RNewsDetailBean(D.getInstance(this).getString("req_token", ""), id);
        Gson gson = new Gson();
        return gson.toJson(rNewsDetailBean);
    }

    private ReNewsDetailBean currentDetailBean;

    public void isLoadingContent(ReNewsDetailBean reNewsDetailBean) {
        // Stored so that showDialog can read messages and phone when it builds the notice and
        // confirm action.
        this.currentDetailBean = reNewsDetailBean;
        // Acts only on details whose t0ids equals checkedTypeId. A non-VIP detail opens directly
        // with the false flag. Otherwise remind routes it: "1" and "11" record at once, "2"→"4",
        // "3"→"3", "4"→"5", and "6" to "10" map to themselves. Unlisted remind values do nothing.
        // For example, remind "2" opens the status-"4" notice, and confirming it records.
        if (checkedTypeId.equals(reNewsDetailBean.t0ids)) {
            if (!reNewsDetailBean.getAllVip()) {//正常访问
                NewsDetailActivity.startActivity(GusetLoveActivity.this, currentBean.id, false, currentBean.steelid);
            } else {
                if (reNewsDetailBean.remind.equals("1")) {
                    recordData();
                } else if (reNewsDetailBean.remind.equals("2")) {
                    showDialog("4");
                } else if (reNewsDetailBean.remind.equals("3")) {
                    showDialog("3");
                } else if (reNewsDetailBean.remind.equals("4")) {
                    showDialog("5");
                } else if (reNewsDetailBean.remind.equals("6")) {
                    showDialog("6");
                } else if (reNewsDetailBean.remind.equals("7")) {
                    showDialog("7");
                } else if (reNewsDetailBean.remind.equals("8")) {
                    showDialog("8");
                } else if (reNewsDetailBean.remind.equals("9")) {
                    showDialog("9");
                } else if (reNewsDetailBean.remind.equals("10")) {
                    showDialog("10");
                } else if (reNewsDetailBean.remind.equals("11")) {
                    recordData();
                }
            }
        }
    }

    /**
     * Statuses "3" to "10" show the detail's messages followed by its phone, if any; other
     * statuses show an empty notice. On confirm, "3", "4", "7", "8" and "9" record, "10" opens a
     * call dialog with the detail's phone, and "5" and "6" only close.
     */
    public void showDialog(final String status) {
        String notice = "";
        if ("3".equals(status) || "4".equals(status) || "5".equals(status)
                || "6".equals(status) || "7".equals(status) || "8".equals(status) || "9".equals(status) || "10".equals(status)) {
            notice = currentDetailBean.messages + (TextUtils.isEmpty(currentDetailBean.phone) ? "" : currentDetailBean.phone);
        }
        DialogUtil dialogUtil = new DialogUtil(this);
        dialogUtil.showDialog(new DialogUtil.ConfirmClick() {
            @Override
            public void onClick() {
                if ("3".equals(status)) {
                    recordData();
                } else if ("4".equals(status)) {
                    recordData();
                } else if ("7".equals(status)) {
                    recordData();
                } else if ("8".equals(status)) {
                    recordData();
                } else if ("9".equals(status)) {
                    recordData();
                } else if ("10".equals(status)) {
                    new DialogUtil(GusetLoveActivity.this).showCallPhone(currentDetailBean.phone);
                }
            }

            @Override
            public void onCancelClick() {

            }
        }, notice);
    }

    public void successHistoryList(List<ReCityBean> list) {

    }

    /**
     * Only code -99 reacts, with a dialog whose confirm opens login; other codes are ignored here.
     */
    public void errorView(int code, String msg) {
        if (code == -99) {//请登录
            DialogUtil dialogUtil = new DialogUtil(this);
            dialogUtil.showDialog(new DialogUtil.ConfirmClick() {
                @Override
                public void onClick() {
                    LoginActivity.startLoginActivity(GusetLoveActivity.this);
                }

                @Override
                public void onCancelClick() {

                }
            }, "登录后，可查看信息，请登录");
        }
    }

    public void successNum() {
        // Opens the detail page of currentBean, the row tapped last.
        NewsDetailActivity.startActivity(GusetLoveActivity.this, currentBean.id, currentBean.steelid);
    }
    public void recordData() {
        // Sends the tapped row's id, the stored token, its t0id and the record marker "2" to
        // callPhoneState as JSON.
        RNewsDetailBean rNewsDetailBean = new RNewsDetailBean(currentBean.id,
                D.getInstance(GusetLoveActivity.this).getString("req_token", ""), currentBean.t0id,
                "2");//记录
        Gson gson = new Gson();
        String detailsJson = gson.toJson(rNewsDetailBean);
        mPresenter.callPhoneState(detailsJson);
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
}
