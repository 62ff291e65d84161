/*
 * Covers news push subscriptions against the test server. On a TypeNewsActivity column list, each
 * row's steel_dy button toggles a mill subscription after a confirm dialog. subscriptions reads
 * the server lists steelSubscriptions and pushSubscriptions back for uid 1. TypeBelowActivity,
 * reached from a column's choose link or started directly, toggles followed kinds and saves them
 * with one button. TuiSongSettingActivity's checkbox stops or resumes JPush and stores the choice
 * under jpushRecord, which also decides whether the kinds screen shows its save bar. The last test
 * makes two endpoints answer with an empty body.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static com.belvelin.sxapp.news.ColumnNewsTest.GCTJ;
import static com.belvelin.sxapp.news.ColumnNewsTest.ZHANG_SAN;
import static com.belvelin.sxapp.news.ColumnNewsTest.confirm;
import static com.belvelin.sxapp.news.ColumnNewsTest.dialogText;
import static com.belvelin.sxapp.news.ColumnNewsTest.row;
import static com.belvelin.sxapp.news.ColumnNewsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.TuiSongSettingActivity;
import com.belvelin.sxapp.activity.TypeBelowActivity;
import com.belvelin.sxapp.activity.TypeNewsActivity;
import com.belvelin.sxapp.util.D;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** 推送: a news row's mill subscription, 关注料型选择 (TypeBelowActivity) and 推送设置 (TuiSongSettingActivity). */
@RunWith(RobolectricTestRunner.class)
public class PushSubscriptionTest extends ServerTest {

