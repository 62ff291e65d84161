/*
 * Drives the city search screen in Robolectric against the stub server, checking that the province
 * and city picker is filled from the server's place list. It also checks that each choice, search
 * word and page request reloads the mill list. Each test builds the activity with setup() and
 * waits with idleUntil for the answer to land in the RecyclerView. It then acts on views and
 * asserts on row texts read through rows. choose opens the picker and hands the positions to pick,
 * and items reads one picker column. Tests that change server data do so before the activity is
 * built, because the activity asks for its lists while it starts.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.clickText;
import static com.belvelin.sxapp.TestSupport.find;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.news.SearchScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.TestSupport;
import com.belvelin.sxapp.activity.CityDetailActivity;
import com.belvelin.sxapp.activity.CitySearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** 钢厂搜索: CitySearchActivity with the provinces, cities and mills of data-news-cities.json. */
@RunWith(RobolectricTestRunner.class)
public class CitySearchTest extends ServerTest {
    @Test
    public void theServersCitiesFillThePickerAndAChosenCityListsItsMills() throws Exception {
        // The try-with-resources block closes the controller at its end, even when an assertion
        // inside fails.
        try (ActivityController<CitySearchActivity> c = Robolectric.buildActivity(CitySearchActivity.class).setup()) {
            CitySearchActivity activity = c.get();
            TextView type = activity.findViewById(R.id.type);
            RecyclerView list = activity.findViewById(R.id.rcy_city);
            // the server's first entry, 全部 · 全部, is chosen: every mill, pinned first
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 12, 5000));
            // The type field joins province and city names with no separator, so the two 全部
            // entries read as one run-together word.
            assertEquals("全部全部", type.getText().toString());
            // The first row is a pinned mill, so pinned entries come ahead of the rest.
            assertEquals("唐山北方钢铁有限公司", rows(activity, R.id.tv_name).get(0));

            // Clicking the type field opens the picker, and getLatestDialog returns it because it
            // is the newest dialog shown.
            type.performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            // find returns the dialog's ListViews in layout order, so index 0 is the province
            // column and index 1 is the city column.
            List<ListView> columns = find(picker.getWindow().getDecorView(), ListView.class);
            assertEquals(Arrays.asList("全部", "河北省", "河南省", "江苏省", "山东省"), items(columns.get(0)));
            assertEquals(Collections.singletonList("全部"), items(columns.get(1)));
            // Position 1 is 河北省; selecting it refills the city column while the dialog stays open,
            // and its first city is still chosen when 确定 is clicked.
            columns.get(0).performItemClick(null, 1, 1);
            assertEquals(Arrays.asList("唐山市", "邯郸市", "石家庄市"), items(columns.get(1)));
            clickText(picker.getWindow().getDecorView(), "确定");

            // a province's first city lists its mills, pinned first
            assertEquals("河北省唐山市", type.getText().toString());
            // Each wait is bounded at 5000 and its result is asserted, so a list that never
            // reaches three rows fails the test.
            assertTrue(idleUntil(() -> rows(activity, R.id.tv_name).size() == 3, 5000));
            assertEquals(Arrays.asList("唐山北方钢铁有限公司", "唐山丰南特钢有限公司", "唐山港陆钢铁废钢收购站"), rows(activity, R.id.tv_name));

