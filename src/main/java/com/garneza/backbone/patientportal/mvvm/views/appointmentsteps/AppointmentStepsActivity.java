/*
 * Assembles the appointment stepper from how the activity was started and acts as the listener for
 * patient picks, slot picks, booking confirmation and Razorpay results. The chosen doctor, patient
 * and slot are kept in fields and pushed into view models scoped to this activity, which step
 * fragments can share. A picked slot passes three asynchronous stages in order,
 * existing-appointment check, availability check and hold, each started from the previous stage's
 * result, and only a successful hold builds the AppointmentDetails for confirmation. Jumps between
 * steps go by step id, and a held slot is handed back when the activity finishes.
 */
package com.garneza.backbone.patientportal.mvvm.views.appointmentsteps;

import com.garneza.backbone.patientportal.mvvm.views.payment.NewPaymentViewModel;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.logic.MySession;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotSplitModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.AppointmentStepViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.ConfirmationViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.RecentVisitedDoctorsListViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TimeSlotViewModel;
import com.garneza.backbone.patientportal.mvvm.views.MyAppointmentFlow;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.MyPatientListFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.AppointmentConfirmationDialog;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot.SelectTimeSlotFragment;
import com.garneza.backbone.paymentmethods.AppointmentDetails;
import com.garneza.backbone.patientportal.utils.BaseActivity;
import com.garneza.backbone.patientportal.utils.MyDateUtils;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.Calendar;
import java.util.List;

/**
 * Books a revisit appointment step by step. Started with "docid" (doctor chosen), "depts"
 * (department chosen) or a patient ("pat_reg", "pat_id", "patname", "pat_comp"); the steps come
 * from MyAppointmentFlow. The chosen doctor, patient and held slot are handed to the step view
 * models here.
 */
