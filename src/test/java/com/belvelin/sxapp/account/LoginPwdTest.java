/*
 * Tests password login on LoginChangeActivity's password tab and on LoginPwdActivity against the
 * stub server's user for PHONE. A successful login closes the screen and leaves the id, the
 * password, the state and the server's new token in the store. LoginPwdActivity refuses an empty
 * phone and then an empty password without sending a request. For a wrong password it shows the
 * server's error dialog and neither stores nor issues a token.
 */
package com.belvelin.sxapp.account;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.LoginChangeActivity;
import com.belvelin.sxapp.activity.LoginPwdActivity;
import com.belvelin.sxapp.util.D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 密码登录: LoginChangeActivity's password tab (LoginPwdFragment) and LoginPwdActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginPwdTest extends ServerTest {
    /** 李四 in data.json. */
    private static final String PHONE = "13900000002";

    @Test
    public void passwordLoginStoresTheUserAndCloses() throws Exception {
        try (ActivityController<LoginChangeActivity> c = Robolectric.buildActivity(LoginChangeActivity.class).setup()) {
            LoginChangeActivity activity = c.get();
            // the password tab is the one shown first
            ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
            ((EditText) activity.findViewById(R.id.et_pwd)).setText("steel2026");
            ((CheckBox) activity.findViewById(R.id.check_box)).setChecked(true);
            // No logIn first: the token checked below comes from this login alone.
            activity.findViewById(R.id.btn_pwd_login).performClick();

            // Waits for the server's answer, after which the screen finishes.
            assertTrue(idleUntil(activity::isFinishing, 5000));
            D d = D.getInstance(activity);
            assertEquals("2", d.getString("id", ""));
            assertEquals("steel2026", d.getString("pwd", ""));
            // The state stored is the one the server holds for this user.
            assertEquals("1001", d.getString("state", ""));
            assertEquals(server.userByPhone(PHONE).get("req_token").getAsString(), d.getString("req_token", ""));
        }
    }

    @Test
    public void loginPwdActivityRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        try (ActivityController<LoginPwdActivity> c = Robolectric.buildActivity(LoginPwdActivity.class).setup()) {
            LoginPwdActivity activity = c.get();
            ((CheckBox) activity.findViewById(R.id.check_box)).setChecked(true);
            activity.findViewById(R.id.btn_pwd_login).performClick();
            assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());

            ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
            activity.findViewById(R.id.btn_pwd_login).performClick();
            assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
            // Neither refusal reaches the server, so no dialog has appeared.
            assertNull(ShadowDialog.getLatestDialog());

            ((EditText) activity.findViewById(R.id.et_pwd)).setText("steel2025");
            activity.findViewById(R.id.btn_pwd_login).performClick();
            // A wrong password is caught only by the server, whose answer comes back as a dialog.
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null, 5000));
            assertEquals("账号或密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
            assertFalse(activity.isFinishing());
            assertEquals("", D.getInstance(activity).getString("req_token", ""));
            // The server issued no token: the user object has no req_token at all.
            assertFalse(server.userByPhone(PHONE).has("req_token"));
        }
    }
}
