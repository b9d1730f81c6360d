/*
 * Dialog that hosts NewPaymentFragment, flagged with "isnewvisit" set to true, in a full-screen
 * window with a transparent background. It replaces the dialog's Back handling with a confirmation
 * prompt. Back never closes the dialog directly, and dismissal happens only after the user
 * confirms with the positive button.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.BaseDialogFragment;
import com.garneza.backbone.patientportal.mvvm.views.payment.NewPaymentFragment;

public class PayNowDialogFragment extends BaseDialogFragment {

    private String TAG = PayNowDialogFragment.class.getSimpleName()   ;

    @Override
    public void onResume() {
        super.onResume();
        // Called in onResume because the dialog window exists by then, which full-screen layout
        // changes need.
        showFullScreenDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hideTheDefaultDialogTitleBar();
        makeBackgroundTransparent();
        View view = inflater.inflate(R.layout.pay_now_fragment_dialog, container);

        NewPaymentFragment newPaymentFragment = new NewPaymentFragment();

        Bundle bundle = new Bundle();
        // Tells the payment fragment it is part of the new-visit flow.
        bundle.putBoolean("isnewvisit",true);
        newPaymentFragment.setArguments(bundle);

        replaceMyFragment(newPaymentFragment, R.id.pay_now_fragment_container,false,"paynow");
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // An anonymous Dialog subclass is needed to intercept Back, because the default dialog
        // would simply close.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                MyLog.i(TAG,"back press on payment");
                showAreYouSureYouWantToexit();
            }
        };
    }

    private void showAreYouSureYouWantToexit() {

        // If the fragment is detached, no prompt is shown and the dialog stays open.
        if( getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle("Cancel Payment ?")
                    .setMessage("Are you sure you want to exit Payment ? Your appointment will be cancelled.")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Closes this dialog. "No" has no listener, so it only closes the
                            // alert and returns to the payment screen.
                            dismiss();
                        }})
                    .setNegativeButton("No", null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }


}
