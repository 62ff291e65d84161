/*
 * Drives ScrapBase2Activity under Robolectric against the stub server that ServerTest provides.
 * Each test grants or withholds the location permissions, opens the screen with the home page's
 * column id and feeds a simulated GPS fix. It then waits with idleUntil for the base list to
 * settle before checking the names. The helpers share one path: open builds and sets up the
 * activity, locate pushes the fix through the shadow LocationManager, shownNames lays out and
 * reads the RecyclerView rows, and chooseRegion and pick work the picker dialog's ListView
 * columns. Every test that checks the list calls locate after open and before waiting on it.
 */
package com.belvelin.sxapp.scrap;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.clickText;
import static com.belvelin.sxapp.TestSupport.find;
import static com.belvelin.sxapp.TestSupport.findText;
import static com.belvelin.sxapp.TestSupport.heldBack;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static com.belvelin.sxapp.TestSupport.laidOutRows;
import static com.belvelin.sxapp.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.GCAddActivity;
import com.belvelin.sxapp.activity.ScrapBase2Activity;
import com.belvelin.sxapp.activity.ScrapBaseDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/** 废钢基地 (ScrapBase2Activity): nearby bases by location, the filters, and the location permission. */
@RunWith(RobolectricTestRunner.class)
public class ScrapBaseTest extends ServerTest {
    /** The column id the home page opens this screen with. */
    private static final String T0ID = "999959916673852410";
    /**
     * Coarse and fine are granted together through the shadow application. The denial test answers
     * both with PERMISSION_DENIED, so its result array has two entries to match this array.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * setup() runs the activity through create, start, resume and visible, so the returned
     * controller holds a screen ready for clicks. The t0id extra is the value the detail screen is
     * later expected to receive unchanged.
     */
    private ActivityController<ScrapBase2Activity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapBase2Activity.class).putExtra("t0id", T0ID);
        return Robolectric.buildActivity(ScrapBase2Activity.class, intent).setup();
    }

    /** A fix from the GPS provider, as the device would give it (唐山市区). */
    private static void locate() {
        // The fix goes through the shadow of the application's LocationManager, so it reaches what
        // the screen has registered there. Each test calls locate() after open(), once the screen
        // is set up.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.630);
        location.setLongitude(118.180);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** The base names the list shows, top to bottom. */
    private static List<String> shownNames(Activity activity) {
        // laidOutRows runs first so the RecyclerView has bound its rows before rows reads tv_name
        // from each of them.
        RecyclerView list = activity.findViewById(R.id.rcy_view);
        laidOutRows(list);
        return rows(list, R.id.tv_name);
    }

    private static boolean showsExactly(Activity activity, String... names) {
        List<String> shown = shownNames(activity);
        // List.equals compares position by position, so the same names in another order fail: this
        // also checks the nearest-first order.
        return shown.equals(Arrays.asList(names));
    }

    /** Opens 城市选择, picks this province and city in its two columns and confirms. */
    private static void chooseRegion(Activity activity, String province, String city) {
        activity.findViewById(R.id.city).performClick();
        // find returns the dialog's ListViews in view order, so get(0) is the province column and
        // get(1) the city column. The stub picker always builds a third column, hidden in linked
        // mode.
        List<ListView> columns = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        pick(columns.get(0), province);
        pick(columns.get(1), city);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** Chooses the row with this text in one column of the options picker. */
    private static void pick(ListView column, String text) {
        // The item's String.valueOf must equal the text exactly. A null view is enough for
        // performItemClick because the picker's click listener uses only the position. The
        // province is picked before the city because in a linked picker the second column's rows
        // depend on the first column's choice.
        for (int i = 0; i < column.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(column.getAdapter().getItem(i)))) {
                column.performItemClick(null, i, i);
                return;
            }
        }
        // A missing row fails at once, rather than letting 确定 confirm whatever row was chosen
        // before.
        throw new AssertionError("no " + text);
    }

    @Test
    public void basesNearTheLocationComeNearestFirstAndOpenTheirDetail() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        try (ActivityController<ScrapBase2Activity> c = open()) {
            ScrapBase2Activity activity = c.get();
            // ll_show is the explanation panel. With the permission already granted it stays
            // hidden, whereas in the denial test it is visible while the request is open.
            assertEquals(View.GONE, activity.findViewById(R.id.ll_show).getVisibility());
            locate();
            // Seven bases are expected once the fix has arrived; idleUntil waits up to 5000 ms for
            // that.
            assertTrue(idleUntil(() -> shownNames(activity).size() == 7, 5000));
            List<String> names = shownNames(activity);
            // The order is nearest first from the fix at 39.630, 118.180, so the two 唐山 bases lead
            // and the 张家港 base comes last at index 6.
            assertEquals("唐山丰润再生资源废钢基地", names.get(0));
            assertEquals("唐山迁安废钢回收基地", names.get(1));
            assertEquals("天津静海废钢破碎基地", names.get(2));
            assertEquals("张家港锦丰废钢集散基地", names.get(6));

            // 距离: 50 公里内 keeps the one base that near
            activity.findViewById(R.id.distance).performClick();
            // The dialog is kept before clicking so that the confirm goes to the same distance
            // dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            clickText(dialog.getWindow().getDecorView(), "50公里内");
            dialog.findViewById(R.id.tv_confirm).performClick();
            // The button label takes the chosen option at once, before the reloaded list is
            // awaited.
            assertEquals("50公里内", ((TextView) activity.findViewById(R.id.distance)).getText().toString());
            assertTrue(idleUntil(() -> showsExactly(activity, "唐山丰润再生资源废钢基地"), 5000));

            RecyclerView list = activity.findViewById(R.id.rcy_view);
            // getChildAt(0) is the one remaining row. Its id "1" and the screen's t0id are
            // expected in the detail screen's intent.
            list.getChildAt(0).performClick();
            Intent next = assertStarted(activity, ScrapBaseDetailActivity.class);
            assertEquals("1", next.getStringExtra("id"));
            assertEquals(T0ID, next.getStringExtra("t0id"));

            activity.findViewById(R.id.tv_sub_title).performClick();
            assertStarted(activity, GCAddActivity.class);
        }
    }

    @Test
    public void regionTypeAndNameNarrowTheList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        try (ActivityController<ScrapBase2Activity> c = open()) {
            ScrapBase2Activity activity = c.get();
            locate();
            assertTrue(idleUntil(() -> shownNames(activity).size() == 7, 5000));

            // 城市选择: the regions come from the bases; 河北省·邯郸市 keeps its one base
            activity.findViewById(R.id.city).performClick();
            // columns is kept for later: the second tap on city below reuses these ListViews. That
            // holds because the same picker is shown again, and the stub picker builds its dialog
            // once and keeps it.
            List<ListView> columns = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            pick(columns.get(0), "河北省");
            pick(columns.get(1), "邯郸市");
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            // The label joins province and city with a middle dot.
            assertEquals("河北省·邯郸市", ((TextView) activity.findViewById(R.id.city)).getText().toString());
            assertTrue(idleUntil(() -> showsExactly(activity, "邯郸峰峰废钢加工配送中心"), 5000));

            // 河北省·全部, then 料型 破碎料 (searched for in the dialog): the 河北 bases that take it
            activity.findViewById(R.id.city).performClick();
            // Only the city column changes here. The reopened picker still holds 河北省 as its
            // province, so this confirms 河北省·全部, which has three bases.
            pick(columns.get(1), "全部");
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            assertTrue(idleUntil(() -> shownNames(activity).size() == 3, 5000));
            activity.findViewById(R.id.type).performClick();
            Dialog types = ShadowDialog.getLatestDialog();
            ((TextView) types.findViewById(R.id.et_search)).setText("破碎");
            // Typing into et_search narrows the type dialog's options: 钢屑 no longer shows, while
            // 破碎料 can still be clicked.
            assertTrue(findText(types.getWindow().getDecorView(), "钢屑") == null);
            clickText(types.getWindow().getDecorView(), "破碎料");
            types.findViewById(R.id.tv_confirm).performClick();
            // Region and type combine: only the 河北 bases taking 破碎料 remain, still nearest first.
            assertTrue(idleUntil(() -> showsExactly(activity, "唐山丰润再生资源废钢基地", "邯郸峰峰废钢加工配送中心"), 5000));

            // 名称搜索
            ((TextView) activity.findViewById(R.id.edit_city)).setText("峰峰");
            // Text in edit_city is searched only when tv_search is clicked.
            activity.findViewById(R.id.tv_search).performClick();
            assertTrue(idleUntil(() -> showsExactly(activity, "邯郸峰峰废钢加工配送中心"), 5000));
        }
    }

    @Test
    public void refusedPermissionOffersTheSettingsAndAsksAgainOnReturn() throws Exception {
        try (ActivityController<ScrapBase2Activity> c = open()) {
            ScrapBase2Activity activity = c.get();
            // asked for; the explanation shows while the system dialog is up
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_show).getVisibility());
            // Both permissions are denied, in the order requested, with the activity's own
            // requestCode passed back.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            assertEquals(View.GONE, activity.findViewById(R.id.ll_show).getVisibility());
            // After the denial, the settings prompt is the latest dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("当前应用定位权限未开启，请前往设置中心进行设置",
                    ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());

            // no location: 距离 asks again instead of filtering
            activity.findViewById(R.id.distance).performClick();
            // With no fix, tapping 距离 shows this toast instead of filtering.
            assertEquals("定位失败，已重新获取位置,若多次定位还是失败，请联系客服", ShadowToast.getTextOfLatestToast());

            dialog.findViewById(R.id.btn_setting).performClick();
            // The screen starts Settings for a result, so the shadow records the intent together
            // with its request code; receiveResult later answers that same intent.
            ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

            // granted in the settings: coming back finds the bases
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
            // The permission is granted before the result arrives, as if it had been changed in
            // Settings. RESULT_CANCELED is what returning by Back gives, and the fix that follows
            // still fills the list.
            shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            locate();
            assertTrue(idleUntil(() -> shownNames(activity).size() == 7, 5000));
        }
    }

    @Test
    public void comingBackBeforeAFixStillLocatesAndAnEmptyCityNameSearchesTheProvince() throws Exception {
        // the first base's city comes without a name
        server.list("steelBases").get(0).getAsJsonObject().addProperty("city", "");
        // Earlier, the first stored base's city was blanked before the screen opens, so its
        // province gets a city row with an empty name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        try (ActivityController<ScrapBase2Activity> c = open()) {
            ScrapBase2Activity activity = c.get();
            // left before the first fix, then back: 距离 asks for the location again
            c.pause().stop().restart().start().resume();
            activity.findViewById(R.id.distance).performClick();
            locate();
            assertTrue(idleUntil(() -> shownNames(activity).size() == 7, 5000));

            // The empty name is picked as a row of its own. The label ends with the dot and
            // nothing after it, and the list covers the whole province: three bases, as with
            // 河北省·全部.
            chooseRegion(activity, "河北省", "");
            assertEquals("河北省·", ((TextView) activity.findViewById(R.id.city)).getText().toString());
            assertTrue(idleUntil(() -> shownNames(activity).size() == 3, 5000));
        }
    }

    @Test
    public void aSecondFilterAnswerDoesNotRepeatTheRegions() throws Exception {
        // the filters are held back until the city field has been tapped, which loads them again
        CountDownLatch release = new CountDownLatch(1);
        // heldBack keeps each filter answer until release counts down. The answer lists two
        // provinces, 全部 and 河北省; the tap below happens while it is held and loads the filters
        // again, so two answers arrive once released.
        server.on("news/getsteelbasesearch", heldBack(release, () -> StubServer.ok(JsonParser.parseString("{jl: [], varietylist: [], cs: [{id: '0', name: '全部', citylist: [{id: '0-0', name: '全部'}]},"
                    + " {id: '1', name: '河北省', citylist: [{id: '1-0', name: '全部'}, {id: '1-1', name: '唐山市'}]}]}"))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        try (ActivityController<ScrapBase2Activity> c = open()) {
            ScrapBase2Activity activity = c.get();
            activity.findViewById(R.id.city).performClick();
            release.countDown();
            // Waits until the held requests have been answered.
            idleUntilAnswered();
            activity.findViewById(R.id.city).performClick();
            List<ListView> columns = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            // Two rows: the assertion fails if the second answer's regions were added to the first
            // answer's.
            assertEquals(2, columns.get(0).getAdapter().getCount());
        }
    }

    @Test
    public void theNextPageKeepsTheChosenRegion() throws Exception {
        // Index 2 is the fixture's 邯郸 base. Ten copies with ids 101 to 110 and numbered names give
        // 邯郸市 eleven bases out of 17 in all.
        JsonObject handan = server.list("steelBases").get(2).getAsJsonObject();
        for (int i = 1; i <= 10; i++) {
            JsonObject base = handan.deepCopy();
            base.addProperty("id", String.valueOf(100 + i));
            base.addProperty("name", "邯郸废钢回收点" + i);
            server.list("steelBases").add(base);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        try (ActivityController<ScrapBase2Activity> c = open()) {
            ScrapBase2Activity activity = c.get();
            locate();
            // The first page holds ten of the 17 bases.
            assertTrue(idleUntil(() -> shownNames(activity).size() == 10, 5000));
            chooseRegion(activity, "河北省", "邯郸市");
            // Waits until every shown name starts with 邯郸, then checks the page is full at ten.
            assertTrue(idleUntil(() -> shownNames(activity).stream().allMatch(name -> name.startsWith("邯郸")), 5000));
            assertEquals(10, shownNames(activity).size());

            // 邯郸市 has eleven bases: the next page brings the last one and no base elsewhere
            ((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
            idleUntilAnswered();
            List<String> names = shownNames(activity);
            assertEquals(11, names.size());
            assertTrue(names.stream().allMatch(name -> name.startsWith("邯郸")));
        }
    }
}
