/*
 * Connects the password-login layout's views, including the password field, the visibility icon
 * and the agreement checkbox, to LoginPwdActivity fields, and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first. Each lookup requires the id to exist with the expected view type, otherwise construction
 * fails with the field name in the message. unbind clears the stored target before nulling the
 * fields, so a second call throws IllegalStateException. The fields assigned here are the ones the
 * activity's listeners read, so they must be bound before those listeners run.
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

public class LoginPwdActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null only between construction and the first unbind.
   */
  private LoginPwdActivity target;

  public LoginPwdActivity_ViewBinding(LoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPwdActivity_ViewBinding(LoginPwdActivity target, View source) {
    this.target = target;

    // Every assignment fails immediately if the layout lacks the id or holds a different view type
    // there.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnPwdLogin = Utils.findRequiredViewAsType(source, R.id.btn_pwd_login, "field 'btnPwdLogin'", Button.class);
    target.btnForgetLogin = Utils.findRequiredViewAsType(source, R.id.btn_forget_login, "field 'btnForgetLogin'", Button.class);
    // ivState is bound like every other field even though its line sits after the buttons; the
    // order of these lookups makes no difference.
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.user_private = Utils.findRequiredViewAsType(source, R.id.user_private, "field 'user_private'", TextView.class);
    target.user_content = Utils.findRequiredViewAsType(source, R.id.user_content, "field 'user_content'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginPwdActivity target = this.target;
    // Because this.target is cleared first, a repeated call stops here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor; the two lists must stay in step.
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.titleLayout = null;
    target.etPhone = null;
    target.codeTv = null;
    target.etPwd = null;
    target.btnPwdLogin = null;
    target.btnForgetLogin = null;
    target.ivState = null;
    target.user_private = null;
    target.user_content = null;
    target.checkBox = null;
  }
}
