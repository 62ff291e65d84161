/*
 * Connects the activity's annotated view fields to the inflated layout and clears them again on
 * unbind. Each lookup by id fails with an exception naming the field if the view is absent or of
 * another type. unbind nulls every field, and a second unbind throws because the target is cleared
 * first.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.widget.flowlayout.TagFlowListView;

public class HistoryAndHotActivity_ViewBinding implements Unbinder {
  private HistoryAndHotActivity target;

  public HistoryAndHotActivity_ViewBinding(HistoryAndHotActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryAndHotActivity_ViewBinding(HistoryAndHotActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
    target.mSearchHistoryFlowView = Utils.findRequiredViewAsType(source, R.id.mSearchHistoryFlowView, "field 'mSearchHistoryFlowView'", TagFlowListView.class);
    target.mSearchHotFlowView = Utils.findRequiredViewAsType(source, R.id.mSearchHotFlowView, "field 'mSearchHotFlowView'", TagFlowListView.class);
    target.search_words = Utils.findRequiredViewAsType(source, R.id.search_words, "field 'search_words'", EditText.class);
    target.tv_histroy = Utils.findRequiredViewAsType(source, R.id.tv_histroy, "field 'tv_histroy'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryAndHotActivity target = this.target;
    // Guards against a double unbind; the target reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivBack = null;
    target.btn_search = null;
    target.mSearchHistoryFlowView = null;
    target.mSearchHotFlowView = null;
    target.search_words = null;
    target.tv_histroy = null;
  }
}
