/*
 * Shows one item's detail: it loads the item and an ad list through NewsDetailPresenter, renders
 * the item's HTML in a WebView with number-like and address-like strings masked, and offers
 * favouriting, locking, calling and copying. The id nid comes from the "nid" extra or, failing
 * that, from a notification JSON payload, and getJsonData builds every request body from nid and
 * the stored req_token. A loaded detail goes through loadingWeb, which stores t0ids, phoneNum,
 * address and vipState and calls getHtmlData to fill allNumber, allNumber2 and allAddress. The
 * call and copy paths later rebuild the masked forms from those lists to find the full value. An
 * EventBus login event reloads the detail.
 */
package com.belvelin.sxapp.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.MyLinearItemDecoration;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.LockBean;
import com.belvelin.sxapp.bean.NewsGgBean;
import com.belvelin.sxapp.bean.NotificationBean;
import com.belvelin.sxapp.bean.RNewsDetailBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.other.MyJavaScriptInterface;
import com.belvelin.sxapp.presenter.NewsDetailPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.GlideLoader;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.MyPopDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back, favourite, lock and call views; public methods such
 * as loadingWeb, errorView, successGgData and setLockSuccess are not called within this class and
 * update the screen from the result objects they receive.
 */
public class NewsDetailActivity extends BaseActivity<NewsDetailPresenter> implements View.OnClickListener {