    /** What user 1 has in one of the server's subscription lists (field lvid or steelid). */
    private List<String> subscriptions(String key, String field) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.list(key)) {
            JsonObject s = e.getAsJsonObject();
            // uid is compared as a string, so a numeric uid of 1 also matches; other users'
            // entries are skipped.
            if ("1".equals(s.get("uid").getAsString())) {
                ids.add(s.get(field).getAsString());
            }
        }
        return ids;
    }

    private static String button(TypeNewsActivity activity, String title) {
        // row finds the row view holding that title. Callers wait for the row first, since a
        // missing row would throw here.
        return ((TextView) row(activity, title).findViewById(R.id.steel_dy)).getText().toString();
    }

    @Test
    public void aRowsMillSubscriptionChangesTheServersState() throws Exception {
        logIn(ZHANG_SAN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeNewsActivity.class);
        intent.putExtra("search_type", GCTJ);
        TypeNewsActivity activity = start(TypeNewsActivity.class, intent);
        // Titles are looked up by news id so the test does not fix them in code.
        String gangLu = title(server, "1001");
        String yongNian = title(server, "1002");
        assertTrue(idleUntil(() -> row(activity, gangLu) != null && row(activity, yongNian) != null, 5000));

        // 推送订阅: the mill is added and the column's own push goes off, as the dialog says
        row(activity, gangLu).findViewById(R.id.steel_dy).performClick();
        // Only the start of the dialog is checked, because the message goes on past this sentence.
        assertTrue(dialogText().startsWith("如果您选择个性化推送订阅后，全栏目推送将自动关闭"));
        confirm();
        assertTrue(idleUntil(() -> "取消订阅".equals(button(activity, gangLu)), 5000));
        // The first row's mill, 4003, is now in steelSubscriptions, and the column id GCTJ is gone
        // from pushSubscriptions, as the dialog warned.
        assertTrue(subscriptions("steelSubscriptions", "steelid").contains("4003"));
        assertFalse(subscriptions("pushSubscriptions", "lvid").contains(GCTJ));

        // 取消订阅
        row(activity, yongNian).findViewById(R.id.steel_dy).performClick();
        // The second row already shows a subscription, so its tap asks only to confirm the cancel.
        assertEquals("确定取消订阅", dialogText());
        confirm();
        assertTrue(idleUntil(() -> "推送订阅".equals(button(activity, yongNian)), 5000));
        assertFalse(subscriptions("steelSubscriptions", "steelid").contains("4004"));
    }

    @Test
    public void theKindsChosenToFollowAreSaved() throws Exception {
        logIn(ZHANG_SAN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeNewsActivity.class);
        intent.putExtra("search_type", "1000000");
        intent.putExtra("search_name", "物资处理");
        TypeNewsActivity news = start(TypeNewsActivity.class, intent);
        // This column shows the followed-kinds bar with its choose link.
        assertEquals(View.VISIBLE, news.findViewById(R.id.ll_part3).getVisibility());
        assertEquals("我关注的料型：", ((TextView) news.findViewById(R.id.tv_go)).getText().toString());
        news.findViewById(R.id.tv_go_choose).performClick();
        // The intent the choose link started is fed unchanged into TypeBelowActivity.
        Intent choose = shadowOf(news).getNextStartedActivity();

        TypeBelowActivity activity = start(TypeBelowActivity.class, choose);
        assertEquals("关注料型选择", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.news_more_rcy);
        // Exactly three kind rows are awaited, so the index-based taps below hit known rows.
        assertTrue(idleUntil(() -> list.getChildCount() == 3, 5000));
        assertEquals("重废", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());

        // 重废 (followed) off, 中废 on
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // The save button sends the choices, and the toast 成功 marks the answer.
        activity.findViewById(R.id.btn_setting).performClick();
        assertTrue(idleUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        List<String> followed = subscriptions("pushSubscriptions", "lvid");
        // User 1's pushSubscriptions now hold the newly followed kind and not the unfollowed one.
        assertTrue(followed.contains("1000000002"));
        assertFalse(followed.contains("1000000001"));
        // the columns' push is another choice and stays as it was
        assertTrue(followed.contains(GCTJ));
    }

    @Test
    public void pushSettingStopsAndResumesPush() {
        // Started with no intent and no login; the box starts checked while push is running.
        TuiSongSettingActivity setting = start(TuiSongSettingActivity.class, null);
        CheckBox checkbox = setting.findViewById(R.id.checkbox);
        assertTrue(checkbox.isChecked());

        checkbox.performClick();
        assertTrue(JPushInterface.isPushStopped(setting));
        // jpushRecord is read with a default of true, so only a stored false passes.
        assertFalse(D.getInstance(setting).getBoolean("jpushRecord", true));

        // the choice is kept for the next visit, and the kinds screen hides its save bar
        TuiSongSettingActivity again = start(TuiSongSettingActivity.class, null);
        CheckBox checkboxAgain = again.findViewById(R.id.checkbox);
        assertFalse(checkboxAgain.isChecked());
        // Started with no extras, so the push setting alone hides ll_setting here.
        TypeBelowActivity below = start(TypeBelowActivity.class, null);
        assertEquals(View.GONE, below.findViewById(R.id.ll_setting).getVisibility());

        checkboxAgain.performClick();
        assertFalse(JPushInterface.isPushStopped(again));
        // Read with a default of false this time, so only a stored true passes after resuming.
        assertTrue(D.getInstance(again).getBoolean("jpushRecord", false));
    }

    @Test
    public void emptyAnswersLeaveTheRowAsItWasAndShowTheKindsError() throws Exception {
        logIn(ZHANG_SAN);
        // Both handlers answer with an empty body, so the subscribe request and the kinds list get
        // nothing to parse.
        server.on("sxapp/setpushsteelsubs", request -> "");
        server.on("news/newssubordinate", request -> "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeNewsActivity.class);
        intent.putExtra("search_type", GCTJ);
        TypeNewsActivity activity = start(TypeNewsActivity.class, intent);
        String gangLu = title(server, "1001");
        assertTrue(idleUntil(() -> row(activity, gangLu) != null, 5000));
        row(activity, gangLu).findViewById(R.id.steel_dy).performClick();
        confirm();
        // idleUntilAnswered lets the empty answer arrive first, so the unchanged label reflects
        // handling that answer and not the state before the request.
        idleUntilAnswered();
        assertEquals("推送订阅", button(activity, gangLu));

        // Started directly with typeId, the extra that selects the kinds of column 1000000.
        Intent kinds = new Intent(RuntimeEnvironment.getApplication(), TypeBelowActivity.class).putExtra("typeId", "1000000");
        TypeBelowActivity below = start(TypeBelowActivity.class, kinds);
        assertTrue(idleUntil(() -> below.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
        // The empty kinds answer turns into the request-failed message in the error view.
        assertEquals("请求失败，如有疑问请联系", ((TextView) below.findViewById(R.id.tv_error_msg)).getText().toString());
    }
}
