/*
 * Shows one selected patient's details and, below them, one screen at a time, chosen from a
 * spinner of billing, results, prescription, MRD and summary screens. The patient comes either as
 * a JSON string in the launch extras or from the patient-picker activity started for a result.
 * show_PatientDetails parses that string, fills the header views, stores the registration number
 * and patient id in static fields and hands them to the view model. The spinner entries come from
 * menu settings observed on the same view model, and each selection swaps a fragment into
 * id_Frame. The reselect button restarts the activity with a code that reselects the screen being
 * shown.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientInfoGlobalAccess;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientOptionsViewModel;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.MyBillingList;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mymrdrecords.MyMRDRecords_Activity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription.MyPrescription;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.MyResults_Fragment_New;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.PrescriptionDetailsNewFragment;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettingConstants;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettings;
import com.garneza.backbone.patientportal.my_PatientList.my_PatientList_Select.My_PatientList_Select_Activity;
import com.garneza.backbone.patientportal.utils.BaseActivity;
import com.example.eordermodule.summary.ModuleSummaryFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screens in id_Frame are swapped with replace, so at most one of them is shown at a time.
 */
public class  AllFunctions_Activity extends BaseActivity {

    private static final String TAG = "AllFunctions_Activity";
    private TextView tv_new_PatientName, tv_new_PatientAge, tv_new_PatientGender, tv_new_RegistrationNumber;
    /**
     * Static so that other classes can read the last chosen patient through getRegNo without this
     * activity. It is written only in show_PatientDetails and outlives the activity instance.
     */
    private static String s_RegNo;

    private ImageButton btn_Reselect;
    private TextView tv_new_PatientPhoneNumber, tv_new_PatientCity;
    private LinearLayout linearLayout_PatientDemography, linearLayout_NoPatientDetailsAvailable;
    private FrameLayout frameLayout;
    private AppCompatSpinner spinner;
    private Bundle bundle;
    private PatientOptionsViewModel patientOptionsViewModel;
    private Fragment fragment = null;
    /**
     * Spinner entries in the order their menu keys arrive. Indexes here are the spinner positions
     * that onItemSelected and setSpinnerSelection translate to and from labels.
     */
    List<String> listOfAccessibleScreens = new ArrayList<>();
    /**
     * Like s_RegNo, it is set only when patient JSON is parsed. The summary fragment is built with
     * it, so the value may still be null if summary is selected before any patient is parsed.
     */
    private static String s_PatId;

    public static String getRegNo() {
        return s_RegNo;
    }

    public static String getPatID() {
        return s_PatId;
    }

    /**
     * Becomes true once an adapter has been attached. After that, later menu-setting emissions
     * refill the list but do not rebuild the adapter or reapply the launch selection.
     */
    boolean isSpinnerIntiComplete = false;

