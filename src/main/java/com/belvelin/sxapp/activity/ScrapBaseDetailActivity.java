/*
 * Shows the detail screen for one scrap-steel base. It reads an id and a t0id from the launching
 * intent, asks the presenter for details, and fills the title, intro, address, masked phone
 * numbers, an HTML body, an image banner and a comma-joined variety list, all from the first
 * element of the result. The public methods successData, errorView, isLoadingContent and
 * succeessCallPhone take results; nothing inside this class calls them. A phone tap stores the
 * number in currentCallPhone before asking the presenter, and succeessCallPhone later shows that
 * stored number. A login event from EventBus reloads the detail; the subscription is registered in
 * initView and unregistered in onDestroy.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.utils.ToastUtils;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.bean.ReScrapDetailBean;
import com.belvelin.sxapp.presenter.ScrapBaseDetailPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.MyBottomDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScrapBaseDetailActivity extends BaseActivity<ScrapBaseDetailPresenter> implements View.OnClickListener {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.btn_go)
    TextView btn_go;
    @BindView(R.id.tv_title)
    TextView tvTitle; //公司名称
    @BindView(R.id.tv_content)
    TextView tvContent; //简介
    @BindView(R.id.tv_address)
    TextView tvAddress; //地址
    @BindView(R.id.tv_content2)
    TextView tvContent2; //品种列表
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.phone_call)
    TextView phoneCall;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.phone_call2)
    TextView phoneCall2;

    @BindView(R.id.webview_content)
    WebView webview_content;//详情


    /**
     * Detail key from the intent extra "id"; it is sent to getDetail on start and again on a login
     * reload.
     */
    private String id;
    /**
     * Second key, from the intent extra "t0id"; it is passed together with the base's own id to
     * getDetail, getNumNews and callPhoneState.
     */
    public String t0id;

    //地图布局
    private View dialog;
    /**
     * Built on the first showBottomDialog and reused on later shows rather than rebuilt around the
     * same inflated layout.
     */
    private MyBottomDialog bottomDialog;


    //存储的数据
    private ReScrapDetailBean bean;
    /**
     * Number chosen by the last phone tap that passed the 11-character check; it is null until
     * such a tap happens, and succeessCallPhone shows it.
     */
    private String currentCallPhone;

    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_error)
    LinearLayout llError;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scrap_base_detail;
    }

    @Override
    protected void initImmersionBar() {   //通用沉浸式
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    /**
     * Starts this screen; initView reads both extras back, and a missing extra arrives there as
     * null.
     */
    public static void startDetailActivity(Context context, String id,String t0id) {
        Intent intent = new Intent(context, ScrapBaseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("t0id", t0id);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        // Pairs with unregister in onDestroy; onGetMessage only receives events while this
        // registration is active.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        t0id = getIntent().getStringExtra("t0id");

        tvMainTitle.setText("废钢基地详情");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        btn_go.setOnClickListener(this);

        // The map chooser layout is inflated once, without a parent. Each entry's visibility
        // reflects the installed apps at this moment, so an app installed later stays hidden until
        // the screen is created again.
        dialog = getLayoutInflater().inflate(R.layout.dialog_map, null);
        dialog.findViewById(R.id.tv_map1).setOnClickListener(this);
        dialog.findViewById(R.id.tv_map2).setOnClickListener(this);
        dialog.findViewById(R.id.tv_map1).setVisibility(isInstalled("com.autonavi.minimap",this)?View.VISIBLE:View.GONE);
        dialog.findViewById(R.id.tv_map2).setVisibility(isInstalled("com.baidu.BaiduMap",this)?View.VISIBLE:View.GONE);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);

        phoneCall.setOnClickListener(this);
        phoneCall2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both keys are null if the launching intent lacked them.
        mPresenter.getDetail(id,t0id);
    }

    /**
     * Wraps a body fragment in a page whose viewport and CSS scale images and tables to full width
     * and remove default margins, so server HTML fits the WebView.
     */
    private String getHtmlData(String bodyHTML) {

        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}table{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>";

        return head + bodyHTML + "</body></html>";
    }

    /**
     * Shows the content, hides the error panel and keeps the bean for the click handlers. Views
     * are filled only from obj.get(0); when obj is null or empty they keep their previous text,
     * but the bean is still stored.
     */
    public void successData(ReScrapDetailBean bean) {
        rl1.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        this.bean = bean;
        if (bean.obj != null && bean.obj.size() > 0) {

            tvTitle.setText(bean.obj.get(0).name);
            tvContent.setText(bean.obj.get(0).content);
            tvAddress.setText(bean.obj.get(0).address);

            // Only an 11-character number is masked and shown: for example 13812345678 becomes 138
            // followed by eight asterisks. Any other length shows the placeholder text instead.
            if (!TextUtils.isEmpty(bean.obj.get(0).phone) && bean.obj.get(0).phone.length() == 11){
                tvPhone.setText(bean.obj.get(0).phone.substring(0,3)+"********");
            }else{
                tvPhone.setText("暂无");
            }
            // Unless the second number is exactly 11 characters, both its label and its call link
            // are hidden.
            if (!TextUtils.isEmpty(bean.obj.get(0).phone2) && bean.obj.get(0).phone2.length() == 11){
                tvPhone2.setText(bean.obj.get(0).phone2.substring(0,3)+"********");
                tvPhone2.setVisibility(View.VISIBLE);
                phoneCall2.setVisibility(View.VISIBLE);
            }else{
                tvPhone2.setVisibility(View.GONE);
                phoneCall2.setVisibility(View.GONE);
            }

            String htmlData = getHtmlData(bean.obj.get(0).mcontent);
            // The HTML is loaded with a null base URL, so only absolute resource URLs in mcontent
            // can resolve.
            webview_content.loadDataWithBaseURL(null,htmlData, "text/html", "utf-8", null);

            // Without banner URLs no banner is loaded; the variety list below is still filled.
            if (!TextUtils.isEmpty(bean.obj.get(0).detailurl)) {
                // detailurl holds comma-separated URLs, so "a.jpg,b.jpg" gives two banner images.
                // Empty pieces between commas stay in the list, while split drops trailing empty
                // pieces.
                String[] split = bean.obj.get(0).detailurl.split(",");
                List<String> banners = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    banners.add(split[i]);
                }
                loadBanner(banner, banners);
            }
        }
        // Runs whether or not obj is present and joins variety names with commas and no spaces, so
        // names A, B, C give "A,B,C". When the list is null or empty, tvContent2 keeps its
        // previous text.
        if (bean.varietylist != null && bean.varietylist.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bean.varietylist.size(); i++) {
                if (i == 0) {
                    stringBuffer.append(bean.varietylist.get(i).name);
                } else {
                    stringBuffer.append("," + bean.varietylist.get(i).name);
                }
            }
            tvContent2.setText(stringBuffer.toString());
        }
    }

    /**
     * Glide loads each URL into the holder's image with a 30-pixel corner radius. The banner is
     * registered as an observer of this activity's lifecycle, and an indicator radius of 0 gives
     * square indicator marks.
     */
    public void loadBanner(Banner banner, List<String> datas) {
        banner.setAdapter(new BannerImageAdapter<String>(datas) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        })
                .addBannerLifecycleObserver(this)
                .setIndicator(new RectangleIndicator(this))
                .setIndicatorRadius(0);
    }

    @Override
    public ScrapBaseDetailPresenter getPresenter() {
        return new ScrapBaseDetailPresenter();
    }

    /**
     * Does nothing if the map layout was not inflated. The dialog is marked not cancelable;
     * btn_cancel and both map entries close it by calling dismiss.
     */
    private void showBottomDialog() {
        if (dialog == null) return;
        if (bottomDialog != null) {
            bottomDialog.show();
        } else {
            bottomDialog = new MyBottomDialog(this, dialog);
            bottomDialog.setCancelable(false);
            bottomDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Navigation needs loaded details and at least one of the two map packages. If neither
            // package is installed, a toast asks for one; if details are absent, nothing happens.
            case R.id.btn_go:
                if (bean != null && bean.obj != null && bean.obj.size() > 0) {
                    if (isInstalled("com.autonavi.minimap",this) || isInstalled("com.baidu.BaiduMap",this)){
                        showBottomDialog();
                    }else{
                        ToastUtils.showToast(this, "请先下载高德地图或者百度地图");
                    }
                }
                break;
            // The number must be exactly 11 characters, matching the masking in successData. A
            // valid tap records the number in currentCallPhone, then asks the presenter with t0id
            // and the base's id.
            case R.id.phone_call:
                if (bean != null && bean.obj != null && bean.obj.size() > 0) {
                    if (TextUtils.isEmpty(bean.obj.get(0).phone) || bean.obj.get(0).phone.length() != 11) {
                        T.showShort(this, "电话信息有误，请联系客服");
                        return;
                    }
                    currentCallPhone = bean.obj.get(0).phone;
                    mPresenter.getNumNews(t0id,bean.obj.get(0).id);

                }
                break;
            // Same path as the first phone but records phone2. Both taps send the same ids to
            // getNumNews, so only currentCallPhone tells them apart.
            case R.id.phone_call2:
                if (bean != null && bean.obj != null && bean.obj.size() > 0) {
                    if (TextUtils.isEmpty(bean.obj.get(0).phone2) || bean.obj.get(0).phone2.length() != 11) {
                        T.showShort(this, "电话信息有误，请联系客服");
                        return;
                    }
                    currentCallPhone = bean.obj.get(0).phone2;
                    mPresenter.getNumNews(t0id,bean.obj.get(0).id);

                }
                break;
            case R.id.btn_cancel:
                bottomDialog.dismiss();
                break;
            // This entry passes the address as the place name, plus the base's latitude and
            // longitude.
            case R.id.tv_map1:
                //高德地图
                startGDMap(bean.obj.get(0).address,bean.obj.get(0).latitude,bean.obj.get(0).longitude);
                bottomDialog.dismiss();
                break;
            // This entry passes only the address, to be geocoded; the coordinates are not used.
            case R.id.tv_map2:
                //百度地图
                startBDMap(bean.obj.get(0).address);
                bottomDialog.dismiss();
                break;
        }
    }


    //百度地图
    public void startBDMap(String address) {
        Intent intent = new Intent();
        // The address is URL-encoded so spaces and non-ASCII text survive in the query. No package
        // is set, so the system resolves the baidumap scheme.
        intent.setData(Uri.parse("baidumap://map/geocoder?src=andr.baidu.openAPIdemo&address="+Uri.encode(address)));
        startActivity(intent);
    }

    //高德地图
    public void startGDMap(String address,String lat,String lon) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage("com.autonavi.minimap");
        Uri uri = Uri.parse("androidamap://viewMap?sourceApplication=ExampleApp&poiname="+Uri.encode(address)+"&lat="+lat+"&lon="+lon+"&dev=0");
        intent.setData(uri);
        startActivity(intent);
    }





    /**
     * Collects the names of all installed packages visible to this app and checks whether the
     * given name is among them. A null package list gives false.
     */
    public static boolean isInstalled(String packageName, Context context) {
        //获取PackageManager对象
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return  packageNames.contains(packageName);

    }

    /**
     * Maps the remind code: 1 and 2 report state "3" to the presenter directly, 3 to 6 open a
     * confirm dialog carrying that code, and any other value does nothing.
     */
    public void isLoadingContent(ReNewsDetailBean bean){
        if (bean.remind.equals("1")){
            mPresenter.callPhoneState(t0id,this.bean.obj.get(0).id,"3");
        }else if (bean.remind.equals("2")){
            mPresenter.callPhoneState(t0id,this.bean.obj.get(0).id,"3");
        }else if (bean.remind.equals("3")){
            showDialog(bean,"3");
        }else if (bean.remind.equals("4")){
            showDialog(bean,"4");
        }else if (bean.remind.equals("5")){
            showDialog(bean,"5");
        }else if (bean.remind.equals("6")){
            showDialog(bean,"6");
        }
    }


    /**
     * The dialog text is messages followed by the phone, when present. On confirm, codes 3 and 4
     * dial the bean's phone if it has one, while 5 and 6 report state "3" like remind codes 1 and
     * 2; cancel does nothing.
     */
    public void showDialog(ReNewsDetailBean currentBean,String type){
        String str = currentBean.messages + (TextUtils.isEmpty(currentBean.phone) ? "" : currentBean.phone);
        new DialogUtil(this).showDialog(new DialogUtil.ConfirmClick() {
            @Override
            public void onClick() {
                if ("3".equals(type) || "4".equals(type)){
                    if (!TextUtils.isEmpty(currentBean.phone)) {
                        CommonUtil.callPhone(ScrapBaseDetailActivity.this, currentBean.phone);
                    }
                }else if ("5".equals(type) || "6".equals(type)){
                    mPresenter.callPhoneState(t0id,bean.obj.get(0).id,"3");
                }
            }

            @Override
            public void onCancelClick() {

            }
        }, str);

    }

    /**
     * Hides the content and shows the error panel. Codes -88 and 10 make tvLogin open a
     * service-line call dialog, and -99 shows msg and makes tvLogin open the login screen. Other
     * codes show the panel without changing its text or click handler.
     */
    public void errorView(int code,String msg) {
        rl1.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        if (code == -88){
            tvLogin.setText("4000000000");
            tvErrorMsg.setText("您未开通权限，请联系:");
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogUtil(ScrapBaseDetailActivity.this).showCallPhone("客服电话:4000000000");
                }
            });
        }else if (code == -99){
            tvErrorMsg.setText(msg + ",");
            // Only this branch makes tvLogin visible; the other branches keep whatever visibility
            // it already has.
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startLoginActivity(ScrapBaseDetailActivity.this);
                }
            });

        }else if (code == 10){
            tvLogin.setText("4000000000");
            tvErrorMsg.setText("您尚未开通本栏目权限，详情请致电服务专员。");
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogUtil(ScrapBaseDetailActivity.this).showCallPhone("客服电话:4000000000");
                }
            });
        }
    }

    /**
     * Shows the number recorded by the last valid phone tap; the field stays null if no tap has
     * passed the check.
     */
    public void succeessCallPhone() {
        new DialogUtil(this).showCallPhone(currentCallPhone);
    }

    /**
     * Runs on the main thread and reloads the detail only when message is "1" and the string
     * stored under req_token is non-empty.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean event){
        if (event.message.equals("1") && !TextUtils.isEmpty(D.getInstance(this).getString("req_token",""))){
            mPresenter.getDetail(id,t0id);
        }
    }
    @Override
    public void onDestroy() {
        // super.onDestroy runs first; the unregister after it stops this activity from receiving
        // further events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
