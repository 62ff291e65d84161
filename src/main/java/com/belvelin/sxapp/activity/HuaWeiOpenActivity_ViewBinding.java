/*
 * Binds the activity's single text field to the tv_content view of the window content, throwing if
 * it is missing or of another type. unbind nulls it, and a second unbind throws because the target
 * is already cleared.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class HuaWeiOpenActivity_ViewBinding implements Unbinder {
  private HuaWeiOpenActivity target;

  public HuaWeiOpenActivity_ViewBinding(HuaWeiOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HuaWeiOpenActivity_ViewBinding(HuaWeiOpenActivity target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HuaWeiOpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
