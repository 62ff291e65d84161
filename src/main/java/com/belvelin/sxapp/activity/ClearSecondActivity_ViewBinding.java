/*
 * Connects ClearSecondActivity's eleven view fields to views found by id under a source view, and
 * nulls them on unbind. These include the four check boxes, the reason and code fields and both
 * buttons. The one-argument constructor uses the window's decor view as the source. Each lookup
 * fails with the quoted field name if a view is missing or of another type, so the layout must
 * hold all eleven ids.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class ClearSecondActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null first in unbind, so a repeated call is caught.
   */
  private ClearSecondActivity target;

  @UiThread
  public ClearSecondActivity_ViewBinding(ClearSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearSecondActivity_ViewBinding(ClearSecondActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    // Looked up as CheckBox to match the field's type, so the view with this id must be a
    // CheckBox.
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radio_button1, "field 'radioButton1'", CheckBox.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radio_button2, "field 'radioButton2'", CheckBox.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.radio_button3, "field 'radioButton3'", CheckBox.class);
    target.radioButton4 = Utils.findRequiredViewAsType(source, R.id.radio_button4, "field 'radioButton4'", CheckBox.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after the stored reference has been dropped.
    ClearSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;
    target.editContent = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.btnConfirm = null;
  }
}
