/*
 * Builds the booking stepper's pages from a caller-supplied list of step models, each holding a
 * title and a byte step id. The stepper asks this adapter for a count, a title per position and a
 * step per position. createStep routes each position's id through a switch to a builder that
 * creates a fresh fragment and stores its position in the arguments. The listeners and department
 * id given to a constructor are passed on to the fragments that use them. The list is held by
 * reference, so inserting the payment step also changes the caller's list, and later calls see the
 * new order.
 */
package com.garneza.backbone.patientportal.mvvm.views.appointmentsteps;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.MyPatientListFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.AppointmentConfirmationFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.BookingCompletedFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.AppointmentConfirmationDialog;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot.SelectTimeSlotFragment;
import com.garneza.backbone.patientportal.mvvm.views.payment.NewPaymentFragment;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapterWithState;
import com.stepstone.stepper.viewmodel.StepViewModel;

import java.util.LinkedList;
import java.util.List;

/**
 * Class description:
 * Stepper adapter whose steps can be changed at runtime.
 * We implement steps contents as a List of type MyAppointmentStepsModel, which includes:
 *  The title of the stepper step, e.g., Select Doctors
 *  And stepID: Corresponding step fragment that can be loaded
 *  for that step (stepID). For Eg. a byte of STEPPER_DOCTOR_SELECT
 * MyStepperDynamicAdapter contains logic to render the appropriate fragment based on stepID.
 */
public class MyStepperDynamicAdapter extends AbstractFragmentStepAdapterWithState {

    private String TAG = MyStepperDynamicAdapter.class.getSimpleName();
    /**
     * Bundle key under which each step builder stores the step's position in the list.
     */
    private static final String CURRENT_STEP_POSITION_KEY = "keyk";

    /**
     * Step ids matched in the switch of getFlowOneArrayListFragment, so each must stay distinct.
     * Changing a value also changes which fragment any step model already built with that number
     * gets.
     */
    public static final byte STEPPER_DOCTOR_SELECT = 1;
    public static final byte STEPPER_TIME_SLOT_SELECT = 2;
    public static final byte STEPPER_CONFIRMATION_SELECT = 3;
    public static final byte STEPPER_SHOW_BOOKING_COMPLETE = 4;
    public static final byte STEPPER_SHOW_PATIENT_LIST = 5;
    public static final byte STEPPER_PAYMENT = 6;

    /**
     * Ordered steps in stepper position order. Each constructor and the setter replace this
     * reference, so the initial empty list is used only until then.
     */
    private List<MyAppointmentStepsModel> myAppointmentStepsModelList = new LinkedList<>();
    private SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener;
    private AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener;
    private MyPatientListFragment.MyPatientClickListener myPatientClickListener;
    /**
     * A value of -1 means no department was given, and then the doctor list receives no department
     * argument.
     */
    private Integer departmentId = -1;

    /**
     * Custom Stepper Adapter for Dynamic Steps
     * @param fm Fragment Manager
     * @param context Context
     * @param myAppointmentStepsModelList List of MyAppointmentStepsModel
     * @param timeSlotSelectedListener Listener for Time Slot selection
     * @param appointmentConfirmationListener Listener for appointment confirmation
     */
    public MyStepperDynamicAdapter(FragmentManager fm,
                                   Context context,
                                   List<MyAppointmentStepsModel> myAppointmentStepsModelList,
                                   SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener,
                                   AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener) {

        // Leaves myPatientClickListener null, so a patient-list step built through this
        // constructor gets a null listener.
        super(fm, context);
        this.myAppointmentStepsModelList = myAppointmentStepsModelList;
        this.timeSlotSelectedListener = timeSlotSelectedListener;
        this.appointmentConfirmationListener = appointmentConfirmationListener;
    }

    public MyStepperDynamicAdapter(FragmentManager fm,
                                   Context context,
                                   List<MyAppointmentStepsModel> myAppointmentStepsModelList,
                                   SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener,
                                   AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener,
                                   MyPatientListFragment.MyPatientClickListener myPatientClickListener)
    {
        super(fm, context);
        this.myAppointmentStepsModelList = myAppointmentStepsModelList;
        this.timeSlotSelectedListener = timeSlotSelectedListener;
        this.appointmentConfirmationListener = appointmentConfirmationListener;
        this.myPatientClickListener = myPatientClickListener;
    }

    public MyStepperDynamicAdapter(FragmentManager fm,
                                   Context context,
                                   List<MyAppointmentStepsModel> myAppointmentStepsModelList,
                                   SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener,
                                   AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener,
                                   MyPatientListFragment.MyPatientClickListener myPatientClickListener,
                                   Integer departmentId)
    {
        super(fm, context);
        this.myAppointmentStepsModelList = myAppointmentStepsModelList;
        this.timeSlotSelectedListener = timeSlotSelectedListener;
        this.appointmentConfirmationListener = appointmentConfirmationListener;
        this.myPatientClickListener = myPatientClickListener;
        this.departmentId = departmentId;
    }

    /**
     * Swaps in a new step list by reference. getCount, getViewModel and createStep all read it on
     * each call, so the next lookup uses the new list.
     */
    public void setListOfStepsFlowOne(List<MyAppointmentStepsModel> myAppointmentStepsModelList){
        this.myAppointmentStepsModelList = myAppointmentStepsModelList;
    }

