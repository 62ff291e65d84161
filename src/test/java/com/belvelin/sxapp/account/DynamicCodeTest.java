/*
 * Checks that DynamicCodeActivity fetches the dynamic code from the stub server for the logged-in
 * user and this device, and shows it with today's date. Without a login the screen shows the error
 * row with a login link instead, and it fetches the code once a login event arrives on the
 * EventBus. serverCode looks up the expected code in the server's dynamicCodes list by user id and
 * device id.
 */
package com.belvelin.sxapp.account;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.DynamicCodeActivity;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.util.CommonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 动态码 (PDP): DynamicCodeActivity shows the code the server made for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class DynamicCodeTest extends ServerTest {
    @Test
    public void showsTheServersCodeForTheLoggedInUser() throws Exception {
        logIn("13900000002");
        try (ActivityController<DynamicCodeActivity> c = Robolectric.buildActivity(DynamicCodeActivity.class).setup()) {
            DynamicCodeActivity activity = c.get();
            // The code arrives from the server on another thread, so the test waits until the text
            // is filled before comparing.
            assertTrue(idleUntil(() -> !text(activity, R.id.tv_code).isEmpty(), 5000));
            // "2" is the user id the server holds for this phone, the same id LoginPwdTest's
            // password login stores.
            assertEquals(serverCode("2", CommonUtil.getDeviceId(activity)), text(activity, R.id.tv_code));
            assertEquals(CommonUtil.getStringDateShort(), text(activity, R.id.tv_date));
            assertEquals(View.GONE, activity.findViewById(R.id.ll_error).getVisibility());
        }
    }

    @Test
    public void notLoggedInOffersLoginAndShowsTheCodeOnceLoggedIn() throws Exception {
        try (ActivityController<DynamicCodeActivity> c = Robolectric.buildActivity(DynamicCodeActivity.class).setup()) {
            DynamicCodeActivity activity = c.get();
            // Without logIn the store holds no user, so the screen shows the error row instead of
            // the code.
            assertTrue(idleUntil(() -> activity.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
            assertEquals(View.GONE, activity.findViewById(R.id.rl_layout).getVisibility());
            assertEquals("您还未登录,", text(activity, R.id.tv_error_msg));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login).getVisibility());
            activity.findViewById(R.id.tv_login).performClick();
            assertStarted(activity, LoginChangeActivity.class);

            // the login screen posts "1" once the user is in: the code is fetched again
            logIn("13800000001");
            EventBus.getDefault().post(EventLoginBean.getInstance("1"));
            assertTrue(idleUntil(() -> activity.findViewById(R.id.rl_layout).getVisibility() == View.VISIBLE, 5000));
            assertEquals(serverCode("1", CommonUtil.getDeviceId(activity)), text(activity, R.id.tv_code));
            assertEquals(View.GONE, activity.findViewById(R.id.ll_error).getVisibility());
        }
    }

    /** The code the server holds for this user and device. */
    private String serverCode(String userId, String deviceId) {
        for (JsonElement e : server.list("dynamicCodes")) {
            JsonObject entry = e.getAsJsonObject();
            if (userId.equals(entry.get("userId").getAsString()) && deviceId.equals(entry.get("deviceId").getAsString())) {
                return entry.get("code").getAsString();
            }
        }
        // Returns null when no entry matches, which fails the assertEquals against the code shown.
        return null;
    }
}
