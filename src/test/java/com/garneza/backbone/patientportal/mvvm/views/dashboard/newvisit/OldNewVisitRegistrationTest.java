/*
 * Checks that the older home's new-visit action leads to the registration screen, and that this
 * screen shows the new-visit form. Fragment_Home is hosted in a bare FragmentActivity, and its
 * action grid's item at position 1 is clicked. The test then opens the registration screen on its
 * own and checks its hospital name and create-visit button.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit;

import static com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.NewVisitTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.garneza.backbone.patientportal.Home.Fragment_Home;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.new_registration.Activity_NewVisit_Registration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstandin.BackendStandIn;

/** The older home's "new visit" action opens the registration screen, whose form is the new-visit form. */
@RunWith(RobolectricTestRunner.class)
public class OldNewVisitRegistrationTest {

    @Before
    public void startStandIn() {
        // Before each test, BackendStandIn.start is called on its PORT.
        BackendStandIn.start(BackendStandIn.PORT);
    }

    @Test
    public void olderHomeOpensTheNewVisitForm() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its grid can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_Home()).commitNow();
        GridView actions = host.findViewById(R.id.id_Action);
        // Position 1 with id 1 is the grid's second item.
        actions.performItemClick(actions, 1, 1);
        // Only the started intent is checked here; the screen itself is built fresh on the next
        // step.
        assertEquals(Activity_NewVisit_Registration.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // openRegistrationScreen returns only after the hospital name has loaded, so the equality
        // check below does not race the load.
        View screen = openRegistrationScreen().getWindow().getDecorView();
        assertEquals("Riverside General Hospital", text(screen, R.id.id_ac_HospitalName));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fab_create_visit).getVisibility());
    }
}
