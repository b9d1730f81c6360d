/*
 * Screen for searching doctors and handing one back to the caller as an activity result. Typing in
 * the search box posts a name query. The floating Find button opens a bottom sheet whose
 * department and location spinners drive a second query. Both responses are stripped of HTML and
 * parsed by show_DoctorNameList into the shared doctorLists, which the RecyclerView adapter reads.
 * The spinners are filled at startup from two lookup queries, and their parallel lists turn a
 * selected name back into its ID.
 */
package com.garneza.backbone.patientportal.new_registration.search_DoctorName;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.my_PatientList.DoctorList_BottomSheet.Spinner_List.Department_ListView;
import com.garneza.backbone.patientportal.my_PatientList.DoctorList_BottomSheet.Spinner_List.Location_ListView;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.new_registration.Doctor_Name_Selector;
import com.garneza.backbone.patientportal.new_registration.search_DoctorName.CardView.DoctorList;
import com.garneza.backbone.patientportal.new_registration.search_DoctorName.CardView.DoctorList_Adapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDoctorName_Activity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SearchDoctorName_Activity";
    private ImageButton im_Clear;
    private Spinner sp_Doctor_Department, sp_Doctor_Location;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place and never
     * replaced, so notifyDataSetChanged always refers to the list the adapter holds.
     */
    private List<DoctorList> doctorLists;
    /**
     * Filled by load_SpinnerLocation in the same order as the spinner entries that follow the "--
     * Select --" placeholder; get_SpinnerLocationID searches it by name.
     */
    private List<Location_ListView> location_listViews;
    /**
     * Filled by load_SpinnerDepartment alongside the department spinner entries;
     * get_SpinnerDepartmentID searches it by name.
     */
    private List<Department_ListView> department_listViews;
    private BottomSheetDialog bottomSheetDialog;
    private ProgressBar progressBar;
    private EditText et_Search;
    private RecyclerView.Adapter adapter;
    /**
     * Given to the adapter. It returns the chosen name and ID under the extras DoctorName and
     * DoctorID with RESULT_OK and then closes this screen.
     */
    private final Doctor_Name_Selector doctor_name_selector = new Doctor_Name_Selector() {
        @Override
        public void update_DoctorName(String sDocName, String s_DoctorID) {
            Intent intent = new Intent();
            intent.putExtra("DoctorName", sDocName);
            intent.putExtra("DoctorID", s_DoctorID);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctor_name_);

        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws NullPointerException at once if no support action bar was set.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.id_ProgressBar);
        FloatingActionButton floatingActionButton = findViewById(R.id.id_Find);
        floatingActionButton.setOnClickListener(this);

        bottomSheetDialog = new BottomSheetDialog(this);
        // The sheet layout is inflated with no parent, so its spinners and Find button must be
        // looked up on this view, not through the activity's findViewById.
        View view = LayoutInflater.from(SearchDoctorName_Activity.this).inflate(R.layout.bottomsheetdialog_find_dialog, null);
        sp_Doctor_Department = view.findViewById(R.id.id_DoctorDepartment);
        sp_Doctor_Location = view.findViewById(R.id.id_DoctorLocation);
        Button btn_Find = view.findViewById(R.id.id_FindDoctor);
        btn_Find.setOnClickListener(this);
        bottomSheetDialog.setContentView(view);

        RecyclerView recyclerView = findViewById(R.id.id_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        doctorLists = new ArrayList<>();
        location_listViews = new ArrayList<>();
        department_listViews = new ArrayList<>();
        // The adapter wraps the same list object that later responses clear and refill.
        adapter = new DoctorList_Adapter(doctorLists, doctor_name_selector);
        recyclerView.setAdapter(adapter);

        et_Search = findViewById(R.id.id_Search);
        et_Search.requestFocus();
        im_Clear = findViewById(R.id.id_Clear);
        im_Clear.setOnClickListener(this);
        et_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change that leaves text in the box sends its own request, and whichever
                // response arrives last fills the list. Emptying the box only hides the clear
                // icon; the previous results stay on screen.
                if (s.length() > 0) {
                    im_Clear.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    get_DoctorNameList();
                } else {
                    im_Clear.setVisibility(View.GONE);
                }
            }
        });
        // The first name query runs while the box is still empty, so it is sent with @docname=''.
        // The two spinner lookups run concurrently and may finish in either order.
        get_DoctorNameList();
        get_SpinnerByDepartment();
        get_SpinnerByLocation();
    }

    private void get_DoctorNameList() {
        MyLog.d(TAG, "getting doctors name list");
        // Posts the query and connection key as form fields to baseURL plus dataset_api, using the
        // shared Volley queue.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, getString(R.string.baseURL) + getString(R.string.dataset_api),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MyLog.d(TAG, "response got");
                        String s = ResponseHelpers.remove_Html(response);
                        // Only the exact text "[]" counts as no results; any other text goes to
                        // the parser.
                        if (s.equals("[]")) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(SearchDoctorName_Activity.this, "No Results Found", Toast.LENGTH_SHORT).show();
                            doctorLists.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            show_DoctorNameList(s);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SearchDoctorName_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                // Single quotes are doubled so the typed name stays inside the SQL string literal
                params.put("strQuery", "exec FOOnline_LoadCombos @opt=56,@deptid=0,@docname='" + et_Search.getText().toString().replace("'", "''") + "',@location=0");
                params.put("strCon", getString(R.string.BB_CONSTR));
                return params;
            }
        };
        MyVolleySingleton.getInstance(this).getRequestQueue().add(stringRequest);
    }

    private void show_DoctorNameList(String string) {
        // The list is cleared first. If any object lacks one of the ten keys, a JSONException ends
        // the loop, the catch absorbs it, and only the rows parsed before it remain.
        doctorLists.clear();
        progressBar.setVisibility(View.GONE);
        try {
            JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString fails on a missing key and returns numbers as their text form, so
                // numeric IDs arrive as strings.
                DoctorList doctorList = new DoctorList(
                        jsonObject.getString("cDocName"),
                        jsonObject.getString("DeptName"),
                        jsonObject.getString("ddob"),
                        jsonObject.getString("cdesignation"),
                        jsonObject.getString("ccompany_name"),
                        jsonObject.getString("icompany_id"),
                        jsonObject.getString("idoc_id"),
                        jsonObject.getString("imgdocprofilepath"),
                        jsonObject.getString("mhcdoctor"),
                        jsonObject.getString("WorkingDays")
                );
                doctorLists.add(doctorList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        // One listener serves three views, told apart by ID: the clear icon, the floating Find
        // button, and the Find button inside the bottom sheet.
        switch (v.getId()) {
            case R.id.id_Clear:
                et_Search.setText("");
                break;
            case R.id.id_Find:
                bottomSheetDialog.show();
                break;
            case R.id.id_FindDoctor:
                // The progress bar is shown and the sheet is dismissed at once; the results arrive
                // later in find_Doctor's listener.
                progressBar.setVisibility(View.VISIBLE);
                find_Doctor();
                bottomSheetDialog.dismiss();
                break;
        }
    }

    private void find_Doctor() {
        // Runs the same procedure with option 56, but with an empty name and the IDs taken from
        // the spinners. For example, a department with ID 12 and a location with ID 3 give
        // @deptid='12',@docname='',@location=3, and no selection gives '0' and 0.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, getString(R.string.baseURL) + getString(R.string.dataset_api),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String s = ResponseHelpers.remove_Html(response);
                        // The progress bar is hidden before the check, so it clears on both the
                        // results path and the empty path.
                        progressBar.setVisibility(View.GONE);
                        if (!s.equals("[]")) {
                            show_DoctorNameList(s);
                        } else {
                            Toast.makeText(SearchDoctorName_Activity.this, "No Details Found", Toast.LENGTH_SHORT).show();
                            doctorLists.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SearchDoctorName_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                params.put("strQuery", "exec FOOnline_LoadCombos @opt=56,@deptid='" + get_SpinnerDepartmentID() + "',@docname='',@location=" + get_SpinnerLocationID());
                params.put("strCon", "BB_CONSTR");
                return params;
            }
        };
        // This request goes through a newly created Volley queue, not through the shared
        // singleton.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Turns the selected location text into its ID by a trimmed name match against
     * location_listViews. If nothing is selected, the placeholder is selected or no name matches,
     * the result is "0"; if names repeat, the first match wins.
     */
    private String get_SpinnerLocationID() {
        if (sp_Doctor_Location.getSelectedItem() == null) {
            return "0";
        }
        if (!sp_Doctor_Location.getSelectedItem().equals("-- Select --")) {
            String s_Location = sp_Doctor_Location.getSelectedItem().toString();
            for (int i = 0; i < location_listViews.size(); i++) {
                if (location_listViews.get(i).getS_Name().trim().equals(s_Location.trim())) {
                    return location_listViews.get(i).getS_ID();
                }
            }
        } else if (sp_Doctor_Location.getSelectedItem().equals("-- Select --")) {
            return "0";
        }
        return "0";
    }

    /**
     * Works the same way as get_SpinnerLocationID, using department_listViews and the getS_Id
     * getter.
     */
    private String get_SpinnerDepartmentID() {
        if (sp_Doctor_Department.getSelectedItem() == null) {
            return "0";
        }
        if (!sp_Doctor_Department.getSelectedItem().equals("-- Select --")) {
            String s_Department = sp_Doctor_Department.getSelectedItem().toString();
            for (int i = 0; i < department_listViews.size(); i++) {
                if (department_listViews.get(i).getS_Name().trim().equals(s_Department.trim())) {
                    return department_listViews.get(i).getS_Id();
                }
            }
        } else if (sp_Doctor_Department.getSelectedItem().equals("-- Select --")) {
            return "0";
        }
        return "0";
    }

    /**
     * Loads departments with option 58. The URL is baseURL plus the fixed path
     * /wsPatientInfo.asmx/Getdataset rather than the dataset_api resource.
     */
    private void get_SpinnerByDepartment() {
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String s = ResponseHelpers.remove_Html(response);
                        load_SpinnerDepartment(s);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SearchDoctorName_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                params.put("strQuery", "exec FOOnline_LoadCombos @opt=58");
                params.put("strCon", "BB_CONSTR");
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Puts the placeholder at index 0 and each name after it, and adds the ID-name pairs to
     * department_listViews. The spinner adapter is set only if the whole array parses, but pairs
     * added before a failure stay in the list.
     */
    private void load_SpinnerDepartment(String string) {
        List<String> list = new ArrayList<>();
        list.add("-- Select --");
        try {
            JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Department_ListView department_listView = new Department_ListView(
                        jsonObject.getString("id"),
                        jsonObject.getString("name")
                );
                list.add(jsonObject.getString("name"));
                department_listViews.add(department_listView);
            }
            String[] department_list = list.toArray(new String[0]);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, department_list);
            sp_Doctor_Department.setAdapter(arrayAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The location lookup uses OkHttp instead of Volley. Its callbacks run on a background thread,
     * so all UI work is posted to the main looper.
     */
    private void get_SpinnerByLocation() {
        MyLog.d(TAG, "get spinner by location");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("strQuery", "exec FOOnline_LoadCombos @opt=57")
                .add("strCon", "BB_CONSTR")
                .build();
        Request request = new Request.Builder()
                .url(getString(R.string.baseURL) + getString(R.string.dataset_api))
                .post(body)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.e(TAG, "Failiure " + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                MyLog.d(TAG, "Response got for location:");
                if (response.isSuccessful()) {
                    // The body is read here on the background thread, because string() blocks and
                    // the body can be consumed only once.
                    final String responseStr = response.body().string();
                    MyLog.i(TAG, "onResponse: Success");
                    // Spinner adapters and toasts must be touched on the UI thread, hence the
                    // Handler bound to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            load_SpinnerLocation(ResponseHelpers.remove_Html(responseStr));
                        }
                    });

                } else {
                    MyLog.i(TAG, "onResponse: Error");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SearchDoctorName_Activity.this, "Data Error", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
    }

    /**
     * Follows the same steps as load_SpinnerDepartment, reading the id and name keys.
     */
    private void load_SpinnerLocation(String string) {
        List<String> list = new ArrayList<>();
        list.add("-- Select --");
        try {
            JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Location_ListView location_listView = new Location_ListView(
                        jsonObject.getString("id"),
                        jsonObject.getString("name")
                );
                list.add(jsonObject.getString("name"));
                location_listViews.add(location_listView);
            }
            // Spinner position p (p ≥ 1) corresponds to location_listViews index p−1, although the
            // ID lookup matches by name, not by position.
            String[] location_list = list.toArray(new String[0]);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, location_list);
            sp_Doctor_Location.setAdapter(arrayAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.e(TAG, "load_SpinnerLocation: " + e.getMessage());
        }
    }
}
