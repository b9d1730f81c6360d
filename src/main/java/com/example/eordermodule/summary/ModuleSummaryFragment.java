/*
 * Fetches a patient's visit summary and shows it as a three-level expandable list: visit, then
 * bType, then names. onViewCreated calls callApi, which observes the activity-scoped
 * ModuleSummaryViewModel. A SUCCESS result goes to handleResponse, which moves the grouping onto a
 * background executor. processAndGroupTheResponse maps each visit header to its bTypes and their
 * names, flattens that into the index-aligned lists parentdata, secondLevel and data, and then
 * posts to the main thread to install SummaryListMainAdapter. The secondLevel and data fields are
 * replaced on the background thread and read by the main-thread task posted after that.
 */
package com.example.eordermodule.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.Resource;
import com.example.eordermodule.R;
import com.example.eordermodule.summary.model.SummaryRequest;
import com.example.eordermodule.summary.model.SummaryResponseModel;
import com.example.eordermodule.summary.model.adapter.SummaryHeaderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Use the {@link ModuleSummaryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ModuleSummaryFragment extends BaseFragment {
    private String TAG = ModuleSummaryFragment.class.getSimpleName();

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Taken from the activity's ViewModelProvider in onCreate, so fragments of the same activity
     * share one instance.
     */
    private ModuleSummaryViewModel moduleSummaryViewModel;
    private ExpandableListView expListView;

    private String  headerName;
    /**
     * Scratch values overwritten for every row during grouping; they only carry the current row's
     * IPOPId and header into that row's SummaryHeaderModel.
     */
    private Integer s_title = 0;

    /**
     * Entry i holds, for visit i of parentdata, each bType mapped to its names, in step with
     * secondLevel entry i; both lists are rebuilt on each grouping pass.
     */
    private List<LinkedHashMap<String, String[]>> data=new ArrayList<>();
    private List<String[]> secondLevel = new ArrayList<>();

    public ModuleSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ModuleSummaryFragment.
     */
    public static ModuleSummaryFragment newInstance(String param1, String param2) {
        MyLog.i("ModuleSummaryFragment", "new Instance:");

        ModuleSummaryFragment fragment = new ModuleSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments survive fragment recreation, which is why onCreate reads the two ids back from
        // them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        moduleSummaryViewModel = new ViewModelProvider(getActivity()).get(ModuleSummaryViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_module_summary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.i(TAG, "onViewCreated");

        expListView = (ExpandableListView) view.findViewById(R.id.expandible_listview);

        // Runs on every view creation, so returning to this fragment from the back stack requests
        // the summary again.
        callApi();

    }

    private void callApi() {
        SummaryRequest summaryRequest = new SummaryRequest();
        // The patient and the patient's company come from newInstance (param1, param2); doctor 0
        // asks for the visits with every doctor.
        summaryRequest.setCompanyIdOfPatient(mParam2);
        summaryRequest.setDoctorId("0");
        summaryRequest.setPatientId(mParam1);
        MyLog.i(TAG, "Call api:");
        // Observing with the view's lifecycle stops updates after onDestroyView, so the observer
        // does not outlive the view it fills.
        moduleSummaryViewModel.getSummary(summaryRequest).observe(getViewLifecycleOwner(), new Observer<Resource<List<SummaryResponseModel>>>() {
            @Override
            public void onChanged(Resource<List<SummaryResponseModel>> listResource) {
                // LOADING shows the spinner; SUCCESS and ERROR dismiss it first, and on ERROR the
                // resource's message appears in a short toast while the list keeps whatever
                // adapter it had.
                switch (listResource.status){
                    case SUCCESS: dismissMyLoading();
                        MyLog.i(TAG, "GotResponseHere");
                        handleResponse(listResource.data);
                        break;
                    case ERROR: dismissMyLoading();
                        Toast.makeText(getContext(), listResource.message, Toast.LENGTH_SHORT).show();
                        break;
                    case LOADING:
                        showMyLoading("Fetching Patient Summary ...");
                        break;
                }
            }
        });
    }

    private void handleResponse(List<SummaryResponseModel> summaryList) {
        // A second loading message covers the grouping time; it is dismissed by the main-thread
        // task at the end of processAndGroupTheResponse, not here.
        showMyLoading("Please Wait ...");
        // Grouping runs off the main thread, so a long summary does not block the UI while it is
        // sorted into visits.
        AppExecutors.getInstance().getOtherBackgroundOperationsExecutor().execute(new Runnable() {
            @Override
            public void run() {
                processAndGroupTheResponse(summaryList);
            }
        });
    }

    private void processAndGroupTheResponse(List<SummaryResponseModel> summaryList) {
        // Keys are visits: two rows share a visit only if SummaryHeaderModel's equals and hashCode
        // report their built headers equal. The outer map is a plain HashMap, so visits reach the
        // list in hash order, not response order. Each inner LinkedHashMap keeps its bTypes in the
        // order they first appear.
        Map<SummaryHeaderModel, LinkedHashMap<String, List<String>>> labResultsHashMapTemp = new HashMap<>();

        for (int i = 0, size = summaryList.size(); i < size; i++) {
            SummaryResponseModel jsonObjectTitle = summaryList.get(i);
            s_title =jsonObjectTitle.getIPOPId();
            headerName=jsonObjectTitle.getHeader();

            String ddate=jsonObjectTitle.getDdate();
            SummaryHeaderModel dashboardTitle_expandable = new SummaryHeaderModel();
            dashboardTitle_expandable.setOP_Or_IP(headerName);
            dashboardTitle_expandable.setiPOPId(s_title);
            dashboardTitle_expandable.setHeaderdate(ddate);
            dashboardTitle_expandable.setHeaderDocorName(jsonObjectTitle.getDocName());

            // Example: rows (visit A, Lab, CBC), (A, Lab, LFT), (A, Drug, X) give A mapped to
            // {Lab: [CBC, LFT], Drug: [X]}. The first row takes the else branch, the second
            // appends to Lab, and the third adds a new Drug list.
            if (labResultsHashMapTemp.containsKey(dashboardTitle_expandable)) {
                final String expandableChildsHeaderExistingCheck = jsonObjectTitle.getbType();
                final HashMap<String, List<String>> existHashMapGet = labResultsHashMapTemp.get(dashboardTitle_expandable);
                if (existHashMapGet != null) {
                    if (existHashMapGet.containsKey(expandableChildsHeaderExistingCheck)) {
                        String childsChildRecycler =jsonObjectTitle.getName();
                        existHashMapGet.get(expandableChildsHeaderExistingCheck).add(childsChildRecycler);

                    } else {
                        List<String> childsChildRecyclerList = new ArrayList<>();
                        String childsChildRecycler =jsonObjectTitle.getName();
                        childsChildRecyclerList.add(childsChildRecycler);

                        labResultsHashMapTemp.get(dashboardTitle_expandable).put(expandableChildsHeaderExistingCheck, childsChildRecyclerList);

                    }
                } else {
                    MyLog.e(TAG, "EXISTING HASHMAP NULL");
                }
            } else {
                LinkedHashMap<String, List<String>> hashMapChildNew = new LinkedHashMap<>();
                String expandableChildsHeader = jsonObjectTitle.getbType();
                List<String> childsChildRecyclerNewList = new ArrayList<>();
                String childsChildRecycler =jsonObjectTitle.getName();
                childsChildRecyclerNewList.add(childsChildRecycler);

                hashMapChildNew.put(expandableChildsHeader, childsChildRecyclerNewList);
                labResultsHashMapTemp.put(dashboardTitle_expandable, hashMapChildNew);

            }
        }

        // keySet and the entrySet loop below walk the same unmodified map in the same order, so
        // index i of parentdata lines up with index i of secondLevel and data.
        final ArrayList<SummaryHeaderModel> parentdata = new ArrayList<>(labResultsHashMapTemp.keySet());
        // Reset on each pass so rows from an earlier response are not appended to the new lists.
        secondLevel = new ArrayList<>();
        data = new ArrayList<>();

        for (Map.Entry<SummaryHeaderModel, LinkedHashMap<String, List<String>>> set : labResultsHashMapTemp.entrySet()) {
            SummaryHeaderModel dashboardTitle_expandable = set.getKey();
            MyLog.i(TAG,"Json Formate model name>>>>>>"+dashboardTitle_expandable.getOP_Or_IP());
            LinkedHashMap<String, List<String>> secondheader = set.getValue();
            // One bType list and one bType-to-names map per visit, in the visit's order.
            List<String> tempHeaderList = new ArrayList<>();
            LinkedHashMap<String, String[]> thirdLevelData = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> secondHeaderSet : secondheader.entrySet()) {

                MyLog.i(TAG,"Json Formate secondHeaderSet>>>>>>"+ secondHeaderSet.getKey() +"="+String.valueOf(secondHeaderSet.getValue()));


                tempHeaderList.add(secondHeaderSet.getKey());
                // Each visit's names become an array sized to its list, keyed by the same bType
                // that goes into tempHeaderList.
                thirdLevelData.put(secondHeaderSet.getKey(),secondHeaderSet.getValue().toArray(new String[0]));
            }
            // Example: for visit A above, secondLevelArray is [Lab, Drug] and thirdLevelData is
            // {Lab: [CBC, LFT], Drug: [X]}.
            String[] secondLevelArray = tempHeaderList.toArray(new String[0]);
            MyLog.i(TAG,"CheckFlow:SecondLevel:Strarr:"+ secondLevelArray.toString());
            secondLevel.add(secondLevelArray);
            data.add(thirdLevelData);

        }

        // The adapter must be set on the main thread.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Dismisses the grouping message shown in handleResponse.
                dismissMyLoading();
                // The adapter reads parentdata, secondLevel and data by matching index, so all
                // three must hold the same number of visits in the same order.
                final SummaryListMainAdapter threeLevelListAdapterAdapter = new SummaryListMainAdapter(getActivity(), parentdata, secondLevel, data);
                expListView.setAdapter(threeLevelListAdapterAdapter);
            }
        });


    }
}
