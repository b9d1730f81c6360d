/*
 * Builds the HTTPS payment request URL that carries booking and payer details as query parameters.
 * The host comes from the R.string.domain_payment resource and the path is fixed to
 * schedule/OnlineReg/pages/frontend/meTrnReq.aspx. Android's Uri.Builder percent-encodes each path
 * segment and query value. Both methods produce the same path and the same seventeen parameter
 * keys in the same order, and differ only in where the values come from.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import android.content.Context;
import android.net.Uri;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.payment.params.WordLinePaymentParams;

public class WordLineUrlGenerator {



    /**
     * Each getter's value is sent as given, and the department goes out under the key addept. For
     * example, a name of Test User is encoded as name=Test%20User in the result. The Context is
     * used only to read the domain resource.
     */
    public String getWorldLinePaymentParameter(WordLinePaymentParams wordLinePaymentParams , Context context){

        Uri.Builder uriBuilder = new Uri.Builder();

        // appendPath encodes each segment on its own, so the segments must stay separate calls;
        // the query keys are emitted in exactly this order.
        uriBuilder.scheme("https")
                .authority(context.getString(R.string.domain_payment))
                .appendPath("schedule")
                .appendPath("OnlineReg")
                .appendPath("pages")
                .appendPath("frontend")
                .appendPath("meTrnReq.aspx")
                .appendQueryParameter("OrderID", wordLinePaymentParams.getOrderID())
                .appendQueryParameter("name", wordLinePaymentParams.getName())
                .appendQueryParameter("address", wordLinePaymentParams.getAddress())
                .appendQueryParameter("city", wordLinePaymentParams.getCity())
                .appendQueryParameter("state", wordLinePaymentParams.getState())
                .appendQueryParameter("country", wordLinePaymentParams.getCountry())
                .appendQueryParameter("postal_code", wordLinePaymentParams.getPostal_code())
                .appendQueryParameter("phone", wordLinePaymentParams.getPhone())
                .appendQueryParameter("email", wordLinePaymentParams.getEmail())
                .appendQueryParameter("OnlineAuthid", wordLinePaymentParams.getOnlineAuthid())
                .appendQueryParameter("DocappAdvance", wordLinePaymentParams.getDocappAdvance())
                .appendQueryParameter("Bookdate", wordLinePaymentParams.getBookdate())
                .appendQueryParameter("Suffix", wordLinePaymentParams.getSuffix())
                .appendQueryParameter("doctor", wordLinePaymentParams.getDoctor())
                .appendQueryParameter("addept", wordLinePaymentParams.getDepartment())
                .appendQueryParameter("patid", wordLinePaymentParams.getPatid())
                .appendQueryParameter("newreviewpatient", wordLinePaymentParams.getNewreviewpatient());


        return uriBuilder.build().toString();


    }


    //builds the payment url with fixed sample values, ignoring the given params
    public String getWorldLinePaymentParameterTesting(WordLinePaymentParams wordLinePaymentParams , Context context){

        // Only the Context is read here, for the host, so for a given domain resource every call
        // returns the same string.
        Uri.Builder uriBuilder = new Uri.Builder();

        uriBuilder.scheme("https")
                .authority(context.getString(R.string.domain_payment))
                .appendPath("schedule")
                .appendPath("OnlineReg")
                .appendPath("pages")
                .appendPath("frontend")
                .appendPath("meTrnReq.aspx")
                .appendQueryParameter("OrderID", "733857")
                .appendQueryParameter("name", "Test User")
                .appendQueryParameter("address", "1 Test Street")
                .appendQueryParameter("city", "TESTCITY")
                .appendQueryParameter("state", "KERALA")
                .appendQueryParameter("country", "IN")
                .appendQueryParameter("postal_code", "600000")
                .appendQueryParameter("phone", "9000000000")
                .appendQueryParameter("email","test")
                .appendQueryParameter("OnlineAuthid", "0")
                .appendQueryParameter("DocappAdvance", "DoctorAppointment")
                .appendQueryParameter("Bookdate", "2021-02-26")
                .appendQueryParameter("Suffix", "2")
                .appendQueryParameter("doctor", "26")
                .appendQueryParameter("addept", "159")
                .appendQueryParameter("patid", "888850")
                .appendQueryParameter("newreviewpatient", "Review");


        return uriBuilder.build().toString();


    }




}
