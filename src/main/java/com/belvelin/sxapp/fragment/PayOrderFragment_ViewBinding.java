/*
 * Attaches PayOrderFragment's list and refresh layout to the views with those ids, throwing if
 * either is missing or of another type. unbind nulls both fields and works once per binding; a
 * second call throws because target is already null.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class PayOrderFragment_ViewBinding implements Unbinder {
  private PayOrderFragment target;

  public PayOrderFragment_ViewBinding(PayOrderFragment target, View source) {
    this.target = target;

    target.rcy_view = Utils.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcy_view'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PayOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy_view = null;
    target.smartRefreshLayout = null;
  }
}
