/*
 * Robolectric tests of MainActivity's start. They check that the manifest's launcher is
 * MainActivity with its four tabs, that the privacy dialog appears until it is confirmed, that
 * cancelling it finishes the activity, and that overlapping showLoading and hideLoading calls
 * share one dialog. Robolectric gives each test a fresh application and fresh preferences.
 */
package com.belvelin.sxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivityWithItsTabBar() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            TestSupport.confirmPrivacy();
            assertEquals("首页", ((TextView) c.get().findViewById(R.id.tv_tab_home)).getText().toString());
            assertEquals("行情", ((TextView) c.get().findViewById(R.id.tv_tab_quotes)).getText().toString());
            assertEquals("发布", ((TextView) c.get().findViewById(R.id.tv_tab_publish)).getText().toString());
            assertEquals("我的", ((TextView) c.get().findViewById(R.id.tv_tab_mine)).getText().toString());
            // Home is selected at start. Tapping Mine must select that tab and clear the selection
            // from Home.
            assertTrue(c.get().findViewById(R.id.tv_tab_home).isSelected());
            c.get().findViewById(R.id.tv_tab_mine).performClick();
            assertTrue(c.get().findViewById(R.id.tv_tab_mine).isSelected());
            assertFalse(c.get().findViewById(R.id.tv_tab_home).isSelected());
        }
    }

    @Test
    public void thePrivacyDialogShowsAtEachStartUntilConfirmedAndCancelClosesTheApp() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Cancel on the first dialog finishes the activity. No consent is recorded, so the
            // next start shows the dialog again, and confirming it keeps the activity alive.
            TestSupport.privacyDialog().findViewById(R.id.btn_cancel).performClick();
            assertTrue(c.get().isFinishing());
        }
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            TestSupport.confirmPrivacy();
            assertFalse(c.get().isFinishing());
        }
        // ShadowDialog keeps every dialog shown during the test. A count taken here and compared
        // after the third start proves that no new dialog opened once consent was given.
        int shown = ShadowDialog.getShownDialogs().size();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void overlappingRequestsShareOneLoadingDialog() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            TestSupport.confirmPrivacy();
            // Counted after the privacy dialog, so only the dialogs opened by showLoading are
            // measured.
            int shown = ShadowDialog.getShownDialogs().size();
            activity.showLoading();
            activity.showLoading();
            activity.showLoading();
            // Three overlapping calls add only one dialog, so showLoading counts its callers
            // rather than opening a dialog for each.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            activity.hideLoading();
            activity.hideLoading();
            // The dialog stays up until the third hideLoading balances the third showLoading.
            assertTrue(dialog.isShowing());
            activity.hideLoading();
            assertFalse(dialog.isShowing());
        }
    }
}
