/*
 * Binds sixteen NewsDetailActivity fields by id with Butterknife, under a given root or the
 * activity's decor view. unbind() nulls the same sixteen fields in the same order they were bound.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Searching the decor view means any view in the window can match.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // Field names do not always follow the ids: tvAddress comes from address_tv, while the other
    // fields mirror their ids.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    // courseContent must be a WebView and rcyGG below a RecyclerView; a type mismatch fails the
    // lookup.
    target.courseContent = Utils.findRequiredViewAsType(source, R.id.course_content, "field 'courseContent'", WebView.class);
    target.imgShoucang = Utils.findRequiredViewAsType(source, R.id.img_shoucang, "field 'imgShoucang'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.rcyGG = Utils.findRequiredViewAsType(source, R.id.rcy_gg, "field 'rcyGG'", RecyclerView.class);
    target.imgSuoding = Utils.findRequiredViewAsType(source, R.id.img_suoding, "field 'imgSuoding'", ImageView.class);
    // btnTitleLeft is a RelativeLayout, so the layout must declare btn_title_left as one.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.llCallPhone = Utils.findRequiredViewAsType(source, R.id.ll_call_phone, "field 'llCallPhone'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.llAddress = null;
    target.courseContent = null;
    target.imgShoucang = null;
    target.ivBack = null;
    target.tvMainTitle = null;
    target.rcyGG = null;
    target.imgSuoding = null;
    target.btnTitleLeft = null;
    target.titleLayout = null;
    target.llCallPhone = null;
    target.tvPhone = null;
    target.tvMsg = null;
    target.llError = null;
    target.tvErrorMsg = null;
    target.tvLogin = null;
  }
}
