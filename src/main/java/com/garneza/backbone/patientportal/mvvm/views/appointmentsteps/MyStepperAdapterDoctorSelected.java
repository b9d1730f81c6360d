/*
 * Supplies four stepper pages for booking when the doctor is already chosen. The flow therefore
 * starts with the patient list and then moves through time slot, confirmation and completion. The
 * constructor keeps the time-slot, confirmation and patient-click listeners, and createStep passes
 * each one to its step's fragment through that fragment's constructor. Each fragment also receives
 * its position in a Bundle under a shared key, and the confirmation step gets an extra calling_frm
 * string. The tabs array gives both the step count and each step's title.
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

public class MyStepperAdapterDoctorSelected extends AbstractFragmentStepAdapter {

    private static final String CURRENT_STEP_POSITION_KEY = "keyk";
    /**
     * Four titles, matched by index to createStep. Here position 0 is the patient list, not a
     * doctor list.
     */
    private final String[] tabs = {"Select Patient", "Select Time Slot", "Confirmation", "Appointment"};

    private SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener ;
    private AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener ;
    private MyPatientListFragment.MyPatientClickListener myPatientClickListener ;

    /**
     * The listeners live as long as the adapter and are passed into each new fragment, so every
     * rebuilt step is wired to the same receivers.
     */
    public MyStepperAdapterDoctorSelected(FragmentManager fm, Context context, SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener, AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener, boolean isDocAlreadySelected, MyPatientListFragment.MyPatientClickListener myPatientClickListener) {
        super(fm, context);

        this.timeSlotSelectedListener = timeSlotSelectedListener ;
        this.appointmentConfirmationListener = appointmentConfirmationListener ;
        this.myPatientClickListener = myPatientClickListener ;
    }


    /**
     * The information here is used in the tabs, it creates a new Fragment, like the page in a ViewPager.
     */
    @Override
    public Step createStep(int position) {

        if(position == 0){

            // Position 0 builds the patient list with the stored click listener; its Bundle
            // carries no department or doctor id.
            MyPatientListFragment myPatientListFragment = new MyPatientListFragment(myPatientClickListener) ;
            Bundle b = new Bundle();
            b.putInt(CURRENT_STEP_POSITION_KEY, position);
            myPatientListFragment.setArguments(b);
            return myPatientListFragment ;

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
            // The same calling_frm argument used by the other stepper adapters, set only on the
            // confirmation step.
            b.putString("calling_frm", "rev");
            appointmentConfirmationFragment.setArguments(b);

            return appointmentConfirmationFragment ;
        }

        // last step
        BookingCompletedFragment bookingCompletedFragment = new BookingCompletedFragment() ;
        // Positions 3 and above land here; with getCount at 4, 3 is the only one in range.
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
     * Title lookup by index, so a position of 4 or more throws ArrayIndexOutOfBoundsException.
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
