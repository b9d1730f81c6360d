/*
 * Fetches the current patient's medicine list from a web service and shows it in a scrolling list.
 * On view creation, the fragment binds an empty list to an adapter and queues a Volley POST whose
 * form params carry a query keyed on the patient ID. The response is parsed into that list on a
 * shared background executor. The result is posted back through the main-thread handler, which
 * either refreshes the adapter or shows a no-records label. The loading dialog opened before the
 * request is closed on each of these paths and on pause, and queued requests are cancelled on
 * stop.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription.Tab;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription.Tab.medicineindexcard.MedicineIndex_Adapter;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription.Tab.medicineindexcard.MedicineIndex_ListView;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Medicine_Index extends BaseFragment {
    /**
     * The tag is also the Volley request tag, so onStop cancels exactly the requests queued by
     * get_MedicineList.
     */
    private String TAG = Medicine_Index.class.getSimpleName();
    private List<MedicineIndex_ListView> medicineIndex_listViews;
    private MedicineIndex_Adapter adapter;
    private AlertDialog spotsDialog;
    private Executor executor = MyApplicationClass.getExecutor();
    /**
     * Parsing runs on the executor, so every view change after it is routed through this handler
     * onto the main thread.
     */
    private Handler handler = MyApplicationClass.getMainThreadHandler();
    //No Records Indicator
    private AppCompatTextView info_text_recycler;

    public static Medicine_Index newInstance() {
        return new Medicine_Index();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.id_RecyclerView);
        info_text_recycler = view.findViewById(R.id.info_text_recycler);
        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // showMedicineList adds rows to this list, the one given to the adapter, and then relies
        // on notifyDataSetChanged to show them.
        medicineIndex_listViews = new ArrayList<>();
        adapter = new MedicineIndex_Adapter(medicineIndex_listViews);
        recyclerView.setAdapter(adapter);

        get_MedicineList();
        return view;
    }

    private void get_MedicineList() {
        // Kept in a field so the success, error and onPause paths can each dismiss the same
        // dialog.
        spotsDialog = showLoadingDialog("Loading...", getContext());
        MyLog.i(TAG, "MedicineList:" + getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset");
        MyLog.i(TAG, "MedicineList:" + getDataSetApiURL());

        final String WS_URL = getDataSetApiURL();
        // Volley delivers both callbacks on the main thread, and the success path hands the raw
        // string to the executor so JSON parsing stays off it.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WS_URL, response -> {
            MyLog.i(TAG, "ResponseForMedicineIndex:" + response);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    showMedicineList(response);
                }
            });
        }, error -> {
            // Already on the main thread, so the toast and dialog dismissal run directly without
            // the handler.
            Toast.makeText(getContext(), "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            dismissLoadingDialog(spotsDialog);
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                params.put("strCon", "EMR_CONSTR");
                // Single quotes in the patient ID are doubled before it goes inside the quoted
                // literal, so ab'c is sent as ab''c.
                params.put("strQuery", "Exec INDEMRMedsListhtml @PatID='" + String.valueOf(AllFunctions_Activity.getPatID()).replace("'", "''") + "',@opt=2,@drugid=0");
                MyLog.i(TAG, "Params:GetMedicineList:" + params.toString());
                return params;
            }
        };

        MyVolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest, TAG);
    }

    private void hideNoDataFound() {
        info_text_recycler.setVisibility(View.INVISIBLE);
    }

    private void showNoDataFound() {
        info_text_recycler.setText("No Records Found");
        info_text_recycler.setVisibility(View.VISIBLE);
    }


    final void showMedicineList(String response) {
        MyLog.i(TAG, "get_MedicineList: " + response);
        // Only the exact text [] takes this branch; a response such as [ ] with a space is parsed
        // instead, adds no rows and shows an empty list rather than the label.
        if (response.equals("[]")) {
            //No Data Found
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //Hiding Dialog from Main Thread
                    dismissLoadingDialog(spotsDialog);
                    //Showing No Data Found
                    showNoDataFound();
                }
            });
        } else {
            try {
                // Every element needs all five keys; a missing one throws JSONException, ending
                // the loop with the earlier rows kept, and updateUI still runs.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MedicineIndex_ListView medicineIndex_listView = new MedicineIndex_ListView(
                            jsonObject.getString("cDrug_Brand"),
                            jsonObject.getString("iEMR_Pres_no"),
                            jsonObject.getString("MedsDate"),
                            jsonObject.getString("Status"),
                            jsonObject.getString("PresDoc"));
                    medicineIndex_listViews.add(medicineIndex_listView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //Updating UI
            updateUI();
        }
    }

    /**
     * Bundles the label, adapter refresh and dialog dismissal into one main-thread post, so it may
     * be called from the executor thread.
     */
    private void updateUI() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //Hiding No Data Found Label
                hideNoDataFound();
                adapter.notifyDataSetChanged();
                dismissLoadingDialog(spotsDialog);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissLoadingDialog(spotsDialog);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling by tag drops callbacks of requests not yet delivered once the fragment stops.
        MyVolleySingleton.getInstance(getContext()).cancelPendingRequests(TAG);
    }
}
