/*
 * Bottom sheet that lets the user filter results either by kind, through three rows, or by a
 * doctor picked from a list. Each pick goes to the OnItemTouchListener and then closes the sheet.
 * onCreate gets a ResultFilterViewModel shared with the parent fragment and gives it the patient
 * id from the activity's PatientOptionsViewModel. onViewCreated relies on that model being ready:
 * it observes menu settings to choose which kind rows show and observes doctor names to fill the
 * list. The click handler reads names from the same list the adapter is built from.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet;

import android.content.Context;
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
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientOptionsViewModel;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.allresulttab.BottomSheetListView;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettingConstants;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettings;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class AllReportFilter_BottomSheetDialog extends BottomSheetDialogFragment {
    private static String TAG = AllReportFilter_BottomSheetDialog.class.getSimpleName();

    /**
     * showAllReport gets the byte code of the tapped kind row, and onDoctorSelected gets the name
     * stored for the tapped list row.
     */
    public interface OnItemTouchListener {
        public void showAllReport(byte filterBy);

        public void onDoctorSelected(String doctorName);
    }

    /**
     * Only the one-argument constructor sets this, and every click handler calls it directly, so
     * clicks need it non-null.
     */
    private OnItemTouchListener onItemTouchListener;

    private BottomSheetListView listView;

    private Context context;
    private PatientOptionsViewModel patientOptionsViewModel;
    private ResultFilterViewModel resultFilterViewModel;
    /**
     * Starts empty and is replaced by a copy on each doctor-name update; the doctor click handler
     * indexes into it by list position.
     */
    private List<DoctorNamesWithoutSalutation> doctorNamesWithoutSalutationList=new ArrayList<>();

    private TextView id_ShowAllRecords, id_ShowLabRecords, id_ShowDiagnosticRecords;

    public AllReportFilter_BottomSheetDialog() {
    }

    public AllReportFilter_BottomSheetDialog(AllReportFilter_BottomSheetDialog.OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the parent fragment, so this sheet must be shown as a child fragment and
        // shares the filter state with that parent.
        resultFilterViewModel = new ViewModelProvider(getParentFragment()).get(ResultFilterViewModel.class);
        patientOptionsViewModel = new ViewModelProvider(getActivity()).get(PatientOptionsViewModel.class);
        // The patient id is stored as a string and parsed here; a non-numeric value throws
        // NumberFormatException.
        resultFilterViewModel.setPatientIdLiveData(Integer.parseInt(patientOptionsViewModel.getPatientInfoGlobalAccess().getPatientId()));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.allreport_filter_bottomsheet_dialog, container, false);

        context = getContext();
        id_ShowAllRecords =  view.findViewById(R.id.id_ShowAllRecords);
        id_ShowLabRecords = view.findViewById(R.id.id_ShowLabRecords);
        id_ShowDiagnosticRecords = view.findViewById(R.id.id_ShowDiagnosticRecords);

        id_ShowAllRecords.setOnClickListener(v -> {
            // Each kind row passes its own code (3, 4 or 5) to the listener, then closes the
            // sheet.
            onItemTouchListener.showAllReport((byte) 3);
            MyLog.i(TAG,"idshow all records");
            dismiss();
        });
        id_ShowLabRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG,"idshow lab records");
                onItemTouchListener.showAllReport((byte) 4);
                dismiss();
            }
        });

        id_ShowDiagnosticRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG,"idshow diag records");
                onItemTouchListener.showAllReport((byte) 5);
                dismiss();
            }
        });

        listView =  view.findViewById(R.id.id_DoctorList);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            MyLog.i(TAG, "onitemClick::");

            // The position indexes the field copy, which was made from the same list the adapter
            // was built from, so row and name match.
            onItemTouchListener.onDoctorSelected(doctorNamesWithoutSalutationList.get(position).getDoctorname());
            dismiss();
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three rows start hidden and show only once menu settings grant them.
        id_ShowDiagnosticRecords.setVisibility(View.GONE);
        id_ShowLabRecords.setVisibility(View.GONE);
        id_ShowAllRecords.setVisibility(View.GONE);
        resultFilterViewModel.getMenuSettingsLiveData().observe(this, new Observer<List<MenuSettings>>() {
            @Override
            public void onChanged(List<MenuSettings> menuSettings) {
                MyLog.i(TAG, "Got Menu Settings here");
                // These flags remember whether a lab or diagnostic key came earlier in this pass,
                // so a later key doesn't hide a row an earlier one showed. For settings
                // [RESULTS_LAB, RESULTS_DIAGNOSTIC], lab shows and diagnostic hides, then
                // diagnostic shows and lab stays. The all row ends hidden. RESULTS_MENU sets no
                // flag, so [RESULTS_MENU, RESULTS_LAB] ends with only lab showing.
                boolean showLabResults = false;
                boolean showDiagResults = false;
                for (int i = 0; i < menuSettings.size(); i++) {
                    int actionKey = menuSettings.get(i).getMenuKey();
                    // Showing all three rows here can be undone by a later lab or diagnostic key,
                    // so the order of the settings list decides the result.
                    if (actionKey == MenuSettingConstants.RESULTS_MENU.intValue()) {
                        MyLog.i(TAG, "Show all results");
                        id_ShowAllRecords.setVisibility(View.VISIBLE);
                        id_ShowDiagnosticRecords.setVisibility(View.VISIBLE);
                        id_ShowLabRecords.setVisibility(View.VISIBLE);
                    } else if (actionKey == MenuSettingConstants.RESULTS_LAB.intValue()) {
                        MyLog.i(TAG, "Show lab results alone");
                        id_ShowLabRecords.setVisibility(View.VISIBLE);
                        if (!showDiagResults) {
                            id_ShowDiagnosticRecords.setVisibility(View.GONE);
                        }
                        id_ShowAllRecords.setVisibility(View.GONE);
                        // Relabels the all-records row even though it was just hidden; a later
                        // RESULTS_MENU key would show it with this text.
                        id_ShowAllRecords.setText(R.string.showing_lab_res);
                        showLabResults = true;
                    } else if (actionKey == MenuSettingConstants.RESULTS_DIAGNOSTIC.intValue()) {
                        MyLog.i(TAG, "Show diagnostic alone");
                        id_ShowDiagnosticRecords.setVisibility(View.VISIBLE);
                        if (!showLabResults) {
                            id_ShowLabRecords.setVisibility(View.GONE);
                        }
                        id_ShowAllRecords.setVisibility(View.GONE);
                        id_ShowAllRecords.setText(R.string.showing_diag_results);
                        showDiagResults = true;
                    }
                }
            }
        });

        resultFilterViewModel.getDoctorNamesWithoutSalutation().observe(getViewLifecycleOwner(), new Observer<List<DoctorNamesWithoutSalutation>>() {
            @Override
            public void onChanged(List<DoctorNamesWithoutSalutation> doctorNamesWithoutSalutationList) {
                MyLog.i(TAG,"getDoctorNamesWithoutSalutation");
                // Copies the update so the click handler's positions don't depend on the list
                // object the LiveData hands over.
                AllReportFilter_BottomSheetDialog.this.doctorNamesWithoutSalutationList=new ArrayList<>(doctorNamesWithoutSalutationList);

                // Each row shows the entry's toString in the platform's simple list item layout;
                // the adapter wraps the delivered list, which has the same contents as the copy at
                // this point.
                ArrayAdapter<DoctorNamesWithoutSalutation> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_expandable_list_item_1, doctorNamesWithoutSalutationList);
                listView.setAdapter(arrayAdapter);

            }
        });
    }
}
