/*
 * Binds the post-list screen's title bar, list, refresh layout and error panel views to the
 * activity's fields from a root view, and nulls them again on unbind. The decor-view constructor
 * needs the content view already set, since every lookup is required and throws on a missing or
 * mistyped view. The adapter and page fields are not touched here; the activity sets those itself.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class PublishRecordActivity_ViewBinding implements Unbinder {
  private PublishRecordActivity target;

  public PublishRecordActivity_ViewBinding(PublishRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishRecordActivity_ViewBinding(PublishRecordActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.rcySearch = Utils.findRequiredViewAsType(source, R.id.search_rcy, "field 'rcySearch'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishRecordActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice;
    // after unbind the activity's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.rcySearch = null;
    target.smartRefreshLayout = null;
    target.ll_error = null;
    target.tvErrorMsg = null;
    target.tvLogin = null;
  }
}
