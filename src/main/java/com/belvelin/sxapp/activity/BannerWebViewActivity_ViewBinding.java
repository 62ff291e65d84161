/*
 * Binds BannerWebViewActivity's back arrow, title, description text and WebView with Butterknife,
 * and nulls them in unbind().
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class BannerWebViewActivity_ViewBinding implements Unbinder {
  private BannerWebViewActivity target;

  public BannerWebViewActivity_ViewBinding(BannerWebViewActivity target) {
    // With no root passed, the lookup runs on the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BannerWebViewActivity_ViewBinding(BannerWebViewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // tv_desc must exist in the layout even though the activity only shows it when a description
    // is passed.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BannerWebViewActivity target = this.target;
    // target is cleared before the fields, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvMainTitle = null;
    target.tvDesc = null;
    target.webView = null;
  }
}
