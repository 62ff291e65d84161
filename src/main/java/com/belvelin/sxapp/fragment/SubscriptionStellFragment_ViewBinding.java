/*
 * Assigns SubscriptionStellFragment's six bound view fields from the root view by id, and sets
 * them back to null in unbind.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class SubscriptionStellFragment_ViewBinding implements Unbinder {
  private SubscriptionStellFragment target;

  public SubscriptionStellFragment_ViewBinding(SubscriptionStellFragment target, View source) {
    this.target = target;

    // Each lookup throws if no view has that id or if the view has another type, and the error
    // message names the field.
    target.newsMoreRcy = Utils.findRequiredViewAsType(source, R.id.news_more_rcy, "field 'newsMoreRcy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", Button.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.search_words = Utils.findRequiredViewAsType(source, R.id.search_words, "field 'search_words'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionStellFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that touches them must run only
    // while the bindings are in place.
    target.newsMoreRcy = null;
    target.refreshLayout = null;
    target.btnSetting = null;
    target.ll_setting = null;
    target.search_words = null;
    target.tv_search = null;
  }
}
