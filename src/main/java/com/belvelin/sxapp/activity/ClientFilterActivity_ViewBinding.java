/*
 * Connects ClientFilterActivity's title text, back icon and list view to views found by id under a
 * source view, and nulls them on unbind. The one-argument constructor searches the window's decor
 * view. A missing or mistyped view makes the lookup fail with the quoted field name.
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

public class ClientFilterActivity_ViewBinding implements Unbinder {
  private ClientFilterActivity target;

  @UiThread
  public ClientFilterActivity_ViewBinding(ClientFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientFilterActivity_ViewBinding(ClientFilterActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rcyClientFilter = Utils.findRequiredViewAsType(source, R.id.rcy_client_filter, "field 'rcyClientFilter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a later unbind finds null and throws.
    this.target = null;

    target.tvMainTitle = null;
    target.ivBack = null;
    target.rcyClientFilter = null;
  }
}
