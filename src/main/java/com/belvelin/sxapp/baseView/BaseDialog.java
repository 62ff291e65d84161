/*
 * Keeps one Dialog per instance in mDialog. It is made through the abstract initDialog(Context) on
 * the first showDialog and reused after that, so a subclass's views keep their state as long as
 * the BaseDialog object lives. The seven-argument initDialog only builds and styles a window and
 * stores nothing, so a subclass must return its result from initDialog(Context) for it to be
 * cached.
 */
package com.belvelin.sxapp.baseView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvelin.sxapp.R;
import com.luck.picture.lib.interfaces.OnCallbackListener;

/**
 * 弹框基类: a subclass builds its dialog in initDialog(Context), usually ending with
 * initDialog(view, ...) to place the window; the dialog is built on the first showDialog and kept
 * for later ones. The subclass handles its views' clicks in onClick.
 */
public abstract class BaseDialog implements View.OnClickListener {

    protected Context mContext;
    /**
     * Where the subclass reports what was chosen in the dialog.
     */
    protected OnCallbackListener onCallbackListener;
    /**
     * Null until the first showDialog; a dismissDialog before that does nothing.
     */
    private Dialog mDialog;

    public BaseDialog(Context context, OnCallbackListener onCallbackListener) {
        this.mContext = context;
        this.onCallbackListener = onCallbackListener;
    }

    /**
     * 创建弹框: inflates the subclass's layout and wires its views.
     */
    public abstract Dialog initDialog(Context context);

    /**
     * Puts the view into a dialog of the CustomDialog theme (no title, transparent background).
     *
     * @param gravity   where the window sits, a Gravity value (5 = right)
     * @param animStyle the window's enter and exit animations, a style id
     * @param width     window width in pixels, or -1 (match parent) / -2 (wrap content)
     * @param height    window height in pixels, or -1 / -2 as for width
     * @param dimAmount how much the screen behind is dimmed, 0f (not at all) to 1f (black)
     */
    public Dialog initDialog(View view, Context context, int gravity, int animStyle, int width, int height, float dimAmount) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        // A tap outside closes the window, but the cached instance stays, and the next showDialog
        // shows it again.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // getWindow may return null; the dialog is then returned without gravity, animation, size
        // or dim set.
        if (window != null) {
            window.setGravity(gravity);
            window.setWindowAnimations(animStyle);
            window.setLayout(width, height);
            // The dim amount is changed on the window's attributes and written back with
            // setAttributes, which applies it.
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
        }
        return dialog;
    }

    public void showDialog() {
        if (mDialog == null) {
            // Built once, so initDialog(Context) runs at most once per BaseDialog object.
            mDialog = initDialog(mContext);
        }
        mDialog.show();
    }

    public void dismissDialog() {
        // The isShowing check makes repeated dismissals do nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
