/*
 * Drives publishing from MainActivity's 发布 tab: the sell and buy forms in SellAndBuyActivity, the
 * 我的发布 list in PublishRecordActivity, and what a logged-out user meets. startNext catches each
 * screen the app starts and restarts it with the app's own intent, so the flow follows the clicks
 * a user makes. The stub's publications and publishImages lists receive sent entries and feed the
 * list screen. The seed holds two publications, one of them the logged-in user's.
 */
package com.belvelin.sxapp.publish;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.confirmPrivacy;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.laidOutRows;
import static com.belvelin.sxapp.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.PublishRecordActivity;
import com.belvelin.sxapp.activity.SellAndBuyActivity;
import com.belvelin.sxapp.adapter.ImageShowAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** 发布 tab (PublishFragment), 我要出售/我要求购 (SellAndBuyActivity) and 我的发布 (PublishRecordActivity). */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends ServerTest {
    /** 李四 in data.json, who has one approved publication in the seed. */
    private static final String PHONE = "13900000002";

    /**
     * A fresh folder per test holds the picked image file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** MainActivity showing its 发布 tab. */
    private MainActivity publishTab() {
        MainActivity main = start(MainActivity.class, null);
        confirmPrivacy();
        main.findViewById(R.id.tv_tab_publish).performClick();
        return main;
    }

    /** Starts, with the intent the app gave it, the next activity the screen started, which must be of this type. */
    private <A extends Activity> A startNext(Class<A> type, Activity from) {
        // assertStarted checks the next started activity is of this type and returns its intent,
        // so the intent's extras reach the new activity.
        return start(type, assertStarted(from, type));
    }

    @Test
    public void sellEntryGoesUpWithItsPickedImage() throws Exception {
        logIn(PHONE);
        MainActivity main = publishTab();
        main.findViewById(R.id.sell).performClick();
        SellAndBuyActivity sell = startNext(SellAndBuyActivity.class, main);
        assertEquals("我要出售", text(sell, R.id.tv_main_title));
        // The phone field is prefilled with the logged-in user's number.
        assertEquals(PHONE, ((EditText) sell.findViewById(R.id.et_phone)).getText().toString());

        // the grid's only cell adds images: it opens the picker, whose choice comes back as the result
        RecyclerView grid = sell.findViewById(R.id.image_rcy);
        // the picker ignores a tap within 600 ms of the clock's start, as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At first the grid's single cell, at index 0, is the add cell.
        laidOutRows(grid).get(0).performClick();
        // The picker is an activity; instead of running it, the test fakes its result below with
        // receiveResult.
        Intent picker = shadowOf(sell).getNextStartedActivity();
        // Arbitrary bytes for the picked file; all the test needs is to get them back unchanged
        // from the server.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, (byte) 0xff, (byte) 0xfe, 7};
        File file = folder.newFile("scrap.png");
        Files.write(file.toPath(), png);
        LocalMedia picked = new LocalMedia();
        picked.setPath(file.getAbsolutePath());
        picked.setMimeType("image/png");
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(picked);
        // putIntentResult packs the list into result extras as the picker does, so
        // SellAndBuyActivity receives one chosen image.
        shadowOf(sell).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        List<View> cells = laidOutRows(grid);
        // After the pick the image takes the first cell and the add cell moves to the end.
        assertEquals(2, cells.size());
        assertEquals(View.VISIBLE, cells.get(0).findViewById(R.id.iv_img).getVisibility());
        assertEquals(View.VISIBLE, cells.get(1).findViewById(R.id.tv_add).getVisibility());

        ((EditText) sell.findViewById(R.id.et_title)).setText("出售冲压料 30 吨");
        ((EditText) sell.findViewById(R.id.et_type)).setText("南京现货，含税价 2650 元/吨");
        sell.findViewById(R.id.btn_buyOrSell).performClick();
        // The seed holds two publications, so a third means this entry arrived.
        assertTrue(idleUntil(() -> server.list("publications").size() == 3, 5000));
        JsonObject publication = server.list("publications").get(2).getAsJsonObject();
        // uid "2" is this user's id in the stub data, type "1" marks the sell form as opposed to
        // "2" for buying, and state "0" is a new entry shown as 审核中.
        assertEquals("2", publication.get("uid").getAsString());
        assertEquals("1", publication.get("type").getAsString());
        assertEquals("出售冲压料 30 吨", publication.get("title").getAsString());
        assertEquals("南京现货，含税价 2650 元/吨", publication.get("desc").getAsString());
        assertEquals(PHONE, publication.get("mobile").getAsString());
        assertEquals("0", publication.get("state").getAsString());
        // its one image is the uploaded file, kept with it
        assertEquals(1, server.list("publishImages").size());
        JsonObject image = server.list("publishImages").get(0).getAsJsonObject();
        // The entry stores a server URL to the upload by its id, and the upload names the entry,
        // so each can be found from the other.
        assertEquals(server.origin() + "/sxapp/pubimage?id=" + image.get("id").getAsString(), publication.get("image").getAsString());
        assertEquals(publication.get("id").getAsString(), image.get("pubId").getAsString());
        // Decoding the stored Base64 must give exactly the bytes written to the file.
        assertArrayEquals(png, Base64.getDecoder().decode(image.get("data").getAsString()));
        // After success the form finishes itself and shows the toast.
        assertTrue(idleUntil(sell::isFinishing, 5000));
        assertEquals("发布成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPublicationsListNewestFirstWithImages() throws Exception {
        logIn(PHONE);
        // An upload row built by hand for publication 3, so the list can show an image without
        // going through the upload flow.
        JsonObject upload = new JsonObject();
        upload.addProperty("id", "1");
        upload.addProperty("uid", "2");
        upload.addProperty("name", "scrap.png");
        upload.addProperty("pubId", "3");
        upload.addProperty("data", Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}));
        server.list("publishImages").add(upload);
        String url = server.origin() + "/sxapp/pubimage?id=1";
        JsonObject publication = new JsonObject();
        // State "0" is expected to show as 审核中 below, and this entry is expected to sort before
        // the seeded one.
        String[][] fields = {{"id", "3"}, {"uid", "2"}, {"type", "2"}, {"title", "求购废旧钢筋"}, {"desc", "江苏省内，量大优先"},
                {"mobile", PHONE}, {"image", url}, {"datetime", "2026-04-01 09:00:00"}, {"state", "0"}};
        for (String[] field : fields) publication.addProperty(field[0], field[1]);
        server.list("publications").add(publication);

        MainActivity main = publishTab();
        main.findViewById(R.id.publish_record).performClick();
        PublishRecordActivity record = startNext(PublishRecordActivity.class, main);
        RecyclerView list = record.findViewById(R.id.search_rcy);
        // Two rows: the seeded entry and this one, with no other user's entries.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        List<View> rows = laidOutRows(list);
        assertEquals("求购废旧钢筋", text(rows.get(0), R.id.steel_name));
        assertEquals("江苏省内，量大优先", text(rows.get(0), R.id.title_news));
        assertEquals("审核中", text(rows.get(0), R.id.states));
        assertEquals("2026-04-01 09:00:00", text(rows.get(0), R.id.news_date));
        ImageShowAdapter images = (ImageShowAdapter) ((RecyclerView) rows.get(0).findViewById(R.id.img_rcy)).getAdapter();
        // getData holds the row's image URLs, here the single pubimage URL.
        assertEquals(List.of(url), images.getData());
        // the seeded one, older and approved, with no images; none of user 1's
        assertEquals("出售重型废钢 200 吨", text(rows.get(1), R.id.steel_name));
        assertEquals("审核通过", text(rows.get(1), R.id.states));
        assertEquals(0, ((RecyclerView) rows.get(1).findViewById(R.id.img_rcy)).getAdapter().getItemCount());
    }

    @Test
    public void loggedOutIsAskedToLogIn() throws Exception {
        MainActivity main = publishTab();
        main.findViewById(R.id.buy).performClick();
        // Logged out, 我要求购 starts nothing and shows a dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录后，可进行发布，请登录", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming the dialog opens the login screen.
        assertStarted(main, LoginChangeActivity.class);

        // 我的发布 opens without a login and asks for one
        main.findViewById(R.id.publish_record).performClick();
        PublishRecordActivity record = startNext(PublishRecordActivity.class, main);
        // The error panel appears only after loading, so it is polled, and the list layout stays
        // hidden.
        assertTrue(idleUntil(() -> record.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, record.findViewById(R.id.smartRefreshLayout).getVisibility());
        assertEquals("请先登录,", text(record, R.id.tv_error_msg));
        record.findViewById(R.id.tv_login).performClick();
        assertStarted(record, LoginChangeActivity.class);
    }

    @Test
    public void emptyOrWrongFieldsAreNotSent() throws Exception {
        logIn(PHONE);
        MainActivity main = publishTab();
        main.findViewById(R.id.buy).performClick();
        SellAndBuyActivity buy = startNext(SellAndBuyActivity.class, main);
        assertEquals("我要求购", text(buy, R.id.tv_main_title));
        View publish = buy.findViewById(R.id.btn_buyOrSell);
        // The checks stop at the first failure, so each tap shows only the next message in turn:
        // title, content, phone, then phone format.
        publish.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.et_title)).setText("求购废钢");
        publish.performClick();
        assertEquals("请输入求购内容", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.et_type)).setText("唐山周边，月 500 吨");
        EditText phone = buy.findViewById(R.id.et_phone);
        phone.setText("");
        publish.performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        // Seven digits pass the empty check but fail the format check.
        phone.setText("1390000");
        publish.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A condition that is never true just lets 300 ms pass, giving any request sent by mistake
        // time to land before the count is read.
        idleUntil(() -> false, 300);
        // Still only the two seeded entries, and the form is still open, so nothing was sent.
        assertEquals(2, server.list("publications").size());
        assertFalse(buy.isFinishing());
    }
}
