/*
 * Builds one bill-detail entry string from a NewRegistrationAmountResponse. Both static methods
 * emit the same nineteen-field layout. The only difference is that getFormattedConsultationCharge
 * logs and returns an empty string for a null response, while getFormattedBillDetailForThisAmount
 * has no such check.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data;

import com.garneza.backbone.core.MyLog;

/***
 * Builds a single bill detail entry in the "~" separated format expected by the api:
 * (headerId, serviceId, quantity(1), amt, totalAmt, 0 ... 0) terminated with "|"
 */
public interface FormatBillDetailAndCharges {
    String TAG = FormatBillDetailAndCharges.class.getSimpleName();

    /**
     * A null argument throws NullPointerException on the first getter call. Null fields inside a
     * non-null response are written as the text "null".
     */
    static String getFormattedBillDetailForThisAmount( NewRegistrationAmountResponse regBillDetail ){

        // Example: headerId 3, serviceId 12 and amount 500.0f give "3~12~1~500.0~500.0~" followed
        // by fourteen zeros joined by "~" and ending in "|". Float concatenation always prints a
        // decimal part.
        return regBillDetail.getHeaderId()+"~"+
                regBillDetail.getServiceId()+"~"+
                1+"~"+
                regBillDetail.getServiceAmount()+"~"+
                regBillDetail.getServiceAmount()+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"|";
    }

    static String getFormattedConsultationCharge(NewRegistrationAmountResponse charges) {

        // Callers get "" rather than an exception, so appending the result to other entries
        // silently drops this charge.
        if( charges == null){
           MyLog.e(TAG,"ERROR IN GETTING CONSULTATION CHARGE");
            return "";
        }

        // The layout is identical to getFormattedBillDetailForThisAmount, so a change to the field
        // layout must be made in both methods.
        return charges.getHeaderId()+"~"+
                charges.getServiceId()+"~"+
                1+"~"+
                charges.getServiceAmount()+"~"+
                charges.getServiceAmount()+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"~"+
                0+"|";
    }
}
