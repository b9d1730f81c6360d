/*
 * A bottom sheet that takes an OTP to add a patient to the user's list, for a patient whose
 * registration was begun but not finished. onCreate loads the new user id, registration number and
 * name from saved state and then from the arguments, and gets both view models from the activity.
 * The form shows only the registration number and name. Confirm sends the OTP for checking and
 * follows the result through loading, error and success. This sheet has no resend option and no
 * details observer.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.revisit;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.viewmodels.AddPatientToMyListViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyPatientListViewModel;
import com.garneza.backbone.patientportal.mvvm.views.BaseBootomSheetDialogFragment;

public class OTPVerificationFor_PatientWhoLeftHalfway extends BaseBootomSheetDialogFragment {

    private EditText et_RegistrationNumber;
    private EditText et_name;
    private EditText et_Gender;
    private EditText et_Age;
    private EditText et_DOB;
    private EditText et_MaritalStatus;
    private EditText et_Relation;
    private EditText et_Mobile;
    private EditText et_Email;
    private EditText et_City;
    private EditText et_State;
    private EditText et_OTP;
    private String TAG = OTPVerificationFor_PatientWhoLeftHalfway.class.getSimpleName();
    private AddPatientToMyListViewModel addPatientToMyListViewModel;
    private MyPatientListViewModel myPatientListViewModel;
    /**
     * These three values are all the sheet knows about the patient; newUserId is the only one sent
     * with the OTP.
     */
    private String newUserId;
    private String regNo;
    private String patientName;
    private AlertDialog loadingDialog;
    public OTPVerificationFor_PatientWhoLeftHalfway() {
        // Required empty public constructor
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read after saved state, so they override it whenever both are present, and
        // a missing key gives "".
        if (null != savedInstanceState) {
            newUserId = savedInstanceState.getString("newuserid", "");
            regNo = savedInstanceState.getString("regno", "");
            patientName = savedInstanceState.getString("patname", "");
        }
        MyLog.i(TAG, "newUserId ss:" + newUserId);
        if (getArguments() != null) {
            newUserId = getArguments().getString("newuserid", "");
            regNo = getArguments().getString("regno", "");
            patientName = getArguments().getString("patname", "");
        }

        // Activity scope shares these view models with the host, which is how the host learns that
        // verification succeeded.
        addPatientToMyListViewModel = new ViewModelProvider(getActivity()).get(AddPatientToMyListViewModel.class);
        myPatientListViewModel = new ViewModelProvider(getActivity()).get(MyPatientListViewModel.class);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.otp_verification_bottomsheet_for_escaped_patient, container, false);

        intializeViews(view);
        return view;
    }

    private void intializeViews(View view) {

        et_RegistrationNumber = view.findViewById(R.id.id_RegistratioNumber);
        // Only the registration number and name are filled in; with no details observer in this
        // class, the other fields stay empty.
        et_RegistrationNumber.setText(regNo);
        et_name = view.findViewById(R.id.id_OPCollection);
        et_name.setText(patientName);
        et_Gender = view.findViewById(R.id.id_Gender);
        et_Age = view.findViewById(R.id.id_Age);
        et_DOB = view.findViewById(R.id.id_DOB);
        et_MaritalStatus = view.findViewById(R.id.id_MaritalStatus);
        et_Relation = view.findViewById(R.id.id_Relation);
        et_Mobile = view.findViewById(R.id.id_Mobile);
        et_Email = view.findViewById(R.id.id_Email);
        et_City = view.findViewById(R.id.id_City);
        et_State = view.findViewById(R.id.id_State);
        EditText et_Country = view.findViewById(R.id.id_Country);
        et_OTP = view.findViewById(R.id.id_OTP);



        Button btn_Confirm = view.findViewById(R.id.id_AddtoMyList);
        btn_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank OTP only shows a toast; a non-blank one is sent as typed.
                if (et_OTP.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please Enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    // Every press starts a separate verification and adds an observer tied to the
                    // view lifecycle, so it goes away with the view.
                    StateLiveData<String> verifyOTPResponse = addPatientToMyListViewModel.verifyOTPForReviewLinking(et_OTP.getText().toString(), newUserId);
                    verifyOTPResponse.observe(getViewLifecycleOwner(), stringStateData -> handleOTPResponse(stringStateData));
                }
            }
        });

        Toast.makeText(getContext(), "Please enter OTP bellow", Toast.LENGTH_LONG).show();
    }


    /**
     * Maps each state of the verification request to the spinner and toasts, and sends the success
     * signal.
     */
    private void handleOTPResponse(StateData<String> stringStateData) {
        MyLog.i(TAG,"Status:handleOTPResponse");

        StateData.DataStatus statusOTP = stringStateData.getStatus();

        switch (statusOTP){
            // After two toasts, success triggers a list refresh and sets the dismiss flag on the
            // shared view model rather than closing the sheet here.
            case SUCCESS:
                MyLog.d(TAG,"OTP:SUCCESS");

                String response = stringStateData.getData();
                MyLog.i(TAG,"Got Response:");
                dismissLoadingDialog(loadingDialog);
                makeToast(response);
                makeToast("Patient Added to My List.");

                myPatientListViewModel.refreshLocalDbWithWebservice();
                myPatientListViewModel.setDismissOTPDialog(true);

                break;
            case ERROR:
                MyLog.e(TAG,"OTP:ERROR");
                dismissLoadingDialog(loadingDialog);
                makeToast("Error:"+stringStateData.getError());
                break;
            case COMPLETE:
                MyLog.d(TAG,"OTP:COMPLETE");
                dismissLoadingDialog(loadingDialog);
                break;
            case LOADING:
                // Only the first LOADING state creates the spinner; later ones reuse the stored
                // reference.
                if (null == loadingDialog) {
                    loadingDialog = showLoadingDialog("Verifying OTP");
                }
                MyLog.d(TAG,"OTP:LOADING");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The spinner is hidden when the sheet pauses, so it does not stay visible after the sheet
        // leaves the foreground.
        dismissLoadingDialog(loadingDialog);
    }
}
