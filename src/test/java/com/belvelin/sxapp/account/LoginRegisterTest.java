/*
 * Drives the registration screens in Robolectric against the test server that ServerTest provides.
 * The first test checks that the register form shows with its other fragments hidden. It types a
 * phone that is already registered and waits for the duplicate toast. It then seeds an SMS code
 * for a new phone and submits, checking that the server created the user, that D holds that user's
 * id and req_token, and that confirming the no-password dialog closes the activity. The second
 * test only checks that LoginPhoneActivity starts with a presenter attached.
 */
package com.belvelin.sxapp.account;

import static android.os.Looper.getMainLooper;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.LoginPhoneActivity;
import com.belvelin.sxapp.activity.RegisterActivity;
import com.belvelin.sxapp.fragment.login.LoginCodeFragment;
import com.belvelin.sxapp.util.D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

/** 注册: RegisterActivity, the code form of LoginChangeActivity in register mode; and LoginPhoneActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest extends ServerTest {
    @Test
    public void registerFormRefusesAKnownPhoneAndRegistersANewOne() throws Exception {
        try (ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup()) {
            RegisterActivity activity = c.get();
            // Runs the main-looper tasks queued during setup, so the title and fragments are in
            // place before they are read.
            shadowOf(getMainLooper()).idle();
            assertEquals("注册", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
            // In register mode the ll_show block stays hidden, and the title reads "注册".
            assertEquals(View.GONE, activity.findViewById(R.id.ll_show).getVisibility());
            LoginCodeFragment fragment = null;
            // Only the code form may be visible; every other fragment the activity holds must be
            // hidden. If no LoginCodeFragment exists, fragment stays null and getView throws.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof LoginCodeFragment) fragment = (LoginCodeFragment) f;
                else assertTrue(f.isHidden());
            }
            View form = fragment.getView();
            assertEquals("注册", ((TextView) form.findViewById(R.id.btn_login)).getText().toString());

            ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
            // Typing the phone alone starts the check, with no click. This number already has an
            // account in the server's data, so it is refused.
            assertTrue(idleUntil(() -> "当前手机号已存在".equals(ShadowToast.getTextOfLatestToast()), 5000));

            String phone = "13700000003";
            // Putting the code straight into smsCodes skips the captcha and SMS request; typing
            // the same code then passes the server's check.
            server.smsCodes.put(phone, "246810");
            ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) form.findViewById(R.id.et_code)).setText("246810");
            ((CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
            form.findViewById(R.id.btn_login).performClick();

            // a new account has no password yet: the screen says so and closes on confirm
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null, 5000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString().startsWith("当前账户还没有设置密码"));
            JsonObject user = server.userByPhone(phone);
            assertNotNull(user);
            // The id and req_token stored in D must equal the ones the server created, which shows
            // the app kept the registration answer as its login.
            assertEquals(user.get("id").getAsString(), D.getInstance(activity).getString("id", ""));
            assertEquals(user.get("req_token").getAsString(), D.getInstance(activity).getString("req_token", ""));
            // The activity stays open until the dialog's confirm button is pressed.
            assertFalse(activity.isFinishing());
            dialog.findViewById(R.id.btn_confirm).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void loginPhoneActivityOpens() {
        try (ActivityController<LoginPhoneActivity> c = Robolectric.buildActivity(LoginPhoneActivity.class).setup()) {
            assertNotNull(c.get().mPresenter);
            assertFalse(c.get().isFinishing());
        }
    }
}