            // Province index 2 is 河南省 in the column checked above, and city index 0 is its first
            // city.
            choose(activity, 2, 0);
            assertEquals("河南省安阳市", type.getText().toString());
            assertTrue(idleUntil(() -> rows(activity, R.id.tv_name).size() == 2, 5000));
            assertEquals(Arrays.asList("安阳豫北钢铁有限公司", "安阳林州特钢有限公司"), rows(activity, R.id.tv_name));
            // tv_address shows province and city run together, the same text as the type field.
            assertEquals(Arrays.asList("河南省安阳市", "河南省安阳市"), rows(activity, R.id.tv_address));
        }
    }

    @Test
    public void aWordNarrowsTheCitysMillsAndTappingOneOpensItsDetail() throws Exception {
        try (ActivityController<CitySearchActivity> c = Robolectric.buildActivity(CitySearchActivity.class).setup()) {
            CitySearchActivity activity = c.get();
            RecyclerView list = activity.findViewById(R.id.rcy_city);
            // The test waits for the first all-mills list before choosing a city, so the city's
            // answer replaces a list that has already landed.
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 12, 5000));
            // Province 1 and city 0 are 河北省 and its first city, which has three mills.
            choose(activity, 1, 0);
            assertTrue(idleUntil(() -> rows(activity, R.id.tv_name).size() == 3, 5000));

            ((EditText) activity.findViewById(R.id.search_words)).setText("  丰南 ");
            // The word was set with spaces around it and one row still matches, so surrounding
            // spaces do not stop a match.
            activity.findViewById(R.id.tv_search).performClick();
            assertTrue(idleUntil(() -> rows(activity, R.id.tv_name).size() == 1, 5000));
            assertEquals("唐山丰南特钢有限公司", rows(activity, R.id.tv_name).get(0));

            // a word no mill of the city holds leaves the empty view
            ((EditText) activity.findViewById(R.id.search_words)).setText("邯郸");
            activity.findViewById(R.id.tv_search).performClick();
            // rows returns an empty list while the empty view is showing.
            assertTrue(idleUntil(() -> rows(activity, R.id.tv_name).isEmpty(), 5000));

            // an empty word lists every mill of the city again
            ((EditText) activity.findViewById(R.id.search_words)).setText("");
            activity.findViewById(R.id.tv_search).performClick();
            assertTrue(idleUntil(() -> rows(activity, R.id.tv_name).size() == 3, 5000));

            // The second laid-out row is the city's second mill; clicking it starts the detail
            // screen with that mill's id as newsId.
            list.getChildAt(1).performClick();
            Intent next = assertStarted(activity, CityDetailActivity.class);
            assertEquals("4002", next.getStringExtra("newsId"));
        }
    }

    @Test
    public void loadingMoreAppendsTheNextPageAndARefreshStartsAgain() throws Exception {
        // 25 mills in 唐山 (34 in all): a page of 20, then 5 more
        for (int i = 0; i < 22; i++) {
            // Each added mill gets its own id from 4100 upward and the same provinceId and cityId,
            // so all 22 count toward the city that already holds three.
            JsonObject mill = new JsonObject();
            mill.addProperty("id", String.valueOf(4100 + i));
            mill.addProperty("title", "唐山钢铁分厂" + i);
            mill.addProperty("provinceId", "13");
            mill.addProperty("cityId", "1302");
            mill.addProperty("datetime", "2026-11-01 08:00:00");
            // The mills are added to the list the stub serves, before the activity starts, so the
            // very first request already sees them.
            server.list("mills").add(mill);
        }
        try (ActivityController<CitySearchActivity> c = Robolectric.buildActivity(CitySearchActivity.class).setup()) {
            CitySearchActivity activity = c.get();
            RecyclerView list = activity.findViewById(R.id.rcy_city);
            SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
            // With 34 mills in all, the first answer fills one page of 20.
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 20, 5000));
            choose(activity, 1, 0);
            // Both conditions are needed: the count is 20 before and after the city choice, so
            // only the addresses show that the city's list has replaced the all-mills list.
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 20
                    && rows(activity, R.id.tv_address).stream().allMatch("河北省唐山市"::equals), 5000));

            // Loading more asks for the second page, whose 25 − 20 = 5 rows are appended to the
            // first page instead of replacing it.
            refresh.autoLoadMore();
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 25, 5000));
            // Waiting for loading to clear makes sure the load-more has finished before the
            // refresh starts.
            assertTrue(idleUntil(() -> !refresh.isLoading(), 5000));

            // A refresh goes back to the first page, so the count drops to 20 again.
            refresh.autoRefresh();
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 20 && !refresh.isRefreshing(), 5000));

            // a new word after loading more starts again from the first page
            refresh.autoLoadMore();
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 25 && !refresh.isLoading(), 5000));
            ((EditText) activity.findViewById(R.id.search_words)).setText("丰南");
            activity.findViewById(R.id.tv_search).performClick();
            // A single row shows the search asked for the first page; keeping the load-more page
            // position would give an empty or offset answer.
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
            assertEquals("唐山丰南特钢有限公司", rows(activity, R.id.tv_name).get(0));
        }
    }

    @Test
    public void aFirstProvinceWithoutCitiesListsItsMills() throws Exception {
        // a server whose first province, 河北省, has no cities (and no 全部 entry before it)
        server.list("provinceCities").get(0).getAsJsonObject().add("citylist", new JsonArray());
        // The handler is registered again so the screen, which reads the province list at start,
        // gets the edited list whose first province has an empty citylist.
        server.on("news/provinceAndcity", request -> StubServer.ok(server.list("provinceCities")));
        try (ActivityController<CitySearchActivity> c = Robolectric.buildActivity(CitySearchActivity.class).setup()) {
            CitySearchActivity activity = c.get();
            // With no 全部 entry and no cities, the first province alone is chosen and its five
            // mills are listed.
            assertTrue(idleUntil(() -> rows(activity, R.id.tv_name).size() == 5, 5000));
            // The type field shows only the province name, because there is no city to add to it.
            assertEquals("河北省", ((TextView) activity.findViewById(R.id.type)).getText().toString());
            assertEquals("唐山北方钢铁有限公司", rows(activity, R.id.tv_name).get(0));
        }
    }

    /** Chooses the province and city at these places in the picker (0 · 0 is 全部 · 全部). */
    private static void choose(CitySearchActivity activity, int province, int city) {
        activity.findViewById(R.id.type).performClick();
        // The click must come first, since it opens the picker that pick then works on.
        pick(province, city);
    }

    /** The texts of one view of every row the list shows (none while it shows the empty view). */
    private static List<String> rows(CitySearchActivity activity, int id) {
        return TestSupport.rows(activity.findViewById(R.id.rcy_city), id);
    }

    /**
     * The loop reads the column's adapter rather than its child views, so items out of sight are
     * counted too; String.valueOf turns each item into its text.
     */
    private static List<String> items(ListView column) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < column.getAdapter().getCount(); i++) {
            texts.add(String.valueOf(column.getAdapter().getItem(i)));
        }
        return texts;
    }
}
