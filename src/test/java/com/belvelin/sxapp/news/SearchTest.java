/*
 * Exercises SearchActivity, the country-wide search: its column picker is fed by type/list, its
 * one-column area picker by news/areas, and it also lists hot words. One test follows a full
 * search into SearchNewsActivity, one confirms both pickers after their lists failed, and one
 * repoints the server address to make paging fail and then recover. The results screen is always
 * started by hand from an intent, either the one the search screen produced or one built with the
 * same extras.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static com.belvelin.sxapp.TestSupport.rows;
import static com.belvelin.sxapp.news.SearchScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.SearchActivity;
import com.belvelin.sxapp.activity.SearchNewsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

/** 搜索 with a column and an area: SearchActivity's pickers from type/list and news/areas, its hot words, the search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {
    @Test
    public void hotWordsFillTheBoxAndTheChosenColumnAndAreaNarrowTheSearch() throws Exception {
        try (ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup()) {
            SearchActivity activity = c.get();
            RecyclerView hot = activity.findViewById(R.id.search_rcy);
            TextView type = activity.findViewById(R.id.type);
            TextView city = activity.findViewById(R.id.city);
            EditText words = activity.findViewById(R.id.search_words);
            // all columns in the whole country until one is chosen
            assertTrue(idleUntil(() -> hot.getChildCount() > 0 && city.length() > 0 && type.length() > 0, 5000));
            assertEquals(Arrays.asList("重废", "钢厂调价", "破碎料", "招标", "不锈钢", "锂电池"), rows(hot, R.id.tv_word));
            assertEquals("全部·全部", type.getText().toString());
            assertEquals("全国", city.getText().toString());

            // Tapping a hot word copies it into the search box.
            hot.getChildAt(0).findViewById(R.id.tv_word).performClick();
            assertEquals("重废", words.getText().toString());

            type.performClick();
            // Only the first column is picked; row 6 is 钢厂调价, and its untouched sub-category shows
            // as 全部.
            pick(6);
            assertEquals("钢厂调价·全部", type.getText().toString());
            city.performClick();
            // The area picker takes a single row; row 3 is 江苏省, and the label shows the province
            // alone, unlike Search2Activity's province·city label.
            pick(3);
            assertEquals("江苏省", city.getText().toString());
            words.setText("中废");
            activity.findViewById(R.id.btn_search).performClick();

            Intent search = shadowOf(activity).getNextStartedActivity();
            // The extras carry server ids for the chosen column and area, not the labels shown.
            assertEquals("999926163357126490", search.getStringExtra("search_type"));
            assertEquals("32", search.getStringExtra("search_city"));
            try (ActivityController<SearchNewsActivity> s = Robolectric.buildActivity(SearchNewsActivity.class, search).setup()) {
                RecyclerView list = s.get().findViewById(R.id.news_more_rcy);
                assertTrue(idleUntil(() -> list.getChildCount() > 0, 5000));
                // The single result matches both the word and the chosen filters, so all of them
                // reached news/search.
                assertEquals(Collections.singletonList("南京江北钢铁中废价格下调 30 元/吨"), rows(list, R.id.title_news));
            }
        }
    }

    @Test
    public void confirmingThePickersAfterTheirListsFailedKeepsTheLabels() throws Exception {
        server.on("type/list", request -> StubServer.fail(StubServer.CODE_FAIL, "服务器繁忙"));
        server.on("news/areas", request -> StubServer.fail(StubServer.CODE_FAIL, "服务器繁忙"));
        try (ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup()) {
            SearchActivity activity = c.get();
            TextView type = activity.findViewById(R.id.type);
            TextView city = activity.findViewById(R.id.city);
            idleUntilAnswered();
            String typeLabel = type.getText().toString();
            String cityLabel = city.getText().toString();
            type.performClick();
            // pick() with no rows just presses 确定 on the empty picker; the labels must neither
            // change nor go blank.
            pick();
            city.performClick();
            pick();
            assertEquals(typeLabel, type.getText().toString());
            assertEquals(cityLabel, city.getText().toString());
        }
    }

    @Test
    public void aFailedPageEndsItsSpinnerAndTheNextPullAsksForItAgain() throws Exception {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchNewsActivity.class)
                .putExtra("search_type", "").putExtra("search_type2", "").putExtra("search_city", "0")
                .putExtra("search_province", "0").putExtra("search_words", "");
        // The five extras are the ones the search screens send, set directly so no picker is
        // involved.
        try (ActivityController<SearchNewsActivity> s = Robolectric.buildActivity(SearchNewsActivity.class, search).setup()) {
            RecyclerView list = s.get().findViewById(R.id.news_more_rcy);
            SmartRefreshLayout refresh = s.get().findViewById(R.id.refresh_layout);
            // Pages hold 20 rows. Having 20 after the first load and 31 after loading more means
            // the second page brings 11.
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 20, 5000));

            // a server that answers every page with an error
            StubServer busy = new StubServer(0);
            busy.on("news/search", request -> StubServer.fail(-1, "服务器繁忙"));
            // Pointing sxapp.server at the busy stub sends the following requests there; the test
            // relies on the app reading this property for each request.
            System.setProperty("sxapp.server", busy.origin());
            refresh.autoRefresh();
            idleUntilAnswered();
            // A failed refresh must still end its spinner, or isRefreshing would stay true.
            assertFalse(refresh.isRefreshing());
            refresh.autoLoadMore();
            idleUntilAnswered();
            // The same holds for load-more: the failure ends the loading state.
            assertFalse(refresh.isLoading());
            busy.close();

            // The busy stub is closed before the address is restored, so no later request can
            // reach it.
            System.setProperty("sxapp.server", server.origin());
            refresh.autoLoadMore();
            // Reaching 31 shows the retry fetched the page that had failed instead of skipping
            // past it.
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 31, 5000));
        }
    }
}
