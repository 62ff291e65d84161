/*
 * Tests the mill detail screen's access rules and call flow against the stub server. Each test
 * logs a user in, or none, and opens the screen with a `newsId` extra. It then waits for either
 * the success view or the error view to become visible, because the detail loads asynchronously.
 * Membership comes from `logIn` with state 1000 plus a `priceEndDate` counted from today, so
 * results don't depend on the run date. Mill 4001 opens for any logged-in user, while 4002 needs
 * an active membership. Calling goes through a confirm dialog, which records the call on the
 * server and may then start a dial intent.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.CityDetailActivity;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.util.D;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.StubServer;

/** 钢厂详情: CityDetailActivity for the mills of data-news-cities.json. */
@RunWith(RobolectricTestRunner.class)
public class CityDetailTest extends ServerTest {

    /** 李四 in data.json, made a member (state 1000) until his priceEndDate by the test. */
    private static final String MEMBER = "13900000002";
    /** 张三 in data.json: not a member. */
    private static final String NOT_MEMBER = "13800000001";

    /**
     * The application context, used to build intents and to read the stored token.
     */
    private Context context;

    @Before
    public void keepContext() {
        context = RuntimeEnvironment.getApplication();
    }

    /** Logs 李四 in, his membership ending on the given day. */
    private void logInMember(String priceEndDate) {
        // `priceEndDate` is added to the `JsonObject` that `logIn` returns for this user, as an
        // ISO date string from `LocalDate`.
        logIn(MEMBER, "1000").addProperty("priceEndDate", priceEndDate);
    }

    private ActivityController<CityDetailActivity> open(String newsId) {
        // The screen takes the mill's id from the `newsId` extra.
        Intent intent = new Intent(context, CityDetailActivity.class).putExtra("newsId", newsId);
        return Robolectric.buildActivity(CityDetailActivity.class, intent).setup();
    }

    @Test
    public void aMemberSeesTheMillAndConfirmingTheCallIsRecordedAndDials() throws Exception {
        // Thirty days ahead keeps the membership active on whatever day the test runs.
        logInMember(LocalDate.now().plusDays(30).toString());
        try (ActivityController<CityDetailActivity> c = open("4002")) {
            CityDetailActivity activity = c.get();
            assertTrue(idleUntil(() -> activity.findViewById(R.id.success_view).getVisibility() == View.VISIBLE, 5000));
            assertEquals(View.GONE, activity.findViewById(R.id.ll_error).getVisibility());
            assertEquals("河北省唐山市丰南区沿海工业区 6 号", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
            assertEquals("2026-12-12 10:30:00", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
            WebView web = activity.findViewById(R.id.webView_content);
            // The content is loaded through `loadDataWithBaseURL`, whose last data the WebView
            // shadow keeps.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("钢板料 2920 元/吨"));

            activity.findViewById(R.id.img_call_phone).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The message joins the mill's name with its number as shown, dash included.
            assertEquals("确定拨打唐山丰南特钢有限公司的电话 0315-5100002 吗？",
                    ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
            dialog.findViewById(R.id.btn_confirm).performClick();
            // The dial intent arrives after the confirm step finishes asynchronously, so the test
            // waits until an activity is queued.
            assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The dash is dropped from the number in the `tel:` URI.
            assertEquals("tel:03155100002", dial.getDataString());
            // The call is also recorded on the server under this mill's id.
            assertEquals("4002", server.list("callRecords").get(0).getAsJsonObject().get("newsid").getAsString());
        }
    }

    @Test
    public void withoutLoginTheScreenOffersLoginAndReloadsAfterIt() throws Exception {
        try (ActivityController<CityDetailActivity> c = open("4001")) {
            CityDetailActivity activity = c.get();
            assertTrue(idleUntil(() -> activity.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
            assertEquals(View.GONE, activity.findViewById(R.id.success_view).getVisibility());
            assertEquals("您还未登录,", ((TextView) activity.findViewById(R.id.tv_error_msg)).getText().toString());
            TextView login = activity.findViewById(R.id.tv_login);
            assertEquals(View.VISIBLE, login.getVisibility());
            login.performClick();
            assertStarted(activity, LoginChangeActivity.class);

            // the login screen stores the token and tells the app; the mill is free, so one who is
            // not a member sees it too
            logIn(NOT_MEMBER);
            // The login event makes the open screen reload the detail with the new token.
            EventBus.getDefault().post(EventLoginBean.getInstance("1"));
            assertTrue(idleUntil(() -> activity.findViewById(R.id.success_view).getVisibility() == View.VISIBLE, 5000));
            assertEquals("河北省唐山市丰润区钢城路 18 号", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        }
    }

    @Test
    public void noSeededUserIsAMemberSoEachGetsTheNoPermissionView() throws Exception {
        // Every seeded user gets a fresh screen in turn, so one user's state can't carry over to
        // the next.
        for (JsonElement user : server.list("users")) {
            logIn(user.getAsJsonObject().get("phone").getAsString());
            try (ActivityController<CityDetailActivity> c = open("4002")) {
                CityDetailActivity activity = c.get();
                assertTrue(idleUntil(() -> activity.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
                assertEquals("您未开通权限，请联系，", ((TextView) activity.findViewById(R.id.tv_error_msg)).getText().toString());
            }
        }
    }

    @Test
    public void aLapsedMembershipGetsTheNoPermissionViewForAMillThatIsNotFree() throws Exception {
        // An end date of yesterday makes the membership lapsed, even though state is 1000.
        logInMember(LocalDate.now().minusDays(1).toString());
        try (ActivityController<CityDetailActivity> c = open("4002")) {
            CityDetailActivity activity = c.get();
            assertTrue(idleUntil(() -> activity.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
            assertEquals(View.GONE, activity.findViewById(R.id.success_view).getVisibility());
            assertEquals("您未开通权限，请联系，", ((TextView) activity.findViewById(R.id.tv_error_msg)).getText().toString());
            TextView phone = activity.findViewById(R.id.tv_login);
            assertEquals(View.VISIBLE, phone.getVisibility());
            // In the no-permission case, `tv_login` shows a contact number instead of a login
            // link.
            assertEquals("4000000000", phone.getText().toString());
            // The stored token still equals the server's, so a lapsed membership does not log the
            // user out.
            assertEquals(server.userByPhone(MEMBER).get("req_token").getAsString(), D.getInstance(context).getString("req_token", ""));
        }
    }

    @Test
    public void anAnswerWithoutDetailRecordsTheCallButDialsNothing() throws Exception {
        logIn(NOT_MEMBER);
        // The answer keeps a message but has an empty detail array, so there is no number to dial.
        server.on("detail/searchNewsDetail", request -> StubServer.ok(JsonParser.parseString("{message: '确定拨打吗？', detail: []}")));
        try (ActivityController<CityDetailActivity> c = open("4001")) {
            CityDetailActivity activity = c.get();
            assertTrue(idleUntil(() -> activity.findViewById(R.id.success_view).getVisibility() == View.VISIBLE, 5000));
            activity.findViewById(R.id.img_call_phone).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            // The call is recorded even though nothing will be dialled.
            assertTrue(idleUntil(() -> server.list("callRecords").size() == 1, 5000));
            // Lets any remaining answers be handled before checking that no activity was started.
            idleUntilAnswered();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
