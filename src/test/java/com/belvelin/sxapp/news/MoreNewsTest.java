/*
 * Starts NewsMoreActivity and waits for the latest-news list to fill. It then taps the first row
 * and checks that the started detail's nid belongs to the same title, looked up on the test server
 * with ColumnNewsTest.title.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.rows;
import static com.belvelin.sxapp.news.ColumnNewsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.NewsMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 最新资讯 (the home page's more): NewsMoreActivity lists the server's latest news and opens one. */
@RunWith(RobolectricTestRunner.class)
public class MoreNewsTest extends ServerTest {

    @Test
    public void theLatestNewsAreListedAndARowOpensItsDetail() throws Exception {
        try (ActivityController<NewsMoreActivity> c = Robolectric.buildActivity(NewsMoreActivity.class).setup()) {
            NewsMoreActivity activity = c.get();
            RecyclerView list = activity.findViewById(R.id.news_more_rcy);
            assertTrue(idleUntil(() -> list.getChildCount() > 0, 5000));

            String title = rows(list, R.id.title_news).get(0);
            list.getChildAt(0).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            // Titles are compared rather than ids, since the row shows only the title; a nid with
            // another title fails here.
            assertEquals(title, title(server, detail.getStringExtra("nid")));
        }
    }
}
