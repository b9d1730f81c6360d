/*
 * Shows a dialog built from a DynamicUrlModel whose file name, folder and Uri the download step
 * has already filled in: the title names the result type, and the message gives file name and
 * folder. Open hands the file's Uri to any app that views PDFs, and Close only dismisses.
 */
package com.garneza.backbone.patientportal.mvvm.common;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DynamicUrlModel;

/**
 * Tells the user a PDF was downloaded (what, file name, folder) and offers to open it.
 */
public class DownloadCompleteDialog extends AlertDialog {

    private final DynamicUrlModel dynamicUrlModel;

    public DownloadCompleteDialog(@NonNull Context context, boolean isCancel, @Nullable DialogInterface.OnCancelListener cancelListener,
                                  DynamicUrlModel dynamicUrlModel) {
        super(context, isCancel, cancelListener);
        this.dynamicUrlModel = dynamicUrlModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the four ids used below, or findViewById returns null and the
        // next call throws.
        setContentView(R.layout.dialog_download_complete);
        TextView title = findViewById(R.id.download_title);
        TextView message = findViewById(R.id.download_message);
        title.setText(String.format("%s Downloaded", dynamicUrlModel.getTypeOfResult()));
        message.setText(String.format("%s is saved in %s", dynamicUrlModel.getFileNameToKeep(), dynamicUrlModel.getFullFolderPath()));
        findViewById(R.id.download_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.download_open).setOnClickListener(v -> {
            // The read grant lets the viewer open a FileProvider content Uri, and NEW_TASK allows
            // starting from a context that is not an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(dynamicUrlModel.getUriOfFile(), "application/pdf")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
                dismiss();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "No app found to open a PDF", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
