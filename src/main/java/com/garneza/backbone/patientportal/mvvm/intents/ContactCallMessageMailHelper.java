package com.garneza.backbone.patientportal.mvvm.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a phone number to the dialer or the messaging app; nothing is called or sent without the
 * user confirming there. A missing number opens them empty.
 */
public class ContactCallMessageMailHelper {

    private final Context context;

    public ContactCallMessageMailHelper(Context context) {
        this.context = context;
    }

    public void dialThisNumber(String phoneNumber) {
        // Unlike ACTION_CALL, ACTION_DIAL needs no call permission. NEW_TASK is set because the
        // context may not be an Activity.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phoneNumber == null ? "" : phoneNumber)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void prepareSMSMessage(String phoneNumber, String message) {
        // ACTION_SENDTO with smsto: narrows the choice to messaging apps; sms_body prefills the
        // text.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phoneNumber == null ? "" : phoneNumber)))
                .putExtra("sms_body", message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
