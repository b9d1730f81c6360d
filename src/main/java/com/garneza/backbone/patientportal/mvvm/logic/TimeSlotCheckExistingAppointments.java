/*
 * Checks on a background executor whether a JSON list of existing appointments already holds one
 * for the same patient with the same doctor on a chosen day, and reports the answer to a listener
 * on the main thread. isExistingAppointmentPresentOnThisDate parses the inputs inside a runnable
 * on the app executor. checkIfSameDayFound scans the entries, and postResultOnUIThread passes the
 * boolean and a clash message to the listener through the main-thread handler. Parse failures are
 * logged and end in a "no clash" result with an empty message.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeSlotCheckExistingAppointments {
    private String TAG = TimeSlotCheckExistingAppointments.class.getSimpleName();
    /**
     * Set once in the constructor and only invoked from runnables posted to the main-thread
     * handler.
     */
    private OnTimeSlotExistsOrNotListener timeSlotExistsOrNotListener;

    /**
     * Receives the outcome: true with the "Sorry, ..." clash text when a matching appointment
     * exists, otherwise false with an empty string.
     */
    public interface OnTimeSlotExistsOrNotListener {
        void onTimeSlotChecker(boolean toRiseAlert, String message);
    }

    public TimeSlotCheckExistingAppointments(OnTimeSlotExistsOrNotListener timeSlotExistsOrNotListener) {
        this.timeSlotExistsOrNotListener = timeSlotExistsOrNotListener;
    }

    /**
     * Returns at once, and the work runs later on the shared executor. selectedDate must be in
     * yyyy-MM-dd form and response must be JSON array text. The two names are matched against
     * entries with exact, case-sensitive String.equals.
     */
    public void isExistingAppointmentPresentOnThisDate(String selectedDate, String  response , String doctorName , String paitnetName ) throws ParseException, JSONException {
        MyLog.i(TAG, "Selected Date:"+selectedDate);
        MyLog.i(TAG, "ResponseCheck:"+response);
        MyLog.i(TAG, "Sel Doc:"+doctorName);
        MyLog.i(TAG, "Sel Pat:"+paitnetName);
         MyLog.i(TAG, "Checking>>>>>");
        Runnable checkWithExistingAppointmentsRunnable = new Runnable() {
            @Override
            public void run() {
                Date selectedDateDateObj = null;
                JSONArray jsonArray = null;
                try {
                    // A failure on either line leaves jsonArray or the date null, which
                    // checkIfSameDayFound treats as no clash. If the array parses but the date
                    // does not, jsonArray is set and only the date stays null.
                    jsonArray = new JSONArray(response);
                    selectedDateDateObj = MyDateUtils.getInstance().getSimpleDateFormat("yyyy-MM-dd").parse(selectedDate);
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                    MyLog.e(TAG, "Exception:"+e.getMessage());
                }

                checkIfSameDayFound(jsonArray,selectedDateDateObj,doctorName,paitnetName);

            }
        };

        // Parsing and scanning run off the caller's thread; only the final callback comes back to
        // the main thread.
        MyApplicationClass.getExecutor().execute(checkWithExistingAppointmentsRunnable);
    }

    private void postResultOnUIThread(boolean isSameDayFound , String reasonForClash){
        Runnable snackbarPostRunnable = new Runnable() {
            @Override
            public void run() {
                if(isSameDayFound){
                    timeSlotExistsOrNotListener.onTimeSlotChecker(true,reasonForClash);
                } else {
                    timeSlotExistsOrNotListener.onTimeSlotChecker(false,reasonForClash);
                }
            }
        };
        // Posting through the main-thread handler lets the listener update the UI; the boolean is
        // passed through unchanged in both branches.
        MyApplicationClass.getMainThreadHandler().post(snackbarPostRunnable);
    }

    private void checkIfSameDayFound(JSONArray jsonArray , Date selectedDateDateObj , String doctorNameSel , String patientNameSel) {
        boolean isSameDayFound = false;
        JSONObject appointmentObject = null;
        Date bookedDateObject =null;
        try {

            MyLog.i(TAG,"Running In backgroud...");
            // With a null date or array from a failed parse, no clash can be checked, so the
            // listener is told that none was found.
            if (jsonArray == null || selectedDateDateObj == null) {
                postResultOnUIThread(false, "");
                return;
            }
            MyLog.i(TAG,"Checking>>>>>Date Obj Sel: "+selectedDateDateObj.toString());


            //for checking in loop
            MyLog.i(TAG,"Json Array:"+jsonArray.toString()+" size:"+jsonArray.length());
            // Entries are visited in array order and the first one matching day, patient and
            // doctor wins. getJSONObject and getString throw JSONException on a non-object entry
            // or a missing key, and that aborts the whole scan.
            for(int i = 0; i < jsonArray.length() ; i++){
                appointmentObject = jsonArray.getJSONObject(i);
                //gather appointment details



                String patientName= appointmentObject.getString("PatientName");
                // The message is built for every entry before any matching, in the form "Sorry,
                // <PatientName> already has an Appointment with <Doctor> on <Book Dt> at
                // <AppointTime>", using the raw strings from the entry.
                StringBuilder reasonText = new StringBuilder("Sorry, ");
                reasonText.append(patientName);
                reasonText.append(" already has an Appointment with ");

                String doctorName =appointmentObject.getString("Doctor");
                reasonText.append(doctorName);

                String bookedDate =appointmentObject.getString("Book Dt");
                reasonText.append(" on ");
                reasonText.append(bookedDate);//used in parsing

                String appointmentTime =appointmentObject.getString("AppointTime");
                reasonText.append(" at ");
                reasonText.append(appointmentTime);

                    MyLog.i(TAG,"Booked date:"+bookedDate);


                    // Booked dates arrive in day-month-year order while the selected date was
                    // parsed as year-month-day, so each string needs its own pattern. A booked
                    // date in the other order throws ParseException and ends the scan.
                    bookedDateObject = MyDateUtils.getInstance().getSimpleDateFormat("dd-MM-yyyy").parse(bookedDate);
                    MyLog.i(TAG,"Checking>>>>>Date Obj bookedDateObject: "+bookedDateObject.toString());

                    // isSameDayFound is overwritten for each entry, so a same-day entry for
                    // another patient or doctor does not carry over; only the match below posts
                    // true.
                    isSameDayFound = MyDateUtils.getInstance().isSameDate(selectedDateDateObj,bookedDateObject);
                    MyLog.i(TAG,"Same Day:"+isSameDayFound);

                    if(isSameDayFound) {
                        MyLog.i(TAG,"Same Day..");


                        MyLog.i(TAG,"Checking with pat:"+patientName);
                        // A shared day alone is not a clash: the patient and then the doctor must
                        // both match. A same-day visit to a different doctor lets the loop
                        // continue.
                        if (patientNameSel.equals(patientName)) {
                            MyLog.i(TAG,"Checking with doc:"+doctorName);

                            MyLog.i(TAG,"Confirm, Same patient, giving green flag, stop the appointment");
                            if(doctorNameSel.equals(doctorName)){
                                MyLog.i(TAG,"Confirm.. Same Doc");
                                postResultOnUIThread(true, reasonText.toString());
                                return;
                            }

                        }

                    }



                }



        } catch (JSONException | ParseException e) {
            // After any exception the method falls through to the final post, so a malformed entry
            // anywhere reports false even when a matching entry sits later in the array.
            e.printStackTrace();
            MyLog.e(TAG,"Exeception:"+e.getMessage());

        }



             // Reached only when no clash was posted.
             postResultOnUIThread(false, "");

    }
}
