/*
 * Connects CitySearchActivity's view fields to views in a layout, and later disconnects them. The
 * one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor looks up each id under the source and stores the typed view in the activity's field.
 * A missing view or a wrong type makes the lookup fail with the quoted field name. unbind clears
 * the stored target first and then nulls every bound field, so a second call throws.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class CitySearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private CitySearchActivity target;

  @UiThread
  public CitySearchActivity_ViewBinding(CitySearchActivity target) {
    // The decor view is the root of the activity's window, so every id in its content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySearchActivity_ViewBinding(CitySearchActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.searchWords = Utils.findRequiredViewAsType(source, R.id.search_words, "field 'searchWords'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.rcyCity = Utils.findRequiredViewAsType(source, R.id.rcy_city, "field 'rcyCity'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.titleLayout = null;
    target.type = null;
    target.searchWords = null;
    target.tvSearch = null;
    target.rcyCity = null;
    target.refreshLayout = null;
  }
}
