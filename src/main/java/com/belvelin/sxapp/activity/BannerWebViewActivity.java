/*
 * Shows a banner or advertisement page in a WebView, reached through three startActivitys
 * overloads that all end in the six-argument one. initData reads the extras: a non-empty id wins
 * and is sent as JSON to the presenter's getBanner, otherwise a non-empty url is loaded directly,
 * and with neither the page stays blank. successData turns a ReBannerDetailBean into a single HTML
 * page, and the back arrow first walks back through the WebView history.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.RBannerDetailBean;
import com.belvelin.sxapp.bean.ReBannerDetailBean;
import com.belvelin.sxapp.presenter.BannerWebViewPresenter;
import com.google.gson.Gson;

/**
 * 轮播图/广告详情页：有轮播图id时向服务器要该轮播图的页面（logo、名称、图文详情、链接），
 * 否则直接打开传入的网页地址。
 */
public class BannerWebViewActivity extends BaseActivity<BannerWebViewPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * 打开id为bannerId的轮播图页面
     */
    public static void startActivitys(Context context, String title, String bannerId) {
        // Unused extras are passed as empty strings, which initData treats like absent ones.
        startActivitys(context, title, bannerId, "", "", "");
    }

    /**
     * isUrl为true时idOrUrl是网页地址，直接打开；否则是轮播图id
     */
    public static void startActivitys(Context context, String title, String idOrUrl, boolean isUrl) {
        // For example, (context, title, "42", false) sends id 42 and an empty url; with true the
        // same string goes into url and id is empty.
        if (isUrl) {
            startActivitys(context, title, "", idOrUrl, "", "");
        } else {
            startActivitys(context, title, idOrUrl, "", "", "");
        }
    }

    /**
     * bannerId不为空时打开该轮播图页面，否则打开url；desc是广告的说明文字，显示在标题栏下，
     * content作为网页的内容描述（无障碍朗读）。
     */
    public static void startActivitys(Context context, String title, String bannerId, String url, String desc, String content) {
        Intent intent = new Intent(context, BannerWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", bannerId);
        intent.putExtra("url", url);
        intent.putExtra("desc", desc);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_web_view;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面里的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public BannerWebViewPresenter getPresenter() {
        return new BannerWebViewPresenter();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        tvMainTitle.setText(intent.getStringExtra("title"));
        String desc = intent.getStringExtra("desc");
        // tvDesc is made visible only for non-empty text; otherwise its visibility stays as the
        // layout sets it.
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
            tvDesc.setVisibility(View.VISIBLE);
        }
        webView.setContentDescription(intent.getStringExtra("content"));
        String bannerId = intent.getStringExtra("id");
        String url = intent.getStringExtra("url");
        // id is checked before url, so when both are set only the banner request is made.
        if (!TextUtils.isEmpty(bannerId)) {
            mPresenter.getBanner(new Gson().toJson(new RBannerDetailBean(bannerId)));
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 服务器给出的轮播图页面：logo、名称、图文详情，有链接时在末尾附上
     */
    public void successData(ReBannerDetailBean data) {
        // A null result leaves the page as it was.
        if (data == null) {
            return;
        }
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head><body>");
        if (!TextUtils.isEmpty(data.logo)) {
            // logo, cmpname and the link are HTML-escaped before insertion, unlike cmpdetail.
            html.append("<img style=\"max-width:100%\" src=\"").append(TextUtils.htmlEncode(data.logo)).append("\"/>");
        }
        if (!TextUtils.isEmpty(data.cmpname)) {
            html.append("<h3>").append(TextUtils.htmlEncode(data.cmpname)).append("</h3>");
        }
        if (!TextUtils.isEmpty(data.cmpdetail)) {
            // 图文详情本身就是HTML
            html.append(data.cmpdetail);
        }
        if (!TextUtils.isEmpty(data.click_url)) {
            String link = data.click_url.contains("http") ? data.click_url : "http://" + data.click_url;
            html.append("<p><a href=\"").append(TextUtils.htmlEncode(link)).append("\">查看详情</a></p>");
        }
        html.append("</body></html>");
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back steps through pages opened inside the WebView before leaving the activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }
}
