/*
 * Tests SMS-code login on both login screens against the stub server. The success path switches
 * LoginChangeActivity to its code tab, answers the captcha, enters the code the server sent and
 * ticks the agreement. It then checks the store, the single login event caught by LoginEvents, and
 * that the server dropped the used code. The refusal path on LoginActivity checks the order of the
 * refusals: phone, then agreement, then the server's wrong-code dialog, with the store left empty
 * and the server's code still in place.
 */
package com.belvelin.sxapp.account;

import static android.os.Looper.getMainLooper;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.account.AccountScreens.answerCaptcha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.LoginActivity;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.fragment.login.LoginCodeFragment;
import com.belvelin.sxapp.util.D;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 验证码登录: LoginChangeActivity's code tab (LoginCodeFragment) and LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginCodeTest extends ServerTest {
    /** 张三 in data.json, who has a password. */
    private static final String PHONE = "13800000001";

    /**
     * EventBus calls onLogin through reflection, which needs both the class and the method to be
     * public; messages holds every message in the order it was posted.
     */
    public static class LoginEvents {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void onLogin(EventLoginBean event) {
            messages.add(event.message);
        }
    }

    @Test
    public void codeLoginStoresTheUserPostsTheEventAndCloses() throws Exception {
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        try (ActivityController<LoginChangeActivity> c = Robolectric.buildActivity(LoginChangeActivity.class).setup()) {
            LoginChangeActivity activity = c.get();
            // The tab tap swaps the fragment; idling lets the transaction commit, so the
            // fragment's view exists.
            activity.findViewById(R.id.tv_code).performClick();
            shadowOf(getMainLooper()).idle();
            View form = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof LoginCodeFragment) form = f.getView();
            }
            ((EditText) form.findViewById(R.id.et_phone)).setText(PHONE);
            form.findViewById(R.id.btn_get_code).performClick();
            answerCaptcha(server);
            assertTrue(idleUntil(() -> "验证码短信已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
            // The button turns into a countdown once the code is sent.
            assertTrue(((TextView) form.findViewById(R.id.btn_get_code)).getText().toString().endsWith("s后重新获取"));

            ((EditText) form.findViewById(R.id.et_code)).setText(server.smsCodes.get(PHONE));
            ((CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
            form.findViewById(R.id.btn_login).performClick();

            // The screen closes only after the server's answer, hence the wait.
            assertTrue(idleUntil(activity::isFinishing, 5000));
            D d = D.getInstance(activity);
            assertEquals("1", d.getString("id", ""));
            assertEquals(PHONE, d.getString("phone", ""));
            assertEquals(server.userByPhone(PHONE).get("req_token").getAsString(), d.getString("req_token", ""));
            // Exactly one event, carrying "1".
            assertEquals("[1]", events.messages.toString());
            // the code is used up
            assertFalse(server.smsCodes.containsKey(PHONE));
        } finally {
            // The default EventBus outlives the test, so the subscriber is removed even when an
            // assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void loginActivityRefusesEmptyPhoneUncheckedAgreementAndWrongCode() throws Exception {
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = c.get();
            assertEquals("一键登录", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());

            activity.findViewById(R.id.btn_get_code).performClick();
            // An empty phone is refused on the spot: the toast appears at once and no captcha
            // dialog opens.
            assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());

            server.smsCodes.put(PHONE, "123456");
            ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
            ((EditText) activity.findViewById(R.id.et_code)).setText("654321");
            // The agreement is checked before any request, while the box is still unticked.
            activity.findViewById(R.id.btn_login).performClick();
            assertEquals("请阅读隐私条款和用户协议", ShadowToast.getTextOfLatestToast());

            ((CheckBox) activity.findViewById(R.id.check_box)).setChecked(true);
            activity.findViewById(R.id.btn_login).performClick();
            // A wrong code fails only on the server, whose answer comes back as a dialog with
            // tv_content.
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null, 5000));
            assertEquals("验证码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
            assertFalse(activity.isFinishing());
            assertEquals("", D.getInstance(activity).getString("req_token", ""));
            // The server keeps its code after a wrong guess, unlike the used-up code in the
            // success test.
            assertEquals("123456", server.smsCodes.get(PHONE));
        }
    }
}
