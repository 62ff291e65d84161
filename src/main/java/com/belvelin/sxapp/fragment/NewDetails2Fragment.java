/*
 * Shows one news item's detail as HTML in a WebView, with up to three promo entries in a list
 * below it and an error panel that replaces both when loading fails. initView wires clicks, reads
 * steelId from the arguments and prepares the list and the WebView; initData then sends two
 * presenter requests, one for the detail built from the stored token and nid and one for the
 * promos. Public methods such as loadingWeb, successGgData, errorView, setLockSuccess and setScImg
 * take results and switch which views are visible, keeping collect, status, vipState and the
 * contact fields current. Pages call back through the script object registered as imagelistener,
 * and several hooks such as clickPhone, callPhoneNum and setMsgData do nothing or pass input
 * through here.
 */
package com.belvelin.sxapp.fragment;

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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.BannerWebViewActivity;
import com.belvelin.sxapp.activity.JHAddActivity;
import com.belvelin.sxapp.activity.LoginActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.MyLinearItemDecoration;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.LockBean;
import com.belvelin.sxapp.bean.NewsGgBean;
import com.belvelin.sxapp.bean.RNewsDetailBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.other.MyJavaScriptInterface2;
import com.belvelin.sxapp.presenter.NewsDetail2Presenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.GlideLoader;
import com.belvelin.sxapp.util.T;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewDetails2Fragment extends BaseFragment<MainActivity, NewsDetail2Presenter> implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.course_content)
    WebView webView;
    /**
     * Item id sent with the detail and lock requests through getJsonData and with the call record;
     * it is read at request time, so it must hold the item's id before initData runs.
     */
    public String nid;
    /**
     * Contact string from the last loaded detail or from getMsgData; succeessCallPhone treats it
     * as a link when it contains http or ftp, otherwise as a number.
     */
    public String currentPhoneNum;
    @BindView(R.id.img_shoucang)
    ImageView imgShoucang;
    /**
     * Starts empty and becomes "2" only after a successful lock in setLockSuccess.
     */
    public String status = "";
    @BindView(R.id.img_suoding)
    public ImageView imgSuoding;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    /**
     * Copied from the detail in loadingWeb; getMsgData uses it to choose which message to show
     * when there is no contact.
     */
    private int vipState;
    /**
     * Mirrors the favourite state shown by imgShoucang and tvShoucang; loadingWeb and setScImg
     * keep the three in step.
     */
    public boolean collect = false;
    //栏目固定编号
    public String steelId;
    @BindView(R.id.rcy_gg)
    RecyclerView rcyGg;
    /**
     * Bound to rcyGg in initRcy with no data and filled by successGgData.
     */
    public BaseAdapter<NewsGgBean.NewsDetailGgBean> adapterDetail;
    public String address;
    protected FragmentManager mFragmentManager = null;
    /**
     * Copied from the detail in loadingWeb and sent back with the call record in recordData.
     */
    private String t0ids;
    /**
     * Must be non-null whenever showDialog receives a status from 3 to 10, because its messages
     * and phone are read there and in the confirm actions.
     */
    public ReNewsDetailBean currentBean;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_placeholder_layout)
    public LinearLayout ll_placeholder_layout;


    @Override
    public void initView() {

        ivBack.setOnClickListener(this);
        tvMainTitle.setText("详情");
        imgShoucang.setOnClickListener(this);
        imgSuoding.setOnClickListener(this);
        // getArguments must be non-null here; a missing steelId key leaves steelId null, which
        // startAddPage treats the same as empty.
        steelId = getArguments().getString("steelId");
        initRcy();
        initWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_detial2_fragment;

    }

    @Override
    public void initData() {
        // Two independent requests: the detail uses the token and nid, while the promo list sends
        // a default-constructed RequestBean serialised to JSON.
        mPresenter.getNewsDetail(getJsonData());
        RequestBean bean = new RequestBean();
        Gson gson = new Gson();
        mPresenter.getDetailGG(gson.toJson(bean));
    }
    /**
     * Repeats only the detail request; the promo list is left as it is.
     */
    public void updateDetails(){
        mPresenter.getNewsDetail(getJsonData());
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorWhite).statusBarDarkFont(true).navigationBarColor(R.color.color_black).init();

    }

    @Override
    public NewsDetail2Presenter getPresenter() {
        return new NewsDetail2Presenter();
    }


    public void initRcy() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyGg.setLayoutManager(manager);
        // Puts a white gap of span 20 between rows, also after the last row.
        MyLinearItemDecoration decoration = new MyLinearItemDecoration.Builder(getContext()).setSpan(20).setColorResource(R.color.colorWhite).setShowLastLine(true).build();
        rcyGg.addItemDecoration(decoration);
        // Each row loads the item's url image through GlideLoader into img_show and shows its desc
        // as text.
        adapterDetail = new BaseAdapter<NewsGgBean.NewsDetailGgBean>(R.layout.rcy_gg_item, null, rcyGg, true) {
            @Override
            public void bind(ViewHolder holder, NewsGgBean.NewsDetailGgBean o) {

                GlideLoader.setImage(NewDetails2Fragment.this.getContext(), o.url, holder.getView(R.id.img_show));
                holder.setText(R.id.tv_left, o.desc);
            }
        };
        adapterDetail.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<NewsGgBean.NewsDetailGgBean> data = adapter.getData();
                // Opens the tapped promo in BannerWebViewActivity by its id converted to a string,
                // reading the item from the adapter's current data at that position.
                BannerWebViewActivity.startActivitys(getContext(), "详情", data.get(position).id + "");
            }
        });
    }

    /**
     * Shows at most the first three promo items: five results show items 0 to 2, two results show
     * both. With a null or empty list the adapter keeps whatever data it had.
     */
    public void successGgData(NewsGgBean o) {
        List<NewsGgBean.NewsDetailGgBean> items = new ArrayList<>();
        if (o.resultss != null && o.resultss.size() > 0) {
            if (o.resultss.size() > 3) {
                items = o.resultss.subList(0, 3);
            } else {
                items = o.resultss;
            }

            adapterDetail.setNewData(items);
        }
    }



    public void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the scripts injected in onPageFinished and for calls into the
        // imagelistener object.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        //设置显示缩放按钮
        settings.setBuiltInZoomControls(true);
        //设置自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Registers the bridge object under the name imagelistener, which the injected click
        // handlers and the callAndroid function from getHtmlData call into.
        webView.addJavascriptInterface(new MyJavaScriptInterface2(getActivity(),this), "imagelistener");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each load four scripts attach click handlers: every img passes its src and
                // the array of all img srcs to openImage, span1 elements pass their text to
                // callPhone, span2 elements call startBuyActivity and span3 elements pass their
                // text to callPhoneMine. They run once per finished load, so elements added to the
                // page later get no handler.
                super.onPageFinished(view, url);

                // The callback can arrive when the view field is already null; returning avoids
                // calling loadUrl on it.
                if (webView == null) {
                    return;
                }
                /**向webView中注入js*/
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\");"
                        + "  var array=new Array();"
                        + "  for(var j=0;j<objs.length;j++){ "
                        + "array[j]=objs[j].src; }"
                        + "for(var i=0;i<objs.length;i++)  {"
                        + "    objs[i].onclick=function()      "
                        + "{  "
                        + "        window.imagelistener.openImage(this.src,array);  "
                        + "    }  "
                        + "}})()");
                /**电话号码注入js*/
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"span1\"); "
                        + "for(var i=0;i<objs.length;i++)  {"
                        + "    objs[i].onclick=function()      "
                        + "{  "
                        + "        window.imagelistener.callPhone(this.innerText);  "
                        + "    }  "
                        + "}})()");
                /**订场按钮注入js*/
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"span2\"); "
                        + "for(var i=0;i<objs.length;i++)  {"
                        + "    objs[i].onclick=function()      "
                        + "{  "
                        + "        window.imagelistener.startBuyActivity();  "
                        + "    }  "
                        + "}})()");
                /**来电宝按钮注入js*/
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"span3\"); "
                        + "for(var i=0;i<objs.length;i++)  {"
                        + "    objs[i].onclick=function()      "
                        + "{  "
                        + "        window.imagelistener.callPhoneMine(this.innerText);  "
                        + "    }  "
                        + "}})()");

            }
        });
    }

    public String getJsonData() {
        // Serialises the stored req_token, empty when unset, together with nid; this JSON is the
        // body of both the detail request and the lock request.
        RNewsDetailBean bean = new RNewsDetailBean(D.getInstance(getContext()).getString("req_token", ""), nid);
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    /**
     * Hides the content, message and promo views and shows the error panel. -88 shows a
     * no-permission note whose link opens a call dialog, -99 shows msg with a login link, and -1
     * shows msg with a call link. Any other code shows the panel with whatever text and listener
     * it held before.
     */
    public void errorView(int states, String msg) {
        webView.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        rcyGg.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        if (states == -88) {
            tvLogin.setText("4000000000");
            tvErrorMsg.setText("您未开通权限，请联系，");
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogUtil(getContext()).showCallPhone("客服电话:4000000000");
                }
            });
        } else if (states == -99) {
            tvErrorMsg.setText(msg + ",");
            // Only this branch sets tvLogin visible; the other branches keep its current
            // visibility.
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LoginActivity.startLoginActivity(getContext());
                }
            });
        } else if (states == -1) {
            tvLogin.setText("4000000000");
            tvErrorMsg.setText(msg + "，如有疑问请联系");
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogUtil(getContext()).showCallPhone("客服电话:4000000000");
                }
            });
        }
    }

    /**
     * Caches the contact, address, vipState and t0ids before rendering, so clicks coming from the
     * page act on this item. It then shows the content views, hides the error panel and syncs the
     * favourite icon, label and collect flag.
     */
    public void loadingWeb(ReNewsDetailBean bean) {
        currentPhoneNum = bean.phone;
        address = bean.address;
        vipState = bean.vipState;
        t0ids=bean.t0ids;

        webView.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.VISIBLE);
        rcyGg.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        imgShoucang.setImageResource(bean.collect ? R.mipmap.news_sc : R.mipmap.news_sc_non); //收藏状态
        tvShoucang.setText(bean.collect ? "" : "收藏");
        collect = bean.collect;
        // Loads the assembled document as text/html in UTF-8 with a null base URL; the click
        // handlers are attached once onPageFinished fires for it.
        webView.loadDataWithBaseURL(null, getHtmlData(bean.content, bean), "text/html", "utf-8", null);

    }

    /**
     * Wraps the body in a head with a viewport meta tag, CSS that fits images and tables to the
     * screen width and clears margins, and a callAndroid function that calls
     * imagelistener.startPage.
     */
    private String getHtmlData(String body,ReNewsDetailBean bean) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                +"<style>img{max-width: 100%; width:100%; height:auto;}table{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style>"
                +"<script>function callAndroid(){imagelistener.startPage()};</script>"
                + "</head>";
        // Every string that CommonUtil.getImgLists returns for the body is stripped from it;
        // String.replace removes all occurrences, so a duplicate entry in the list changes nothing
        // more.
        List<String> imgLists = CommonUtil.getImgLists(body);
        if (imgLists.size() > 0) {
            for (int a = 0; a < imgLists.size(); a++) {
                body = body.replace(imgLists.get(a), "");
            }
        }
        // The body passes through setMsgData before wrapping; in this class it comes back
        // unchanged.
        return "<html>" + head + "<body>" + setMsgData(body,bean) + "</body></html>";

    }

    public String setMsgData(String body,ReNewsDetailBean bean) {
        return body;
    }

    /**
     * currentPhoneNum must be non-null here. A value containing http or ftp goes to
     * showAddressDialog and anything else to callPhoneNum, and both do nothing in this class.
     */
    public void succeessCallPhone() {
        if (currentPhoneNum.contains("http") || currentPhoneNum.contains("ftp")) {
            showAddressDialog(currentPhoneNum);
        } else {
            callPhoneNum(currentPhoneNum);
        }
    }

    /**
     * Updates collect, the icon and the label (blank when collected, the collect prompt
     * otherwise), then shows a dialog telling the user the item was saved or removed; both dialog
     * buttons do nothing.
     */
    public void setScImg(boolean collection) {
        collect = collection;
        imgShoucang.setImageResource(collection ? R.mipmap.news_sc : R.mipmap.news_sc_non); //收藏状态
        tvShoucang.setText(collection ? "" : "收藏");
        new DialogUtil(mActivity).showDialog(new DialogUtil.ConfirmClick() {
            @Override
            public void onClick() {

            }

            @Override
            public void onCancelClick() {

            }
        }, collection ? "您好，收藏的内容可以在个人中心【我的收藏】中查看。" : "您好，您已取消收藏此内容。");
    }

    /**
     * 锁定结果
     *
     * @param o
     */
    public void setLockSuccess(LockBean o) {
        // newslock must be non-null. Code 1 shows the monthly-limit dialog, 0 sets the locked
        // icon, sets status to "2" and shows a success toast, 2 says someone else holds the lock,
        // and 3 or 4 show the server message. Other codes and a null bean change nothing.
        if (o != null) {
            if (o.newslock.equals("1")) {
                showDialog("1");
            } else if (o.newslock.equals("0")) {
                imgSuoding.setImageResource(R.mipmap.news_suo);
                status = "2";
                T.showShort(getContext(), "锁定成功");
            } else if (o.newslock.equals("2")) {
                T.showShort(getContext(), "该条内容已被其他人锁定");
            } else if (o.newslock.equals("3") || o.newslock.equals("4")) {
                T.showShort(getContext(), o.message);
            }
        }
    }

    /**
     * 记录拨打
     */
    public void recordData() {
        // Builds the four-argument RNewsDetailBean from nid, the token, t0ids and the fixed value
        // "2", and sends it through callPhoneState.
        RNewsDetailBean bean = new RNewsDetailBean(nid, D.getInstance(getContext()).getString("req_token", ""), t0ids, "2");
        Gson gson = new Gson();
        mPresenter.callPhoneState(gson.toJson(bean));
    }


    public void isLoadingContent(ReNewsDetailBean detailBean){

    }

    /**
     * Returns null; no header view is supplied here.
     */
    public View setHeaderLayout(){
        return null;
    }

    /**
     * 操作
     */
    public void getMsgData(String currentPhoneNum) {
        // When isFastClick reports a repeated tap, the whole method is skipped and currentPhoneNum
        // keeps its old value.
        if (!CommonUtil.isFastClick()) {
            this.currentPhoneNum = currentPhoneNum;
            if (TextUtils.isEmpty(currentPhoneNum)) {
                // With no contact, vipState codes 1000, 2000 and 1011 to 1015 get the no-contact
                // message and every other value gets the not-subscribed message.
                if (vipState == 1000 || vipState == 2000 || 1012 == vipState || 1013 == vipState || 1014 == vipState || 1015 == vipState || 1011 == vipState) {
                    T.showShort(getContext(), "当前信息没有联系方式,请联系客服4000000000");
                } else {
                    T.showShort(getContext(), "您尚未开通示例资源，详情请致电服务专员:4000000000");
                }
            } else {
                // clickPhone is empty in this class, so a non-empty contact is only stored here.
                clickPhone(currentPhoneNum);
            }
        }

    }

    public void successData(UserBean userBean) {

    }

    public void clickPhone(String currentPhoneNum) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Status 0 asks to confirm the single monthly lock, 1 says this month's lock is used, and 2
     * says the item is already locked. Statuses 3 to 10 show currentBean.messages followed by its
     * phone when there is one. Any other status shows an empty message.
     */
    public void showDialog(String status) {
        String msg = "";
        if (status.equals("0")) {
            msg = "尊敬的会员，您好，本月您只可锁定1条资源，如果已谈成，请点击确定。";
        } else if (status.equals("1")) {
            msg = "尊敬会员您好，本月1条锁定货源权限已使用，请下月再尝试锁定货源!";
        } else if (status.equals("2")) {
            msg = "此货源已成交被锁定，客官可以尝试联系其他货源哦!";
        } else if ("3".equals(status) || "4".equals(status) || "5".equals(status) || "6".equals(status) || "7".equals(status) || "8".equals(status) || "9".equals(status) || "10".equals(status)) {
            msg = currentBean.messages + (TextUtils.isEmpty(currentBean.phone) ? "" : currentBean.phone);
        }
        new DialogUtil(getContext()).showDialog(new DialogUtil.ConfirmClick() {
            @Override
            public void onClick() {
                // On confirm: 0 sends the lock request, 3, 4, 7, 8 and 9 record the call, and 5
                // opens a call dialog only if a phone exists. 10 opens one without that check, and
                // 1, 2 and 6 do nothing.
                if ("0".equals(status)) {//去锁货
                    mPresenter.lockingNews(getJsonData());
                } else if ("1".equals(status) || "2".equals(status)) {

                } else if ("3".equals(status)) {
                    recordData();
                } else if ("4".equals(status)) {
                    recordData();
                } else if ("5".equals(status)) {
                    if (!TextUtils.isEmpty(currentBean.phone)) {
                        new DialogUtil(getContext()).showCallPhone(currentBean.phone);
                    }
                } else if ("6".equals(status)) {
                } else if ("7".equals(status) || "8".equals(status) || "9".equals(status)) {
                    recordData();
                } else if ("10".equals(status)) {
                    new DialogUtil(getContext()).showCallPhone(currentBean.phone);
                }
            }

            @Override
            public void onCancelClick() {
                if ("3".equals(status) || "4".equals(status)) {

                } else if ("5".equals(status)) {

                }
            }
        }, msg);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; the favourite and lock icons also get this listener in
        // initView but match no case, so tapping them does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;

        }
    }

    public void showAddressDialog(String phone) {

    }

    public void callPhoneNum(String currentPhoneNum) {

    }

    public void startAddPage() {
        // A null or empty steelId shows a not-available toast; otherwise JHAddActivity starts with
        // the id under the extra key "steeId".
        if (TextUtils.isEmpty(steelId)) {
            T.showShort(getContext(), "该栏目暂未开通此功能");
        } else {
            Intent intent = new Intent(getContext(), JHAddActivity.class);
            intent.putExtra("steeId", steelId);
            getContext().startActivity(intent);
        }
    }
}
