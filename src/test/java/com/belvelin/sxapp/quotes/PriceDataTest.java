/*
 * Drives the price-history screen against the stub server. One test checks that the chart's point
 * count and its 最高 label match the seeded series for the one-week and one-month periods. The other
 * toggles the subscription switch on and off, checking the server's subscription list and the push
 * list in between. seed, quotesSince, highestSince and inRange recompute the expected values
 * straight from the server's priceSeries entry for PVID, so the assertions follow whatever that
 * data holds. Every check waits with idleUntil because the screen fills in only after its requests
 * are answered.
 */
package com.belvelin.sxapp.quotes;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.QuotesDataActivity;
import com.belvelin.sxapp.activity.QuotesPushActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.bean.RePushBean;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import stubserver.StubServer;

/** 历史数据图 (QuotesDataActivity with QuotesWeekLineFragment): the chart and the subscription switch. */
@RunWith(RobolectricTestRunner.class)
public class PriceDataTest extends ServerTest {
    /** 唐山市 重废 in data-quotes-price.json. */
    private static final String PVID = "1001";

    /**
     * Builds the launch intent the screen reads: the price id, the subscription flag passed
     * through as given, and a display name that stays the same fixed text whatever pvid is passed.
     */
    private static Intent open(String pvid, int isSubscribe) {
        return new Intent(RuntimeEnvironment.getApplication(), QuotesDataActivity.class)
                .putExtra("pvid", pvid).putExtra("isSubscribe", isSubscribe).putExtra("name", "唐山市中废");
    }

    /**
     * Returns the entry count of the chart's first data set, or -1 while the chart has no data
     * yet, so waiting for a positive count also waits for the first answer to arrive.
     */
    private static int points(QuotesDataActivity activity) {
        LineChart chart = activity.findViewById(R.id.chart1);
        return chart.getData() == null ? -1 : chart.getData().getDataSetByIndex(0).getEntryCount();
    }

    @Test
    public void weekLineShowsTheSeriesOfTheChosenPeriod() throws Exception {
        try (ActivityController<QuotesDataActivity> c = Robolectric.buildActivity(QuotesDataActivity.class, open(PVID, 1)).setup()) {
            QuotesDataActivity activity = c.get();
            // 近一周 first: the last seven days of the series
            assertTrue(idleUntil(() -> points(activity) > 0, 5000));
            // quotesSince(6) covers the last quote's day and the six days before it, seven
            // calendar days in all, counted from the seeded data.
            assertEquals(quotesSince(6), points(activity));
            assertEquals("最高:" + highestSince(6), ((TextView) activity.findViewById(R.id.tv_left)).getText().toString());

            activity.findViewById(R.id.radio_button2).performClick();
            // The second radio button switches to the 30-day window; waiting for the exact count,
            // not just any change, keeps the label check from reading the week view.
            assertTrue(idleUntil(() -> points(activity) == quotesSince(29), 5000));
            assertEquals("最高:" + highestSince(29), ((TextView) activity.findViewById(R.id.tv_left)).getText().toString());
            // the detail list: every quote and one header per week
            RecyclerView rows = activity.findViewById(R.id.rcy_data);
            // The count must exceed the quotes alone because header rows are mixed in; the exact
            // number of headers is not checked.
            assertTrue(rows.getAdapter().getItemCount() > quotesSince(29));
        }
    }

    @Test
    public void theSwitchSubscribesThePriceItsPushesAreShownAndItCancelsIt() throws Exception {
        logIn("13800000001");
        // Gives user 1 an order on channel 1 that starts now, before the screen opens.
        buy("1", "1", StubServer.now());
        QuotesDataActivity activity = start(QuotesDataActivity.class, open("1002", 1));
        TextView status = activity.findViewById(R.id.tv_status);
        assertEquals("设置订阅", status.getText().toString());
        status.performClick();
        // The switch asks for confirmation first; only the confirm button in the latest dialog
        // sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> "取消订阅".equals(status.getText().toString()), 5000));
        // Checks the server's record as well as the label, so a label that changed without a
        // request would fail here.
        assertTrue(subscribed("1", "1002"));

        RecyclerView list = start(QuotesPushActivity.class, null).findViewById(R.id.news_more_rcy);
        @SuppressWarnings("unchecked")
        BaseAdapter<RePushBean.RePushBean2> adapter = (BaseAdapter<RePushBean.RePushBean2>) list.getAdapter();
        assertTrue(idleUntil(() -> !adapter.getData().isEmpty(), 5000));
        // The first push row is the newly subscribed price's latest quote, so the subscription
        // shows up in the push list at once.
        assertTrue(adapter.getData().get(0).content.startsWith("唐山市废钢中废(3-6mm) 2026-03-20 报价"));

        // the same switch, a second after the last tap, cancels it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        status.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> "设置订阅".equals(status.getText().toString()), 5000));
        // The cancel removes the server's record, not only the label text.
        assertFalse(subscribed("1", "1002"));
    }

    private boolean subscribed(String uid, String pvId) {
        // Linear scan of the stub server's subscriptions; true as soon as one record matches both
        // the user id and the price id, false if none does or the list is empty.
        for (JsonElement e : server.list("priceSubscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (uid.equals(s.get("uid").getAsString()) && pvId.equals(s.get("pvId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private JsonObject[] seed() {
        // Finds the priceSeries entry for PVID and copies its quotes into an array in stored
        // order. The other helpers take the last element as the latest quote, so the seeded series
        // must be in date order. A missing entry fails the test with an AssertionError naming
        // PVID.
        for (JsonElement e : server.list("priceSeries")) {
            if (PVID.equals(e.getAsJsonObject().get("pvId").getAsString())) {
                JsonObject[] quotes = new JsonObject[e.getAsJsonObject().getAsJsonArray("series").size()];
                for (int i = 0; i < quotes.length; i++) {
                    quotes[i] = e.getAsJsonObject().getAsJsonArray("series").get(i).getAsJsonObject();
                }
                return quotes;
            }
        }
        throw new AssertionError("no series " + PVID);
    }

    /** Seeded quotes from this many days before the last quote on. */
    private int quotesSince(int days) {
        int n = 0;
        for (JsonObject q : seed()) {
            // Each call to inRange re-reads the series, so the count is simply the number of
            // quotes on or after the last date minus days.
            n += inRange(q, days) ? 1 : 0;
        }
        return n;
    }

    private float highestSince(int days) {
        // Starts at zero, so a window without quotes yields 0 and the label check would then
        // expect 最高:0.0.
        float max = 0;
        for (JsonObject q : seed()) {
            if (inRange(q, days)) {
                max = Math.max(max, q.get("price").getAsFloat());
            }
        }
        return max;
    }

    private boolean inRange(JsonObject quote, int days) {
        JsonObject[] all = seed();
        // The window ends at the latest seeded quote, not today, so the expected values do not
        // move with the clock.
        LocalDate last = LocalDate.parse(all[all.length - 1].get("date").getAsString());
        // Inclusive lower bound: with days 6 and a last quote on day 20 of a month, quotes from
        // day 14 through day 20 count.
        return !LocalDate.parse(quote.get("date").getAsString()).isBefore(last.minusDays(days));
    }
}
