/*
 * Checks the push list screen for four users: one logged in with subscriptions, one whose order
 * has lapsed, a guest, and one with no subscription. Each test sets up the stub server with logIn
 * and buy, opens QuotesPushActivity through Robolectric and reads the adapter's data through rows.
 * The tests wait with idleUntil or idleUntilAnswered because the list fills only after the server
 * answers.
 */
package com.belvelin.sxapp.quotes;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.dialogText;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.QuotesPushActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.bean.RePushBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubserver.StubServer;

/** 数据推送 (QuotesPushActivity): the prices the user switched on, newest first, page by page. */
@RunWith(RobolectricTestRunner.class)
public class PushListTest extends ServerTest {
    /**
     * Reads the adapter's backing list rather than the laid-out views, so rows off screen count
     * too; the cast is unchecked because the adapter's type parameter is not known here.
     */
    @SuppressWarnings("unchecked")
    private static List<RePushBean.RePushBean2> rows(QuotesPushActivity activity) {
        RecyclerView list = activity.findViewById(R.id.news_more_rcy);
        return ((BaseAdapter<RePushBean.RePushBean2>) list.getAdapter()).getData();
    }

    @Test
    public void subscribedPricesAreListedNewestFirstAndLoadMoreAppends() throws Exception {
        // 李四 has 唐山市重废 (1001) and 济南市螺纹钢 (1004) switched on in data-quotes-price.json
        logIn("13900000002");
        // An order on channels 1 and 2 that starts now, so both subscribed prices fall within a
        // running order.
        buy("2", "1,2", StubServer.now());
        try (ActivityController<QuotesPushActivity> c = Robolectric.buildActivity(QuotesPushActivity.class).setup()) {
            QuotesPushActivity activity = c.get();
            // A full first page is 20 rows, with the two subscribed prices interleaved newest
            // first.
            assertTrue(idleUntil(() -> rows(activity).size() == 20, 5000));
            assertEquals("唐山市废钢重废(6mm以上) 2026-03-20 报价3240元/吨，较上期下跌20", rows(activity).get(0).content);
            // The colour is checked on the falling row; row 1 then checks the wording used for an
            // unchanged price.
            assertEquals("#008000", rows(activity).get(0).color);
            assertEquals("济南市螺纹钢HRB400E(Φ20mm) 2026-03-20 报价3520元/吨，与上期持平", rows(activity).get(1).content);

            ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoLoadMore();
            // Loading more appends a second page of 20 to the first instead of replacing it.
            assertTrue(idleUntil(() -> rows(activity).size() == 40, 5000));
            // Row 20 is the first row of the second page, further back in time than the first
            // page's rows.
            assertEquals("2026-03-06", rows(activity).get(20).date);
        }
    }

    @Test
    public void pricesOfAChannelWhoseOrderHasEndedAreNotListed() throws Exception {
        logIn("13900000002");
        // An order that started two months ago counts as ended, so the prices of its channels drop
        // out of the list.
        buy("2", "1,2", LocalDateTime.now().minusMonths(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        try (ActivityController<QuotesPushActivity> c = Robolectric.buildActivity(QuotesPushActivity.class).setup()) {
            idleUntilAnswered();
            assertTrue(rows(c.get()).isEmpty());
            // The list is empty, yet the list area stays visible: an ended order is not treated
            // like a guest.
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.refresh_layout).getVisibility());
            // not the dialog for one who switched on no price
            assertEquals("", dialogText(R.id.tv_msg));
        }
    }

    @Test
    public void notLoggedInOffersLoginAndNoSubscriptionExplainsWhereToSetOne() throws Exception {
        // No logIn call here, so the screen runs as a guest.
        try (ActivityController<QuotesPushActivity> c = Robolectric.buildActivity(QuotesPushActivity.class).setup()) {
            QuotesPushActivity activity = c.get();
            View login = activity.findViewById(R.id.tv_login);
            assertTrue(idleUntil(() -> login.getVisibility() == View.VISIBLE, 5000));
            assertEquals("您还未登录,", ((TextView) activity.findViewById(R.id.tv_error_msg)).getText().toString());
            // The list is hidden while the login prompt shows.
            assertEquals(View.GONE, activity.findViewById(R.id.refresh_layout).getVisibility());
            login.performClick();
            assertStarted(activity, LoginChangeActivity.class);
        }

        // 张三 has switched on no price
        logIn("13800000001");
        try (ActivityController<QuotesPushActivity> c = Robolectric.buildActivity(QuotesPushActivity.class).setup()) {
            // The no-subscription message comes as a dialog, so the wait is for a showing dialog
            // rather than for rows.
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing(), 5000));
            String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
            assertTrue(message.startsWith("您好，您还没有设置过推送的价格数据"));
            assertTrue(rows(c.get()).isEmpty());
        }
    }
}
