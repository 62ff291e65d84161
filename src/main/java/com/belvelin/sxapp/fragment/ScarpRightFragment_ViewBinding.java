/*
 * Assigns ScarpRightFragment's two bound view fields from the root view by id, and sets them back
 * to null in unbind. findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class ScarpRightFragment_ViewBinding implements Unbinder {
  private ScarpRightFragment target;

  public ScarpRightFragment_ViewBinding(ScarpRightFragment target, View source) {
    this.target = target;

    target.rcy_view = Utils.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcy_view'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ScarpRightFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy_view = null;
    target.smartRefreshLayout = null;
  }
}
