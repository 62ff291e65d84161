/*
 * Finds each bound view of Search2Activity by id in a source view and stores it in the matching
 * field, then clears those fields on unbind. The one-argument constructor uses the activity
 * window's decor view as the source. findRequiredViewAsType is given the field name, so a missing
 * or wrongly typed view is reported by that name. unbind may run only once.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class Search2Activity_ViewBinding implements Unbinder {
  private Search2Activity target;

  /**
   * Binds against the whole window, so every id must exist in the layout already set on the
   * activity.
   */
  public Search2Activity_ViewBinding(Search2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Search2Activity_ViewBinding(Search2Activity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.rcySearch = Utils.findRequiredViewAsType(source, R.id.search_rcy, "field 'rcySearch'", RecyclerView.class);
    target.searchWords = Utils.findRequiredViewAsType(source, R.id.search_words, "field 'searchWords'", EditText.class);
    target.searchDel = Utils.findRequiredViewAsType(source, R.id.search_del, "field 'searchDel'", ImageView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.tv_histroy = Utils.findRequiredViewAsType(source, R.id.tv_histroy, "field 'tv_histroy'", TextView.class);
  }

  @Override
  public void unbind() {
    Search2Activity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the activity and any
    // later unbind call is caught by the check above.
    this.target = null;

    // Nulling each field stops the activity from keeping references to the old views.
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.titleLayout = null;
    target.type = null;
    target.city = null;
    target.rcySearch = null;
    target.searchWords = null;
    target.searchDel = null;
    target.btnSearch = null;
    target.tv_histroy = null;
  }
}
