/*
 * Finds the list and the refresh layout of a ScarpLeftFragment by id in the root view and stores
 * them in its fields. unbind sets both back to null and throws if it is called a second time.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class ScarpLeftFragment_ViewBinding implements Unbinder {
  private ScarpLeftFragment target;

  /**
   * Both views must be present with these types, or the lookup fails at once.
   */
  public ScarpLeftFragment_ViewBinding(ScarpLeftFragment target, View source) {
    this.target = target;

    target.rcy_view = Utils.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcy_view'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ScarpLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so the check above catches a repeated unbind.
    this.target = null;

    target.rcy_view = null;
    target.smartRefreshLayout = null;
  }
}
