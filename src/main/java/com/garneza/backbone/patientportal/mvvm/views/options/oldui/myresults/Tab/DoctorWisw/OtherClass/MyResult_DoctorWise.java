/*
 * Shows a patient's results grouped by doctor. A horizontal list of doctors sits on top, and a
 * vertical list of the selected doctor's result rows sits below it. On view creation it posts a
 * stored-procedure query with option 3 to the Getlocal endpoint and fills the doctor list from the
 * returned JSON array. It then posts an option 4 query for the first doctor's reports. When the
 * callback given to the doctor adapter is invoked with a doctor id, the report query runs again
 * for that id. Replies arrive on OkHttp threads and are posted to the main looper, so both lists
 * change on the UI thread before their adapters are notified.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.DoctorWisw.OtherClass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyResult_DoctorWise extends Fragment {

    private static final String TAG = "MyResult_DoctorWise";

    //Doctor List
    private RecyclerView.Adapter adapter_doctor_list;
    /**
     * Same instance the adapter is built with, so rows are appended here and the adapter is then
     * notified; the adapter is never handed a new list.
     */
    private List<Doctor_ListView> doctor_listViews;

    //Report List
    private RecyclerView.Adapter adapter_doctorName;
    /**
     * Cleared and refilled on each report load, so only one doctor's rows are shown at a time.
     */
    private List<DoctorReport_ListView> doctorReport_listViews;

    public static MyResult_DoctorWise newInstance() {
        return new MyResult_DoctorWise();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_result__doctor_wise, container, false);
        RecyclerView recyclerView_doctor_list = (RecyclerView) view.findViewById(R.id.id_RecyclerView_DoctorList);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_doctor_list.setLayoutManager(manager);
        doctor_listViews = new ArrayList<>();
        // The adapter receives the get_resulyByDoctor callback, which is how a doctor selection
        // reaches get_ReportList; the field is set when the fragment is constructed, so it is
        // non-null here.
        adapter_doctor_list = new DoctorList_Adapter(doctor_listViews, get_resulyByDoctor);
        recyclerView_doctor_list.setAdapter(adapter_doctor_list);

        RecyclerView recyclerView_doctorName = (RecyclerView) view.findViewById(R.id.id_RecyclerViewByDoctorList);
        RecyclerView.LayoutManager manager1 = new LinearLayoutManager(this.getContext());
        recyclerView_doctorName.setLayoutManager(manager1);
        doctorReport_listViews = new ArrayList<>();
        adapter_doctorName = new DoctorReport_Adapter(doctorReport_listViews);
        recyclerView_doctorName.setAdapter(adapter_doctorName);

        // Started only after both adapters exist, because the replies write into their lists and
        // notify them.
        get_DoctorList();

        return view;
    }

    private void get_DoctorList() {
        OkHttpClient client = new OkHttpClient();
        // The patient id is embedded inside single quotes, and any single quote in it is doubled
        // so the value stays within that literal.
        RequestBody body = new FormBody.Builder()
                .add("strQuery",
                        "EXEC INDEMRInves_PP_AllList @opt=3,@patid='" + String.valueOf(AllFunctions_Activity.getPatID()).replace("'", "''") + "'")
                .add("strCon", "EMR_CONSTR")
                .build();
        Request request = new Request.Builder()
                .url(getString(R.string.baseURL) + "/api/Getlocal")
                .post(body)
                .addHeader("Content-Type", "application/x-www-form-urlencoded") // Set Content-Type header
                .build();
        // enqueue is asynchronous, so this method returns at once; a network failure is only
        // printed and leaves the doctor list empty.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseStr = response.body().string();
                    MyLog.i(TAG, "onResponse: Success");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips UI work if the fragment was detached while the request was in
                            // flight, since getContext may then be null.
                            if (!isAdded()) return;
                            show_Response(responseStr);
                        }
                    });
                } else {
                    MyLog.i(TAG, "onResponse: Error");
                    // Handle the error on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) return;
                            Toast.makeText(MyResult_DoctorWise.this.getContext(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Appends one Doctor_ListView per object and then loads reports for the first doctor. For
     * example, the array [{doctorname:A,docid:7},{doctorname:B,docid:9}] adds A and B and requests
     * reports for docid 7.
     */
    private void show_Response(String responseStr) {
        String s_DoctorID = "";
        try {
            JSONArray jsonArray = new JSONArray(responseStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Doctor_ListView doctor_listView = new Doctor_ListView(jsonObject.getString("doctorname"), jsonObject.getString("docid"));
                doctor_listViews.add(doctor_listView);
            }
            // With an empty array this throws JSONException, which is caught, so s_DoctorID stays
            // the empty string and the report query is still sent with an empty docid.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            s_DoctorID = jsonObject.getString("docid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so any rows added before the failure are still shown.
        adapter_doctor_list.notifyDataSetChanged();
        get_ReportList(s_DoctorID);
    }

    //Load the reports of the selected doctor
    private final Get_ResulyByDoctor get_resulyByDoctor = new Get_ResulyByDoctor() {
        // Reloads the lower list for the given doctor; the reply replaces the previous doctor's
        // rows.
        @Override
        public void get_ResulyByDoctor(String s_docid) {
            get_ReportList(s_docid);
        }
    };

    //Get Report
    private void get_ReportList(String s_doctorID) {
        // Uses the same endpoint and quoting as get_DoctorList, with option 4 and the doctor id
        // added; String.valueOf turns a null id into the text null instead of throwing.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("strQuery",
                        "EXEC INDEMRInves_PP_AllList @opt=4,@patid='" + String.valueOf(AllFunctions_Activity.getPatID()).replace("'", "''") + "',@docid='" + String.valueOf(s_doctorID).replace("'", "''") + "'")
                .add("strCon", "EMR_CONSTR")
                .build();
        Request request = new Request.Builder()
                .url(getString(R.string.baseURL) + "/api/Getlocal")
                .post(body)
                .addHeader("Content-Type", "application/x-www-form-urlencoded") // Set Content-Type header
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseStr = response.body().string();
                    MyLog.i(TAG, "onResponse: Success");
                    new Handler(Looper.getMainLooper()).post(()->show_Response_DoctorReport(responseStr));
                } else {
                    MyLog.i(TAG, "onResponse: Error");
                    new Handler(Looper.getMainLooper()).post(()->{ if (isAdded()) Toast.makeText(MyResult_DoctorWise.this.getContext(), "Error", Toast.LENGTH_SHORT).show(); });
                }
            }
        });
    }

    /**
     * Each object must carry all eleven keys read below; getString throws on a missing key, which
     * stops parsing at that object while keeping the earlier rows.
     */
    private void show_Response_DoctorReport(String responseStr) {
        // Cleared before parsing, so a malformed or empty reply leaves the list empty rather than
        // showing the previous doctor's results.
        doctorReport_listViews.clear();
        try {
            JSONArray jsonArray = new JSONArray(responseStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DoctorReport_ListView doctorReport_listView = new DoctorReport_ListView(
                        jsonObject.getString("iEmr_Order_dtl_id"),
                        jsonObject.getString("OrderDate"),
                        jsonObject.getString("ProcName"),
                        jsonObject.getString("OrderbyDate"),
                        jsonObject.getString("status"),
                        jsonObject.getString("Resultval"),
                        jsonObject.getString("Lowval"),
                        jsonObject.getString("Highval"),
                        jsonObject.getString("HealthMark"),
                        jsonObject.getString("iProc_id"),
                        jsonObject.getString("Reqno")
                );
                doctorReport_listViews.add(doctorReport_listView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called once after the loop, and also after a parse error, to redraw whatever rows were
        // built.
        adapter_doctorName.notifyDataSetChanged();
    }

}
