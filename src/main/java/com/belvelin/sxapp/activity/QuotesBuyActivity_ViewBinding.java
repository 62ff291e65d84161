/*
 * Finds the eight views that QuotesBuyActivity uses by resource id under a root view, casts each
 * to its declared type and writes it into the activity's fields, and unbind nulls them again. Each
 * instance allows only one unbind.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.view.WrapView;

public class QuotesBuyActivity_ViewBinding implements Unbinder {
   private QuotesBuyActivity target;

   /**
    * Searches from the window's decor view, so the activity's content view must already be set.
    */
   public QuotesBuyActivity_ViewBinding(QuotesBuyActivity activity) {
      this(activity, activity.getWindow().getDecorView());
   }

   /**
    * A missing id, or a view of another type, makes findRequiredViewAsType throw, and the quoted
    * field name appears in the exception's message.
    */
   public QuotesBuyActivity_ViewBinding(QuotesBuyActivity target, View view) {
      this.target = target;
      target.tvMainTitle = Utils.findRequiredViewAsType(view, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
      target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      target.rcy_view = Utils.findRequiredViewAsType(view, R.id.rcy_view, "field 'rcy_view'", RecyclerView.class);
      target.titleLayout = Utils.findRequiredViewAsType(view, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
      target.quotesBuy = Utils.findRequiredViewAsType(view, R.id.quotes_buy, "field 'quotesBuy'", WrapView.class);
      target.tv_go_pay = Utils.findRequiredViewAsType(view, R.id.tv_go_pay, "field 'tv_go_pay'", TextView.class);
      target.tv_money = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'tv_money'", TextView.class);
      target.tv_msg = Utils.findRequiredViewAsType(view, R.id.tv_msg, "field 'tv_msg'", TextView.class);
   }

   @Override
   public void unbind() {
      // Taken into a local so the held activity can be cleared first; a repeated call then finds
      // null and throws.
      QuotesBuyActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvMainTitle = null;
         target.ivBack = null;
         target.rcy_view = null;
         target.titleLayout = null;
         target.quotesBuy = null;
         target.tv_go_pay = null;
         target.tv_money = null;
         target.tv_msg = null;
      }
   }
}
