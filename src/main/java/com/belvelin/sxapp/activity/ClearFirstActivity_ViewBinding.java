/*
 * Connects ClearFirstActivity's five view fields to views found by id under a source view, and
 * nulls them again on unbind. The one-argument constructor uses the window's decor view as the
 * source. Each lookup fails with the quoted field name if a view is missing or has another type.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class ClearFirstActivity_ViewBinding implements Unbinder {
  private ClearFirstActivity target;

  @UiThread
  public ClearFirstActivity_ViewBinding(ClearFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearFirstActivity_ViewBinding(ClearFirstActivity target, View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearFirstActivity target = this.target;
    // A target that is already null means unbind has run before, so the second call throws rather
    // than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.tvContent = null;
    target.btnConfirm = null;
    target.tvMainTitle = null;
    target.ivBack = null;
  }
}