public class AppointmentStepsActivity extends BaseActivity implements SelectTimeSlotFragment.TimeSlotSelectedListener,
        AppointmentConfirmationDialog.AppointmentConfirmationListener, MyPatientListFragment.MyPatientClickListener,
        PaymentResultWithDataListener {

    private String TAG = AppointmentStepsActivity.class.getSimpleName();

    private StepperLayout stepperLayout;
    /**
     * The same flow list given to the adapter; goToStep searches it by step id, so positions here
     * match the stepper's positions.
     */
    private List<MyAppointmentStepsModel> steps;
    private RecentVisitedDoctorsListViewModel recentVisitedDoctorsListViewModel;
    private TimeSlotViewModel timeSlotViewModel;
    private ConfirmationViewModel confirmationViewModel;
    private AppointmentStepViewModel appointmentStepViewModel;

    /**
     * Null until showDoctor's lookup delivers a row; onTimeSlotSelected and getAppointmentDetails
     * read it, so the doctor must be loaded before a slot is picked.
     */
    private DoctorsListResponse doctorSelected;
    private String patientRegNo;
    private String patientId;
    private String patientName;
    /**
     * Null when the patient came without a company id, as with an intent lacking pat_comp.
     */
    private Integer patientCompanyId;
    /**
     * Slot and date of the latest pick, read later by the asynchronous observers of the check
     * chain and by getAppointmentDetails.
     */
    private MyTimeSlotSplitModel slotSelected;
    private Calendar slotDate;
    /**
     * Loading dialog of the current check chain; each ending, whether clash, full slot or hold
     * response, dismisses it.
     */
    private AlertDialog checkingSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_steps);
        stepperLayout = findViewById(R.id.stepperLayout);

        // Owned by the activity, so the view models outlive rotation and stay shared with anything
        // resolving them from this activity's store.
        ViewModelProvider provider = new ViewModelProvider(this);
        recentVisitedDoctorsListViewModel = provider.get(RecentVisitedDoctorsListViewModel.class);
        timeSlotViewModel = provider.get(TimeSlotViewModel.class);
        confirmationViewModel = provider.get(ConfirmationViewModel.class);
        appointmentStepViewModel = provider.get(AppointmentStepViewModel.class);

        MyAppointmentFlow myAppointmentFlow = new MyAppointmentFlow(this);
        // -1 marks a missing extra for both ids.
        int doctorId = getIntent().getIntExtra("docid", -1);
        int departmentId = getIntent().getIntExtra("depts", -1);
        String regNo = getIntent().getStringExtra("pat_reg");
        MyStepperDynamicAdapter adapter;
        // Patient extras win over docid and docid over depts: an intent with both pat_reg and
        // docid opens the patient flow and the doctor id is ignored.
        if (regNo != null) {
            // hasExtra keeps an absent company id as null; getIntExtra alone would return the
            // default 0, which could not be told from a real 0.
            onPatientSelected(regNo, getIntent().getStringExtra("pat_id"), getIntent().getStringExtra("patname"),
                    getIntent().hasExtra("pat_comp") ? getIntent().getIntExtra("pat_comp", 0) : null);
            steps = myAppointmentFlow.getFlowForPatientSelected();
            adapter = new MyStepperDynamicAdapter(getSupportFragmentManager(), this, steps, this, this);
        } else if (doctorId != -1) {
            showDoctor(doctorId);
            recentVisitedDoctorsListViewModel.setDoctorAlreadySelected(true);
            steps = myAppointmentFlow.getFlowForDoctorSelected();
            adapter = new MyStepperDynamicAdapter(getSupportFragmentManager(), this, steps, this, this, this);
        } else {
            steps = myAppointmentFlow.getFlowForDepartmentSelected();
            // departmentId is passed on as read, -1 included when no depts extra was given.
            adapter = new MyStepperDynamicAdapter(getSupportFragmentManager(), this, steps, this, this, this, departmentId);
        }

        // Stays registered for the activity's lifetime, so every doctor picked in a step starts a
        // fresh lookup.
        recentVisitedDoctorsListViewModel.getDoctorSelected().observe(this, new Observer<DoctorsListResponse>() {
            @Override
            public void onChanged(DoctorsListResponse doctor) {
                // A recent-doctor row carries only id and name, so the full row is read by id.
                showDoctor(doctor.getIdocId());
            }
        });
        // Second stage: result of checkSlot, started when the existing-appointment check succeeds.
        timeSlotViewModel.getCheckSlotAvailableMediator().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean available) {
                if (available) {
                    // Free place: hold the slot with the same id and date; the dialog stays up
                    // until the hold response arrives.
                    timeSlotViewModel.blockThisSlot(slotSelected.getId().toString(), slotDate);
                } else {
                    // Full: the chain ends here, and since setTimeSlotSelected(false) was called
                    // at the pick, the time-slot step does not go on.
                    dismissLoadingDialog(checkingSlot);
                    new AlertDialog.Builder(AppointmentStepsActivity.this)
                            .setTitle("Slot Not Available")
                            .setMessage("Sorry, but this slot is completely filled, please select another time slot.")
                            .setPositiveButton(android.R.string.ok, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        });
        // Third stage: the dialog closes on any response, but only a non-null one builds the
        // details and marks the slot selected.
        timeSlotViewModel.getTimeSlotBlockResponseMediatorLiveData().observe(this, timeSlotBlockResponse -> {
            dismissLoadingDialog(checkingSlot);
            if (timeSlotBlockResponse != null) {
                confirmationViewModel.setAppointmentDetailsLiveData(getAppointmentDetails());
                timeSlotViewModel.setTimeSlotSelected(true);
            }
        });
        appointmentStepViewModel.getPayNowClicked().observe(this, payNowClicked -> {
            if (payNowClicked) {
                // Reset first because LiveData replays its last value to a re-attached observer;
                // left true, a rotation would jump to payment again.
                appointmentStepViewModel.setPayNowClicked(false);
                // Marks the payment step active on the activity's NewPaymentViewModel before
                // moving there.
                new ViewModelProvider(this).get(NewPaymentViewModel.class).setPaymentStepIsNowActive(true);
                goToStep(MyStepperDynamicAdapter.STEPPER_PAYMENT);
            }
        });

        // Finishing from the last step or returning from the first both leave the activity;
        // verification errors and step changes need nothing here.
        stepperLayout.setListener(new StepperLayout.StepperListener() {
            @Override
            public void onCompleted(View completeButton) {
                finish();
            }

            @Override
            public void onError(VerificationError verificationError) {
            }

            @Override
            public void onStepSelected(int newStepPosition) {
            }

            @Override
            public void onReturn() {
                finish();
            }
        });
        stepperLayout.setAdapter(adapter);
    }

    /**
     * Reads the doctor's full row (of the current hospital) and hands it to the time-slot step.
     */
    private void showDoctor(Integer doctorId) {
        LiveData<DoctorsListResponse> doctorFromDb = recentVisitedDoctorsListViewModel.getDoctorSelectedFromID(doctorId);
        // The observer removes itself on the first non-null row, so later changes to that row do
        // not replace the chosen doctor; null emissions, while the row is absent, keep it waiting.
        doctorFromDb.observe(this, new Observer<DoctorsListResponse>() {
            @Override
            public void onChanged(DoctorsListResponse doctor) {
                if (doctor != null) {
                    doctorFromDb.removeObserver(this);
                    doctorSelected = doctor;
                    timeSlotViewModel.setDoctorSelected(doctor);
                }
            }
        });
    }

    /**
     * Shared by the intent path and by a pick in the patient-list step, so both set the same
     * fields and view models.
     */
    private void onPatientSelected(String regNo, String patId, String name, Integer companyId) {
        patientRegNo = regNo;
        patientId = patId;
        patientName = name;
        patientCompanyId = companyId;
        recentVisitedDoctorsListViewModel.setSelectedPatient(regNo);
        timeSlotViewModel.setPatientName(name);
    }

    @Override
    public void onMyPatientClick(MyPatientListResponse myPatientListResponse) {
        onPatientSelected(myPatientListResponse.getRegNo(), myPatientListResponse.getPatid(),
                myPatientListResponse.getPatName(), myPatientListResponse.getiCompany_id());
        // Moves the stepper on once the patient is recorded.
        stepperLayout.proceed();
    }

    /**
     * A picked slot is checked against the patient's appointments, then for a free place, then
     * held; only a held slot lets the time-slot step go on.
     */
    @Override
    public void onTimeSlotSelected(MyTimeSlotSplitModel myTimeSlotSplitModel, Calendar selectedDate) {
        MyLog.i(TAG, "onTimeSlotSelected:" + myTimeSlotSplitModel.getId());
        // Clears the previous selection first so the step cannot advance while the new slot is
        // being checked.
        timeSlotViewModel.setTimeSlotSelected(false);
        timeSlotViewModel.decideAndCancelBlockedSlot();
        slotSelected = myTimeSlotSplitModel;
        // Cloned so later changes to the caller's Calendar do not shift the date used by the
        // pending checks.
        slotDate = (Calendar) selectedDate.clone();
        checkingSlot = showLoadingDialog("Checking Availability...");
        // First stage: the date goes as yyyy-MM-dd together with the doctor and patient names for
        // the clash message.
        StateLiveData<String> existing = appointmentStepViewModel.checkExistingAppointment(
                String.valueOf(doctorSelected.getIdocId()), patientId, MyDateUtils.getInstance().getDateInYMDFormat(slotDate),
                doctorSelected.getcDocName(), patientName);
        existing.observe(this, new Observer<StateData<String>>() {
            @Override
            public void onChanged(StateData<String> stateData) {
                // The observer detaches on SUCCESS or ERROR; any other status is ignored and
                // leaves it attached for the final one.
                switch (stateData.getStatus()) {
                    case SUCCESS:
                        existing.removeObserver(this);
                        timeSlotViewModel.checkSlot(slotSelected.getId().toString(), slotDate);
                        break;
                    case ERROR:
                        existing.removeObserver(this);
                        dismissLoadingDialog(checkingSlot);
                        new AlertDialog.Builder(AppointmentStepsActivity.this)
                                .setTitle("Already Booked")
                                .setMessage(stateData.getError())
                                .setPositiveButton(android.R.string.ok, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reads doctorSelected, slotSelected and slotDate without null checks, so it runs only from
     * the hold response, after all three are set; the session is derived from the slot's
     * from-time.
     */
    private AppointmentDetails getAppointmentDetails() {
        AppointmentDetails appointmentDetails = new AppointmentDetails();
        appointmentDetails.setDoctorId(doctorSelected.getIdocId());
        appointmentDetails.setDoctorName(doctorSelected.getcDocName());
        appointmentDetails.setDoctorQualification(doctorSelected.getCdesignation());
        appointmentDetails.setDoctorDepartment(doctorSelected.getDeptName());
        appointmentDetails.setIdeptId(String.valueOf(doctorSelected.getIdeptId()));
        appointmentDetails.setDoctorProfilePicture(doctorSelected.getImgdocprofilepath());
        appointmentDetails.setPatientName(patientName);
        appointmentDetails.setPatientRegistrationNumber(patientRegNo);
        appointmentDetails.setPatientId(patientId);
        appointmentDetails.setCompanyIdSpecificToUser(patientCompanyId);
        appointmentDetails.setAppointmentOnHumanReadable(MyDateUtils.getHumanReadableDate(slotDate));
        appointmentDetails.setAppointmentDateYMD(MyDateUtils.getInstance().getDateInYMDFormat(slotDate));
        appointmentDetails.setSession(MySession.getSession(slotSelected.getFromTime()));
        appointmentDetails.setTimeSlotId(slotSelected.getId().toString());
        appointmentDetails.setTimeSlotName(slotSelected.getName());
        appointmentDetails.setTokenName(slotSelected.getTokenNo());
        appointmentDetails.setSelectedAppointmentClassId(timeSlotViewModel.getGetiMast_class_id());
        return appointmentDetails;
    }

    /**
     * Booked: pay later goes straight to the ticket, pay now gets there after the payment step.
     */
    @Override
    public void onAppointmentConfirmation(boolean isPayNow) {
        // isPayNow is only logged; the jump target is the booking-complete step either way.
        MyLog.i(TAG, "onAppointmentConfirmation:payNow:" + isPayNow);
        timeSlotViewModel.setRegistrationComplete(true);
        goToStep(MyStepperDynamicAdapter.STEPPER_SHOW_BOOKING_COMPLETE);
    }

    /**
     * Linear search by step id; if the current flow has no step with that id the stepper stays
     * where it is.
     */
    private void goToStep(byte stepId) {
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).getStepID() == stepId) {
                stepperLayout.setCurrentStepPosition(i);
                return;
            }
        }
    }

    /**
     * Back leaves the activity from the first step and is the stepper's Back on the others.
     */
    @Override
    public void onBackPressed() {
        if (stepperLayout.getCurrentStepPosition() == 0) {
            super.onBackPressed();
        } else {
            stepperLayout.onBackClicked();
        }
    }

    @Override
    protected void onDestroy() {
        // isFinishing separates a real exit from a configuration change; on rotation the held slot
        // is kept because the view model survives.
        if (isFinishing()) {
            timeSlotViewModel.decideAndCancelBlockedSlot();
        }
        super.onDestroy();
    }

    /** Razorpay's Checkout reports its result to the host activity; the payment step handles it. */
    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        // Only paymentData reaches the view model; the payment id argument is not passed on.
        new ViewModelProvider(this).get(NewPaymentViewModel.class).onRazorpayPaymentSuccess(paymentData);
    }

    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        // The error code and response text are not passed on; the view model only learns that
        // payment failed.
        new ViewModelProvider(this).get(NewPaymentViewModel.class).onRazorpayPaymentError();
    }
}
