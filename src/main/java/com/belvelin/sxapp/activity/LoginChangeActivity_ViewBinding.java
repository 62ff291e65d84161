/*
 * Connects the back icon, the fragment frame and the two tab text views to LoginChangeActivity,
 * and nulls them again on unbind. Lookups search under the given root, or under the window's decor
 * view for the one-argument constructor. A missing id or wrong view type fails during
 * construction. A second unbind throws because the target is cleared first.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class LoginChangeActivity_ViewBinding implements Unbinder {
  private LoginChangeActivity target;

  public LoginChangeActivity_ViewBinding(LoginChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginChangeActivity_ViewBinding(LoginChangeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.fl_change_fragment = Utils.findRequiredViewAsType(source, R.id.fl_change_fragment, "field 'fl_change_fragment'", FrameLayout.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_pwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginChangeActivity target = this.target;
    // This guard, together with clearing this.target before the fields, makes the binding usable
    // for only one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.fl_change_fragment = null;
    target.tv_code = null;
    target.tv_pwd = null;
  }
}
