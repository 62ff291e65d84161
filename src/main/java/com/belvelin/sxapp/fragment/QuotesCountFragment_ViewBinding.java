/*
 * Sets the nine @BindView fields of QuotesCountFragment from the layout given as source, and sets
 * them back to null in unbind so the fragment stops holding the views. Every lookup is required: a
 * missing id throws an exception naming the field, and so does a view of the wrong type for the
 * text and list fields.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class QuotesCountFragment_ViewBinding implements Unbinder {
  private QuotesCountFragment target;

  public QuotesCountFragment_ViewBinding(QuotesCountFragment target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvPing = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tvPing'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    // The three bars are bound as plain View with no type check; setBar later casts their layout
    // params to LinearLayout.LayoutParams.
    target.viewUp = Utils.findRequiredView(source, R.id.view_up, "field 'viewUp'");
    target.viewPing = Utils.findRequiredView(source, R.id.view_ping, "field 'viewPing'");
    target.viewDown = Utils.findRequiredView(source, R.id.view_down, "field 'viewDown'");
    target.rcyNews = Utils.findRequiredViewAsType(source, R.id.rcy_news, "field 'rcyNews'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuotesCountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.tvDate = null;
    target.tvTotal = null;
    target.tvUp = null;
    target.tvPing = null;
    target.tvDown = null;
    target.viewUp = null;
    target.viewPing = null;
    target.viewDown = null;
    target.rcyNews = null;
  }
}
