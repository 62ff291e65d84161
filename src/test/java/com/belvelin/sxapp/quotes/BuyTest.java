/*
 * Robolectric tests that drive the channel list screen (QuotesAddActivity) and the buy screen
 * (QuotesBuyActivity) against the stub server that ServerTest provides. Each test logs in, or
 * deliberately does not, and may seed the server first. It opens activities through Robolectric
 * controllers and taps views. It then polls with idleUntil until the server's asynchronous answer
 * shows up, before checking views, started intents, toasts, dialogs and the server's stored
 * quoteOrders. openBuyScreen follows the app's own route into the buy screen so that screen
 * receives the extras QuotesAddActivity builds. The static helpers read dialogs, WeChat SDK log
 * lines and one user's orders.
 */
package com.belvelin.sxapp.quotes;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static com.belvelin.sxapp.TestSupport.text;
import static com.belvelin.sxapp.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.QuotesAddActivity;
import com.belvelin.sxapp.activity.QuotesBuyActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.ReQuotesBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** 全部频道 (QuotesAddActivity) and buying a subscription (QuotesBuyActivity). */
@RunWith(RobolectricTestRunner.class)
public class BuyTest extends ServerTest {
    @Test
    public void listsSubscribedAndOtherChannelsAndLeadsOnToBuying() throws Exception {
        logIn("13800000001");
        // This purchase, made on the server before the screen opens, is what puts 热轧卷板 alone in
        // the subscribed row asserted below.
        buy("1", "3", StubServer.now());
        try (ActivityController<QuotesAddActivity> c = Robolectric.buildActivity(QuotesAddActivity.class).setup()) {
            QuotesAddActivity activity = c.get();
            ViewGroup others = activity.findViewById(R.id.wordwrap);
            // The list arrives from the server asynchronously, so the test waits up to 5000 ms for
            // the first chip; asserting at once would see an empty group.
            assertTrue(idleUntil(() -> others.getChildCount() > 0, 5000));
            assertEquals(List.of("热轧卷板"), texts(activity.findViewById(R.id.wordwrapSelected)));
            assertEquals(List.of("废钢", "螺纹钢", "中厚板", "型钢", "铁矿石", "焦炭", "生铁"), texts(others));
            assertEquals("如需开通其他栏目请联系客服", text(activity, R.id.tv_msg));
            assertEquals("4000000000", text(activity, R.id.tv_phone));
            // the login screens post "1" once the user is in: the list loads again, not doubled
            EventBus.getDefault().post(EventLoginBean.getInstance("1"));
            // Waits for the reload's answer, so the repeated assertions below check that the
            // second load replaced the chips rather than appending a second copy.
            idleUntilAnswered();
            assertEquals(List.of("热轧卷板"), texts(activity.findViewById(R.id.wordwrapSelected)));
            assertEquals(List.of("废钢", "螺纹钢", "中厚板", "型钢", "铁矿石", "焦炭", "生铁"), texts(others));

            activity.findViewById(R.id.tv_go_buy).performClick();
            // assertStarted returns the intent the tap started, so its extras can be read.
            Intent next = assertStarted(activity, QuotesBuyActivity.class);
            ArrayList<ReQuotesBean> list = next.getExtras().getParcelableArrayList("list");
            // Eight is the one subscribed channel plus the seven others listed above.
            assertEquals(8, list.size());
            // the subscribed channel comes first, already chosen (a renewal)
            assertEquals("热轧卷板", list.get(0).name);
            assertTrue(list.get(0).isChoose);
            assertFalse(list.get(1).isChoose);
        }
    }

