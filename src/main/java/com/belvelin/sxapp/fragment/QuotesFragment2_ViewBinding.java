/*
 * Connects a QuotesFragment2 to the views of its inflated layout and later lets them go again. The
 * constructor looks up each view by id in source and writes it into the matching fragment field.
 * unbind clears those fields and forgets the fragment, so the fields hold views only between the
 * two calls. unbind may run only once per binding, and a second call throws.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class QuotesFragment2_ViewBinding implements Unbinder {
  private QuotesFragment2 target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or its view is of another
   * class, so every id listed here must exist in the layout with that type. The quoted field names
   * only feed that error message.
   */
  public QuotesFragment2_ViewBinding(QuotesFragment2 target, View source) {
    this.target = target;

    target.llRcyHeader = Utils.findRequiredViewAsType(source, R.id.ll_rcy_header, "field 'llRcyHeader'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.quotesDataRcy = Utils.findRequiredViewAsType(source, R.id.quotes_data_rcy, "field 'quotesDataRcy'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.tv_enable = Utils.findRequiredViewAsType(source, R.id.tv_enable, "field 'tv_enable'", TextView.class);
    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before this.target is nulled, so the fields can still be
    // cleared after the binding is marked as released. The null check makes a second unbind fail
    // loudly instead of passing silently.
    QuotesFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's hold on the old view tree, and code that reads
    // these fields after unbind gets null.
    target.llRcyHeader = null;
    target.tv_date = null;
    target.quotesDataRcy = null;
    target.smartRefreshLayout = null;
    target.editSearch = null;
    target.cityTv = null;
    target.typeTv = null;
    target.llType = null;
    target.llCity = null;
    target.llError = null;
    target.tvErrorMsg = null;
    target.tvLogin = null;
    target.tv_buy = null;
    target.tv_enable = null;
    target.image_logo = null;
  }
}
