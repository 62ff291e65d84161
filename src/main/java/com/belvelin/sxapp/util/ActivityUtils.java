/*
 * Keeps an ordered list of weak references to open screens so they can be closed by class or all
 * at once. Every public method is synchronized on the single instance. addActivity and
 * finishActivity prune dead entries, so the list stays short without explicit removal.
 */
package com.belvelin.sxapp.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity 堆栈管理. BaseActivity adds every screen when it is created; the stack holds them
 * weakly and forgets screens that are finishing or gone, so nothing needs removing by hand.
 */
public class ActivityUtils {

    private static ActivityUtils instance;

    /**
     * Oldest screen first, newest last. The weak references let a destroyed screen be collected
     * even before it is pruned.
     */
    private final List<WeakReference<Activity>> activityStack = new ArrayList<>();

    private ActivityUtils() {
    }

    public static synchronized ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈 (on top).
     */
    public synchronized void addActivity(Activity activity) {
        prune();
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * 结束指定类名的Activity: finishes every live screen of exactly this class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            // The classes are compared with equals, so a subclass of cls is left open.
            if (activity != null && activity.getClass().equals(cls)) {
                // Removing through the iterator is what allows deletion inside this loop; calling
                // list.remove here would throw ConcurrentModificationException.
                it.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        prune();
    }

    /**
     * 结束所有Activity, top of the stack first.
     */
    public synchronized void finishAllActivity() {
        // Walking backwards closes the newest screen first. finish() only schedules the close, so
        // the list is cleared here at once instead of waiting for each screen to go.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Drops entries whose screen was collected, is finishing or is destroyed.
     */
    private void prune() {
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            if (Utils.isDestroy(it.next().get())) {
                it.remove();
            }
        }
    }
}
