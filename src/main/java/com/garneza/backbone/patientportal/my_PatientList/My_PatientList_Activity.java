/*
 * Shows the signed-in user's saved patients as a list and sends each patient on to follow-up
 * screens through three bottom sheets. Every server call is a Volley POST whose body holds a
 * stored-procedure call as strQuery and a connection name as strCon. The reply has its HTML
 * stripped and is then parsed as a JSON array. Tapping a list card calls back into
 * show_doctorDetails, which stores the patient's registration number, birth year and id in fields
 * that the options sheet and the recent-doctor sheet read later. When the activity is opened with
 * extras, a chosen patient is returned to the caller through setResult instead. Adding a patient
 * opens AddPatient_Activity for a result, and a positive result reloads the list.
 */
package com.garneza.backbone.patientportal.my_PatientList;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.paybill.Payment_Activity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;
import com.garneza.backbone.patientportal.my_PatientList.CardView.MyList_Adapter;
import com.garneza.backbone.patientportal.my_PatientList.CardView.MyList_ListView;
import com.garneza.backbone.patientportal.my_PatientList.DoctorList_BottomSheet.DoctorList_Adapter;
import com.garneza.backbone.patientportal.my_PatientList.DoctorList_BottomSheet.DoctorList_ListView;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each of the three BottomSheetDialog fields is built once in onCreate and is then shown or
 * dismissed many times. Their inflated views and EditText contents therefore persist between
 * showings. The activity itself handles clicks on the add button.
 */
public class My_PatientList_Activity extends BaseActivity implements View.OnClickListener, DialogInterface.OnDismissListener {
    private static final String TAG = "My_PatientList_Activity";
    private ProgressBar progressBar;
    private RecyclerView.Adapter adapter;
    /**
     * Rows behind MyList_Adapter. show_Response clears and refills this same list and then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<MyList_ListView> myList_listViews;
    private BottomSheetDialog bottomSheetDialog, bottomSheetDialog_Options, bottomSheetDialog_AddNewPatient;
    /**
     * Rows behind DoctorList_Adapter. show_ResentDoctorVisit refills this list in place and then
     * notifies the adapter.
     */
    private List<DoctorList_ListView> doctorList_listViews;
    private DoctorList_Adapter doctorList_adapter;
    /**
     * Extras of the launching intent. A non-null value switches open_Dialog and get_PatientDetails
     * into pick mode: the patient's details are returned to the caller with RESULT_OK instead of
     * opening the options sheet.
     */
    private Bundle bundle_PatientSelect;

    //widgets
    private TextView tv_PatientName, tv_PatientAge, tv_PatientGender, tv_PatientReg, tv_PatientPhoneNumber, tv_PatientCity;

    //variables
    private String s_PatReg = "", s_PatDOB_Year = "", s_PatID = "";

    public static My_PatientList_Activity newInstance() {
        return new My_PatientList_Activity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_my_list);
        Toast.makeText(this, "My Patient List Activity", Toast.LENGTH_SHORT).show();

        //customise toolbar
        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        //customise recyclerview
        RecyclerView recylcerview = findViewById(R.id.id_RecyclerViewMyList);
        recylcerview.setLayoutManager(new LinearLayoutManager(this));
        myList_listViews = new ArrayList<>();
        // show_doctorDetails is declared further down the class. It is an instance field
        // initializer, so it is already assigned when the object is constructed, and the adapter
        // gets a non-null callback here.
        adapter = new MyList_Adapter(myList_listViews, this, show_doctorDetails);
        recylcerview.setAdapter(adapter);

        progressBar = findViewById(R.id.id_ProgressBar);

        //floating button
        FloatingActionButton fbb = findViewById(R.id.id_AddMyList);
        fbb.setOnClickListener(this);

        //Initialise Doctorlist BottomSheetdialog
        init_ReViewVisit_BottomSheetDialog();
        //initialization of commom option list
        init_Option_BottomSheetDialog();
        init_NewPatientDetails();

