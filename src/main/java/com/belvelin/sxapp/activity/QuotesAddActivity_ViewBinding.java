/*
 * Looks up fourteen views of a QuotesAddActivity by resource id inside a root view, casts each to
 * its declared type and stores it in the matching activity field, and unbind later sets all of
 * those fields back to null. An instance holds the activity only between construction and unbind,
 * and unbind succeeds just once.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.view.WrapView;

public class QuotesAddActivity_ViewBinding implements Unbinder {
   /**
    * Activity whose fields were filled; it becomes null in unbind, and that is how a second unbind
    * call is detected.
    */
   private QuotesAddActivity target;

   /**
    * Uses the window's decor view as the search root, so the activity's layout must already be set
    * when this runs or the required lookups fail.
    */
   public QuotesAddActivity_ViewBinding(QuotesAddActivity activity) {
      this(activity, activity.getWindow().getDecorView());
   }

   /**
    * Every lookup is required: findRequiredViewAsType throws if the id is absent from the tree or
    * the view found has another type, and the quoted field name appears in that exception's
    * message. Fields are assigned in this order, so a failure part way leaves the earlier fields
    * set.
    */
   public QuotesAddActivity_ViewBinding(QuotesAddActivity target, View view) {
      this.target = target;
      target.wordwrapSelected = Utils.findRequiredViewAsType(view, R.id.wordwrapSelected, "field 'wordwrapSelected'", WrapView.class);
      target.wordwrap = Utils.findRequiredViewAsType(view, R.id.wordwrap, "field 'wordwrap'", WrapView.class);
      target.tvMainTitle = Utils.findRequiredViewAsType(view, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
      target.tvSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
      target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      target.btnTitleLeft = Utils.findRequiredViewAsType(view, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
      target.titleLayout = Utils.findRequiredViewAsType(view, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
      target.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
      target.tvMsg = Utils.findRequiredViewAsType(view, R.id.tv_msg, "field 'tvMsg'", TextView.class);
      target.tv_go_buy = Utils.findRequiredViewAsType(view, R.id.tv_go_buy, "field 'tv_go_buy'", TextView.class);
      target.llError = Utils.findRequiredViewAsType(view, R.id.ll_error, "field 'llError'", LinearLayout.class);
      target.tvErrorMsg = Utils.findRequiredViewAsType(view, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
      target.tvLogin = Utils.findRequiredViewAsType(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
      target.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      // Reads the field into a local so it can be cleared before the activity's fields are, and so
      // a repeated call sees null and throws instead of clearing again.
      QuotesAddActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.wordwrapSelected = null;
         target.wordwrap = null;
         target.tvMainTitle = null;
         target.tvSubTitle = null;
         target.ivBack = null;
         target.btnTitleLeft = null;
         target.titleLayout = null;
         target.tvPhone = null;
         target.tvMsg = null;
         target.tv_go_buy = null;
         target.llError = null;
         target.tvErrorMsg = null;
         target.tvLogin = null;
         target.llContent = null;
      }
   }
}
