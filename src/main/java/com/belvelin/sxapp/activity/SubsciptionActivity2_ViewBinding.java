/*
 * Connects the views of a SubsciptionActivity2 layout, including the tab strip, pager, error panel
 * and title bar, to the activity's fields, and clears them again. Each id is looked up in the
 * given root with Utils.findRequiredViewAsType, which throws if a view is missing or has another
 * class. unbind nulls each field and can run only once.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvelin.sxapp.R;

public class SubsciptionActivity2_ViewBinding implements Unbinder {
  private SubsciptionActivity2 target;

  public SubsciptionActivity2_ViewBinding(SubsciptionActivity2 target) {
    // Searching the window decor view needs the content view to be set before this binding is
    // made.
    this(target, target.getWindow().getDecorView());
  }

  public SubsciptionActivity2_ViewBinding(SubsciptionActivity2 target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubsciptionActivity2 target = this.target;
    // A cleared target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.tvErrorMsg = null;
    target.tvLogin = null;
    target.llError = null;
    target.tvMainTitle = null;
    target.ivBack = null;
  }
}
