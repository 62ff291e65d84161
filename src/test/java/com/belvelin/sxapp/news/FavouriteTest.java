/*
 * Checks the collect list. Three collects are posted straight to the test server through collect:
 * two by the logged-in user and one by another user who is given a token of their own.
 * MineScListActivity must then list only the first user's news, last collect first, and a row
 * click must start the detail with that row's nid.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.MineScListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** 收藏列表: MineScListActivity lists what the logged-in user collected, the last first. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest extends ServerTest {
    @Test
    public void theUsersCollectedNewsAreListedLastCollectedFirst() throws Exception {
        String token = logIn("13800000001").get("req_token").getAsString();
        // The other user gets a known token set directly on the server's record, so collect can
        // act for them without a second login.
        server.userByPhone("13900000002").addProperty("req_token", "token-other");
        collect(token, "3004");
        collect("token-other", "3002");
        collect(token, "3001");

        try (ActivityController<MineScListActivity> c = Robolectric.buildActivity(MineScListActivity.class).setup()) {
            MineScListActivity activity = c.get();
            RecyclerView list = activity.findViewById(R.id.news_more_rcy);
            assertTrue(idleUntil(() -> list.getChildCount() > 0, 5000));
            // 3001 was collected last and leads, then 3004; 3002 belongs to the other user and is
            // absent.
            assertEquals(Arrays.asList("唐山北方钢铁重废收购价上调 50 元/吨", "无锡不锈钢边角料公开处理"),
                    rows(list, R.id.title_news));

            // a row opens its detail
            list.getChildAt(1).performClick();
            // getNextStartedActivity returns the intent the row click started; row 1 is the
            // earlier collect, 3004.
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals("3004", detail.getStringExtra("nid"));
        }
    }

    /** The user of the token collects the news, as the detail screen does. */
    private void collect(String token, String nid) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.origin() + "/detail/collect").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            // The body is built by concatenation with token and nid inserted unescaped, so they
            // must hold no quotes or backslashes.
            out.write(("{\"token\":\"" + token + "\",\"nid\":\"" + nid + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and reads the answer; anything but 200 fails the test
        // before disconnect runs.
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }
}
