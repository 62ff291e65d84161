/*
 * Connects the views of a SellAndBuyActivity layout to the activity's fields and later releases
 * them. The constructor looks up each id in the given root with Butter Knife's
 * Utils.findRequiredViewAsType, which throws if a view is absent or has a different class. unbind
 * sets every field back to null and can succeed only once per binding object. A binding is made
 * after the layout is in place and unbound when its views are no longer used.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class SellAndBuyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind detects that and throws.
   */
  private SellAndBuyActivity target;

  public SellAndBuyActivity_ViewBinding(SellAndBuyActivity target) {
    // With no explicit root, the whole window decor view is searched, so the activity's content
    // view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SellAndBuyActivity_ViewBinding(SellAndBuyActivity target, View source) {
    this.target = target;

    // The string only labels the field in the exception thrown when the id is missing or the view
    // has another class.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'etType'", EditText.class);
    target.btnBuyOrSell = Utils.findRequiredViewAsType(source, R.id.btn_buyOrSell, "field 'btnBuyOrSell'", Button.class);
    target.imageRcy = Utils.findRequiredViewAsType(source, R.id.image_rcy, "field 'imageRcy'", RecyclerView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
  }

  @Override
  public void unbind() {
    SellAndBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the view fields cannot be reached through
    // this binding again.
    this.target = null;

    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.titleLayout = null;
    target.etPhone = null;
    target.tvType = null;
    target.etType = null;
    target.btnBuyOrSell = null;
    target.imageRcy = null;
    target.et_title = null;
  }
}
