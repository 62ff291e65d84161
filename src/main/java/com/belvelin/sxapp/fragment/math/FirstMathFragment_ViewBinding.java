/*
 * Assigns the five view fields of FirstMathFragment from views looked up by id under the layout
 * root, and nulls them again on unbind. Each lookup fails when its id is missing or the view is
 * not of the given type, so the layout must hold all five.
 */
package com.belvelin.sxapp.fragment.math;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class FirstMathFragment_ViewBinding implements Unbinder {
  private FirstMathFragment target;

  public FirstMathFragment_ViewBinding(FirstMathFragment target, View source) {
    this.target = target;

    target.tv_range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tv_range'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.edit_price = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'edit_price'", EditText.class);
    target.btn_math = Utils.findRequiredViewAsType(source, R.id.btn_math, "field 'btn_math'", Button.class);
    target.edit_xishu = Utils.findRequiredViewAsType(source, R.id.edit_xishu, "field 'edit_xishu'", EditText.class);
  }

  @Override
  public void unbind() {
    FirstMathFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind throws rather than clearing twice.
    this.target = null;

    target.tv_range = null;
    target.tv_price = null;
    target.edit_price = null;
    target.btn_math = null;
    target.edit_xishu = null;
  }
}
