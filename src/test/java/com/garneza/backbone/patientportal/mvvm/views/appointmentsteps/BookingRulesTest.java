/*
 * Checks the rules the booking steps rely on: grouping slots by time of day, the token or time
 * strategy per doctor, the session of a time, the existing-appointment clash check, and the fee
 * text. Asynchronous checks store their callback result in a one-element array and poll it with
 * waitFor. The last test hosts AppointmentConfirmationFragment in a bare FragmentActivity whose
 * view models are filled first, then replaces the fee list to check the summed fee.
 */
package com.garneza.backbone.patientportal.mvvm.views.appointmentsteps;

import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.logic.MySession;
import com.garneza.backbone.patientportal.mvvm.logic.TimeSlotCheckExistingAppointments;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotSplitModel;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotTimesOfDay;
import com.garneza.backbone.patientportal.mvvm.repository.TimeSlotRepository;
import com.garneza.backbone.patientportal.mvvm.repository.asynctasks.ConvertTimeSlotResponeTask;
import com.garneza.backbone.patientportal.mvvm.viewmodels.ConfirmationViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TimeSlotViewModel;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.AppointmentConfirmationFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.FormatBillDetailAndCharges;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.NewRegistrationAmountResponse;
import com.garneza.backbone.paymentmethods.AppointmentDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.util.Arrays;
import java.util.List;

import com.garneza.backbone.patientportal.AccountTestSupport;

