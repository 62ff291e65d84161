/*
 * Connects the activity's seven annotated view fields to views found by id, and clears them again.
 * The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root. Each lookup throws if the id is missing or the view has a different
 * type. unbind sets the fields and the stored target to null.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvelin.sxapp.R;

public class ScrapBaseActivity_ViewBinding implements Unbinder {
  private ScrapBaseActivity target;

  public ScrapBaseActivity_ViewBinding(ScrapBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScrapBaseActivity_ViewBinding(ScrapBaseActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.open_map = Utils.findRequiredViewAsType(source, R.id.open_map, "field 'open_map'", TextView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.edit_city = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'edit_city'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ScrapBaseActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.open_map = null;
    target.tvMainTitle = null;
    target.ivBack = null;
    target.tv_city = null;
    target.edit_city = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
