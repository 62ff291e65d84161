/*
 * Shows short toasts and skips the call when there is no context.
 */
package com.belvelin.sxapp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示.
 */
public class T {

    private T() {
    }

    /**
     * Shows the message for Toast.LENGTH_SHORT. A null context (a view already detached when an
     * answer arrives) shows nothing.
     */
    public static void showShort(Context context, CharSequence message) {
        if (context == null) {
            return;
        }
        // Each call builds a new Toast, so quick repeated calls queue one after another.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
