/*
 * Shows the channel list split into channels already subscribed and channels not yet subscribed,
 * each as a row of tag views, and leads to the purchase screen. initData posts the stored token as
 * JSON to the presenter. setSuccessData then either fills the two tag areas and the contact line
 * or, when the bean is null, shows an error panel chosen by error code. The two lists kept here
 * feed the go-buy button. A CommonEvent of type 1 closes the screen and a login event reloads it;
 * both are received on the main thread while the activity is registered, between initView and
 * onDestroy.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.QuotesBean;
import com.belvelin.sxapp.bean.ReQuotesAddBean;
import com.belvelin.sxapp.bean.ReQuotesBean;
import com.belvelin.sxapp.event.CommonEvent;
import com.belvelin.sxapp.presenter.QuotesAddPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.WrapView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotesAddActivity extends BaseActivity<QuotesAddPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_go_buy)
    TextView tv_go_buy;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.wordwrap)
    WrapView wordwrap;
    @BindView(R.id.wordwrapSelected)
    WrapView wordwrapSelected;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * list holds the not-yet-subscribed channels and listSelector the subscribed ones, and both
     * are refilled on each successful load. initView must create them before setSuccessData runs
     * or a click uses them.
     */
    private ArrayList<ReQuotesBean> list, listSelector;
    /**
     * Raw contact line from the last successful load.
     */
    private String msg;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        tvMainTitle.setText("全部频道");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(QuotesAddActivity.this);
        tv_go_buy.setOnClickListener(QuotesAddActivity.this);
        tvPhone.setOnClickListener(QuotesAddActivity.this);
        list = new ArrayList<>();
        listSelector = new ArrayList<>();
    }

    @Override
    public void initData() {
        // Requests the whole channel list with only the stored token (an empty string if none).
        String req_token = D.getInstance(this).getString("req_token", "");
        QuotesBean bean = new QuotesBean(req_token);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bean);
        mPresenter.getList(jsonStr);
    }

    @Override
    public QuotesAddPresenter getPresenter() {
        return new QuotesAddPresenter();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, QuotesAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quotes_add;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        // Only type 1 finishes this screen; other types are ignored.
        if (event.type == 1) {
            finish();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();

    }

    public void setSuccessData(ReQuotesAddBean bean, int errorCode, String errorMsg) {
        // A null bean means the load failed, and errorCode chooses the panel text; codes other
        // than -88, -99 and -1 show the panel with its previous text.
        if (bean == null) {
            //错误页面
            llContent.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            if (errorCode == -88) {
                tvLogin.setText("4000000000");
                tvErrorMsg.setText("您未开通权限，请联系，");
                tvLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil dialogUtil = new DialogUtil(QuotesAddActivity.this);
                        dialogUtil.showCallPhone("客服电话:4000000000");
                    }
                });

            } else if (errorCode == -99) {
                tvErrorMsg.setText(errorMsg + ",");
                tvLogin.setVisibility(View.VISIBLE);
                tvLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity.startLoginActivity(QuotesAddActivity.this);
                    }
                });
            } else if (errorCode == -1) {
                // Unlike -88, the -1 case keeps the server's message and appends the contact
                // prompt, with the number in tvLogin opening the call dialog.
                tvLogin.setText("4000000000");
                tvErrorMsg.setText(errorMsg + "，如有疑问请联系");

                tvLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil dialogUtil = new DialogUtil(QuotesAddActivity.this);
                        dialogUtil.showCallPhone("客服电话:4000000000");
                    }
                });
            }
        } else {
            llContent.setVisibility(View.VISIBLE);
            llError.setVisibility(View.GONE);
            this.msg = bean.messages;
            // Lists are cleared before refilling, so a reload after login replaces their contents
            // rather than duplicating them.
            list.clear();
            list.addAll(bean.nsublist);
            listSelector.clear();
            listSelector.addAll(bean.sublist);
            final List<ReQuotesBean> listSelected = bean.sublist;
            // Both tag areas are emptied first for the same reason, and each load rebuilds every
            // tag view.
            wordwrapSelected.removeAllViews();
            wordwrap.removeAllViews();
            for (int i = 0; i < listSelected.size(); i++) {
                TextView textView = new TextView(getApplicationContext());
                textView.setBackgroundColor(getResources().getColor(R.color.color_c1));
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.colorWhite));
                textView.setText(listSelected.get(i).name);
                // finalI copies the loop index so the anonymous listener can read it; tapping a
                // subscribed tag only shows a toast saying the channel is subscribed.
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        T.showShort(QuotesAddActivity.this, listSelected.get(finalI).name + "已订阅");
                    }
                });
                wordwrapSelected.addView(textView);

            }
            final List<ReQuotesBean> listUnselected = bean.nsublist;
            for (int i = 0; i < listUnselected.size(); i++) {
                TextView textView = new TextView(getApplicationContext());
                // Unsubscribed tags use colour_cc and the default text colour, and their click
                // listener does nothing.
                textView.setBackgroundColor(getResources().getColor(R.color.color_cc));
                textView.setTextSize(14);
                textView.setText(listUnselected.get(i).name);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                wordwrap.addView(textView);

            }
            if (!TextUtils.isEmpty(bean.messages)) {
                // messages is expected in the form "label:number"; for example "Hotline:12345"
                // puts "Hotline" in tvMsg and "12345" in tvPhone. Any other number of parts leaves
                // both views unchanged.
                String[] str = bean.messages.split(":");
                if (str.length == 2) {
                    tvMsg.setText(str[0]);
                    tvPhone.setText(str[1]);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int ViewId = v.getId();
        if (ViewId == R.id.iv_back) {
            finish();
        }else if (ViewId == R.id.tv_go_buy) {
            //购买
            ArrayList<ReQuotesBean>  listBuy=new ArrayList<>();
            // Builds the purchase list: subscribed channels first, each flagged isChoose on the
            // shared objects in listSelector, then the unsubscribed ones. For example, 2
            // subscribed and 3 not gives 5 entries with the first 2 flagged; if both lists are
            // empty, a toast says every channel is already bought instead.
            for (int i = 0; i < listSelector.size(); i++) {
                ReQuotesBean  bean=listSelector.get(i);
                bean.isChoose=true;
                listBuy.add(bean);
            }
            listBuy.addAll(list);
            if(listBuy.size()>0){
                QuotesBuyActivity.startActivity(mActivity, listBuy);
            }else {
                T.showShort(QuotesAddActivity.this,"当前栏目都已经购买");
            }

        } else if (ViewId == R.id.tv_phone) {
            DialogUtil dialogUtil = new DialogUtil(this);
            // Passes the trimmed text of tvPhone, as set from messages, to the call dialog.
            dialogUtil.showCallPhone(tvPhone.getText().toString().trim());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean messageEvent) {
        // Reloads through initData only when message is "1" and a token is now stored.
        if (messageEvent.message.equals("1")) {//更新列表
            String reqToken = D.getInstance(this).getString("req_token", "");
            if (!TextUtils.isEmpty(reqToken)) {
                initData();
            }
        }
    }
}
