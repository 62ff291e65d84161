/*
 * Stand-in for the JPush (极光推送) SDK's cn.jpush.android.api.JPushInterface, which is not
 * served. A push service cannot run here, so this is a plain local replacement with only the
 * members the app calls: it keeps the stopped/resumed state, the alias and tags set for the user
 * and the notification openings reported, in the app's SharedPreferences, and never touches the
 * network. The getStored... / getOpenedReports methods are extras that let tests and runs read
 * that state back.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class JPushInterface {

    private static final String TAG = "JPushStandIn";
    private static final String SP_NAME = "jpush_stand_in";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_OPENED = "opened_reports";

    private JPushInterface() {
    }

    private static SharedPreferences sp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stops receiving pushes until resumePush; the state survives restarts.
     */
    public static void stopPush(Context context) {
        sp(context).edit().putBoolean(KEY_STOPPED, true).apply();
        Log.i(TAG, "push stopped");
    }

    public static void resumePush(Context context) {
        sp(context).edit().putBoolean(KEY_STOPPED, false).apply();
        Log.i(TAG, "push resumed");
    }

    /**
     * False until stopPush is called.
     */
    public static boolean isPushStopped(Context context) {
        return sp(context).getBoolean(KEY_STOPPED, false);
    }

    /**
     * Sets the alias the server addresses this device by; sequence only labels the call.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        // Here setAlias, like setTags, stores the value at once and reports nothing back. The
        // JPush SDK applies an alias asynchronously and delivers the outcome to a
        // JPushMessageReceiver callback, which never fires in this stub.
        sp(context).edit().putString(KEY_ALIAS, alias).apply();
        Log.i(TAG, "setAlias #" + sequence + ": " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        sp(context).edit().remove(KEY_ALIAS).apply();
        Log.i(TAG, "deleteAlias #" + sequence);
    }

    /**
     * Replaces all tags of this device with the given ones.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> copy = tags == null ? new HashSet<String>() : new HashSet<>(tags);
        sp(context).edit().putStringSet(KEY_TAGS, copy).apply();
        Log.i(TAG, "setTags #" + sequence + ": " + new TreeSet<>(copy));
    }

    public static void cleanTags(Context context, int sequence) {
        sp(context).edit().remove(KEY_TAGS).apply();
        Log.i(TAG, "cleanTags #" + sequence);
    }

    /**
     * Records that the user opened the notification msgId, delivered through the channel
     * whichPushSDK (0 jpush, 1 xiaomi, 2 huawei, ...).
     */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        SharedPreferences sp = sp(context);
        String entry = msgId + ":" + whichPushSDK;
        String old = sp.getString(KEY_OPENED, "");
        sp.edit().putString(KEY_OPENED, old.isEmpty() ? entry : old + "\n" + entry).apply();
        Log.i(TAG, "notification opened: " + entry);
    }

    /**
     * Stand-in extra: the alias last set, or null when none is set.
     */
    public static String getStoredAlias(Context context) {
        return sp(context).getString(KEY_ALIAS, null);
    }

    /**
     * Stand-in extra: the tags last set, sorted; empty when none are set.
     */
    public static Set<String> getStoredTags(Context context) {
        Set<String> tags = sp(context).getStringSet(KEY_TAGS, null);
        return tags == null ? new TreeSet<String>() : new TreeSet<>(tags);
    }

    /**
     * Stand-in extra: the openings reported so far, oldest first, each as "msgId:whichPushSDK".
     */
    public static List<String> getOpenedReports(Context context) {
        String all = sp(context).getString(KEY_OPENED, "");
        if (all.isEmpty()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(Arrays.asList(all.split("\n")));
    }
}
