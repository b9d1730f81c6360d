/*
 * Builds the HTTPS address of a payment page from a QPayPaymentParameters object. The host comes
 * from the R.string.domain resource and the path segments are fixed. Each parameter field becomes
 * one query parameter, and the finished URL is logged and returned as a string.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import android.content.Context;
import android.net.Uri;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.payment.params.QPayPaymentParameters;

public class QPAY_URLGenerator {
    private String TAG = QPAY_URLGenerator.class.getSimpleName();

    /**
     * The order of the appendQueryParameter calls is the order the parameters appear in the query
     * string.
     */
    public String getHDFCPaymentParameter(QPayPaymentParameters qPayPaymentParameters, Context context){
        // Uri.Builder percent-encodes each path segment and each query key and value, so
        // characters such as spaces or '&' in a name or address do not split the query string.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
               .authority(context.getString(R.string.domain))
                .appendPath("PatientPortals")
                .appendPath("PatientPortal")
                .appendPath("QPayPayment.aspx")
                .appendQueryParameter("OrderID", qPayPaymentParameters.getOrderID())
                .appendQueryParameter("name", qPayPaymentParameters.getName())
                .appendQueryParameter("address", qPayPaymentParameters.getAddress())
                .appendQueryParameter("city", qPayPaymentParameters.getCity())
                .appendQueryParameter("state", qPayPaymentParameters.getState())
                .appendQueryParameter("country", qPayPaymentParameters.getCountry())
                .appendQueryParameter("postal_code", qPayPaymentParameters.getPostal_code())
                .appendQueryParameter("phone", qPayPaymentParameters.getPhone())
                .appendQueryParameter("email", qPayPaymentParameters.getEmail())
                .appendQueryParameter("OnlineAuthid", qPayPaymentParameters.getOnlineAuthid())
                .appendQueryParameter("DocappAdvance", qPayPaymentParameters.getDocappAdvance())
                .appendQueryParameter("Bookdate", qPayPaymentParameters.getBookdate())
                .appendQueryParameter("Suffix", qPayPaymentParameters.getSuffix())
                .appendQueryParameter("doctor", qPayPaymentParameters.getDoctorId())
                .appendQueryParameter("addept", qPayPaymentParameters.getAddept_deptId())
                .appendQueryParameter("patid", qPayPaymentParameters.getPatid())
                .appendQueryParameter("newreviewpatient", qPayPaymentParameters.getNewreviewpatient());

        // build() joins scheme, authority, path and encoded query into a single string; this
        // string is what the caller gets back.
        String myUrl = builder.build().toString();
        MyLog.i(TAG,"URL:"+myUrl);

        return myUrl;
    }
}
