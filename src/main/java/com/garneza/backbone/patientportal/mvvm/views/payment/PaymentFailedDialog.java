/*
 * Shows a payment-failed dialog built from the payment_failed_dialog layout on a transparent
 * window, with an OK button and a cancel button. Clicks on both buttons are forwarded to an
 * optional OkButtonClickListener that is fixed at construction. With the three-argument
 * constructor the listener stays null and both buttons do nothing. The cancelable flag and the
 * cancel listener go straight to Dialog.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.garneza.backbone.patientportal.R;

public class PaymentFailedDialog extends Dialog {
    private OkButtonClickListener okButtonClickListener;

    public PaymentFailedDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PaymentFailedDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, OkButtonClickListener okButtonClickListener) {
        super(context, cancelable, cancelListener);
        this.okButtonClickListener = okButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_failed_dialog);
        // Replaces the default window background with a transparent one, so only what the layout
        // itself draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatButton okay_btn = findViewById(R.id.okay_btn);
        okay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Neither button dismisses the dialog itself, so closing it is left to the
                // listener.
                if (okButtonClickListener != null) {
                    okButtonClickListener.onOkButtonClicked();
                }
            }
        });

        AppCompatButton okay_btn_cancel = findViewById(R.id.okay_btn_cancel);
        okay_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okButtonClickListener != null) {
                    okButtonClickListener.onCancelButtonClicked();
                }
            }
        });
    }

    /**
     * okay_btn calls onOkButtonClicked and okay_btn_cancel calls onCancelButtonClicked.
     */
    public interface OkButtonClickListener {
        void onOkButtonClicked();
        void onCancelButtonClicked();
    }
}
