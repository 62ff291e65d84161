/*
 * Tests the column news screens against the stub server. It covers the general column list, the
 * mill-price column with its city picker, hot-province chips and keyword search, and the login and
 * contact checks made before an item opens. open starts a screen with the column id and title as
 * search_type and search_name. titles reads the adapter's data, so it sees every item even off
 * screen, while row lays the list out in full to find the view for a title. title looks up texts
 * in the server's news list, so expectations are written as ids. Some tests change server handlers
 * or data before or while the screen loads, and then wait before acting.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.find;
import static com.belvelin.sxapp.TestSupport.heldBack;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static com.belvelin.sxapp.TestSupport.laidOutRows;
import static com.belvelin.sxapp.news.SearchScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.TypeBelowActivity;
import com.belvelin.sxapp.activity.TypeNewsActivity;
import com.belvelin.sxapp.activity.TypeNewsGCTJActivity;
import com.belvelin.sxapp.adapter.NewsListAdapter;
import com.belvelin.sxapp.bean.ReNewsBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/** 栏目资讯: TypeNewsActivity and TypeNewsGCTJActivity on the column news of data-news-column.json. */
@RunWith(RobolectricTestRunner.class)
public class ColumnNewsTest extends ServerTest {
    /**
     * GCTJ is the column id the mill-price tests open; AUCTIONS is the one the auction tests open.
     */
    static final String GCTJ = "999926163357126490";
    static final String AUCTIONS = "1000002";
    /** 张三 (id 1, not a member). */
    static final String ZHANG_SAN = "13800000001";

    /**
     * Starts the screen as a column list would, with the column id and its display name as extras.
     */
    private <A extends Activity> A open(Class<A> type, String column, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("search_type", column);
        intent.putExtra("search_name", name);
        return start(type, intent);
    }