        // Shown before the list request starts. show_Response hides it after the reply is parsed.
        progressBar.setVisibility(View.VISIBLE);
        bundle_PatientSelect = getIntent().getExtras();
        if (bundle_PatientSelect != null) {
            // The title is replaced only when bn_GotoMyPatient is true and bn_GotoMyPatient_Title
            // is non-empty. The "" default means a missing title keeps the existing one.
            if (bundle_PatientSelect.getBoolean("bn_GotoMyPatient", false)&&!bundle_PatientSelect.getString("bn_GotoMyPatient_Title","").equals("")){
                getSupportActionBar().setTitle(bundle_PatientSelect.getString("bn_GotoMyPatient_Title",""));
            }
        }



        // Runs after all three sheets and their text views are built. Callbacks from the loaded
        // cards reach into those dialog and TextView fields, which must not be null by then.
        update_MyPatientList();

    }

    /**
     * Builds the add-patient sheet. It takes a registration number plus a birth year or a phone
     * number, chosen with the radio group. Confirm validates the input and then calls
     * add_NewPatient.
     */
    private void init_NewPatientDetails() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottomsheetdialog_add_new_patient, null);
        ImageButton im_Close = view.findViewById(R.id.id_Close);
        im_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned at the end of this method, but this listener reads
                // it only at click time, so it is set by then.
                bottomSheetDialog_AddNewPatient.dismiss();
            }
        });

        TextInputLayout til_RegistratioNumber = view.findViewById(R.id.id_TIL_RegistratioNumber);
        TextInputLayout til_DOB_Year = view.findViewById(R.id.id_TIL_DOB);
        TextInputLayout til_PhoneNumber = view.findViewById(R.id.id_TIL_PhoneNumber);
        EditText et_RegistrationNumber = view.findViewById(R.id.id_RegistrationNumber);
        EditText et_Dob_Year = view.findViewById(R.id.id_DOB_Year);
        EditText et_PhoneNumber = view.findViewById(R.id.id_PhoneNumber);

        RadioGroup radioGroup = view.findViewById(R.id.id_RadioGroup);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only visibility changes here. Text already typed into the hidden field stays in
                // its EditText and is still sent by add_NewPatient.
                switch (checkedId) {
                    case R.id.id_Radio_DOB_Year:
                        til_DOB_Year.setVisibility(View.VISIBLE);
                        til_PhoneNumber.setVisibility(View.GONE);
                        break;
                    case R.id.id_Radio_PhoneNumber:
                        til_PhoneNumber.setVisibility(View.VISIBLE);
                        til_DOB_Year.setVisibility(View.GONE);
                }
            }
        });

        Button btn_GetDetails = view.findViewById(R.id.id_Confirm);
        btn_GetDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registration number is required. If it is empty, an error is shown on its
                // layout and nothing is sent. Otherwise the error is cleared and check_Empty must
                // pass. Example: reg "123" with year and phone both empty gives the toast; reg
                // "123" with year "1980" sends the request.
                if (et_RegistrationNumber.length() == 0) {
                    til_RegistratioNumber.setError("Enter Details");
                } else {
                    til_RegistratioNumber.setErrorEnabled(false);
                    if (check_Empty(et_Dob_Year, et_PhoneNumber)) {
                        add_NewPatient(et_RegistrationNumber, et_Dob_Year, et_PhoneNumber);
                    } else {
                        Toast.makeText(My_PatientList_Activity.this, "Please enter Phone Number Or DOB-Year", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        bottomSheetDialog_AddNewPatient = new BottomSheetDialog(this);
        bottomSheetDialog_AddNewPatient.setContentView(view);
    }

    /**
     * Looks up the entered patient. If the server returns a record, it is passed as
     * bn_PatientDetails to AddPatient_Activity under request code 8700, which onActivityResult
     * matches.
     */
    private void add_NewPatient(EditText et_regsitrationNumber, EditText et_dob_year, EditText et_phoneNumber) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, getString(R.string.baseURL) + getString(R.string.dataset_api), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s_Response = ResponseHelpers.remove_Html(response);
                MyLog.i(TAG, "Resposne for:add_NewPatient:" + s_Response);
                // The emptiness test runs on the output of removeBigData, not on the raw reply. An
                // output of "" or "[]" is reported as no details available.
                String s = removeBigData(s_Response);
                if (s.equals("") || s.equals("[]")) {
                    Toast.makeText(My_PatientList_Activity.this, "No details available", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle_PatientDetails = new Bundle();
                    bundle_PatientDetails.putString("bn_PatientDetails", s);
                    Intent intent = new Intent(My_PatientList_Activity.this, AddPatient_Activity.class).putExtras(bundle_PatientDetails);
                    // 8700 must stay equal to the code checked in onActivityResult, or an added
                    // patient never triggers a list refresh.
                    startActivityForResult(intent, 8700);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only this failure path hides the progress bar, which may still be visible from
                // the initial list load.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(My_PatientList_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                // user input is quoted and its single quotes doubled so it stays inside the SQL literals
                String query = String.format("exec FO_Online_ReviewReg @opt=1,@regno='%s',@mobile='%s',@year='%s'",
                        et_regsitrationNumber.getText().toString().replace("'", "''"),
                        et_phoneNumber.getText().toString().replace("'", "''"),
                        et_dob_year.getText().toString().replace("'", "''"));
                // strQuery carries the procedure call and strCon names the server-side connection.
                // Patient lookups in this class use BB_CONSTR; the user's list and doctor history
                // use BBOnline.
                params.put("strQuery", query);
                params.put("strCon", "BB_CONSTR");
                MyLog.i(TAG, "QueryForReview:"+query);
                return params;
            }
        };

        // Each request method in this class creates its own RequestQueue for a single request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Returns true when at least one of the two fields has text, and false only when both are
     * empty. Example: year "1985" with phone "" gives true, so the lookup proceeds.
     */
    private boolean check_Empty(EditText dob_year, EditText phoneNumber) {
        if (dob_year.length() == 0 && phoneNumber.length() == 0) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the add-patient flow. A result that is not OK, or a null Intent, is
        // ignored silently. An OK result reloads the list when bn_PatientAdded is true and shows a
        // toast otherwise.
        if (requestCode == 8700) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getBooleanExtra("bn_PatientAdded", false))
                        update_MyPatientList();
                    else
                        Toast.makeText(this, "Unable to add Patient to My List", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the options sheet for the selected patient. Every option tap dismisses the sheet
     * first. Bill, Results, Prescriptions and Medical Records pass option codes 1 to 4 to
     * get_PatientDetails_ForOptions. Appointment loads the recent-doctor list. All of them read
     * the s_Pat* fields at tap time, as they were last set by show_doctorDetails.
     */
    private void init_Option_BottomSheetDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottomssheetdialog_option_dialog, null);

        //initialization
        tv_PatientName = view.findViewById(R.id.id_PatientName);
        // The patient TextViews are fields because show_SelectedPatientDetails fills them later,
        // when a network reply arrives.
        tv_PatientAge = view.findViewById(R.id.id_Age);
        tv_PatientGender = view.findViewById(R.id.id_Gender);
        tv_PatientReg = view.findViewById(R.id.id_RegistrationNumber);
        tv_PatientPhoneNumber = view.findViewById(R.id.id_PhoneNumber);
        tv_PatientCity = view.findViewById(R.id.id_City);

        TextView tv_Appointment = view.findViewById(R.id.id_Appointment);
        TextView tv_Result = view.findViewById(R.id.id_Results);
        TextView tv_Bill = view.findViewById(R.id.id_Billing);
        TextView tv_Prescription = view.findViewById(R.id.id_Prescriptions);
        TextView tv_MedicalRecords = view.findViewById(R.id.id_MedicalRecords);

        tv_Result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog_Options.dismiss();
                // Code 2 becomes bn_OptionID "1" inside get_PatientDetails_ForOptions.
                get_PatientDetails_ForOptions(s_PatReg, s_PatDOB_Year, 2);
            }
        });

        tv_Bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog_Options.dismiss();
                get_PatientDetails_ForOptions(s_PatReg, s_PatDOB_Year, 1);
            }
        });

        tv_Prescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog_Options.dismiss();
                get_PatientDetails_ForOptions(s_PatReg, s_PatDOB_Year, 3);
            }
        });

        tv_MedicalRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog_Options.dismiss();
                get_PatientDetails_ForOptions(s_PatReg, s_PatDOB_Year, 4);
            }
        });
        tv_Appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog_Options.dismiss();
                // The recent-doctor query uses s_PatID, not the registration number.
                get_MyRecentDoctorVisitList();
            }
        });

        ImageButton im_Close = view.findViewById(R.id.id_Close);
        im_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog_Options.dismiss();
            }
        });

        bottomSheetDialog_Options = new BottomSheetDialog(this);
        bottomSheetDialog_Options.setContentView(view);
    }

    /**
     * Fetches one patient by registration number and birth year, with an empty mobile. Any reply
     * other than exactly "[]" goes to show_SelectedPatientDetails, which fills the options sheet
     * and opens it.
     */
    private void get_SelectedPatientDetails(String patientReg, String patientDobYear) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, getString(R.string.baseURL) + getString(R.string.dataset_api), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String s = ResponseHelpers.remove_Html(response);
                switch (s) {
                    case "[]":
                        Toast.makeText(My_PatientList_Activity.this, "No response from server", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        show_SelectedPatientDetails(s);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(My_PatientList_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                String query = String.format("exec FO_Online_ReviewReg @opt=1,@regno='%s',@mobile='',@year='%s'", patientReg, patientDobYear);
                params.put("strQuery", query);
                params.put("strCon", "BB_CONSTR");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Reads only the first array element. show() sits after the catch, so the sheet opens whether
     * or not parsing succeeded.
     */
    private void show_SelectedPatientDetails(String s) {
        try {
            JSONArray jsonArray = new JSONArray(s);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // Salutation and name are trimmed and joined with a dot. Example: cSal "Mr " and
            // cpat_name " A " give "Mr.A".
            tv_PatientName.setText(String.format("%s.%s", jsonObject.getString("cSal").trim(), jsonObject.getString("cpat_name").trim()));
            tv_PatientAge.setText(jsonObject.getString("age").trim());
            tv_PatientGender.setText(jsonObject.getString("cSex").trim());
            tv_PatientReg.setText(jsonObject.getString("iReg_No").trim());
            tv_PatientPhoneNumber.setText(jsonObject.getString("cMobile").trim());
            tv_PatientCity.setText(jsonObject.getString("cCity").trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        bottomSheetDialog_Options.show();
    }

    /**
     * Fetches the patient again and opens a screen based on i_OptionCode. Codes 1 to 4 open
     * AllFunctions_Activity with bn_OptionID set to the code minus one and bn_Reselect true. Code
     * 5 opens Payment_Activity. Any other code fetches the reply but launches nothing.
     */
    private void get_PatientDetails_ForOptions(String s_patReg, String s_patDOB_year, int i_OptionCode) {
        MyLog.i(TAG, "getpatientdetails for options:" + getString(R.string.baseURL) + getString(R.string.dataset_api));
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, getString(R.string.baseURL) + getString(R.string.dataset_api), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String s = ResponseHelpers.remove_Html(response);
                switch (s) {
                    case "[]":
                        Toast.makeText(My_PatientList_Activity.this, "No response from server", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Only non-empty replies pass through removeBigData before being put into
                        // the Bundle as bn_PatientDetails.
                        s = removeBigData(s);
                        //express Intent to change activity
                        //send patient details as bundle
                        Bundle bundle_Option = new Bundle();
                        // Mapping example: a Prescriptions tap passes 3, so bn_OptionID is "2".
                        // The value is built as a string, as in 2 + "".
                        switch (i_OptionCode) {
                            case 1:
                                bundle_Option.putString("bn_PatientDetails", s);
                                bundle_Option.putBoolean("bn_Reselect", true);
                                bundle_Option.putString("bn_OptionID", 0 + "");
                                StartActivity_AllFunctionIntent(bundle_Option);
                                break;
                            case 2:
                                bundle_Option.putString("bn_PatientDetails", s);
                                bundle_Option.putBoolean("bn_Reselect", true);
                                bundle_Option.putString("bn_OptionID", 1 + "");
                                StartActivity_AllFunctionIntent(bundle_Option);
                                break;
                            case 3:
                                bundle_Option.putString("bn_PatientDetails", s);
                                bundle_Option.putBoolean("bn_Reselect", true);
                                bundle_Option.putString("bn_OptionID", 2 + "");
                                StartActivity_AllFunctionIntent(bundle_Option);
                                break;
                            case 4:
                                bundle_Option.putString("bn_PatientDetails", s);
                                bundle_Option.putBoolean("bn_Reselect", true);
                                bundle_Option.putString("bn_OptionID", 3 + "");
                                StartActivity_AllFunctionIntent(bundle_Option);
                                break;
                            // Payment receives the registration number separately, as
                            // bn_RegistrationNumber, and gets no bn_OptionID.
                            case 5:
                                bundle_Option.putString("bn_PatientDetails", s);
                                bundle_Option.putString("bn_RegistrationNumber", s_patReg);
                                bundle_Option.putBoolean("bn_Reselect", true);
                                StartActivity_PaymentIntent(bundle_Option);
                                break;

                        }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(My_PatientList_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                String query = String.format("exec FO_Online_ReviewReg @opt=1,@regno='%s',@mobile='',@year='%s'", s_patReg, s_patDOB_year);
                params.put("strQuery", query);
                params.put("strCon", "BB_CONSTR");
                MyLog.i(TAG, "query12:" + params.toString());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void StartActivity_PaymentIntent(Bundle bundle) {
        // The intent is built against the application context with FLAG_ACTIVITY_NEW_TASK, then
        // started from this activity. No result comes back, unlike the 8700 flow.
        Intent intent = new Intent(getApplicationContext(), Payment_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle);
        startActivity(intent);
    }

    private void StartActivity_AllFunctionIntent(Bundle bundle) {
        // Same launch pattern as the payment intent. The bundle carries bn_PatientDetails,
        // bn_Reselect and bn_OptionID.
        Intent intent = new Intent(getApplicationContext(), AllFunctions_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds the recent-doctor sheet. A horizontal list of doctors is wired to
     * get_recentlyVisitedDoctorID, and a button looks up the current patient again through
     * get_PatientDetails.
     */
    private void init_ReViewVisit_BottomSheetDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottomsheet_review_visit, null);
        ImageButton im_Close = view.findViewById(R.id.id_Close);
        im_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        Button btn_Confirm = view.findViewById(R.id.id_FindNewDoctor);
        btn_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the stored patient fields, so it acts on the patient whose card was last
                // opened.
                get_PatientDetails(s_PatReg, s_PatDOB_Year);
            }
        });

        doctorList_listViews = new ArrayList<>();
        RecyclerView recyclerView = view.findViewById(R.id.id_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the doctor-id callback. The callback pairs the chosen doctor's id
        // with the stored patient.
        doctorList_adapter = new DoctorList_Adapter(doctorList_listViews, this, get_recentlyVisitedDoctorID);
        recyclerView.setAdapter(doctorList_adapter);


        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
    }

    //get last doctor id
    private final Get_RecentlyVisitedDoctorID get_recentlyVisitedDoctorID = new Get_RecentlyVisitedDoctorID() {
        // Invoked with a doctor id. It refetches the currently stored patient so that the doctor
        // and patient details travel together in one bundle.
        @Override
        public void get_DoctorID(String DoctorID) {
            get_RevisitPatientDetails(DoctorID, s_PatReg, s_PatDOB_Year);

        }
    };

    /**
     * Fetches the patient and removes imgCompDigitalSign from the first record. It puts that
     * record, as a one-element array, into a bundle with bn_DoctorID and hands the bundle on. If
     * parsing fails, bn_PatientDetails is "". A "[]" reply also fails at getJSONObject(0) and
     * gives "".
     */
    private void get_RevisitPatientDetails(String s_doctorID, String s_patReg, String s_patDOB_Year) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, getString(R.string.baseURL) + getString(R.string.dataset_api), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s = ResponseHelpers.remove_Html(response);
                Bundle bundle = new Bundle();

                //remove the large digital sign field from the patient details
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // org.json's remove returns null when the key is absent and does not throw, so
                    // a record without the field passes through unchanged.
                    jsonObject.remove("imgCompDigitalSign");
                    JSONArray jsonArray_New = new JSONArray();
                    // Only the first record is kept. Any further elements in the reply are
                    // dropped.
                    jsonArray_New.put(0, jsonObject);
                    s = jsonArray_New.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    s = "";
                }
                MyLog.i(TAG, "Patinet_Details removed largedata:" + s);
                bundle.putString("bn_DoctorID", s_doctorID);
                bundle.putString("bn_PatientDetails", s);

                StartActivity_DoctorAppointmentTimeSlot_Intent(bundle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(My_PatientList_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                String query = String.format("exec FO_Online_ReviewReg @opt=1,@regno='%s',@mobile='',@year='%s'", s_patReg, s_patDOB_Year);
                params.put("strQuery", query);
                params.put("strCon", "BB_CONSTR");
                MyLog.i(TAG, "Query_Pat_Det:" + query);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void StartActivity_DoctorAppointmentTimeSlot_Intent(Bundle bundle) {

    }

    //DoctorDetails
    private final Show_DoctorDetails show_doctorDetails = new Show_DoctorDetails() {
        @Override
        public void open_Dialog(String patreg, String patid,String patdobyear) {
            if (bundle_PatientSelect != null) {
                get_PatientDetails(patreg, patdobyear);
            }else{
                // The fields are set after the request is queued. Volley delivers the reply on the
                // main thread after this method returns, so they are set before the sheet can be
                // tapped.
                get_SelectedPatientDetails(patreg,patdobyear);
                s_PatID = patid;
                s_PatReg = patreg;
                s_PatDOB_Year = patdobyear;
            }
            MyLog.i(TAG, "Patient_dob:" + s_PatDOB_Year);
        }

        @Override
        public void open_Activity(String patreg, String patdobyear,final int code, String patid) {
            s_PatID = patid;
            s_PatReg = patreg;
            s_PatDOB_Year = patdobyear;
            MyLog.i(TAG, "Patient_doboa:" + s_PatDOB_Year);
            if (code == 0) {
                MyLog.i(TAG, "Activity code zero");
                get_MyRecentDoctorVisitList();
            }else {
                MyLog.i(TAG, "Activity code present:"+code);
                get_PatientDetails_ForOptions(s_PatReg,s_PatDOB_Year,code);
            }
        }
    };


    /**
     * Asks for the patient's recently visited doctors using s_PatID, against the BBOnline
     * connection and a fixed endpoint path. The sheet is shown in all three success branches. A
     * network error only shows a toast.
     */
    private void get_MyRecentDoctorVisitList() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s = ResponseHelpers.remove_Html(response);
                if (s.equals("[]")) {
                    Toast.makeText(My_PatientList_Activity.this, "No Doctor Details Available", Toast.LENGTH_SHORT).show();
                } else if (s.contains("iDoc_id")) {
                    show_ResentDoctorVisit(s);
                } else {
                    Toast.makeText(My_PatientList_Activity.this, "Something went wrong! unable to get doctor list", Toast.LENGTH_SHORT).show();
                }
                bottomSheetDialog.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(My_PatientList_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                String queries = String.format("exec User_loginregister @opt=55,@iPat_id='%s'", s_PatID);
                params.put("strQuery", queries);
                params.put("strCon", "BBOnline");
                MyLog.i(TAG, "Recent doc query:" + params.toString());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Clears the old doctors and then adds one row per element. Every element must carry iDoc_id
     * and cDocName, or parsing stops at the first one that lacks them.
     */
    private void show_ResentDoctorVisit(String s) {
        doctorList_listViews.clear();
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DoctorList_ListView listView = new DoctorList_ListView(jsonObject.getString("iDoc_id"), jsonObject.getString("cDocName"));
                doctorList_listViews.add(listView);
            }
            doctorList_adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the patient for pick mode. If either bn_DoctorDetails or bn_GotoMyPatient is true,
     * the stripped reply goes back as bn_PatientDetails with RESULT_OK and the activity finishes.
     * Unlike the option flow, this reply is not passed through removeBigData.
     */
    private void get_PatientDetails(String s_PatientReg, String dobyear) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, getString(R.string.baseURL) + getString(R.string.dataset_api), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String s = ResponseHelpers.remove_Html(response);
                switch (s) {
                    case "[]":
                        Toast.makeText(My_PatientList_Activity.this, "No response from server", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Both flags lead to the same result. When neither is set, nothing visible
                        // happens.
                        if (bundle_PatientSelect != null) {
                            if (bundle_PatientSelect.getBoolean("bn_DoctorDetails", false)){
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("bn_PatientDetails", s);
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }else if (bundle_PatientSelect.getBoolean("bn_GotoMyPatient", false)){
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("bn_PatientDetails", s);
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("bn_PatientDetails", s);
                            bundle.putString("bn_DepartmentID", "0");
                        }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(My_PatientList_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                String query = String.format("exec FO_Online_ReviewReg @opt=1,@regno='%s',@mobile='',@year='%s'", s_PatientReg, dobyear);
                MyLog.i(TAG, "getParams: " + query);
                params.put("strQuery", query);
                params.put("strCon", "BB_CONSTR");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing first closes this screen even if super returns false.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Loads the signed-in user's saved patients. The user id from MySharedPref is placed unquoted
     * in the opt=18 call, and the one_dataset_api endpoint is used.
     */
    private void update_MyPatientList() {
        MyLog.i(TAG, "URL:" + getString(R.string.baseURL) + getString(R.string.one_dataset_api));
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, getString(R.string.baseURL) + getString(R.string.one_dataset_api), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s = ResponseHelpers.remove_Html(response);
                show_Response(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list stays as it was and the progress bar remains visible.
                Toast.makeText(My_PatientList_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                MyLog.e(TAG, "Volley error" + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                String query = String.format("exec User_loginregister @opt=18,@onuserid=%s", MySharedPref.getInstance().get_UserID());
                params.put("strQuery", query);
                params.put("strCon", "BBOnline");
                MyLog.i(TAG, "PatientListQuery:" + params.toString());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Rebuilds the list from the reply. The notify and the progress-bar hide sit after the catch,
     * so they run even when parsing fails. Rows parsed before a failure stay in the list.
     */
    private void show_Response(String s) {
        myList_listViews.clear();
        try {
            MyLog.i(TAG, "ShowRespponse:" + s);
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The six keys are passed in the order patid, RegNo, PatName, DisDetails,
                // cUser_Photo_Path, dobyear. dobyear later becomes s_PatDOB_Year through the card
                // callbacks.
                MyList_ListView listView = new MyList_ListView(jsonObject.getString("patid"), jsonObject.getString("RegNo"), jsonObject.getString("PatName"), jsonObject.getString("DisDetails"), jsonObject.getString("cUser_Photo_Path"),jsonObject.getString("dobyear") );
                MyLog.i(TAG, "dob:"+jsonObject.getString("dobyear")+" forpatreg:"+jsonObject.getString("RegNo"));
                myList_listViews.add(listView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled. Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.id_AddMyList:
                bottomSheetDialog_AddNewPatient.show();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
