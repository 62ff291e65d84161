/*
 * Exercises HistoryAndHotActivity. Its hot-word tags come from the server's hotWords list, highest
 * count first, and its history tags come from words searched on the device. A tap on a hot tag, or
 * the search button, records the word in history and starts SearchNewsActivity. That search also
 * raises the word's count on the server. Each test builds the activity under its own controller.
 * The second test closes and rebuilds the activity to show that both the history and its clearing
 * last beyond one instance. The third seeds two long hot words and checks that each tag is cut
 * with an ellipsis.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.rows;
import static com.belvelin.sxapp.TestSupport.texts;
import static com.belvelin.sxapp.news.SearchScreens.answerDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.HistoryAndHotActivity;
import com.belvelin.sxapp.activity.SearchNewsActivity;
import com.belvelin.sxapp.widget.flowlayout.TagFlowListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** 热词搜索 (the search HomeFragment opens): the server's hot words and the keyword history kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndHotTest extends ServerTest {
    @Test
    public void tappingAHotWordSearchesItListsTheMatchesAndKeepsIt() throws Exception {
        try (ActivityController<HistoryAndHotActivity> c = Robolectric.buildActivity(HistoryAndHotActivity.class).setup()) {
            HistoryAndHotActivity activity = c.get();
            TagFlowListView hot = activity.findViewById(R.id.mSearchHotFlowView);
            TagFlowListView history = activity.findViewById(R.id.mSearchHistoryFlowView);
            // the most searched words first
            assertTrue(idleUntil(() -> hot.getChildCount() > 0, 5000));
            // The order is the server's, by count, highest first; history starts empty.
            assertEquals(Arrays.asList("重废", "钢厂调价", "破碎料", "招标", "不锈钢", "锂电池"), texts(hot));
            assertEquals(Collections.emptyList(), texts(history));

            // Index 4 is 不锈钢 in the order just asserted, and the tap puts it straight into
            // history.
            hot.getChildAt(4).performClick();
            assertEquals(Collections.singletonList("不锈钢"), texts(history));
            // assertStarted returns the intent the tap started, which is fed unchanged into the
            // search screen so it carries the same extras.
            Intent search = assertStarted(activity, SearchNewsActivity.class);

            // the search lists the news holding the word and counts the word
            try (ActivityController<SearchNewsActivity> s = Robolectric.buildActivity(SearchNewsActivity.class, search).setup()) {
                RecyclerView list = s.get().findViewById(R.id.news_more_rcy);
                assertTrue(idleUntil(() -> list.getChildCount() > 0, 5000));
                // Only the one news item whose title holds the word is listed.
                assertEquals(Collections.singletonList("无锡不锈钢边角料公开处理"), rows(list, R.id.title_news));
            }
            // The server's hotWords entry for the word reads 13 after this search; hotCount would
            // give 0 if the word were missing.
            assertEquals(13, hotCount("不锈钢"));
        }
    }

    @Test
    public void typedWordsAreKeptNewestFirstAndClearingEmptiesTheHistory() throws Exception {
        try (ActivityController<HistoryAndHotActivity> c = Robolectric.buildActivity(HistoryAndHotActivity.class).setup()) {
            HistoryAndHotActivity activity = c.get();
            EditText words = activity.findViewById(R.id.search_words);
            search(activity, words, "锂电池");
            search(activity, words, "招标");
            // an empty word is searched for but not kept
            search(activity, words, "");
            assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("search_words"));
            // Newest first, and the empty search left no tag.
            assertEquals(Arrays.asList("招标", "锂电池"), texts(activity.findViewById(R.id.mSearchHistoryFlowView)));
        }
        // the history outlives the screen; a word searched again comes first
        try (ActivityController<HistoryAndHotActivity> c = Robolectric.buildActivity(HistoryAndHotActivity.class).setup()) {
            HistoryAndHotActivity activity = c.get();
            TagFlowListView history = activity.findViewById(R.id.mSearchHistoryFlowView);
            // A new instance shows the same history, so it was kept outside the activity.
            assertEquals(Arrays.asList("招标", "锂电池"), texts(history));
            search(activity, activity.findViewById(R.id.search_words), "锂电池");
            // Searching a kept word again moves it to the front without a second copy.
            assertEquals(Arrays.asList("锂电池", "招标"), texts(history));

            // clearing asks first: cancel keeps the words, confirm removes them all
            activity.findViewById(R.id.tv_histroy).performClick();
            // answerDialog(false) cancels, and the tags must be unchanged.
            answerDialog(false);
            assertEquals(Arrays.asList("锂电池", "招标"), texts(history));
            activity.findViewById(R.id.tv_histroy).performClick();
            // Confirming removes every tag at once.
            answerDialog(true);
            assertEquals(Collections.emptyList(), texts(history));
        }
        try (ActivityController<HistoryAndHotActivity> c = Robolectric.buildActivity(HistoryAndHotActivity.class).setup()) {
            // A fresh instance also shows nothing, so clearing reached the stored history and not
            // only the view.
            assertEquals(Collections.emptyList(), texts(c.get().findViewById(R.id.mSearchHistoryFlowView)));
        }
    }

    /**
     * NATIVE graphics mode is used so text is measured as rendered, which a cut that depends on
     * width needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longHotWordsAreEachCutToTheirOwnWidth() throws Exception {
        // the most searched word is long and narrow, the next one wider with fewer characters
        String narrow = "steel-scrap-price-".repeat(6);
        String wide = "废钢价格".repeat(8);
        for (String word : new String[]{narrow, wide}) {
            JsonObject hot = new JsonObject();
            hot.addProperty("word", word);
            // Counts 101 and 100 put narrow first and wide second; the test expects them at
            // positions 0 and 1.
            hot.addProperty("count", word.equals(narrow) ? 101 : 100);
            server.list("hotWords").add(hot);
        }
        try (ActivityController<HistoryAndHotActivity> c = Robolectric.buildActivity(HistoryAndHotActivity.class).setup()) {
            TagFlowListView hot = c.get().findViewById(R.id.mSearchHotFlowView);
            // getRight() > 0 waits for the first tag to be laid out, not only added, before its
            // text is read.
            assertTrue(idleUntil(() -> hot.getChildCount() > 0 && hot.getChildAt(0).getRight() > 0, 5000));
            List<String> words = texts(hot);
            // The word is the assertion message, so a failure shows what was rendered.
            assertTrue(words.get(0), words.get(0).startsWith("steel-scrap") && words.get(0).endsWith("..."));
            assertTrue(words.get(1), words.get(1).startsWith("废钢价格") && words.get(1).endsWith("..."));
        }
    }

    private static void search(HistoryAndHotActivity activity, EditText words, String word) {
        words.setText(word);
        activity.findViewById(R.id.btn_search).performClick();
    }

    /**
     * Returns the count of the first entry with this word, or 0 when no entry has it.
     */
    private int hotCount(String word) {
        for (JsonElement e : server.list("hotWords")) {
            if (word.equals(e.getAsJsonObject().get("word").getAsString())) {
                return e.getAsJsonObject().get("count").getAsInt();
            }
        }
        return 0;
    }
}
