/*
 * Answers the captcha dialog that the login and cancellation screens open before sending an SMS
 * code, using the answer the stub server keeps for the image it handed out.
 */
package com.belvelin.sxapp.account;

import static com.belvelin.sxapp.TestSupport.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.belvelin.sxapp.R;

import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** What the login, password and cancellation tests share: answering the captcha dialog. */
final class AccountScreens {
    private AccountScreens() {
    }

    /** Types the answer of the captcha the dialog loaded and confirms, once the image has landed. */
    static void answerCaptcha(StubServer server) throws InterruptedException {
        // Exactly one captcha must have been issued, since its only value is taken as the answer.
        assertTrue(idleUntil(() -> server.captchas.size() == 1, 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_ccode)).setText(server.captchas.values().iterator().next());
        // before the image lands, confirm only says it has not loaded
        assertTrue(idleUntil(() -> {
            dialog.findViewById(R.id.btn_confirm).performClick();
            return !dialog.isShowing();
        }, 5000));
    }
}
