/*
 * Binds LoginCodeFragment's twelve view fields and later releases them. The constructor looks up
 * each view by id in source and assigns it to the matching field. unbind nulls every field so the
 * fragment stops holding the view tree.
 */
package com.belvelin.sxapp.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class LoginCodeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private LoginCodeFragment target;

  public LoginCodeFragment_ViewBinding(LoginCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted description names the field in that error.
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", EditText.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    target.iamgeview_notes = Utils.findRequiredViewAsType(source, R.id.iamgeview_notes, "field 'iamgeview_notes'", ImageView.class);
    target.btn_phone_change = Utils.findRequiredViewAsType(source, R.id.btn_phone_change, "field 'btn_phone_change'", Button.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.re_code1 = Utils.findRequiredViewAsType(source, R.id.re_code1, "field 're_code1'", RelativeLayout.class);
    target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
    target.tv_notes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tv_notes'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginCodeFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a repeat call hits the check above
    // even if clearing is interrupted.
    this.target = null;

    target.tv_msg = null;
    target.etPhone = null;
    target.etCode = null;
    target.et_invite_code = null;
    target.btnGetCode = null;
    target.iamgeview_notes = null;
    target.btn_phone_change = null;
    target.btnLogin = null;
    target.checkBox = null;
    target.re_code1 = null;
    target.ll_invite = null;
    target.tv_notes = null;
  }
}
