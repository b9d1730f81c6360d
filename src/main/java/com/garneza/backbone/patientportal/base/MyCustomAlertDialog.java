/*
 * AlertDialog that shows the my_progress_dialog layout with a loading message. The message given
 * at construction is applied in onCreate, which runs when the dialog is first shown. Text changes
 * after that go through updateText.
 */
package com.garneza.backbone.patientportal.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MyCustomAlertDialog extends AlertDialog {
    /**
     * Defaults to empty, so the three-argument constructor falls back to the built-in "Please
     * Wait" message.
     */
    private String loadingText = "";

    public MyCustomAlertDialog(@NonNull Context context, boolean isCancel, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, isCancel, cancelListener);
    }

    public MyCustomAlertDialog(@NonNull Context context, boolean isCancel, @Nullable DialogInterface.OnCancelListener cancelListener, String loadingMsg) {
        super(context, isCancel, cancelListener);
        this.loadingText = loadingMsg;
    }

    /**
     * Null until onCreate runs, so updateText cannot reach it before the dialog is first shown.
     */
    private AppCompatTextView loading_text_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_progress_dialog);
        loading_text_view = findViewById(R.id.loading_text);
        if (loadingText.isEmpty()) {
            loading_text_view.setText("Loading.. Please Wait..");
        } else {
            loading_text_view.setText(loadingText);
        }
    }

    public void updateText(String loadingText) {
        // If called before the dialog is created, the new text is discarded rather than stored,
        // and onCreate still shows the constructor message.
        if (loading_text_view != null) {
            loading_text_view.setText(loadingText);
        }
    }
}
