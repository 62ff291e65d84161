/*
 * Assigns the tab strip, title, back icon and pager of the chart screen to the activity's fields
 * by id, and clears them on unbind. The one-argument constructor searches under the window's decor
 * view, so the content view must already be set. A missing id or a wrong view type makes
 * Utils.findRequiredViewAsType throw.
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

public class QuotesCountActivity_ViewBinding implements Unbinder {
  private QuotesCountActivity target;

  public QuotesCountActivity_ViewBinding(QuotesCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuotesCountActivity_ViewBinding(QuotesCountActivity target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is nulled first, so calling unbind twice throws IllegalStateException.
    QuotesCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.tvMainTitle = null;
    target.ivBack = null;
    target.viewPager = null;
  }
}
