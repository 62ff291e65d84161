/*
 * Finds fourteen views of a QuotesFragment by resource id inside the given root view, casts each
 * one, and stores it in the matching fragment field. unbind later sets those same fields back to
 * null. Create one instance per inflated view and call unbind once; a second call throws.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class QuotesFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value here means the bindings were already cleared.
   */
  private QuotesFragment target;

  /**
   * Each findRequiredViewAsType call fails at once if the id is absent from source or the view has
   * another type. The quoted field name appears in that error.
   */
  public QuotesFragment_ViewBinding(QuotesFragment target, View source) {
    this.target = target;

    target.quotesRcy = Utils.findRequiredViewAsType(source, R.id.quotes_rcy, "field 'quotesRcy'", RecyclerView.class);
    target.llRcyHeader = Utils.findRequiredViewAsType(source, R.id.ll_rcy_header, "field 'llRcyHeader'", LinearLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.quotesDataRcy = Utils.findRequiredViewAsType(source, R.id.quotes_data_rcy, "field 'quotesDataRcy'", RecyclerView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.llImgAdd = Utils.findRequiredViewAsType(source, R.id.ll_img_add, "field 'llImgAdd'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_enable = Utils.findRequiredViewAsType(source, R.id.tv_enable, "field 'tv_enable'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after the member is nulled.
    QuotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind call hits the check above.
    this.target = null;

    target.quotesRcy = null;
    target.llRcyHeader = null;
    target.llType = null;
    target.llCity = null;
    target.quotesDataRcy = null;
    target.typeTv = null;
    target.cityTv = null;
    target.tvErrorMsg = null;
    target.tvLogin = null;
    target.llError = null;
    target.editSearch = null;
    target.llImgAdd = null;
    target.tv_date = null;
    target.tv_enable = null;
  }
}
