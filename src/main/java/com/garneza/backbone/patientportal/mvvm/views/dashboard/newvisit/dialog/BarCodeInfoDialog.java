/*
 * Plain dialog whose cancellability and cancel callback come from the caller; it shows the
 * bar-code help layout without a title bar and closes when its OK button is tapped.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneza.backbone.patientportal.R;

/**
 * Tells how to fill the new-visit form from the QR code printed on an Aadhaar card.
 */
public class BarCodeInfoDialog extends Dialog {

    public BarCodeInfoDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android throws
        // if a window feature is requested after content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bar_code_info);
        findViewById(R.id.bar_code_info_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
