/*
 * Switches an activity's status bar to dark text by adding one system UI flag to its decor view.
 */
package com.belvelin.sxapp.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏文字颜色.
 */
public class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * 设置状态栏文字为深色: sets the light-status-bar flag on the window's decor view, keeping the
     * flags already there. Before API 23 the system has no dark status bar text and nothing
     * changes.
     */
    public static void statusBarTextDark(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // The OR keeps any flags already set, such as fullscreen or layout flags. The light flag
        // is only ever added here, never cleared.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
