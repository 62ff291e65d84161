/*
 * Links the four @BindView fields of QuotesCountFragment2 to views found by id in source, and
 * clears them on unbind. Each lookup throws an exception naming the field when the id is missing
 * or the view has another type.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.belvelin.sxapp.R;

public class QuotesCountFragment2_ViewBinding implements Unbinder {
  private QuotesCountFragment2 target;

  public QuotesCountFragment2_ViewBinding(QuotesCountFragment2 target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.chart_count, "field 'chart'", LineChart.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.rcyCount = Utils.findRequiredViewAsType(source, R.id.rcy_count, "field 'rcyCount'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuotesCountFragment2 target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.tvMax = null;
    target.tvMin = null;
    target.rcyCount = null;
  }
}
