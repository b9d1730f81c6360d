package com.garneza.backbone.patientportal.faq;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.loginToDashboard;
import static com.garneza.backbone.patientportal.MiscTestSupport.openStarted;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.AccountTestSupport;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.faq.full_article_read.Fragment_FullArticle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import backendstandin.BackendStandIn;

/** FAQ: the dashboard's list of questions and the full article of one. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Before
    public void startStandIn() throws Exception {
        AccountTestSupport.setUp();
    }

    @Test
    public void questionOpensItsFullArticle() throws Exception {
        FragmentActivity dashboard = loginToDashboard();
        shadowOf(dashboard).clickMenuItem(R.id.action_faq);
        // The condition needs the adapter to hold exactly 4 items and at least two rows to be laid
        // out, because the next step reads the child at index 1.
        waitFor("FAQ list", () -> dashboard.findViewById(R.id.id_RecyclerView) instanceof RecyclerView
                && ((RecyclerView) dashboard.findViewById(R.id.id_RecyclerView)).getAdapter().getItemCount() == 4
                && ((RecyclerView) dashboard.findViewById(R.id.id_RecyclerView)).getChildCount() > 1);
        // Takes index 1, the second laid-out row. Its title and department are read from the row's
        // R.id.id_DoctorName and R.id.id_DoctorDepartment views.
        View question = ((RecyclerView) dashboard.findViewById(R.id.id_RecyclerView)).getChildAt(1);
        assertEquals("Where do I find my appointment slip?", text(question, R.id.id_DoctorName));
        assertEquals("Appointments", text(question, R.id.id_DoctorDepartment));

        click(question);
        Fragment_FullArticle article = openStarted(Fragment_FullArticle.class);
        assertEquals("Where do I find my appointment slip?", article.getSupportActionBar().getTitle().toString());
        WebView page = article.findViewById(R.id.id_WebView);
        // The article body arrives through loadDataWithBaseURL, and only after a wait, so the test
        // polls the shadow until a load has been recorded.
        waitFor("article", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The content is trimmed, so whitespace around the article text does not affect the match.
        assertEquals("Open Active Appointments from your profile and tap View slip on the booking. The slip carries a QR code for the counter.",
                shadowOf(page).getLastLoadDataWithBaseURL().data.trim());
    }

    @Test
    public void leavingTheListBeforeItsRequestFailsIsSafe() throws Exception {
        FragmentActivity dashboard = loginToDashboard();
        BackendStandIn standIn = BackendStandIn.start(BackendStandIn.PORT);
        CountDownLatch asked = new CountDownLatch(1);
        standIn.sql("SP_Hospital_MobileApp", "6", request -> {
            asked.countDown();
            try {
                Thread.sleep(60_000);
            } catch (InterruptedException e) {
                // The lambda cannot throw the checked InterruptedException, so it is wrapped in an
                // unchecked exception.
                throw new IllegalStateException(e);
            }
            return BackendStandIn.Reply.json("[]");
        });
        shadowOf(dashboard).clickMenuItem(R.id.action_faq);
        waitFor("the FAQ request", () -> asked.getCount() == 0);
        dashboard.getSupportFragmentManager().beginTransaction()
                .remove(AccountTestSupport.find(dashboard.getSupportFragmentManager(), Fragment_FAQ.class)).commitNow();
        standIn.stop();
        // The deadline is 3 seconds expressed in nanoseconds. The test has no assertion and passes
        // as long as nothing throws while the failure reaches the removed fragment.
        long failed = System.nanoTime() + 3_000_000_000L;
        waitFor("the FAQ request to fail", () -> System.nanoTime() > failed);
    }
}
