/*
 * Runs the booking flow end to end under Robolectric. It logs in, opens the doctors or departments
 * tab, steps through doctor, patient, time slot and confirmation, chooses Pay Later, reads the
 * ticket, and then queries the backend for the stored appointment. The helpers find views and
 * fragments by walking the view and fragment trees, and they poll with waitFor or await, because
 * lists, step changes and slot answers arrive asynchronously. pickSlot must come right before
 * confirmPayLater, which expects the toast from pickSlot's click. The third test books one slot
 * twice to check both refusals.
 */
package com.garneza.backbone.patientportal.mvvm.views.appointmentsteps;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.loginToDashboard;
import static com.garneza.backbone.patientportal.MiscTestSupport.openStarted;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.RequestQueue;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.department.DepartmentListFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.doctorslist.DoctorListFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.MyPatientListFragment;
import com.stepstone.stepper.StepperLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.garneza.backbone.patientportal.AccountTestSupport;

/** Doctors tab, departments tab and the booking steps, from the program's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Before
    public void startStandIn() throws Exception {
        // Runs before each test so login and the bookings reach a backend.
        AccountTestSupport.setUp();
    }

    /** A day of the week some days ahead (clear of the days other tests book). */
    static LocalDate ahead(DayOfWeek day) {
        // Ten days on, then forward to the given weekday unless that day already is one, giving 10
        // to 16 days ahead; if today plus ten is a Sunday, Monday is one day later.
        return LocalDate.now().plusDays(10).with(TemporalAdjusters.nextOrSame(day));
    }

    /** The text of every shown TextView under the view, " | "-joined. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Buttons and edit fields count too, since they extend TextView, and hidden views are
        // skipped so that stale text does not match.
        if (view instanceof TextView && view.isShown()) all.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Clicks the first shown view under root whose text is exactly that (or its clickable parent); false when none. */
    static boolean clickText(View root, String wanted) {
        // A label inside a card is often not clickable itself, so the click goes to its nearest
        // clickable ancestor, or to the top view if there is none.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(wanted)) {
            View target = root;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            click(target);
            return true;
        }
        if (root instanceof ViewGroup) {
            // Depth-first order decides which match counts as first, and the search stops at the
            // first click.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), wanted)) return true;
        }
        return false;
    }

    /** waitFor, naming the texts on screen when it times out. */
    static void await(View screen, String what, java.util.function.BooleanSupplier condition) {
        try {
            waitFor(what, condition);
        } catch (AssertionError e) {
            // Keeps the original failure as the cause and adds the screen's texts at the moment
            // the wait gave up.
            throw new AssertionError(e.getMessage() + " on: " + texts(screen), e);
        }
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Fragments without a view are skipped, so the returned one can be searched for views;
            // nested fragments are reached through their child managers, depth first.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The dashboard's home tab at that position (1 doctors, 2 departments) once its list shows rows. */
    static <T extends Fragment> T homeTab(FragmentActivity dashboard, int position, Class<T> type, int listId) {
        waitFor("home tabs", () -> dashboard.findViewById(R.id.home_view_pager) != null);
        ((ViewPager2) dashboard.findViewById(R.id.home_view_pager)).setCurrentItem(position, false);
        Object[] tab = new Object[1];
        // The assignment inside the condition keeps the fragment found on the successful poll, and
        // the tab is returned only once its list has rows.
        waitFor(type.getSimpleName(), () -> (tab[0] = find(dashboard.getSupportFragmentManager(), type)) != null
                && ((RecyclerView) ((Fragment) tab[0]).getView().findViewById(listId)).getAdapter().getItemCount() > 0);
        return type.cast(tab[0]);
    }

    /** Taps the patient's card on the patient step and waits for the time-slot step. */
    static void pickPatient(AppointmentStepsActivity steps, String name) {
        StepperLayout stepper = steps.findViewById(R.id.stepperLayout);
        int from = stepper.getCurrentStepPosition();
        // The click is retried on each poll because the patient list may still be loading; success
        // is the stepper moving exactly one step on.
        await(stepper, "patient " + name, () -> {
            MyPatientListFragment list = find(steps.getSupportFragmentManager(), MyPatientListFragment.class);
            if (list != null) clickText(list.getView(), name);
            return stepper.getCurrentStepPosition() == from + 1;
        });
    }

    /** On the time-slot step: moves the day list to that day and taps the slot; waits until it is held. */
    static void pickSlot(AppointmentStepsActivity steps, LocalDate day, String slot) {
        View stepper = steps.findViewById(R.id.stepperLayout);
        await(stepper, "time slot step", () -> texts(stepper).contains("General Consultation") && !texts(stepper).contains("Loading"));
        // The slots of the day shown first stay on screen until the chosen day's answer comes.
        Set<Object> inFlight = ConcurrentHashMap.newKeySet();
        RequestQueue queue = MyVolleySingleton.getInstance(steps).getRequestQueue();
        // Tracks queued but unfinished requests tagged TimeSlotRepository, so the wait below knows
        // when the answers for every clicked day are back.
        RequestQueue.RequestEventListener counter = (request, event) -> {
            if (!"TimeSlotRepository".equals(request.getTag())) return;
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.remove(request);
        };
        // Registered before any next_date click, so no request is missed.
        queue.addRequestEventListener(counter);
        // The English locale keeps weekday and month names matching the on-screen label whatever
        // the default locale is.
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("EEE, dd MMMM yyyy", Locale.ENGLISH);
        // One click per day between the shown date and the target: a shown date three days earlier
        // gives three clicks, and a target on or before it gives none.
        for (long i = ChronoUnit.DAYS.between(LocalDate.parse(text(stepper, R.id.date_selected), shown), day); i > 0; i--) {
            click(stepper.findViewById(R.id.next_date));
        }
        String label = day.format(shown);
        // A settled label alone could still show the earlier day's slots, hence the request check
        // too.
        await(stepper, "slots of " + label, () -> inFlight.isEmpty() && text(stepper, R.id.date_selected).equals(label));
        queue.removeRequestEventListener(counter);
        // The answer is parsed on AsyncTask's serial executor before it reaches the screen.
        CountDownLatch parsed = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this countdown means the parse queued before
        // it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(parsed::countDown);
        try {
            assertTrue(parsed.await(30, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        await(stepper, slot + " on " + label, () -> text(stepper, R.id.date_selected).equals(label) && texts(stepper).contains(slot));
        // Cleared so the toast awaited next can only come from this click.
        ShadowToast.reset();
        clickText(stepper, slot);
        // A free slot answers with a toast and a clash with the "Already Booked" alert; either
        // ends the wait.
        await(stepper, "slot check", () -> ShadowToast.getLatestToast() != null || refusal() != null);
    }

    /** The shown "Already Booked" alert, or null. */
    static AlertDialog refusal() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog that is still showing with that title counts, so an alert that was shown
        // earlier and dismissed is ignored.
        return latest != null && latest.isShowing() && "Already Booked".equals(String.valueOf(shadowOf(latest).getTitle())) ? latest : null;
    }

    /** After a held slot: Next, the fee on the confirmation, Pay Later; returns the ticket's view. */
    static View confirmPayLater(AppointmentStepsActivity steps, String fee) {
        StepperLayout stepper = steps.findViewById(R.id.stepperLayout);
        assertEquals("Slot is available, please continue", ShadowToast.getTextOfLatestToast());
        await(stepper, "held", () -> {
            // proceed is repeated on each poll because the step may not advance at first; polling
            // stops once the confirmation step shows its fee view.
            stepper.proceed();
            return texts(stepper).contains("Confirmation") && stepper.findViewById(R.id.registration_fees_text) != null;
        });
        await(stepper, "fee", () -> text(stepper, R.id.registration_fees_text).equals(fee));
        assertTrue(clickText(stepper, "Pay Later"));
        // The ticket is ready when patient_id exists and has text, and the stepper is returned as
        // the view to read it from.
        await(stepper, "ticket", () -> stepper.findViewById(R.id.patient_id) != null && !text(stepper, R.id.patient_id).isEmpty());
        return stepper;
    }

    /** FO_OnlineReg_Search of a registration number, as the appointment lists ask it. */
    static String appointmentsOf(String regNo) throws Exception {
        // The registration number goes straight into the query text, and the raw answer is
        // returned for substring checks.
        String query = "exec FO_OnlineReg_Search @opt=0,@RegNo='" + regNo + "',@FrmDt='',@ToDt='',@mobile=''";
        return AccountTestSupport.post(RuntimeEnvironment.getApplication().getString(R.string.dataset_api_new),
                "strQuery", query, "strCon", "BB_CONSTR", "Companyid", "1");
    }

    @Test
    public void doctorTabSearchAndBookingWithPayLaterShowTheTicket() throws Exception {
        FragmentActivity dashboard = loginToDashboard();
        DoctorListFragment doctors = homeTab(dashboard, 1, DoctorListFragment.class, R.id.doctors_list_recycler);
        RecyclerView list = doctors.getView().findViewById(R.id.doctors_list_recycler);
        // The full list of four is awaited before the search, and the lowercase query is expected
        // to match.
        waitFor("4 doctors", () -> list.getAdapter().getItemCount() == 4);
        ((EditText) doctors.getView().findViewById(R.id.id_Search)).setText("vikram");
        waitFor("search", () -> list.getAdapter().getItemCount() == 1);
        await(list, "row", () -> clickText(list, "Dr.Vikram Shah"));

        AppointmentStepsActivity steps = openStarted(AppointmentStepsActivity.class);
        // The doctor row is expected to pass its id as the docid extra.
        assertEquals(202, steps.getIntent().getIntExtra("docid", -1));
        pickPatient(steps, "Ravi Kumar");
        LocalDate day = ahead(DayOfWeek.MONDAY);
        pickSlot(steps, day, "10:00 AM");
        View ticket = confirmPayLater(steps, "Rs. 300 ( Consultation Fee )");

        assertEquals("Registration Number: 100001", text(ticket, R.id.patient_id));
        assertEquals("Dr.Vikram Shah, Consultant Cardiologist", text(ticket, R.id.doctor_name));
        assertEquals("10:00 AM", text(ticket, R.id.appointment_time));
        assertEquals("Not Paid (Pay at hospital)", text(ticket, R.id.bill_status));
        waitFor("QR code", () -> ticket.findViewById(R.id.qr_code_appointment).getVisibility() == View.VISIBLE);
        // Grants the storage permission the download click is expected to need.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(ticket.findViewById(R.id.download_appointment));
        waitFor("saved", () -> "Image Saved in Downloads".equals(ShadowToast.getTextOfLatestToast()));
        // The server is expected to store the booked day as SchDt in dd-MM-yyyy.
        assertTrue(appointmentsOf("100001").contains("\"SchDt\":\"" + day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + "\""));
    }

    @Test
    public void departmentTabBookingGoesThroughDoctorAndPatientSteps() throws Exception {
        FragmentActivity dashboard = loginToDashboard();
        DepartmentListFragment departments = homeTab(dashboard, 2, DepartmentListFragment.class, R.id.department_list_recycler);
        RecyclerView list = departments.getView().findViewById(R.id.department_list_recycler);
        await(list, "department row", () -> clickText(list, "General Medicine"));

        AppointmentStepsActivity steps = openStarted(AppointmentStepsActivity.class);
        assertEquals(11, steps.getIntent().getIntExtra("depts", -1));
        StepperLayout stepper = steps.findViewById(R.id.stepperLayout);
        // Proceeding before a doctor is chosen is expected to be refused with this toast.
        stepper.proceed();
        assertEquals("Please Select A Doctor", ShadowToast.getTextOfLatestToast());
        await(stepper, "doctor of the department", () -> clickText(stepper, "Dr.Anita Rao"));
        stepper.proceed();
        pickPatient(steps, "Lakshmi Ravi");
        pickSlot(steps, ahead(DayOfWeek.TUESDAY), "09:30 AM");
        View ticket = confirmPayLater(steps, "Rs. 300 ( Consultation Fee )");

        assertEquals("Registration Number: 100002", text(ticket, R.id.patient_id));
        assertEquals("Dr.Anita Rao, Senior Consultant", text(ticket, R.id.doctor_name));
        assertTrue(appointmentsOf("100002").contains("Dr.Anita Rao"));
    }

    @Test
    public void aSecondBookingOfABookedSlotIsRefused() throws Exception {
        FragmentActivity dashboard = loginToDashboard();
        DoctorListFragment doctors = homeTab(dashboard, 1, DoctorListFragment.class, R.id.doctors_list_recycler);
        RecyclerView list = doctors.getView().findViewById(R.id.doctors_list_recycler);
        LocalDate day = ahead(DayOfWeek.WEDNESDAY);
        ((EditText) doctors.getView().findViewById(R.id.id_Search)).setText("vikram");

        // The same list row is tapped for both bookings, each opening a new steps activity.
        await(list, "row", () -> clickText(list, "Dr.Vikram Shah"));
        AppointmentStepsActivity first = openStarted(AppointmentStepsActivity.class);
        pickPatient(first, "Ravi Kumar");
        pickSlot(first, day, "10:00 AM");
        confirmPayLater(first, "Rs. 300 ( Consultation Fee )");

        await(list, "row", () -> clickText(list, "Dr.Vikram Shah"));
        AppointmentStepsActivity second = openStarted(AppointmentStepsActivity.class);
        pickPatient(second, "Ravi Kumar");
        pickSlot(second, day, "10:00 AM");
        // The slot booked by the first pass is reported as full.
        assertEquals("Slot is completely booked, please try another slot.", ShadowToast.getTextOfLatestToast());
        // Another slot on the same day is refused with the alert, because the patient already
        // holds 10:00 AM with this doctor on that day.
        pickSlot(second, day, "11:00 AM");
        AlertDialog refused = refusal();
        if (refused == null) fail("no refusal, toast: " + ShadowToast.getTextOfLatestToast());
        assertEquals("Sorry, Ravi Kumar already has an Appointment with Dr.Vikram Shah on "
                + day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " at 10:00 AM", shadowOf(refused).getMessage().toString());
    }
}
