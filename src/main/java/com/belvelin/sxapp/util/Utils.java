/*
 * Static helpers for density conversion, for activity liveness (used by
 * MyProgressDialog.showDialog) and for the password eye icon.
 */
package com.belvelin.sxapp.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

/**
 * 尺寸换算、Activity状态、密码可见图标.
 */
public class Utils {

    /**
     * Image alpha of the eye icon while the password is masked; full alpha when it is shown.
     */
    private static final int ALPHA_PASSWORD_HIDDEN = 0x60;
    /**
     * setImageAlpha takes 0 to 255, so 0xFF is fully opaque.
     */
    private static final int ALPHA_PASSWORD_VISIBLE = 0xFF;

    private Utils() {
    }

    /**
     * dp to pixels for the screen density of the context, e.g. 20f gives 40f at density 2.
     */
    public static float dip2px(Context context, float dpValue) {
        // Returns a float with no rounding, e.g. 15 dp at density 1.5 gives 22.5.
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    /**
     * dp to whole pixels, rounded, for layout widths.
     */
    public static int dpToPx(int dp, Context context) {
        // Rounds to the nearest integer, so the 22.5 from 15 dp at density 1.5 becomes 23.
        return Math.round(dip2px(context, dp));
    }

    /**
     * True when the activity is null, finishing or (API 17+) destroyed, so no image load or
     * dialog should start on it.
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // The short-circuit order matters: isDestroyed exists only from API 17, so it is never
        // called on older systems, where only isFinishing counts.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * Shows the eye icon beside a password field: bright when the text is shown, dimmed when it
     * is masked. The layout's own picture is kept; an ImageView without one gets the system's
     * "view" icon. The selected state follows too, for layouts that use a selector.
     */
    public static void setPasswordVisible(boolean visible, ImageView imageView) {
        // The fallback icon is set only once. Later calls find a drawable already there and change
        // just the selection and alpha.
        if (imageView.getDrawable() == null) {
            imageView.setImageResource(android.R.drawable.ic_menu_view);
        }
        imageView.setSelected(visible);
        imageView.setImageAlpha(visible ? ALPHA_PASSWORD_VISIBLE : ALPHA_PASSWORD_HIDDEN);
    }
}
