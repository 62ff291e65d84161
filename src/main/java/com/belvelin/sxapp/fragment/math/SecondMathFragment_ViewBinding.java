/*
 * Assigns the nine view fields of SecondMathFragment from views looked up by id under the layout
 * root, and nulls them again on unbind. Every lookup fails when its id is absent or the view has
 * another type, so the fragment's layout must contain all nine. edit_xishu and edit_xishu2 are
 * requested as TextView, matching their declared field type.
 */
package com.belvelin.sxapp.fragment.math;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class SecondMathFragment_ViewBinding implements Unbinder {
  private SecondMathFragment target;

  public SecondMathFragment_ViewBinding(SecondMathFragment target, View source) {
    this.target = target;

    target.edit_price1 = Utils.findRequiredViewAsType(source, R.id.edit_price1, "field 'edit_price1'", EditText.class);
    target.edit_price2 = Utils.findRequiredViewAsType(source, R.id.edit_price2, "field 'edit_price2'", EditText.class);
    target.edit_price3 = Utils.findRequiredViewAsType(source, R.id.edit_price3, "field 'edit_price3'", EditText.class);
    target.edit_price4 = Utils.findRequiredViewAsType(source, R.id.edit_price4, "field 'edit_price4'", EditText.class);
    target.edit_gu = Utils.findRequiredViewAsType(source, R.id.edit_gu, "field 'edit_gu'", EditText.class);
    target.edit_lhl = Utils.findRequiredViewAsType(source, R.id.edit_lhl, "field 'edit_lhl'", EditText.class);
    // An EditText in the layout still passes this TextView lookup, because EditText is a TextView
    // subclass.
    target.edit_xishu = Utils.findRequiredViewAsType(source, R.id.edit_xishu, "field 'edit_xishu'", TextView.class);
    target.edit_xishu2 = Utils.findRequiredViewAsType(source, R.id.edit_xishu2, "field 'edit_xishu2'", TextView.class);
    target.btn_math = Utils.findRequiredViewAsType(source, R.id.btn_math, "field 'btn_math'", Button.class);
  }

  @Override
  public void unbind() {
    SecondMathFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that calling unbind twice throws instead of repeating silently.
    this.target = null;

    target.edit_price1 = null;
    target.edit_price2 = null;
    target.edit_price3 = null;
    target.edit_price4 = null;
    target.edit_gu = null;
    target.edit_lhl = null;
    target.edit_xishu = null;
    target.edit_xishu2 = null;
    // After this, any use of these fields by the fragment meets null until a new binding is made.
    target.btn_math = null;
  }
}
