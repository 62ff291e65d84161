/*
 * Drives one app start under Robolectric. The server opens first and its origin goes into the
 * sxapp.server system property. The launcher activity is then resolved from the manifest and run
 * through setup. After the first-start dialog is confirmed and queued work has had time to settle,
 * the window is drawn to a PNG and its view tree is printed. The nested try blocks close the
 * activity controller before the server.
 */
package com.belvelin.sxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/**
 * Not a test (surefire's default includes skip it): starts the stand-in server, points the app at
 * it, starts the manifest's launcher activity, prints its view tree and writes
 * target/screenshots/launcher.png.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        try (StubServer server = new StubServer(0)) {
            // Set before the activity is built, so the property is in place from the activity's
            // creation on.
            System.setProperty("sxapp.server", server.origin());
            Application app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Resolved the way a home screen does it, by the LAUNCHER category within this
            // package. An AssertionError reports a manifest that has none.
            ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
            if (launcher == null) throw new AssertionError("no launcher activity in " + app.getPackageName());
            main.setClassName(app, launcher.activityInfo.name);
            Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, main).setup()) {
                // the privacy dialog of the first start, confirmed as a user does
                TestSupport.confirmPrivacy();
                // The condition never holds, so this waits its full limit of 1500 and lets queued
                // work finish before the capture.
                TestSupport.idleUntil(() -> false, 1500);
                // The decor view covers the whole 360x640 dp window, which is 720x1280 px at
                // xhdpi.
                View root = c.get().getWindow().getDecorView();
                File png = new File("target/screenshots/launcher.png");
                Screens.png(root, png);
                System.out.println("Launched " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
                System.out.print(Screens.tree(c.get().findViewById(android.R.id.content)));
                System.out.println("Screenshot: " + png.getAbsolutePath());
            }
        }
    }
}
