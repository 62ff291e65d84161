/*
 * Shows one steel plant's detail screen. The id from the launch intent and the stored request
 * token are sent as a JSON request through the presenter, which reports back through successData
 * or errorView. successData keeps the response in detailBean, fills the address and date from its
 * first detail entry, and renders that entry's HTML content in the WebView; errorView replaces the
 * content area with an error panel. The phone icon uses detailBean to show a confirmation dialog,
 * and a login event posted on EventBus re-runs the request once a token is stored. The activity
 * registers with EventBus in initView and unregisters in onDestroy.
 */
package com.belvelin.sxapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.MyLinearItemDecoration;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.FactoryBean;
import com.belvelin.sxapp.bean.RNewsDetailBean;
import com.belvelin.sxapp.bean.ReCityDetailBean;
import com.belvelin.sxapp.presenter.CityDetailPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钢厂详情
 */
public class CityDetailActivity extends BaseActivity<CityDetailPresenter> implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rcy_city)
    RecyclerView rcyCity;
    @BindView(R.id.img_call_phone)
    ImageView imgCallPhone;
    @BindView(R.id.webView_content)
    WebView webViewContent;
    @BindView(R.id.success_view)
    LinearLayout successView;
    /**
     * Rows for the plant list, filled with five fixed entries in initView.
     */
    private List<FactoryBean> list;
    private BaseAdapter<FactoryBean> adapter;
    /**
     * Id read from the launching intent; when it is null or empty no request is sent, and the
     * screen keeps its initial views.
     */
    private String newsId;
    /**
     * Last response passed to successData; it stays null until then, which is why the phone click
     * checks it before use.
     */
    private ReCityDetailBean detailBean;

    @Override
    public void initView() {
        // Registered first so onGetMessage can receive login events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        newsId = getIntent().getStringExtra("newsId");
        ivBack.setVisibility(View.VISIBLE);
        tvMainTitle.setText("钢厂详情");
        ivBack.setOnClickListener(this);
        imgCallPhone.setOnClickListener(this);
        // Each fixed row holds a name, a number and a size rule, shown in three columns.
        list = new ArrayList<>();
        list.add(new FactoryBean("工业边角料1111", "123456789", "厚度大于等于6MM，长度(对角尺寸)小于等于30mm"));
        list.add(new FactoryBean("工业边角料1111", "123456789", "厚度大于等于6MM"));
        list.add(new FactoryBean("工业边角料1111", "123456789", "厚度大于等于6MM"));
        list.add(new FactoryBean("工业边角料1111", "123456789", "厚度大于等于6MM，长度(对角尺寸)小于等于30mm"));
        list.add(new FactoryBean("工业边角料1111", "123456789", "厚度大于等于6MM，长度(对角尺寸)小于等于30mm"));
        //添加分割线
        MyLinearItemDecoration decoration = new MyLinearItemDecoration.Builder(this)
                .setSpan(2f)
                .setColorResource(R.color.color_cc)
                .setShowLastLine(true)
                .build();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局方向
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcyCity.setLayoutManager(layoutManager);
        rcyCity.addItemDecoration(decoration);
        // No data is passed at construction; setNewData below supplies the rows. bind writes name,
        // name1 and name2 into the left, center and right text views.
        adapter = new BaseAdapter<FactoryBean>(R.layout.rcy_factory_item, null, rcyCity, true) {
            @Override
            public void bind(ViewHolder holder, FactoryBean item) {
                holder.setText(R.id.tv_left, item.name)
                        .setText(R.id.tv_center, item.name1)
                        .setText(R.id.tv_right, item.name2);
            }
        };
        adapter.setNewData(list);
    }

    @Override
    public void initData() {
        getCityDetailData();
    }

    /**
     * Builds the request from newsId and the token stored under req_token (an empty string if
     * none), serialises it with Gson and hands the JSON to the presenter. It runs once on setup
     * and again after a login event.
     */
    public void getCityDetailData() {
        if (!TextUtils.isEmpty(newsId)) {
            RNewsDetailBean bean = new RNewsDetailBean(newsId, D.getInstance(this).getString("req_token", ""), "");
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            mPresenter.getData(json);
        }
    }

    @Override
    public CityDetailPresenter getPresenter() {
        return new CityDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorWhite).statusBarDarkFont(true).navigationBarColor(R.color.color_black).init();
    }

    /**
     * Launch helper; the extra key must match the one read in initView, or newsId arrives null and
     * no request is made.
     */
    public static void startActivity(Context context, String newsId) {
        Intent intent = new Intent(context, CityDetailActivity.class);
        intent.putExtra("newsId", newsId);
        context.startActivity(intent);
    }

    /**
     * 加载web
     */
    public void loadingWeb() {
        // Reads the first detail entry; successData checks that one exists before calling here.
        String mcontent = detailBean.detail.get(0).mcontent;
        //设置WebView属性，能够执行Javascript脚本
        WebSettings settings = webViewContent.getSettings();
        // JavaScript must stay enabled for the image-click script injected in onPageFinished to
        // run.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true);//启用内置缩放装置
        // A wide viewport with overview mode lets the page fit the screen width, together with the
        // viewport meta tag added in getHtmlData.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        webViewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each finished load, runs a script that collects the src of every img into
                // an array and gives each img an onclick that calls window.imagelistener.openImage
                // with the clicked src and that array. On a page with two images, clicking the
                // second passes its src plus both srcs.
                webViewContent.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\");  " +
                        "var array=new Array();  " +
                        "for(var j=0;j<objs.length;j++){ " +
                        "array[j]=objs[j].src; " +
                        "}" +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "    objs[i].onclick=function() " +
                        "     { " +
                        "         window.imagelistener.openImage(this.src,array); " +
                        "     }  " +
                        "}" +
                        "})()");

            }
        });

        // The HTML is passed as inline data with a null base URL, so it is shown as given rather
        // than fetched from a page address.
        webViewContent.loadDataWithBaseURL(null, getHtmlData(mcontent), "text/html", "utf-8", null);

    }

    /**
     * Wraps a body fragment in a full page whose viewport meta fits the device width, whose style
     * makes images full width with automatic height, and which clears all margins. For example,
     * "<p>a</p>" becomes the head, then "<p>a</p>", then "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }


    @SuppressLint("SetTextI18n")
    public void successData(ReCityDetailBean detailBean) {
        // Shows the content area and hides the error panel first, so a success after an earlier
        // error switches the screen back.
        successView.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        // Stored even when detail is empty, so the phone dialog can still use it; address, date
        // and web content are set only when an entry exists.
        this.detailBean = detailBean;
        if (detailBean.detail.size() > 0) {
            tvAddress.setText(detailBean.detail.get(0).address);
            tvDate.setText(detailBean.detail.get(0).datetime);
            loadingWeb();
        }
    }

    public void successCallPhone() {
        // Dials the cphone of the first detail entry in the last loaded response, if it has one.
        if (detailBean.detail.size() > 0) {
            CommonUtil.callPhone(this, detailBean.detail.get(0).cphone);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_call_phone:
                // Tapping the phone icon does nothing until successData has stored a response.
                if (detailBean != null) {
                    new DialogUtil(this).showDialog(new DialogUtil.ConfirmClick() {
                        @Override
                        public void onClick() {
                            // Confirming sends the same payload as the detail request, but to
                            // callPhoneState. The dialog shows detailBean.message.
                            if (!TextUtils.isEmpty(newsId)) {
                                RNewsDetailBean bean = new RNewsDetailBean(newsId, D.getInstance(CityDetailActivity.this).getString("req_token", ""), "");
                                Gson gson = new Gson();
                                String json = gson.toJson(bean);
                                mPresenter.callPhoneState(json);
                            }
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    }, detailBean.message);
                }
                break;
        }
    }

    /**
     * 错误提示
     */
    @SuppressLint("SetTextI18n")
    public void errorView(int code, String message) {
        // Hides the content area and shows the error panel; the code decides which text and tap
        // action the panel gets.
        successView.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        // For -88 the panel shows a fixed message and a phone number; tapping the number opens a
        // call dialog.
        if (code == -88) {
            tvLogin.setText("4000000000");
            tvErrorMsg.setText("您未开通权限，请联系，");
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DialogUtil(CityDetailActivity.this).showCallPhone("客服电话:4000000000");
                }
            });
        } else if (code == -99) {
            // For -99 the server message is shown, and tvLogin becomes visible as a link to the
            // login screen. Any other code leaves the panel's text and listeners unchanged.
            tvErrorMsg.setText(message + ",");
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.startLoginActivity(CityDetailActivity.this);
                }
            });
        }
    }


    /**
     * 登录成功后要做的事情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean bean) {
        // Reloads only when the event message is "1" and a token is now stored, so the retry after
        // login carries the new token.
        if (bean.message.equals("1") && !TextUtils.isEmpty(D.getInstance(this).getString("req_token", ""))) {
            //请求数据
            getCityDetailData();
        }
    }

    /**
     * 取消订阅
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so the destroyed activity no longer receives login
        // events.
        EventBus.getDefault().unregister(this);
    }
}
