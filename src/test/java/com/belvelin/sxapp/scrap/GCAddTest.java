/*
 * Tests the application form for joining a scrap-steel base. A stored phone is prefilled, a
 * complete form stores one application on the stub server and shows a thanks dialog, a second
 * submit with the same phone is refused, and the phone and name checks stop incomplete forms
 * before anything is sent. submit advances the main looper two seconds before each tap so repeated
 * taps within one test are not swallowed.
 */
package com.belvelin.sxapp.scrap;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.GCAddActivity;
import com.belvelin.sxapp.util.D;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 申请加入废钢基地 (GCAddActivity). */
@RunWith(RobolectricTestRunner.class)
public class GCAddTest extends ServerTest {
    /**
     * Stored as the user's phone before the form opens, and sent again on the second submit so the
     * server sees a duplicate.
     */
    private static final String PHONE = "13800000001";

    /** Taps 提交申请 past the double-tap guard. */
    private static void submit(GCAddActivity activity) {
        // Advances the main looper's clock so the tap lands outside the window in which a repeat
        // tap is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void applicationIsKeptOncePerPhone() throws Exception {
        // Puts the phone into the app's stored values under phone; the form reads it into et_phone
        // when it is created.
        D.getInstance(RuntimeEnvironment.getApplication()).putString("phone", PHONE);
        try (ActivityController<GCAddActivity> c = Robolectric.buildActivity(GCAddActivity.class).setup()) {
            GCAddActivity activity = c.get();
            assertEquals(PHONE, ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
            ((EditText) activity.findViewById(R.id.et_code)).setText("王五");
            ((EditText) activity.findViewById(R.id.et_content)).setText("唐山古冶区废钢回收站，日收 200 吨");
            submit(activity);
            // Exactly one application on the server after the first submit.
            assertTrue(idleUntil(() -> server.list("steelBaseApplications").size() == 1, 5000));
            JsonObject application = server.list("steelBaseApplications").get(0).getAsJsonObject();
            assertEquals(PHONE, application.get("phone").getAsString());
            assertEquals("王五", application.get("username").getAsString());
            assertEquals("唐山古冶区废钢回收站，日收 200 吨", application.get("content").getAsString());

            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null, 5000));
            // Kept in a variable because a toast and other dialogs follow; it is confirmed at the
            // end.
            Dialog thanks = ShadowDialog.getLatestDialog();
            assertEquals("您好，我们专属客服会尽快与您电话联系，请保持电话畅通！", ((TextView) thanks.findViewById(R.id.tv_msg)).getText().toString());

            // the same phone again: refused
            submit(activity);
            assertTrue(idleUntil(() -> "您已提交过申请，我们会尽快与您联系".equals(ShadowToast.getTextOfLatestToast()), 5000));
            // Still one record, and since submit waited past the tap guard first, the refusal
            // cannot be a dropped tap.
            assertEquals(1, server.list("steelBaseApplications").size());

            thanks.findViewById(R.id.btn_confirm).performClick();
            // Confirming the thanks dialog closes the form.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void phoneAndNameAreCheckedBeforeSending() throws Exception {
        try (ActivityController<GCAddActivity> c = Robolectric.buildActivity(GCAddActivity.class).setup()) {
            GCAddActivity activity = c.get();
            EditText phone = activity.findViewById(R.id.et_phone);
            submit(activity);
            // The checks run in order: empty phone first, then a malformed phone, then a missing
            // name, each reported as a toast.
            assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
            // A seven-digit number fails the phone check.
            phone.setText("1380000");
            submit(activity);
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            phone.setText(PHONE);
            submit(activity);
            assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
            // Lets 300 ms of queued work run; the result is ignored, the wait only gives any stray
            // request time to reach the server.
            idleUntil(() -> false, 300);
            assertEquals(0, server.list("steelBaseApplications").size());
        }
    }
}
