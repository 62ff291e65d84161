package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.rows;
import static com.belvelin.sxapp.news.SearchScreens.answerDialog;
import static com.belvelin.sxapp.news.SearchScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.Search2Activity;
import com.belvelin.sxapp.activity.SearchNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** 搜索 inside a column (Search2Activity, opened from a column's page): province and city, the search, the word history. */
@RunWith(RobolectricTestRunner.class)
public class SearchInColumnTest extends ServerTest {
    @Test
    public void theColumnAndChosenCityNarrowTheSearchAndTheWordIsKeptUntilCleared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search2Activity.class).putExtra("search_type", "招标采购");
        try (ActivityController<Search2Activity> c = Robolectric.buildActivity(Search2Activity.class, intent).setup()) {
            Search2Activity activity = c.get();
            TextView type = activity.findViewById(R.id.type);
            TextView city = activity.findViewById(R.id.city);
            EditText words = activity.findViewById(R.id.search_words);
            RecyclerView history = activity.findViewById(R.id.search_rcy);
            assertTrue(idleUntil(() -> type.length() > 0 && city.length() > 0, 5000));
            // the column's first sub-category, which the search sends
            assertEquals("招标采购·设备", type.getText().toString());
            assertEquals("全部·全部", city.getText().toString());

            city.performClick();
            pick(4, 0);
            assertEquals("山东省·济南市", city.getText().toString());
            words.setText("招标");
            activity.findViewById(R.id.btn_search).performClick();
            Intent search = shadowOf(activity).getNextStartedActivity();
            try (ActivityController<SearchNewsActivity> s = Robolectric.buildActivity(SearchNewsActivity.class, search).setup()) {
                RecyclerView list = s.get().findViewById(R.id.news_more_rcy);
                assertTrue(idleUntil(() -> list.getChildCount() > 0, 5000));
                assertEquals(Collections.singletonList("济南钢城钢铁 2027 年破碎线设备招标公告"), rows(list, R.id.title_news));
            }

            // the word is kept, an empty one is searched for but not kept
            assertTrue(idleUntil(() -> history.getChildCount() == 1, 5000));
            words.setText("");
            activity.findViewById(R.id.btn_search).performClick();
            assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("search_words"));
            assertTrue(idleUntil(() -> rows(history, R.id.tv_word).equals(Collections.singletonList("招标")), 5000));

            activity.findViewById(R.id.tv_histroy).performClick();
            answerDialog(true);
            assertTrue(idleUntil(() -> history.getChildCount() == 0, 5000));
        }
    }
}
