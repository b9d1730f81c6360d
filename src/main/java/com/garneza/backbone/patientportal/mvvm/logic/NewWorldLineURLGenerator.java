/*
 * Builds the GET URL for the meTrnReq.aspx payment request under the baseURL resource. It combines
 * the order and patient ids from the visit response with contact and doctor details from
 * AppointmentDetails. Address and state are sent empty, country as "IN" and postal code as
 * "000000", and Suffix is the session code MySession gives for the current time. New and repeat
 * visits share most parameters but differ in the patient-type flag and in the key used for the
 * department.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import android.content.Context;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.paymentmethods.AppointmentDetails;
import com.garneza.backbone.paymentmethods.AvailablePaymentMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class NewWorldLineURLGenerator {

    private String TAG = NewWorldLineURLGenerator.class.getSimpleName();


    public NewWorldLineURLGenerator() {
    }

    public String getWorldLinePaymentParameter(AvailablePaymentMethods selectedPaymentMethod, Context context
            , NewRegAndAppointmentCommonResponse newRegAndAppointmentCommonResponseGlobalAccess
            ,AppointmentDetails appointmentDetailsReference) {
        String myUrl;
        String url1;

        // The OPID is sent as OrderID, while the registration number is sent separately as
        // PatRegno.
        String orderId= newRegAndAppointmentCommonResponseGlobalAccess.getOpId();
        String regNo= newRegAndAppointmentCommonResponseGlobalAccess.getRegistrationNumber();
        String Email = appointmentDetailsReference.getPatientEmail();
        String phone = appointmentDetailsReference.getPatientPhone();
        String city = appointmentDetailsReference.getPatientCity();

        // an '&' in the city would split the query string
        if (city!=null){
            city=city.replace("&","");
        }

        // These fixed values are sent on every request, whatever the patient's own details are.
        String address = "";
        String state ="";
        String country ="IN";
        String pincode="000000";


        // New visits send the department under the key department, along with
        // newreviewpatient=New. OnlineAuthid is always 0 and DocappAdvance is always
        // DoctorAppointment.
        if (newRegAndAppointmentCommonResponseGlobalAccess.getNewVisit()) {
            MyLog.i(TAG, "TestWorldLine:URL:NEW VISIT URL GEN");
            url1 = "/PatientPortal/meTrnReq.aspx"
                    + "?OrderID=" + orderId
                    + "&name=" + newRegAndAppointmentCommonResponseGlobalAccess.getPatientName()
                    + "&address=" + address
                    + "&city=" + city
                    + "&state=" + state
                    + "&country=" + country
                    + "&postal_code=" + pincode
                    + "&phone=" + phone
                    + "&email=" + Email
                    + "&OnlineAuthid=" + 0
                    + "&DocappAdvance=" + "DoctorAppointment"
                    + "&Bookdate=" + newRegAndAppointmentCommonResponseGlobalAccess.getAppointmentDate()
                    + "&Suffix=" + MySession.getCurrentSessionWorldLine()
                    + "&doctor=" + appointmentDetailsReference.getDoctorId()
                    + "&department=" + appointmentDetailsReference.getDoctorDepartment()
                    + "&patid=" + newRegAndAppointmentCommonResponseGlobalAccess.getPatientID()
                    + "&newreviewpatient=" + "New"
                    + "&amountvalue=" + newRegAndAppointmentCommonResponseGlobalAccess.getBillAmount()
                    + "&PatRegno=" + regNo
                    + "&paymentmode=" + selectedPaymentMethod.getPayGateway();
        } else {
            // Repeat visits send the department under addept instead of department, along with
            // newreviewpatient=Review. Suffix is computed when the URL is built, so URLs built at
            // 11:59 and at 12:00 carry 1 and 2.
            url1 = "/PatientPortal/meTrnReq.aspx"
                    + "?OrderID=" + orderId
                    + "&name=" + newRegAndAppointmentCommonResponseGlobalAccess.getPatientName()
                    + "&address=" + address
                    + "&city=" + city
                    + "&state=" + state
                    + "&country=" + country
                    + "&postal_code=" + pincode
                    + "&phone=" + phone
                    + "&email=" + Email
                    + "&OnlineAuthid=" + 0
                    + "&DocappAdvance=" + "DoctorAppointment"
                    + "&Bookdate=" + newRegAndAppointmentCommonResponseGlobalAccess.getAppointmentDate()
                    + "&Suffix=" + MySession.getCurrentSessionWorldLine()

                    + "&doctor=" +  appointmentDetailsReference.getDoctorId()
                    + "&addept=" +  appointmentDetailsReference.getDoctorDepartment()
                    + "&patid=" + newRegAndAppointmentCommonResponseGlobalAccess.getPatientID()
                    + "&newreviewpatient=" + "Review"
                    + "&amountvalue=" + newRegAndAppointmentCommonResponseGlobalAccess.getBillAmount()
                    + "&PatRegno=" + regNo
                    + "&paymentmode=" + selectedPaymentMethod.getPayGateway();
            MyLog.i(TAG, "TestWorldLine:URL:REVISIT ⇄ ⇄ ⇄ ⇄ ⇄ ⇄");
        }
        MyLog.i(TAG, "URL to build:" + url1);
        // baseURL supplies the scheme and host, and url1 begins with '/PatientPortal'.
        myUrl = context.getResources().getString(R.string.baseURL) + url1;
        MyLog.i(TAG, "Full URL t:" + myUrl);
        MyLog.i(TAG, "TestWorldLine:URL:" + myUrl);
        return myUrl;
    }


    /**
     * Returns the digits 1 to 9, each exactly once, in shuffled order, so the result is always
     * nine characters long, for example "583192746".
     */
    private String getRandomUnique() {

        ArrayList<Integer> list= new ArrayList<Integer>();

        for (int i= 1; i< 10; i++ ) {
            list.add((new Integer(i)));
        }

        Collections.shuffle(list);

        StringBuilder strbul=new StringBuilder();

        Iterator<Integer> iter= list.iterator();
        while(iter.hasNext()) {
            strbul.append(iter.next());
        }
        return strbul.toString();
    }
}
