/*
 * Sends the user to this app's own details page in system settings, and falls back to the general
 * settings screen when no activity answers that intent. Both starts use the same request code.
 */
package com.belvelin.sxapp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转权限设置: opens the system page where the user grants this app's permissions. It is
 * started for a result, so the calling screen's onActivityResult runs when the user comes back
 * and can ask again.
 */
public class JumpPermissionManagement {

    private static final int REQUEST_SETTING = 0x5e7;

    public static void goIntentSetting(Activity activity) {
        // The package URI names this app, so the page opens on its own entry rather than on the
        // app list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, REQUEST_SETTING);
        } catch (ActivityNotFoundException e) {
            // 没有应用详情页的系统: the settings home
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_SETTING);
        }
    }
}
