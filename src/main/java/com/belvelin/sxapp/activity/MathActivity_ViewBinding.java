/*
 * Assigns MathActivity's title texts, back icon and type selector views from the layout by
 * resource id, and nulls them again on unbind. The one-argument constructor searches the activity
 * window's decor view, while the other searches any root passed in.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class MathActivity_ViewBinding implements Unbinder {
  private MathActivity target;

  public MathActivity_ViewBinding(MathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MathActivity_ViewBinding(MathActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named class, so a layout
    // mismatch surfaces here.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rl_type_choose = Utils.findRequiredViewAsType(source, R.id.rl_type_choose, "field 'rl_type_choose'", RelativeLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  public void unbind() {
    MathActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivBack = null;
    target.rl_type_choose = null;
    target.tv_type = null;
  }
}
