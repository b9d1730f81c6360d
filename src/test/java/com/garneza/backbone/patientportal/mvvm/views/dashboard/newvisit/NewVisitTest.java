package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backendstandin.BackendStandIn;

/** New visit: from the program's start a logged-in user registers a new patient and books the first appointment. */
@RunWith(RobolectricTestRunner.class)
public class NewVisitTest {

    @Before
    public void startStandIn() {
        BackendStandIn.start(BackendStandIn.PORT);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Launcher, login as the seeded user, dashboard, "New Visit" tab: the tab's fragment. */
    static NewVisitFragment openNewVisitTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MySharedPref.getInstance().writePreference_PersistantData("Onboarding", true, context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity login = Robolectric.buildActivity(
                Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
        type(login.getWindow().getDecorView(), R.id.id_UserName, "demo");
        type(login.getWindow().getDecorView(), R.id.id_UserPassword, "demo123");
        click(login.findViewById(R.id.id_Login));
        Intent[] next = new Intent[1];
        waitFor("dashboard", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        FragmentActivity dashboard = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(FragmentActivity.class), next[0]).setup().visible().get();
        waitFor("home tabs", () -> dashboard.findViewById(R.id.home_view_pager) != null);
        ((ViewPager2) dashboard.findViewById(R.id.home_view_pager)).setCurrentItem(3, false);
        NewVisitFragment[] found = new NewVisitFragment[1];
        waitFor("new visit tab", () -> (found[0] = find(dashboard.getSupportFragmentManager(), NewVisitFragment.class)) != null
                && found[0].getView() != null);
        return found[0];
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    static View dialogView(Fragment host, String tag) {
        DialogFragment d = (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null : d.getDialog().getWindow().getDecorView();
    }

    static View firstChild(View root, int recyclerId) {
        RecyclerView r = root.findViewById(recyclerId);
        return r == null || r.getChildCount() == 0 ? null : r.getChildAt(0);
    }

    @Test
    public void loggedInUserRegistersNewPatientWithBooking() throws Exception {
        NewVisitFragment fragment = openNewVisitTab();
        View form = fragment.getView();
        waitFor("hospital", () -> text(form, R.id.id_ac_HospitalName).equals("Riverside General Hospital"));
        assertEquals("9000000001", text(form, R.id.id_MobileNumber));

        type(form, R.id.id_Salutation, "Mr");
        type(form, R.id.id_PatientName, "Ravi Kumar");
        click(form.findViewById(R.id.id_Male));
        click(form.findViewById(R.id.id_DOB));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 14);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("14-05-1990", text(form, R.id.id_DOB));
        type(form, R.id.id_RelationName, "Mohan Kumar");
        type(form, R.id.id_RelationType, "Father");
        type(form, R.id.id_Address, "12 Lake Road");
        type(form, R.id.id_Pincode, "641018");

        click(form.findViewById(R.id.id_City));
        android.app.Dialog cities = ShadowDialog.getLatestDialog();
        ((SearchView) cities.findViewById(R.id.search_view_city)).setQuery("Coim", false);
        waitFor("cities", () -> firstChild(cities.getWindow().getDecorView(), R.id.city_list_recycler) != null);
        click(firstChild(cities.getWindow().getDecorView(), R.id.city_list_recycler));
        assertEquals("Coimbatore", text(form, R.id.id_City));

        click(form.findViewById(R.id.id_DoctorName));
        waitFor("doctors", () -> dialogView(fragment, "myfragmetndoc") != null
                && firstChild(dialogView(fragment, "myfragmetndoc"), R.id.doctors_list_recycler) != null);
        click(firstChild(dialogView(fragment, "myfragmetndoc"), R.id.doctors_list_recycler));

        waitFor("time slot dialog", () -> dialogView(fragment, "timeslotdialog") != null);
        View slots = dialogView(fragment, "timeslotdialog");
        View[] slot = new View[1];
        for (int day = 0; day < 7 && slot[0] == null; day++) {
            try {
                waitFor("slots", () -> {
                    View header = firstChild(slots, R.id.time_select_recycler);
                    return header != null && (slot[0] = firstChild(header, R.id.time_slots_recycler)) != null;
                });
            } catch (AssertionError noSlotsThatDay) {
                RecyclerView rv = slots.findViewById(R.id.time_select_recycler);
                System.out.println("DBG date=" + text(slots, R.id.date_selected) + " info=" + text(slots, R.id.info_text_view) + " vis=" + slots.findViewById(R.id.info_text_view).getVisibility() + " headers=" + rv.getChildCount() + " adapterCount=" + (rv.getAdapter()==null?-1:rv.getAdapter().getItemCount()) + " h=" + rv.getHeight());
                click(slots.findViewById(R.id.next_date));
            }
        }
        assertNotNull(slot[0]);
        click(slot[0]);
        waitFor("slot held", () -> text(form, R.id.id_AppointmentDate).startsWith("( "));

        click(form.findViewById(R.id.fab_create_visit));
        waitFor("confirmation", () -> dialogView(fragment, "appointmentdialog") != null
                && text(dialogView(fragment, "appointmentdialog"), R.id.registration_fees_text).startsWith("Rs. 400"));
        click(dialogView(fragment, "appointmentdialog").findViewById(R.id.pay_later));

        waitFor("booking completed", () -> dialogView(fragment, "BookingCompletedDialog") != null
                && text(dialogView(fragment, "BookingCompletedDialog"), R.id.patient_name).equals("Ravi Kumar"));
        View ticket = dialogView(fragment, "BookingCompletedDialog");
        assertTrue(text(ticket, R.id.patient_id).matches("Registration Number: \\d+"));
        assertTrue(text(ticket, R.id.doctor_name).startsWith("Dr."));
        assertEquals("Not Paid (Pay at hospital)", text(ticket, R.id.bill_status));
    }

    @Test
    public void invalidFormShowsItsMessages() throws Exception {
        NewVisitFragment fragment = openNewVisitTab();
        View form = fragment.getView();
        type(form, R.id.id_EmailID, "not-an-email");
        click(form.findViewById(R.id.fab_create_visit));
        assertEquals("Enter the patient name", ((TextInputLayout) form.findViewById(R.id.id_TIL_PatientName)).getError().toString());
        assertEquals("Enter a valid email ID", ((TextInputLayout) form.findViewById(R.id.id_TIL_EmailID)).getError().toString());
        assertEquals("Select a doctor", ((TextInputLayout) form.findViewById(R.id.id_TIL_DoctorName)).getError().toString());
    }
}
