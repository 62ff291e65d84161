/*
 * Covers three standalone screens. The first is the privacy dialog MainActivity shows at first
 * start, whose 《用户协议》 link must start AgreementActivity. The second is the version line in
 * AboutUsActivity. The third is BannerWebViewActivity, which loads a banner's content from the
 * server into its WebView as HTML data. The banner test takes its intent from the app's own start
 * helper and then starts the page with it in a second controller.
 */
package com.belvelin.sxapp.pages;

import static com.belvelin.sxapp.TestSupport.assertStarted;
import static com.belvelin.sxapp.TestSupport.confirmPrivacy;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static com.belvelin.sxapp.TestSupport.privacyDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.AboutUsActivity;
import com.belvelin.sxapp.activity.AgreementActivity;
import com.belvelin.sxapp.activity.BannerWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** 隐私弹框, 关于我们 and the banner page. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends ServerTest {
    @Test
    public void privacyDialogLinkOpensTheAgreement() {
        // the dialog MainActivity shows at the first start
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            TextView msg = privacyDialog().findViewById(R.id.tv_msg);
            Spanned text = (Spanned) msg.getText();
            // The link is located by its text, so the span covering the first character of 《用户协议》
            // is the one a tap there would hit.
            int at = text.toString().indexOf("《用户协议》");
            ClickableSpan[] links = text.getSpans(at, at + 1, ClickableSpan.class);
            // Exactly one clickable span must cover that spot.
            assertEquals(1, links.length);
            // Calling the span's onClick directly plays the part of a tap on the link.
            links[0].onClick(msg);
            Intent next = assertStarted(c.get(), AgreementActivity.class);
            assertEquals("用户协议", next.getStringExtra("title"));
            // Only the file name is checked, so the host in the url is free to change.
            assertTrue(next.getStringExtra("url").endsWith("license.html"));
        }
    }

    @Test
    public void aboutUsShowsTheVersion() {
        try (ActivityController<AboutUsActivity> c = Robolectric.buildActivity(AboutUsActivity.class).setup()) {
            // android:versionName of the manifest
            assertEquals("版本号：V1.0", ((TextView) c.get().findViewById(R.id.tv_version)).getText().toString());
        }
    }

    @Test
    public void bannerPageShowsTheServersBanner() throws Exception {
        Intent intent;
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            confirmPrivacy();
            // startActivitys only starts an intent carrying the title and "1"; the intent is
            // captured and the MainActivity controller closed before the banner page is built.
            BannerWebViewActivity.startActivitys(c.get(), "详情", "1");
            intent = shadowOf(c.get()).getNextStartedActivity();
        }
        try (ActivityController<BannerWebViewActivity> c = Robolectric.buildActivity(BannerWebViewActivity.class, intent).setup()) {
            assertEquals("详情", ((TextView) c.get().findViewById(R.id.tv_main_title)).getText().toString());
            ShadowWebView web = shadowOf((WebView) c.get().findViewById(R.id.web_view));
            // The content is fetched from the server and only then passed to loadDataWithBaseURL,
            // so the test polls until the shadow has recorded that call.
            assertTrue(idleUntil(() -> web.getLastLoadDataWithBaseURL() != null, 5000));
            String page = web.getLastLoadDataWithBaseURL().data;
            assertTrue(page, page.contains("唐山钢铁集团有限公司"));
            assertTrue(page, page.contains("春季订货会于 3 月 18 日在唐山举行"));
            // The link must survive as an href in the HTML, not be reduced to plain text.
            assertTrue(page, page.contains("href=\"http://www.tangsteel.example/spring2026\""));
        }
    }
}
