/*
 * Connects the views of the login layout to the matching LoginActivity fields and later
 * disconnects them. The constructor looks up each view by id under a root view and assigns it
 * straight to the activity's field. unbind sets the same fields back to null. The one-argument
 * constructor uses the window's decor view as the root, so it works only after the activity has
 * set its content view. A binding object can be unbound once; a second unbind throws.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here marks the binding as already cleared.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window through the decor view, so every id below must exist somewhere in
    // the inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time, with the quoted field name in the message, if the id is
    // missing or the view has a different type. A layout change therefore breaks here rather than
    // as a later NullPointerException in the activity.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    target.reCode1 = Utils.findRequiredViewAsType(source, R.id.re_code1, "field 'reCode1'", RelativeLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnPwdLogin = Utils.findRequiredViewAsType(source, R.id.btn_pwd_login, "field 'btnPwdLogin'", Button.class);
    target.user_private = Utils.findRequiredViewAsType(source, R.id.user_private, "field 'user_private'", TextView.class);
    target.user_content = Utils.findRequiredViewAsType(source, R.id.user_content, "field 'user_content'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The check and the clearing of this.target come before the fields are nulled, so a repeated
    // unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to one list must be added
    // to the other too.
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.titleLayout = null;
    target.etPhone = null;
    target.codeTv = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.reCode1 = null;
    target.btnLogin = null;
    target.btnPwdLogin = null;
    target.user_private = null;
    target.user_content = null;
    target.checkBox = null;
  }
}
