/*
 * Bottom sheet that lists doctors from the activity-scoped AllLabAndDiagResultViewModel and
 * reports the user's choice to a listener. A progress dialog is shown while the view is built and
 * closed when the doctor LiveData delivers a list; the same delivery fills the list view and
 * stores the list used to resolve taps. Picking a doctor passes that entry's
 * getcDocNameTrimSalutation value to onDoctorSelected, and the show-all text calls showAllReport.
 * Both actions then dismiss the sheet.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab;

import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.allresulttab.BottomSheetListView;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.repo.lab.AllLabAndDiagResultViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dmax.dialog.SpotsDialog;

import java.util.List;

public class LabAndDiagRepFilBtmShtDlg extends BottomSheetDialogFragment {

    private Context context;
    private static String TAG = LabAndDiagRepFilBtmShtDlg.class.getSimpleName();

    private AlertDialog spotsDialog;


    private BottomSheetListView listView;
    private AllLabAndDiagResultViewModel allLabAndDiagResultViewModel;

    private List<DoctorsListResponse> doctorsListResponses;

    /**
     * Null when the no-argument constructor was used, as when Android recreates the fragment; both
     * click handlers check for null and then only dismiss.
     */
    private OnItemTouchListener onItemTouchListener;

    public interface OnItemTouchListener {
        void onDoctorSelected(String doctorName);

        void showAllReport();
    }

    public LabAndDiagRepFilBtmShtDlg(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    public LabAndDiagRepFilBtmShtDlg() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained with the activity as owner, so this sheet gets the same ViewModel instance, and
        // whatever doctor list it holds, as other callers in that activity that use the activity
        // scope.
        allLabAndDiagResultViewModel = new ViewModelProvider(getActivity()).get(AllLabAndDiagResultViewModel.class);


    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout
                .labreport_filter_bottomsheet_dialog, container, false);

        // Kept for the progress dialog and for the ArrayAdapter that the observer builds later.
        context = getContext();

        spotsDialog = new SpotsDialog.Builder()
                .setContext(context).build();

        // setCancelable(false) runs last and clears the cancel flag that
        // setCanceledOnTouchOutside(true) turns on, so the user cannot close the spinner by back
        // press or outside touch; only the observer dismisses it.
        spotsDialog.setCanceledOnTouchOutside(true);
        spotsDialog.setCancelable(false);

        TextView textView = (TextView) view.findViewById(R.id.id_ShowAllRecords);

        textView.setOnClickListener(v -> {

            if (onItemTouchListener != null) onItemTouchListener.showAllReport();
            dismiss();
        });

        listView = (BottomSheetListView) view.findViewById(R.id.id_DoctorList);

        listView.setOnItemClickListener((parent, view1, position, id) -> {

            MyLog.i(TAG, "onItemClickListener:" + position);
            // position indexes doctorsListResponses because the adapter was built from that same
            // list; rows appear only after the observer has stored it.
            MyLog.i(TAG, "Filter by:" + doctorsListResponses.get(position).getcDocNameTrimSalutation());
            if (onItemTouchListener != null) onItemTouchListener.onDoctorSelected(doctorsListResponses.get(position).getcDocNameTrimSalutation());
            dismiss();
        });

        // Shown before the observer is registered, so the observer's dismiss comes after this
        // call.
        spotsDialog.show();

        getDoctorsListLiveData();

        return view;
    }

    private void getDoctorsListLiveData() {


        // Bound to the view lifecycle, so updates stop once the sheet's view is destroyed. Each
        // new list replaces the stored list and the adapter together, which keeps tapped positions
        // matched to the rows shown.
        allLabAndDiagResultViewModel.getDoctorsList().observe(getViewLifecycleOwner(),
                new Observer<List<DoctorsListResponse>>() {
                    @Override
                    public void onChanged(List<DoctorsListResponse> doctorsListResponses) {
                        LabAndDiagRepFilBtmShtDlg.this.doctorsListResponses = doctorsListResponses;
                        // Each row shows the item's toString() in the platform's simple list item
                        // layout.
                        ArrayAdapter<DoctorsListResponse> arrayAdapter = new ArrayAdapter<DoctorsListResponse>(context,
                                android.R.layout.simple_expandable_list_item_1, doctorsListResponses);

                        listView.setAdapter(arrayAdapter);
                        spotsDialog.dismiss();
                    }
                });

    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }
}
