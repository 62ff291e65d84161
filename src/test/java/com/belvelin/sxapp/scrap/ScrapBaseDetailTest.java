/*
 * Tests the base detail screen against the stub server: its fields and masked phone, the free
 * looks a non-member has at the phone, what happens once they are used up, the login prompt for a
 * guest, and the error view for an empty answer. open builds the activity with a base id and the
 * fixed T0ID. recordCall seeds callRecords as if user 1 had already looked at a base's phone,
 * which uses up the allowance without tapping. Each test waits with idleUntil for the title, a
 * dialog or the error view, since the screen fills only after the detail request is answered.
 */
package com.belvelin.sxapp.scrap;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.ScrapBaseDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 废钢基地详情 (ScrapBaseDetailActivity): the base, and seeing its telephone. */
@RunWith(RobolectricTestRunner.class)
public class ScrapBaseDetailTest extends ServerTest {
    private static final String T0ID = "999959916673852410";
    /** 张三 in data.json: not a member. */
    private static final String PHONE = "13800000001";

    /**
     * The screen gets the base id and t0id as extras; setup runs it to resumed, and each caller
     * closes the controller through try-with-resources.
     */
    private ActivityController<ScrapBaseDetailActivity> open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapBaseDetailActivity.class)
                .putExtra("id", id).putExtra("t0id", T0ID);
        return Robolectric.buildActivity(ScrapBaseDetailActivity.class, intent).setup();
    }

    /**
     * Adds a record shaped like the one the screen writes on a look: user 1, T0ID, the base id as
     * newsid, and type 3.
     */
    private void recordCall(String baseId) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", "1");
        record.addProperty("t0id", T0ID);
        record.addProperty("newsid", baseId);
        record.addProperty("type", "3");
        server.list("callRecords").add(record);
    }

    @Test
    public void detailShowsTheBaseAndAFreeLookRevealsItsPhone() throws Exception {
        logIn(PHONE);
        try (ActivityController<ScrapBaseDetailActivity> c = open("1")) {
            ScrapBaseDetailActivity activity = c.get();
            assertTrue(idleUntil(() -> "唐山丰润再生资源废钢基地".equals(text(activity.getWindow().getDecorView(), R.id.tv_title)), 5000));
            View screen = activity.getWindow().getDecorView();
            assertEquals("河北省唐山市丰润区钢城路88号", text(screen, R.id.tv_address));
            assertEquals("重型废钢,中型废钢,破碎料", text(screen, R.id.tv_content2));
            // Before a look, the phone is masked.
            assertEquals("138********", text(screen, R.id.tv_phone));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_phone2).getVisibility());

            // The tap first asks whether to spend a free look, and the message counts the looks
            // left.
            activity.findViewById(R.id.phone_call).performClick();
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null, 5000));
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("非会员可免费查看3家基地的联系电话，您还可查看3家，是否查看？", text(ask.getWindow().getDecorView(), R.id.tv_msg));
            ask.findViewById(R.id.btn_confirm).performClick();
            // Confirming reveals the full number in a second dialog.
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.call_phone_num) != null, 5000));
            assertEquals("13803150001", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.call_phone_num));

            // The look is recorded on the server with the user, the base and t0id, and the next
            // test shows the allowance is counted from these records.
            JsonObject record = server.list("callRecords").get(0).getAsJsonObject();
            assertEquals("1", record.get("userId").getAsString());
            assertEquals("1", record.get("newsid").getAsString());
            assertEquals(T0ID, record.get("t0id").getAsString());
        }
    }

    @Test
    public void usedUpFreeLooksPointToCustomerServiceButSeenBasesStayOpen() throws Exception {
        logIn(PHONE);
        // Three looks at bases 2, 3 and 4 use up the allowance.
        recordCall("2");
        recordCall("3");
        recordCall("4");
        try (ActivityController<ScrapBaseDetailActivity> c = open("5")) {
            ScrapBaseDetailActivity activity = c.get();
            assertTrue(idleUntil(() -> "张家港锦丰废钢集散基地".equals(text(activity.getWindow().getDecorView(), R.id.tv_title)), 5000));
            activity.findViewById(R.id.phone_call).performClick();
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null, 5000));
            // Base 5 has not been seen, so the dialog points to customer service instead of
            // asking.
            assertEquals("免费查看次数已用完，开通会员请联系客服：4000000000",
                    text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
            // No record is added when the look is refused.
            assertEquals(3, server.list("callRecords").size());
        }
        // Base 2 was already seen, so its number is shown even with the allowance used up.
        try (ActivityController<ScrapBaseDetailActivity> c = open("2")) {
            ScrapBaseDetailActivity activity = c.get();
            assertTrue(idleUntil(() -> "唐山迁安废钢回收基地".equals(text(activity.getWindow().getDecorView(), R.id.tv_title)), 5000));
            // a single telephone: the second row is hidden
            assertEquals(View.GONE, activity.findViewById(R.id.phone_call2).getVisibility());
            activity.findViewById(R.id.phone_call).performClick();
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.call_phone_num) != null, 5000));
            assertEquals("13803150011", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.call_phone_num));
            int calls = 0;
            for (JsonElement e : server.list("callRecords")) {
                calls += "2".equals(e.getAsJsonObject().get("newsid").getAsString()) ? 1 : 0;
            }
            // The seeded record plus this one: a repeat look at a seen base is still recorded.
            assertEquals(2, calls);
        }
    }

    @Test
    public void withoutLoginTheDetailOffersTheLoginScreen() throws Exception {
        try (ActivityController<ScrapBaseDetailActivity> c = open("1")) {
            ScrapBaseDetailActivity activity = c.get();
            // No logIn here, so the screen shows its error panel instead of the detail.
            assertTrue(idleUntil(() -> activity.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
            assertEquals(View.GONE, activity.findViewById(R.id.rl_1).getVisibility());
            assertEquals("请先登录账号,", text(activity.getWindow().getDecorView(), R.id.tv_error_msg));
            activity.findViewById(R.id.tv_login).performClick();
            assertStarted(activity, LoginChangeActivity.class);
        }
    }

    @Test
    public void aBaseWithoutBannerImagesStillListsItsVarieties() throws Exception {
        logIn(PHONE);
        // Blanks the first base's detailurl; its title and varieties must still show.
        server.list("steelBases").get(0).getAsJsonObject().addProperty("detailurl", "");
        try (ActivityController<ScrapBaseDetailActivity> c = open("1")) {
            ScrapBaseDetailActivity activity = c.get();
            assertTrue(idleUntil(() -> "唐山丰润再生资源废钢基地".equals(text(activity.getWindow().getDecorView(), R.id.tv_title)), 5000));
            assertEquals("重型废钢,中型废钢,破碎料", text(activity.getWindow().getDecorView(), R.id.tv_content2));
        }
    }

    @Test
    public void anEmptyAnswerForTheDetailShowsTheErrorView() throws Exception {
        logIn(PHONE);
        // Overrides the detail endpoint to answer with an empty body, so the screen must show its
        // error view rather than the detail.
        server.on("detail/getsteelbaseboj", request -> "");
        try (ActivityController<ScrapBaseDetailActivity> c = open("1")) {
            ScrapBaseDetailActivity activity = c.get();
            assertTrue(idleUntil(() -> activity.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
            assertEquals(View.GONE, activity.findViewById(R.id.rl_1).getVisibility());
        }
    }
}
