/*
 * Tests for the trend screen (QuotesCountActivity), a ViewPager of fragments. It holds two
 * QuotesCountFragment pages, today and yesterday, chosen by their "type" argument, and a
 * QuotesCountFragment2 trend page. page finds a fragment among those the manager currently holds.
 * The test waits for each page's server data, checks the rise, flat and fall shares and the
 * analysis news list, then moves the pager to the trend page and checks its chart and day list.
 */
package com.belvelin.sxapp.quotes;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.QuotesCountActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.bean.NewsBean;
import com.belvelin.sxapp.fragment.QuotesCountFragment;
import com.belvelin.sxapp.fragment.QuotesCountFragment2;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 趋势图 (QuotesCountActivity): today's and yesterday's rises and falls, the analysis news, the trend. */
@RunWith(RobolectricTestRunner.class)
public class CountTest extends ServerTest {

    /**
     * Returns the first fragment of the given class whose "type" argument equals day; a negative
     * day skips the argument check; null when no such fragment is attached yet.
     */
    private static Fragment page(QuotesCountActivity activity, Class<?> type, int day) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (day < 0 || f.getArguments().getInt("type") == day)) {
                return f;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void countsOfTheLastTwoClosingDaysAndTheTrend() throws Exception {
        try (ActivityController<QuotesCountActivity> c = Robolectric.buildActivity(QuotesCountActivity.class).setup()) {
            QuotesCountActivity activity = c.get();
            Fragment today = page(activity, QuotesCountFragment.class, 0);
            Fragment yesterday = page(activity, QuotesCountFragment.class, 1);
            // 20 March in data-quotes-price.json: of five prices three fell and two stayed
            assertTrue(idleUntil(() -> text(today.getView(), R.id.tv_date).startsWith("2026-03-20"), 5000));
            assertEquals("共5个品种", text(today.getView(), R.id.tv_total));
            assertEquals("上涨 0.0%", text(today.getView(), R.id.tv_up));
            assertEquals("持平 40.0%", text(today.getView(), R.id.tv_ping));
            assertEquals("下跌 60.0%", text(today.getView(), R.id.tv_down));
            assertTrue(idleUntil(() -> text(yesterday.getView(), R.id.tv_date).startsWith("2026-03-19"), 5000));
            // the 行情分析 column's news, those stored under t0id or lv0id, the pinned one first
            RecyclerView news = today.getView().findViewById(R.id.rcy_news);
            // Seven stories are expected in the news list, and the first one checked below is the
            // pinned story.
            assertTrue(idleUntil(() -> news.getAdapter().getItemCount() == 7, 5000));
            assertEquals("唐山废钢价格高位震荡，钢厂到货平稳", ((BaseAdapter<NewsBean>) news.getAdapter()).getData().get(0).title);

            ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
            assertTrue(idleUntil(() -> page(activity, QuotesCountFragment2.class, -1) != null, 5000));
            Fragment trend = page(activity, QuotesCountFragment2.class, -1);
            LineChart chart = trend.getView().findViewById(R.id.chart_count);
            assertTrue(idleUntil(() -> chart.getData() != null, 5000));
            // The chart and the day list below both hold 20 entries, one per day of the trend.
            assertEquals(20, chart.getData().getDataSetByIndex(0).getEntryCount());
            RecyclerView days = trend.getView().findViewById(R.id.rcy_count);
            assertEquals(20, days.getAdapter().getItemCount());
        }
    }
}
