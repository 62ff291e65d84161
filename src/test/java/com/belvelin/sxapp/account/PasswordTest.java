/*
 * Tests setting a password with an SMS code on ForgetPwdActivity and changing it with the old one
 * on ResetPwdActivity. Each result is checked both on screen and in the server's user records. The
 * success path fetches a real code through the captcha and submits it. It then checks the stored
 * password, the masked local copy and that the code was used up. The refusal path walks the local
 * checks in order (empty phone, weak password) before one server-side failure, and asserts that
 * nothing changed. ResetPwdActivity needs a logged-in user, so that test logs in first.
 */
package com.belvelin.sxapp.account;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.account.AccountScreens.answerCaptcha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.ForgetPwdActivity;
import com.belvelin.sxapp.activity.ResetPwdActivity;
import com.belvelin.sxapp.util.D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 设置/找回密码 (ForgetPwdActivity) and 修改密码 (ResetPwdActivity). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends ServerTest {
    /** 张三 in data.json, password abc12345. */
    private static final String PHONE = "13800000001";

    @Test
    public void setPasswordWithSmsCodeStoresItOnTheServer() throws Exception {
        // The title asserted below is the one passed as userTitle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class)
                .putExtra("userCode", "4").putExtra("userTitle", "重置密码");
        try (ActivityController<ForgetPwdActivity> c = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup()) {
            ForgetPwdActivity activity = c.get();
            assertEquals("重置密码", text(activity.findViewById(R.id.tv_main_title)));
            assertEquals("重置", text(activity.findViewById(R.id.btn_reset_pwd)));

            ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
            activity.findViewById(R.id.btn_get_code).performClick();
            // Asking for a code opens a captcha; answerCaptcha makes the server accept it, after
            // which the server issues an SMS code and the toast confirms it was sent.
            answerCaptcha(server);
            assertTrue(idleUntil(() -> "验证码短信已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));

            ((EditText) activity.findViewById(R.id.et_code)).setText(server.smsCodes.get(PHONE));
            ((EditText) activity.findViewById(R.id.et_pwd)).setText("new#pass1");
            ((EditText) activity.findViewById(R.id.et_pwd2)).setText("new#pass1");
            // The strength label follows the typed password: "new#pass1" mixes letters, digits and
            // a symbol and rates "安全".
            assertEquals("安全", text(activity.findViewById(R.id.tv_non_pwd)));
            activity.findViewById(R.id.btn_reset_pwd).performClick();

            assertTrue(idleUntil(activity::isFinishing, 5000));
            assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
            assertEquals("new#pass1", server.userByPhone(PHONE).get("password").getAsString());
            // Only a masked "***" is kept locally, not the password itself.
            assertEquals("***", D.getInstance(activity).getString("pwd", ""));
            // The server removes a code from smsCodes once it has been used.
            assertFalse(server.smsCodes.containsKey(PHONE));
        }
    }

    @Test
    public void setPasswordRefusesEmptyPhoneWeakPasswordAndWrongCode() throws Exception {
        try (ActivityController<ForgetPwdActivity> c = Robolectric.buildActivity(ForgetPwdActivity.class).setup()) {
            ForgetPwdActivity activity = c.get();
            activity.findViewById(R.id.btn_get_code).performClick();
            assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
            // An empty phone is refused before any request is made, so no captcha dialog opens.
            assertNull(ShadowDialog.getLatestDialog());

            server.smsCodes.put(PHONE, "123456");
            ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
            ((EditText) activity.findViewById(R.id.et_code)).setText("654321");
            ((EditText) activity.findViewById(R.id.et_pwd)).setText("abcdef");
            ((EditText) activity.findViewById(R.id.et_pwd2)).setText("abcdef");
            // "abcdef" has only letters, one class, so it rates "危险" and the two-class rule
            // refuses it locally.
            assertEquals("危险", text(activity.findViewById(R.id.tv_non_pwd)));
            activity.findViewById(R.id.btn_reset_pwd).performClick();
            assertEquals("密码过于简单,请至少包含数字，字母，特殊字符中的两类", ShadowToast.getTextOfLatestToast());

            ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc123");
            ((EditText) activity.findViewById(R.id.et_pwd2)).setText("abc123");
            // "abc123" has letters and digits, two classes: it rates "普通", passes the local check
            // and reaches the server. The server rejects "654321" against the seeded "123456".
            assertEquals("普通", text(activity.findViewById(R.id.tv_non_pwd)));
            activity.findViewById(R.id.btn_reset_pwd).performClick();
            assertTrue(idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertFalse(activity.isFinishing());
            // The failed attempt leaves both the stored password and the seeded code as they were.
            assertEquals("abc12345", server.userByPhone(PHONE).get("password").getAsString());
            assertEquals("123456", server.smsCodes.get(PHONE));
        }
    }

    @Test
    public void resetPasswordChecksTheOldPasswordOnTheServer() throws Exception {
        // ResetPwdActivity sends the logged-in session. Here et_pwd holds the old password and
        // et_pwd2 the new one.
        logIn(PHONE);
        try (ActivityController<ResetPwdActivity> c = Robolectric.buildActivity(ResetPwdActivity.class).setup()) {
            ResetPwdActivity activity = c.get();
            ((EditText) activity.findViewById(R.id.et_pwd)).setText("wrong123");
            ((EditText) activity.findViewById(R.id.et_pwd2)).setText("new#pass1");
            activity.findViewById(R.id.btn_reset_pwd).performClick();
            assertTrue(idleUntil(() -> "原始密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertFalse(activity.isFinishing());
            // The server compares the old password, and a mismatch keeps the stored one.
            assertEquals("abc12345", server.userByPhone(PHONE).get("password").getAsString());

            ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc12345");
            activity.findViewById(R.id.btn_reset_pwd).performClick();
            assertTrue(idleUntil(activity::isFinishing, 5000));
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("new#pass1", server.userByPhone(PHONE).get("password").getAsString());
        }
    }

    /**
     * Casts a found view to TextView and returns its text as a String, so assertions compare plain
     * strings.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
