package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.dialogView;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.NewVisitTestSupport.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.AccountTestSupport;
import com.garneza.backbone.patientportal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backendstandin.BackendStandIn;

/** New visit: from the program's start a logged-in user registers a new patient and books the first appointment. */
@RunWith(RobolectricTestRunner.class)
public class NewVisitTest {

    @Before
    public void startStandIn() throws Exception {
        // Shared account setup before each test.
        AccountTestSupport.setUp();
    }

    /** Fills the form of a new patient of the logged-in user and holds the doctor's first free slot. */
    private static View fillFormAndHoldSlot(NewVisitFragment fragment) {
        View form = fragment.getView();
        // Waits for the hospital name to load. The mobile field is already filled with the
        // logged-in user's number.
        waitFor("hospital", () -> text(form, R.id.id_ac_HospitalName).equals("Riverside General Hospital"));
        assertEquals("9000000001", text(form, R.id.id_MobileNumber));

        type(form, R.id.id_Salutation, "Mr");
        type(form, R.id.id_PatientName, "Ravi Kumar");
        click(form.findViewById(R.id.id_Male));
        // The month is zero-based, so 4 is May, and the field shows "14-05-1990".
        pickDate(form.findViewById(R.id.id_DOB), 1990, 4, 14);
        assertEquals("14-05-1990", text(form, R.id.id_DOB));
        type(form, R.id.id_RelationName, "Mohan Kumar");
        type(form, R.id.id_RelationType, "Father");
        type(form, R.id.id_Address, "12 Lake Road");
        type(form, R.id.id_Pincode, "641018");

        click(form.findViewById(R.id.id_City));
        Dialog cities = ShadowDialog.getLatestDialog();
        ((SearchView) cities.findViewById(R.id.search_view_city)).setQuery("Coim", false);
        waitFor("cities", () -> firstChild(cities.getWindow().getDecorView(), R.id.city_list_recycler) != null);
        click(firstChild(cities.getWindow().getDecorView(), R.id.city_list_recycler));
        assertEquals("Coimbatore", text(form, R.id.id_City));

        click(form.findViewById(R.id.id_DoctorName));
        // The doctor list is a dialog fragment tagged "myfragmetndoc". Picking a doctor opens the
        // time-slot dialog tagged "timeslotdialog".
        waitFor("doctors", () -> dialogView(fragment, "myfragmetndoc") != null
                && firstChild(dialogView(fragment, "myfragmetndoc"), R.id.doctors_list_recycler) != null);
        click(firstChild(dialogView(fragment, "myfragmetndoc"), R.id.doctors_list_recycler));

        waitFor("time slot dialog", () -> dialogView(fragment, "timeslotdialog") != null);
        View slots = dialogView(fragment, "timeslotdialog");
        View slot = null;
        // Looks at up to 10 days. For each day it waits until either a free slot or the "No Time
        // Slot" message appears, and it moves to the next date only when no free slot was found.
        for (int day = 0; day < 10 && slot == null; day++) {
            waitFor("slots", () -> freeSlot(slots) != null || text(slots, R.id.info_text_view).startsWith("No Time Slot"));
            slot = freeSlot(slots);
            if (slot == null) click(slots.findViewById(R.id.next_date));
        }
        // Fails if none of the 10 days offered a free slot.
        assertNotNull(slot);
        click(slot);
        // The appointment-date field shows text beginning "( " once the slot is held.
        waitFor("slot held", () -> text(form, R.id.id_AppointmentDate).startsWith("( "));
        return form;
    }

    @Test
    public void loggedInUserRegistersNewPatientWithBooking() throws Exception {
        NewVisitFragment fragment = openNewVisitTab();
        View form = fillFormAndHoldSlot(fragment);
        click(form.findViewById(R.id.fab_create_visit));
        // The confirmation dialog shows the registration fee. It is expected to start with "Rs.
        // 400".
        waitFor("confirmation", () -> dialogView(fragment, "appointmentdialog") != null
                && text(dialogView(fragment, "appointmentdialog"), R.id.registration_fees_text).startsWith("Rs. 400"));
        // Choosing "pay later" leads to the booking-completed ticket, with the status "Not Paid
        // (Pay at hospital)".
        click(dialogView(fragment, "appointmentdialog").findViewById(R.id.pay_later));

        waitFor("booking completed", () -> dialogView(fragment, "BookingCompletedDialog") != null
                && text(dialogView(fragment, "BookingCompletedDialog"), R.id.patient_name).equals("Ravi Kumar"));
        View ticket = dialogView(fragment, "BookingCompletedDialog");
        assertTrue(text(ticket, R.id.patient_id).matches("Registration Number: \\d+"));
        assertTrue(text(ticket, R.id.doctor_name).startsWith("Dr."));
        assertEquals("Not Paid (Pay at hospital)", text(ticket, R.id.bill_status));
    }

    @Test
    public void aFailedFeeLookupLetsTheUserTryAgain() throws Exception {
        NewVisitFragment fragment = openNewVisitTab();
        View form = fillFormAndHoldSlot(fragment);
        BackendStandIn standIn = BackendStandIn.start(BackendStandIn.PORT);
        standIn.sql("NewReg_BillingService", null, request -> BackendStandIn.Reply.text("Service unavailable"));
        try {
            click(form.findViewById(R.id.fab_create_visit));
            waitFor("fee lookup error", () -> ShadowToast.showedToast("Sorry, something went wrong"));
            // After the failure the create button is enabled again, so the user can retry.
            assertTrue(form.findViewById(R.id.fab_create_visit).isEnabled());
        } finally {
            standIn.stop();
        }
    }

    /** The first slot of the first part of the day that is not fully booked. */
    private static View freeSlot(View slotsDialog) {
        // Looks only inside the first row of the parts list. That row holds its own nested
        // time_slots_recycler. If the parts list has no row yet, the result is null.
        RecyclerView slotsOfPart = firstChild(slotsDialog, R.id.time_select_recycler) == null ? null
                : firstChild(slotsDialog, R.id.time_select_recycler).findViewById(R.id.time_slots_recycler);
        // A free slot is recognised by its text colour being green_available.
        int free = slotsDialog.getResources().getColor(R.color.green_available);
        for (int i = 0; slotsOfPart != null && i < slotsOfPart.getChildCount(); i++) {
            if (((TextView) slotsOfPart.getChildAt(i).findViewById(R.id.time_available)).getCurrentTextColor() == free) {
                return slotsOfPart.getChildAt(i);
            }
        }
        return null;
    }
}
