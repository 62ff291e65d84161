/*
 * Stand-in for CityPicker's com.zaaach.citypicker.util.ScreenUtil, written from this app's only
 * caller (util.SubscriptionDialog): the height of the system navigation bar, so the side index
 * bar can keep its letters clear of it.
 */
package com.zaaach.citypicker.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {
    private ScreenUtil() {
    }

    /** The system's navigation_bar_height dimension in pixels, 0 when the system has none. */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
