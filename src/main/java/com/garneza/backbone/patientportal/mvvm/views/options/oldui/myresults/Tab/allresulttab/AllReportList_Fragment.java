/*
 * Shows a patient's lab and diagnostic results as a grouped list whose groups always stay open.
 * The list can be narrowed by result type, by doctor and by a search box. The type comes from the
 * fragment arguments or the filter bottom sheet, and it and the doctor name are pushed into the
 * activity-scoped AllLabAndDiagResultViewModel. The fragment observes that model's doctor-filtered
 * report list and hands it back through setReportLiveData. It then observes the resulting grouped
 * map and rebuilds the list adapter from it, while search text goes straight to the adapter's
 * filter.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.allresulttab;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientOptionsViewModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet.AllReportFilter_BottomSheetDialog;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet.ResultFilterViewModel;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.ReportListLabDiagAndAll;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.adapter.ResultsExpandableAdapter;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.header.LabResultHeaderModel;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.repo.lab.AllLabAndDiagResultViewModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AllReportList_Fragment extends BaseFragment
{
    private String TAG="AllReportList_Fragment";

    private EditText id_Search;

    private TextView tv_ClearFilter;
    private PatientOptionsViewModel patientOptionsViewModel;

    /**
     * Result type read from the "filtery" argument, where 5 means diagnostic, 4 means lab and any
     * other value means all (3). It stays 0 when there are no arguments, which onViewCreated also
     * treats as all.
     */
    private byte filterBy;
    /**
     * Loading dialog that is dismissed whenever the doctor-filtered report list emits.
     */
    private AlertDialog spotsDialog;

    private Context context;
    private AllLabAndDiagResultViewModel allLabAndDiagResultViewModel;
    private ResultFilterViewModel resultFilterViewModel;
    private AllReportFilter_BottomSheetDialog allReportFilter_bottomSheetDialog;
    private ResultsExpandableAdapter resultsExpandableAdapter;

    private ExpandableListView id_ExpandableListView;

    /**
     * Changing the doctor filter makes getReportListDoctorFilter emit again, which flows through
     * to a new grouped map and a rebuilt list.
     */
    private void showSelectedDoctor(String doctor)
    {
        allLabAndDiagResultViewModel.setDoctorFilter(doctor);
    }

    public static AllReportList_Fragment newInstance() {
        return new AllReportList_Fragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //all references initiations
        patientOptionsViewModel = new ViewModelProvider(getActivity()).get(PatientOptionsViewModel.class);
        allLabAndDiagResultViewModel = new ViewModelProvider(getActivity()).get(AllLabAndDiagResultViewModel.class);
        resultFilterViewModel= new ViewModelProvider(this).get(ResultFilterViewModel.class);
        if(getArguments() != null) {
            // A missing key gives 3 (all), but arguments that are absent altogether skip this line
            // and leave the field at 0.
            filterBy = getArguments().getByte("filtery", (byte) 3);
        }


    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_all_resultwith_sticky_header, container, false);
        context=getContext();
        spotsDialog=getLoadingAlertDialogInstanceWithMessage(getString(R.string.loading));
        spotsDialog.setCancelable(false);
        spotsDialog.setCanceledOnTouchOutside(true);
        tv_ClearFilter=view.findViewById(R.id.id_ClearFilter);
        id_Search=view.findViewById(R.id.id_Search);
        // Clears the doctor by setting an empty name, then hides the label that onDoctorSelected
        // filled in.
        tv_ClearFilter.setOnClickListener(v->{
            removeFilter();
            tv_ClearFilter.setText("");
            tv_ClearFilter.setVisibility(View.GONE);
        });



        id_ExpandableListView=view.findViewById(R.id.id_ExpandableListView);
        // Removes the expand/collapse arrows and flattens the dividers, because groups are never
        // collapsed here.
        id_ExpandableListView.setGroupIndicator(null);
        id_ExpandableListView.setChildIndicator(null);
        id_ExpandableListView.setChildDivider(getResources().getDrawable(R.color.white));
        id_ExpandableListView.setDivider(getResources().getDrawable(R.color.white));
        id_ExpandableListView.setDividerHeight(0);
        // Consume group clicks so the groups stay expanded
        id_ExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Built once per view with the field listener below, which is already set because field
        // initializers run at construction, before onCreateView.
        allReportFilter_bottomSheetDialog=new AllReportFilter_BottomSheetDialog(onItemTouchListener);
        ImageView im_Filter=view.findViewById(R.id.id_SortBy);
        // Uses the child fragment manager so the sheet is tied to this fragment rather than the
        // activity.
        im_Filter.setOnClickListener(vie->allReportFilter_bottomSheetDialog.show(getChildFragmentManager(),allReportFilter_bottomSheetDialog.getTag()));


        // Must run after id_Search is looked up above, or adding the watcher would throw.
        setupSearch();


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //Now, Setup all required steps for initiating the list

        super.onViewCreated(view, savedInstanceState);
        // The patient info reference is passed in before any type or doctor filter is set below.
        allLabAndDiagResultViewModel.setPatientInfoGlobalRefernce(patientOptionsViewModel.getPatientInfoGlobalAccess());
        MyLog.i(TAG,"Filterby:"+filterBy);
        MyLog.i(TAG,"FILTER_BY_DIAGNOSTIC:"+(filterBy-5));
        MyLog.i(TAG,"FILTER_BY_LAB:"+(filterBy-4));
        MyLog.i(TAG,"FILTER_BY_DIAGNOSTIC:"+(filterBy==5));
        MyLog.i(TAG,"FILTER_BY_LAB:"+(filterBy==4));
        // For example, filterBy 5 gives 5-5 == 0 and selects the diagnostic tab; 4 selects lab,
        // and 0 or 3 fall through to all.
        if(filterBy-5==0)
        {
            allLabAndDiagResultViewModel.setUiTabSelected((byte) 5);
            MyLog.i(TAG,"Filterign by diag");

        }
        else if(filterBy-4==0) {
            MyLog.i(TAG,"Filterign by lab");
            allLabAndDiagResultViewModel.setUiTabSelected((byte) 4);
        }
        else
        {
            MyLog.i(TAG,"Filterign by all");
            allLabAndDiagResultViewModel.setUiTabSelected((byte) 3);
        }
            // An empty doctor name is the same value removeFilter and showAllReport use to drop
            // the doctor filter.
            allLabAndDiagResultViewModel.setDoctorFilter("");

        // Observing with the view's lifecycle removes these observers when the view is destroyed,
        // so a recreated view does not get duplicate callbacks.
        allLabAndDiagResultViewModel.getReportListDoctorFilter().observe(getViewLifecycleOwner(), new Observer<List<ReportListLabDiagAndAll>>() {
            @Override
            public void onChanged(List<ReportListLabDiagAndAll> reportListLabDiagAndAlls) {
                MyLog.i(TAG,"Result got:");
                spotsDialog.dismiss();
                // Feeds the filtered list back into the view model, which then publishes the
                // grouped map observed below.
                allLabAndDiagResultViewModel.setReportLiveData(reportListLabDiagAndAlls);
            }
        });
        MyLog.i(TAG,"Listening started");
        allLabAndDiagResultViewModel.getLabResultsHashMapMutable().observe(getViewLifecycleOwner(), new Observer<Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>>>() {
            @Override
            public void onChanged(Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>> labResultHeaderModelLinkedListHashMap) {
                MyLog.i(TAG,"onChanged hashmap got in fragmnet");

                handleResponseLabAndDiag(labResultHeaderModelLinkedListHashMap);
            }
        });

    }

    /**
     * Copies the map's keys into a list on the app executor, then builds the adapter on the main
     * thread, because views may only be touched there. The group order follows the map's own key
     * iteration order. Each emission replaces the adapter with a new one.
     */
    private void handleResponseLabAndDiag(Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>> labResultHeaderModelLinkedListHashMap) {

        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final LinkedList<LabResultHeaderModel> allHeadings = new LinkedList<>(labResultHeaderModelLinkedListHashMap.keySet());
                MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        resultsExpandableAdapter=new ResultsExpandableAdapter(labResultHeaderModelLinkedListHashMap,allHeadings,getContext(),getActivity());
                        id_ExpandableListView.setAdapter(resultsExpandableAdapter);
                        ((BaseAdapter)id_ExpandableListView.getAdapter()).notifyDataSetChanged();
                        // Opens every group; together with the consuming group-click listener, all
                        // results stay visible under their headers.
                        for(int i=0; i < resultsExpandableAdapter.getGroupCount(); i++)
                            id_ExpandableListView.expandGroup(i);

                        MyLog.i(TAG,"All headings size:"+allHeadings.size());
                        // An empty map, meaning no headings, takes the no-data branch.
                        if(allHeadings.size()==0)
                        {
                            showNoDataFound();
                        }
                        else
                        {
                            hideNoDataFound();
                        }
                    }
                });
            }
        });



    }

    private void hideNoDataFound() {

    }

    private void showNoDataFound() {

    }


    private void setupSearch() {
        id_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                MyLog.i(TAG,"onTextChanged:"+charSequence.toString());
                // The adapter is null until the first grouped map arrives, so text typed before
                // then filters nothing.
                if(resultsExpandableAdapter!=null)
                resultsExpandableAdapter.getFilter().filter(charSequence);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Callbacks from the filter bottom sheet, where a doctor choice or a result-type choice is
     * turned into view model filter updates.
     */
    private final AllReportFilter_BottomSheetDialog.OnItemTouchListener onItemTouchListener= new AllReportFilter_BottomSheetDialog.OnItemTouchListener() {

        @Override
        public void onDoctorSelected(String doctorName) {

            // Uses the context saved in onCreateView, so this runs only after the view exists.
            Toast.makeText(context, "Selected Doctor: " + doctorName, Toast.LENGTH_SHORT).show();
            tv_ClearFilter.setVisibility(View.VISIBLE);
            // The label shows the active doctor filter and is the control that clears it when
            // tapped.
            tv_ClearFilter.setText("Filter by Doctor: Dr. "+doctorName);
            showSelectedDoctor(doctorName);
        }

        @Override
        public void showAllReport(byte selecteUItype) {

            // Each accepted type also clears the doctor filter; values other than 3, 4 or 5 change
            // nothing.
            switch (selecteUItype)
            {
                case 3:
                    allLabAndDiagResultViewModel.setUiTabSelected((byte) 3);
                    allLabAndDiagResultViewModel.setDoctorFilter("");
                    break;
                case 4:
                    allLabAndDiagResultViewModel.setUiTabSelected((byte) 4);
                    allLabAndDiagResultViewModel.setDoctorFilter("");
                    break;
                case 5:
                    allLabAndDiagResultViewModel.setUiTabSelected((byte) 5);
                    allLabAndDiagResultViewModel.setDoctorFilter("");
                    break;
            }
        }

    };

    /**
     * Reuses the empty-name convention, so the view model re-emits the list for the current type
     * with no doctor restriction.
     */
    private void removeFilter() {
        allLabAndDiagResultViewModel.setDoctorFilter("");
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
