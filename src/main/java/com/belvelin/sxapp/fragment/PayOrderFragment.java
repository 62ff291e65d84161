/*
 * Shows a paged list of payment orders filtered by a state code, counts down the time left on each
 * open order, and starts WeChat payment for a chosen order. getData sends state, page, pageSize
 * and the stored id and req_token as JSON to the presenter. successDatas and errorData use page to
 * tell a refresh from a load-more. A one-second Timer started after each page-0 result moves each
 * open row's nowtime forward and asks for a partial rebind that rewrites only the pay button.
 * Tapping that button sends an order request, and successPay turns a reply into a PayReq for
 * IWXAPI.
 */
package com.belvelin.sxapp.fragment;

import android.os.Bundle;
import android.view.View;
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
import com.belvelin.sxapp.activity.PayOrderActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.PayOderListBean;
import com.belvelin.sxapp.bean.QuotesPaySuccessBean;
import com.belvelin.sxapp.bean.RQuotesBuyBean;
import com.belvelin.sxapp.bean.ReOrderBean;
import com.belvelin.sxapp.event.CommonEvent;
import com.belvelin.sxapp.presenter.PayOrderPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.T;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayOrderFragment extends BaseFragment<PayOrderActivity, PayOrderPresenter> implements View.OnClickListener {
    @BindView(R.id.rcy_view)
    RecyclerView rcy_view;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private BaseAdapter<ReOrderBean> mAdapter;

    /**
     * page is zero-based: refresh resets it to 0, load-more increments it before requesting, and
     * errorData steps it back so a failed load-more retries the same page.
     */
    private int page = 0;
    private int pageSize = 20;

    /**
     * At most one Timer runs, because startTime creates one only while this field is null and
     * closeTimer cancels and clears it.
     */
    private Timer timer;

    private int state;

    private long nd = 1000 * 24 * 60 * 60;//一天的毫秒数
    private long nh = 1000 * 60 * 60;//一小时的毫秒数
    private long nm = 1000 * 60;//一分钟的毫秒数
    private long ns = 1000;//一秒钟的毫秒数

    /**
     * The state goes into the arguments under the key "state", which initView reads back, so the
     * fragment should be built through this method.
     */
    public static PayOrderFragment getInstance(int state) {
        PayOrderFragment fragment = new PayOrderFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_order;
    }

    private IWXAPI iwxapi;

    @Override
    public void initView() {
        // Registration pairs with unregister in onDestroy; while registered, a CommonEvent of type
        // 1 reloads the list from page 0.
        EventBus.getDefault().register(this);
        iwxapi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        state = getArguments().getInt("state");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcy_view.setLayoutManager(linearLayoutManager);

        mAdapter = new BaseAdapter<ReOrderBean>(R.layout.fragment_rcy_pay_order, null, rcy_view, true) {
            @Override
            public void bind(ViewHolder helper, ReOrderBean item) {
                long nowtime = CommonUtil.getLongValue(item.nowtime);
                // A full bind picks the label from the times alone: if endtime is not after
                // nowtime the row shows the timeout label, and the click handler reads that label
                // back to refuse payment.
                boolean pay = CommonUtil.getLongValue(item.endtime) > nowtime;
                helper.setText(R.id.order_no, "订单号:" + item.ordernumber)
                        .setText(R.id.tv_name, "频道:" + item.vname)
                        .setText(R.id.old_price, "原价:" + item.oldprice)
                        .setText(R.id.current_price, "现价:" + item.price)
                        .setVisible(R.id.current_price, !item.contrastPrice())
                        .setText(R.id.tv_pay, !pay ? "支付超时" : "去支付")
                        .setText(R.id.tv_time, item.paytime);
                // The pay button is shown only for orders whose state is 0.
                helper.getView(R.id.tv_pay).setVisibility(item.state == 0 ? View.VISIBLE : View.GONE);
                final TextView tvPay = helper.getView(R.id.tv_pay);
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("支付超时".equals(tvPay.getText().toString().trim())) {
                            T.showShort(mActivity, "该订单已超时，无法支付");
                        } else {
                            RQuotesBuyBean rQuotesBuyBean = new RQuotesBuyBean();
                            rQuotesBuyBean.setOrdernumber(item.ordernumber);
                            String json = new Gson().toJson(rQuotesBuyBean);
                            // The request is built from the row's order number alone and
                            // serialized with Gson.
                            mPresenter.createorder(json);
                        }
                    }
                });

            }

            @Override
            public void onBindViewHolder(ViewHolder helper, int position, List<Object> payloads) {
                // An empty payload list means a normal full bind; the "one" payload comes from the
                // timer's notifyItemChanged and changes only the pay button text.
                if (payloads.isEmpty()) {
                    super.onBindViewHolder(helper, position, payloads);
                    return;
                }
                for (Object payload : payloads) {
                    switch (String.valueOf(payload)) {
                        case "one":
                            long nowtime = CommonUtil.getLongValue(mAdapter.getData().get(position).nowtime);
                            long endtime = CommonUtil.getLongValue(mAdapter.getData().get(position).endtime);
                            // Example: a gap of 3,723,000 ms gives hour 1, min 2 and second 3 for
                            // the label. Because of the % nd step, whole days in the gap do not
                            // show.
                            long cha = endtime - nowtime;
                            long hour = cha % nd / nh;//计算差多少小时
                            long min = cha % nd % nh / nm;//计算差多少分钟
                            long second = cha % nd % nh % nm / ns;//计算差多少秒
                            if (endtime > nowtime) {
                                helper.setText(R.id.tv_pay, "去支付(" + CommonUtil.stringForTime2(hour) + ":" + CommonUtil.stringForTime2(min) + ":" + CommonUtil.stringForTime2(second) + ")");
                            } else {
                                helper.setText(R.id.tv_pay, "支付超时");
                            }
                            break;
                    }
                }
            }
        };
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getData();
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    public void getData() {
        String id = D.getInstance(mActivity).getString("id", "");
        String req_token = D.getInstance(getContext()).getString("req_token", "");
        PayOderListBean payOderListBean = new PayOderListBean(state, page, pageSize, id, req_token);
        String json = new Gson().toJson(payOderListBean);
        mPresenter.getOrderList(json);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        if (event.type == 1) {
            page = 0;
            getData();
        }
    }

    @Override
    public PayOrderPresenter getPresenter() {
        return new PayOrderPresenter();
    }

    @Override
    public void onClick(View v) {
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

    public void successDatas(List<ReOrderBean> list) {
        // A page-0 result replaces the list and restarts the timer; closeTimer must run first
        // because startTime does nothing while a timer exists. Later pages are appended and leave
        // the running timer alone.
        if (page == 0) {
            mAdapter.setNewData(list);
            smartRefreshLayout.finishRefresh();
            closeTimer();
            startTime();
        } else {
            mAdapter.addData(list);
            smartRefreshLayout.finishLoadMore();
        }
    }


    public void errorData() {
        if (page == 0) {
            smartRefreshLayout.finishRefresh();
        } else {
            // Undoes the increment from onLoadMore.
            page--;
            smartRefreshLayout.finishLoadMore();
        }
    }

    public void successPay(QuotesPaySuccessBean quotesPaySuccessBean) {
        // A null reply stops here with a message, and nothing is sent to WeChat.
        if (quotesPaySuccessBean == null) {
            T.showShort(this.mActivity, "信息有误，请联系客服");
            return;
        }
        PayReq request = new PayReq();
        request.appId = quotesPaySuccessBean.appid;
        request.partnerId = quotesPaySuccessBean.mch_id;
        request.prepayId = quotesPaySuccessBean.prepay_id;
        // packageValue is the fixed value the WeChat pay SDK expects; the other fields are copied
        // unchanged from the reply.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = quotesPaySuccessBean.nonce_str;
        request.timeStamp = quotesPaySuccessBean.timestamp;
        request.sign = quotesPaySuccessBean.sign;
        iwxapi.sendReq(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the per-second adapter updates after the fragment is
        // destroyed.
        closeTimer();
        EventBus.getDefault().unregister(this);
    }

    public void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startTime() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer callbacks run on a background thread, so the row updates are posted to
                    // the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                long nowtime = CommonUtil.getLongValue(mAdapter.getData().get(i).nowtime);
                                // A row ticks while endtime >= nowtime; each tick adds 1000 ms to
                                // its nowtime, so the countdown runs on the local clock from the
                                // value the list delivered.
                                boolean pay = CommonUtil.getLongValue(mAdapter.getData().get(i).endtime) >= nowtime;
                                if (pay) {
                                    // advance the local clock by one second and refresh the countdown
                                    mAdapter.getData().get(i).nowtime = String.valueOf((nowtime + 1000));
                                    mAdapter.notifyItemChanged(i, "one");//不闪烁
                                }
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }
}
