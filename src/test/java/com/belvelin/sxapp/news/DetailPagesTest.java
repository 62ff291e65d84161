/*
 * Drives the news detail screens in Robolectric against the test server. Each test logs in with a
 * chosen code, or not at all, and starts NewsDetail2Activity with an intent from detail. It then
 * waits through page until both the column's fragment and the WebView's loaded HTML are present.
 * After acting on the page it checks the server's lists (newsCollects, callRecords, news,
 * newsLocks) or the dialogs and toasts shown. NewsDetailActivity is opened through fromPush with a
 * JMessageExtra payload and waits for its adverts list instead. shownHtml and collected only read
 * results, so they mean something only after page or an idleUntil has let the loading finish.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.dialogText;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.NewsDetail2Activity;
import com.belvelin.sxapp.activity.NewsDetailActivity;
import com.belvelin.sxapp.bean.NewsGgBean;
import com.belvelin.sxapp.fragment.news.OtherFragment;
import com.belvelin.sxapp.fragment.news.WuZiChuLiFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 资讯详情: NewsDetail2Activity with its column pages, and NewsDetailActivity, on the items of data-news-detail.json. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest extends ServerTest {
    /**
     * 张三 in data.json. He has no priceEndDate, so logged in with a member code (1000) he is a
     * member, with an ordinary one (1001) not.
     */
    private static final String PHONE = "13800000001";

    /**
     * The intent the lists open an item with (NewsDetailActivity.startActivity(context, nid, steelId)
     * opens NewsDetail2Activity); no steelId when it is null.
     */
    static Intent detail(String nid, String steelId) {
        // Only nid is always set; steelId is added only when given, so open() exercises the path
        // without a mill.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetail2Activity.class);
        intent.putExtra("nid", nid);
        if (steelId != null) {
            intent.putExtra("steelId", steelId);
        }
        return intent;
    }

    /** Opens an item as the lists do, without a mill. */
    private NewsDetail2Activity open(String nid) {
        return start(NewsDetail2Activity.class, detail(nid, null));
    }

    /** The column's page the detail shows, once it is there and the item's text has loaded. */
    static Fragment page(NewsDetail2Activity activity) throws InterruptedException {
        // The three checks run in this order on purpose: the fragment can be attached before
        // course_content exists, and the WebView can exist before the item's HTML arrives. The &&
        // short-circuit keeps shadowOf from being called on a missing view. The assertion fails if
        // all three do not hold within idleUntil's 5000 limit.
        assertTrue(idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment) != null
                && activity.findViewById(R.id.course_content) != null
                && shadowOf((WebView) activity.findViewById(R.id.course_content)).getLastLoadDataWithBaseURL() != null, 5000));
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
    }

    /** Opens NewsDetailActivity as a push does, with this payload, once its adverts are there. */
    private NewsDetailActivity fromPush(String payload) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("JMessageExtra", payload);
        NewsDetailActivity activity = start(NewsDetailActivity.class, intent);
        RecyclerView adverts = activity.findViewById(R.id.rcy_gg);
        // The cast takes the adverts adapter to be a BaseQuickAdapter. At least one row means the
        // advert data has been set, which the push test then reads row by row.
        assertTrue(idleUntil(() -> ((BaseQuickAdapter<?, ?>) adverts.getAdapter()).getData().size() > 0, 5000));
        return activity;
    }

    private static String shownHtml(android.app.Activity activity) {
        // getLastLoadDataWithBaseURL is null until HTML has loaded, and .data on it would then
        // throw, so callers wait with page or idleUntil first.
        return shadowOf((WebView) activity.findViewById(R.id.course_content)).getLastLoadDataWithBaseURL().data;
    }

    private boolean collected(String uid, String nid) {
        // Both uid and nid must match as strings. A record by another user for the same news, or
        // by this user for other news, does not count, and an empty list gives false.
        for (JsonElement e : server.list("newsCollects")) {
            JsonObject c = e.getAsJsonObject();
            if (uid.equals(c.get("uid").getAsString()) && nid.equals(c.get("nid").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void anArticlesTextShowsFromTheServerOnItsColumnsPage() throws Exception {
        // Code 1001 gives the non-member login. Item 2001 must still show its text, with the
        // second error view hidden.
        logIn(PHONE, "1001");
        NewsDetail2Activity activity = open("2001");
        assertTrue(page(activity) instanceof OtherFragment);
        assertTrue(shownHtml(activity).contains("唐山、邯郸主流钢厂重废到厂含税价维持在 2860-2910 元/吨"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_error2).getVisibility());

        // a goods source (物资处理) opens its own page, with the lock and the masked contact
        NewsDetail2Activity goods = open("2004");
        // Item 2004 is a goods source, so the page chosen is WuZiChuLiFragment rather than
        // OtherFragment. Its HTML carries the masked contact and its lock icon is visible.
        assertTrue(page(goods) instanceof WuZiChuLiFragment);
        assertTrue(shownHtml(goods).contains("139****678"));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.img_suoding).getVisibility());
    }

    @Test
    public void collectingAndUncollectingChangeTheServersState() throws Exception {
        // logIn returns the user's JSON, and its id is the uid the server writes into
        // newsCollects.
        String uid = logIn(PHONE, "1001").get("id").getAsString();
        NewsDetail2Activity activity = open("2001");
        page(activity);
        assertEquals("收藏", text(activity, R.id.tv_shoucang));

        // The collect button is found in the fragment's own view, while the label tv_shoucang is
        // read from the activity.
        page(activity).getView().findViewById(R.id.img_shoucang).performClick();
        // The server state is awaited first, then the confirmation dialog. After collecting, the
        // label is emptied rather than given another word.
        assertTrue(idleUntil(() -> collected(uid, "2001"), 5000));
        assertTrue(idleUntil(() -> dialogText(R.id.tv_msg).equals("您好，收藏的内容可以在个人中心【我的收藏】中查看。"), 5000));
        assertEquals("", text(activity, R.id.tv_shoucang));
        // Dismissed so that this dialog does not answer the later dialogText check for the
        // uncollect message.
        ShadowDialog.getLatestDialog().dismiss();

        // the state comes back with the article, and a second tap takes it away again
        NewsDetail2Activity again = open("2001");
        // Opening the same item again must show the collected state, an empty label, which comes
        // from the server and not from the first activity.
        page(again);
        assertEquals("", text(again, R.id.tv_shoucang));
        page(again).getView().findViewById(R.id.img_shoucang).performClick();
        assertTrue(idleUntil(() -> dialogText(R.id.tv_msg).equals("您好，您已取消收藏此内容。"), 5000));
        // The collect record must be gone from newsCollects, and the label back to its uncollected
        // text.
        assertFalse(collected(uid, "2001"));
        assertEquals("收藏", text(again, R.id.tv_shoucang));
    }

    @Test
    public void aGoodsSourcesContactIsShownAfterTheServersViewCheck() throws Exception {
        String uid = logIn(PHONE, "1001").get("id").getAsString();
        NewsDetail2Activity activity = open("2004");
        View page = page(activity).getView();
        page.findViewById(R.id.ll_call_phone).performClick();
        // No contacts have been viewed yet, so the non-member prompt offers 3 remaining free
        // views.
        assertTrue(idleUntil(() -> dialogText(R.id.tv_msg).equals("非会员可免费查看3条联系方式，您还可查看3条，是否继续查看？"), 5000));
        // Confirming sends the view request; the full number appears only in the dialog that
        // follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> dialogText(R.id.call_phone_num).equals("13912345678"), 5000));
        // The single call record holds this user's id, the news id and type 2, all compared as
        // strings.
        JsonObject record = server.list("callRecords").get(0).getAsJsonObject();
        assertEquals(Arrays.asList(uid, "2004", "2"), Arrays.asList(record.get("userId").getAsString(),
                record.get("newsid").getAsString(), record.get("type").getAsString()));

        // with three contacts seen, the next one offers the service number instead
        for (String nid : new String[]{"2006", "2007"}) {
            // Two copies of that record with other news ids make three seen contacts for the user,
            // reaching the free limit without opening more pages. deepCopy leaves the first record
            // as it is.
            JsonObject seen = record.deepCopy();
            seen.addProperty("newsid", nid);
            server.list("callRecords").add(seen);
        }
        NewsDetail2Activity other = open("2005");
        View otherPage = page(other).getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        otherPage.findViewById(R.id.ll_call_phone).performClick();
        assertTrue(idleUntil(() -> dialogText(R.id.tv_msg).equals("免费查看次数已用完，开通会员请联系客服：4000000000"), 5000));
        // Still three records: the over-limit tap only shows the service dialog and adds no
        // record.
        assertEquals(3, server.list("callRecords").size());
    }

    @Test
    public void aMemberLocksOneGoodsSourceAMonth() throws Exception {
        // Code 1000 logs the same user in as a member, which locking needs.
        String uid = logIn(PHONE, "1000").get("id").getAsString();
        NewsDetail2Activity activity = open("2004");
        page(activity);
        activity.findViewById(R.id.img_suoding).performClick();
        // Asserted straight after the tap, so this confirmation must appear without waiting for
        // the server.
        assertEquals("尊敬的会员，您好，本月您只可锁定1条资源，如果已谈成，请点击确定。", dialogText(R.id.tv_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> "锁定成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The lock is written onto the news item itself as lockedBy. The stream finds item 2004,
        // and get() throws if it is missing.
        assertEquals(uid, server.list("news").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(n -> "2004".equals(n.get("id").getAsString())).findFirst().get().get("lockedBy").getAsString());

        // the month's lock is used: another source cannot be locked
        NewsDetail2Activity other = open("2005");
        page(other);
        other.findViewById(R.id.img_suoding).performClick();
        // The confirmation is accepted again. The refusal that follows comes after it, and
        // newsLocks keeps only the first lock.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> dialogText(R.id.tv_msg).equals("尊敬会员您好，本月1条锁定货源权限已使用，请下月再尝试锁定货源!"), 5000));
        assertEquals(1, server.list("newsLocks").size());
    }

    @Test
    public void theAdvertsShowUnderTheArticleOpenedFromAPush() throws Exception {
        logIn(PHONE, "1001");
        // a push carries the item's id in n_extras (NotificationBean.value)
        NewsDetailActivity activity = fromPush("{\"n_extras\":\"{\\\"value\\\":\\\"2001\\\"}\"}");
        RecyclerView adverts = activity.findViewById(R.id.rcy_gg);
        List<String> shown = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) adverts.getAdapter()).getData()) {
            // Each adapter item is cast to NewsDetailGgBean, and only its desc is compared.
            shown.add(((NewsGgBean.NewsDetailGgBean) o).desc);
        }
        // by the server's sort, the ended one left out, three at most
        assertEquals(Arrays.asList("废钢行情会员 开通即享联系方式", "沙钢废钢长期收购 现款结算", "破碎线整线方案"), shown);
        // fromPush waited only for the adverts. The article body arrives on its own, so it needs a
        // separate wait.
        assertTrue(idleUntil(() -> shadowOf((WebView) activity.findViewById(R.id.course_content)).getLastLoadDataWithBaseURL() != null, 5000));
        assertTrue(shownHtml(activity).contains("钢厂库存天数小幅回升至 12 天"));
    }

    @Test
    public void loggedOutTheArticleAsksForALoginAndLocksShowTheNoPermissionView() throws Exception {
        // No logIn before this, so the detail opens logged out.
        NewsDetail2Activity activity = open("2002");
        assertTrue(idleUntil(() -> activity.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
        assertEquals("您还未登录,", text(activity, R.id.tv_error_msg));
        // The fragment container stays hidden while the error view shows.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_fragment).getVisibility());
        activity.findViewById(R.id.tv_login).performClick();
        // The login link must start LoginChangeActivity.
        assertStarted(activity, LoginChangeActivity.class);

        // a members-only article: the no-permission view with the service number, until the user is a member
        logIn(PHONE, "1001");
        NewsDetail2Activity locked = open("2003");
        assertTrue(idleUntil(() -> locked.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
        // For the non-member on members-only item 2003, tv_login holds the service number in place
        // of the login text.
        assertEquals("您未开通权限，请联系，", text(locked, R.id.tv_error_msg));
        assertEquals("4000000000", text(locked, R.id.tv_login));
        locked.findViewById(R.id.tv_login).performClick();
        // Tapping it opens a call dialog for that number rather than starting the login screen.
        assertEquals("客服电话:4000000000", dialogText(R.id.call_phone_num));

        // Logging in again with the member code turns the same item into a readable page.
        logIn(PHONE, "1000");
        NewsDetail2Activity member = open("2003");
        page(member);
        assertTrue(shownHtml(member).contains("预计重废到厂价运行区间 2800-2950 元/吨"));
    }

    @Test
    public void aPushWithoutItsExtrasStillOpensBothDetailScreens() throws Exception {
        logIn(PHONE, "1001");
        // a push whose payload carries no n_extras: the screens still open and ask for their data
        String payload = "{\"n_content\":\"废钢价格更新\"}";
        // fromPush still waits for adverts, so the adverts load even when the payload has no item
        // id.
        fromPush(payload);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetail2Activity.class).putExtra("JMessageExtra", payload);
        // NewsDetail2Activity gets the same JMessageExtra and no nid extra.
        NewsDetail2Activity detail2 = start(NewsDetail2Activity.class, intent);
        // with no id the server finds no item: the error view, not a crash
        assertTrue(idleUntil(() -> detail2.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
    }
}
