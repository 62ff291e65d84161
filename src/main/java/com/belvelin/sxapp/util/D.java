/*
 * Wraps one private SharedPreferences file behind a single process-wide instance, with string and
 * boolean getters and setters keyed by the caller. getInstance must be called with a Context
 * before any read or write. Every write goes through apply.
 */
package com.belvelin.sxapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户数据存储: the logged-in user ("id", "name", "pwd", "phone", "req_token", "state",
 * "isOurOwn", "isPromoter") and the push switch ("jpushRecord"), kept in one SharedPreferences
 * file of the application.
 */
public class D {

    private static final String SP_NAME = "sxapp_user";

    private static D instance;

    private final Context context;
    private final SharedPreferences sp;

    private D(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Any Context will do: the store always works on the application context, so an Activity is
     * never held. A new application (for example a new test run) gets a new instance.
     */
    public static synchronized D getInstance(Context context) {
        // Falls back to the given context itself when it returns no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The contexts are compared by reference, so the instance is rebuilt only for a different
        // application context object, not on every call.
        if (instance == null || instance.context != app) {
            instance = new D(app);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * apply() updates the in-memory values at once, so a read right after sees the new value;
     * the file is written in the background.
     */
    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
