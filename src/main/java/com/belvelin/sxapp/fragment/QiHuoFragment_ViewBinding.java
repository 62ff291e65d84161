/*
 * Attaches QiHuoFragment's WebView, login prompt, phone text and its logged-in and not-logged-in
 * layouts to the views of its inflated layout, throwing if any id is missing or holds another
 * type. unbind nulls the same fields and can run once per binding.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class QiHuoFragment_ViewBinding implements Unbinder {
  private QiHuoFragment target;

  public QiHuoFragment_ViewBinding(QiHuoFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.llNotLogin = Utils.findRequiredViewAsType(source, R.id.ll_not_login, "field 'llNotLogin'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QiHuoFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvLogin = null;
    target.llNotLogin = null;
    target.tvPhone = null;
    target.llLogin = null;
  }
}
