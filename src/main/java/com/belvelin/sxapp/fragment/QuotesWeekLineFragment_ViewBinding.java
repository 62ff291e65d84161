/*
 * Finds nine views of a QuotesWeekLineFragment by resource id inside the given root view,
 * including the chart, the loading views, the three summary labels, the list and two images. Each
 * one is stored in the fragment's field of the same name. unbind sets them back to null and may
 * run only once.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.belvelin.sxapp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class QuotesWeekLineFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind. Null means the bindings are already cleared.
   */
  private QuotesWeekLineFragment target;

  /**
   * Each lookup fails right away if the id is missing or the view is not of the requested class.
   */
  public QuotesWeekLineFragment_ViewBinding(QuotesWeekLineFragment target, View source) {
    this.target = target;

    // The chart must be bound before the fragment's initView, which configures it and keeps its
    // axes.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", LineChart.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rcyData = Utils.findRequiredViewAsType(source, R.id.rcy_data, "field 'rcyData'", RecyclerView.class);
    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    target.image_logo2 = Utils.findRequiredViewAsType(source, R.id.image_logo2, "field 'image_logo2'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuotesWeekLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws instead of clearing the fields again.
    this.target = null;

    target.chart = null;
    target.loadingView = null;
    target.llLoading = null;
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
    target.rcyData = null;
    target.image_logo = null;
    target.image_logo2 = null;
  }
}
