/*
 * Fills the activity's eight view fields by id and clears them again on unbind. Each lookup fails
 * at once if its view is missing or has the wrong type, so the layout and the fields must stay in
 * step. Unbind may run only once.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class DynamicCodeActivity_ViewBinding implements Unbinder {
  private DynamicCodeActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  public DynamicCodeActivity_ViewBinding(DynamicCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicCodeActivity_ViewBinding(DynamicCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // field name goes into that error.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    DynamicCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above instead of silently nulling
    // again.
    this.target = null;

    target.tvCode = null;
    target.tvDate = null;
    target.rlLayout = null;
    target.tvErrorMsg = null;
    target.tvLogin = null;
    target.llError = null;
    target.tvMainTitle = null;
    target.ivBack = null;
  }
}
