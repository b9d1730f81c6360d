/*
 * Shows the finished booking as the step of a StepperLayout flow: patient name, registration
 * number, doctor, date, time, bill amount, paid status and a QR code built from the appointment
 * id. Two activity-scoped view models feed it: MyNewVisitViewModel's registration request params
 * and ConfirmationViewModel's registration response, and whichever emits later overwrites the same
 * views. initializeViews must run first, because the listeners, observers and dialog helpers all
 * use the views and the handler it sets up. The download button saves the print layout as an image
 * once storage permission is granted. Exit either raises an event on BookingCompleteViewModel or
 * finishes the activity.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.logic.QRCodeUtils;
import com.garneza.backbone.patientportal.mvvm.logic.SaveView;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegistrationRequestParams;
import com.garneza.backbone.patientportal.mvvm.viewmodels.AppointmentStepViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.BookingCompleteViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.ConfirmationViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyNewVisitViewModel;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.File;

public class BookingCompletedFragment extends BaseFragment implements BlockingStep {

    /**
     * Log tag passed to every MyLog call in this fragment.
     */
    private String TAG = BookingCompletedFragment.class.getSimpleName();

    /**
     * View references are null until initializeViews runs in onCreateView.
     */
    private AppCompatTextView patient_name;
    private AppCompatTextView patient_id;
    private AppCompatTextView doctor_name;
    private AppCompatTextView appointment_date;
    private AppCompatTextView appointment_time;
    private AppCompatButton download_appointment;
    private AppCompatButton share_appointment;
    private ImageView qr_code_appointment;
    private AppCompatButton pay_later;
    private AppCompatTextView bill_status;
    private AppCompatButton pay_now;
    private AppCompatTextView bill_amount;
    private Group entire_view_constr_grp;
    private AppCompatButton exit_screen;

    /**
     * All four view models come from the activity's ViewModelProvider in onCreate, so they hold
     * the data that earlier steps of the same activity stored.
     */
    private MyNewVisitViewModel myNewVisitViewModel;
    private ConfirmationViewModel confirmationViewModel;
    private BookingCompleteViewModel bookingCompleteViewModel;

    //For Savingn purpose
    private ConstraintLayout linearLayout_PrintLayout;


    /**
     * Overwritten from the latest registration params each time the first observer fires.
     */
    private DoctorsListResponse doctorInfo = null;
    private AppointmentStepViewModel appointmentStepViewModel;
    private String tempPatientId = "";

    /**
     * Read from the "isdialog" argument (default false) and decides what the exit button does.
     */
    private boolean isShownInDialog = false;

    /**
     * dismissAlertDialog accepts null, so these can be passed in before any dialog is assigned.
     */
    private AlertDialog alertDialogRegister, alertDialogGetInfo;

    /**
     * The no-argument Handler binds to the Looper of the calling thread, which is the main thread
     * during onCreateView, so posted runnables touch views on that thread. The QR image starts
     * INVISIBLE, which keeps its layout space until a bitmap arrives.
     */
    private void initializeViews(View view){
        patient_name = view.findViewById(R.id.patient_name);
        patient_id = view.findViewById(R.id.patient_id);
        doctor_name = view.findViewById(R.id.doctor_name);
        appointment_date = view.findViewById(R.id.appointment_date);
        appointment_time = view.findViewById(R.id.appointment_time);
        download_appointment = view.findViewById(R.id.download_appointment);
        share_appointment = view.findViewById(R.id.share_appointment);
        qr_code_appointment = view.findViewById(R.id.qr_code_appointment);
        pay_later = view.findViewById(R.id.pay_later);
        bill_status = view.findViewById(R.id.bill_status);
        pay_now = view.findViewById(R.id.pay_now);
        linearLayout_PrintLayout = view.findViewById(R.id.id_PrintLayoutCopy);
        bill_amount = view.findViewById(R.id.bill_amount);
        entire_view_constr_grp = view.findViewById(R.id.entire_view_constr_grp);
        exit_screen = view.findViewById(R.id.exit_screen);
        qr_code_appointment.setVisibility(View.INVISIBLE);
        handler = new Handler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment stays in non-dialog mode, and exit finishes the activity.
        if(getArguments() != null){
            isShownInDialog = getArguments().getBoolean("isdialog",false);
        }
        MyLog.i(TAG,"onCreate");
        // getActivity() is used as the owner, so each get() returns the instance shared with the
        // activity and its other fragments instead of a fragment-private one.
        myNewVisitViewModel = new ViewModelProvider(getActivity()).get(MyNewVisitViewModel.class);
        confirmationViewModel = new ViewModelProvider(getActivity()).get(ConfirmationViewModel.class);
        bookingCompleteViewModel = new ViewModelProvider(getActivity()).get(BookingCompleteViewModel.class);
        appointmentStepViewModel = new ViewModelProvider(getActivity()).get(AppointmentStepViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MyLog.i(TAG,"onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =  inflater.inflate(R.layout.fragment_booking_completed, container, false);
        initializeViews(view);
        setListeners();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.i(TAG,"onViewCreated");
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // and it re-attaches on recreation. LiveData then delivers its current value straight
        // away, so the screen fills even if the data was set before this step opened.
        myNewVisitViewModel.getRegistrationRequestPrams().observe(getViewLifecycleOwner(), new Observer<NewRegistrationRequestParams>() {
            @Override
            public void onChanged(NewRegistrationRequestParams newRegistrationRequestParams) {
                MyLog.i(TAG,"onDataChanged");
                doctorInfo = newRegistrationRequestParams.getDoctorsSelectedInfo();
                tempPatientId = newRegistrationRequestParams.getTempPatientId();

                MyLog.i(TAG,"Bill Amount:" + newRegistrationRequestParams.getBillAmount());
                MyLog.i(TAG,"payLater:onChangeOfNewRegReqParams");
                //Set up the ui
                setUIElements(newRegistrationRequestParams);

                // Once data is on screen both loading dialogs are dismissed, and the dismiss
                // helper also makes the content group visible again.
                dismissAlertDialog(alertDialogRegister);
                dismissAlertDialog(alertDialogGetInfo);

            }
        });

        // The server response fills the same views from its own fields. If it arrives after the
        // request params, its values replace theirs.
        confirmationViewModel.getRegistrationResponseLiveData().observe(getViewLifecycleOwner(), new Observer<NewRegAndAppointmentCommonResponse>() {
            @Override
            public void onChanged(NewRegAndAppointmentCommonResponse newRegAndAppointmentCommonResponse) {
                MyLog.i(TAG,"TestREvisitConf:getRegistrationResponseLiveData");
                MyLog.i(TAG,"onDataChanged");
                setUIElements(newRegAndAppointmentCommonResponse);
                dismissAlertDialog(alertDialogGetInfo);

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.i(TAG,"onResume");
        // Only logs; no state is changed here.
        if (isAdded() && isVisible() && getUserVisibleHint()) {
            MyLog.i(TAG,"inside visible range");
        }
    }
    private void setListeners(){
        // Storage permission is checked before saving. If it is missing, the save resumes in
        // onRequestPermissionsResult once the user grants it.
        download_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check permission if granted then save
                if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    start_SavingImage();
                } else {
                    //else request permission
                    request_Permission();
                }
            }
        });

        share_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        exit_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG,"Exit clicked:isShownInDialog:" + isShownInDialog);
                // In dialog mode the host is told through BookingCompleteViewModel instead of the
                // activity being finished, because the activity is not this screen alone.
                if(isShownInDialog){
                    bookingCompleteViewModel.closeButtonClickEvent();
                }else{
                    getActivity().finish();
                }

            }
        });
    }
    /**
     * Called from both setUIElements overloads, so every data update regenerates the code. The
     * listener sets the bitmap and only then reveals the image view.
     */
    private void constructQRCode(String parms){
        QRCodeUtils.constructQRCodeFromString(parms, new QRCodeUtils.EncodeStringToQRCodeTask.OnQRCodeBitMapGeneratedListener() {
            @Override
            public void onQRCodeEncoded(Bitmap bitmap) {
                qr_code_appointment.setImageBitmap(bitmap);
                qr_code_appointment.setVisibility(View.VISIBLE);
            }
        });
    }


    // ----- Handler used to post UI updates ------
    private Handler handler;

    /**
     * Gets the dialog from BaseFragment's showLoadingDialog and posts the hiding of the content
     * group through the handler, so it runs after the current main-thread work. The dialog is
     * returned so the caller can later hand it to dismissAlertDialog.
     */
    private AlertDialog showAlertDialog(String message){
        AlertDialog alertDialog = showLoadingDialog(message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                entire_view_constr_grp.setVisibility(View.INVISIBLE);
                if( alertDialog != null && alertDialog.isShowing()){
                    alertDialog.show();
                }
            }
        });
        return alertDialog;
    }
    /**
     * The content group is made visible even when the dialog is null, so a dismiss call always
     * restores the content.
     */
    private void dismissAlertDialog(AlertDialog alertDialog){
        handler.post(new Runnable() {
            @Override
            public void run() {
                entire_view_constr_grp.setVisibility(View.VISIBLE);
                if( alertDialog != null){
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * The token name is used as the time text, and slot time is only logged. The time view is
     * VISIBLE only for a non-null, non-empty token, so "" gives INVISIBLE with its space kept. A
     * bill amount of 500 formats as " Rs. 500"; a null amount would show " Rs. null" because %s
     * prints null as text.
     */
    private void setUIElements(NewRegAndAppointmentCommonResponse newRegAndAppointmentCommonResponse){
        MyLog.i(TAG,"payLater:Just checking if code reaches here. X -------- X THIS IS FOR REVISIT ONLY");
        patient_name.setText(newRegAndAppointmentCommonResponse.getPatientName());
        patient_id.setText(String.format("Registration Number: %s",newRegAndAppointmentCommonResponse.getRegistrationNumber()));
        appointment_date.setText(newRegAndAppointmentCommonResponse.getAppointmentDate());
        MyLog.i(TAG,"TokenName:"+newRegAndAppointmentCommonResponse.getTokenName());
        appointment_time.setText(newRegAndAppointmentCommonResponse.getTokenName());
        MyLog.i(TAG,"newApiRevisitAppointment:split:got at ui:"+newRegAndAppointmentCommonResponse.getSlotTime());
        bill_amount.setText(String.format(" Rs. %s",newRegAndAppointmentCommonResponse.getBillAmount()));
        constructQRCode(newRegAndAppointmentCommonResponse.getDoctorAppointmentId());
        doctor_name.setText(String.format("%s, %s",newRegAndAppointmentCommonResponse.getDoctorName(),newRegAndAppointmentCommonResponse.getDoctorQualification()));
        if(newRegAndAppointmentCommonResponse.getTokenName() != null && !newRegAndAppointmentCommonResponse.getTokenName().isEmpty()){
            appointment_time.setVisibility(View.VISIBLE);
        }else{
            appointment_time.setVisibility(View.INVISIBLE);
        }
        setPaidStatus();

    }

    /**
     * Only getIsPaid() == 1 counts as paid; 0 or any other value shows the pay-at-hospital text.
     */
    private void setPaidStatus(){
        if(confirmationViewModel.getIsPaid() == 1){
            bill_status.setText("Paid");
        }else{
            bill_status.setText("Not Paid (Pay at hospital)");
        }
    }


    /**
     * getDoctorsSelectedInfo() is dereferenced without a check, so it must be non-null here. The
     * doctor line is formatted as "name, designation".
     */
    private void setUIElements(NewRegistrationRequestParams newRegistrationRequestParams){
        patient_name.setText(newRegistrationRequestParams.getPatientName());
        patient_id.setText(String.format("Registration Number: %s",newRegistrationRequestParams.getRegistrationNumber()));
        appointment_date.setText(newRegistrationRequestParams.getDate());
        appointment_time.setText(newRegistrationRequestParams.getSlotTime());
        bill_amount.setText(String.format(" Rs. %s",newRegistrationRequestParams.getBillAmount()));
        constructQRCode(newRegistrationRequestParams.getAppointmentID());
        MyLog.i(TAG,"payLater:SetUi:"+newRegistrationRequestParams.getDoctorsSelectedInfo().cDocName);

        doctor_name.setText(String.format("%s, %s",newRegistrationRequestParams.getDoctorsSelectedInfo().cDocName,newRegistrationRequestParams.getDoctorsSelectedInfo().cdesignation));
        // The slot time shows only when it is non-null and non-empty; otherwise the view is
        // INVISIBLE and keeps its space.
        if(newRegistrationRequestParams.getSlotTime() != null && !newRegistrationRequestParams.getSlotTime().isEmpty()){
            MyLog.e(TAG,"Showing appointment time");
            appointment_time.setVisibility(View.VISIBLE);
        }else{
            MyLog.e(TAG,"Hiding Appointment time since null");
            appointment_time.setVisibility(View.INVISIBLE);
        }
        setPaidStatus();

    }

    /**
     * SaveView gets the application executor and main-thread handler, so the layout is rendered to
     * a file off the main thread and the callback returns on the main thread. getContext() is
     * checked because the fragment may have detached while the save ran.
     */
    private void start_SavingImage(){
        SaveView saveView = new SaveView(getContext(), MyApplicationClass.getExecutor(),MyApplicationClass.getMainThreadHandler());
        saveView.saveThisLayoutAsImage(linearLayout_PrintLayout, new SaveView.SaveViewCallback() {
            @Override
            public void onSaveImageProcessComplete(File file) {
                MyLog.i(TAG, "Image Saved");
                if(getContext() == null){
                    return;
                }
                // A null file means the save failed. The callback fires either way, so both
                // outcomes reach the user while the fragment is attached.
                if(file != null){
                    Toast.makeText(getContext(),"Image Saved in Downloads",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(getContext(),"Unable to save in Downloads",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void request_Permission(){

        // Fragment-level request, so the result comes to this fragment's
        // onRequestPermissionsResult. The request code must match the check there.
        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},MyConstants.RequestCodes.WRITE_STORAGE);
    }

    /**
     * grantResults can be empty when the request is interrupted, hence the length check. Only
     * index 0 is read because exactly one permission was requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //Check if request code is our code
        if (requestCode == MyConstants.RequestCodes.WRITE_STORAGE){
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                //Save the image
                start_SavingImage();
            }else{
                //not granted
                Toast.makeText(getContext(),"To download image please grant storage permission",Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * The callback is not invoked, so the stepper does not advance from this step.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {

    }

    /**
     * Complete and back both finish the activity whatever isShownInDialog says, unlike the exit
     * button.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

        getActivity().finish();

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        getActivity().finish();
    }

    /**
     * A null VerificationError tells the stepper library that the step is valid.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError verificationError) {

    }

    /**
     * Dismissing here stops loading dialogs from outliving the visible fragment, and it also
     * restores the content group.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissAlertDialog(alertDialogRegister);
        dismissAlertDialog(alertDialogGetInfo);
    }
}
