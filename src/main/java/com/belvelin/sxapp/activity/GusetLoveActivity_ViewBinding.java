/*
 * Binds GusetLoveActivity's fourteen annotated view fields to views with matching ids inside a
 * source view, and clears them on unbind. Utils.findRequiredViewAsType throws when an id is
 * missing from the layout or the view is not of the declared class. Its message names the field,
 * so every listed id, including the search and history views, must exist in the layout.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class GusetLoveActivity_ViewBinding implements Unbinder {
  private GusetLoveActivity target;

  public GusetLoveActivity_ViewBinding(GusetLoveActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public GusetLoveActivity_ViewBinding(GusetLoveActivity target, View source) {
    this.target = target;

    // Each lookup is checked against the declared class. For example, smartRefreshLayout must be a
    // SmartRefreshLayout and search_rcy must be a RecyclerView.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.rcySearch = Utils.findRequiredViewAsType(source, R.id.search_rcy, "field 'rcySearch'", RecyclerView.class);
    target.searchWords = Utils.findRequiredViewAsType(source, R.id.search_words, "field 'searchWords'", EditText.class);
    target.searchDel = Utils.findRequiredViewAsType(source, R.id.search_del, "field 'searchDel'", ImageView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.tv_histroy = Utils.findRequiredViewAsType(source, R.id.tv_histroy, "field 'tv_histroy'", TextView.class);
    target.search_list = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'search_list'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    GusetLoveActivity target = this.target;
    // A second unbind throws because target is nulled before the fields are cleared. After
    // unbinding, the activity's view fields are all null, so later view access would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.rcySearch = null;
    target.searchWords = null;
    target.searchDel = null;
    target.btnSearch = null;
    target.tv_histroy = null;
    target.search_list = null;
    target.smartRefreshLayout = null;
    target.ll_error = null;
    target.tvErrorMsg = null;
    target.tvLogin = null;
  }
}
