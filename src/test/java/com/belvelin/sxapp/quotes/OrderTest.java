/*
 * Tests for the order list screen (PayOrderActivity), which holds one PayOrderFragment per order
 * state, the state passed in the "state" argument. Orders are put on the stub server in two ways:
 * through its createorder endpoint over HTTP (makeOrder), or by writing records straight into the
 * quoteOrders store (addUnpaidOrder) so their creation time can be set. row reads the first
 * rendered row of a state's tab, and order looks a record up by its number. Together they check
 * the rendered fields, paying again, the overdue case, the not-logged-in case and reloading after
 * login, and paging when one load fails.
 */
package com.belvelin.sxapp.quotes;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static com.belvelin.sxapp.TestSupport.text;
import static com.belvelin.sxapp.quotes.BuyTest.weChatPayFailed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.PayOrderActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.fragment.PayOrderFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** 我的订单 (PayOrderActivity with a PayOrderFragment per order state). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends ServerTest {
    @Test
    public void listsTheOrderMadeAndPayingItGoesToWeChatAgain() throws Exception {
        logIn("13800000001");
        // The order is made through the server's own endpoint, so it carries a real prepay_id for
        // the pay tap below to replace.
        String number = makeOrder("1", "1,2", "1");
        try (ActivityController<PayOrderActivity> c = Robolectric.buildActivity(PayOrderActivity.class).setup()) {
            PayOrderActivity activity = c.get();
            assertTrue(idleUntil(() -> row(activity, 0) != null, 5000));
            View row = row(activity, 0);
            assertEquals("订单号:" + number, text(row, R.id.order_no));
            assertEquals("频道:废钢,螺纹钢", text(row, R.id.tv_name));
            assertEquals("原价:360", text(row, R.id.old_price));
            assertEquals("现价:300", text(row, R.id.current_price));
            assertTrue(text(row, R.id.tv_pay).startsWith("去支付"));

            // The current prepay_id is saved so the test can detect that tapping pay requested a
            // new one from the server.
            String prepayId = order(number).get("prepay_id").getAsString();
            row.findViewById(R.id.tv_pay).performClick();
            // A changed prepay_id shows that paying an existing order asks the server again rather
            // than reusing the stored request.
            assertTrue(idleUntil(() -> !prepayId.equals(order(number).get("prepay_id").getAsString()), 5000));
            // the new pay request reaches WeChat's SDK, which fails as WeChat is not installed
            assertTrue(idleUntil(() -> weChatPayFailed(), 5000));
            assertEquals(0, order(number).get("state").getAsInt());
        }
    }

    @Test
    public void notLoggedInOffersLoginAndListsOnceLoggedIn() throws Exception {
        try (ActivityController<PayOrderActivity> c = Robolectric.buildActivity(PayOrderActivity.class).setup()) {
            PayOrderActivity activity = c.get();
            // These are checked straight after setup with no waiting, so the not-logged-in state
            // is shown at once.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_error).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());
            assertEquals("您还未登录,", ((TextView) activity.findViewById(R.id.tv_error_msg)).getText().toString());
            activity.findViewById(R.id.tv_login).performClick();
            assertStarted(activity, LoginChangeActivity.class);

            // the login screen posts "1" once the user is in
            logIn("13800000001");
            String number = makeOrder("1", "5", "6");
            EventBus.getDefault().post(EventLoginBean.getInstance("1"));
            assertTrue(idleUntil(() -> row(activity, 0) != null, 5000));
            assertEquals(View.GONE, activity.findViewById(R.id.ll_error).getVisibility());
            assertEquals("订单号:" + number, text(row(activity, 0), R.id.order_no));
        }
    }

    @Test
    public void anOrderPastItsPayTimeCannotBePaid() throws Exception {
        logIn("13800000001");
        // The order is made three hours old, which the screen treats as past its pay time.
        addUnpaidOrder("SX-TEST-LATE", 3 * 3600_000L);
        try (ActivityController<PayOrderActivity> c = Robolectric.buildActivity(PayOrderActivity.class).setup()) {
            PayOrderActivity activity = c.get();
            assertTrue(idleUntil(() -> row(activity, 0) != null, 5000));
            View row = row(activity, 0);
            assertEquals("支付超时", text(row, R.id.tv_pay));
            row.findViewById(R.id.tv_pay).performClick();
            assertEquals("该订单已超时，无法支付", ShadowToast.getTextOfLatestToast());
            // No "pay request" line in the server log shows that the overdue tap was refused on
            // the device without contacting the server.
            assertTrue(server.log.stream().noneMatch(line -> line.startsWith("pay request")));
        }
    }

    @Test
    public void aFailedLoadMoreLoadsTheSamePageOnTheNextPull() throws Exception {
        logIn("13800000001");
        // Twenty-five orders, each one minute older than the last, so the first load fills a
        // 20-row page and leaves 5 for the next.
        for (int i = 0; i < 25; i++) {
            addUnpaidOrder("SX-TEST-" + i, i * 60_000L);
        }
        try (ActivityController<PayOrderActivity> c = Robolectric.buildActivity(PayOrderActivity.class).setup()) {
            PayOrderActivity activity = c.get();
            assertTrue(idleUntil(() -> row(activity, 0) != null, 5000));
            View tab = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The state 0 tab is the one whose list and refresh layout are checked; tab stays
                // null if no such fragment is attached.
                if (f instanceof PayOrderFragment && f.getArguments().getInt("state") == 0) tab = f.getView();
            }
            BaseQuickAdapter<?, ?> orders = (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.findViewById(R.id.rcy_view)).getAdapter();
            SmartRefreshLayout refresh = tab.findViewById(R.id.smartRefreshLayout);
            assertEquals(20, orders.getData().size());

            // the server answers the next page with an error
            StubServer busy = new StubServer(0);
            busy.on("detail/getwxapyorderlist", request -> StubServer.fail(-1, "服务器繁忙"));
            System.setProperty("sxapp.server", busy.origin());
            assertTrue(refresh.autoLoadMore());
            idleUntilAnswered();
            busy.close();
            System.setProperty("sxapp.server", server.origin());
            // Still 20 rows after the failure, so the failed page was neither added nor counted as
            // loaded.
            assertEquals(20, orders.getData().size());

            // pulling again loads the orders of that page
            assertTrue(refresh.autoLoadMore());
            idleUntilAnswered();
            // 20 + 5 = 25 shows the retry asked for the second page again, not a third.
            assertEquals(25, orders.getData().size());
        }
    }

    /** Adds to the server an unpaid one-month order of user 1 for 废钢, made this long ago. */
    private void addUnpaidOrder(String number, long age) {
        JsonObject order = new JsonObject();
        // Every field is stored as a string except state, which is added as a number because the
        // tests read it with getAsInt.
        String[][] fields = {{"ordernumber", number}, {"uid", "1"}, {"vids", "1"}, {"vname", "废钢"}, {"time", "1"},
                {"price", "300"}, {"oldprice", "360"},
                {"createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - age))}};
        for (String[] field : fields) order.addProperty(field[0], field[1]);
        order.addProperty("state", 0);
        server.list("quoteOrders").add(order);
    }

    /** Makes an order the way the buy screen does, through the server's createorder. */
    private String makeOrder(String cid, String vids, String time) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("cid", cid);
        body.addProperty("vids", vids);
        body.addProperty("time", time);
        // Posts the JSON body to createorder exactly as a client would, so the server builds the
        // order and its prepay_id itself.
        HttpURLConnection http = (HttpURLConnection) new URL(server.origin() + "/nut/wxpay/createorder.do").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            // The answer's data.code must be "3" for the order to count as made.
            assertEquals("3", JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data").get("code").getAsString());
        }
        // The newly made order is taken to be the last record in the store.
        JsonElement last = server.list("quoteOrders").get(server.list("quoteOrders").size() - 1);
        assertNotEquals("", last.getAsJsonObject().get("prepay_id").getAsString());
        return last.getAsJsonObject().get("ordernumber").getAsString();
    }

    /** The first order row of the tab for this order state, once its list has loaded. */
    private static View row(PayOrderActivity activity, int state) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayOrderFragment && f.getArguments().getInt("state") == state && f.getView() != null) {
                View row = f.getView().findViewById(R.id.order_no);
                // The parent of order_no is taken as the whole row; null is returned while the
                // tab's list is still empty.
                return row == null ? null : (View) row.getParent();
            }
        }
        return null;
    }

    /**
     * Returns null when no stored order has this number.
     */
    private JsonObject order(String number) {
        for (JsonElement e : server.list("quoteOrders")) {
            if (number.equals(e.getAsJsonObject().get("ordernumber").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
