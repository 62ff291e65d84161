/*
 * Drives Search2Activity, the column-scoped search screen, against the stub server ServerTest
 * provides, and follows each search through the intent it starts. The first test walks the normal
 * path: the column named in the "search_type" extra picks its first sub-category, the city picker
 * narrows the query, and the word history keeps non-empty words until its clear dialog is
 * confirmed. The second reshapes the server lists before the activity starts and holds the places
 * reply back. The third makes both lists fail. Both of these then read the search extras to see
 * what the screen falls back to.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.find;
import static com.belvelin.sxapp.TestSupport.heldBack;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static com.belvelin.sxapp.TestSupport.rows;
import static com.belvelin.sxapp.news.SearchScreens.answerDialog;
import static com.belvelin.sxapp.news.SearchScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.Search2Activity;
import com.belvelin.sxapp.activity.SearchNewsActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/** 搜索 inside a column (Search2Activity, opened from a column's page): province and city, the search, the word history. */
@RunWith(RobolectricTestRunner.class)
public class SearchInColumnTest extends ServerTest {
    @Test
    public void theColumnAndChosenCityNarrowTheSearchAndTheWordIsKeptUntilCleared() throws Exception {
        // The column is passed by its display name; the search later sends an id taken from the
        // server's type list instead, as the second test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search2Activity.class).putExtra("search_type", "招标采购");
        try (ActivityController<Search2Activity> c = Robolectric.buildActivity(Search2Activity.class, intent).setup()) {
            Search2Activity activity = c.get();
            TextView type = activity.findViewById(R.id.type);
            TextView city = activity.findViewById(R.id.city);
            EditText words = activity.findViewById(R.id.search_words);
            RecyclerView history = activity.findViewById(R.id.search_rcy);
            // Both labels are filled only after type/list and news/provinceAndcity answer, so the
            // test polls for non-empty text for up to 5 seconds instead of asserting right after
            // setup.
            assertTrue(idleUntil(() -> type.length() > 0 && city.length() > 0, 5000));
            // the column's first sub-category, which the search sends
            assertEquals("招标采购·设备", type.getText().toString());
            assertEquals("全部·全部", city.getText().toString());

            city.performClick();
            // Picks row 4 of the province column and row 0 of the city column, then confirms; the
            // assertion below shows these are 山东省 and its first city.
            pick(4, 0);
            assertEquals("山东省·济南市", city.getText().toString());
            words.setText("招标");
            activity.findViewById(R.id.btn_search).performClick();
            // The search button only starts SearchNewsActivity; the intent is taken from the
            // shadow and started by hand so that its extras drive the real request.
            Intent search = shadowOf(activity).getNextStartedActivity();
            try (ActivityController<SearchNewsActivity> s = Robolectric.buildActivity(SearchNewsActivity.class, search).setup()) {
                RecyclerView list = s.get().findViewById(R.id.news_more_rcy);
                assertTrue(idleUntil(() -> list.getChildCount() > 0, 5000));
                // A single matching row shows that province, city and sub-category all reached the
                // request, not just the word.
                assertEquals(Collections.singletonList("济南钢城钢铁 2027 年破碎线设备招标公告"), rows(list, R.id.title_news));
            }

            // the word is kept, an empty one is searched for but not kept
            assertTrue(idleUntil(() -> history.getChildCount() == 1, 5000));
            words.setText("");
            activity.findViewById(R.id.btn_search).performClick();
            // An empty word still launches a search, with "search_words" set to the empty string.
            assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("search_words"));
            // The history still holds only the earlier word, so the empty search added no row.
            assertTrue(idleUntil(() -> rows(history, R.id.tv_word).equals(Collections.singletonList("招标")), 5000));

            // The id tv_histroy is spelled as in the layout; the click only opens a confirm
            // dialog, and the history is cleared once answerDialog(true) presses its confirm
            // button.
            activity.findViewById(R.id.tv_histroy).performClick();
            answerDialog(true);
            assertTrue(idleUntil(() -> history.getChildCount() == 0, 5000));
        }
    }

    @Test
    public void aColumnMissingFromTheListAndEmptySubListsStillSearch() throws Exception {
        // 拍卖信息 is not in the list, 招标采购 has no sub-categories, 河北省 (first) no cities; the
        // places are held back until the city field has been tapped, which loads them again
        server.list("types").remove(2);
        server.list("types").get(1).getAsJsonObject().add("child", new JsonArray());
        server.list("provinceCities").get(0).getAsJsonObject().add("citylist", new JsonArray());
        CountDownLatch release = new CountDownLatch(1);
        // heldBack answers news/provinceAndcity only after the latch is counted down, so the tap
        // below lands while the places are still missing.
        server.on("news/provinceAndcity", heldBack(release, () -> StubServer.ok(server.list("provinceCities"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search2Activity.class).putExtra("search_type", "拍卖信息");
        try (ActivityController<Search2Activity> c = Robolectric.buildActivity(Search2Activity.class, intent).setup()) {
            Search2Activity activity = c.get();
            TextView type = activity.findViewById(R.id.type);
            TextView city = activity.findViewById(R.id.city);
            city.performClick();
            release.countDown();
            // Lets the released replies, and the reload the tap caused, arrive before the labels
            // are read.
            idleUntilAnswered();
            assertEquals("全部·全部", type.getText().toString());
            // With an empty citylist the city half of the label is blank, leaving "河北省·" with its
            // separator.
            assertEquals("河北省·", city.getText().toString());

            city.performClick();
            List<ListView> columns = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            // The province column holds 4 rows, read from the dialog before pick confirms and
            // closes it.
            assertEquals(4, columns.get(0).getAdapter().getCount());
            pick(0, 0);
            type.performClick();
            // Row 2 of the type column is now 招标采购, and its emptied child list leaves the
            // sub-category at 全部.
            pick(2, 0);
            assertEquals("招标采购·全部", type.getText().toString());
            activity.findViewById(R.id.btn_search).performClick();
            Intent search = shadowOf(activity).getNextStartedActivity();
            // search_type2 is empty because the column has no sub-categories, and search_province
            // stays empty while search_city carries a value after choosing a province with no
            // cities.
            assertEquals(Arrays.asList("1000001", "", "13", ""), Arrays.asList(search.getStringExtra("search_type"),
                    search.getStringExtra("search_type2"), search.getStringExtra("search_city"), search.getStringExtra("search_province")));
        }
    }

    @Test
    public void searchingAfterTheListsFailedSearchesEverything() throws Exception {
        // Both lists fail with the stub's failure code, so the screen never gets columns or
        // places.
        server.on("type/list", request -> StubServer.fail(StubServer.CODE_FAIL, "服务器繁忙"));
        server.on("news/provinceAndcity", request -> StubServer.fail(StubServer.CODE_FAIL, "服务器繁忙"));
        // No extras this time, so no column is preselected.
        try (ActivityController<Search2Activity> c = Robolectric.buildActivity(Search2Activity.class).setup()) {
            Search2Activity activity = c.get();
            idleUntilAnswered();
            activity.findViewById(R.id.btn_search).performClick();
            Intent search = shadowOf(activity).getNextStartedActivity();
            // Even with both lists missing the search still starts, and it sends empty type and
            // city, so nothing narrows it.
            assertEquals(Arrays.asList("", ""), Arrays.asList(search.getStringExtra("search_type"), search.getStringExtra("search_city")));
        }
    }
}