/** The slot, session, existing-appointment and fee rules the booking steps rest on. */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {

    @Before
    public void startStandIn() throws Exception {
        // Runs before each test so the repository and fragment calls below reach a backend.
        AccountTestSupport.setUp();
    }

    @Test
    public void slotsAreGroupedByTimeOfDayUnlessTheServerGivesTokens() {
        // Gson accepts the single quotes because fromJson(String) parses leniently; the times
        // probe each boundary, and slot 7 with no FromTime and slot 8 with an unparseable one are
        // expected in no group.
        List<MyTimeSlotSplitModel> slots = new Gson().fromJson("[{'id':1,'FromTime':'09:00'},{'id':2,'FromTime':'12:00'},{'id':3,'FromTime':'15:59'},"
                + "{'id':4,'FromTime':'16:00'},{'id':5,'FromTime':'20:59'},{'id':6,'FromTime':'21:00'},{'id':7},{'id':8,'FromTime':'late'}]",
                new TypeToken<List<MyTimeSlotSplitModel>>() { }.getType());
        Object[] groups = new Object[1];
        // The result arrives later through the listener, so the test waits for groups[0] instead
        // of reading it at once.
        new ConvertTimeSlotResponeTask(slots, new MyGeneralApiResponseListener<List<MyTimeSlotTimesOfDay>>() {
            @Override
            public void onResponseGot(List<MyTimeSlotTimesOfDay> response) {
                groups[0] = response;
            }

            @Override
            public void onFailureResponse(String errorMessage) {
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        waitFor("groups", () -> groups[0] != null);
        StringBuilder shown = new StringBuilder();
        for (MyTimeSlotTimesOfDay group : (List<MyTimeSlotTimesOfDay>) groups[0]) {
            shown.append(group.getTimeSlotName());
            for (MyTimeSlotSplitModel slot : group.getMyTimeSlotSplitModelList()) shown.append(' ').append(slot.getId());
            shown.append(';');
        }
        // Before 12:00 is Morning, 12:00 to 15:59 Afternoon, 16:00 to 20:59 Evening, and from
        // 21:00 Night.
        assertEquals("Morning 1;Afternoon 2 3;Evening 4 5;Night 6;", shown.toString());

        // The server's slots are tokens when their TokenNo is not their name (doctor 203), else times of day (doctor 202).
        TimeSlotRepository repository = new TimeSlotRepository(RuntimeEnvironment.getApplication());
        for (String[] doctor : new String[][]{{"203", "true"}, {"202", "false"}}) {
            // Doctor 203 is queried on a Tuesday ahead and 202 on a Monday ahead.
            String day = BookingTest.ahead(doctor[0].equals("203") ? DayOfWeek.TUESDAY : DayOfWeek.MONDAY).toString();
            repository.getTimeSlotsFromWebService(doctor[0], day, 1);
            // The strategy LiveData is polled until it reports SUCCESS, and only then is its data
            // compared.
            waitFor("strategy of " + doctor[0], () -> repository.getIsTokenStrategy().getValue().status == Resource.Status.SUCCESS);
            assertEquals(Boolean.valueOf(doctor[1]), repository.getIsTokenStrategy().getValue().data);
        }
    }

    @Test
    public void slotsFromNoonOnAreTheSecondSession() {
        assertEquals("1", MySession.getSession("09:30"));
        assertEquals("1", MySession.getSession("11:59"));
        assertEquals("2", MySession.getSession("12:00"));
        assertEquals("2", MySession.getSession("17:00"));
        // 12:00 is the first time in session 2, and a null time falls back to session 1.
        assertEquals("1", MySession.getSession(null));
    }

    @Test
    public void anExistingAppointmentClashesOnlyOnTheSameDayWithTheSameDoctor() throws Exception {
        // The quotes are swapped because the string is handed over as raw text; its Book Dt is
        // dd-MM-yyyy while the checked dates are yyyy-MM-dd.
        String booked = "[{'PatientName':'Ravi Kumar','Doctor':'Dr.Vikram Shah','Book Dt':'14-12-2026','AppointTime':'10:00 AM'}]".replace('\'', '"');
        String[][] cases = {
                {"2026-12-14", "Dr.Vikram Shah", "Sorry, Ravi Kumar already has an Appointment with Dr.Vikram Shah on 14-12-2026 at 10:00 AM"},
                {"2026-12-15", "Dr.Vikram Shah", ""},
                {"2026-12-14", "Dr.Anita Rao", ""}};
        for (String[] c : cases) {
            String[] result = new String[1];
            // No clash maps to an empty string, so result[0] stays null only until the check
            // answers.
            new TimeSlotCheckExistingAppointments((clash, message) -> result[0] = clash ? message : "")
                    .isExistingAppointmentPresentOnThisDate(c[0], booked, c[1], "Ravi Kumar");
            waitFor("check " + c[0] + " " + c[1], () -> result[0] != null);
            // Only the same day with the same doctor gives the message; a day later or another
            // doctor gives none.
            assertEquals(c[2], result[0]);
        }
    }

    @Test
    public void theRevisitFeeIsTheSumOfItsServices() {
        NewRegistrationAmountResponse consultation = fee(2, 12, 300f, "Consultation Fee");
        // Expected line: header id, service id, 1, the amount twice, a run of zero fields, and a
        // closing |.
        assertEquals("2~12~1~300.0~300.0~0~0~0~0~0~0~0~0~0~0~0~0~0~0|", FormatBillDetailAndCharges.getFormattedConsultationCharge(consultation));
        assertEquals("", FormatBillDetailAndCharges.getFormattedConsultationCharge(null));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The view models are set on the host before the fragment is added, so the appointment
        // class and details are there when it starts.
        new ViewModelProvider(host).get(TimeSlotViewModel.class).setSelectedAppointmentClass(1);
        ConfirmationViewModel confirmation = new ViewModelProvider(host).get(ConfirmationViewModel.class);
        AppointmentDetails details = new AppointmentDetails();
        details.setDoctorId(202);
        details.setIdeptId("12");
        details.setPatientId("5001");
        details.setPatientRegistrationNumber("100001");
        details.setAppointmentDateYMD(BookingTest.ahead(DayOfWeek.MONDAY).toString());
        details.setSession("1");
        confirmation.setAppointmentDetailsLiveData(details);
        AppointmentConfirmationFragment fragment = new AppointmentConfirmationFragment(isPayNow -> { });
        Bundle args = new Bundle();
        // The rev argument selects the revisit fee path, which first shows the fee the server
        // returns.
        args.putString("calling_frm", "rev");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor("server fee", () -> text(fragment.getView(), R.id.registration_fees_text).equals("Rs. 300 ( Consultation Fee )"));

        // Two services are summed: 300 + 150.4 = 450.4, which is shown and stored as 450, with the
        // names joined by " + ".
        confirmation.getRevisitFeeMediator().setValue(Resource.success(Arrays.asList(consultation, fee(3, 14, 150.4f, "Review Fee"))));
        assertEquals("Rs. 450 ( Consultation Fee + Review Fee )", text(fragment.getView(), R.id.registration_fees_text));
        assertEquals("450", details.getAmount());
    }

    private static NewRegistrationAmountResponse fee(int header, int service, float amount, String name) {
        NewRegistrationAmountResponse fee = new NewRegistrationAmountResponse();
        fee.setHeaderId(header);
        fee.setServiceId(service);
        fee.setServiceAmount(amount);
        fee.setServiceName(name);
        return fee;
    }
}