    @BindView(R.id.address_tv)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.course_content)
    WebView courseContent;
    @BindView(R.id.img_shoucang)
    ImageView imgShoucang;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.rcy_gg)
    RecyclerView rcyGG;
    /**
     * Copied from the detail bean in loadingWeb; getMsgData uses it only to pick which toast to
     * show when there is no contact value.
     */
    private int vipState;

    @BindView(R.id.img_suoding)
    ImageView imgSuoding;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.ll_call_phone)
    LinearLayout llCallPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Item id sent in every request; it stays null or empty when neither the extra nor the
     * notification payload yields one.
     */
    private String nid;
    /**
     * Filled by getHtmlData from the item text with images removed; callPhoneNum and
     * showAddressDialog recompute the masked form of each entry to map a masked value back to the
     * full one.
     */
    private List<String> allNumber, allNumber2,allAddress;
    /**
     * Last bean passed to isLoadingContent; showDialog reads its messages and phone for dialog
     * keys "3" to "10".
     */
    private ReNewsDetailBean currentBean;
    /**
     * The bean's phone from loadingWeb, or the first number found in the HTML when that is empty;
     * the call bar passes it to getMsgData.
     */
    private String phoneNum;

    private View viewNotification;
    private String address;
    private BaseAdapter<NewsGgBean.NewsDetailGgBean> adapterDetail;
    private MyPopDialog dialogNotification;
    /**
     * Decides whether a tap on the favourite icon cancels or sets the favourite; loadingWeb and
     * setScImg keep it in step with the icon.
     */
    private boolean collect = false;
    /**
     * Lock state from the bean's islocked; empty means no lock state has loaded, which a lock tap
     * reports with a toast instead of a dialog.
     */
    private String status = "";
    /**
     * Category id of the loaded item; compared with the ids below and with "1000000" to choose
     * masking, visible buttons and whether calls go through the server first.
     */
    private String t0ids;
    /**
     * Fixed ids compared with t0ids; gcjhId also shows the address row and relabels the call bar,
     * and zbcqId also masks address-like strings.
     */
    private String gcjhId = "999913636580642917",zbcqId="1000001",checkedTypeId="1000002";
    private String showId_liion="999976548320159874";
    /**
     * Value from the last accepted getMsgData call, kept so succeessCallPhone can finish the
     * action after the server round trip.
     */
    private String currentNum;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        tvMainTitle.setText("详情");
        ivBack.setOnClickListener(this);
        imgShoucang.setOnClickListener(this);
        imgSuoding.setOnClickListener(this);
        llCallPhone.setOnClickListener(this);
        // The extra is read first; the notification payload is parsed only when it is empty.
        nid = getIntent().getStringExtra("nid");
        // The payload is the intent data string or else the "JMessageExtra" extra; it must be JSON
        // whose "n_extras" field is itself JSON for NotificationBean, and that bean's value
        // becomes nid.
        if (TextUtils.isEmpty(nid)) {
            String data = null;
            if (getIntent().getData() != null) {
                data = getIntent().getData().toString();
            }
            if (TextUtils.isEmpty(data)) {
                if (null != getIntent().getExtras()) {
                    data = getIntent().getExtras().getString("JMessageExtra");
                }
            }
            // With no payload at all the method returns here, so initRcy does not run and the
            // favourite icon keeps its layout visibility.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // A malformed payload only prints the stack trace; nid stays empty and requests go out
            // without it.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String n_extras = jsonObject.optString("n_extras");
                Gson gson = new Gson();
                NotificationBean notificationBean = gson.fromJson(n_extras, NotificationBean.class);
                if (notificationBean != null) {
                    nid = notificationBean.value;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The favourite icon is hidden when no req_token is stored, and only on this
            // notification path.
            String token = D.getInstance(this).getString("req_token", "");
            if(TextUtils.isEmpty(token)){
                imgShoucang.setVisibility(View.GONE);
            }else{
                imgShoucang.setVisibility(View.VISIBLE);
            }
        }
        initRcy();
    }


    /**
     * Sets up the vertical ad list; each row shows an image and a description, and a tap opens
     * BannerWebViewActivity with the ad's id as text.
     */
    public void initRcy() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcyGG.setLayoutManager(layoutManager);
        MyLinearItemDecoration itemDecoration = new MyLinearItemDecoration.Builder(this)
                .setSpan(20)
                .setColorResource(R.color.colorWhite)
                .setShowLastLine(true)
                .build();
        rcyGG.addItemDecoration(itemDecoration);
        // Starts with no data; successGgData supplies the rows.
        adapterDetail = new BaseAdapter<NewsGgBean.NewsDetailGgBean>(R.layout.rcy_gg_item, null, rcyGG, true) {
            @Override
            public void bind(ViewHolder holder, final NewsGgBean.NewsDetailGgBean data) {
                ImageView imageView = holder.getView(R.id.img_show);
                GlideLoader.setImage(NewsDetailActivity.this, data.url, imageView);
                holder.setText(R.id.tv_left, data.desc);
            }
        };
        adapterDetail.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<NewsGgBean.NewsDetailGgBean> data = adapter.getData();
                NewsGgBean.NewsDetailGgBean newsDetailGgBean = data.get(position);
                BannerWebViewActivity.startActivitys(NewsDetailActivity.this, "详情", "" + newsDetailGgBean.id);
            }
        });
    }

    @Override
    public void initData() {
        // Two independent requests: the item detail keyed by token and nid, and the ad list with a
        // default RequestBean body.
        mPresenter.getNewsDetail(getJsonData());
        RequestBean bean = new RequestBean();
        Gson gson = new Gson();
        mPresenter.getDetailGG(gson.toJson(bean));
    }


    /**
     * Shows at most three ads; a null or empty resultss leaves the list as it was. Example: five
     * results show the first three, through a subList view of the received list.
     */
    public void successGgData(NewsGgBean newsGgBeans) {
        //广告列表
        List<NewsGgBean.NewsDetailGgBean> list = new ArrayList<>();


        if (newsGgBeans.resultss != null && newsGgBeans.resultss.size() > 0) {
            if (newsGgBeans.resultss.size() > 3) {
                list = newsGgBeans.resultss.subList(0, 3);
            } else {
                list = newsGgBeans.resultss;
            }
            adapterDetail.setNewData(list);
        }
    }


    /**
     * Finishes a call or copy for the categories that go through getNumNews, using the currentNum
     * stored by getMsgData; a value containing "http" or "ftp" opens the copy dialog, anything
     * else the call dialog.
     */
    public void succeessCallPhone() {
        if(currentNum.contains("http")||currentNum.contains("ftp")){
            showAddressDialog(currentNum);
        }else{
            callPhoneNum(currentNum);
        }
    }

    /**
     * Taps rejected by CommonUtil.isFastClick are ignored. An empty value only shows a toast,
     * whose text depends on whether vipState is one of the listed codes. Otherwise items whose
     * t0ids is "1000000", showId_liion, gcjhId or zbcqId first ask the server through getNumNews,
     * and other items dial or copy at once.
     */
    public void getMsgData(String currentNum) {
        if (!CommonUtil.isFastClick()) {
            // Stored before any branch so that a later succeessCallPhone works on this same value.
            this.currentNum = currentNum;
            if (TextUtils.isEmpty(currentNum)) {
                if(vipState == 1000||vipState==2000||1012 == vipState||1013 == vipState||1014 == vipState||1015 == vipState||1011 == vipState){
                    T.showShort(this, "当前信息没有联系方式,请联系客服4000000000");
                }else {
                    T.showShort(this, "您尚未开通示例资源，详情请致电服务专员:4000000000");
                }

            } else {
                if ("1000000".equals(t0ids) || showId_liion.equals(t0ids)) {
                    mPresenter.getNumNews(getJsonData());
                } else {
                    if (gcjhId.equals(t0ids)||zbcqId.equals(t0ids)) {
                        mPresenter.getNumNews(getJsonData());
                    } else {
                        // The "http"/"ftp" check treats the value as an address to copy rather
                        // than a number to dial, the same test succeessCallPhone uses.
                        if(currentNum.contains("http")||currentNum.contains("ftp")){
                            showAddressDialog(currentNum);
                        }else{
                            callPhoneNum(currentNum);
                        }
                    }

                }

            }
        }

    }

    /**
     * Request body for the detail, favourite, lock and number calls: the req_token value (empty if
     * none is stored) and nid, serialised with Gson.
     */
    public String getJsonData() {
        RNewsDetailBean bean = new RNewsDetailBean(D.getInstance(this).getString("req_token", ""), nid);
        Gson gson = new Gson();
        return gson.toJson(bean);
    }


    @Override
    public NewsDetailPresenter getPresenter() {
        return new NewsDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)           //状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.color_black)
                .init();
    }

    /**
     * Hides the WebView, message and ads and shows the error panel. -88 and -99 each set the text
     * and a tap action on tvLogin; any other code shows the panel with its existing texts.
     * loadingWeb reverses these visibility changes.
     */
    public void errorView(int error,String message){
        courseContent.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        rcyGG.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        if(error==-88){//-88:无权限
            tvLogin.setText("4000000000");
            tvErrorMsg.setText("您未开通权限，请联系，");
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogUtil(NewsDetailActivity.this).showCallPhone("客服电话:4000000000");
                }
            });
        }else if(error==-99){//-99:未登录
            // The server message is followed by a comma, and tvLogin leads to LoginActivity; the
            // reload after login comes through onGetMessage.
            tvErrorMsg.setText(message+",");
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startLoginActivity(NewsDetailActivity.this);
                }
            });
        }
    }

    /**
     * 判断是否加载页面内容
     *
     * @param detailBean
     */
    public void isLoadingContent(ReNewsDetailBean detailBean) {
        // Stored so that showDialog can read this bean's message and phone.
        this.currentBean = detailBean;
        // Only these four categories act on remind; for any other t0ids nothing happens. remind
        // "1" and "11" record the call at once, and "5" or unlisted values do nothing. The rest
        // open a dialog whose key differs from the remind code: remind "2" opens dialog "4", whose
        // confirm records the call, while remind "4" opens dialog "5", whose confirm does nothing.
        if ("1000000".equals(detailBean.t0ids)|| gcjhId.equals(detailBean.t0ids) || (zbcqId.equals(detailBean.t0ids))||(showId_liion.equals(detailBean.t0ids))) {
            if (detailBean.remind.equals("1")) {      //可以记录电话
                recordData();
            } else if (detailBean.remind.equals("2")) {    //弹窗,继续查看
                showDialog("4");
            } else if (detailBean.remind.equals("3")) {
                showDialog("3");
            } else if (detailBean.remind.equals("4")) {    //弹窗,继续查看
                showDialog("5");
            } else if (detailBean.remind.equals("6")) {    //弹窗,继续查看
                showDialog("6");
            }else if (detailBean.remind.equals("7")) {    //弹窗,继续查看
                showDialog("7");
            }else if (detailBean.remind.equals("8")) {    //弹窗,继续查看
                showDialog("8");
            }else  if(detailBean.remind.equals("9")){//查看电话
                showDialog("9");
            }else if(detailBean.remind.equals("10")){
                showDialog("10");
            }else  if(detailBean.remind.equals("11")){//查看电话
                recordData();
            }
        }
    }

    /**
     * t0ids and phoneNum are assigned before getHtmlData runs, because it chooses masking by t0ids
     * and fills phoneNum only when the bean's phone is empty.
     */
    public void loadingWeb(ReNewsDetailBean bean) {
        t0ids=bean.t0ids;
        phoneNum = bean.phone;
        address=bean.address;
        vipState = bean.vipState;
        tvAddress.setText(address);
        // The address row shows only for gcjhId, which also relabels the call bar. The call bar
        // shows for "1000000", gcjhId and showId_liion, and the lock icon only for "1000000" and
        // showId_liion.
        if(gcjhId.equals(t0ids)){
            llAddress.setVisibility(View.VISIBLE);
            tvPhone.setText("我要送货");
        }else{
            llAddress.setVisibility(View.GONE);
        }
        if("1000000".equals(t0ids)||gcjhId.equals(t0ids)||showId_liion.equals(t0ids)){
            llCallPhone.setVisibility(View.VISIBLE);
        }else{
            llCallPhone.setVisibility(View.GONE);
        }
        if ("1000000".equals(bean.t0ids)||showId_liion.equals(bean.t0ids)) {
            imgSuoding.setVisibility(View.VISIBLE);
        } else {
            imgSuoding.setVisibility(View.GONE);
        }
        // An empty islocked keeps the previous status and icon; "1" and "2" use the same locked
        // icon but lead to different dialogs on tap.
        if (!TextUtils.isEmpty(bean.islocked)) {
            status = bean.islocked;
            if ("0".equals(bean.islocked)) {
                imgSuoding.setImageResource(R.mipmap.news_suo_non);
            } else if ("1".equals(bean.islocked)) {
                imgSuoding.setImageResource(R.mipmap.news_suo);
            } else if ("2".equals(bean.islocked)) {
                imgSuoding.setImageResource(R.mipmap.news_suo);
            }
        }

        // Undoes the visibility changes made by errorView.
        courseContent.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.VISIBLE);
        rcyGG.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);

        String content = bean.content;
        WebSettings webSettings = courseContent.getSettings();
        //支持App内部JavaScript交互
        webSettings.setJavaScriptEnabled(true);
        //设置WebView是否支持使用屏幕控件或手势进行缩放(默认为true)
        webSettings.setSupportZoom(true);
        //设置WebView是否使用其内置的变焦机制，该机制将缩放控件和手势组合在一起(默认为false)
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true); //关键点
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // Exposes MyJavaScriptInterface to page scripts as window.imagelistener; the scripts
        // injected after loading call its openImage and callPhone.
        courseContent.addJavascriptInterface(new MyJavaScriptInterface(this), "imagelistener");
        courseContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Runs after each page load, because the handlers can only be attached once the
            // elements exist.
            @Override
            public void onPageFinished(WebView view, String url) {
                // html加载完成之后，添加监听图片的点击js函数
                super.onPageFinished(view, url);
                // Collects every img src into an array and makes each image, when tapped, pass its
                // own src and that array to openImage.
                courseContent.loadUrl(
                        "javascript:(function(){" +
                                "var objs = document.getElementsByTagName(\"img\"); " +
                                " var array=new Array(); " +
                                " for(var j=0;j<objs.length;j++){" +
                                " array[j]=objs[j].src; " +
                                "}" +
                                "for(var i=0;i<objs.length;i++)  " +
                                "{    objs[i].onclick=function()     " +
                                " {          window.imagelistener.openImage(this.src,array);      }  " +
                                "}" +
                                "})()"
                );

                // Makes every span1 element pass its visible text, which is the masked or plain
                // value written by getHtmlData, to callPhone.
                courseContent.loadUrl(
                        "javascript:(function(){" +
                                "var objs = document.getElementsByTagName(\"span1\"); " +
                                "for(var i=0;i<objs.length;i++)  " +
                                "{    objs[i].onclick=function()     " +
                                " {          window.imagelistener.callPhone(this.innerText);      }  " +
                                "}" +
                                "})()"
                );
            }
        });
        String data = getHtmlData(content);
        courseContent.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

        // The favourite icon and the collect flag follow the bean's value on every load.
        imgShoucang.setImageResource(bean.collect ? R.mipmap.news_sc : R.mipmap.news_sc_non);
        collect = bean.collect;
    }

    /**
     * Builds the page HTML and, as side effects, fills allNumber, allNumber2, allAddress and
     * possibly phoneNum. The search runs on the body with every string from CommonUtil.getImgLists
     * removed, so digits inside image tags are not picked up, while the returned page keeps the
     * images. Each match is replaced everywhere by String.replace with a span1 element holding a
     * masked or plain copy, and the result is wrapped in a viewport page that fits images and
     * tables to the screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String replaceData = bodyHTML;
        List<String> imgLists = CommonUtil.getImgLists(bodyHTML);
        if (imgLists.size() > 0) {
            for (int i = 0; i < imgLists.size(); i++) {
                replaceData = replaceData.replace(imgLists.get(i), "");
            }
        }

        allNumber = CommonUtil.getAllNumber(replaceData);
        allNumber2 = CommonUtil.getAllNumber2(replaceData);
        allAddress = CommonUtil.getAddress(replaceData);
        // Anchors are found in the image-free text but replaced with a bare "<a>" in the full
        // body.
        List<String> aHref = CommonUtil.getAHref(replaceData);
        // 图片只在提取号码时去掉，页面内容仍保留图片
        replaceData = bodyHTML;
        if (aHref != null && aHref.size() > 0) {
            for (int i = 0; i < aHref.size(); i++) {
                replaceData = replaceData.replace(aHref.get(i), "<a>");
            }
        }

        // When both lists have entries, the first allNumber entry wins because it is assigned
        // last.
        String fullPhone = null;
        if (allNumber2 != null && allNumber2.size() > 0) {
            fullPhone = allNumber2.get(0);
        }
        if (allNumber != null && allNumber.size() > 0) {
            fullPhone = allNumber.get(0);
        }

        // The bean's own phone takes precedence; the number from the HTML is used only when it is
        // empty.
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = fullPhone;
        }
        // No number found: only zbcqId items get their address-like strings masked, and every
        // other case just wraps the body.
        if (TextUtils.isEmpty(fullPhone)) {
            if(allAddress==null||allAddress.size()==0){
                replaceData = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}table{max-width: 100%; width:100%; height:auto;}*{margin:0px;}" +
                        "</style></head><body>" + replaceData + "</body></html>";
            }else{
                if(zbcqId.equals(t0ids)){
                    for (int i = 0; i < allAddress.size(); i++) {
                        String allPhoneNum = allAddress.get(i);
                        // Keeps the first four and last four characters with ten stars between; an
                        // 18-character value has 10 middle characters, so its masked text keeps
                        // the same length.
                        String replaceBody = "<span1>"+ allPhoneNum.substring(0, 4) + "**********" + allPhoneNum.substring(allPhoneNum.length() - 4, allPhoneNum.length())+"</span1>";
                        replaceData = replaceData.replace(allPhoneNum, replaceBody);
                    }
                    replaceData = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}table{max-width: 100%; width:100%; height:auto;}*{margin:0px;}" +
                            "</style></head><body>" + replaceData + "</body></html>";
                }else{
                    replaceData = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}table{max-width: 100%; width:100%; height:auto;}*{margin:0px;}" +
                            "</style></head><body>" + replaceData + "</body></html>";
                }
            }
        } else {
            // A number was found: the four listed categories mask every match, while other
            // categories wrap only fullPhone, unmasked, so that it can be tapped.
            if ("1000000".equals(t0ids) ||gcjhId.equals(t0ids) || zbcqId.equals(t0ids)||showId_liion.equals(t0ids)) {
                for (int i = 0; i < allNumber.size(); i++) {
                    String allPhoneNum = allNumber.get(i);
                    // Keeps characters 0–2 and 8–10, so 12345678901 becomes 123****901;
                    // callPhoneNum rebuilds exactly this form to look the number up.
                    String replaceBody = "<span1>"+ allPhoneNum.substring(0, 3) + "****" + allPhoneNum.substring(8, 11)+"</span1>";
                    replaceData = replaceData.replace(allPhoneNum, replaceBody);
                }
                for (int i = 0; i < allNumber2.size(); i++) {
                    String allPhoneNum = allNumber2.get(i);
                    // Keeps the first and last three characters whatever the length; for example
                    // 0123456789 becomes 012****789.
                    String replaceBody = "<span1>"+ allPhoneNum.substring(0, 3) + "****" + allPhoneNum.substring(allPhoneNum.length() - 3, allPhoneNum.length())+"</span1>";
                    replaceData = replaceData.replace(allPhoneNum, replaceBody);
                }
                if(zbcqId.equals(t0ids)){
                    for (int i = 0; i < allAddress.size(); i++) {
                        String allPhoneNum = allAddress.get(i);
                        String replaceBody = "<span1>"+ allPhoneNum.substring(0, 4) + "**********" + allPhoneNum.substring(allPhoneNum.length() - 4, allPhoneNum.length())+"</span1>";
                        replaceData = replaceData.replace(allPhoneNum, replaceBody);
                    }
                }

                replaceData = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}table{max-width: 100%; width:100%; height:auto;}*{margin:0px;}" +
                        "</style></head><body>" + replaceData + "</body></html>";
            } else {
                String replaceBody = "<span1>"+ fullPhone+"</span1>";
                replaceData = replaceData.replace(fullPhone, replaceBody);
                replaceData = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}table{max-width: 100%; width:100%; height:auto;}*{margin:0px;}" +
                        "</style></head><body>" + replaceData + "</body></html>";
            }

        }
        return replaceData;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击收藏
            case R.id.img_shoucang:
                // Chooses cancel or set from collect; the flag itself changes only through
                // setScImg or loadingWeb, not here.
                if (collect) {
                    mPresenter.cacelScNews(getJsonData());
                } else {
                    mPresenter.setScNews(getJsonData());
                }
                break;
            //点击锁定
            case R.id.img_suoding:
                // status is empty until a detail with a non-empty islocked has loaded.
                if (TextUtils.isEmpty(status)) {
                    T.showShort(NewsDetailActivity.this, "当前界面数据加载失败,请重新加载");
                    return;
                }
                // Status "0" opens dialog "0", whose confirm sends the lock request; "1" opens
                // dialog "2" and "2" opens dialog "1", both of which only inform.
                if (status.equals("0")) {
                    showDialog("0");
                } else if (status.equals("1")) {
                    showDialog("2");
                } else if (status.equals("2")) {
                    showDialog("1");
                }
                break;
                //返回
            case R.id.iv_back:
                finish();
                break;
                //点击呼叫电话
            case R.id.ll_call_phone:
                // phoneNum may hold the bean's phone or the first number from the HTML, as set in
                // getHtmlData.
                getMsgData(phoneNum);   //根据当前电话还原成全屏电话
                break;
        }
    }

    /**
     * Keys "0" to "2" use fixed texts. Keys "3" to "10" use currentBean.messages followed by
     * currentBean.phone when it is set, so currentBean must already be set, as isLoadingContent
     * does. Any other key shows an empty message. On confirm, "0" sends the lock request; "3",
     * "4", "7", "8" and "9" record the call; "10" opens the call dialog for currentBean.phone; the
     * rest do nothing. Cancel never acts.
     */
    public void showDialog(final String status) {
        String message = "";
        if (status.equals("0")) {
            message = "尊敬的会员，您好，本月您只可锁定1条资源，如果已谈成，请点击确定。";
        } else if (status.equals("1")) {
            message = "尊敬会员您好，本月1条锁定货源权限已使用，请下月再尝试锁定货源!";
        } else if (status.equals("2")) {
            message = "此货源已成交被锁定，客官可以尝试联系其他货源哦!";
        }else if("3".equals(status)||"4".equals(status)||"5".equals(status)||"6".equals(status)||"7".equals(status)||"8".equals(status)||"9".equals(status)||"10".equals(status)){
            message = currentBean.messages+(TextUtils.isEmpty(currentBean.phone)?"":currentBean.phone);
        }
        DialogUtil dialogUtil = new DialogUtil(NewsDetailActivity.this);
        dialogUtil.showDialog(new DialogUtil.ConfirmClick() {
            @Override
            public void onClick() {
                if ("0".equals(status)) {
                    mPresenter.lockingNews(getJsonData());
                } else if ("1".equals(status) || "2".equals(status)) {
                } else if ("3".equals(status)) {
                    recordData();
                } else if ("4".equals(status)) {//记录打电话

                    recordData();
                } else if ("5".equals(status)||"6".equals(status)) {


                }else if("7".equals(status)||"8".equals(status)||"9".equals(status)){
                    recordData();
                }else if("10".equals(status)){
                    DialogUtil dialogUtil = new DialogUtil(NewsDetailActivity.this);
                    dialogUtil.showCallPhone(currentBean.phone);
                }
            }

            @Override
            public void onCancelClick() {
                if ("3".equals(status) || "4".equals(status)) {
                } else if ("5".equals(status)) {

                }
            }
        },message);
    }
    /**
     * Finds the full string whose masked form (first four characters, ten stars, last four) equals
     * maskedAddress. The loop has no break, so the last match wins, and with no match the dialog
     * shows and copies an empty text. Confirming puts the full value on the clipboard and shows a
     * toast.
     */
    public void showAddressDialog(final String maskedAddress) {
        String currentMsg = "";
        for (int i = 0; i < allAddress.size(); i++) {
            String phoneNumsMsg = allAddress.get(i).substring(0, 4) + "**********" + allAddress.get(i).substring(allAddress.get(i).length() - 4, allAddress.get(i).length());
            if(phoneNumsMsg.equals(maskedAddress)){
                currentMsg = allAddress.get(i);
            }
        }
        String finalCurrentMsg = currentMsg;
        new DialogUtil(this).showDialog(new DialogUtil.ConfirmClick() {
            @Override
            public void onClick() {
                //获取ClipboardManager系统服务
                ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                cmb.setText(finalCurrentMsg);
                T.showShort(NewsDetailActivity.this,"复制成功");
            }

            @Override
            public void onCancelClick() {
            }
        },finalCurrentMsg);
    }
    /**
     * 记录拨打电话信息
     */
    public void recordData() {
        // Uses the four-argument RNewsDetailBean form with nid, token, t0ids and the fixed value
        // "2", and sends it through callPhoneState.
        RNewsDetailBean bean = new RNewsDetailBean(nid, D.getInstance(this).getString("req_token", ""), t0ids, "2");
        Gson gson = new Gson();
        mPresenter.callPhoneState(gson.toJson(bean));
    }

    /**
     * 拨打电话
     */
    public void callPhoneNum(String currentMsg) {
        // A value containing "**" is treated as masked. Each allNumber entry and then each
        // allNumber2 entry is masked again with the getHtmlData formulas and compared, and a match
        // in allNumber2 overrides one in allNumber. If allNumber is null nothing is shown, and if
        // nothing matches the call dialog gets an empty number. Unmasked values go straight to the
        // call dialog.
        if(TextUtils.isEmpty(currentMsg)){
            return;
        }
        if (currentMsg.contains("**")) {   //通过隐藏后的电话查找完整电话
            if (allNumber != null) {
                String phoneNumsMsg = "";
                String fullPhone = "";
                for (int i = 0; i < allNumber.size(); i++) {
                    phoneNumsMsg = allNumber.get(i).substring(0, 3) + "****" + allNumber.get(i).substring(8, 11);
                    if (phoneNumsMsg.equals(currentMsg)) {
                        fullPhone = allNumber.get(i);
                        break;
                    }
                }
                if (allNumber2 != null) {
                    for (int i = 0; i < allNumber2.size(); i++) {
                        phoneNumsMsg = allNumber2.get(i).substring(0, 3) + "****" + allNumber2.get(i).substring(allNumber2.get(i).length() - 3, allNumber2.get(i).length());
                        if (phoneNumsMsg.equals(currentMsg)) {
                            fullPhone = allNumber2.get(i);
                            break;
                        }
                    }
                }
                DialogUtil dialogUtil = new DialogUtil(NewsDetailActivity.this);
                dialogUtil.showCallPhone(fullPhone);
            }
        } else {
            DialogUtil dialogUtil = new DialogUtil(NewsDetailActivity.this);
            dialogUtil.showCallPhone(currentMsg);
        }
    }

    /**
     * Keeps collect and the icon in step, so the next tap on the favourite icon sends the opposite
     * request.
     */
    public void setScImg(boolean collected) {
        collect = collected;
        imgShoucang.setImageResource(collected ? R.mipmap.news_sc : R.mipmap.news_sc_non);
    }

    /**
     * Both overloads start NewsDetail2Activity, not this class, passing nid and steelId, and
     * allVip in the second; this class reads only the "nid" extra.
     */
    public static void startActivity(Context context, String nid, String steelId) {
        Intent intent = new Intent(context, NewsDetail2Activity.class);
        intent.putExtra("nid", nid);
        intent.putExtra("steelId", steelId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String nid,boolean allVip, String steelId) {
        Intent intent = new Intent(context, NewsDetail2Activity.class);
        intent.putExtra("nid", nid);
        intent.putExtra("allVip", allVip);
        intent.putExtra("steelId", steelId);
        context.startActivity(intent);
    }
    /**
     * 登录结束监听
     *
     * @param eventLoginBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean eventLoginBean) {
        // Delivered on the main thread. Only message "1" causes a reload, and only if a req_token
        // is now stored.
        if (eventLoginBean.message.equals("1")) {
            Log.e("info", "isFinishIng");
            String token = D.getInstance(this).getString("req_token", "");
            if(!TextUtils.isEmpty(token)){
                mPresenter.getNewsDetail(getJsonData());
            }
        }
    }

    /**
     * Maps the lock result: "1" shows dialog "1", "0" marks the item locked, "2" shows a fixed
     * toast, and "3" or "4" show the server message; a null bean or any other code does nothing.
     */
    public void setLockSuccess(LockBean bean) {
        if (bean != null) {
            if (bean.newslock.equals("1")) {
                showDialog("1");
            } else if (bean.newslock.equals("0")) {
                imgSuoding.setImageResource(R.mipmap.news_suo);
                // With status "2", the next lock tap opens dialog "1" instead of offering to lock
                // again.
                status = "2";
                T.showShort(NewsDetailActivity.this, "锁定成功");
            } else if (bean.newslock.equals("2")) {
                T.showShort(NewsDetailActivity.this, "该条内容已被其他人锁定");
            } else if (bean.newslock.equals("3") || bean.newslock.equals("4")) {
                T.showShort(NewsDetailActivity.this, bean.message);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initView so EventBus no longer delivers to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
