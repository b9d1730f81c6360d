/*
 * Shows a bottom sheet listing the doctors linked to the current patient's investigations and
 * reports the user's choice back through the OnItemTouchListener given at construction. When the
 * view is created it shows a loading spinner and posts a dataset query. The HTML-stripped response
 * is parsed into DoctorList objects and a parallel list of names, and the names are bound to the
 * list view. Tapping a name passes that doctor's name to onDoctorSelected, tapping the show-all
 * label calls showAllReport, and either tap then dismisses the sheet.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.diagresultstab;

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
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.DoctorList;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagcReportFilterBottomShtD extends BottomSheetDialogFragment {
    private static String TAG = "DiagnosticReportFilter_BottomSheetDialog";
    private Context context;
    /**
     * Filled in step with the adapter's list of names, so a clicked list position indexes the
     * matching DoctorList here.
     */
    private List<DoctorList> doctorLists;
    private BottomSheetListView listView;
    AlertDialog spotsDialog;
    /**
     * Set only by the one-argument constructor, which is the one the diagnostic results fragment
     * uses.
     */
    private OnItemTouchListener onItemTouchListener;

    public DiagcReportFilterBottomShtD() {
    }

    DiagcReportFilterBottomShtD(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diagnosticreport_filter_bottomsheet_dialog, container, false);
        context = getContext();
        // Built here rather than in a field initializer because the context is only available once
        // the fragment is attached.
        spotsDialog = new SpotsDialog.Builder().setContext(context).build();
        spotsDialog.setCanceledOnTouchOutside(true);
        spotsDialog.setCancelable(false);
        TextView textView = (TextView) view.findViewById(R.id.id_ShowAllRecords);
        textView.setOnClickListener(v -> {
            onItemTouchListener.showAllReport();
            dismiss();
        });
        doctorLists = new ArrayList<>();
        listView = (BottomSheetListView) view.findViewById(R.id.id_DoctorList);
        // The position is used directly as an index into doctorLists, which relies on both lists
        // being filled in the same order in save_DoctorList.
        listView.setOnItemClickListener((parent, clickedView, position, id) -> {
            onItemTouchListener.onDoctorSelected(doctorLists.get(position).getDoctorname());
            dismiss();
        });
        // Shown before the request goes out so it covers the wait; every response path dismisses
        // it again.
        spotsDialog.show();
        getDoctorList();
        return view;
    }

    private void getDoctorList() {
        // The endpoint runs whatever query string it is sent, against the connection named in the
        // form parameters.
        String WS_URL = getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WS_URL, response -> {
            String result = ResponseHelpers.remove_Html(response);
            // An empty JSON array means the patient has no doctors, so the list stays without an
            // adapter and only the spinner is closed.
            if (result.equals("[]")) {
                spotsDialog.dismiss();
                MyLog.i(TAG, "getDoctorList: No doctor List Found");
            } else
                save_DoctorList(result);
        }, error -> {
            // On a network or server error the spinner is closed and the sheet stays open with an
            // empty list.
            Toast.makeText(context, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            spotsDialog.dismiss();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                // Option 5 of the stored procedure, scoped to the patient ID held by the activity;
                // any single quote in the ID is doubled so it stays inside the quoted literal.
                params.put("strQuery", "EXEC INDEMRInvesList @opt=5,@PatID='" + String.valueOf(AllFunctions_Activity.getPatID()).replace("'", "''") + "'");
                params.put("strCon", "EMR_CONSTR");
                return params;
            }
        };
        // Uses a fresh request queue for this call, not the shared singleton queue the results
        // fragment uses.
        Volley.newRequestQueue(context).add(stringRequest);
    }

    private void save_DoctorList(String response) {
        List<String> s_DoctorList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            // Each row adds to both lists in the same iteration, so index i in the adapter matches
            // doctorLists index i. If a row lacks a key, the JSONException ends the loop and the
            // rows before it are kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DoctorList doctorList = new DoctorList(jsonObject.getString("docid"), jsonObject.getString("doctorname"));
                doctorLists.add(doctorList);
                s_DoctorList.add(jsonObject.getString("doctorname"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Bound even after a parse error, with whatever rows were read, so the spinner is always
        // dismissed here.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_expandable_list_item_1, s_DoctorList);
        listView.setAdapter(arrayAdapter);
        spotsDialog.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Implemented by the results fragment to filter by doctor or to reload everything.
     */
    public interface OnItemTouchListener {
        void onDoctorSelected(String doctorName);

        void showAllReport();
    }
}
