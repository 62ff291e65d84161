/*
 * Fills MainActivity's four tab TextView fields with Butterknife: each field gets the view with
 * its id under the given root, and unbind() detaches them again.
 */
package com.belvelin.sxapp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a TextView, so the
    // layout must contain all four tabs.
    target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
    target.tvTabQuotes = Utils.findRequiredViewAsType(source, R.id.tv_tab_quotes, "field 'tvTabQuotes'", TextView.class);
    target.tvTabPublish = Utils.findRequiredViewAsType(source, R.id.tv_tab_publish, "field 'tvTabPublish'", TextView.class);
    target.tvTabMine = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'tvTabMine'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind() throw instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabHome = null;
    target.tvTabQuotes = null;
    target.tvTabPublish = null;
    target.tvTabMine = null;
  }
}
