/*
 * Checks the 我的 tab of the main screen in both states. Logged out, it shows only the public menu
 * entries and the login and register links. Logged in, it shows the masked phone, the card of
 * shortcuts and a longer menu. Tests set keys such as pwd, state, isOurOwn and isPromoter through
 * `d` before opening the tab, which reads them when it lays itself out. Later changes reach the
 * tab only through an `EventLoginBean` posted on `EventBus`. The menu helpers read names from the
 * laid-out rows and click by position, so a name's index in `menu()` must equal its child index in
 * the list.
 */
package com.belvelin.sxapp.mine;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.confirmPrivacy;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.laidOutRows;
import static com.belvelin.sxapp.TestSupport.text;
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

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.AboutUsActivity;
import com.belvelin.sxapp.activity.AgreementActivity;
import com.belvelin.sxapp.activity.BannerWebViewActivity;
import com.belvelin.sxapp.activity.ClearSecondActivity;
import com.belvelin.sxapp.activity.DynamicCodeActivity;
import com.belvelin.sxapp.activity.ForgetPwdActivity;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.MineScListActivity;
import com.belvelin.sxapp.activity.PayOrderActivity;
import com.belvelin.sxapp.activity.RegisterActivity;
import com.belvelin.sxapp.activity.ResetPwdActivity;
import com.belvelin.sxapp.activity.SubsciptionActivity2;
import com.belvelin.sxapp.activity.SubscriptionActivity;
import com.belvelin.sxapp.activity.TuiSongSettingActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.MineSPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** 我的 tab (MainActivity index 3): MineFragment logged out and logged in, its menu, avatar and logout. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends ServerTest {
    /** 李四 in data.json. */
    private static final String PHONE = "13900000002";

    /**
     * Taken fresh before each test. Tests write the keys the tab reads and, after logout, read
     * them back.
     */
    private D d;

    @Before
    public void openStore() {
        d = D.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Makes 李四 a member (state 1000 on the server) and logs him in, as a password login does: his password is kept too. */
    private void logInWithPassword() {
        logIn(PHONE, "1000");
        // A stored password makes the logged-in menu offer 修改密码. With it empty, the entry becomes
        // 设置密码, as the menu test shows.
        d.putString("pwd", "steel2026");
    }

    /** Starts MainActivity and opens the 我的 tab. */
    private ActivityController<MainActivity> openMineTab() {
        // `setup()` runs create, start and resume, so the main screen is fully up before the mine
        // tab is tapped.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        confirmPrivacy();
        c.get().findViewById(R.id.tv_tab_mine).performClick();
        // Idles the main looper so the tab switch and any posted layout have run before the caller
        // inspects views.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** The names of the menu entries shown, in order. */
    private static List<String> menu(Activity activity) {
        List<String> names = new ArrayList<>();
        // Collects each row's `tv_name` text in the order `laidOutRows` returns the rows.
        for (View row : laidOutRows(activity.findViewById(R.id.rcy_item))) {
            names.add(text(row, R.id.tv_name));
        }
        return names;
    }

    private static void clickMenu(Activity activity, String name) {
        RecyclerView rcy = activity.findViewById(R.id.rcy_item);
        // The position from `menu()` is used directly as the RecyclerView child index, which
        // relies on the list not being scrolled.
        int index = menu(activity).indexOf(name);
        // The entry name is the assertion message, so a missing entry is reported by name.
        assertTrue(name, index >= 0);
        rcy.getChildAt(index).performClick();
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndOpensLogin() {
        // Closing the controller in try-with-resources tears the activity down at the end of the
        // test.
        try (ActivityController<MainActivity> c = openMineTab()) {
            MainActivity activity = c.get();
            assertEquals("登录/注册", text(activity, R.id.login_register));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_register).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.cardView).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.tv_status).getVisibility());
            assertEquals(List.of("用户协议", "隐私协议", "关于我们", "推送设置"), menu(activity));
            // no token: pulling does not ask the server
            assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).autoRefresh());

            // While logged out, both the name text and the avatar lead to the login screen.
            activity.findViewById(R.id.login_register).performClick();
            assertStarted(activity, LoginChangeActivity.class);
            activity.findViewById(R.id.cv_head).performClick();
            assertStarted(activity, LoginChangeActivity.class);
            activity.findViewById(R.id.tv_register).performClick();
            assertStarted(activity, RegisterActivity.class);
            clickMenu(activity, "推送设置");
            assertStarted(activity, TuiSongSettingActivity.class);
        }
    }

    @Test
    public void loggedInShowsTheUserAndTheVipStateFromTheServer() throws Exception {
        logInWithPassword();
        // Clears the stored state, so the status label starts empty and 至尊Vip can only come from
        // the refresh against the server.
        d.putString("state", "");
        try (ActivityController<MainActivity> c = openMineTab()) {
            MainActivity activity = c.get();
            assertEquals("139****0002", text(activity, R.id.login_register));
            assertEquals(View.GONE, activity.findViewById(R.id.tv_register).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.cardView).getVisibility());
            assertEquals("", text(activity, R.id.tv_status));

            // Returns true because a refresh really starts here, the logged-in counterpart of the
            // false returned without a token.
            assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).autoRefresh());
            // State 1000 from the server shows as 至尊Vip. The same refresh writes the state back
            // and stops refreshing, as the next two asserts check.
            assertTrue(idleUntil(() -> "至尊Vip".equals(text(activity, R.id.tv_status)), 5000));
            assertEquals("1000", d.getString("state", ""));
            assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).isRefreshing());
        }
    }

    @Test
    public void loggedInMenuAndCardOpenTheirScreens() {
        logInWithPassword();
        // Both flags are set so the longer menu, with PDP and 邀请推广, shows.
        d.putBoolean("isOurOwn", true);
        d.putBoolean("isPromoter", true);
        try (ActivityController<MainActivity> c = openMineTab()) {
            MainActivity activity = c.get();
            assertEquals(List.of("修改密码", "用户协议", "隐私协议", "关于我们", "注销用户", "PDP", "邀请推广", "退出登录"), menu(activity));
            // Pairs each entry with the screen it starts. 退出登录 is left out because it opens a
            // confirm dialog, tested below.
            Object[][] entries = {
                    {"修改密码", ResetPwdActivity.class}, {"用户协议", AgreementActivity.class},
                    {"隐私协议", AgreementActivity.class}, {"关于我们", AboutUsActivity.class},
                    {"注销用户", ClearSecondActivity.class}, {"PDP", DynamicCodeActivity.class},
                    {"邀请推广", BannerWebViewActivity.class}};
            for (Object[] entry : entries) {
                clickMenu(activity, (String) entry[0]);
                Intent next = assertStarted(activity, (Class<? extends Activity>) entry[1]);
                // Both agreement entries open the same screen, and the title extra is what tells
                // them apart.
                if (entry[1] == AgreementActivity.class) {
                    assertEquals(entry[0], next.getStringExtra("title"));
                }
            }
            // The card shortcuts pair with their screens by index.
            int[] card = {R.id.user_shoucang, R.id.user_tuisong, R.id.user_tuisong_setting, R.id.tv_order};
            Class<?>[] opened = {MineScListActivity.class, SubscriptionActivity.class, SubsciptionActivity2.class, PayOrderActivity.class};
            for (int i = 0; i < card.length; i++) {
                activity.findViewById(card[i]).performClick();
                assertStarted(activity, (Class<? extends Activity>) opened[i]);
            }

            // without a stored password (a code login) the entry sets one
            d.putString("pwd", "");
            // Posting a login event makes the tab rebuild its menu from the now empty password,
            // turning 修改密码 into 设置密码.
            EventBus.getDefault().post(EventLoginBean.getInstance("2"));
            clickMenu(activity, "设置密码");
            assertStarted(activity, ForgetPwdActivity.class);

            // the avatar opens the picker; the choice is kept
            activity.findViewById(R.id.cv_head).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Choosing a picture closes the picker and stores the chosen resource id under
            // headerResource.
            dialog.findViewById(R.id.ll_header_woman).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(R.mipmap.mine_header_woman, MineSPUtils.getInstance().getInt("headerResource"));
        }
    }

    @Test
    public void logoutClearsTheStoredUser() {
        logInWithPassword();
        d.putBoolean("isOurOwn", true);
        // An alias is set first so the check after logout shows that logout removed it.
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 1, "2");
        try (ActivityController<MainActivity> c = openMineTab()) {
            MainActivity activity = c.get();
            clickMenu(activity, "退出登录");
            // The clearing happens on the dialog's confirm button, not on the menu tap.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout).performClick();

            // Each key is read with "x" as default, so getting "" proves the key was written empty
            // rather than left absent.
            for (String key : new String[]{"id", "pwd", "name", "phone", "req_token", "state"}) {
                assertEquals(key, "", d.getString(key, "x"));
            }
            // Read with default true, so false means the flag was written false.
            assertFalse(d.getBoolean("isOurOwn", true));
            assertNull(JPushInterface.getStoredAlias(activity));
            // The tab redraws through posted work, so idle before checking that it fell back to
            // the logged-out layout.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("登录/注册", text(activity, R.id.login_register));
            assertEquals(View.GONE, activity.findViewById(R.id.cardView).getVisibility());
            assertEquals(List.of("用户协议", "隐私协议", "关于我们", "推送设置"), menu(activity));
        }
    }
}