    /**
     * Spinner labels, also used as switch cases in onItemSelected. They must stay distinct, since
     * indexOf finds an entry by its label.
     */
    final String BILLING = "Bill Details";
    final String RESULT = "Result";
    final String PRESCRIPTION = "Prescription";
    final String MRD = "MRD";
    final String PAY_BILL = "Payments";
    final String SUMMARY = "summary";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_functions_);

        MyLog.i(TAG, "onCreate Allfunctions");

        MyLog.i(TAG, "TestingDelay:AllFunc");


        // Scoped to this activity, so any fragment that requests it with this activity as owner
        // gets the same instance.
        patientOptionsViewModel = new ViewModelProvider(this).get(PatientOptionsViewModel.class);

        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        spinner = findViewById(R.id.id_Spinner);

        tv_new_PatientName = findViewById(R.id.id_New_PatientName);
        tv_new_PatientAge = findViewById(R.id.id_New_Age);
        tv_new_PatientGender = findViewById(R.id.id_New_Gender);
        tv_new_RegistrationNumber = findViewById(R.id.id_RegistrationNumber);
        tv_new_PatientPhoneNumber = findViewById(R.id.id_New_PhoneNumber);
        tv_new_PatientCity = findViewById(R.id.id_New_City);
        linearLayout_PatientDemography = findViewById(R.id.id_PatinetDemography);
        linearLayout_NoPatientDetailsAvailable = findViewById(R.id.id_NoPatientDetails);
        frameLayout = findViewById(R.id.id_Frame);

        // Hidden first; the branches below decide which panel shows.
        linearLayout_NoPatientDetailsAvailable.setVisibility(View.GONE);

        btn_Reselect = findViewById(R.id.id_Reselect);

        // Kept in a field because show_PatientDetails later reads bn_Reselect from it and
        // setSpinnerSelection reads bn_OptionID from it.
        bundle = getIntent().getExtras();

        if (bundle != null) {
            MyLog.i(TAG, "bundle get string..");
            // An absent key and an empty string are treated alike, and both lead to the picker in
            // the else branch.
            if (!bundle.getString("bn_PatientDetails", "").equals("")) {
                MyLog.i(TAG, "bundle get string.. empty bundle");

                show_PatientDetails(bundle.getString("bn_PatientDetails", ""));
                linearLayout_PatientDemography.setVisibility(View.VISIBLE);
                linearLayout_NoPatientDetailsAvailable.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                MyLog.i(TAG, "bundle get string.. bundle has something");
                MyLog.i("IntentTest","From Here 168");
                linearLayout_NoPatientDetailsAvailable.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                btn_Reselect.setVisibility(View.GONE);

                Bundle bn = new Bundle();
                bn.putBoolean("bn_GotoMyPatient", true);
                bn.putString("bn_GotoMyPatient_Title", "Select a Patient");

                Intent intent = new Intent(AllFunctions_Activity.this, My_PatientList_Select_Activity.class).putExtras(bn);
                // Request code 3455 must match the check in onActivityResult.
                startActivityForResult(intent, 3455);
            }
        } else {
            // With no extras at all, the same no-patient panel and picker are used as in the
            // empty-string case.
            MyLog.i("IntentTest","From Here 183");
            linearLayout_NoPatientDetailsAvailable.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            btn_Reselect.setVisibility(View.GONE);

            Bundle bn = new Bundle();
            bn.putBoolean("bn_GotoMyPatient", true);
            bn.putString("bn_GotoMyPatient_Title", "Select a Patient");

            Intent intent = new Intent(AllFunctions_Activity.this, My_PatientList_Select_Activity.class).putExtras(bn);
            startActivityForResult(intent, 3455);
        }

        // Restarts this activity with its own intent, adding bn_OptionID for the fragment
        // currently shown so setSpinnerSelection reopens it. The codes must match the cases there:
        // 0 billing, 1 results, 2 prescription, 3 MRD, 9 summary. When no fragment was loaded,
        // bn_OptionID is not added at all.
        btn_Reselect.setOnClickListener(v -> {
            Toast.makeText(AllFunctions_Activity.this, "Reselect", Toast.LENGTH_SHORT).show();

            Intent intent = getIntent();
            // This local bundle shadows the field and carries only bn_OptionID.
            Bundle bundle = new Bundle();
            if (fragment != null) {
                if (fragment instanceof MyBillingList) {
                    Toast.makeText(AllFunctions_Activity.this, "Billing instance", Toast.LENGTH_SHORT).show();
                    bundle.putString("bn_OptionID", "0");
                } else if (fragment instanceof MyResults_Fragment_New) {
                    Toast.makeText(AllFunctions_Activity.this, "MyResults instance", Toast.LENGTH_SHORT).show();
                    bundle.putString("bn_OptionID", "1");
                } else if (fragment instanceof PrescriptionDetailsNewFragment) {
                    Toast.makeText(AllFunctions_Activity.this, "MyPrescription instance", Toast.LENGTH_SHORT).show();
                    bundle.putString("bn_OptionID", "2");
                }  else if (fragment instanceof MyMRDRecords_Activity) {
                    Toast.makeText(AllFunctions_Activity.this, "MyRecords_Activity instance", Toast.LENGTH_SHORT).show();
                    bundle.putString("bn_OptionID", "3");
                } else if (fragment instanceof ModuleSummaryFragment) {
                    bundle.putString("bn_OptionID", "9");
                } else {
                    bundle.putString("bn_OptionID", "0");
                }
            }

            // putExtras merges into the launch intent, so any bn_PatientDetails from the original
            // launch comes back with the restart. A patient chosen through the picker is not in
            // that intent, so the restarted activity opens the picker again. finish runs before
            // startActivity, so the old instance is closed rather than left underneath.
            intent.putExtras(bundle);
            finish();
            startActivity(intent);
        });

        // Shown on the no-patient panel; it reopens the same picker with the same request code.
        Button btn_GoTo_PatientDetails = findViewById(R.id.id_GotoMyPatinet);

        btn_GoTo_PatientDetails.setOnClickListener(v -> {
            MyLog.i("IntentTest","From Here 240");
            Toast.makeText(AllFunctions_Activity.this, "Please select patient!", Toast.LENGTH_SHORT).show();

            Bundle bn = new Bundle();
            bn.putBoolean("bn_GotoMyPatient", true);
            bn.putString("bn_GotoMyPatient_Title", "Select a Patient");

            Intent intent = new Intent(AllFunctions_Activity.this, My_PatientList_Select_Activity.class).putExtras(bn);
            startActivityForResult(intent, 3455);

            // Stays hidden until a result shows a patient, since show_PatientDetails makes it
            // visible again.
            btn_Reselect.setVisibility(View.GONE);
        });

        // Runs in every branch; its observer fires whenever menu settings arrive, whether or not a
        // patient is chosen yet.
        setupDynamicSpinner();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3455) {
            if (resultCode == RESULT_OK && data != null) {

                if (!data.getStringExtra("bn_PatientDetails").equals("")) {
                    linearLayout_PatientDemography.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.VISIBLE);
                    linearLayout_NoPatientDetailsAvailable.setVisibility(View.GONE);

                    show_PatientDetails(data.getStringExtra("bn_PatientDetails"));
                }
            } else {
                linearLayout_NoPatientDetailsAvailable.setVisibility(View.VISIBLE);
                linearLayout_PatientDemography.setVisibility(View.GONE);
                btn_Reselect.setVisibility(View.GONE);

                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the first element of a JSON array, fills the header, and publishes the ids both
     * statically and through the view model. It then reloads the summary screen if that screen is
     * current. A JSONException stops at the failing key, leaving earlier views filled and later
     * ones untouched.
     */
    private void show_PatientDetails(String bn_patientDetails) {

        MyLog.i(TAG, "show_PatientDetails: " + bn_patientDetails);

        MyLog.i(TAG, "TestingDelay:show_PatientDetails");

        // The button appears with each parsed patient unless the launch extras set bn_Reselect to
        // true.
        if (bundle != null && bundle.getBoolean("bn_Reselect", false))
            btn_Reselect.setVisibility(View.GONE);
        else
            btn_Reselect.setVisibility(View.VISIBLE);


        try {
            JSONArray jsonArray = new JSONArray(bn_patientDetails);
            // Only index 0 is read, so extra elements are ignored. An empty array throws a
            // JSONException, which is caught below.
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            // Salutation and name are each trimmed, then joined by a dot: cSal "Mr " and cpat_name
            // " A B" give "Mr.A B".
            tv_new_PatientName.setText(String.format("%s.%s",
                    jsonObject.getString("cSal").trim(),
                    jsonObject.getString("cpat_name").trim()));

            tv_new_PatientAge.setText(jsonObject.getString("age").trim());

            tv_new_PatientGender.setText(jsonObject.getString("cSex").trim());
            tv_new_RegistrationNumber.setText(jsonObject.getString("iReg_No").trim());
            tv_new_PatientPhoneNumber.setText(jsonObject.getString("cMobile").trim());
            tv_new_PatientCity.setText(jsonObject.getString("cCity").trim());

            // Read again from the JSON and trimmed the same way as the header text, so the shown
            // value and the stored value match.
            s_RegNo = jsonObject.getString("iReg_No").trim();
            s_PatId = jsonObject.getString("iPat_id").trim();
            MyLog.i(TAG,"Setting details..:s_PatId:"+s_PatId+" regno:"+s_RegNo);
            PatientInfoGlobalAccess patientInfoGlobalAccess = new PatientInfoGlobalAccess();
            patientInfoGlobalAccess.setPatientId(s_PatId);
            patientInfoGlobalAccess.setRegistrationNumber(s_RegNo);

            // The view model receives the selected patient here. Apart from the summary's patient
            // id, the fragments loaded into id_Frame are not given the patient any other way in
            // this class.
            patientOptionsViewModel.setPatientInfoGlobal(patientInfoGlobalAccess);

            // The summary fragment takes the patient id as an argument when it is created. So when
            // summary is the current screen, it is rebuilt here with the new id; other screens are
            // left as they are.
            if (SUMMARY.equals(selectedScreen)) {
                fragment = ModuleSummaryFragment.newInstance(s_PatId, CompanyUtils.getInstance(getApplication()).getCompanyIdForSelectedUser());
                getSupportFragmentManager().beginTransaction().replace(R.id.id_Frame, fragment).commitAllowingStateLoss();
            }

        } catch (JSONException e) {
            MyLog.e(TAG, "JSON_EXCEPTION:" + e.getMessage());
        }
    }

    /**
     * Closes the activity itself instead of navigating to a parent screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }





    /**
     * Builds the spinner from menu settings observed for this activity's lifecycle. A fresh list
     * replaces the field before observing starts.
     */
    private void setupDynamicSpinner() {

        MyLog.i(TAG, "TestingDelay:setupDynamicSpinner");
        listOfAccessibleScreens = new ArrayList<>();
        patientOptionsViewModel.getMenuSettingsLiveData().observe(this, new Observer<List<MenuSettings>>() {
            @Override
            public void onChanged(List<MenuSettings> menuSettings) {
                MyLog.i(TAG, "Got Menu Settings here");
                // Refilled in place on each emission, so it stays the same list object the adapter
                // was built on.
                listOfAccessibleScreens.clear();
                for (int i = 0; i < menuSettings.size(); i++) {

                    int actionKey = menuSettings.get(i).getMenuKey();

                    if (actionKey == MenuSettingConstants.RESULTS_MENU
                            ||
                            actionKey == MenuSettingConstants.RESULTS_LAB
                            ||
                            actionKey == MenuSettingConstants.RESULTS_DIAGNOSTIC
                    ) {
                        // All result menu keys share a single "Result" entry

                        MyLog.i(TAG, "Show all results");

                        // The contains check means Result appears once even when several result
                        // keys arrive. Other labels are added once per matching key, and keys not
                        // listed here are skipped.
                        if (!listOfAccessibleScreens.contains(RESULT))
                            listOfAccessibleScreens.add(RESULT);


                    }else if (actionKey == MenuSettingConstants.BILLING_MENU) {
                        MyLog.i(TAG, "Show BILLING_MENU ");
                        listOfAccessibleScreens.add(BILLING);

                    }
                    else if (actionKey == MenuSettingConstants.PRESCRIPTIONS_MENU) {
                        MyLog.i(TAG, "Show PRESCRIPTIONS_MENU ");
                        listOfAccessibleScreens.add(PRESCRIPTION);

                    }
                    else if (actionKey == MenuSettingConstants.MRD_MENU) {
                        MyLog.i(TAG, "Show MRD_MENU ");
                        listOfAccessibleScreens.add(MRD);

                    }
                    else if (actionKey == MenuSettingConstants.TREATMENT_SUMMARY) {
                        listOfAccessibleScreens.add(SUMMARY);

                    }

                }

                // For example, keys RESULTS_LAB, BILLING_MENU and RESULTS_DIAGNOSTIC give
                // ["Result", "Bill Details"]. With no bn_OptionID the code defaults to "0", and
                // indexOf(BILLING) is 1, so position 1 is selected and the billing list loads.
                if (!isSpinnerIntiComplete) {
                    MyLog.i(TAG, "Spinner Inint not done, so doing now.");
                    if (listOfAccessibleScreens != null) {
                        MyLog.i(TAG, "List is not null");

                        // An empty list attaches nothing and leaves the flag false, so a later
                        // emission with entries can still set up the spinner.
                        if (listOfAccessibleScreens.size() != 0) {
                            MyLog.i(TAG, "Spinner list not zero");
                            ArrayAdapter<String> dynamicControlSpinnerAdapter = new ArrayAdapter<String>(AllFunctions_Activity.this,
                                    android.R.layout.simple_spinner_dropdown_item, listOfAccessibleScreens);

                            spinner.setAdapter(dynamicControlSpinnerAdapter);
                            // The listener is set before the selection so that the selection's
                            // callback reaches onItemSelected and loads a fragment.
                            setSpinnerListener();
                            setSpinnerSelection();

                            isSpinnerIntiComplete = true;
                        }
                    }
                }

            }
        });


    }

    /**
     * Maps the bn_OptionID code from the launch extras (default "0") to a label's position, using
     * the codes written by the reselect button. Unknown codes select nothing, and indexOf returns
     * -1 for a label not in the list.
     */
    private void setSpinnerSelection() {
        if (bundle !=null){
            MyLog.i(TAG,"lets see what we got in bundle:"+bundle.getString("bn_OptionID","0"));

            switch (bundle.getString("bn_OptionID","0")){
                case "0":{
                    MyLog.i(TAG,"Setting Selection Initally ot: BILLING");
                    spinner.setSelection(listOfAccessibleScreens.indexOf(BILLING));
                }
                break;
                case "1":
                {
                    MyLog.i(TAG,"Setting Selection Initally ot: RESULT");
                    spinner.setSelection(listOfAccessibleScreens.indexOf(RESULT));
                }
                break;
                case "2":
                {
                    MyLog.i(TAG,"Setting Selection Initally ot: PRESCRIPTION");
                    spinner.setSelection(listOfAccessibleScreens.indexOf(PRESCRIPTION));
                }
                break;
                case "3":
                {
                    MyLog.i(TAG,"Setting Selection Initally ot: RECORDS/MRD:");
                    spinner.setSelection(listOfAccessibleScreens.indexOf(MRD));
                }
                break;
                case "9":
                {
                    MyLog.i(TAG,"Setting Selection Initally ot: SUMMARY:");
                    spinner.setSelection(listOfAccessibleScreens.indexOf(SUMMARY));

                }
                break;

            }
        }
    }


    /**
     * On selecting any menu item
     */
    private String selectedScreen;
    /**
     * Loads the fragment for the chosen label into id_Frame, replacing the one there. The commit
     * allows state loss, so committing after state has been saved does not throw.
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            MyLog.i(TAG, "onItemSelected called");

            MyLog.i(TAG,"selected item position = "+String.valueOf(position));


            // Child 0 of the spinner is the view showing the chosen label, and it is coloured
            // white here.
            if (parent.getChildAt(0) != null) {
                TextView textView = (TextView) parent.getChildAt(0);
                textView.setTextColor(Color.WHITE);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // The position indexes listOfAccessibleScreens, the list backing the adapter.
            String item = listOfAccessibleScreens.get(position);
            // A spinner may report the same selection twice (setSelection and the layout pass);
            // the screen already shown is not loaded again.
            if (item.equals(selectedScreen)) return;
            selectedScreen = item;

            MyLog.i(TAG, "Selected Position:" + position + " item:" + item);
            // The cases are the label constants, and each new selection creates a new fragment
            // instance.
            switch (item) {
                case BILLING:
                    fragment = new MyBillingList();
                    break;
                case RESULT:
                    fragment = new MyResults_Fragment_New();
                    break;
                case PRESCRIPTION:
                    fragment = new PrescriptionDetailsNewFragment();
                    break;
                case MRD:
                    fragment = new MyMRDRecords_Activity();
                    break;
                case SUMMARY:
                    // Uses s_PatId as it is now. If no patient has been parsed yet,
                    // show_PatientDetails rebuilds this screen with the id once one arrives.
                    fragment = ModuleSummaryFragment.newInstance(s_PatId, CompanyUtils.getInstance(getApplication()).getCompanyIdForSelectedUser());
                    break;
            }
            // fragment is a field, so after the first load it holds the last fragment loaded. The
            // reselect button reads it to encode which screen is shown.
            if (fragment != null) {
                MyLog.i(TAG, "onItemSelected \u25ba \u25ba Loading fragment");
                transaction.replace(R.id.id_Frame, fragment);
                transaction.commitAllowingStateLoss();
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Keeps setSpinnerListener from attaching the listener more than once.
     */
    private boolean listenerSet = false;

    private void setSpinnerListener() {
        MyLog.i(TAG, "Set Spinner Listener");
        if (!listenerSet){
            MyLog.i(TAG, "SPINNER LISTENER NOT SET, SO SETTING NOW");
            spinner.setOnItemSelectedListener(onItemSelectedListener);
            listenerSet = true;
        }


    }
}
