/*
 * A bottom sheet that takes an OTP to add a patient to the user's list, with the patient's details
 * shown above the OTP field. onCreate loads the patient keys from saved state and then from the
 * arguments, and both view models come from the activity, so their state is shared with the screen
 * that opened the sheet. Details from AddPatientToMyListViewModel's single-event LiveData fill the
 * form. Confirm sends the OTP and newUserId for checking and follows the returned StateLiveData
 * through loading, error and success. Resend locks itself for a 30-second countdown while a new
 * OTP is requested with the form's mobile number, or the one passed in.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.revisit;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.livedata.MyEvent;
import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails;
import com.garneza.backbone.patientportal.mvvm.viewmodels.AddPatientToMyListViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyPatientListViewModel;
import com.garneza.backbone.patientportal.mvvm.views.BaseBootomSheetDialogFragment;

import dmax.dialog.SpotsDialog;

public class OTPVerificationForAddPatientFragment extends BaseBootomSheetDialogFragment {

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
    private String TAG = OTPVerificationForAddPatientFragment.class.getSimpleName();
    private AddPatientToMyListViewModel addPatientToMyListViewModel;
    private MyPatientListViewModel myPatientListViewModel;
    /**
     * These four values identify the patient for both verify and resend, and onSaveInstanceState
     * keeps them under the same keys that onCreate reads.
     */
    private String newUserId;
    private String regNo;
    private String patientName;
    private String mobileNumber;

    /**
     * Created lazily on the first LOADING state and also hidden by requestOTPAgain and onPause, so
     * verifying and resending never show two spinners at once.
     */
    private AlertDialog loadingDialog;
    private AppCompatTextView otp_info_text_view;
    private AppCompatTextView id_resend;

    public OTPVerificationForAddPatientFragment() {
        // Required empty public constructor
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read first and the arguments second, so when both hold a key the argument
        // value wins; a missing key becomes "" rather than null.
        if (null != savedInstanceState) {
            newUserId = savedInstanceState.getString("newuserid", "");
            regNo = savedInstanceState.getString("regno", "");
            patientName = savedInstanceState.getString("patname", "");
            mobileNumber = savedInstanceState.getString("ptmob", "");
        }
        MyLog.i(TAG, "newUserId ss:" + newUserId);
        if (getArguments() != null) {
            newUserId = getArguments().getString("newuserid", "");
            regNo = getArguments().getString("regno", "");
            patientName = getArguments().getString("patname", "");
            mobileNumber = getArguments().getString("ptmob", "");
        }
        MyLog.i(TAG, "newUserId:" + newUserId);

        // Scoping to the activity gives this sheet the same view model instances as the hosting
        // screen, which is how the success signal and the details event reach across the two.
        addPatientToMyListViewModel = new ViewModelProvider(getActivity()).get(AddPatientToMyListViewModel.class);
        myPatientListViewModel = new ViewModelProvider(getActivity()).get(MyPatientListViewModel.class);


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These must use the exact keys that onCreate reads back, or the values are lost when the
        // sheet is recreated.
        outState.putString("newuserid", newUserId);
        outState.putString("regno", regNo);
        outState.putString("patname", patientName);
        outState.putString("ptmob", mobileNumber);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.fragment_o_t_p_verification_for_add_patient, container, false);

        // The views must exist before onViewCreated registers the observer, because
        // setUpUIElements writes straight into these fields.
        intializeViews(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment itself, not its view, is the lifecycle owner here; getContentIfNotHandled
        // may hand back null when an event is delivered again, and setUpUIElements only logs that
        // case.
        addPatientToMyListViewModel.getBasicPatientDetailsLiveDataEventForSingleEvent().observe(this, new Observer<MyEvent<BasicPatientDetails>>() {
            @Override
            public void onChanged(MyEvent<BasicPatientDetails> basicPatientDetailsMyEvent) {
                MyLog.i(TAG, "Data Changed @@:" + basicPatientDetailsMyEvent);

                setUpUIElements(basicPatientDetailsMyEvent.getContentIfNotHandled());

            }
        });
    }

    /**
     * Overwrites every field shown, including the registration number and name that intializeViews
     * first set from the arguments.
     */
    private void setUpUIElements(BasicPatientDetails basicPatientDetails) {
        if (null != basicPatientDetails) {

            if (null != basicPatientDetails) {
                et_name.setText(basicPatientDetails.getCpat_name());
                et_Gender.setText(basicPatientDetails.getcSex());
                et_Age.setText(basicPatientDetails.getAge());
                et_DOB.setText(basicPatientDetails.getdDob());
                et_MaritalStatus.setText(basicPatientDetails.getcMarital_St());
                et_Relation.setText(basicPatientDetails.getcRelationName());
                et_Mobile.setText(basicPatientDetails.getcMobile());
                et_Email.setText(basicPatientDetails.getEmail());
                et_City.setText(basicPatientDetails.getcCity());
                et_State.setText(basicPatientDetails.getState());
                et_RegistrationNumber.setText(basicPatientDetails.getiReg_No());
            } else {
                MyLog.e(TAG, "NULL data-->");
            }

        } else {
            MyLog.e(TAG, "NULL data");
        }

    }

    private void intializeViews(View view) {

        et_RegistrationNumber = view.findViewById(R.id.id_RegistratioNumber);
        // Registration number and name are shown at once from the arguments, and the remaining
        // fields stay blank until the details event arrives.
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
        otp_info_text_view = view.findViewById(R.id.otp_info_text_view);
        id_resend = view.findViewById(R.id.id_resend);


        AppCompatButton btn_Confirm = view.findViewById(R.id.id_AddtoMyList);
        btn_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An OTP that is empty or only whitespace is refused, but a non-blank OTP is sent
                // exactly as typed, without trimming.
                if (et_OTP.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please Enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    // Each press makes a new request and a new observer bound to the view
                    // lifecycle, so the observer is dropped when the view is destroyed.
                    StateLiveData<String> verifyOTPResponse = addPatientToMyListViewModel.verifyOTPForReviewLinking(et_OTP.getText().toString(), newUserId);
                    verifyOTPResponse.observe(getViewLifecycleOwner(), stringStateData -> handleOTPResponse(stringStateData));
                }
            }
        });

        id_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the timer starts, so the user cannot ask for
                // another OTP while a countdown is running.
                id_resend.setEnabled(false);
                id_resend.setBackground(getResources().getDrawable(R.drawable.inactive_otp_verify_btn_bg));
                // Runs 30,000 ms with a tick every 1,000 ms; integer division shows whole seconds,
                // so 29,400 ms left reads as 29.
                new CountDownTimer(30000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        otp_info_text_view.setText(String.format(MyConstants.GLOBAL_APP_LOCALE, "We have sent an OTP to your Mobile. In case you did not receive, You can resend again in %d seconds", millisUntilFinished / 1000));
                    }

                    // Restores the button and the default hint once the 30 s are up (if the sheet
                    // is still open: a verified or cancelled sheet has no context left).
                    public void onFinish() {
                        if (!isAdded()) return;
                        id_resend.setEnabled(true);
                        id_resend.setBackground(getResources().getDrawable(R.drawable.bg_otp_verify_resend));
                        otp_info_text_view.setText(getString(R.string.an_otp_will_be_sent_to_your_mobile_ifnot));
                    }

                }.start();
                // The request goes out right away; the countdown only limits how often the user
                // can ask again.
                requestOTPAgain();

            }
        });

        Toast.makeText(getContext(), "Please enter OTP here", Toast.LENGTH_LONG).show();
    }

    /**
     * Holds a dialog only while a resend request is pending; both callbacks set it back to null so
     * the next resend builds a fresh one.
     */
    SpotsDialog loadingResend;

    private void requestOTPAgain() {
        // Hides any verification spinner before the resend spinner can appear.
        dismissLoadingDialog(loadingDialog);
        // If an earlier resend is still pending, no new dialog is built, but the request below is
        // still sent.
        if (null == loadingResend) {
            loadingResend = new SpotsDialog.Builder()
                    .setContext(getContext())
                    .setCancelable(true).build();
            loadingResend.setCanceledOnTouchOutside(true);
            loadingResend.setMessage("Please Wait");
            if (!loadingResend.isShowing()) {
                loadingResend.show();
            }
        }

        String mobNum;
        // The mobile number from the form, filled by the details event, is preferred; if that
        // field is blank, the number from the arguments is used instead.
        if (et_Mobile.getText().toString().trim().isEmpty()) {
            mobNum = mobileNumber;
            MyLog.i(TAG, "MobNum From Intent:" + mobileNumber);
        } else {
            mobNum = et_Mobile.getText().toString().trim();
            MyLog.i(TAG, "MobNum from editext:" + mobNum);
        }
        MyLog.i(TAG, "MobNum:" + mobNum);
        addPatientToMyListViewModel.requestOTPAgain(new MyGeneralApiResponseListener<String>() {
            @Override
            public void onResponseGot(String response) {
                MyLog.i(TAG, "Response got");
                // Success and failure both close the spinner and toast the server's text, so the
                // user sees the outcome either way.
                loadingResend.dismiss();
                loadingResend = null;
                makeToast(response);
            }

            @Override
            public void onFailureResponse(String message) {
                MyLog.i(TAG, "Response got failure");
                loadingResend.dismiss();
                loadingResend = null;
                makeToast(message);
            }
        }, patientName, mobNum, newUserId);
    }


    /**
     * Turns each state of the verification request into spinner and toast changes on this sheet.
     */
    private void handleOTPResponse(StateData<String> stringStateData) {
        MyLog.i(TAG, "Status:handleOTPResponse");

        StateData.DataStatus statusOTP = stringStateData.getStatus();

        switch (statusOTP) {
            // On success the sheet does not dismiss itself; it refreshes the patient list and
            // raises a flag on the shared MyPatientListViewModel for the host to act on.
            case SUCCESS:
                MyLog.d(TAG, "OTP:SUCCESS");

                String response = stringStateData.getData();
                MyLog.i(TAG, "Got Response:");
                dismissLoadingDialog(loadingDialog);
                makeToast(response);
                makeToast("Patient Added to My List.");

                myPatientListViewModel.refreshLocalDbWithWebservice();
                myPatientListViewModel.setDismissOTPDialog(true);

                break;
            case ERROR:
                MyLog.e(TAG, "OTP:ERROR");
                dismissLoadingDialog(loadingDialog);
                makeToast("Error:" + stringStateData.getError());
                break;
            case COMPLETE:
                MyLog.d(TAG, "OTP:COMPLETE");
                dismissLoadingDialog(loadingDialog);
                break;
            case LOADING:
                // The null check keeps repeated LOADING states from stacking dialogs, and once
                // created, the same dialog reference is reused for later presses.
                if (null == loadingDialog) {
                    loadingDialog = showLoadingDialog("Verifying OTP");
                }
                MyLog.d(TAG, "OTP:LOADING");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the spinner whenever the sheet stops being in the foreground, so it does not stay
        // on screen while the sheet is away.
        dismissLoadingDialog(loadingDialog);
    }
}
