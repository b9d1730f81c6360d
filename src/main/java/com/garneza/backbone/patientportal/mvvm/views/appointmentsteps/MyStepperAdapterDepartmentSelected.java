/*
 * Supplies five stepper pages for booking when a department is already chosen: doctor list,
 * patient list, time slot, confirmation and completion. The constructor stores the department id
 * along with the time-slot, confirmation and patient-click listeners. createStep passes each
 * listener to the fragment of its own step. Every step gets its position under the same Bundle
 * key, and the doctor step also gets the department id. Titles come from the tabs array by
 * position, and the array's length sets the step count.
 */
package com.garneza.backbone.patientportal.mvvm.views.appointmentsteps;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.MyPatientListFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.AppointmentConfirmationFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.BookingCompletedFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.AppointmentConfirmationDialog;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot.SelectTimeSlotFragment;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class MyStepperAdapterDepartmentSelected extends AbstractFragmentStepAdapter {

    private static final String CURRENT_STEP_POSITION_KEY = "keyk";
    /**
     * Five titles, one for each createStep branch in the same order; position 1 is titled "Select
     * Patient".
     */
    private final String[] tabs = {"Select Doctor","Select Patient", "Select Time Slot", "Confirmation", "Appointment"};

    private SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener ;
    private AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener ;
    private MyPatientListFragment.MyPatientClickListener myPatientClickListener ;

    /**
     * Kept boxed here, but unboxed when it is written into the doctor step's Bundle.
     */
    private Integer departmentId ;

    public MyStepperAdapterDepartmentSelected(FragmentManager fm, Context context, SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener, AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener, boolean isDocAlreadySelected, MyPatientListFragment.MyPatientClickListener myPatientClickListener, Integer departmentId) {
        super(fm, context);

        this.timeSlotSelectedListener = timeSlotSelectedListener ;
        this.appointmentConfirmationListener = appointmentConfirmationListener ;
        this.myPatientClickListener = myPatientClickListener ;
        this.departmentId = departmentId ;
    }


    /**
     * The information here is used in the tabs, it creates a new Fragment, like the page in a ViewPager.
     */
    @Override
    public Step createStep(int position) {

        if(position == 0){

            RecentVisitedDoctorsListFragment step = new RecentVisitedDoctorsListFragment();
            Bundle b = new Bundle();
            b.putInt(CURRENT_STEP_POSITION_KEY, position);
            // putInt takes a primitive int, so a null departmentId throws a NullPointerException
            // here when step 0 is created.
            b.putInt("deptidd", departmentId);
            step.setArguments(b);
            return step;

        }else if(position == 1){
            // The patient list step gets its click listener through the constructor, and its
            // Bundle carries only the position.
            MyPatientListFragment myPatientListFragment = new MyPatientListFragment(myPatientClickListener) ;
            Bundle b = new Bundle();
            b.putInt(CURRENT_STEP_POSITION_KEY, position);
            myPatientListFragment.setArguments(b);
            return myPatientListFragment ;

        }
        else if (position == 2){

            // Positions 2 and 3 repeat the time-slot and confirmation setup of the four-step
            // MyStepperAdapter, shifted by one because of the patient step.
            SelectTimeSlotFragment selectTimeSlotFragment = new SelectTimeSlotFragment(timeSlotSelectedListener);
            Bundle b = new Bundle();
            b.putInt(CURRENT_STEP_POSITION_KEY, position);
            selectTimeSlotFragment.setArguments(b);

            return selectTimeSlotFragment;

        }else if (position==3){

            AppointmentConfirmationFragment appointmentConfirmationFragment = new AppointmentConfirmationFragment(appointmentConfirmationListener);
            Bundle b = new Bundle();
            b.putInt(CURRENT_STEP_POSITION_KEY, position);
            b.putString("calling_frm", "rev");
            appointmentConfirmationFragment.setArguments(b);

            return appointmentConfirmationFragment ;
        }

        // last step
        BookingCompletedFragment bookingCompletedFragment = new BookingCompletedFragment() ;
        // Reached for position 4 and any higher position. With five tabs, 4 is the last valid
        // position.
        Bundle b = new Bundle();
        b.putInt(CURRENT_STEP_POSITION_KEY, position);
        bookingCompletedFragment.setArguments(b);
        return bookingCompletedFragment ;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    /**
     * Reads tabs[position], so the position must stay below 5.
     */
    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        //Override this method to set Step title for the Tabs, not necessary for other stepper types
        return new StepViewModel.Builder(context)
                .setTitle(tabs[position]) //can be a CharSequence instead
                .create();
    }
}
