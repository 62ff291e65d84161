/*
 * Binds RegisterActivity's two extra views on top of the parent binding. The constructor lets the
 * parent bind its fields first, and unbind clears this class's fields before passing to the
 * parent's unbind.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class RegisterActivity_ViewBinding extends LoginChangeActivity_ViewBinding {
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_show = null;
        target.tv_name = null;

        // The parent's unbind runs last; a second call throws above, before it is reached.
        super.unbind();
    }
}
