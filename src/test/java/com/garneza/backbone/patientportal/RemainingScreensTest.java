/*
 * Builds screens directly with Robolectric and checks one visible effect on each: a list fills
 * from the backend's answer and reacts to a tap with a toast, a button shows a toast, a grid tile
 * starts an activity, and a search hands back the picked doctor as a result. Each test waits on
 * the main looper until the asynchronous data shows before it asserts. Before every test, the
 * backend is started and the shared statics are reset.
 */
package com.garneza.backbone.patientportal;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.Home.Fragment_Home;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.location.LocationActivity;
import com.garneza.backbone.patientportal.mvvm.views.testing.TestingActivity;
import com.garneza.backbone.patientportal.new_registration.Activity_NewVisit_Registration;
import com.garneza.backbone.patientportal.new_registration.search_DoctorName.SearchDoctorName_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Screens nothing in the program starts (locations, testing, old home, doctor search): each opens and does its one thing. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    @Before
    public void startStandIn() throws Exception {
        // This has to run before any activity is built, because it clears the statics that would
        // otherwise still point at an earlier test's Application.
        AccountTestSupport.setUp();
        // Robolectric gives each test a new Application, so the preference singleton is
        // initialised against this one.
        MySharedPref.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void locationsAreListedAndPicked() {
        // visible() attaches the window, so the RecyclerView lays out rows and getChildCount
        // counts them.
        LocationActivity locations = Robolectric.buildActivity(LocationActivity.class).setup().visible().get();
        RecyclerView list = locations.findViewById(R.id.id_RecyclerView);
        // The rows appear only after the backend's answer arrives, so the test waits for all three
        // laid-out rows instead of asserting at once.
        waitFor("locations", () -> list.getChildCount() == 3);
        assertEquals("Reception", text(list.getChildAt(0), R.id.id_LocationName));
        // The click goes to the row view itself, and the toast text is the prefix followed by that
        // row's name.
        click(list.getChildAt(0));
        assertEquals("Selected Location: Reception", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testingScreenButtonAnswers() {
        // No layout is needed here: performClick runs the button's listener directly.
        TestingActivity testing = Robolectric.buildActivity(TestingActivity.class).setup().get();
        click(testing.findViewById(R.id.myButtonTest));
        assertEquals("Testing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldHomeQuickActionOpensNewVisitRegistration() {
        // Nothing starts this fragment, so a bare FragmentActivity hosts it. commitNow adds it
        // synchronously, which means its views exist on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, Fragment_Home.newInstance()).commitNow();
        GridView actions = host.findViewById(R.id.id_Action);
        // getView(1, null, actions) inflates a fresh tile for position 1 instead of reading a
        // laid-out child. The second tile is "New Visits".
        assertEquals("New Visits", text(actions.getAdapter().getView(1, null, actions), R.id.id_IconTitle));
        // The tile view, position 1 and id 1 are passed to the grid's item listener. The resulting
        // start is read from the Application's shadow.
        actions.performItemClick(actions.getAdapter().getView(1, null, actions), 1, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_NewVisit_Registration.class.getName(), next.getComponent().getClassName());
        Activity_NewVisit_Registration newVisit = Robolectric.buildActivity(Activity_NewVisit_Registration.class, next).setup().get();
        waitFor("new visit form", () -> newVisit.findViewById(R.id.fab_create_visit) != null);
    }

    @Test
    public void doctorSearchReturnsThePickedDoctor() {
        // Setting the text is what triggers the search, and the list then fills asynchronously.
        SearchDoctorName_Activity search = Robolectric.buildActivity(SearchDoctorName_Activity.class).setup().visible().get();
        ((EditText) search.findViewById(R.id.id_Search)).setText("Meera");
        RecyclerView list = search.findViewById(R.id.id_RecyclerView);
        // The wait ends only when exactly one row shows the expected name, so a list that has not
        // finished filtering keeps the test waiting.
        waitFor("doctor", () -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.id_DoctorName).equals("Dr.Meera Iyer"));
        click(list.getChildAt(0));
        // Picking a row must set RESULT_OK and carry the doctor's id in the DoctorID extra.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("203", shadowOf(search).getResultIntent().getStringExtra("DoctorID"));
    }
}
