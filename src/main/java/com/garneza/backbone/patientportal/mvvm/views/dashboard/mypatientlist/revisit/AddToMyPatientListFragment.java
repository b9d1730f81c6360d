/*
 * Shows a bottom sheet where the user enters a registration number plus either a birth year or a
 * mobile number, then looks the patient up through AddPatientToMyListViewModel. The confirm
 * handler validates the fields and builds a UserInputAddPatient stamped with the company id from
 * CompanyUtils. It passes that input to findPatient, which observes the returned LiveData until a
 * final status arrives. The outcome goes to the PatientAddedListener given at construction, so
 * that listener has to be set before onCreate runs. A found patient is also stored in the view
 * model as an event before the listener hears of it.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.revisit;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails;
import com.garneza.backbone.patientportal.mvvm.model.revisit.UserInputAddPatient;
import com.garneza.backbone.patientportal.mvvm.viewmodels.AddPatientToMyListViewModel;
import com.garneza.backbone.patientportal.mvvm.views.BaseBootomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

/**
 * Bottom sheet that finds a hospital patient by registration number and birth year or mobile, in
 * the selected hospital. The first match goes to the listener, which links it.
 */
public class AddToMyPatientListFragment extends BaseBootomSheetDialogFragment {

    /**
     * Callback supplied by the host; for each lookup that reaches SUCCESS or ERROR, exactly one of
     * its two methods is called.
     */
    public interface PatientAddedListener {
        /**
         * Receives the first patient of a successful, non-empty result, after the view model has
         * been given the same object.
         */
        void onPatientAddInitatedWithGettingBasicInfo(BasicPatientDetails basicPatientDetails);

        /**
         * Receives either the fixed text "No details available" for a null or empty result list,
         * or the message carried by an ERROR resource.
         */
        void onPatientAddError(String error);
    }

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null, and
     * onCreate treats that as a reason to close.
     */
    private PatientAddedListener patientAddedListener;
    private AddPatientToMyListViewModel addPatientToMyListViewModel;

    public AddToMyPatientListFragment() {
    }

    public AddToMyPatientListFragment(PatientAddedListener patientAddedListener) {
        this.patientAddedListener = patientAddedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity rather than to this sheet, so the patient event
        // set in findPatient lives on the activity's instance and outlasts the sheet.
        addPatientToMyListViewModel = new ViewModelProvider(requireActivity()).get(AddPatientToMyListViewModel.class);
        // A sheet that the system recreated has lost its listener, so it closes.
        if (patientAddedListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheetdialog_add_new_patient, container, false);

        ImageButton im_Close = view.findViewById(R.id.id_Close);
        im_Close.setOnClickListener(v -> dismiss());

        TextInputLayout til_RegistratioNumber = view.findViewById(R.id.id_TIL_RegistratioNumber);
        TextInputLayout til_DOB_Year = view.findViewById(R.id.id_TIL_DOB);
        TextInputLayout til_PhoneNumber = view.findViewById(R.id.id_TIL_PhoneNumber);
        EditText et_RegistrationNumber = view.findViewById(R.id.id_RegistrationNumber);
        EditText et_Dob_Year = view.findViewById(R.id.id_DOB_Year);
        EditText et_PhoneNumber = view.findViewById(R.id.id_PhoneNumber);

        RadioGroup radioGroup = view.findViewById(R.id.id_RadioGroup);
        // The radio only shows or hides the two fields; text already typed into the hidden field
        // is kept and is still sent on confirm.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            boolean byYear = checkedId == R.id.id_Radio_DOB_Year;
            til_DOB_Year.setVisibility(byYear ? View.VISIBLE : View.GONE);
            til_PhoneNumber.setVisibility(byYear ? View.GONE : View.VISIBLE);
        });

        Button btn_Confirm = view.findViewById(R.id.id_Confirm);
        btn_Confirm.setOnClickListener(v -> {
            // The registration number is required on its own, while birth year and phone are
            // checked only as a pair, so either one alone is enough.
            if (et_RegistrationNumber.length() == 0) {
                til_RegistratioNumber.setError("Enter Details");
            } else {
                til_RegistratioNumber.setErrorEnabled(false);
                if (et_Dob_Year.length() == 0 && et_PhoneNumber.length() == 0) {
                    Toast.makeText(getContext(), "Please enter Phone Number Or DOB-Year", Toast.LENGTH_LONG).show();
                } else {
                    // Both optional values are passed trimmed and may be empty; for example, year
                    // "1985" with a blank phone field sends an empty phone string.
                    UserInputAddPatient userInputAddPatient = new UserInputAddPatient(et_RegistrationNumber.getText().toString().trim(),
                            et_Dob_Year.getText().toString().trim(), et_PhoneNumber.getText().toString().trim());
                    // The company id is read at the moment of confirming, so the lookup runs
                    // against the hospital selected at that time.
                    userInputAddPatient.setCompanyIdSelected(CompanyUtils.getInstance(MyApplicationClass.getApplication()).getCompanyIdInt());
                    findPatient(userInputAddPatient);
                }
            }
        });
        return view;
    }

    /**
     * Waits for the lookup's first SUCCESS or ERROR, then stops listening.
     */
    private void findPatient(UserInputAddPatient userInputAddPatient) {
        // The dialog is dismissed only on SUCCESS or ERROR; any other status leaves it showing
        // while the observer keeps waiting.
        AlertDialog loadingDialog = showLoadingDialog("Please Wait..");
        LiveData<Resource<List<BasicPatientDetails>>> details = addPatientToMyListViewModel.getBasicPatientDetails(userInputAddPatient);
        // The fragment is the lifecycle owner, so LiveData drops this observer on its own if the
        // sheet is destroyed before a final status arrives.
        details.observe(this, new Observer<Resource<List<BasicPatientDetails>>>() {
            @Override
            public void onChanged(Resource<List<BasicPatientDetails>> resource) {
                if (resource.status == Resource.Status.SUCCESS) {
                    // The observer removes itself before doing anything else, so later emissions
                    // from the same LiveData cannot call the listener a second time.
                    details.removeObserver(this);
                    dismissLoadingDialog(loadingDialog);
                    if (resource.data != null && !resource.data.isEmpty()) {
                        // Only index 0 is used; any further matches in the list are ignored.
                        BasicPatientDetails basicPatientDetails = resource.data.get(0);
                        // The one-time event is reset and then set to the new patient, and both
                        // steps happen before the listener is told.
                        addPatientToMyListViewModel.resetOnTimeEvent();
                        addPatientToMyListViewModel.setBasicPatientDetailsMyEvent(basicPatientDetails);
                        patientAddedListener.onPatientAddInitatedWithGettingBasicInfo(basicPatientDetails);
                    } else {
                        patientAddedListener.onPatientAddError("No details available");
                    }
                } else if (resource.status == Resource.Status.ERROR) {
                    details.removeObserver(this);
                    dismissLoadingDialog(loadingDialog);
                    patientAddedListener.onPatientAddError(resource.message);
                }
            }
        });
    }
}
