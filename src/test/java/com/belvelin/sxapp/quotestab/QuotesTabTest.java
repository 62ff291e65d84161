/*
 * Exercises the quotes tab of MainActivity: page titles, a page's rows, the type and region
 * filters, row and banner taps, the logged-out and not-bought states, the empty list, and the
 * clocks the pages run. logIn seeds user 2's order, four extra price series and a fixed set of
 * subscriptions. openTab starts MainActivity, confirms the privacy prompt and opens the tab, and
 * must run before page, which selects a page by title and returns its fragment. rows, column and
 * choose then read and drive that fragment's list and popups, with expected values traced back to
 * the seeded series.
 */
package com.belvelin.sxapp.quotestab;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.confirmPrivacy;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static com.belvelin.sxapp.TestSupport.laidOutRows;
import static com.belvelin.sxapp.TestSupport.popupChoices;
import static com.belvelin.sxapp.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.BannerWebViewActivity;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.QuotesDataActivity;
import com.belvelin.sxapp.fragment.QuotesFragment2;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/** 行情 tab (SecondFragment with a QuotesFragment2 page per price type) as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTabTest extends ServerTest {
    /**
     * Set by openTab or by the clock test and read by page and the assertions; it stays null until
     * one of those has run.
     */
    private MainActivity activity;

    /**
     * Logs user 2 (李四) in, with a paid order for 废钢, 螺纹钢 and 热轧卷板 that runs from now, the
     * prices of 热轧卷板 and one of 螺纹钢 below, and subscriptions to 9301, 9302 and 9201 only.
     */
    private void logIn() {
        logIn("13900000002");
        // Channels 1, 2 and 3 in one order that starts now.
        buy("2", "1,2,3", StubServer.now());
        // Each series gets two quotes on successive days; for 9301, 3700 then 3720, so its row
        // shows 3720 with a change of +20.
        series("9301", "3", "热轧卷板", "31", "上海市", "上海市", "", "Q235B", 3700, 3720);
        series("9302", "3", "热轧卷板", "12", "天津市", "天津市", "", "Q235B", 3690, 3680);
        series("9303", "3", "热轧卷板", "32", "江苏省", "苏州市", "沙钢", "SPHC", 3750, 3750);
        series("9201", "2", "螺纹钢", "31", "上海市", "上海市", "", "HRB400E", 3550, 3560);
        // Emptying the list first means only the three ids below count as subscribed, whatever the
        // seeded data held.
        JsonArray subscriptions = server.list("priceSubscriptions");
        while (subscriptions.size() > 0) subscriptions.remove(0);
        for (String pvId : new String[]{"9301", "9302", "9201"}) {
            JsonObject subscription = new JsonObject();
            subscription.addProperty("uid", "2");
            subscription.addProperty("pvId", pvId);
            subscriptions.add(subscription);
        }
    }

    /** A price of the server with its quotes on successive days. */
    private void series(String pvId, String varietyId, String varietyName, String provinceId, String provinceName,
                        String cityName, String steelName, String name, int... prices) {
        // Builds the priceSeries record from the arguments, adds an empty desc and the unit 元/吨,
        // then adds one quote per price.
        JsonObject series = new JsonObject();
        String[][] fields = {{"pvId", pvId}, {"varietyId", varietyId}, {"varietyName", varietyName}, {"name", name},
                {"desc", ""}, {"provinceId", provinceId}, {"provinceName", provinceName}, {"cityName", cityName},
                {"steelName", steelName}, {"unit", "元/吨"}};
        for (String[] field : fields) series.addProperty(field[0], field[1]);
        JsonArray quotes = new JsonArray();
        for (int i = 0; i < prices.length; i++) {
            JsonObject quote = new JsonObject();
            // The day is the index appended to a fixed prefix as one digit, so callers pass at
            // most ten prices.
            quote.addProperty("date", "2026-03-1" + i);
            quote.addProperty("price", prices[i]);
            quotes.add(quote);
        }
        series.add("series", quotes);
        // Appends to the server's live list, after the series the data file already holds.
        server.list("priceSeries").add(series);
    }

    /** Opens MainActivity's 行情 tab and waits until its pages are there. */
    private void openTab() throws Exception {
        activity = start(MainActivity.class, null);
        // Confirms the privacy prompt MainActivity shows at start before the tab is tapped.
        confirmPrivacy();
        activity.findViewById(R.id.tv_tab_quotes).performClick();
        // Waits until pending requests are answered so the pages exist when the test reads them.
        idleUntilAnswered();
    }

    /** Shows the page of that title and returns its fragment once its answers have landed. */
    private QuotesFragment2 page(String title) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Matches titles rather than positions, since the pages come from the server's
        // quoteChannels and change with that data.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i).toString())) {
                // Jumps without the scroll animation so the chosen page is selected at once,
                // before the wait.
                pager.setCurrentItem(i, false);
                idleUntilAnswered();
                // The fragment is matched by its name argument because the ViewPager also keeps
                // neighbouring pages alive.
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof QuotesFragment2 && title.equals(f.getArguments().getString("name"))) {
                        return (QuotesFragment2) f;
                    }
                }
            }
        }
        // Reached when no title matches or the matching page's fragment is not among the manager's
        // fragments.
        throw new AssertionError("no page " + title);
    }

    /** The rows a page's list shows, laid out. */
    private static List<View> rows(QuotesFragment2 page) {
        return laidOutRows(page.getView().findViewById(R.id.quotes_data_rcy));
    }

    private static List<String> column(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            // Reads one view's text from every row in row order, so a whole column can be compared
            // with a list in one assertion.
            texts.add(text(row, id));
        }
        return texts;
    }

    /** Taps the type (ll_type) or region (ll_city) selector and the popup's row of that name. */
    private void choose(QuotesFragment2 page, int selector, String name) throws Exception {
        // Opening the selector shows a popup; its rows are searched by text, the first match is
        // tapped, and the filtered answer is awaited.
        page.getView().findViewById(selector).performClick();
        for (TextView row : popupChoices()) {
            if (name.equals(row.getText().toString())) {
                row.performClick();
                idleUntilAnswered();
                return;
            }
        }
        // Fails if the popup has no row of that name, naming the missing choice.
        throw new AssertionError("no choice " + name);
    }

    @Test
    public void openingTheTabListsThePriceTypesAsPages() throws Exception {
        openTab();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        List<String> expected = new ArrayList<>();
        // Expected titles are the channel names in the server's order, followed by the fixed 关注
        // page.
        for (JsonElement e : server.list("quoteChannels")) {
            expected.add(e.getAsJsonObject().get("name").getAsString());
        }
        expected.add("关注");
        assertEquals(expected, titles);
        // The tab strip must have one tab per page, so the strip and the pager agree.
        assertEquals(expected.size(), ((SlidingTabLayout) activity.findViewById(R.id.slidingTabLayout)).getTabCount());
    }

    @Test
    public void aPageListsThePricesOfItsTypeWithTheUsersSubscriptions() throws Exception {
        logIn();
        openTab();
        List<View> rows = rows(page("热轧卷板"));
        // The third row shows its steel name in place of the city, because 9303 has one set and
        // the other two series do not.
        assertEquals(List.of("上海市", "天津市", "沙钢"), column(rows, R.id.address));
        assertEquals(List.of("3720", "3680", "3750"), column(rows, R.id.price));
        // The change is the last quote minus the one before: 3720-3700=+20, 3680-3690=-10 and
        // 3750-3750=0, signed except for zero.
        assertEquals(List.of("+20", "-10", "0"), column(rows, R.id.zhangdie));
        // The date shown is that of each series' second, latest quote.
        assertEquals("2026-03-11", text(rows.get(0), R.id.date));
        // 9301 is subscribed, 9303 is not
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.img_show).getVisibility());
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.img_show).getVisibility());
    }

    @Test
    public void choosingAVarietyOrRegionFiltersThePrices() throws Exception {
        logIn();
        openTab();
        QuotesFragment2 page = page("关注");
        // 关注 lists the subscribed prices 9301, 9302 and 9201 across types, in that order.
        assertEquals(List.of("Q235B", "Q235B", "HRB400E"), column(rows(page), R.id.guige));

        choose(page, R.id.ll_type, "热轧卷板");
        assertEquals("热轧卷板", text(page.getView(), R.id.type_tv));
        // The type filter keeps 9301 and 9302, the two 热轧卷板 subscriptions.
        assertEquals(List.of("上海市", "天津市"), column(rows(page), R.id.address));

        choose(page, R.id.ll_city, "上海市");
        // Adding the region narrows the list to 9301 alone, since 9302 is in 天津市.
        assertEquals(List.of("Q235B"), column(rows(page), R.id.guige));

        choose(page, R.id.ll_type, "全部");
        // Resetting the type to 全部 keeps the region filter: 9301 and 9201 are the two
        // subscriptions in 上海市.
        assertEquals(List.of("Q235B", "HRB400E"), column(rows(page), R.id.guige));
    }

    @Test
    public void aRowOpensQuotesDataActivity() throws Exception {
        logIn();
        openTab();
        // Row 2 of the page is 9303, the unsubscribed price; tapping it opens a dialog whose
        // history item starts the data screen.
        rows(page("热轧卷板")).get(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_history).performClick();

        Intent next = assertStarted(activity, QuotesDataActivity.class);
        assertEquals("9303", next.getStringExtra("pvid"));
        assertEquals(1, next.getIntExtra("isSubscribe", 0));
        // The name passed on is the steel name followed by the spec.
        assertEquals("沙钢SPHC", next.getStringExtra("name"));
    }

    @Test
    public void theBannerShowsWhatTheServerHolds() throws Exception {
        // the first banner of 热轧卷板 is the one for every type
        JsonObject banner = server.list("quoteTabBanners").get(1).getAsJsonObject();
        // Link and desc are set before the tab opens, so the tap below must pass exactly these
        // values on to the web view screen.
        banner.addProperty("click_url", "https://www.shagang.example/spring");
        banner.addProperty("desc", "沙钢春季采购");
        logIn();
        openTab();
        View first = rows(page("热轧卷板")).get(0);
        // The banner sits in the image area of the page's first row.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_image).getVisibility());
        first.findViewById(R.id.ll_img).performClick();

        Intent next = assertStarted(activity, BannerWebViewActivity.class);
        assertEquals("https://www.shagang.example/spring", next.getStringExtra("url"));
        assertEquals("沙钢春季采购", next.getStringExtra("desc"));
    }

    @Test
    public void loggedOutThePageAsksToLogInAndItsButtonOpensLogin() throws Exception {
        openTab();
        // No logIn here, so the page's request is answered as for a guest.
        QuotesFragment2 page = page("废钢");
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_error).getVisibility());
        assertEquals("请先登录账号,", text(page.getView(), R.id.tv_error_msg));
        // the answer logs the app out, and the tab shows the same prompt in place of its pages
        assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_error).getVisibility());
        TextView login = activity.findViewById(R.id.tv_login);
        // The tab's own login button, shown in place of the pages, starts LoginChangeActivity when
        // tapped.
        assertEquals("点击登录", login.getText().toString());
        login.performClick();
        assertStarted(activity, LoginChangeActivity.class);
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        logIn();
        JsonArray subscriptions = server.list("priceSubscriptions");
        while (subscriptions.size() > 0) subscriptions.remove(0);
        openTab();
        List<View> rows = rows(page("关注"));
        // The single row is the empty view, not a price.
        assertEquals(1, rows.size());
        // The message is the first child of the row's first child, so this lookup depends on the
        // empty layout's nesting.
        TextView empty = (TextView) ((ViewGroup) ((ViewGroup) rows.get(0)).getChildAt(0)).getChildAt(0);
        assertEquals("暂无行情数据", empty.getText().toString());
    }

    @Test
    public void aTypeNotBoughtShowsThePurchaseText() throws Exception {
        logIn();
        openTab();
        // 中厚板 is a type the order does not cover, so the page hides its list and shows the
        // purchase text instead.
        QuotesFragment2 page = page("中厚板");
        assertEquals(View.GONE, page.getView().findViewById(R.id.smartRefreshLayout).getVisibility());
        TextView buy = page.getView().findViewById(R.id.tv_buy);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertTrue(buy.getText().toString().startsWith("您好，您暂无权限查看此内容"));
    }

    @Test
    public void closingTheAppStopsThePagesClocks() throws Exception {
        // Snapshot of live threads taken first, so only timers started by this test are collected.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        logIn();
        List<Thread> clocks = new ArrayList<>();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            activity = c.get();
            confirmPrivacy();
            activity.findViewById(R.id.tv_tab_quotes).performClick();
            idleUntilAnswered();
            page("热轧卷板");
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // java.util.Timer names its threads Timer- followed by a number by default, so new
                // threads with that prefix are the pages' clocks.
                if (t.getName().startsWith("Timer-") && !before.contains(t)) clocks.add(t);
            }
            // At least one clock must be found, or the checks after the block would pass with
            // nothing to check.
            assertFalse(clocks.isEmpty());
        }
        // each page's clock (tv_date) ticks on its own thread, which ends with the page
        for (Thread clock : clocks) {
            // Waits up to two seconds per thread once the try block has closed the controller; a
            // clock still running then fails the test.
            clock.join(2000);
            assertFalse(clock.isAlive());
        }
    }
}