    /** The titles the list holds, once the server's answer (other than before) has landed. */
    static List<String> titles(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.news_more_rcy);
        List<String> titles = new ArrayList<>();
        // getData holds every bean the adapter has, including rows that are not laid out.
        for (ReNewsBean bean : ((NewsListAdapter) list.getAdapter()).getData()) {
            titles.add(bean.title);
        }
        return titles;
    }

    /** The row for this title, the list laid out at its full height. */
    static View row(Activity activity, String title) {
        // Rows far down the list still have views here because the list is laid out at full
        // height; null means no row has that title yet.
        for (View row : laidOutRows(activity.findViewById(R.id.news_more_rcy))) {
            TextView view = row.findViewById(R.id.title_news);
            if (view != null && title.equals(view.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The title of the server's news item with this id. */
    static String title(StubServer server, String id) {
        // The search is linear and returns null for an unknown id, which puts a null into
        // titles(...) and makes the comparison fail.
        for (JsonElement e : server.list("news")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("title").getAsString();
            }
        }
        return null;
    }

    private List<String> titles(String... ids) {
        List<String> titles = new ArrayList<>();
        for (String id : ids) {
            titles.add(title(server, id));
        }
        return titles;
    }

    static String dialogText() {
        // the latest dialog may be the loading one, which has no message
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing dialog, a hidden one or one without a message all give an empty string, so
        // waits can poll without null checks.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_msg);
        return message == null ? "" : message.getText().toString();
    }

    static void confirm() {
        // This clicks confirm on whatever dialog is newest, so it must follow a wait for the right
        // dialog's text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void aColumnShowsItsNewsAndBannersFromTheServer() throws Exception {
        // The test logs in so the subscription labels follow that user's pushes.
        logIn(ZHANG_SAN);
        TypeNewsActivity activity = open(TypeNewsActivity.class, GCTJ, "钢厂调价");
        // Both the data and a row for 1002 are waited on, because row needs the layout as well as
        // the data.
        assertTrue(idleUntil(() -> titles(activity).size() > 0 && row(activity, title(server, "1002")) != null, 5000));

        // the column's items only, those stored under t0id alone too (3001, 3002, 2008), pinned first, then the newest
        assertEquals(titles("3001", "1001", "3002", "1002", "1003", "1004", "1005", "1006", "2008"), titles(activity));
        // The main title shows the search_name extra.
        assertEquals("钢厂调价", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
        // the mill of 1002 is one 张三 gets pushes of
        assertEquals("推送订阅", ((TextView) row(activity, title(server, "1001")).findViewById(R.id.steel_dy)).getText().toString());
        assertEquals("取消订阅", ((TextView) row(activity, title(server, "1002")).findViewById(R.id.steel_dy)).getText().toString());

        Banner banner = activity.findViewById(R.id.type_news_banner);
        // The banner shows only after its own request answers, so it has a separate wait; two
        // banners come back.
        assertTrue(idleUntil(() -> banner.getVisibility() == View.VISIBLE, 5000));
        assertEquals(2, banner.getRealCount());
    }

    @Test
    public void theMillPriceColumnIsFilteredByCityAndWord() throws Exception {
        TypeNewsGCTJActivity activity = open(TypeNewsGCTJActivity.class, GCTJ, "钢厂调价");
        ViewGroup chips = activity.findViewById(R.id.wrap_view);
        // Nine items and at least one chip mean both the news list and the hot-province list have
        // landed.
        assertTrue(idleUntil(() -> titles(activity).size() == 9 && chips.getChildCount() > 0, 5000));
        // the hot provinces: the one with the most news first
        assertEquals("河北省", ((TextView) chips.getChildAt(0)).getText().toString());

        // 城市选择: 河南省 · 安阳市
        TextView city = activity.findViewById(R.id.city);
        // the picker opens once the city list has landed (the layout's own text already holds a ·)
        idleUntilAnswered();
        city.performClick();
        // the server's first entry is 全部 · 全部
        pick(2, 0);
        // A picked choice joins province and city with a · and no spaces.
        assertEquals("河南省·安阳市", city.getText().toString());
        // Only item 1003 belongs to that city.
        assertTrue(idleUntil(() -> titles(activity).equals(titles("1003")), 5000));

        // a word, in every province and city again
        EditText words = activity.findViewById(R.id.search_words);
        words.setText("港陆");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action resets the city field before asking, and the reset text has spaces
        // around the dot, unlike a picked choice.
        assertEquals("全部 · 全部", city.getText().toString());
        assertTrue(idleUntil(() -> titles(activity).equals(titles("1001")), 5000));
        words.setText("永年");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A second word replaces the first result rather than narrowing it further.
        assertTrue(idleUntil(() -> titles(activity).equals(titles("1002")), 5000));
    }

    @Test
    public void aHotProvinceChipListsThatProvincesNews() throws Exception {
        TypeNewsGCTJActivity activity = open(TypeNewsGCTJActivity.class, GCTJ, "钢厂调价");
        ViewGroup chips = activity.findViewById(R.id.wrap_view);
        TextView city = activity.findViewById(R.id.city);
        // Waiting for the · makes sure the city list has landed before the chip is tapped.
        assertTrue(idleUntil(() -> titles(activity).size() == 9 && chips.getChildCount() > 0
                && city.getText().toString().contains("·"), 5000));

        // 河北省: its news in every city (唐山, 邯郸, 石家庄), not only the first city's
        chips.getChildAt(0).performClick();
        // A chip resets the city field to 全部·全部 with no spaces and lists the province's news
        // across all its cities.
        assertEquals("全部·全部", city.getText().toString());
        assertTrue(idleUntil(() -> titles(activity).equals(titles("3001", "1001", "1002", "1006")), 5000));
    }

    @Test
    public void openingAnAuctionCountsTheViewOnTheServer() throws Exception {
        logIn(ZHANG_SAN);
        TypeNewsActivity activity = open(TypeNewsActivity.class, AUCTIONS, "拍卖信息");
        assertTrue(idleUntil(() -> row(activity, title(server, "1101")) != null, 5000));

        row(activity, title(server, "1101")).performClick();
        // Opening an auction first asks the server whether the reader may see it, and a logged-in
        // non-member gets a notice that starts with the free-view text.
        assertTrue(idleUntil(() -> dialogText().startsWith("非会员可免费查看"), 5000));
        confirm();
        // Confirming the notice writes exactly one call record on the server.
        assertTrue(idleUntil(() -> server.list("callRecords").size() == 1, 5000));
        JsonObject record = server.list("callRecords").get(0).getAsJsonObject();
        // The record holds the user id, the news id, the column id and a type of 2.
        assertEquals(Arrays.asList("1", "1101", AUCTIONS, "2"), Arrays.asList(record.get("userId").getAsString(),
                record.get("newsid").getAsString(), record.get("t0id").getAsString(), record.get("type").getAsString()));
        // peekNextStartedActivity waits without taking the intent, then getNextStartedActivity
        // takes the detail intent, whose nid is the auction's id.
        assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        assertEquals("1101", shadowOf(activity).getNextStartedActivity().getStringExtra("nid"));
    }

    @Test
    public void loggedOutReadersAreSentToLogin() throws Exception {
        // an auction that needs a login
        TypeNewsActivity activity = open(TypeNewsActivity.class, AUCTIONS, "拍卖信息");
        // No login happened in this test, so the server's check answers that a login is needed.
        assertTrue(idleUntil(() -> row(activity, title(server, "1102")) != null, 5000));
        row(activity, title(server, "1102")).performClick();
        assertTrue(idleUntil(() -> dialogText().equals("登录后，可查看信息，请登录"), 5000));
        confirm();
        assertStarted(activity, LoginChangeActivity.class);
        // Sending the reader to login writes no call record.
        assertTrue(server.list("callRecords").isEmpty());

        // 关注料型选择 without a login
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeBelowActivity.class);
        intent.putExtra("typeId", "1000000");
        Activity below = start(TypeBelowActivity.class, intent);
        // Without a login, the below-type screen shows its error panel and hides its content.
        assertTrue(idleUntil(() -> below.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, below.findViewById(R.id.ll_content).getVisibility());
        assertEquals("登录后可选择关注的类别,", ((TextView) below.findViewById(R.id.tv_error_msg)).getText().toString());
        below.findViewById(R.id.tv_login).performClick();
        assertStarted(below, LoginChangeActivity.class);
    }

    @Test
    public void aSecondCityListAndAKeywordAfterAChipLeaveNoStaleChoice() throws Exception {
        // the city list is held back until the city field has been tapped, which loads it again
        CountDownLatch release = new CountDownLatch(1);
        // A 全部 entry is put ahead of the server's four provinces, so a correct picker holds five.
        JsonArray places = JsonParser.parseString("[{id: '', name: '全部', citylist: [{id: '', name: '全部'}]}]").getAsJsonArray();
        places.addAll(server.list("provinceCities"));
        server.on("news/provinceAndcity", heldBack(release, () -> StubServer.ok(places)));
        TypeNewsGCTJActivity activity = open(TypeNewsGCTJActivity.class, GCTJ, "钢厂调价");
        TextView city = activity.findViewById(R.id.city);
        // This tap, made while the city list is still held back, makes the screen ask for it
        // again.
        city.performClick();
        // Releasing lets the held answers through, and idleUntilAnswered then waits until they
        // have landed.
        release.countDown();
        idleUntilAnswered();
        city.performClick();
        List<ListView> columns = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Five entries shows the second load replaced the first list instead of adding to it.
        assertEquals(5, columns.get(0).getAdapter().getCount());
        // Province 4 and city 1 are 山东省 and its second city.
        pick(4, 1);
        assertEquals("山东省·日照市", city.getText().toString());

        // a keyword search after the 河北省 chip looks in every province again
        ViewGroup chips = activity.findViewById(R.id.wrap_view);
        assertTrue(idleUntil(() -> chips.getChildCount() > 0, 5000));
        // The chip narrows the list to 河北省; the keyword search below must drop that filter.
        chips.getChildAt(0).performClick();
        assertTrue(idleUntil(() -> titles(activity).equals(titles("3001", "1001", "1002", "1006")), 5000));
        EditText words = activity.findViewById(R.id.search_words);
        words.setText("豫北");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Item 1003 is in 河南省, so finding it shows the chip's province was cleared.
        assertTrue(idleUntil(() -> titles(activity).equals(titles("1003")), 5000));
    }

    @Test
    public void aContactCheckWithNoBodyOrNoDataIsNoCrash() throws Exception {
        TypeNewsActivity activity = open(TypeNewsActivity.class, AUCTIONS, "拍卖信息");
        assertTrue(idleUntil(() -> row(activity, title(server, "1102")) != null, 5000));
        // An empty body from the contact check must leave no dialog and cause no crash.
        server.on("detail/searchMum", request -> "");
        row(activity, title(server, "1102")).performClick();
        idleUntilAnswered();
        assertEquals("", dialogText());
        // a refusal that carries no data still asks for a login
        server.on("detail/searchMum", request -> StubServer.fail(StubServer.CODE_NOT_LOGGED_IN, "请先登录"));
        row(activity, title(server, "1102")).performClick();
        assertTrue(idleUntil(() -> dialogText().equals("登录后，可查看信息，请登录"), 5000));
    }
}
