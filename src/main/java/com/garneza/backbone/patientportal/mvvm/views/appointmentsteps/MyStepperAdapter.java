/*
 * Supplies the four pages of a stepstone stepper for booking an appointment: recent doctors, time
 * slot, confirmation and a completion page. createStep builds a new fragment for each position and
 * tags it with that position in a Bundle. It also wires the time-slot and confirmation listeners
 * given to the constructor into the second and third steps. getCount and getViewModel both read
 * the same tabs array, so the number of steps and their titles follow that array.
 */
package com.garneza.backbone.patientportal.mvvm.views.appointmentsteps;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.AppointmentConfirmationFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.BookingCompletedFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.AppointmentConfirmationDialog;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot.SelectTimeSlotFragment;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class MyStepperAdapter extends AbstractFragmentStepAdapter {

    /**
     * Bundle key under which every step receives its own position.
     */
    private static final String CURRENT_STEP_POSITION_KEY = "keyk";
    /**
     * The order here must match the branches in createStep, since position i gets title tabs[i]
     * and the fragment from the matching branch.
     */
    private final String[] tabs = {"Select Doctor", "Select Time Slot", "Confirmation", "Appointment"};

    private SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener ;
    private AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener ;

    /**
     * Both listeners are kept only so they can be passed to the fragments that createStep builds.
     */
    public MyStepperAdapter(FragmentManager fm, Context context, SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener, AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener, boolean isDocAlreadySelected) {
        super(fm, context);

        this.timeSlotSelectedListener = timeSlotSelectedListener ;
        this.appointmentConfirmationListener = appointmentConfirmationListener ;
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
            step.setArguments(b);
            return step;
        }
        else if (position == 1){

            SelectTimeSlotFragment selectTimeSlotFragment = new SelectTimeSlotFragment(timeSlotSelectedListener);
            Bundle b = new Bundle();
            b.putInt(CURRENT_STEP_POSITION_KEY, position);
            selectTimeSlotFragment.setArguments(b);

            return selectTimeSlotFragment;

        }else if (position==2){

            AppointmentConfirmationFragment appointmentConfirmationFragment = new AppointmentConfirmationFragment(appointmentConfirmationListener);
            Bundle b = new Bundle();
            b.putInt(CURRENT_STEP_POSITION_KEY, position);
            // Besides its position, the confirmation step also gets a calling_frm string argument.
            b.putString("calling_frm", "rev");
            appointmentConfirmationFragment.setArguments(b);

            return appointmentConfirmationFragment ;
        }

        // last step
        BookingCompletedFragment bookingCompletedFragment = new BookingCompletedFragment() ;
        Bundle b = new Bundle();
        // Any position from 3 upward falls through to the completion page. With getCount at 4,
        // only position 3 reaches it.
        b.putInt(CURRENT_STEP_POSITION_KEY, position);
        bookingCompletedFragment.setArguments(b);
        return bookingCompletedFragment ;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    /**
     * Title lookup reads tabs[position], which throws for a position of 4 or more, so callers must
     * stay below getCount.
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