    @Test
    public void notLoggedInOffersLogin() throws Exception {
        try (ActivityController<QuotesAddActivity> c = Robolectric.buildActivity(QuotesAddActivity.class).setup()) {
            QuotesAddActivity activity = c.get();
            assertTrue(idleUntil(() -> activity.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
            assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
            assertEquals("您还未登录,", text(activity, R.id.tv_error_msg));
            activity.findViewById(R.id.tv_login).performClick();
            assertStarted(activity, LoginChangeActivity.class);
        }
    }

    @Test
    public void orderingMakesAnUnpaidOrderThatWeChatCannotPayHere() throws Exception {
        logIn("13800000001");
        try (ActivityController<QuotesBuyActivity> c = openBuyScreen()) {
            QuotesBuyActivity activity = c.get();
            RecyclerView grid = activity.findViewById(R.id.rcy_view);
            // the first price is chosen at once
            assertEquals("结算:¥300", text(activity, R.id.tv_money));
            // Chip positions 0 to 3 become vids "1,2,3,4" in the order checked below.
            chooseChannels(activity, 0, 1, 2, 3);
            // a fourth channel adds the price's rise
            assertEquals("结算:¥350", text(activity, R.id.tv_money));
            // Position 2 is the third of the three prices openBuyScreen waits for; the order made
            // afterwards records time "12" for it.
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals("结算:¥3150", text(activity, R.id.tv_money));

            activity.findViewById(R.id.tv_go_pay).performClick();
            // The order is read from the server's store, not the screen, and is polled because the
            // request is asynchronous.
            assertTrue(idleUntil(() -> orders("1").size() == 1, 5000));
            JsonObject order = orders("1").get(0);
            assertEquals("1,2,3,4", order.get("vids").getAsString());
            assertEquals("废钢,螺纹钢,热轧卷板,中厚板", order.get("vname").getAsString());
            assertEquals("12", order.get("time").getAsString());
            assertEquals("3150", order.get("price").getAsString());
            // the pay request reaches WeChat's SDK, which fails as WeChat is not installed
            assertTrue(idleUntil(() -> weChatPayFailed(), 5000));
            // The order stays at state 0 because the failed pay call never marks it paid.
            assertEquals(0, order.get("state").getAsInt());
            // After the failed payment the screen neither starts another activity nor closes.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void aSecondTapWithinASecondIsDroppedAndAPendingOrderIsNotMadeAgain() throws Exception {
        logIn("13800000001");
        try (ActivityController<QuotesBuyActivity> c = openBuyScreen()) {
            QuotesBuyActivity activity = c.get();
            chooseChannels(activity, 0);
            activity.findViewById(R.id.tv_go_pay).performClick();
            // The clock has not moved, so this tap falls inside the one-second window and must be
            // dropped before any request goes out.
            activity.findViewById(R.id.tv_go_pay).performClick();
            assertTrue(idleUntil(() -> weChatPayFailed(), 5000));
            // had the second tap gone out, the server would have answered it with code "5"
            assertFalse(idleUntil(() -> dialogMessage() != null, 1000));
            assertEquals(1, orders("1").size());

            // Moving the main looper's clock on by one second lets the next tap through the guard,
            // so it really reaches the server.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.findViewById(R.id.tv_go_pay).performClick();
            // the server answers code "5": the app shows its message
            assertTrue(idleUntil(() -> "您有相同的订单尚未支付，请到“我的订单”中支付".equals(dialogMessage()), 5000));
            assertEquals(1, orders("1").size());
        }
    }

    @Test
    public void noChannelChosenAsksForOneAndSendsNothing() throws Exception {
        logIn("13800000001");
        try (ActivityController<QuotesBuyActivity> c = openBuyScreen()) {
            QuotesBuyActivity activity = c.get();
            activity.findViewById(R.id.tv_go_pay).performClick();
            assertEquals("请选择您要购买的频道", ShadowToast.getTextOfLatestToast());
            // Running the looper for 200 ms gives any request time to arrive; the order list must
            // still be empty afterwards.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(orders("1").isEmpty());
        }
    }

    @Test
    public void anOrderTheServerRefusesSaysWhy() throws Exception {
        JsonObject user = logIn("13800000001");
        try (ActivityController<QuotesBuyActivity> c = openBuyScreen()) {
            QuotesBuyActivity activity = c.get();
            chooseChannels(activity, 0);
            // the account is gone from the server meanwhile (cancelled on another device)
            server.list("users").remove(user);
            activity.findViewById(R.id.tv_go_pay).performClick();
            assertTrue(idleUntil(() -> "您还未登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertTrue(orders("1").isEmpty());
        }
    }

    /** Goes from 全部频道 to the buy screen as the app does, and waits for the prices. */
    private ActivityController<QuotesBuyActivity> openBuyScreen() throws Exception {
        // The list screen is closed when the try block ends, so only its started intent is carried
        // over to build the buy screen.
        Intent buy;
        try (ActivityController<QuotesAddActivity> c = Robolectric.buildActivity(QuotesAddActivity.class).setup()) {
            QuotesAddActivity activity = c.get();
            ViewGroup others = activity.findViewById(R.id.wordwrap);
            assertTrue(idleUntil(() -> others.getChildCount() > 0, 5000));
            activity.findViewById(R.id.tv_go_buy).performClick();
            buy = shadowOf(activity).getNextStartedActivity();
        }
        ActivityController<QuotesBuyActivity> c = Robolectric.buildActivity(QuotesBuyActivity.class, buy).setup();
        RecyclerView grid = c.get().findViewById(R.id.rcy_view);
        // Three grid children means the prices have loaded; tests rely on this before reading the
        // total or tapping a price.
        assertTrue(idleUntil(() -> grid.getChildCount() == 3, 5000));
        return c;
    }

    /** Taps channel chips by position; the chips are rebuilt on each tap. */
    private static void chooseChannels(QuotesBuyActivity activity, int... positions) {
        for (int position : positions) {
            ((ViewGroup) activity.findViewById(R.id.quotes_buy)).getChildAt(position).performClick();
        }
    }

    /** The message of the dialog shown last, if it is the app's message dialog. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown, or when the latest dialog has no tv_msg view.
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_msg);
        return message == null ? null : message.getText().toString();
    }

    /** Whether WeChat's SDK refused a pay request (as it does here, with no WeChat installed). */
    static boolean weChatPayFailed() {
        // Scans every log line under the SDK's tag, so a failure logged at any earlier point in
        // the test also counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            if (item.msg.startsWith("pay fail")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh list on each call, so the polling lambdas always see the store's current
     * contents.
     */
    private List<JsonObject> orders(String uid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.list("quoteOrders")) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }
}
