/*
 * Assigns SecondFragment's seven bound view fields from the root view by id, and sets them back to
 * null in unbind.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvelin.sxapp.R;

public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment target;

  public SecondFragment_ViewBinding(SecondFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has that id or if the view has another type, and
    // puts the quoted field name into the error message.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    // img_add is looked up as a TextView to match its field type, so the layout view with this id
    // must be one.
    target.img_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.tv_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tv_error_msg'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SecondFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, the fragment's view fields are null, so code that touches them must run only
    // while bound.
    target.slidingTabLayout = null;
    target.img_add = null;
    target.viewPager = null;
    target.ll_error = null;
    target.tv_error_msg = null;
    target.tv_login = null;
    target.ll_top = null;
  }
}
