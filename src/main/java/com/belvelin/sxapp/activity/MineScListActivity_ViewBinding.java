/*
 * Assigns MineScListActivity's seven bound views from the layout by resource id and nulls them on
 * unbind. These are the two title texts, the back icon, the two title bar containers, the news
 * RecyclerView and the refresh layout. The one-argument constructor searches the activity window's
 * decor view, while the other searches any root passed in.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class MineScListActivity_ViewBinding implements Unbinder {
  private MineScListActivity target;

  public MineScListActivity_ViewBinding(MineScListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineScListActivity_ViewBinding(MineScListActivity target, View source) {
    // target is kept so that unbind clears the fields of this same activity.
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named class, so a layout
    // mismatch fails at binding time rather than on first use.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.newsMoreRcy = Utils.findRequiredViewAsType(source, R.id.news_more_rcy, "field 'newsMoreRcy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineScListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.titleLayout = null;
    target.newsMoreRcy = null;
    target.refreshLayout = null;
  }
}
