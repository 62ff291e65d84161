/*
 * Drives the account cancellation flow against the stub server with the user of PHONE logged in.
 * ClearSecondActivity takes a reason and an SMS code and starts ClearFirstActivity with them.
 * Confirming there makes the server delete the user and, after a three-second delay, clears the
 * login from the store. The refusal test checks that each missing input is refused before any
 * request or dialog, and that a wrong code leaves the user, the token and the screen as they were.
 */
package com.belvelin.sxapp.account;

import static android.os.Looper.getMainLooper;
import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.account.AccountScreens.answerCaptcha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.ClearFirstActivity;
import com.belvelin.sxapp.activity.ClearSecondActivity;
import com.belvelin.sxapp.util.D;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 注销账号: ClearSecondActivity (reasons and SMS code), then ClearFirstActivity (confirm). */
@RunWith(RobolectricTestRunner.class)
public class CancellationTest extends ServerTest {
    /** 李四 in data.json. */
    private static final String PHONE = "13900000002";

    /**
     * The app's store, read to see whether the login was cleared.
     */
    private D d;
    /** The login token 李四 got. */
    private String token;

    @Before
    public void logInLisi() {
        // logIn runs after ServerTest's startStubServer, so the server it writes to is this test's
        // own.
        token = logIn(PHONE).get("req_token").getAsString();
        d = D.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cancellationRemovesTheUserAndLogsOut() throws Exception {
        Intent next;
        try (ActivityController<ClearSecondActivity> c = Robolectric.buildActivity(ClearSecondActivity.class).setup()) {
            ClearSecondActivity activity = c.get();
            ((CheckBox) activity.findViewById(R.id.radio_button3)).setChecked(true);
            activity.findViewById(R.id.btn_get_code).performClick();
            answerCaptcha(server);
            assertTrue(idleUntil(() -> "验证码短信已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
            ((EditText) activity.findViewById(R.id.et_code)).setText(server.smsCodes.get(PHONE));
            activity.findViewById(R.id.btn_confirm).performClick();
            // The intent it started is reused, so ClearFirstActivity gets the reason and the code.
            next = assertStarted(activity, ClearFirstActivity.class);
        }
        try (ActivityController<ClearFirstActivity> c = Robolectric.buildActivity(ClearFirstActivity.class, next).setup()) {
            ClearFirstActivity activity = c.get();
            activity.findViewById(R.id.btn_confirm).performClick();
            assertTrue(idleUntil(() -> server.userByPhone(PHONE) == null, 5000));
            assertTrue(idleUntil(() -> "三秒后自动关闭APP,感谢您过去的陪伴!".equals(ShadowToast.getTextOfLatestToast()), 5000));
            JsonObject record = server.list("cancellations").get(0).getAsJsonObject();
            assertEquals("我有其他账号", record.get("reason").getAsString());

            // Advances the looper's clock by three seconds so the delayed logout runs; the default
            // "x" tells a cleared value ("") apart from a missing one.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("", d.getString("req_token", "x"));
            assertEquals("", d.getString("phone", "x"));
            assertEquals("", d.getString("id", "x"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void refusesMissingReasonMissingPhoneAndWrongCode() throws Exception {
        try (ActivityController<ClearSecondActivity> c = Robolectric.buildActivity(ClearSecondActivity.class).setup()) {
            ClearSecondActivity activity = c.get();
            ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
            activity.findViewById(R.id.btn_confirm).performClick();
            assertEquals("请选择注销原因", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // With no phone in the store, the code button shows a toast and opens no captcha
            // dialog; the phone is put back for the next part.
            d.putString("phone", "");
            activity.findViewById(R.id.btn_get_code).performClick();
            assertEquals("手机号获取有误，请联系客服", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
            d.putString("phone", PHONE);
        }

        // The server expects 123456 while the intent carries 654321, so the server's code check
        // fails.
        server.smsCodes.put(PHONE, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClearFirstActivity.class)
                .putExtra("reason", "我有其他账号").putExtra("code", "654321");
        try (ActivityController<ClearFirstActivity> c = Robolectric.buildActivity(ClearFirstActivity.class, intent).setup()) {
            ClearFirstActivity activity = c.get();
            activity.findViewById(R.id.btn_confirm).performClick();
            assertTrue(idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
            // The refused cancellation leaves the user on the server, the token from logInLisi in
            // the store, and the screen open.
            assertNotNull(server.userByPhone(PHONE));
            assertEquals(token, d.getString("req_token", ""));
            assertFalse(activity.isFinishing());
        }
    }
}
