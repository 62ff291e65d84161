/*
 * Assigns the five views of the time-selection screen to the activity's fields by id, and clears
 * them again on unbind. The one-argument constructor searches under the window's decor view, so
 * the content view must already be set. Utils.findRequiredViewAsType throws if an id is absent or
 * the view has another type.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class QuotesChoseTimeActivity_ViewBinding implements Unbinder {
  private QuotesChoseTimeActivity target;

  public QuotesChoseTimeActivity_ViewBinding(QuotesChoseTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuotesChoseTimeActivity_ViewBinding(QuotesChoseTimeActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is read and nulled before its fields are cleared, so a second unbind finds null
    // and throws IllegalStateException.
    QuotesChoseTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivBack = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnConfirm = null;
  }
}
