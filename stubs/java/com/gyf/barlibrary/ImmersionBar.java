// Stand-in for ImmersionBar 2 (com.gyf.barlibrary.ImmersionBar), written from this app's callers:
// with(Activity|Fragment), the chained settings the app uses, init() and destroy(). init() sets the
// status and navigation bar colours and the light-status-bar flag through the Activity's Window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 沉浸式状态栏：内容画到状态栏下面，状态栏默认透明；
 * fitsSystemWindows(true) 时内容根布局让出状态栏的高度。
 * 同一个 Activity / Fragment 多次 with() 拿到的是同一个对象，设置会保留，直到 destroy()。
 */
public class ImmersionBar {

    private static final Map<Object, ImmersionBar> BARS = new HashMap<>();

    private final Object owner;
    private final Activity activity;

    /** 颜色资源 id，0 表示没设 */
    private int statusBarColorRes;
    private int navigationBarColorRes;
    private boolean statusBarDarkFont;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;

    private ImmersionBar(Object owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        if (activity == null) throw new IllegalArgumentException("activity is null");
        return obtain(activity, activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        if (fragment == null) throw new IllegalArgumentException("fragment is null");
        Activity activity = fragment.getActivity();
        if (activity == null) throw new IllegalArgumentException("fragment is not attached to an activity");
        return obtain(fragment, activity);
    }

    private static synchronized ImmersionBar obtain(Object owner, Activity activity) {
        ImmersionBar bar = BARS.get(owner);
        if (bar == null) {
            bar = new ImmersionBar(owner, activity);
            BARS.put(owner, bar);
        }
        return bar;
    }

    /** 放掉 owner 对应的对象（Fragment 销毁时由 SimpleImmersionProxy 调用） */
    static synchronized void release(Object owner) {
        BARS.remove(owner);
    }

    /** 状态栏颜色（颜色资源 id） */
    public ImmersionBar statusBarColor(int statusBarColor) {
        this.statusBarColorRes = statusBarColor;
        return this;
    }

    /** 导航栏颜色（颜色资源 id） */
    public ImmersionBar navigationBarColor(int navigationBarColor) {
        this.navigationBarColorRes = navigationBarColor;
        return this;
    }

    /** 状态栏文字深色（Android 6.0 起有效） */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.statusBarDarkFont = isDarkFont;
        return this;
    }

    /** 内容根布局是否让出状态栏的位置 */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** 软键盘弹出时窗口缩小，输入框不被挡住 */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    /** 把当前设置用到 Activity 的窗口上 */
    public void init() {
        Window window = activity.getWindow();
        if (window == null) return;
        View decorView = window.getDecorView();
        // Below Lollipop this stub makes the status bar translucent on 4.4 and ignores both
        // colours. ImmersionBar instead paints a view of the chosen colour under the translucent
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColorRes != 0
                    ? ContextCompat.getColor(activity, statusBarColorRes) : Color.TRANSPARENT);
            if (navigationBarColorRes != 0) {
                window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
            }
            int flags = decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Dark status-bar text takes effect here only from Android 6.0. ImmersionBar also
            // turns it on for older MIUI and Flyme systems through their own window settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (statusBarDarkFont) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            decorView.setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4 没有状态栏颜色，只能半透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            ViewCompat.requestApplyInsets(root);
        }
        // This stub only switches the window to adjustResize. ImmersionBar also installs a layout
        // listener that pads the content above the soft keyboard.
        if (keyboardEnable) {
            window.setSoftInputMode((window.getAttributes().softInputMode
                    & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** 放掉这个 Activity / Fragment 的设置，下次 with() 从头开始 */
    public void destroy() {
        release(owner);
    }
}
