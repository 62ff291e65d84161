/*
 * Checks MainActivity's home tab against the test server: the carousel and advert banners, the
 * column grid, the paged news list, push subscriptions, the notice marquee, hot news and the login
 * gate. Each test seeds server lists, may log in, then calls openHome. openHome starts the
 * activity, confirms the privacy dialog on first start, waits for every answer and lays the window
 * out at 720×1280, so that lists and pagers create their child views. Taps are checked through the
 * next started Intent or the latest toast or dialog, and the controller is closed after each test.
 */
package com.belvelin.sxapp.home;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.confirmPrivacy;
import static com.belvelin.sxapp.TestSupport.heldBack;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static com.belvelin.sxapp.TestSupport.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.BannerWebViewActivity;
import com.belvelin.sxapp.activity.GusetLoveActivity;
import com.belvelin.sxapp.activity.HistoryAndHotActivity;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.MathActivity;
import com.belvelin.sxapp.activity.NewsDetail2Activity;
import com.belvelin.sxapp.activity.NewsMoreActivity;
import com.belvelin.sxapp.activity.QuotesAddActivity;
import com.belvelin.sxapp.activity.QuotesCountActivity;
import com.belvelin.sxapp.activity.QuotesPushActivity;
import com.belvelin.sxapp.activity.TypeNewsActivity;
import com.belvelin.sxapp.activity.TypeNewsGCTJActivity;
import com.belvelin.sxapp.adapter.grid.MyGridViewAdapter;
import com.belvelin.sxapp.bean.ReBannerBean;
import com.belvelin.sxapp.fragment.HomeFragment;
import com.belvelin.sxapp.util.D;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/** 首页 tab (HomeFragment) as MainActivity shows it first. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {
    /** 李四 in data.json. */
    private static final String PHONE = "13900000002";
    /**
     * Fixed window size for measure and layout; lists and grids only create the child views that
     * fit, so child-count assertions depend on it.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    /**
     * Set by openHome and closed in closeHome.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View home;

    @After
    public void closeHome() {
        // Null when a test never opened the home page.
        if (controller != null) controller.close();
    }

    /** A news item of the server, the newest and pinned unless the date says otherwise. */
    private JsonObject news(String id, String title, String steelid, int views, String datetime) {
        // The item is appended to the server's news list, so later answers include it; a 2099
        // datetime makes it the newest. steelName stays blank when no steelid is given.
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("steelid", steelid);
        item.addProperty("steelName", steelid.isEmpty() ? "" : "唐山北方钢铁");
        // The same t0id is what the "钢厂调价" column is expected to pass as search_type.
        item.addProperty("t0id", "999926163357126490");
        item.addProperty("views", views);
        item.addProperty("top", 1);
        item.addProperty("datetime", datetime);
        server.list("news").add(item);
        return item;
    }

    /** Starts MainActivity for the first time (its privacy dialog confirmed), whose first tab is the home page, and waits for its answers. */
    private void openHome() throws Exception {
        openHome(true);
    }

    private void openHome(boolean firstStart) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Only the first start asks for privacy consent; a second openHome in the same test passes
        // false.
        if (firstStart) confirmPrivacy();
        activity = controller.get();
        waitForAnswers();
        // Keeps the HomeFragment's view; if none was added, home stays null and the assertion
        // below throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        assertTrue(home.isShown());
    }

    /** Idles until the answers have landed, then lays the screen out. */
    private void waitForAnswers() throws Exception {
        // Layout must come after the answers, because rows they add become child views only on
        // measure and layout.
        idleUntilAnswered();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
    }

    /** The tapped row opened the detail of this news item and mill. */
    private void assertOpensDetail(String nid, String steelId) {
        // assertStarted's returned Intent is the one the row tap started, and its extras name the
        // news item and the mill.
        Intent detail = assertStarted(activity, NewsDetail2Activity.class);
        assertEquals(nid, detail.getStringExtra("nid"));
        assertEquals(steelId, detail.getStringExtra("steelId"));
    }

    private Intent next() {
        // Each call takes one started intent off the queue; null means nothing was started since
        // the last read.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The banners the carousel holds, by id. */
    private static List<Integer> bannerIds(Banner banner) {
        List<Integer> ids = new ArrayList<>();
        // getRealCount counts only the banners themselves, so the ids match the server's list one
        // to one.
        for (int i = 0; i < banner.getAdapter().getRealCount(); i++) {
            ids.add(((ReBannerBean.Banners) banner.getAdapter().getData(i)).id);
        }
        return ids;
    }

    /** Shows the banner at index and taps it. */
    private void tapBanner(Banner banner, int index) throws Exception {
        // Positions run one ahead of real indexes in the looping carousel: real index 1 is item 2.
        banner.setCurrentItem(index + 1, false);
        // Lays out again so the page at the new position exists as a view.
        waitForAnswers();
        // The ViewPager2's first child is its RecyclerView, whose layout manager finds the view at
        // the current item.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.getLayoutManager().findViewByPosition(banner.getCurrentItem()).performClick();
    }

    /** Shows the grid page that holds the column of that name and taps the column. */
    private void tapColumn(String name) throws Exception {
        ViewPager pager = home.findViewById(R.id.viewPager2);
        // Walks the pages in order and taps the first label that matches; if no page has it, the
        // AssertionError below is thrown.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            waitForAnswers();
            GridView grid = grid(pager, page);
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.icon_tv)).getText().toString())) {
                    // performItemClick runs the grid's item listener just as a tap would.
                    grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                    return;
                }
            }
        }
        throw new AssertionError("no column " + name);
    }

    /**
     * Pager children are not kept in page order, so a grid is recognised by its adapter: item ids
     * start at page × 10, for example 10 on page 1, i.e. ten columns per page.
     */
    private static GridView grid(ViewPager pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            if (((MyGridViewAdapter) grid.getAdapter()).getItemId(0) == page * 10L) {
                return grid;
            }
        }
        throw new AssertionError("no grid page " + page);
    }

    @Test
    public void theCarouselAndTheAdvertsShowTheServersBannersAndOpenThem() throws Exception {
        openHome();
        Banner carousel = home.findViewById(R.id.home_banner);
        // The carousel holds the server's three banners in their order.
        assertEquals(List.of(1, 2, 3), bannerIds(carousel));
        // the seed's image addresses are the stand-in's own, and it serves the image
        try (InputStream image = new URL(((ReBannerBean.Banners) carousel.getAdapter().getData(0)).url).openStream()) {
            // The first four bytes show that the banner's URL served PNG image data.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(image.readAllBytes(), 4));
        }
        tapBanner(carousel, 1);
        Intent page = assertStarted(activity, BannerWebViewActivity.class);
        // Index 1 of ids [1, 2, 3] is banner 2, passed as the id extra.
        assertEquals("2", page.getStringExtra("id"));
        // the third has no link
        tapBanner(carousel, 2);
        assertEquals("当前轮播图未生成有效链接,敬请期待", ShadowToast.getTextOfLatestToast());
        // A banner without a link shows the toast and starts nothing.
        assertNull(next());

        // the adverts: the banners tagged home, by sort, without the one whose endDate has passed
        Banner adverts = home.findViewById(R.id.gg_banner);
        assertEquals(View.VISIBLE, adverts.getVisibility());
        assertEquals(List.of(5001, 5002), bannerIds(adverts));
        tapBanner(adverts, 0);
        assertEquals("5001", next().getStringExtra("id"));
    }

    @Test
    public void theColumnGridListsTheServersColumnsAndOpensThem() throws Exception {
        JsonObject web = new JsonObject();
        web.addProperty("id", "999900000000000001");
        web.addProperty("name", "行业报告");
        web.addProperty("state", 1);
        web.addProperty("weburl", "www.report.example/list");
        server.list("types").add(web);
        // The token is kept to build the URL expected from the web column.
        String token = logIn(PHONE).get("req_token").getAsString();
        openHome();
        ViewPager pager = home.findViewById(R.id.viewPager2);
        List<String> names = new ArrayList<>();
        // Shows each page in turn so its grid is laid out before its labels are read.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            waitForAnswers();
            GridView grid = grid(pager, page);
            for (int i = 0; i < grid.getChildCount(); i++) {
                names.add(((TextView) grid.getChildAt(i).findViewById(R.id.icon_tv)).getText().toString());
            }
        }
        List<String> columns = new ArrayList<>();
        for (JsonElement e : server.list("types")) {
            columns.add(e.getAsJsonObject().get("name").getAsString());
        }
        // The grid lists every server column, in the server's order, the added one included.
        assertEquals(columns, names);
        // The indicator row holds two children for the seeded columns plus the added one.
        assertEquals(2, ((android.view.ViewGroup) home.findViewById(R.id.points)).getChildCount());

        tapColumn("物资处理");
        Intent column = assertStarted(activity, TypeNewsActivity.class);
        // An ordinary column passes its id "1000000" as search_type and its name as search_name.
        assertEquals("1000000", column.getStringExtra("search_type"));
        assertEquals("物资处理", column.getStringExtra("search_name"));
        tapColumn("钢厂调价");
        // The "钢厂调价" column opens its own screen and passes the t0id seeded in news().
        column = assertStarted(activity, TypeNewsGCTJActivity.class);
        assertEquals("999926163357126490", column.getStringExtra("search_type"));
        // a column of the web opens its page with the user's token
        tapColumn("行业报告");
        column = assertStarted(activity, BannerWebViewActivity.class);
        assertEquals("https://www.report.example/list?token=" + token, column.getStringExtra("url"));
    }

    @Test
    public void theLatestNewsAreListedAndScrollingToTheEndLoadsTheNextPage() throws Exception {
        // Dated 2099, this item sorts before every seeded one and heads the list.
        news("9001", "唐山北方钢铁重废再涨 30 元/吨", "4001", 0, "2099-01-01 08:00:00");
        openHome();
        RecyclerView list = home.findViewById(R.id.home_recyclerView_news);
        List<String> titles = rows(list, R.id.title_news);
        // The first page holds 20 rows.
        assertEquals(20, titles.size());
        assertEquals("唐山北方钢铁重废再涨 30 元/吨", titles.get(0));

        android.widget.ScrollView scroll = home.findViewById(R.id.autoLoadScrollView);
        // Scrolling to the content's measured height minus the view's height reaches the very
        // bottom, which triggers loading the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getHeight());
        waitForAnswers();
        // the news header stays pinned on top, and the next page follows the first
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_news_top).getVisibility());
        titles = rows(list, R.id.title_news);
        // After the second page every news item the server holds is listed.
        assertEquals(server.list("news").size(), titles.size());
        assertEquals("唐山北方钢铁重废再涨 30 元/吨", titles.get(0));

        // The first row is the added item, so its tap carries nid "9001" and steelId "4001".
        list.getChildAt(0).performClick();
        assertOpensDetail("9001", "4001");
    }

    @Test
    public void aNewsRowsPushSubscriptionIsKeptByTheServer() throws Exception {
        news("9001", "唐山北方钢铁重废再涨 30 元/吨", "4001", 0, "2099-01-01 08:00:00");
        logIn(PHONE);
        openHome();
        RecyclerView list = home.findViewById(R.id.home_recyclerView_news);
        // A logged-in user sees "推送订阅" on a row that has a mill.
        TextView push = list.getChildAt(0).findViewById(R.id.steel_dy);
        assertEquals("推送订阅", push.getText().toString());
        push.performClick();
        // The tap asks in a dialog first; confirming sends the subscription.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitForAnswers();
        assertEquals("取消订阅", ((TextView) list.getChildAt(0).findViewById(R.id.steel_dy)).getText().toString());
        boolean kept = false;
        // Any subscription row of user "2", the logged-in user, for mill "4001" counts as kept.
        for (JsonElement e : server.list("steelSubscriptions")) {
            JsonObject s = e.getAsJsonObject();
            kept |= "2".equals(s.get("uid").getAsString()) && "4001".equals(s.get("steelid").getAsString());
        }
        assertTrue(kept);
    }

    @Test
    public void theMarqueeShowsTheNewestNoticeUnlessItIsWithdrawn() throws Exception {
        openHome();
        MarqueeView marquee = home.findViewById(R.id.marTv);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        // The newest notice's message is shown.
        assertEquals("钢厂调价栏目已开通个性推送：在资讯列表点「推送订阅」，只接收您关注钢厂的调价通知。", marquee.getText().toString());
        // Closed so the second openHome starts a fresh activity; closeHome then closes that one.
        controller.close();

        // A newer notice with value "0" is withdrawn, and the marquee hides instead of showing the
        // older notice.
        JsonObject withdrawn = new JsonObject();
        withdrawn.addProperty("id", "3");
        withdrawn.addProperty("value", "0");
        withdrawn.addProperty("message", "系统维护通知");
        withdrawn.addProperty("time", "2026-03-25 08:00:00");
        server.list("notices").add(withdrawn);
        // false because the privacy dialog was already confirmed earlier in this test.
        openHome(false);
        assertEquals(View.GONE, home.findViewById(R.id.marTv).getVisibility());
    }

    @Test
    public void theHotNewsAreTheMostReadAndOpenTheirNews() throws Exception {
        news("9002", "邯郸永年钢铁中废收购价上调 60 元/吨", "4004", 0, "2026-03-24 09:00:00");
        // A thousand type "2" records for news 9002 make it the most read, so it heads the hot
        // news despite its older date.
        for (int i = 0; i < 1000; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("newsid", "9002");
            record.addProperty("type", "2");
            server.list("callRecords").add(record);
        }
        logIn(PHONE);
        openHome();
        // The hot news block shows only for a logged-in user.
        assertEquals(View.VISIBLE, home.findViewById(R.id.hot_ll).getVisibility());
        RecyclerView hot = home.findViewById(R.id.tv_scroll);
        assertEquals("邯郸永年钢铁中废收购价上调 60 元/吨", rows(hot, R.id.tv_content).get(0));
        hot.getChildAt(0).performClick();
        assertOpensDetail("9002", "4004");
    }

    @Test
    public void everyOtherEntryOpensItsScreen() throws Exception {
        logIn(PHONE);
        openHome();
        // Each tap is checked before the next, since assertStarted takes the started intents in
        // order.
        home.findViewById(R.id.tv_search).performClick();
        assertStarted(activity, HistoryAndHotActivity.class);
        home.findViewById(R.id.news_more).performClick();
        assertStarted(activity, NewsMoreActivity.class);
        home.findViewById(R.id.money).performClick();
        assertStarted(activity, QuotesAddActivity.class);
        home.findViewById(R.id.money_top).performClick();
        assertStarted(activity, QuotesAddActivity.class);
        home.findViewById(R.id.tv_push).performClick();
        assertStarted(activity, QuotesPushActivity.class);
        tapColumn("推荐内容");
        assertStarted(activity, GusetLoveActivity.class);
        tapColumn("计算器");
        assertStarted(activity, MathActivity.class);
        tapColumn("废钢基地");
        // "废钢基地" is checked by its t0id extra, not by its screen class.
        assertEquals("999959916673852410", next().getStringExtra("t0id"));
        tapColumn("企业报价统计");
        assertStarted(activity, QuotesCountActivity.class);
        tapColumn("企业报价发布");
        assertStarted(activity, QuotesPushActivity.class);
    }

    @Test
    public void loggedOutTheQuoteStatisticsOfferTheLoginAndNoHotNewsShow() throws Exception {
        openHome();
        assertEquals(View.GONE, home.findViewById(R.id.hot_ll).getVisibility());
        tapColumn("企业报价统计");
        // Logged out, the statistics column starts nothing; instead it asks for login in a dialog
        // whose confirm opens LoginChangeActivity.
        assertNull(next());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals("登录后，可查看信息，请登录", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertStarted(activity, LoginChangeActivity.class);
    }

    @Test
    public void refreshingAfterLoggingOutEmptiesTheHotNewsWithoutBindingARow() throws Exception {
        logIn(PHONE);
        openHome();
        RecyclerView hot = home.findViewById(R.id.tv_scroll);
        assertTrue(hot.getChildCount() > 0);
        // Clearing req_token logs out without restarting, so the refresh runs while the hot list
        // is still filled.
        D.getInstance(RuntimeEnvironment.getApplication()).putString("req_token", "");
        ((SmartRefreshLayout) home.findViewById(R.id.refresh_layout)).autoRefresh();
        waitForAnswers();
        assertEquals(View.GONE, home.findViewById(R.id.hot_ll).getVisibility());
        // the emptied list must bind no row, even when laid out (an endless count would wrap by 0)
        hot.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // A non-zero height forces the adapter to bind rows if it reports any.
        hot.layout(0, 0, WIDTH, 100);
        // Zero children means the emptied adapter reports a count of 0.
        assertEquals(0, hot.getChildCount());
    }

    @Test
    public void noColumnsLeaveTheGridEmptyAndTheHomePageRunning() throws Exception {
        // Empties the server's column list in place, so the answer carries no columns.
        server.list("types").asList().clear();
        openHome();
        // the grid's pager turns its page two seconds in, and every six seconds after
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ViewPager pager = home.findViewById(R.id.viewPager2);
        // With no pages, the auto-turn timers have run and the home page is still shown.
        assertEquals(0, pager.getAdapter().getCount());
        assertTrue(home.isShown());
    }

    @Test
    public void leavingBeforeTheAdvertsAnswerDropsTheAnswer() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // The adverts' route holds back its answer until release counts down.
        server.on("sxapp/columnbanner", heldBack(release, () -> StubServer.ok(new JsonArray())));
        // Leaving the try block closes and destroys the activity before the answer is released.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            confirmPrivacy();
        }
        // the answer comes after the home page has gone: it is not shown, and nothing crashes
        release.countDown();
        // The test passes if idling through the late answer throws nothing.
        idleUntilAnswered();
    }
}
