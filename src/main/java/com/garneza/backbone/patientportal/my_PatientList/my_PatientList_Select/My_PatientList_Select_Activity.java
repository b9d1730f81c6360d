/*
 * Shows the signed-in user's saved patients and lets the user pick one. The patient is then looked
 * up on the server, and the result is either returned to the caller, shown in an options bottom
 * sheet, or passed on to a function screen. onCreate builds the list and two bottom sheets, then
 * fires update_MyPatientList, whose response fills the list through show_Response. Taps on the
 * list come back through show_doctorDetails, which stores the patient id, registration number and
 * birth year in shared fields that later requests and sheet buttons read. Every server call is a
 * Volley POST carrying a query string and a connection name. Whether the launching intent had
 * extras decides which path a patient lookup takes.
 */
package com.garneza.backbone.patientportal.my_PatientList.my_PatientList_Select;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;
import com.garneza.backbone.patientportal.my_PatientList.DoctorList_BottomSheet.DoctorList_Adapter;
import com.garneza.backbone.patientportal.my_PatientList.DoctorList_BottomSheet.DoctorList_ListView;
import com.garneza.backbone.patientportal.my_PatientList.Get_RecentlyVisitedDoctorID;
import com.garneza.backbone.patientportal.my_PatientList.Show_DoctorDetails;
import com.garneza.backbone.patientportal.my_PatientList.my_PatientList_Select.CardView.MyList_Select_Adapter;
import com.garneza.backbone.patientportal.my_PatientList.my_PatientList_Select.CardView.MyList_Select_ListView;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_PatientList_Select_Activity extends BaseActivity implements DialogInterface.OnDismissListener {
    private static final String TAG = "My_PatientList_Select_Activity";
    /**
     * Typed as a raw RecyclerView.Adapter, which is enough for notifyDataSetChanged. It shares
     * myList_listViews with MyList_Select_Adapter, so the list is cleared and refilled in place,
     * never replaced.
     */
    private RecyclerView.Adapter adapter;
    private List<MyList_Select_ListView> myList_listViews;
    private ProgressBar progressBar;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Extras from the launching intent, or null when started without any. Null or non-null chooses
     * the branch in open_Dialog, and the flags inside choose what get_PatientDetails does with its
     * response.
     */
    private Bundle bundle_PatientSelect;
    private TextView tv_PatientName, tv_PatientAge, tv_PatientGender, tv_PatientReg, tv_PatientPhoneNumber, tv_PatientCity;
    /**
     * The patient currently acted on, written by the show_doctorDetails callbacks. They stay empty
     * strings until a patient is tapped, and the bottom sheets' buttons and several requests read
     * them.
     */
    private String s_PatReg="", s_PatDOB_Year="", s_PatID="";

    private BottomSheetDialog bottomSheetDialog_Options;
    private DoctorList_Adapter doctorList_adapter;
    private List<DoctorList_ListView> doctorList_listViews;
    public static My_PatientList_Select_Activity newInstance() {
        return new My_PatientList_Select_Activity();
    }

    /**
     * Passed to MyList_Select_Adapter, which calls back with the tapped patient's registration
     * number, patient id and birth year.
     */
    private final Show_DoctorDetails show_doctorDetails = new Show_DoctorDetails() {
        @Override
        public void open_Dialog(String regNo, String patid, String dobyear) {
            MyLog.d(TAG,"open dialog: regNo:"+regNo+" pid:"+patid+" dob:"+dobyear);
            // With extras the lookup goes to get_PatientDetails, and the shared fields are not
            // updated in that branch. Without extras the options sheet path is used, and the
            // fields are saved so the sheet's buttons can reuse this patient.
            if (bundle_PatientSelect != null) {
                    MyLog.d(TAG,"bundlepatient");
                    get_PatientDetails(regNo, dobyear);
            }else {
                MyLog.d(TAG,"else part");
                get_SelectedPatientDetails(regNo, dobyear);//for options

                // Setting these after queuing the request is fine. That request's getParams reads
                // the method arguments, and the sheet's buttons can only be pressed after its
                // response opens the sheet.
                s_PatID=patid;
                s_PatReg=regNo;
                s_PatDOB_Year=dobyear;
            }
        }

        @Override
        public void open_Activity(String regNo, String dobyear, int activity_Code, String patid) {

            MyLog.i(TAG,"openActivity");

            // Stored before branching because both branches depend on them.
            // get_MyRecentDoctorVisitList puts s_PatID in its query, and the recent-doctor sheet's
            // callbacks use s_PatReg and s_PatDOB_Year.
            s_PatID=patid;
            s_PatReg=regNo;
            s_PatDOB_Year=dobyear;

            // Code 0 opens the recent-doctor sheet. Any other code goes straight to
            // get_PatientDetails_ForOptions, where only 1 to 4 start a screen once the response
            // arrives.
            if (activity_Code == 0) {
                MyLog.i(TAG,"Recent");
                //open bottom sheet for recent visit
                get_MyRecentDoctorVisitList();
            } else {
                MyLog.i(TAG,"options");
                get_PatientDetails_ForOptions(s_PatReg, s_PatDOB_Year, activity_Code);
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list_select);

        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = findViewById(R.id.id_RecyclerViewMyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myList_listViews = new ArrayList<>();
        adapter = new MyList_Select_Adapter(myList_listViews, this,show_doctorDetails);
        recyclerView.setAdapter(adapter);
        progressBar = findViewById(R.id.id_ProgressBar);
        // Both sheets are built here, before any request is sent, because the response handlers
        // show them and write into their text views.
        init_ReViewVisit_BottomSheetDialog();

         init_Option_BottomSheetDialog();//options
        //progreess bar
        progressBar.setVisibility(View.VISIBLE);
        //bundle
         bundle_PatientSelect=getIntent().getExtras();
         // The title is replaced only when the caller set bn_GotoMyPatient to true and also gave a
         // non-empty bn_GotoMyPatient_Title.
         if(bundle_PatientSelect!=null)
         {
             if(bundle_PatientSelect.getBoolean("bn_GotoMyPatient",false))
             {
                 if(!bundle_PatientSelect.getString("bn_GotoMyPatient_Title","").equals(""))
                 {
                     getSupportActionBar().setTitle(bundle_PatientSelect.getString("bn_GotoMyPatient_Title",""));
                 }
             }
         }
        // The list load runs last, so the adapter and progress bar it touches already exist. The
        // progress bar is hidden only in show_Response, so it stays visible if the request fails.
        update_MyPatientList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8700: request code used when adding a patient to My List
        if (requestCode == 8700 && resultCode == RESULT_OK && data != null) {
            // Only an OK result with data reaches here; cancelled or data-less results are
            // ignored. A true flag reloads the whole list from the server rather than adding one
            // row locally.
            boolean b_PatientAdded = data.getBooleanExtra("bn_PatientAdded", false);
            if (b_PatientAdded)
                update_MyPatientList();
            else
                Toast.makeText(this, "Unable to add Patient to My List", Toast.LENGTH_SHORT).show();
        }
    }

   //start----------bottom sheet and its functionality--------------------------------------------------------------------------------------------------------------------------

    private void init_Option_BottomSheetDialog() {
        // Inflated without a parent because the view becomes the sheet's content. The six patient
        // text views are kept in fields so show_SelectedPatientDetails can fill them later.
        View view_Option = LayoutInflater.from(this).inflate(R.layout.bottomssheetdialog_option_dialog, null);

        tv_PatientName = view_Option.findViewById(R.id.id_PatientName);
        tv_PatientAge = view_Option.findViewById(R.id.id_Age);
        tv_PatientGender = view_Option.findViewById(R.id.id_Gender);
        tv_PatientReg = view_Option.findViewById(R.id.id_RegistrationNumber);
        tv_PatientPhoneNumber = view_Option.findViewById(R.id.id_PhoneNumber);
        tv_PatientCity = view_Option.findViewById(R.id.id_City);

        TextView tv_Appointment=view_Option.findViewById(R.id.id_Appointment);
        TextView tv_Result=view_Option.findViewById(R.id.id_Results);
        TextView tv_Bill=view_Option.findViewById(R.id.id_Billing);
        TextView tv_Prescription=view_Option.findViewById(R.id.id_Prescriptions);
        TextView tv_MedicalRecords=view_Option.findViewById(R.id.id_MedicalRecords);

        // Each option row dismisses the sheet and looks the stored patient up again with its own
        // code: Results 2, Billing 1, Prescriptions 3, Medical Records 4.
        // get_PatientDetails_ForOptions turns these into an option id one lower.
        tv_Result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog_Options.dismiss();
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
        // Appointment uses no option code. It loads the recent-doctor list for s_PatID and opens
        // that sheet instead.
        tv_Appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog_Options.dismiss();

                //open doctor list dialog
                get_MyRecentDoctorVisitList();
            }
        });

        ImageButton im_Close = view_Option.findViewById(R.id.id_Close);
        im_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog_Options.dismiss();
            }
        });
        // Created after the listeners are attached, which works because they read
        // bottomSheetDialog_Options only when clicked.
        bottomSheetDialog_Options = new BottomSheetDialog(this);
        bottomSheetDialog_Options.setContentView(view_Option);
    }
    /**
     * DoctorList_Adapter calls this with the chosen doctor's id, which is combined with the stored
     * patient fields.
     */
    private final Get_RecentlyVisitedDoctorID get_recentlyVisitedDoctorID=new Get_RecentlyVisitedDoctorID() {

        @Override
        public void get_DoctorID(String s_DoctorID) {

            //get patient details based on dobyear
            get_RevisitPatientDetails(s_DoctorID,s_PatReg,s_PatDOB_Year);
        }
    };
    private void init_ReViewVisit_BottomSheetDialog() {
        View view_ReviewVisit = LayoutInflater.from(this).inflate(R.layout.bottomsheet_review_visit, null);
        ImageButton im_Close = view_ReviewVisit.findViewById(R.id.id_Close);
        im_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        Button btn_Confirm =view_ReviewVisit.findViewById(R.id.id_FindNewDoctor);
        // Looks the stored patient up again with no doctor id. What follows depends on the
        // launching extras, as handled in get_PatientDetails.
        btn_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get patient details based on dobyear
                get_PatientDetails(s_PatReg, s_PatDOB_Year);
            }
        });

        //recyclerview
        doctorList_listViews = new ArrayList<>();
        RecyclerView recyclerView = view_ReviewVisit.findViewById(R.id.id_RecyclerView);
        // A horizontal strip of doctors. doctorList_listViews is shared with the adapter and
        // refilled in place by show_ResentDoctorVisit.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        doctorList_adapter = new DoctorList_Adapter(doctorList_listViews, this,get_recentlyVisitedDoctorID);
        recyclerView.setAdapter(doctorList_adapter);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view_ReviewVisit);
    }
    //end----------bottom sheet and its functionality----------------------------------------------------------------------------------------------------------------------------

    /**
     * Function to get doctor list
     */
    private void get_MyRecentDoctorVisitList() {
        // Asks for the doctors tied to s_PatID. A "[]" body gives a "none available" toast, a body
        // containing iDoc_id is parsed, and anything else gives a failure toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset1",
                response -> {
                    String s_Response = ResponseHelpers.remove_Html(response);
                    if (s_Response.equals("[]"))
                        Toast.makeText(My_PatientList_Select_Activity.this, "No Doctor Details Available", Toast.LENGTH_SHORT).show();
                    else if (s_Response.contains("iDoc_id"))
                        show_ResentDoctorVisit(s_Response);
                    else
                        Toast.makeText(My_PatientList_Select_Activity.this, "Something went wrong! unable to get doctor list", Toast.LENGTH_SHORT).show();

                    // The sheet opens on every successful HTTP response. In the empty and
                    // unexpected cases the list is not cleared, so it shows whatever the last
                    // successful load left, or nothing the first time.
                    bottomSheetDialog.show();//open dialog
                },
                error -> Toast.makeText(My_PatientList_Select_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show())
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The parent's map is discarded; a fresh map is built and returned.
                super.getParams();
                Map<String, String> params = new HashMap<>();
                // Single quotes in the id are doubled so the value stays inside its quoted
                // literal, for example a'b becomes a''b. String.valueOf turns a null id into the
                // text "null".
                params.put("strQuery", "exec User_loginregister @opt=55,@iPat_id='" + String.valueOf(s_PatID).replace("'", "''") + "'");
                params.put("strCon", "BBOnline");
                return params;
            }
        };
        // Each call creates its own request queue through Volley.newRequestQueue.
        Volley.newRequestQueue(My_PatientList_Select_Activity.this).add(stringRequest);
    }
    private void show_ResentDoctorVisit(String response) {
        //now clear the list before adding again
        doctorList_listViews.clear();
        // A malformed body or a missing field throws and stops parsing. Rows added before that
        // point stay in the list, but notifyDataSetChanged is skipped, so the strip may not redraw
        // them.
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                DoctorList_ListView doctorList_listView = new DoctorList_ListView(obj.getString("iDoc_id"), obj.getString("cDocName"));
                doctorList_listViews.add(doctorList_listView);
            }
            doctorList_adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Looks a patient up by registration number and birth year. A "[]" body gives a toast; any
     * other body goes through removeBigData and is then handled according to the launching extras.
     */
    private void get_PatientDetails(String s_PatientReg, String dobyear) {
        MyLog.i(TAG,"get_PatientDetails:"+getString(R.string.baseURL) + getString(R.string.dataset_api));

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getString(R.string.baseURL) + getString(R.string.dataset_api),
                response -> {
                    String s_Response = ResponseHelpers.remove_Html(response);
                    MyLog.i(TAG,"Got Patient Details:"+s_Response);
                    if (s_Response.equals("[]"))
                        Toast.makeText(My_PatientList_Select_Activity.this, "No response from server", Toast.LENGTH_SHORT).show();
                    else {
                        s_Response = ResponseHelpers.removeBigData(s_Response);
                        MyLog.i(TAG,"Got Patient Details removed bigdata:"+s_Response);
                        if (bundle_PatientSelect != null)
                        {
                            MyLog.i(TAG, "bundle patient select not null");
                            // bn_DoctorDetails is checked first, so it wins when both flags are
                            // set. Both branches return the same bn_PatientDetails extra with
                            // RESULT_OK and close this screen. With extras but neither flag set,
                            // nothing happens.
                            if(bundle_PatientSelect.getBoolean("bn_DoctorDetails", false))
                            {
                                Intent returnIntent=new Intent();
                                returnIntent.putExtra("bn_PatientDetails", s_Response);
                                setResult(Activity.RESULT_OK,returnIntent);
                                finish();
                            }
                            else if(bundle_PatientSelect.getBoolean("bn_GotoMyPatient", false))
                            {
                                MyLog.i(TAG, "bundle go to my patient is true");
                                MyLog.i("IntentTest","From Here 563 MypatListselact");

                                MyLog.i(TAG,"get_PatientDetails: "+s_Response);
                                Intent returnIntent=new Intent();
                                returnIntent.putExtra("bn_PatientDetails", s_Response);
                                setResult(Activity.RESULT_OK,returnIntent);
                                finish();

                            }

                        }else {
                            MyLog.i(TAG, "bundle patient select IS NULL NULL");
                            Bundle bundle = new Bundle();
                            bundle.putString("bn_PatientDetails", s_Response);
                            bundle.putString("bn_DepartmentID", "0");
                        }
                    }
                },
                error -> Toast.makeText(My_PatientList_Select_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                // The query text holds a newline between the option and the parameters. The same
                // text is built in get_RevisitPatientDetails, get_SelectedPatientDetails and
                // get_PatientDetails_ForOptions; only the registration number has its quotes
                // doubled.
                String s_Query = "exec FO_Online_ReviewReg @opt=1,\n" +
                        "@regno='" + String.valueOf(s_PatientReg).replace("'", "''") + "',@mobile='',@year='" + dobyear + "'";
                MyLog.i(TAG, "getParams: " + s_Query);
                params.put("strQuery", s_Query);
                // The connection name is read from a string resource here.
                params.put("strCon", getString(R.string.BB_CONSTR));
                MyLog.i(TAG,"Get Params My:"+params.toString());
                return params;
            }
        };
        Volley.newRequestQueue(My_PatientList_Select_Activity.this).add(stringRequest);
    }

    /**
     * Runs when a doctor is picked in the recent-visit sheet. It sends the same patient query to
     * the Getdataset endpoint and pairs the stripped response with the doctor id in a Bundle.
     */
    private void get_RevisitPatientDetails(String s_doctorID, String s_PatReg1, String dobyear) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset",
                response -> {
                    String s_Response = ResponseHelpers.remove_Html(response);
                    Bundle bundle = new Bundle();
                    bundle.putString("bn_DoctorID", s_doctorID);
                    bundle.putString("bn_PatientDetails", s_Response);
                },
                error -> Toast.makeText(My_PatientList_Select_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                String s_Query = "exec FO_Online_ReviewReg @opt=1,\n" +
                        "@regno='" + String.valueOf(s_PatReg1).replace("'", "''") + "',@mobile='',@year='" + dobyear + "'";
                MyLog.i(TAG, "getParams: " + s_Query);
                params.put("strQuery", s_Query);
                params.put("strCon", "BB_CONSTR");

                return params;
            }
        };
        Volley.newRequestQueue(My_PatientList_Select_Activity.this).add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity is finished before super runs, so pressing up always closes this screen.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Function show My Patient Details available
     */
    private void update_MyPatientList() {
        MyLog.i(TAG,"update_MyPatientList:"+getString(R.string.baseURL) + getString(R.string.one_dataset_api));

        // Loads every saved patient for the signed-in user. It runs once from onCreate and again
        // after a patient is added, and its stripped response goes to show_Response.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getString(R.string.baseURL) + getString(R.string.one_dataset_api),
                response -> {
                    String s_Response = ResponseHelpers.remove_Html(response);
                    MyLog.i(TAG,"MyPatientList: "+s_Response);
                    show_Response(s_Response);
                },
                error -> Toast.makeText(My_PatientList_Select_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                // The user id from MySharedPref is appended as is, without quotes.
                String s_Query = "exec User_loginregister @opt=18,@onuserid=" + MySharedPref.getInstance().get_UserID();
                params.put("strQuery", s_Query);
                params.put("strCon", "BBOnline");
                MyLog.i(TAG,"Patient data p:"+params.toString());
                return params;
            }
        };
        Volley.newRequestQueue(My_PatientList_Select_Activity.this).add(stringRequest);
    }

    /**
     * @param response Show Response
     */
    private void show_Response(String response) {
        // The list is emptied first, so a "[]" response leaves an empty list and a hidden progress
        // bar.
        myList_listViews.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // Each row must have all six keys. A missing key throws and ends the loop, and
                // earlier rows are kept.
                MyList_Select_ListView myList = new MyList_Select_ListView(obj.getString("patid"), obj.getString("RegNo"), obj.getString("PatName"), obj.getString("DisDetails"), obj.getString("cUser_Photo_Path"),obj.getString("dobyear"));
                myList_listViews.add(myList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These run outside the try, so after any response, even a malformed one, the list redraws
        // and the progress bar disappears.
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }
    private void get_SelectedPatientDetails(String ipatreg, String year) {


        // Fetches the tapped patient's details for the options sheet. Only "[]" is rejected; any
        // other body, including error text, goes to show_SelectedPatientDetails.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getString(R.string.baseURL) + getString(R.string.dataset_api),
                response -> {
                    String s_PatientDetails = ResponseHelpers.remove_Html(response);
                    switch (s_PatientDetails) {
                        case "[]":
                            Toast.makeText(My_PatientList_Select_Activity.this, "No response from server", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            //fills and opens the options dialog
                            show_SelectedPatientDetails(s_PatientDetails);
                            break;

                    }
                },
                error -> Toast.makeText(My_PatientList_Select_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                String s_Query = "exec FO_Online_ReviewReg @opt=1,\n" +
                        "@regno='" + String.valueOf(ipatreg).replace("'", "''") + "',@mobile='',@year='" + year + "'";
                MyLog.i(TAG, "getParams: " + s_Query);
                params.put("strQuery", s_Query);
                params.put("strCon", getString(R.string.BB_CONSTR));

                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }//end of get_SelectedPatientDetails
    /**
     * Only the first row is used. The name is shown as salutation, dot, name; for example "Mr" and
     * "X" become "Mr.X".
     */
    private void show_SelectedPatientDetails(String s_jsonObj) {
        try {
            JSONArray jsonArray = new JSONArray(s_jsonObj);
            JSONObject obj = jsonArray.getJSONObject(0);
            tv_PatientName.setText(obj.getString("cSal").trim() +"."+ obj.getString("cpat_name").trim());
            tv_PatientAge.setText(obj.getString("age").trim());
            tv_PatientGender.setText(obj.getString("cSex").trim());
            tv_PatientReg.setText(obj.getString("iReg_No").trim());
            tv_PatientPhoneNumber.setText(obj.getString("cMobile").trim());
            tv_PatientCity.setText(obj.getString("cCity").trim());


        } catch (JSONException e) {
            // A missing key stops filling part way. Views already set show the new patient, and
            // the rest keep the previous patient's text, yet the sheet below still opens.
            e.printStackTrace();
        }
        //open dialog
        bottomSheetDialog_Options.show();
    }//show selected patient details end

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismisses whichever dialog is passed in.
        dialog.dismiss();
    }

    /**
     * Requests the patient through the dataset_api_new endpoint and opens AllFunctions_Activity
     * with an option id. This screen stays open underneath.
     */
    private void get_PatientDetails_ForOptions(String s_patReg, String s_patDOB_year, int optionCode) {
        MyLog.i(TAG,"get_PatientDetails_ForOptions:"+getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset");

        String BaseUrl = getString(R.string.baseURL) + getString(R.string.dataset_api);
        String BaseUrl1 = getString(R.string.baseURL) + getString(R.string.dataset_api_new);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BaseUrl1,
                response -> {
                    String s_Response = ResponseHelpers.remove_Html(response);
                    MyLog.i(TAG,"Response getpd:"+s_Response);
                    if (s_Response.equals("[]"))
                        Toast.makeText(My_PatientList_Select_Activity.this, "No response from server", Toast.LENGTH_SHORT).show();
                    else {
                        // The next screen receives the trimmed response, not the raw one.
                        s_Response = removeBigData(s_Response);

                        Bundle bundle = new Bundle();

                        // The option id is the code minus one: 1 becomes "0", 2 "1", 3 "2", 4 "3".
                        // Codes outside 1 to 4 match no case, so the response is dropped silently.
                        switch (optionCode) {
                            case 1://billing
                                bundle.putString("bn_PatientDetails", s_Response);
                                bundle.putBoolean("bn_Reselect", true);
                                bundle.putString("bn_OptionID", "0");
                                // The activity is started from the application context, so
                                // FLAG_ACTIVITY_NEW_TASK is required by Android. bn_Reselect true
                                // travels with every option.
                                startActivity(new Intent(getApplicationContext(), AllFunctions_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
                                break;
                            case 2://results
                                bundle.putString("bn_PatientDetails", s_Response);
                                bundle.putBoolean("bn_Reselect", true);
                                bundle.putString("bn_OptionID", "1");
                                startActivity(new Intent(getApplicationContext(), AllFunctions_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
                                break;
                            case 3://prescriptions
                                bundle.putString("bn_PatientDetails", s_Response);
                                bundle.putBoolean("bn_Reselect", true);
                                bundle.putString("bn_OptionID", "2");
                                startActivity(new Intent(getApplicationContext(), AllFunctions_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
                                break;
                            case 4:
                                //medical records
                                bundle.putString("bn_PatientDetails", s_Response);
                                bundle.putBoolean("bn_Reselect", true);
                                bundle.putString("bn_OptionID", "3");
                                startActivity(new Intent(getApplicationContext(), AllFunctions_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
                                break;
                        }
                    }
                },
                error -> Toast.makeText(My_PatientList_Select_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map < String, String > params = new HashMap<>();
                String s_Query = "exec FO_Online_ReviewReg @opt=1,\n" +
                        "@regno='" + String.valueOf(s_patReg).replace("'", "''") + "',@mobile='',@year='" + s_patDOB_year + "'";
                MyLog.i(TAG, "getParams: " + s_Query);
                params.put("strQuery", s_Query);
                params.put("strCon", "BB_CONSTR");
                // Only this request also sends the company id, under a key that ResponseHelpers
                // chooses for this context.
                params.put(ResponseHelpers.getKeyForCompanyId(My_PatientList_Select_Activity.this), CompanyUtils.getInstance(getApplication()).getCompanyId());
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
