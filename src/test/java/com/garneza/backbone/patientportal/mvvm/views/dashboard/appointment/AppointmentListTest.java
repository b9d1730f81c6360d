/*
 * Drives the appointment screens end to end under Robolectric. A booking is placed first, then the
 * user logs in and a list screen is opened from the dashboard's profile menu, and rows are found
 * by their date text. Tests cover the active list and the history, the slip dialog with its QR
 * image, sharing it as a JPEG and saving a copy under Pictures, and the older list and ticket
 * activities. The package-visible helpers row and slip return null until their target exists, so
 * callers can poll them with waitFor.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.book;
import static com.garneza.backbone.patientportal.MiscTestSupport.loginToDashboard;
import static com.garneza.backbone.patientportal.MiscTestSupport.openStarted;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static com.garneza.backbone.patientportal.MiscTestSupport.workingDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.TicketViewActivity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments.MyActiveAppointment_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import com.garneza.backbone.patientportal.AccountTestSupport;

/** Appointment lists and the slip: a booking made earlier, seen from the profile card's screens. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentListTest {

    /**
     * Matches the date text shown in each row's id_Date view, so a formatted day can be searched
     * for directly.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    @Before
    public void startStandIn() throws Exception {
        AccountTestSupport.setUp();
    }

    /** The row of the list showing an appointment on that day, or null. */
    static View row(Activity screen, int listId, String day) {
        // Only children currently laid out are scanned, so an off-screen row reads as missing; a
        // missing list view also yields null.
        RecyclerView list = screen.findViewById(listId);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.id_Date).equals(day)) return list.getChildAt(i);
        }
        return null;
    }

    /** The appointment slip sheet when it is showing, or null. */
    static Dialog slip() {
        // Several dialogs may have been shown during a test; the slip is the showing one that
        // contains the barcode view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.id_Appointment_BarCode) != null) return d;
        }
        return null;
    }

    /**
     * Opens the profile page through the dashboard menu, waits for the button to exist, clicks it
     * and returns the started list activity. The same activity class is returned for both the
     * active-list and history buttons.
     */
    static Activity openFromProfile(FragmentActivity dashboard, int button) {
        shadowOf(dashboard).clickMenuItem(R.id.action_profile);
        waitFor("profile", () -> dashboard.findViewById(button) != null);
        click(dashboard.findViewById(button));
        return openStarted(NewAppointmentListAndHistoryActivity.class);
    }

    @Test
    public void bookingShowsInActiveListAndInPatientHistory() throws Exception {
        // The day goes through workingDay before booking and is kept as dd-MM-yyyy text, since
        // rows are matched by that string.
        String day = workingDay(LocalDate.now().plusDays(3)).format(DMY);
        book("5002", LocalDate.parse(day, DMY));
        // Booking happens before login, so the list loaded after login already contains it.
        FragmentActivity dashboard = loginToDashboard();

        Activity active = openFromProfile(dashboard, R.id.id_MyActiveAppointments);
        waitFor("active row", () -> row(active, R.id.appointment_list, day) != null);
        View row = row(active, R.id.appointment_list, day);
        assertEquals("Appointment for : Lakshmi Ravi", text(row, R.id.appointment_for));
        assertEquals("Dr.Anita Rao", text(row, R.id.id_Doctor));
        assertEquals("Status : Booked", text(row, R.id.status));

        Activity history = openFromProfile(dashboard, R.id.id_Appointment_History);
        waitFor("history row", () -> row(history, R.id.appointment_list, day) != null);
        // History must also show an older appointment on a fixed past date besides the new
        // booking.
        assertNotNull(row(history, R.id.appointment_list, "10-01-2025"));
    }

    @Test
    public void slipOpensWithQrCodeAndIsSharedAndSaved() throws Exception {
        String day = workingDay(LocalDate.now().plusDays(4)).format(DMY);
        book("5001", LocalDate.parse(day, DMY));
        Activity active = openFromProfile(loginToDashboard(), R.id.id_MyActiveAppointments);
        waitFor("active row", () -> row(active, R.id.appointment_list, day) != null);

        // In this screen the row's download area opens the slip, not the row itself.
        click(row(active, R.id.appointment_list, day).findViewById(R.id.download_layout));
        // The QR image can be set after the dialog appears, so the wait requires both the dialog
        // and a non-null drawable.
        waitFor("slip with QR code", () -> slip() != null && ((ImageView) slip().findViewById(R.id.id_Appointment_BarCode)).getDrawable() != null);
        Dialog slip = slip();
        assertEquals("Ravi Kumar", text(slip.getWindow().getDecorView(), R.id.id_PatientName));
        // The date line joins the booked day with the slot's time.
        assertEquals("Appointment Date : " + day + " 05:00 PM", text(slip.getWindow().getDecorView(), R.id.id_Appointment_Date));

        click(slip.findViewById(R.id.id_Share));
        // Sharing starts an activity instead of showing a view, so the intent is taken from the
        // application shadow's started activities.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is an image file whose URI ends in .jpg.
        assertTrue(Objects.requireNonNull((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith(".jpg"));

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Doctor Appointment");
        // Files are counted first, so the check holds whether or not earlier runs left images in
        // the folder.
        int before = folder.exists() ? Objects.requireNonNull(folder.list()).length : 0;
        // Write permission is granted only now, just before saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(slip.findViewById(R.id.id_DownloadCopy));
        assertEquals("Image Saved in Gallery", ShadowToast.getTextOfLatestToast());
        // Exactly one new file must appear in the folder after the save.
        assertEquals(before + 1, Objects.requireNonNull(folder.list()).length);
    }

    @Test
    public void olderScreensStillOpen() throws Exception {
        String day = workingDay(LocalDate.now().plusDays(5)).format(DMY);
        book("5001", LocalDate.parse(day, DMY));
        loginToDashboard();
        // The older activity is built directly after login, and here a click on the card itself
        // opens the same slip.
        MyActiveAppointment_Activity old = Robolectric.buildActivity(MyActiveAppointment_Activity.class).setup().visible().get();
        // This screen's list uses id_RecyclerView instead of appointment_list, which is why row
        // takes the list id.
        waitFor("card", () -> row(old, R.id.id_RecyclerView, day) != null);
        click(row(old, R.id.id_RecyclerView, day));
        waitFor("slip", () -> slip() != null);
        assertEquals("Ravi Kumar", text(slip().getWindow().getDecorView(), R.id.id_PatientName));

        // Only checks that the ticket screen inflates its ticket view.
        TicketViewActivity ticket = Robolectric.buildActivity(TicketViewActivity.class).setup().get();
        assertNotNull(ticket.findViewById(R.id.ticketView));
    }
}
