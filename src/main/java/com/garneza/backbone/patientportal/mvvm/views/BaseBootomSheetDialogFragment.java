/*
 * Base bottom sheet with helpers for a blocking spinner dialog and a long toast.
 */
package com.garneza.backbone.patientportal.mvvm.views;

import android.app.AlertDialog;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dmax.dialog.SpotsDialog;

public class BaseBootomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Each call builds a new non-cancelable dialog. The caller must keep the returned dialog and
     * hand it to dismissLoadingDialog to close it.
     */
    public AlertDialog showLoadingDialog(String message) {
        SpotsDialog spotsDialogInstance = new SpotsDialog.Builder()
                .setContext(getContext())
                .setCancelable(false)
                .build();
        spotsDialogInstance.setNewMessage(message);
        if(!spotsDialogInstance.isShowing()) spotsDialogInstance.show();
        return spotsDialogInstance;
    }

    public void dismissLoadingDialog(AlertDialog spotsDialog) {
        if(spotsDialog != null) spotsDialog.dismiss();
    }

    public void makeToast(String message) {
        // Uses getContext(), so it should only be called while the fragment is attached.
        Toast.makeText(getContext(),  "" + message, Toast.LENGTH_LONG).show();
    }
}
