/*
 * Logs in, opens the hospital contacts screen from the dashboard's call menu item, and checks its
 * list, search and tap actions under Robolectric against a backend that BackendStandIn starts
 * before each test. Once the search leaves one row, its call, emergency and mail views are tapped
 * in turn, and each launched intent and toast is read right after its tap.
 */
package com.garneza.backbone.patientportal.call_activity;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.loginToDashboard;
import static com.garneza.backbone.patientportal.MiscTestSupport.openStarted;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backendstandin.BackendStandIn;

/** Hospital contacts from the dashboard's call icon: the hospital's numbers, searched by name, handed to the dialer. */
@RunWith(RobolectricTestRunner.class)
public class HospitalContactsTest {

    @Before
    public void startStandIn() {
        // Runs before every test on the fixed BackendStandIn.PORT, so login and the contact list
        // have a server to answer them.
        BackendStandIn.start(BackendStandIn.PORT);
    }

    private static Intent nextStarted() {
        // Pops the oldest started intent that has not yet been read, so each call consumes one and
        // the dial checks must read them in the order they were fired.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void contactIsFoundAndItsNumbersGoToTheDialer() throws Exception {
        FragmentActivity dashboard = loginToDashboard();
        Toolbar toolbar = dashboard.findViewById(R.id.id_Toolbar);
        // The item may be added or shown only once the dashboard settles, so a click before this
        // wait could find nothing.
        waitFor("call icon", () -> toolbar.getMenu().findItem(R.id.action_call) != null && toolbar.getMenu().findItem(R.id.action_call).isVisible());
        shadowOf(dashboard).clickMenuItem(R.id.action_call);
        Activity_Call_Hospital_Contacts contacts = openStarted(Activity_Call_Hospital_Contacts.class);
        RecyclerView list = contacts.findViewById(R.id.id_RecyclerView);
        waitFor("contacts", () -> list.getAdapter().getItemCount() == 3);

        ((EditText) contacts.findViewById(R.id.id_Search)).setText(" DESK ");
        // Filtering updates the adapter count before the row is laid out, and getChildAt needs the
        // laid-out row, so both counts are awaited.
        waitFor("search", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View desk = list.getChildAt(0);
        assertEquals("Appointments Desk", text(desk, R.id.id_HospitalName));

        click(desk.findViewById(R.id.id_Call));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0422 4000101", dial.getData().toString());
        assertEquals("Calling Hospital", ShadowToast.getTextOfLatestToast());
        click(desk.findViewById(R.id.emergency_call_layout));
        assertEquals("tel:0422 4000108", nextStarted().getData().toString());
        click(desk.findViewById(R.id.mail_hospital));
        assertEquals("Mail Unavailable", ShadowToast.getTextOfLatestToast());
    }
}
