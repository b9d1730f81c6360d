/*
 * Wraps an Android Toast around the custom toast_layout view, so callers set the message text and
 * duration and then call show. The TextView and the Toast are created once in the constructor and
 * reused by every later call.
 */
package com.garneza.backbone.patientportal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class CustomToast {

    private final Toast toast;
    private final TextView tv_Message;

    public static int VToast_INFO = 0;
    public int VToast_Success = 1;
    public int VToast_Failure = 2;


    public CustomToast(Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View layout = inflater.inflate(R.layout.toast_layout, null);

        tv_Message = (TextView) layout.findViewById(R.id.id_Toast_Message);

        toast = new Toast(ctx);

        // Filling horizontally at the bottom with zero offsets stretches the toast across the full
        // screen width along the bottom edge.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        toast.setView(layout);
    }

    public void setMessage(String msg) {
        tv_Message.setText(msg);
    }

    public void setLength(int length) {
        toast.setDuration(length);
    }

    public void show() {
        toast.show();
    }
}
