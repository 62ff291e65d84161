/*
 * Connects UserClientActivity's title bar views and its four client filter labels to the
 * activity's fields, and clears them again on unbind. Each view is found by id in the source view
 * and cast to the declared widget type.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class UserClientActivity_ViewBinding implements Unbinder {
  private UserClientActivity target;

  public UserClientActivity_ViewBinding(UserClientActivity target) {
    // With no source given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserClientActivity_ViewBinding(UserClientActivity target, View source) {
    this.target = target;

    // Each lookup is required; the description string names the field in the error raised when the
    // id is missing or the view has a different type.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.tvClientFilter = Utils.findRequiredViewAsType(source, R.id.tv_client_filter, "field 'tvClientFilter'", TextView.class);
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
    target.tvInputPrice = Utils.findRequiredViewAsType(source, R.id.tv_input_price, "field 'tvInputPrice'", TextView.class);
    target.tvClientSelect = Utils.findRequiredViewAsType(source, R.id.tv_client_select, "field 'tvClientSelect'", TextView.class);
  }

  @Override
  public void unbind() {
    UserClientActivity target = this.target;
    // Calling unbind twice throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.ivShare = null;
    target.titleLayout = null;
    target.tvClientFilter = null;
    target.tvManager = null;
    target.tvInputPrice = null;
    target.tvClientSelect = null;
  }
}