    @NonNull
    @Override
    public Step createStep(int position) {
        // Each call builds a new fragment instance, since none of the builders cache one.
        return getFlowOneArrayListFragment(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero steps rather than failing, though getViewModel and createStep
        // still index it directly.
        return myAppointmentStepsModelList != null ? myAppointmentStepsModelList.size() : 0;
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(int position) {
        // The title for position i comes from the model at i, so titles and fragments stay aligned
        // as long as the list is not reordered between the two lookups.
        return new StepViewModel.Builder(context)
                .setTitle(myAppointmentStepsModelList.get(position).getTitleOfStep())
                .create();
    }

    /**
     * Maps a position to its fragment by the model's step id, not by the position itself. For
     * example, a list [doctor, time slot, confirmation] gives position 1 a SelectTimeSlotFragment.
     */
    private Step getFlowOneArrayListFragment(int position){
        MyLog.i(TAG,"getFlowOneArrayListFragment:"+position);
        if(myAppointmentStepsModelList != null) {
            switch (myAppointmentStepsModelList.get(position).getStepID()) {
                case STEPPER_CONFIRMATION_SELECT:
                    return getAppointmentConfirmationFragment(position);
                case STEPPER_DOCTOR_SELECT:
                    return getRecentVisitedDoctorsListFragment(position);
                case STEPPER_TIME_SLOT_SELECT:
                    return getSelectTimeSlotFragment(position);
                case STEPPER_SHOW_BOOKING_COMPLETE:
                    return getBookingCompletedFragment(position);
                case STEPPER_SHOW_PATIENT_LIST:
                    return getMyPatientListFragment(position);
                case STEPPER_PAYMENT:
                    MyLog.i(TAG,"TestPay:StaticAdd:getPayFragment in switch");
                    return getPaymentFragment(position);
            }
        }
        // Reached when the list is null or the id matches none of the six constants.
        return null;
    }

    private Step getPaymentFragment(int position) {
        // Unlike the other builders, this one puts nothing in the bundle, so the payment fragment
        // receives no step position.
        NewPaymentFragment newPaymentFragment = new NewPaymentFragment();
        Bundle bundle = new Bundle();
        newPaymentFragment.setArguments(bundle);

        return newPaymentFragment;
    }

    @NonNull
    private Step getRecentVisitedDoctorsListFragment(int position) {
        RecentVisitedDoctorsListFragment step = new RecentVisitedDoctorsListFragment();
        Bundle b = new Bundle();
        b.putInt(CURRENT_STEP_POSITION_KEY,position);
        // Compares with the -1 sentinel, which is a small Integer value, so the boxed comparison
        // works here.
        if(departmentId != -1) {
            // The department id goes only to this step. The other builders never read
            // departmentId.
            b.putInt("deptidd", departmentId);
        }
        step.setArguments(b);
        return step;
    }

    @NonNull
    private Step getSelectTimeSlotFragment(int position) {
        SelectTimeSlotFragment selectTimeSlotFragment;
        // Without a listener the fragment is built with the no-argument constructor, so time slot
        // choices are not reported back through this adapter.
        if(timeSlotSelectedListener != null){
            MyLog.i(TAG,"not null, listener present");
            selectTimeSlotFragment = new SelectTimeSlotFragment(timeSlotSelectedListener);
        } else{
            MyLog.e(TAG, "Timeslot selected listener null");
            selectTimeSlotFragment = new SelectTimeSlotFragment();
        }

        Bundle b = new Bundle();
        b.putInt(CURRENT_STEP_POSITION_KEY,position);
        selectTimeSlotFragment.setArguments(b);
        return selectTimeSlotFragment;
    }

    @NonNull
    private Step getAppointmentConfirmationFragment(int position){
        // The confirmation listener is passed as given, even if it is null.
        AppointmentConfirmationFragment appointmentConfirmationFragment =
                new AppointmentConfirmationFragment(appointmentConfirmationListener);
        Bundle b = new Bundle();
        b.putInt(CURRENT_STEP_POSITION_KEY,position);
        // Adds a fixed calling_frm marker of rev alongside the position, which no other step sets.
        b.putString("calling_frm","rev");
        appointmentConfirmationFragment.setArguments(b);
        return appointmentConfirmationFragment;
    }

    @NonNull
    private Step getBookingCompletedFragment(int position) {
        BookingCompletedFragment bookingCompletedFragment = new BookingCompletedFragment();
        Bundle b = new Bundle();
        b.putInt(CURRENT_STEP_POSITION_KEY,position);
        bookingCompletedFragment.setArguments(b);
        return bookingCompletedFragment;
    }

    @NonNull
    private Step getMyPatientListFragment(int position) {
        // The listener is null when the five-argument constructor was used.
        MyPatientListFragment step = new MyPatientListFragment(myPatientClickListener);
        Bundle b = new Bundle();
        b.putInt(CURRENT_STEP_POSITION_KEY,position);
        step.setArguments(b);
        return step;
    }

    // Inserts the payment step before the last step
    public void addNewPaymentFragmentItemInBetween(){
        MyLog.i(TAG,"Adding new step");
        if(myAppointmentStepsModelList != null) {
            MyLog.i(TAG,"Added step:");
            // For example, with [doctor, time slot, confirmation] the size is 3 and addAtPos is 2.
            // Payment goes in at index 2, confirmation moves to index 3, and getCount becomes 4.
            int size = myAppointmentStepsModelList.size();
            int addAtPos = size - 1;
            MyLog.i(TAG,"Steps size is:"+size+" inserting pay at: "+addAtPos);
            // On an empty list addAtPos is -1, and List.add throws IndexOutOfBoundsException. Each
            // call inserts another payment step, so calling it twice gives two payment steps
            // before the last one.
            myAppointmentStepsModelList.add(addAtPos,
                    new MyAppointmentStepsModel(context.getString(R.string.payment_step_title),STEPPER_PAYMENT));
        }
    }
}
