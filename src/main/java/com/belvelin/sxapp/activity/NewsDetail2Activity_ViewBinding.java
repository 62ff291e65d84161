/*
 * Assigns NewsDetail2Activity's eight view fields, from a fragment container to two error layouts,
 * by looking up each id under the given root or the decor view. unbind() sets them back to null.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class NewsDetail2Activity_ViewBinding implements Unbinder {
  private NewsDetail2Activity target;

  public NewsDetail2Activity_ViewBinding(NewsDetail2Activity target) {
    // The decor view covers the whole window, so the views may sit anywhere in the layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetail2Activity_ViewBinding(NewsDetail2Activity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type stops the binding with an
    // error, and the fields after it are not assigned.
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'flFragment'", FrameLayout.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.imgShoucang = Utils.findRequiredViewAsType(source, R.id.img_shoucang, "field 'imgShoucang'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.llError2 = Utils.findRequiredViewAsType(source, R.id.ll_error2, "field 'llError2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetail2Activity target = this.target;
    // Fails on a second call because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFragment = null;
    target.tvMainTitle = null;
    target.imgShoucang = null;
    target.ivBack = null;
    target.tvErrorMsg = null;
    target.tvLogin = null;
    target.llError = null;
    target.llError2 = null;
  }
}
