/*
 * A Dialog with the app's CustomDialog style and the dialog_progress layout. Its show and close
 * methods guard against a gone activity and against a dialog that is already shown or already
 * closed, so callers may call them repeatedly.
 */
package com.belvelin.sxapp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.belvelin.sxapp.R;

/**
 * 加载中对话框: a spinner shown while requests run (BaseActivity.showLoading/hideLoading).
 * The back key closes it; a tap outside does not.
 */
public class MyProgressDialog extends Dialog {

    /**
     * Kept only to check, before showing, whether an Activity context is still alive.
     */
    private final Context context;

    public MyProgressDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog unless it is already showing or its activity is finishing or destroyed.
     */
    public void showDialog() {
        // Adding a dialog window for a finishing or destroyed activity fails, so the request is
        // dropped instead.
        if (context instanceof Activity && Utils.isDestroy((Activity) context)) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Closes the dialog if it is showing. An answer may land after the activity has gone, when
     * the window can no longer be removed; the dialog is then simply forgotten.
     */
    public void closeDialog() {
        if (!isShowing()) {
            return;
        }
        try {
            dismiss();
        } catch (IllegalArgumentException e) {
            // the window was already detached from the window manager
        }
    }
}
