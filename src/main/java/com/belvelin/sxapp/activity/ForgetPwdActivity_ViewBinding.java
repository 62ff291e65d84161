/*
 * Looks up the sixteen views ForgetPwdActivity declares and stores each in the matching field;
 * unbind nulls them all. The lookups run in declaration order, and the first missing or mistyped
 * view throws before any later field is set. A view id added to the activity needs a line in both
 * the constructor and unbind, or the field stays null or keeps a stale reference. A second unbind
 * on the same instance is rejected instead of being ignored.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Searches from the window's decor view, so setContentView must already have run or every
   * required lookup fails.
   */
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the view is not of the requested class; the quoted
    // field name goes into that error, which points to the layout entry to check.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // btnGetCode is typed as Button, so the layout view with this id must be a Button or a
    // subclass, or binding fails here.
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    target.reCode1 = Utils.findRequiredViewAsType(source, R.id.re_code1, "field 'reCode1'", RelativeLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    target.btnResetPwd = Utils.findRequiredViewAsType(source, R.id.btn_reset_pwd, "field 'btnResetPwd'", Button.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.tvNonPwd = Utils.findRequiredViewAsType(source, R.id.tv_non_pwd, "field 'tvNonPwd'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means that even a partly finished unbind leaves the
    // binding marked as cleared.
    this.target = null;

    // Dropping every reference lets the views be released with the window once the activity no
    // longer holds them.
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
    target.etPwd = null;
    target.etPwd2 = null;
    target.btnResetPwd = null;
    target.ivState = null;
    target.ivState2 = null;
    target.tvNonPwd = null;
  }
}
