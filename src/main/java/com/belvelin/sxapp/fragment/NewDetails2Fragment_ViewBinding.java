/*
 * Attaches a NewDetails2Fragment to the views of its inflated layout and later detaches it. The
 * constructor finds each view in source by resource id, checks its type and stores it in the
 * matching fragment field, so those fields hold views only once construction has finished. unbind
 * sets every field back to null and works once per binding, with the target reference as the
 * guard.
 */
package com.belvelin.sxapp.fragment;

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

public class NewDetails2Fragment_ViewBinding implements Unbinder {
  private NewDetails2Fragment target;

  public NewDetails2Fragment_ViewBinding(NewDetails2Fragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, naming the quoted field, and any fields assigned before it stay set.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.imgShoucang = Utils.findRequiredViewAsType(source, R.id.img_shoucang, "field 'imgShoucang'", ImageView.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    target.imgSuoding = Utils.findRequiredViewAsType(source, R.id.img_suoding, "field 'imgSuoding'", ImageView.class);
    target.rcyGg = Utils.findRequiredViewAsType(source, R.id.rcy_gg, "field 'rcyGg'", RecyclerView.class);
    target.ll_placeholder_layout = Utils.findRequiredViewAsType(source, R.id.ll_placeholder_layout, "field 'll_placeholder_layout'", LinearLayout.class);
    // The webView field comes from the id course_content rather than an id named after the field,
    // so the layout must keep that id on a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.course_content, "field 'webView'", WebView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    NewDetails2Fragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.imgShoucang = null;
    target.tvShoucang = null;
    target.imgSuoding = null;
    target.rcyGg = null;
    target.ll_placeholder_layout = null;
    target.webView = null;
    target.tvMsg = null;
    target.llError = null;
    target.tvErrorMsg = null;
    target.tvLogin = null;
  }
}
