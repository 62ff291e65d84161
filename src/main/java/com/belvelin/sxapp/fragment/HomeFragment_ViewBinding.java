/*
 * Binds the views of a HomeFragment layout to that fragment's fields and clears them again, as
 * ButterKnife's Unbinder. The constructor finds each view by id inside the given source view and
 * assigns it directly to a field of the target. So those fields must be reachable from this
 * package, and the layout must contain every id listed. unbind() nulls the same fields and can
 * succeed only once per binding, so the fragment must not touch these views after that call.
 */
package com.belvelin.sxapp.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marquee.dingrui.marqueeviewlib.MarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.view.AutoLoadScrollView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind() sets it to null to mark the binding as
   * released, and a second call checks for that null.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here at bind time.
    // The quoted field description names the field in that failure, so a layout change shows up at
    // once and not as a null later.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.gg_banner = Utils.findRequiredViewAsType(source, R.id.gg_banner, "field 'gg_banner'", Banner.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.moneyTop = Utils.findRequiredViewAsType(source, R.id.money_top, "field 'moneyTop'", TextView.class);
    target.llNews = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'llNews'", RelativeLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.newsMore = Utils.findRequiredViewAsType(source, R.id.news_more, "field 'newsMore'", TextView.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tvPush'", TextView.class);
    target.llNewsTop = Utils.findRequiredViewAsType(source, R.id.ll_news_top, "field 'llNewsTop'", LinearLayout.class);
    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'homeRecyclerView'", RecyclerView.class);
    target.homeRecyclerViewNews = Utils.findRequiredViewAsType(source, R.id.home_recyclerView_news, "field 'homeRecyclerViewNews'", RecyclerView.class);
    target.img_show = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'img_show'", ImageView.class);
    target.tv_gonggao = Utils.findRequiredViewAsType(source, R.id.tv_gonggao, "field 'tv_gonggao'", TextView.class);
    // The field name and the layout id differ here (scrollView versus autoLoadScrollView), so
    // renaming either one means editing this line.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.autoLoadScrollView, "field 'scrollView'", AutoLoadScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Despite its name, tv_scroll is bound as a RecyclerView, so the layout element with this id
    // must be one.
    target.tv_scroll = Utils.findRequiredViewAsType(source, R.id.tv_scroll, "field 'tv_scroll'", RecyclerView.class);
    target.hot_ll = Utils.findRequiredViewAsType(source, R.id.hot_ll, "field 'hot_ll'", LinearLayout.class);
    // These two are bound as plain View without a cast, so any view type in the layout satisfies
    // them.
    target.hot_view_top = Utils.findRequiredView(source, R.id.hot_view_top, "field 'hot_view_top'");
    target.hot_view_bottom = Utils.findRequiredView(source, R.id.hot_view_bottom, "field 'hot_view_bottom'");
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", ViewGroup.class);
    target.marTv = Utils.findRequiredViewAsType(source, R.id.marTv, "field 'marTv'", MarqueeView.class);
  }

  @Override
  public void unbind() {
    // Keeps a local reference so the fields below can still be cleared after the binding is marked
    // released.
    HomeFragment target = this.target;
    // A second unbind() finds null here and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference means the fragment no longer holds the old view hierarchy once its
    // view is gone.
    target.homeBanner = null;
    target.gg_banner = null;
    target.money = null;
    target.moneyTop = null;
    target.llNews = null;
    target.tvSearch = null;
    target.newsMore = null;
    target.tvPush = null;
    target.llNewsTop = null;
    target.homeRecyclerView = null;
    target.homeRecyclerViewNews = null;
    target.img_show = null;
    target.tv_gonggao = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.tv_scroll = null;
    target.hot_ll = null;
    target.hot_view_top = null;
    target.hot_view_bottom = null;
    target.viewPager2 = null;
    target.points = null;
    target.marTv = null;
  }
}
