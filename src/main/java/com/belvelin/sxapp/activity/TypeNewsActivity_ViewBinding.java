/*
 * Binds the fourteen views that TypeNewsActivity marks with @BindView to its fields, and releases
 * them, as a Butterknife Unbinder. The constructor resolves each id under a root view and casts it
 * to the field's type, so every id must exist in the activity's layout. unbind nulls the same
 * fourteen fields and clears the activity reference, so a second call throws.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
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
import com.youth.banner.Banner;

public class TypeNewsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind. unbind relies on it to find the
   * fields.
   */
  private TypeNewsActivity target;

  @UiThread
  public TypeNewsActivity_ViewBinding(TypeNewsActivity target) {
    // Uses the window's decor view as the search root, which requires the content view to be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeNewsActivity_ViewBinding(TypeNewsActivity target, View source) {
    // Stored first so unbind can reach the same activity. The quoted field names only label the
    // error raised for a missing or mistyped view.
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.newsMoreRcy = Utils.findRequiredViewAsType(source, R.id.news_more_rcy, "field 'newsMoreRcy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.typeNewsBanner = Utils.findRequiredViewAsType(source, R.id.type_news_banner, "field 'typeNewsBanner'", Banner.class);
    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
      target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
      target.ll_part3 = Utils.findRequiredViewAsType(source, R.id.ll_part3, "field 'll_part3'", LinearLayout.class);
      target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", TextView.class);
      target.tv_go_choose = Utils.findRequiredViewAsType(source, R.id.tv_go_choose, "field 'tv_go_choose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the null check above and throws instead
    // of clearing twice.
    this.target = null;

    // Drops the activity's references to every view assigned in the constructor, including the
    // banner and the three part-3 views.
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.titleLayout = null;
    target.newsMoreRcy = null;
    target.refreshLayout = null;
    target.typeNewsBanner = null;
    target.image_logo = null;
    target.tv_error = null;
    target.llHot = null;
      target.ll_part3 = null;
      target.tv_go = null;
      target.tv_go_choose = null;
  }
}
