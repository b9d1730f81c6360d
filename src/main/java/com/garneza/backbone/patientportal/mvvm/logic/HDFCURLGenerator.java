/*
 * Turns a filled HDFC_PaymentParams into one https GET URL for the payment page. The host comes
 * from the domain_payment string resource and the path segments are fixed, while the query values
 * are read from getters on the params object. The class keeps no state, so one instance can serve
 * any number of calls.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import android.content.Context;
import android.net.Uri;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.payment.params.HDFC_PaymentParams;

public class HDFCURLGenerator {
    public HDFCURLGenerator(){}

    /**
     * Uses the Context only to resolve the host resource. Apart from display_currency_rates, which
     * is always "1", every query value is taken from the params object as it stands, with no check
     * or default, so the object must be fully populated before this is called.
     */
    public String getHDFCPaymentParameter(HDFC_PaymentParams paymentParams, Context context) {
        // A new builder is made on each call, so no query parameter from an earlier call can carry
        // over into this URL.
        Uri.Builder builder = new Uri.Builder();
                // Uri.Builder percent-encodes each path segment and each query key and value as it
                // is appended, so values containing spaces, '&' or '=' do not split the query.
                // Parameters appear in the URL in exactly the order they are appended, and
                // appending a key twice repeats it rather than replacing it.
                builder.scheme("https")
                .authority(context.getString(R.string.domain_payment))
                .appendPath("OnlineReg")
                .appendPath("pages")
                .appendPath("frontend")
                .appendPath("HDFCPayment.aspx")
                .appendQueryParameter("__VIEWSTATE",paymentParams.get__VIEWSTATE())
                .appendQueryParameter("channel", paymentParams.getChannel())
                .appendQueryParameter("account_id", paymentParams.getAccount_id())
                .appendQueryParameter("secretkey",paymentParams.getSecretkey())
                .appendQueryParameter("reference_no",paymentParams.getReference_no())
                .appendQueryParameter("currency",paymentParams.getCurrency())
                .appendQueryParameter("display_currency",paymentParams.getDisplay_currency())
                .appendQueryParameter("display_currency_rates","1")
                .appendQueryParameter("description",paymentParams.getDescription())
                .appendQueryParameter("return_url",paymentParams.getReturn_url())
                .appendQueryParameter("mode",paymentParams.getMode())
                .appendQueryParameter("payment_mode",paymentParams.getPayment_mode())
                    .appendQueryParameter("card_brand",paymentParams.getCard_brand())
                    .appendQueryParameter("payment_option",paymentParams.getPayment_option())
                    .appendQueryParameter("bank_code", paymentParams.getBank_code())
                    .appendQueryParameter("emi",paymentParams.getEmi())
                    .appendQueryParameter("page_id",paymentParams.getPage_id())
                    .appendQueryParameter("name", paymentParams.getName())
                    .appendQueryParameter("address", paymentParams.getAddress())
                    .appendQueryParameter("city", paymentParams.getCity())
                    .appendQueryParameter("state", paymentParams.getState())
                    .appendQueryParameter("postal_code",paymentParams.getPostal_code())
                    .appendQueryParameter("country", paymentParams.getCountry())
                    .appendQueryParameter("email",paymentParams.getEmail())
                    .appendQueryParameter("phone",paymentParams.getPhone())
                    .appendQueryParameter("ship_name",paymentParams.getShip_name())
                    .appendQueryParameter("ship_address",paymentParams.getShip_address())
                    .appendQueryParameter("ship_city", paymentParams.getShip_city())
                    .appendQueryParameter("ship_state", paymentParams.getShip_state())
                    .appendQueryParameter("ship_postal_code",paymentParams.getPostal_code())
                    .appendQueryParameter("ship_country", paymentParams.getCountry())
                    .appendQueryParameter("ship_phone",paymentParams.getShip_phone())
                    .appendQueryParameter("submitted",paymentParams.getSubmitted())
                    .appendQueryParameter("aasuffix",paymentParams.getAasuffix())
                    .appendQueryParameter("abBookdate",paymentParams.getAbBookdate())
                    .appendQueryParameter("acdoctor",paymentParams.getAcdoctor())
                    .appendQueryParameter("addept",paymentParams.getAddept())
                    .appendQueryParameter("aeFrom",paymentParams.getAeFrom())
                    .appendQueryParameter("afpatid",paymentParams.getAfpatid())
                    .appendQueryParameter("amount",paymentParams.getAmount())
            ;

        return builder.build().toString();
    }

}
