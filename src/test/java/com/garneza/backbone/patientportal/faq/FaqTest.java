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

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.faq.full_article_read.Fragment_FullArticle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstandin.BackendStandIn;

/** FAQ: the dashboard's list of questions and the full article of one. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Before
    public void startStandIn() {
        // Each test starts the backend on the fixed port the app's URLs point at.
        BackendStandIn.start(BackendStandIn.PORT);
    }

    @Test
    public void questionOpensItsFullArticle() throws Exception {
        FragmentActivity dashboard = loginToDashboard();
        // FAQ opens inside the dashboard, so its list is looked up on the dashboard itself.
        shadowOf(dashboard).clickMenuItem(R.id.action_faq);
        // The lookup is repeated on every poll because the id may be missing or belong to another
        // view until FAQ shows. The instanceof check guards the cast, and more than one child
        // makes getChildAt(1) safe.
        waitFor("FAQ list", () -> dashboard.findViewById(R.id.id_RecyclerView) instanceof RecyclerView
                && ((RecyclerView) dashboard.findViewById(R.id.id_RecyclerView)).getAdapter().getItemCount() == 4
                && ((RecyclerView) dashboard.findViewById(R.id.id_RecyclerView)).getChildCount() > 1);
        View question = ((RecyclerView) dashboard.findViewById(R.id.id_RecyclerView)).getChildAt(1);
        // The question row reuses a layout: the question sits in id_DoctorName and its category in
        // id_DoctorDepartment.
        assertEquals("Where do I find my appointment slip?", text(question, R.id.id_DoctorName));
        assertEquals("Appointments", text(question, R.id.id_DoctorDepartment));

        click(question);
        // Fragment_FullArticle is started as an activity; it has its own action bar.
        Fragment_FullArticle article = openStarted(Fragment_FullArticle.class);
        assertEquals("Where do I find my appointment slip?", article.getSupportActionBar().getTitle().toString());
        WebView page = article.findViewById(R.id.id_WebView);
        // The article arrives through loadDataWithBaseURL after a fetch, and is trimmed because
        // whitespace surrounds the text.
        waitFor("article", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("Open Active Appointments from your profile and tap View slip on the booking. The slip carries a QR code for the counter.",
                shadowOf(page).getLastLoadDataWithBaseURL().data.trim());
    }
}
