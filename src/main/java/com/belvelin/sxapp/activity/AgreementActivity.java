/*
 * Displays a web page under a title, both taken from the Intent extras title and url that
 * startActivity puts in; the back arrow closes the activity.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.presenter.AgreementPresenter;

/**
 * 协议页：标题和网页地址由打开它的页面传入。
 */
public class AgreementActivity extends BaseActivity<AgreementPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * The extra keys set here must match the ones read in initData.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this);
        // With a WebViewClient set, links followed in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public AgreementPresenter getPresenter() {
        return new AgreementPresenter();
    }

    @Override
    public void initData() {
        // Runs after initView in this activity's flow, so the bound views already exist.
        tvMainTitle.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
