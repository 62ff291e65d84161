/*
 * Checks the image captcha dialog DialogCCode together with the SMS code endpoint it guards.
 * answerDialog opens the dialog, reads the key and answer the stub stored when the image was
 * fetched, types the right or a wrong text and confirms. The key and text the dialog hands back
 * land in entered, which requestSmsCode then posts the way the presenters do. The stub's captchas
 * and smsCodes maps show what the server kept or consumed.
 */
package com.belvelin.sxapp.pages;

import static com.belvelin.sxapp.TestSupport.confirmPrivacy;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.bean.RCodeBean;
import com.belvelin.sxapp.util.DialogCCode;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 图形验证码弹框 and sxapp/getSmsCode, asked the way the login and password presenters ask. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaTest extends ServerTest {
    private static final String PHONE = "13700000003";

    /** What DialogCCode handed to its callback: key and typed text. */
    private final String[] entered = new String[2];

    /** Opens the dialog, waits for the image, types the text and confirms; returns the key the server made. */
    private String answerDialog(MainActivity activity, boolean right) throws Exception {
        // Clearing first makes the only entry afterwards the key made for this dialog's image.
        server.captchas.clear();
        entered[0] = null;
        new DialogCCode(activity, (key, ccode) -> {
            entered[0] = key;
            entered[1] = ccode;
        }).showDialog();
        assertTrue(idleUntil(() -> !server.captchas.isEmpty(), 5000));
        String key = server.captchas.keySet().iterator().next();
        String answer = server.captchas.get(key);
        // The right answer is typed in lower case, so it passes only if the server compares
        // without regard to case; "????" serves as the wrong answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_ccode)).setText(right ? answer.toLowerCase() : "????");
        // until the image has landed confirm only says it is not loaded yet
        assertTrue(idleUntil(() -> {
            // The click sits inside the condition, so every poll retries confirm until the
            // callback has fired.
            dialog.findViewById(R.id.btn_confirm).performClick();
            return entered[0] != null;
        }, 5000));
        assertEquals(key, entered[0]);
        // Once the image is loaded, confirming hands the values on and closes the dialog.
        assertFalse(dialog.isShowing());
        return key;
    }

    /** Posts to sxapp/getSmsCode as the presenters do; returns the answer's msg, or null on success. */
    private String requestSmsCode(RCodeBean bean) throws Exception {
        // The callbacks run later, so they write into this array for the poll below: index 0
        // records which path ran, index 1 the error message.
        final String[] result = new String[2];
        OkGo.<HttpData<Object>>post("https://app.example/sxapp/getSmsCode")
                .upJson(new Gson().toJson(bean))
                .execute(new MyJsonCallBack<HttpData<Object>>() {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        result[0] = "ok";
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        result[0] = "error";
                        // Only the error path sets result[1], so the method returns null on
                        // success.
                        result[1] = response.body().getMsg();
                    }
                });
        assertTrue(idleUntil(() -> result[0] != null, 5000));
        return result[1];
    }

    @Test
    public void rightCaptchaGetsAnSmsCodeAndAWrongOneFails() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            confirmPrivacy();
            String key = answerDialog(c.get(), true);
            // On success the server stores a six-digit code for the phone and drops the captcha
            // key, so a key answers only once.
            assertNull(requestSmsCode(new RCodeBean(PHONE, "5", entered[0], entered[1])));
            assertTrue(server.smsCodes.get(PHONE).matches("\\d{6}"));
            assertFalse(server.captchas.containsKey(key));

            server.smsCodes.clear();
            // smsCodes was cleared above, so the null check below shows the wrong answer produced
            // no code.
            answerDialog(c.get(), false);
            assertEquals("图形验证码错误", requestSmsCode(new RCodeBean(PHONE, "5", entered[0], entered[1])));
            assertNull(server.smsCodes.get(PHONE));
            // a used key is gone: answering it again fails too
            assertEquals("图形验证码已失效，请重新获取", requestSmsCode(new RCodeBean(PHONE, "5", key, "ABCD")));
        }
    }

    @Test
    public void smsCodeNeedsAWellFormedPhone() throws Exception {
        // Both calls fail on the phone alone, with no captcha and no activity.
        assertEquals("请输入手机号", requestSmsCode(new RCodeBean("")));
        assertEquals("请输入正确的手机号", requestSmsCode(new RCodeBean("1380000")));
        // Neither rejected request stored a code.
        assertTrue(server.smsCodes.isEmpty());
    }
}
