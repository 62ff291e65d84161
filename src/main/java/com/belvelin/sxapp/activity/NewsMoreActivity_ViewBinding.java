/*
 * Looks up the four views NewsMoreActivity uses and stores them in the activity's fields, and
 * clears those fields again in unbind. The one-argument constructor searches the window's decor
 * view, so it only works once the activity's content view has been set. unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class NewsMoreActivity_ViewBinding implements Unbinder {
  private NewsMoreActivity target;

  public NewsMoreActivity_ViewBinding(NewsMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsMoreActivity_ViewBinding(NewsMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.newsMoreRcy = Utils.findRequiredViewAsType(source, R.id.news_more_rcy, "field 'newsMoreRcy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivBack = null;
    target.newsMoreRcy = null;
    target.refreshLayout = null;
  }
}
