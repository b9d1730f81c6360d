/*
 * Shows the lab results list for the patient selected in the options screen. onCreate takes two
 * activity-scoped view models. onCreateView builds the loading dialog, the adapter, the doctor
 * filter bottom sheet and the search field. onViewCreated tells the results view model which tab
 * is active and which patient to use, observes its doctor-filtered list, and then requests the
 * unfiltered list. Each list the view model emits replaces the adapter's data and hides the
 * loading dialog. Doctor choices from the bottom sheet go back to the view model as a filter.
 * Search text goes to the adapter's own filter, which matches procedure names.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientOptionsViewModel;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.ReportListLabDiagAndAll;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.ReportList_AdapterLab;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.repo.lab.AllLabAndDiagResultViewModel;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabResults_Fragment extends BaseFragment {

    /**
     * Created in onCreateView, shown in onViewCreated, and dismissed on each list emission or in
     * onPause.
     */
    private AlertDialog spotsDialog;
    private ReportList_AdapterLab adapter;

    private TextView tv_ClearFilter;
    /**
     * Holds the latest list from the view model; the observer replaces it on each emission.
     */
    private List<ReportListLabDiagAndAll> reportListLabDiagAndAlls;
    /**
     * A single instance built in onCreateView and reused for every show, whether from the filter
     * icon or the adapter callback.
     */
    private LabAndDiagRepFilBtmShtDlg labAndDiagRepFilBtmShtDlg;
    private Context context;
    private String TAG = "AllReportList_Fragment";
    private EditText id_Search;
    private AllLabAndDiagResultViewModel allLabAndDiagResultViewModel;


    private Executor executor = MyApplicationClass.getExecutor();
    private Handler handler = MyApplicationClass.getMainThreadHandler();
    private PatientOptionsViewModel patientOptionsViewModel;


    private LabAndDiagRepFilBtmShtDlg.OnItemTouchListener onItemTouchListener = new LabAndDiagRepFilBtmShtDlg.OnItemTouchListener() {
        @Override
        public void onDoctorSelected(String doctorName) {
            Toast.makeText(context, "Selected "+doctorName, Toast.LENGTH_SHORT).show();
            tv_ClearFilter.setVisibility(View.VISIBLE);
            tv_ClearFilter.setText(String.format("Filter by Doctor: Dr. %s",doctorName));
            allLabAndDiagResultViewModel.setDoctorFilter(doctorName);
            labAndDiagRepFilBtmShtDlg.dismiss();
        }

        @Override
        public void showAllReport() {
            // Passes the same empty name that removeFilter uses, then closes the sheet.
            allLabAndDiagResultViewModel.setDoctorFilter("");
            labAndDiagRepFilBtmShtDlg.dismiss();
        }
    };
    /*
     * THIS IS FOR LIST ITEM CLICK ON ADAPTER
     * */
    private final ReportList_AdapterLab.OnItemTouchListener onItemTouchListener_Adapter = () -> labAndDiagRepFilBtmShtDlg.show(getChildFragmentManager(),
            labAndDiagRepFilBtmShtDlg.getTag());


    private void showSelectedDoctor(String doctorName) {
        List<ReportListLabDiagAndAll> dataHolder = new ArrayList<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (ReportListLabDiagAndAll d : reportListLabDiagAndAlls) {
                    if (d.getDoctorname().equals(doctorName)) {
                        dataHolder.add(d);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateList(dataHolder);
                    }
                });
            }
        });

    }

    public static LabResults_Fragment newInstance() {
        return new LabResults_Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Providers keyed on the activity return view models shared with other fragments of the
        // same activity. Both must exist before onViewCreated uses them.
        allLabAndDiagResultViewModel = new ViewModelProvider(getActivity()).get(AllLabAndDiagResultViewModel.class);
        patientOptionsViewModel = new ViewModelProvider(getActivity()).get(PatientOptionsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_result__order_wise, container, false);
        context = getContext();
        // Built here because onViewCreated shows it right away.
        spotsDialog = getLoadingAlertDialogInstanceWithMessage(getString(R.string.loading));
        spotsDialog.setCancelable(false);
        spotsDialog.setCanceledOnTouchOutside(true);
        // The adapter starts with this empty list and shows no rows until the observer delivers
        // data.
        reportListLabDiagAndAlls = new ArrayList<>();

        tv_ClearFilter = view.findViewById(R.id.id_ClearFilter);
        id_Search = view.findViewById(R.id.id_Search);
        // Clears the doctor filter in the view model, then hides the label shown by
        // onDoctorSelected.
        tv_ClearFilter.setOnClickListener(v -> {
            removeFilter();
            tv_ClearFilter.setText("");
            tv_ClearFilter.setVisibility(View.GONE);
        });
        RecyclerView recyclerView = view.findViewById(R.id.id_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The activity is passed so the adapter can show ResultsDialogFragment through its
        // FragmentManager.
        adapter = new ReportList_AdapterLab(context, reportListLabDiagAndAlls, onItemTouchListener_Adapter, getActivity());
        recyclerView.setAdapter(adapter);

        labAndDiagRepFilBtmShtDlg = new LabAndDiagRepFilBtmShtDlg(onItemTouchListener);
        ImageView im_Filter = view.findViewById(R.id.id_SortBy);
        im_Filter.setOnClickListener(v -> labAndDiagRepFilBtmShtDlg.show(getChildFragmentManager(), labAndDiagRepFilBtmShtDlg.getTag()));

        // Must run after id_Search and adapter are assigned above, because the watcher uses both.
        setupSearch();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spotsDialog.show();

        // Tells the shared view model which tab is active; this tab uses the value 4 (lab results).
        allLabAndDiagResultViewModel.setUiTabSelected((byte) 4);
        // Copies the patient reference from the options view model into the results view model
        // before the list is observed and requested.
        allLabAndDiagResultViewModel.setPatientInfoGlobalRefernce(patientOptionsViewModel.getPatientInfoGlobalAccess());
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        allLabAndDiagResultViewModel.getReportListDoctorFilter().observe(getViewLifecycleOwner(), new Observer<List<ReportListLabDiagAndAll>>() {
            @Override
            public void onChanged(List<ReportListLabDiagAndAll> reportListLabDiagAndAlls) {
                // updateList also resets the adapter's search backup. Any text already in the
                // search box is therefore not reapplied until it changes again.
                LabResults_Fragment.this.reportListLabDiagAndAlls = reportListLabDiagAndAlls;
                adapter.updateList(LabResults_Fragment.this.reportListLabDiagAndAlls);
                adapter.notifyDataSetChanged();
                spotsDialog.dismiss();
            }
        });
        // no doctor chosen yet: the list starts unfiltered
        allLabAndDiagResultViewModel.setDoctorFilter("");


    }

    private void removeFilter() {
        allLabAndDiagResultViewModel.setDoctorFilter("");
    }


    private void handleResponse(String response) {

        MyLog.i(TAG, "Show Response Lab:" + response);
        try {

            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);



                String imgSrcHtml = ResponseUtils.getImgUrlFromSrc(jsonObject.getString("Status"), true);
                imgSrcHtml = String.format("%s%s", getString(R.string.image_dir), imgSrcHtml);
                boolean isHtmlResult = false;
                if(jsonObject.optString("Status").startsWith("<")){
                    isHtmlResult  = true;
                }
                ReportListLabDiagAndAll reportListLabDiagAndAll = new ReportListLabDiagAndAll(
                        jsonObject.getString("iEmr_Order_dtl_id"),
                        jsonObject.getString("OrderDate"),
                        jsonObject.getString("ProcName"),
                        jsonObject.optString("Status"),
                        jsonObject.getString("Resultval"),
                        jsonObject.getString("Lowval"),
                        jsonObject.getString("Highval"),
                        jsonObject.getString("HealthMark"),
                        jsonObject.getString("Reqno"),
                        jsonObject.getString("prestime"),
                        jsonObject.getString("doctorname"),
                        jsonObject.getString("procid"),
                        jsonObject.getString("statuscolor"),
                        jsonObject.getString("progresscolor"),
                        jsonObject.getString("progresspercentage"),
                        jsonObject.getString("progressicon"),
                        jsonObject.getString("progressstatus"),
                        jsonObject.optString("daymonth",""),
                        jsonObject.optString("year",""),
                        jsonObject.optString("headerdate",""),
                        jsonObject.optString("resultvalue","")
                );

                reportListLabDiagAndAll.setResultstatus(jsonObject.optString("resultstatus",""));
                reportListLabDiagAndAll.setHtmlResult(isHtmlResult);
                reportListLabDiagAndAll.setImage(imgSrcHtml);
                reportListLabDiagAndAlls.add(reportListLabDiagAndAll);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.e(TAG, "JSONEXCEPTION:" + e.getMessage());
        }
        updateUIAdapter();
    }

    private void updateUIAdapter() {
        handler.post(new Runnable() {
                         public void run() {
                             adapter.updateList(reportListLabDiagAndAlls);
                             adapter.notifyDataSetChanged();
                             spotsDialog.dismiss();

                         }
                     }
        );

    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancels the Volley requests tagged with TAG, which is "AllReportList_Fragment" here, not
        // the class name.
        MyVolleySingleton.getInstance(context).cancelPendingRequests(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the loading dialog through the BaseFragment helper when the fragment leaves
        // the foreground.
        dismissLoadingDialog(spotsDialog);
    }

    private void setupSearch() {
        id_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                MyLog.i(TAG, "onTextChanged:" + charSequence.toString());
                // Each text change runs the adapter's Filter. The standard Filter does the
                // matching off the UI thread and publishes the rows back on it, so fast typing can
                // queue several passes.
                adapter.getFilter().filter(charSequence);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
