/*
 * Binds MineFragment's view fields to views in a layout root and later clears them. The
 * constructor looks up each id under the given source view with ButterKnife's required lookup and
 * stores the result in the matching field of the target. unbind may run only once after
 * construction. It drops the target reference first and then nulls every field, so a second call
 * finds a null target and throws.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.view.MyRecyclerView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the bindings as already cleared.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent under source or its view is not of the given
    // class; the quoted field name is only used in that error's message.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.cvHead = Utils.findRequiredViewAsType(source, R.id.cv_head, "field 'cvHead'", RoundedImageView.class);
    target.loginRegister = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'loginRegister'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.userShoucang = Utils.findRequiredViewAsType(source, R.id.user_shoucang, "field 'userShoucang'", LinearLayout.class);
    target.userTuisong = Utils.findRequiredViewAsType(source, R.id.user_tuisong, "field 'userTuisong'", LinearLayout.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", LinearLayout.class);
    target.user_tuisong_setting = Utils.findRequiredViewAsType(source, R.id.user_tuisong_setting, "field 'user_tuisong_setting'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcy_item = Utils.findRequiredViewAsType(source, R.id.rcy_item, "field 'rcy_item'", MyRecyclerView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above trips on any later call even though
    // the local copy is still used below.
    this.target = null;

    target.cardView = null;
    target.cvHead = null;
    target.loginRegister = null;
    target.tvStatus = null;
    target.userShoucang = null;
    target.userTuisong = null;
    target.tv_order = null;
    target.user_tuisong_setting = null;
    target.smartRefreshLayout = null;
    target.rcy_item = null;
    target.tv_register = null;
  }
}
