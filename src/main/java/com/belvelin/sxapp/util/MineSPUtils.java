/*
 * Wraps one private SharedPreferences file behind a singleton. The singleton is rebuilt whenever
 * MyApplication.getApplication() returns a different object, so values written through put are
 * read back by getInt and getString from the same file.
 */
package com.belvelin.sxapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvelin.sxapp.MyApplication;

/**
 * 我的页面的本地设置 (chosen header picture, daily subscribe-notice counter). Needs no Context
 * argument: it works on the application returned by MyApplication.getApplication().
 */
public class MineSPUtils {

    private static final String SP_NAME = "sxapp_mine";

    private static MineSPUtils instance;

    private final Context context;
    private final SharedPreferences sp;

    private MineSPUtils(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new application (for example a new test run) gets a new instance.
     */
    public static synchronized MineSPUtils getInstance() {
        Context app = MyApplication.getApplication();
        // Reference comparison with the application held by the instance, so the preferences file
        // is opened once per application object rather than on every call.
        if (instance == null || instance.context != app) {
            instance = new MineSPUtils(app);
        }
        return instance;
    }

    public void put(String key, int value) {
        // apply stores the value in memory at once, so a following getInt sees it; the disk write
        // happens in the background and does not block.
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Gives -1 when nothing is stored under the key.
     */
    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    /**
     * Gives "" when nothing is stored under the key.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
