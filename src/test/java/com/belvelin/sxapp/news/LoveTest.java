/*
 * Checks the recommendations screen. A logged-in user first runs a search through
 * SearchNewsActivity, and GusetLoveActivity must then put news for that word first, with its error
 * view hidden. Logged out, the screen must hide the list behind the error view, and its login link
 * must start LoginChangeActivity.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.GusetLoveActivity;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.SearchNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 推荐内容: GusetLoveActivity, ordered by what the user searched for; logged out it offers the login. */
@RunWith(RobolectricTestRunner.class)
public class LoveTest extends ServerTest {
    @Test
    public void theNewsOfTheUsersSearchesComeFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        logIn("13800000001");
        // All five extras the search screen reads are set. The word is the part the later ordering
        // depends on.
        Intent search = new Intent(context, SearchNewsActivity.class)
                .putExtra("search_type", "").putExtra("search_type2", "")
                .putExtra("search_city", "0").putExtra("search_province", "0")
                .putExtra("search_words", "锂电池");
        try (ActivityController<SearchNewsActivity> s = Robolectric.buildActivity(SearchNewsActivity.class, search).setup()) {
            RecyclerView found = s.get().findViewById(R.id.news_more_rcy);
            // Waiting for results means the search has been answered before its controller closes
            // and the recommendations load.
            assertTrue(idleUntil(() -> found.getChildCount() > 0, 5000));
        }

        try (ActivityController<GusetLoveActivity> c = Robolectric.buildActivity(GusetLoveActivity.class).setup()) {
            GusetLoveActivity activity = c.get();
            RecyclerView list = activity.findViewById(R.id.search_rcy);
            // More than one row is awaited so that the first row is checked against other news.
            assertTrue(idleUntil(() -> list.getChildCount() > 1, 5000));
            // without the search the newest news would lead
            assertEquals("苏州动力锂电池回收项目投产", rows(list, R.id.title_news).get(0));
            assertEquals(View.GONE, activity.findViewById(R.id.ll_error).getVisibility());
        }
    }

    @Test
    public void loggedOutTheScreenOffersTheLogin() throws Exception {
        try (ActivityController<GusetLoveActivity> c = Robolectric.buildActivity(GusetLoveActivity.class).setup()) {
            GusetLoveActivity activity = c.get();
            View error = activity.findViewById(R.id.ll_error);
            assertTrue(idleUntil(() -> error.getVisibility() == View.VISIBLE, 5000));
            // The list container is hidden while the login prompt shows.
            assertEquals(View.GONE, activity.findViewById(R.id.smartRefreshLayout).getVisibility());
            assertEquals("请登录,", ((TextView) activity.findViewById(R.id.tv_error_msg)).getText().toString());

            activity.findViewById(R.id.tv_login).performClick();
            assertStarted(activity, LoginChangeActivity.class);
        }
    }
}
