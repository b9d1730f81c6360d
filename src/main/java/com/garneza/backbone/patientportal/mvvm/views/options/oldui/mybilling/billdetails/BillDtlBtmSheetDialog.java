/*
 * Bottom sheet with four choices: OP, IP, pharmacy and all bills. A tap on any choice reports a
 * fixed position from 0 to 3 to an OnItemSelected callback and then dismisses the sheet. The
 * callback is set only through the package-private constructor, and each click checks it for null
 * first.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneza.backbone.patientportal.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BillDtlBtmSheetDialog extends BottomSheetDialogFragment {
    /**
     * Receives the position of the tapped choice; the caller maps positions to bill types.
     */
    public interface OnItemSelected {
        void showSelectedItemDetails(int position);
    }

    private OnItemSelected onItemSelected;

    /**
     * The framework recreates fragments through a public no-argument constructor; a sheet built
     * this way has no callback, so taps only dismiss it.
     */
    public BillDtlBtmSheetDialog() {
    }

    BillDtlBtmSheetDialog(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.bottom_sheet_mybilling_sortby, container, false);
        TextView opCollection = view.findViewById(R.id.id_OPCollection);
        TextView IpCollection = view.findViewById(R.id.id_IPCollection);
        TextView PharmacyCollection = view.findViewById(R.id.id_PharmacyCollection);
        TextView id_AllBills = view.findViewById(R.id.id_AllBills);

        // Positions 0 to 3 here must match the cases the caller switches on.
        opCollection.setOnClickListener((v) -> {
            if (onItemSelected != null) onItemSelected.showSelectedItemDetails(0);
            dismiss();
        });
        IpCollection.setOnClickListener((v) -> {
            if (onItemSelected != null) onItemSelected.showSelectedItemDetails(1);
            dismiss();
        });
        PharmacyCollection.setOnClickListener((v) -> {
            if (onItemSelected != null) onItemSelected.showSelectedItemDetails(2);
            dismiss();
        });
        id_AllBills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSelected != null) onItemSelected.showSelectedItemDetails(3);
                dismiss();
            }
        });


        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}
