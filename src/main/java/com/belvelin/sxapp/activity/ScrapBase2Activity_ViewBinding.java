/*
 * Fills the fourteen view fields of ScrapBase2Activity by looking up each id under a root view,
 * and clears them again in unbind. The constructors must run before the activity touches any of
 * these fields. unbind works only once per instance.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvelin.sxapp.R;

public class ScrapBase2Activity_ViewBinding implements Unbinder {
  private ScrapBase2Activity target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  @UiThread
  public ScrapBase2Activity_ViewBinding(ScrapBase2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup must find a view of the stated class; a missing id or a wrong type fails, and the
   * quoted field description names the field in the error.
   */
  @UiThread
  public ScrapBase2Activity_ViewBinding(ScrapBase2Activity target, View source) {
    this.target = target;

    target.open_map = Utils.findRequiredViewAsType(source, R.id.open_map, "field 'open_map'", TextView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    // Bound as a TextView, which is enough for the activity because it only sets and reads text
    // and adds a text watcher.
    target.edit_city = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'edit_city'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScrapBase2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so a second call finds target null and throws instead of
    // clearing twice.
    this.target = null;

    target.open_map = null;
    target.tvMainTitle = null;
    target.tv_sub_title = null;
    target.ivBack = null;
    target.tv_city = null;
    target.edit_city = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.city = null;
    target.type = null;
    target.distance = null;
    target.tv_search = null;
    target.iv_delete = null;
    target.ll_show = null;
  }
}
