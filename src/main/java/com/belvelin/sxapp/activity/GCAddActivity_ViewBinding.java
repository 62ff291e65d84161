/*
 * Binds GCAddActivity's six annotated view fields to the views with matching ids inside a source
 * view, and nulls them again on unbind. Utils.findRequiredViewAsType throws when a required id is
 * missing or the view has the wrong type, and it names the field in the message.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class GCAddActivity_ViewBinding implements Unbinder {
  private GCAddActivity target;

  public GCAddActivity_ViewBinding(GCAddActivity target) {
    // Defaults the source to the window's decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GCAddActivity_ViewBinding(GCAddActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
  }

  @Override
  public void unbind() {
    GCAddActivity target = this.target;
    // Unbinding works once: target is cleared before the fields, so a second call throws instead
    // of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivBack = null;
    target.etPhone = null;
    target.etCode = null;
    target.et_content = null;
    target.btn_register = null;
  }
}
