/*
 * Binds the views of TypeBelowActivity's layout to the activity's fields and releases them again,
 * as a Butterknife Unbinder. The constructor looks up twelve views by resource id under a root
 * view and casts each one to its field's type. unbind nulls the same twelve fields and drops the
 * activity reference, so it works only once.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class TypeBelowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call. It is the only thing unbind uses to
   * reach the fields.
   */
  private TypeBelowActivity target;

  @UiThread
  public TypeBelowActivity_ViewBinding(TypeBelowActivity target) {
    // Searches the window's decor view, so the ids are looked up across the whole activity window.
    // The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeBelowActivity_ViewBinding(TypeBelowActivity target, View source) {
    // Stored before the lookups so unbind can later find which activity to clear. The quoted field
    // names only label the error raised when a required view is missing or has another type.
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.newsMoreRcy = Utils.findRequiredViewAsType(source, R.id.news_more_rcy, "field 'newsMoreRcy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", Button.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeBelowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call meets the null check above and throws.
    this.target = null;

    // Releases the activity's hold on each view, one for each field assigned in the constructor.
    target.tvMainTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.titleLayout = null;
    target.newsMoreRcy = null;
    target.refreshLayout = null;
    target.btnSetting = null;
    target.ll_setting = null;
    target.ll_content = null;
    target.ll_error = null;
    target.tvLogin = null;
    target.tvErrorMsg = null;
  }
}
