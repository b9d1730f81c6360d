/*
 * Builds the ordered step lists for the appointment stepper, one list per starting point of the
 * booking. Each step pairs a title from the string resources with one of MyStepperDynamicAdapter's
 * step constants, in list order. The three booking flows differ only in their opening steps. All
 * three end with time slot, confirmation, payment and booking complete, and a separate list holds
 * the payment step alone.
 */
package com.garneza.backbone.patientportal.mvvm.views;

import android.content.Context;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.appointmentsteps.MyAppointmentStepsModel;
import com.garneza.backbone.patientportal.mvvm.views.appointmentsteps.MyStepperDynamicAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAppointmentFlow {

    /**
     * Used only to resolve step titles, so the titles come from the resources of whatever context
     * is passed in.
     */
    private Context context;

    public MyAppointmentFlow(Context context) {
        this.context = context;
    }

    /**
     * Five steps that open with patient selection: patient, time slot, confirmation, payment,
     * booking complete.
     */
    public List<MyAppointmentStepsModel> getFlowForDoctorSelected() {
        List<MyAppointmentStepsModel> myAppointmentStepsModelList = new ArrayList<>();

        // Titles are resolved with getString at call time, so they follow the context's current
        // configuration.
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_patient_step_title), MyStepperDynamicAdapter.STEPPER_SHOW_PATIENT_LIST));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_timeslot_step_title), MyStepperDynamicAdapter.STEPPER_TIME_SLOT_SELECT));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_step_confirmation_title), MyStepperDynamicAdapter.STEPPER_CONFIRMATION_SELECT));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.payment_step_title), MyStepperDynamicAdapter.STEPPER_PAYMENT));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_appointment_step_title), MyStepperDynamicAdapter.STEPPER_SHOW_BOOKING_COMPLETE));
        // Each call returns a new ArrayList, so a caller may add, remove or reorder steps without
        // affecting other calls or flows.
        return myAppointmentStepsModelList;
    }

    /**
     * Opens with doctor selection instead of patient selection; otherwise it has the same five
     * steps as getFlowForDoctorSelected.
     */
    public List<MyAppointmentStepsModel> getFlowForPatientSelected() {
        List<MyAppointmentStepsModel> myAppointmentStepsModelList = new ArrayList<>();

        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_doctor_step_title), MyStepperDynamicAdapter.STEPPER_DOCTOR_SELECT));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_timeslot_step_title), MyStepperDynamicAdapter.STEPPER_TIME_SLOT_SELECT));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_step_confirmation_title), MyStepperDynamicAdapter.STEPPER_CONFIRMATION_SELECT));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.payment_step_title), MyStepperDynamicAdapter.STEPPER_PAYMENT));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_appointment_step_title), MyStepperDynamicAdapter.STEPPER_SHOW_BOOKING_COMPLETE));
        return myAppointmentStepsModelList;
    }

    /**
     * Six steps: doctor and then patient are both chosen before the shared time slot,
     * confirmation, payment and booking complete steps.
     */
    public List<MyAppointmentStepsModel> getFlowForDepartmentSelected() {
        List<MyAppointmentStepsModel> myAppointmentStepsModelList = new ArrayList<>();

        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_doctor_step_title), MyStepperDynamicAdapter.STEPPER_DOCTOR_SELECT));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_patient_step_title), MyStepperDynamicAdapter.STEPPER_SHOW_PATIENT_LIST));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_timeslot_step_title), MyStepperDynamicAdapter.STEPPER_TIME_SLOT_SELECT));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_step_confirmation_title), MyStepperDynamicAdapter.STEPPER_CONFIRMATION_SELECT));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.payment_step_title), MyStepperDynamicAdapter.STEPPER_PAYMENT));
        myAppointmentStepsModelList.add(new MyAppointmentStepsModel(context.getString(R.string.select_appointment_step_title), MyStepperDynamicAdapter.STEPPER_SHOW_BOOKING_COMPLETE));
        return myAppointmentStepsModelList;
    }

    /**
     * A one-step list holding only the payment step.
     */
    public List<MyAppointmentStepsModel> getPaymentStepper() {
        List<MyAppointmentStepsModel> paymentStepper = new ArrayList<>();
        paymentStepper.add(new MyAppointmentStepsModel(context.getString(R.string.payment_step_title), MyStepperDynamicAdapter.STEPPER_PAYMENT));
        return paymentStepper;
    }


}
