/*
 * Tests the push subscription screens against two server lists for one user id: column push
 * (pushSubscriptions, field lvid) and steel-mill push (steelSubscriptions, field steelid).
 * `subscribe` seeds that user's rows before a screen starts, and `subscribed` reads them back
 * after a save. Each test therefore checks both what the list shows and what reached the server.
 * `rows` maps each laid-out row's name to whether its mark was made from the success drawable, and
 * `tap` clicks a row by its position in that map. Taps change only the marks on screen; nothing
 * reaches the server until `btn_setting` is clicked.
 */
package com.belvelin.sxapp.mine;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static com.belvelin.sxapp.TestSupport.laidOutRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.SubsciptionActivity2;
import com.belvelin.sxapp.activity.SubscriptionActivity;
import com.belvelin.sxapp.activity.SubscriptionSteelActivity;
import com.belvelin.sxapp.fragment.SubscriptionStellFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import cn.jpush.android.api.JPushInterface;

/** 栏目推送列表 (SubscriptionActivity) and 个性推送 (SubsciptionActivity2's three tabs, SubscriptionSteelActivity). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest extends ServerTest {
    /** 李四 in data.json. */
    private static final String PHONE = "13900000002";
    /**
     * The uid that the seeded and saved subscription rows carry for the logged-in user; both
     * helpers filter on it.
     */
    private static final String UID = "2";

    @Before
    public void logInLiSi() {
        // Logs in before each test, since every screen here loads and saves one user's
        // subscriptions.
        logIn(PHONE);
    }

    /** Replaces the user's rows of a subscription list on the server. */
    private void subscribe(String list, String field, String... ids) {
        JsonArray all = server.list(list);
        // Walks backwards so that removing index i doesn't shift rows not yet checked. With
        // matches at 1 and 2, it removes 2, then 1, and row 0 is untouched.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (UID.equals(all.get(i).getAsJsonObject().get("uid").getAsString())) {
                all.remove(i);
            }
        }
        // With no ids, this only removes the user's existing rows.
        for (String id : ids) {
            JsonObject s = new JsonObject();
            s.addProperty("uid", UID);
            s.addProperty(field, id);
            all.add(s);
        }
    }

    private Set<String> subscribed(String list, String field) {
        // A `TreeSet` gives an order-free, duplicate-free set, so asserts can compare with
        // `Set.of` whatever order the server stored rows in.
        Set<String> ids = new TreeSet<>();
        for (JsonElement e : server.list(list)) {
            if (UID.equals(e.getAsJsonObject().get("uid").getAsString())) {
                ids.add(e.getAsJsonObject().get(field).getAsString());
            }
        }
        return ids;
    }

    /** The rows shown, name → marked for push, all laid out. */
    private static Map<String, Boolean> rows(View root) {
        Map<String, Boolean> rows = new LinkedHashMap<>();
        for (View row : laidOutRows(root.findViewById(R.id.news_more_rcy))) {
            TextView name = row.findViewById(R.id.tv_type);
            // Rows without a `tv_type` view are left out of the map.
            if (name != null) {
                ImageView mark = row.findViewById(R.id.img_dingyue);
                // Robolectric's shadow remembers the resource a drawable was created from; the row
                // counts as marked when that resource is `tuisong_success`.
                rows.put(name.getText().toString(), shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.tuisong_success);
            }
        }
        return rows;
    }

    private static void tap(View root, String name) {
        // The `LinkedHashMap` keeps row order, so a name's index among the keys is used as its
        // child position.
        int index = new ArrayList<>(rows(root).keySet()).indexOf(name);
        assertTrue(name, index >= 0);
        ((RecyclerView) root.findViewById(R.id.news_more_rcy)).getChildAt(index).performClick();
    }

    private static boolean saved() {
        // A save counts as done only when the latest toast reads 成功.
        return "成功".equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void columnPushListComesFromTheServerAndChangesReachIt() throws Exception {
        subscribe("pushSubscriptions", "lvid", "1000001");
        try (ActivityController<SubscriptionActivity> c = Robolectric.buildActivity(SubscriptionActivity.class).setup()) {
            SubscriptionActivity activity = c.get();
            assertEquals("栏目推送列表", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
            // Loading is complete once there is a row for every type the server holds.
            assertTrue(idleUntil(() -> rows(activity).size() == server.list("types").size(), 5000));
            assertEquals(true, rows(activity).get("招标采购"));
            assertEquals(false, rows(activity).get("市场行情"));

            // Taps toggle marks: the seeded 招标采购 is unticked and 市场行情 ticked. The server keeps
            // 1000001 until 设置 is pressed, after which it holds only 1000003, the id of the newly
            // ticked row.
            tap(activity, "招标采购");
            tap(activity, "市场行情");
            assertEquals(false, rows(activity).get("招标采购"));
            assertEquals(Set.of("1000001"), subscribed("pushSubscriptions", "lvid"));
            activity.findViewById(R.id.btn_setting).performClick();
            assertTrue(idleUntil(SubscriptionTest::saved, 5000));
            assertEquals(Set.of("1000003"), subscribed("pushSubscriptions", "lvid"));
        }
    }

    @Test
    public void theSwitchStopsAndResumesPush() {
        // Declared outside both blocks so each can rebind it to its own activity's box.
        CheckBox checkbox;
        try (ActivityController<SubscriptionActivity> c = Robolectric.buildActivity(SubscriptionActivity.class).setup()) {
            checkbox = c.get().findViewById(R.id.checkbox);
            assertTrue(checkbox.isChecked());
            // Unchecking stops push and hides the settings area in the same step.
            checkbox.performClick();
            assertTrue(JPushInterface.isPushStopped(c.get()));
            assertEquals(View.GONE, c.get().findViewById(R.id.ll_setting).getVisibility());
        }
        // A fresh activity reads the stopped state at start: the box starts unchecked and settings
        // stay hidden until it is checked again, which resumes push.
        try (ActivityController<SubscriptionActivity> c = Robolectric.buildActivity(SubscriptionActivity.class).setup()) {
            checkbox = c.get().findViewById(R.id.checkbox);
            assertFalse(checkbox.isChecked());
            assertEquals(View.GONE, c.get().findViewById(R.id.ll_setting).getVisibility());
            checkbox.performClick();
            assertFalse(JPushInterface.isPushStopped(c.get()));
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.ll_setting).getVisibility());
        }
    }

    /**
     * Finds a tab by its state argument rather than by pager position. Per the comments below, 0
     * is 全部, 1 已关注 and 2 未关注. Throws when no created fragment has that state.
     */
    private static View tab(SubsciptionActivity2 activity, int state) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscriptionStellFragment && f.getArguments().getInt("state") == state) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + state);
    }

    @Test
    public void steelTabsListFollowedAndUnfollowedMillsAndSaveChanges() throws Exception {
        subscribe("steelSubscriptions", "steelid", "4008");
        try (ActivityController<SubsciptionActivity2> c = Robolectric.buildActivity(SubsciptionActivity2.class).setup()) {
            SubsciptionActivity2 activity = c.get();
            assertEquals("个性推送", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
            ViewPager pager = activity.findViewById(R.id.viewPager);
            pager.setCurrentItem(1);  // all three tabs are then made
            // Lets the pager attach its fragments and start their loads before the rows are read.
            shadowOf(activity.getMainLooper()).idle();
            // Twelve mills in all, eleven in the unfollowed tab because the seeded 4008 is
            // followed.
            assertTrue(idleUntil(() -> rows(tab(activity, 0)).size() == 12 && rows(tab(activity, 2)).size() == 11, 5000));
            assertEquals(true, rows(tab(activity, 0)).get("南京江北钢铁"));
            // The followed tab holds exactly the seeded mill, marked.
            assertEquals(Map.of("南京江北钢铁", true), rows(tab(activity, 1)));
            assertFalse(rows(tab(activity, 2)).containsKey("南京江北钢铁"));

            // 全部: follow one more; every tab reloads
            tap(tab(activity, 0), "唐山北方钢铁");
            // Saving from 全部 sends its marks. The followed tab growing to two rows shows that the
            // other tabs reloaded too.
            tab(activity, 0).findViewById(R.id.btn_setting).performClick();
            assertTrue(idleUntil(() -> rows(tab(activity, 1)).size() == 2, 5000));
            // 4001 is the mill just tapped and 4008 the seeded one.
            assertEquals(Set.of("4001", "4008"), subscribed("steelSubscriptions", "steelid"));

            // 未关注: following one keeps those already followed
            assertTrue(idleUntil(() -> rows(tab(activity, 2)).size() == 10, 5000));
            tap(tab(activity, 2), "邯郸永年钢铁");
            tab(activity, 2).findViewById(R.id.btn_setting).performClick();
            assertTrue(idleUntil(() -> rows(tab(activity, 1)).size() == 3, 5000));
            // 4004 joins the two already followed, making three rows in the followed tab.
            assertEquals(Set.of("4001", "4004", "4008"), subscribed("steelSubscriptions", "steelid"));

            // 已关注: unticking unfollows
            tap(tab(activity, 1), "南京江北钢铁");
            tab(activity, 1).findViewById(R.id.btn_setting).performClick();
            // Unticking in the followed tab removes 4008, so the list drops from three rows to
            // two.
            assertTrue(idleUntil(() -> rows(tab(activity, 1)).size() == 2, 5000));
            assertEquals(Set.of("4001", "4004"), subscribed("steelSubscriptions", "steelid"));
            // The latest save also showed the success toast.
            assertTrue(saved());

            // the search narrows the list to the mills whose name holds the word
            ((EditText) tab(activity, 0).findViewById(R.id.search_words)).setText("安阳");
            tab(activity, 0).findViewById(R.id.tv_search).performClick();
            // Waits until only the two names containing the search word remain.
            assertTrue(idleUntil(() -> rows(tab(activity, 0)).keySet().equals(Set.of("安阳豫北钢铁", "安阳林州特钢")), 5000));
        }
    }

    @Test
    public void steelScreenListsMillsAndSavesTheChoice() throws Exception {
        subscribe("steelSubscriptions", "steelid", "4008");
        try (ActivityController<SubscriptionSteelActivity> c = Robolectric.buildActivity(SubscriptionSteelActivity.class).setup()) {
            SubscriptionSteelActivity activity = c.get();
            // This screen shows all twelve mills in a single list.
            assertTrue(idleUntil(() -> rows(activity).size() == 12, 5000));
            assertEquals(true, rows(activity).get("南京江北钢铁"));
            // The seeded mill is unticked and another ticked, so after saving the server holds
            // only 4012.
            tap(activity, "南京江北钢铁");
            tap(activity, "日照港钢铁");
            activity.findViewById(R.id.btn_setting).performClick();
            assertTrue(idleUntil(SubscriptionTest::saved, 5000));
            assertEquals(Set.of("4012"), subscribed("steelSubscriptions", "steelid"));
        }
    }

    @Test
    public void anEmptyAnswerToSavingTheMillsIsNoCrash() throws Exception {
        // an answer with an empty body reaches the callback with no body
        server.on("sxapp/setpushsteelsubs", request -> "");
        try (ActivityController<SubscriptionSteelActivity> c = Robolectric.buildActivity(SubscriptionSteelActivity.class).setup()) {
            SubscriptionSteelActivity activity = c.get();
            assertTrue(idleUntil(() -> rows(activity).size() == 12, 5000));
            tap(activity, "日照港钢铁");
            activity.findViewById(R.id.btn_setting).performClick();
            // Lets the stubbed empty answer be handled before checking its effects.
            idleUntilAnswered();
            // An empty answer shows no success toast and leaves the screen open.
            assertFalse(saved());
            assertFalse(activity.isFinishing());
        }
    }

    /**
     * Reads from the activity's whole window so the view-based helpers serve activities and
     * fragment tabs alike.
     */
    private static Map<String, Boolean> rows(Activity activity) {
        return rows(activity.getWindow().getDecorView());
    }

    private static void tap(Activity activity, String name) {
        tap(activity.getWindow().getDecorView(), name);
    }
}
