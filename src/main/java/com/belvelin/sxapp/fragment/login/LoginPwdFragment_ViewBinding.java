/*
 * Binds the eight view fields of a LoginPwdFragment to views found by id under a given root view,
 * and clears them again. The constructor must run once the layout holds all eight ids, since each
 * lookup fails when its id is absent or the view has another type. unbind is the single
 * counterpart and works once per binding.
 */
package com.belvelin.sxapp.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class LoginPwdFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks this binding as cleared.
   */
  private LoginPwdFragment target;

  public LoginPwdFragment_ViewBinding(LoginPwdFragment target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnPwdLogin = Utils.findRequiredViewAsType(source, R.id.btn_pwd_login, "field 'btnPwdLogin'", Button.class);
    target.btnForgetLogin = Utils.findRequiredViewAsType(source, R.id.btn_forget_login, "field 'btnForgetLogin'", Button.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails on the check above instead of
    // running again.
    this.target = null;

    target.etPhone = null;
    target.codeTv = null;
    target.etPwd = null;
    target.btnPwdLogin = null;
    target.btnForgetLogin = null;
    target.ivState = null;
    target.checkBox = null;
    target.tv_msg = null;
  }
}
