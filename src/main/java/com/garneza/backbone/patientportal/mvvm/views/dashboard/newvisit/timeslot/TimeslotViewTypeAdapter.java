/*
 * Supplies the two pages of a ViewPager2 for choosing a visit time: position 0 is the daily
 * time-slot list, which gets the slot-selection listener, and position 1 is the month calendar.
 * getItemCount fixes the page count at two.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class TimeslotViewTypeAdapter extends FragmentStateAdapter {

    private SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener;

    public TimeslotViewTypeAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener) {
        super(fragmentManager, lifecycle);
        this.timeSlotSelectedListener = timeSlotSelectedListener;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {


        switch (position) {
            case 0:
                return new TimeSlotTimeSelectAloneFragment(timeSlotSelectedListener);
            case 1:
                return new TimeSlotCalendarFragment();
        }
        // Any position outside 0 and 1 also yields the time-list page. getItemCount of 2 keeps the
        // pager from requesting one.
        return new TimeSlotTimeSelectAloneFragment(timeSlotSelectedListener);
    }

    @Override
    public int getItemCount() {
        return 2;
    }




}
