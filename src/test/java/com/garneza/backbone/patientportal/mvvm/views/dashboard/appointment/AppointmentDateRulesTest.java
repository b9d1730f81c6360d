/*
 * Checks which booking dates each appointment query returns. Patient 5004 is booked two days back,
 * today, ten days ahead, exactly a year ahead and one day past that year. The expected sets are
 * built only from the days whose booking succeeded. They are then compared with the day sets of
 * the full active query, the dashboard's today-only query and the history query. A second test
 * calls the older screen's date check directly with formatted days.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.book;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments.MyActiveAppointment_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.garneza.backbone.patientportal.AccountTestSupport;

/** The date ranges of the appointment lists: active = today .. today + 1 year (today only for the dashboard), history = all; the old screen keeps days after today. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentDateRulesTest {

    /**
     * Same day-month-year text the models return from getSchDt, so expected and fetched days
     * compare as equal strings.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Read once per test instance, so every boundary in a test is measured from the same day.
     */
    private final LocalDate today = LocalDate.now();

    @Before
    public void startStandIn() throws Exception {
        AccountTestSupport.setUp();
    }

    /** Books patient 5004 on the day unless it is a Sunday (no schedule); returns whether the patient has that booking. */
    private boolean bookOn(LocalDate day) throws Exception {
        // A Sunday is never attempted, and the day is then left out of every expected set.
        if (day.getDayOfWeek() == DayOfWeek.SUNDAY) return false;
        String reply = book("5004", day);
        // A reply saying the booking already exists also counts, so a day booked by earlier setup
        // still lands in the expected sets.
        return reply.contains("$Status=1") || reply.contains("already have an appointment");
    }

    private static Set<String> days(LiveData<List<AppointmentModel>> list) {
        // The LiveData is filled asynchronously, so waitFor polls until it holds a value before
        // the list is read.
        waitFor("appointments", () -> list.getValue() != null);
        // TreeSet drops duplicate days and sorts them, so the comparison ignores how many
        // appointments share a day and in what order they arrive.
        Set<String> out = new TreeSet<>();
        for (AppointmentModel a : list.getValue()) out.add(a.getSchDt());
        return out;
    }

    @Test
    public void activeWindowRunsFromTodayToOneYearAheadOrTodayAloneAndHistoryHasAll() throws Exception {
        Set<String> inYear = new TreeSet<>();
        Set<String> all = new TreeSet<>();
        for (LocalDate day : new LocalDate[]{today.minusDays(2), today, today.plusDays(10), today.plusYears(1), today.plusYears(1).plusDays(1)}) {
            if (!bookOn(day)) continue;
            all.add(day.format(DMY));
            // Inclusive on both ends: today and today plus one year pass, while two days ago and
            // one year plus one day fail.
            if (!day.isBefore(today) && !day.isAfter(today.plusYears(1))) inYear.add(day.format(DMY));
        }
        Set<String> todayOnly = new TreeSet<>(inYear);
        // Narrows to today alone, or to an empty set when today is a Sunday and nothing was
        // booked.
        todayOnly.retainAll(Set.of(today.format(DMY)));

        Appointment_ListWebServiceRepository repository = new Appointment_ListWebServiceRepository(RuntimeEnvironment.getApplication());
        assertEquals(inYear, days(repository.getActiveAppointmentsForThisPatient("5004", "", false)));
        assertEquals(todayOnly, days(repository.getActiveAppointmentsForThisPatient("5004", "", true)));
        // History is queried by registration number instead of patient id and must hold every
        // booked day, past ones included.
        assertEquals(all, days(repository.getAppointmentsForThisPatientLiveData("100004", "", 1)));
    }

    @Test
    public void oldScreenKeepsOnlyDaysAfterToday() {
        MyActiveAppointment_Activity old = new MyActiveAppointment_Activity();
        // Only tomorrow passes, so today is dropped here even though the newer active list keeps
        // it.
        assertTrue(old.check_Date(today.plusDays(1).format(DMY)));
        assertFalse(old.check_Date(today.format(DMY)));
        assertFalse(old.check_Date(today.minusDays(1).format(DMY)));
    }
}
