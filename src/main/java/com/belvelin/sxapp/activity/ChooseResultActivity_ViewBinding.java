/*
 * Looks up ChooseResultActivity's title, back arrow and option list by id, under a given root or
 * the activity's decor view, and assigns them to its fields.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

/**
 * Binds ChooseResultActivity's three view fields. unbind() releases them.
 */
public class ChooseResultActivity_ViewBinding implements Unbinder {
  private ChooseResultActivity target;

  @UiThread
  public ChooseResultActivity_ViewBinding(ChooseResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseResultActivity_ViewBinding(ChooseResultActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Fails when rcy_choose_result is missing or is not a RecyclerView.
    target.rcyChooseResult = Utils.findRequiredViewAsType(source, R.id.rcy_choose_result, "field 'rcyChooseResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseResultActivity target = this.target;
    // Nulling target first makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivBack = null;
    target.rcyChooseResult = null;
  }
}
