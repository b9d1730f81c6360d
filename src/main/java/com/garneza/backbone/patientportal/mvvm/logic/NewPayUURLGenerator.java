/*
 * Builds the GET URL for the PayU request page from the visit response, the stored user email and
 * phone, and the current company id, prefixed by the pay_U_url resource. When the OPID is null,
 * empty or "0", an empty string is returned instead, so callers can test isEmpty before loading
 * it.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import android.content.Context;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.paymentmethods.AvailablePaymentMethods;

public class NewPayUURLGenerator {

    private String TAG=NewPayUURLGenerator.class.getSimpleName();
    public static String TEST_MODE ="PayU Test";
    public static String LIVE_MODE ="PayU Live";

    private String productinfo="PAYUpayment";
    /**
     * These are the default redirect targets, sent as sucessuri and failureuri unless getPayUURL
     * receives a redirect URL.
     */
    private String sucessuri= "http://localhost/PatientPortals/PatientPortal/ResponseHandling.aspx";
    private String failureuri= "http://localhost/PatientPortals/PatientPortal/ResponseHandling.aspx";


    public NewPayUURLGenerator(){}

    public String getPayUURL(AvailablePaymentMethods selectedPaymentMethod, Context context, NewRegAndAppointmentCommonResponse newRegAndAppointmentCommonResponseGlobalAccess, String redirectURL) {

        // The override writes to the fields, so a non-null redirectURL stays in effect for later
        // calls on the same instance, even when those calls pass null.
        if (redirectURL != null) {
            sucessuri = redirectURL;
            failureuri = redirectURL;
            MyLog.i(TAG, "UpdatedSuccessAndFailURL:" + redirectURL);
        }

        String Email = MySharedPref.getInstance().get_UserEmail();
        String phone = MySharedPref.getInstance().get_UserPhone();

        String myUrl = "";
        String url1 ;

        // The checks run in this order so that getOpId() is tested for null before isEmpty and
        // equalsIgnoreCase are called on it.
        if (newRegAndAppointmentCommonResponseGlobalAccess.getOpId() == null) return myUrl;
        if (newRegAndAppointmentCommonResponseGlobalAccess.getOpId().isEmpty()) return myUrl;
        if (newRegAndAppointmentCommonResponseGlobalAccess.getOpId().equalsIgnoreCase("0")) {
            MyLog.e(TAG,"ERROR ERROR URL WONT WORK SINCE OPID IS ZERO ZERO ZERO --------");
            MyLog.e(TAG,"----------------------------------------------------------------");
            MyLog.e(TAG,"----------------------------------------------------------------");
            return myUrl;
        }

        // The bill amount is sent twice, as amountvalue and as amount. The company id comes from
        // CompanyUtils bound to the application rather than to the passed context. For example,
        // OPID 42, registration 1001 and amount 500 start the query with
        // ?OPID=42&orderidvalue=1001&amountvalue=500&amount=500&Email=...
        url1 = "/PayURequest.aspx"+ "?OPID=" + newRegAndAppointmentCommonResponseGlobalAccess.getOpId() + "&orderidvalue=" + newRegAndAppointmentCommonResponseGlobalAccess.getRegistrationNumber()
                + "&amountvalue=" + newRegAndAppointmentCommonResponseGlobalAccess.getBillAmount() + "&amount=" +newRegAndAppointmentCommonResponseGlobalAccess.getBillAmount()
                + "&Email=" + Email + "&productinfo=" + productinfo + "&sucessuri=" + sucessuri + "&failureuri=" + failureuri
                + "&firstname=" +newRegAndAppointmentCommonResponseGlobalAccess.getPatientName() + "&phone=" + phone
                + "&companyid=" + CompanyUtils.getInstance(MyApplicationClass.getApplication()).getCompanyId()
                + "&paymentmode=" + selectedPaymentMethod.getPayGateway();

        MyLog.i(TAG,"getPayUURL URL to build:"+url1);
        MyLog.i(TAG,"GettAmount:getPayUURL URL to build:"+url1);

        // pay_U_url supplies the scheme and host, and url1 begins with '/'.
        myUrl =context.getResources().getString(R.string.pay_U_url) + url1;
        MyLog.i(TAG,"getPayUURL Full URL t:"+myUrl);


        return myUrl;
    }

}
