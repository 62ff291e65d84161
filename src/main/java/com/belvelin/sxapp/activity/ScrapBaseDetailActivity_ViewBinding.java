/*
 * Binds each annotated view field of ScrapBaseDetailActivity by finding its required view by ID in
 * a root view and casting it to the field's type. unbind clears all of these fields again. The
 * one-argument constructor uses the activity window's decor view as that root. unbind may run only
 * once; a second call throws.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;
import com.youth.banner.Banner;

public class ScrapBaseDetailActivity_ViewBinding implements Unbinder {
     /**
      * The activity whose fields are bound; unbind sets it to null, which is how a repeated unbind
      * is detected.
      */
     private ScrapBaseDetailActivity target;

     public ScrapBaseDetailActivity_ViewBinding(ScrapBaseDetailActivity target) {
          // Passes the decor view so that every ID in the activity's window can be found.
          this(target, target.getWindow().getDecorView());
     }

     public ScrapBaseDetailActivity_ViewBinding(ScrapBaseDetailActivity target, View source) {
          this.target = target;

          // Each line pairs an R.id with the field name used in the error text. The ID and type
          // must match the @BindView declaration and the layout, or the lookup or cast fails when
          // the screen is bound.
          target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
          target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
          target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
          target.btn_go = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btn_go'", TextView.class);
          target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
          target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
          target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
          target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
          target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
          target.phoneCall = Utils.findRequiredViewAsType(source, R.id.phone_call, "field 'phoneCall'", TextView.class);
          target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
          target.phoneCall2 = Utils.findRequiredViewAsType(source, R.id.phone_call2, "field 'phoneCall2'", TextView.class);
          target.webview_content = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webview_content'", WebView.class);
          target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
          target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
          target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
          target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
     }

     @Override
     public void unbind() {
          ScrapBaseDetailActivity target = this.target;
          // Clearing target before nulling the fields makes unbind a one-shot operation: the next
          // call sees null and throws.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

          // Dropping the view references lets the views be collected once nothing else holds them.
          target.tvMainTitle = null;
          target.ivBack = null;
          target.banner = null;
          target.btn_go = null;
          target.tvTitle = null;
          target.tvContent = null;
          target.tvAddress = null;
          target.tvContent2 = null;
          target.tvPhone = null;
          target.phoneCall = null;
          target.tvPhone2 = null;
          target.phoneCall2 = null;
          target.webview_content = null;
          target.rl1 = null;
          target.tvErrorMsg = null;
          target.tvLogin = null;
          target.llError = null;
     }
}
