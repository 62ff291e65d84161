/*
 * Exercises the two mill detail pages through the JavaScript bridge that NewsDetail2Activity
 * registers on its WebView as imagelistener. The test calls its methods directly instead of
 * running the page's script. The first test follows the consignee application from the page to
 * JHAddActivity, then checks what the server stores and that a repeat is refused. The second taps
 * a masked phone number and checks that the dialog follows the user state the server holds. detail
 * and page come from DetailPagesTest: detail builds the opening intent and page reads the fragment
 * the activity chose.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.dialogText;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.news.DetailPagesTest.detail;
import static com.belvelin.sxapp.news.DetailPagesTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.JHAddActivity;
import com.belvelin.sxapp.activity.NewsDetail2Activity;
import com.belvelin.sxapp.fragment.news.GangChangJHFragment;
import com.belvelin.sxapp.fragment.news.GangChangTJFragment;
import com.belvelin.sxapp.other.MyJavaScriptInterface2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The steel mills' pages: 钢厂接货 (GangChangJHFragment → JHAddActivity) and 钢厂推荐 (GangChangTJFragment, its VIP check). */
@RunWith(RobolectricTestRunner.class)
public class DetailMillPagesTest extends ServerTest {
    /** 张三 in data.json. */
    private static final String PHONE = "13800000001";

    /** Opens the item as a list does, with the mill's id, and waits for its text; returns the page's JS bridge. */
    private MyJavaScriptInterface2 open(String nid, String steelId, Class<?> pageClass) throws Exception {
        // detail builds the intent with nid and steelId, and the fragment class the activity
        // picked is checked before the bridge is used.
        NewsDetail2Activity activity = start(NewsDetail2Activity.class, detail(nid, steelId));
        assertTrue(pageClass.isInstance(page(activity)));
        // getJavascriptInterface returns the object added under that name, cast to the bridge type
        // both pages share.
        return (MyJavaScriptInterface2) shadowOf((WebView) activity.findViewById(R.id.course_content)).getJavascriptInterface("imagelistener");
    }

    @Test
    public void applyingAsTheMillsConsigneeIsKeptByTheServer() throws Exception {
        logIn(PHONE, "1001");
        // the article's button (callAndroid → imagelistener.startPage) opens the application for this mill
        MyJavaScriptInterface2 page = open("2007", "4001", GangChangJHFragment.class);
        page.startPage();
        // The started intent is read from the application's shadow, where it was recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JHAddActivity.class.getName(), next.getComponent().getClassName());

        JHAddActivity activity = start(JHAddActivity.class, next);
        // The phone field is filled in from the logged-in user.
        assertEquals(PHONE, ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_code)).setText("唐山北方钢铁");
        activity.findViewById(R.id.btn_register).performClick();
        assertTrue(idleUntil(() -> dialogText(R.id.tv_msg).equals("您好，我们专属客服会尽快与您电话联系，请保持电话畅通！"), 5000));
        assertEquals(1, server.list("consigneeApplies").size());
        JsonObject apply = server.list("consigneeApplies").get(0).getAsJsonObject();
        assertEquals(PHONE, apply.get("consignee").getAsString());
        assertEquals("4001", apply.get("steelid").getAsString());
        assertEquals("唐山北方钢铁", apply.get("steelname").getAsString());

        // the same phone for the same mill is refused
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.btn_register).performClick();
        assertTrue(idleUntil(() -> "您已提交过申请，请耐心等待客服联系".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The count is still one, so the refusal stored nothing.
        assertEquals(1, server.list("consigneeApplies").size());
    }

    @Test
    public void theRecommendedConsigneesNumberFollowsTheServersVipState() throws Exception {
        // logIn returns the server's user object, which is changed in place further down.
        JsonObject user = logIn(PHONE, "1001");
        MyJavaScriptInterface2 page = open("2008", "4008", GangChangTJFragment.class);
        // an ordinary member sees the number masked; tapping it asks the server for the VIP state
        page.callPhone("138*******");
        assertTrue(idleUntil(() -> dialogText(R.id.tv_msg).equals("您好，加入正式会员后可以联系接货人！"), 5000));
        assertEquals("我要报价", dialogText(R.id.btn_quote));
        // The dialog is dismissed so the next dialogText reads the new dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // once the server holds a member state, the tap offers the full number
        user.addProperty("state", "1000");
        // The looper is idled so the earlier tap's work settles, since each tap asks the server
        // for the state again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.callPhone("138*******");
        // The dialog now shows the full number instead of the member notice.
        assertTrue(idleUntil(() -> dialogText(R.id.call_phone_num).equals("13812340002"), 5000));
    }
}
