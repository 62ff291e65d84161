/*
 * Binds ResetPwdActivity's twelve annotated view fields. A constructor looks each id up under a
 * root view and casts it to the field's type, and unbind sets every field back to null. The
 * one-argument form uses the window's decor view, so the layout must already be set. A missing or
 * mistyped view fails immediately, and the message names the field.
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

public class ResetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; null means the bindings are already released.
     */
    private ResetPwdActivity target;

    public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
        this.target = target;

        target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
        target.btnResetPwd = Utils.findRequiredViewAsType(source, R.id.btn_reset_pwd, "field 'btnResetPwd'", Button.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
        target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
        target.tvNonPwd = Utils.findRequiredViewAsType(source, R.id.tv_non_pwd, "field 'tvNonPwd'", TextView.class);
        target.btn_forget_pwd = Utils.findRequiredViewAsType(source, R.id.btn_forget_pwd, "field 'btn_forget_pwd'", Button.class);
    }

    @Override
    public void unbind() {
        ResetPwdActivity target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.tvMainTitle = null;
        target.tvSubTitle = null;
        target.ivBack = null;
        target.btnTitleLeft = null;
        target.titleLayout = null;
        target.etPwd = null;
        target.etPwd2 = null;
        target.btnResetPwd = null;
        target.ivState = null;
        target.ivState2 = null;
        target.tvNonPwd = null;
        target.btn_forget_pwd = null;
    }
}
