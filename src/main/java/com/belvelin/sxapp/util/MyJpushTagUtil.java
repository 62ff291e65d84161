/*
 * Turns the stored login data into a JPush alias and tag set, or clears both, with one static call
 * per login or logout. Each JPush request takes the next number from a shared counter.
 */
package com.belvelin.sxapp.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名/标签: binds this device to the logged-in user so pushes can be addressed to
 * them, and unbinds it on logout.
 */
public class MyJpushTagUtil {

    /**
     * 登录成功后: the alias and tags are taken from the user just stored in D.
     */
    public static final int TYPE_LOGIN = 2;
    /**
     * 退出登录/注销: alias and tags are removed.
     */
    public static final int TYPE_LOGOUT = 3;

    /**
     * Sequence numbers for the JPush requests. JPush hands the number back with each result, and
     * the atomic counter keeps the numbers distinct even when calls come from several threads.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private MyJpushTagUtil() {
    }

    /**
     * type 2 (after login): alias = the user's "id" (the "phone" when there is no id), tags =
     * "state_" + "state" and "ourOwn" / "promoter" for the flags that are set. Without an id or
     * phone nothing is bound. type 3 (logout, called before D is cleared): alias and tags are
     * deleted. Other types are ignored.
     */
    public static void settingTag(Context context, int type) {
        if (type == TYPE_LOGIN) {
            D d = D.getInstance(context);
            String alias = d.getString("id", "");
            if (TextUtils.isEmpty(alias)) {
                alias = d.getString("phone", "");
            }
            if (TextUtils.isEmpty(alias)) {
                return;
            }
            // Keeps insertion order and drops repeats. For example, state "1" with isOurOwn set
            // and isPromoter unset gives {"state_1", "ourOwn"}.
            Set<String> tags = new LinkedHashSet<>();
            String state = d.getString("state", "");
            if (!TextUtils.isEmpty(state)) {
                tags.add("state_" + state);
            }
            if (d.getBoolean("isOurOwn", false)) {
                tags.add("ourOwn");
            }
            if (d.getBoolean("isPromoter", false)) {
                tags.add("promoter");
            }
            // Alias and tags go as two separate requests, so each gets its own sequence number.
            JPushInterface.setAlias(context, SEQUENCE.incrementAndGet(), alias);
            JPushInterface.setTags(context, SEQUENCE.incrementAndGet(), tags);
        } else if (type == TYPE_LOGOUT) {
            // Neither call reads any stored user data, so logout clears the binding even when
            // nothing was bound.
            JPushInterface.deleteAlias(context, SEQUENCE.incrementAndGet());
            JPushInterface.cleanTags(context, SEQUENCE.incrementAndGet());
        }
    }
}
