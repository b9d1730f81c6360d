package com.garneza.backbone.patientportal.mvvm.views.web_activity;

import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.loginToDashboard;
import static com.garneza.backbone.patientportal.MiscTestSupport.openStarted;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.garneza.backbone.patientportal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Year;

import backendstandin.BackendStandIn;

/** About us, privacy policy and terms from the dashboard's menu. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void startStandIn() {
        BackendStandIn.start(BackendStandIn.PORT);
    }

    /**
     * Checks the title first, then waits because the WebView may be asked to load its URL some
     * time after the activity is set up. A failed check prints the loaded URL as its message.
     */
    private static void assertPage(Web_Activity page, String title, String path) {
        assertEquals(title, page.getSupportActionBar().getTitle().toString());
        WebView web = page.findViewById(R.id.id_WebView);
        waitFor(path, () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith(path));
    }

    @Test
    public void aboutUsPrivacyAndTermsOpen() throws Exception {
        FragmentActivity dashboard = loginToDashboard();
        // The menu click starts an activity from the dashboard, and openStarted gives back that
        // activity as the given class.
        shadowOf(dashboard).clickMenuItem(R.id.action_about);
        AboutUs about = openStarted(AboutUs.class);
        // The check covers only the version prefix and the "Build On:" label after the line break,
        // because the build time that follows varies.
        assertTrue(text(about.getWindow().getDecorView(), R.id.version_code).startsWith("v: 1.0.3 \nBuild On:"));
        // The year comes from the clock when the test runs, so the expected text changes from one
        // calendar year to the next.
        assertEquals("© COPYRIGHT " + Year.now(), text(about.getWindow().getDecorView(), R.id.textView73));

        shadowOf(dashboard).clickMenuItem(R.id.action_privacy);
        assertPage(openStarted(Web_Activity.class), "Privacy Policy", "/privacy.html");
        shadowOf(dashboard).clickMenuItem(R.id.action_terms);
        assertPage(openStarted(Web_Activity.class), "Terms and Conditions", "/terms.html");
    }
}
