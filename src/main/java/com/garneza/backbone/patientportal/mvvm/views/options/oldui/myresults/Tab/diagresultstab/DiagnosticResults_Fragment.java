/*
 * Loads the current patient's diagnostic reports, shows them in a RecyclerView and lets the user
 * narrow them by doctor or by search text. getRecyclerView posts a dataset query through the
 * shared Volley queue, and the response is parsed off the main thread on the app executor. The
 * parsed rows go to the main-thread handler, which appends them to reportLists and then refreshes
 * the adapter. The filter bottom sheet reports back through onItemTouchListener: choosing a doctor
 * builds a filtered copy in the background, while show-all repeats the fetch. Clearing the filter
 * rebinds the full reportLists, and requests tagged with TAG are cancelled in onStop.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.diagresultstab;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.diagresultstab.card.ReportList;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.diagresultstab.card.ReportListAdapterDiag;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosticResults_Fragment extends BaseFragment {
    private String TAG = "DiagnosticResults_Fragment";
    private ReportListAdapterDiag adapter;
    /**
     * Full unfiltered result set, only changed inside handler posts on the main thread; filters
     * hand the adapter other lists, and clearing them rebinds this one.
     */
    private List<ReportList> reportLists;
    private Context context;
    private AlertDialog spotsDialog;
    /**
     * Created once per view and shown again each time the filter icon or a report card asks for
     * it.
     */
    private DiagcReportFilterBottomShtD labReportFilter_bottomSheetDialog;
    private TextView tv_ClearFilter;
    private EditText id_Search;

    /**
     * Background executor for parsing and filtering; results return to the UI through the
     * main-thread handler below.
     */
    private final Executor executor = MyApplicationClass.getExecutor();
    private final Handler handler = MyApplicationClass.getMainThreadHandler();

    // Define the listener of the bottom sheet
    private final DiagcReportFilterBottomShtD.OnItemTouchListener onItemTouchListener = new DiagcReportFilterBottomShtD.OnItemTouchListener() {
        @Override
        public void onDoctorSelected(String doctorName) {
            Toast.makeText(context, "Selected Doctor: " + doctorName, Toast.LENGTH_SHORT).show();
            // The label doubles as the clear-filter button; tapping it restores the full list and
            // hides it again.
            tv_ClearFilter.setVisibility(View.VISIBLE);
            tv_ClearFilter.setText(String.format("Filter by Doctor: Dr. %s", doctorName));
            showSelectedDoctor(doctorName);
        }

        @Override
        public void showAllReport() {
            // Show-all fetches from the server again rather than rebinding the rows already held.
            getRecyclerView();
        }
    };

    private void showSelectedDoctor(String doctorName) {
        // Matching is an exact, case-sensitive comparison of doctorname, so selecting "Smith"
        // keeps only rows whose doctorname is exactly "Smith". The result list is built on the
        // executor and then handed to the adapter on the main thread.
        List<ReportList> dataHolder = new ArrayList<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (ReportList d : reportLists) {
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

    /**
     * Lets the adapter open the same filter sheet that the filter icon opens.
     */
    private ReportListAdapterDiag.OnItemTouchListener onItemTouchListener_Adapter = () -> labReportFilter_bottomSheetDialog.show(getChildFragmentManager(), labReportFilter_bottomSheetDialog.getTag());

    public static DiagnosticResults_Fragment newInstance() {
        return new DiagnosticResults_Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnostic_results, container, false);
        context = getContext();
        spotsDialog = getLoadingAlertDialogInstanceWithMessage(getString(R.string.loading));
        spotsDialog.setCancelable(false);
        spotsDialog.setCanceledOnTouchOutside(true);
        reportLists = new ArrayList<>();
        tv_ClearFilter = view.findViewById(R.id.id_ClearFilter);
        id_Search = view.findViewById(R.id.id_Search);
        tv_ClearFilter.setOnClickListener(v -> {
            removeFilter();
            tv_ClearFilter.setText("");
            tv_ClearFilter.setVisibility(View.GONE);
        });

        RecyclerView recyclerView = view.findViewById(R.id.id_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter = new ReportListAdapterDiag(context, reportLists, onItemTouchListener_Adapter, getActivity()));
        labReportFilter_bottomSheetDialog = new DiagcReportFilterBottomShtD(onItemTouchListener);
        ImageView im_Filter = view.findViewById(R.id.id_SortBy);
        im_Filter.setOnClickListener(v -> labReportFilter_bottomSheetDialog.show(getChildFragmentManager(), labReportFilter_bottomSheetDialog.getTag()));
        // Starts the first load and then wires the search box; filtering applies to whatever list
        // the adapter holds at that moment.
        getRecyclerView();
        setupSearch();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void removeFilter() {
        adapter.updateList(reportLists);
    }

    private void getRecyclerView() {
        spotsDialog.show();
        MyLog.i(TAG, "DiagnosticResults:" + getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset");
        MyLog.i(TAG, "DiagnosticResults:" + getDataSetApiURL());
        String WS_URL = getDataSetApiURL();
        // The raw response is logged, then parsing moves to the executor so JSON work does not
        // block the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WS_URL, response -> {
            MyLog.i(TAG, "getRecyclerView: " + response);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    show_Response(response);
                }
            });
        }, error -> {
            spotsDialog.dismiss();
            Toast.makeText(context, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                // Option 1 of the stored procedure for this patient with IPID 0; single quotes in
                // the ID are doubled so it stays inside the quoted literal.
                params.put("strQuery", "Exec INDEMRInvesList @opt=1,@PatID='" + String.valueOf(AllFunctions_Activity.getPatID()).replace("'", "''") + "',@IPID=0");
                params.put("strCon", "EMR_CONSTR");
                MyLog.i(TAG, "Diag:Param:" + params.toString());
                return params;
            }
        };

        // Tagged with TAG so that onStop can cancel the request if it is still pending.
        MyVolleySingleton.getInstance(context).addToRequestQueue(stringRequest, TAG);
    }

    /**
     * Runs on the executor thread, which is why the empty-array branch posts its dialog dismissal
     * to the handler instead of doing it here.
     */
    final void show_Response(String response) {
        if (response.equals("[]")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    spotsDialog.dismiss();
                    MyLog.i(TAG, "getDoctorList: No Record List Found");
                }
            });
        } else {
            // Both methods post to the same main-thread handler from this thread, so the append in
            // processLogicParsing always runs before the adapter refresh in updateUI.
            processLogicParsing(response);
            updateUI();
        }
    }

    private void processLogicParsing(String response) {
        List<ReportList> parsed = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The status value goes through ResponseUtils.getImgUrlFromSrc, and the result is
                // prefixed with the image_dir string resource to form the row's image path.
                String imgSrcHtml = ResponseUtils.getImgUrlFromSrc(jsonObject.getString("status"), true);
                String imgSrcHtml1 = String.format("%s%s", getString(R.string.image_dir), imgSrcHtml);
                boolean isHtmlResult = false;
                 // A status that begins with "<" marks the row as an HTML result; the flag is
                 // stored on the row after it is built.
                 if (jsonObject.optString("status").startsWith("<")) {
                    isHtmlResult = true;
                }
                ReportList reportList = new ReportList(
                        jsonObject.getString("OrderDate"),
                        jsonObject.getString("ProcName"),
                        jsonObject.getString("OrderbyDate"),
                        imgSrcHtml1,
                        jsonObject.getString("Reqno"),
                        jsonObject.getString("prestime"),
                        jsonObject.getString("doctorname"),
                        jsonObject.getString("procid"),
                        jsonObject.getString("statuscolor"),
                        jsonObject.getString("progresscolor"),
                        jsonObject.getString("progresspercentage"),
                        jsonObject.getString("progressicon"),
                        jsonObject.getString("progressstatus")
                );
                reportList.setHtmlResult(isHtmlResult);
                parsed.add(reportList);
            }
        } catch (JSONException e) {
            // On a parse error, the rows read before the bad one are still posted and shown.
            e.printStackTrace();
        }
        // Appended on the main thread so the change does not overlap adapter reads, which also
        // happen there.
        handler.post(() -> {
            reportLists.addAll(parsed);
        });
    }

    public void updateUI() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Rebinds the full list, which also replaces any doctor-filtered list the adapter
                // was showing.
                adapter.updateList(reportLists);
                adapter.notifyDataSetChanged();
                spotsDialog.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the spinner so it does not stay on screen while the fragment is paused.
        dismissLoadingDialog(spotsDialog);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels this fragment's tagged requests, so their response callbacks do not run after it
        // stops.
        MyVolleySingleton.getInstance(context).cancelPendingRequests(TAG);
    }

    // Setup search
    private void setupSearch() {
        id_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                MyLog.i(TAG, "onTextChanged:" + charSequence.toString());
                // Every keystroke sends the whole current text to the adapter's Filter, which does
                // the matching against the adapter's own data.
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
