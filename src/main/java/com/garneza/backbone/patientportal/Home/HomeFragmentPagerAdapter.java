/*
 * Supplies the home screen's ViewPager2 pages, with the page count fixed by the constructor. The
 * doctor and department pages get listeners that open AppointmentStepsActivity with the chosen
 * item's id as an extra. Any position above 3 falls back to a plain doctor list.
 */
package com.garneza.backbone.patientportal.Home;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.views.appointmentsteps.AppointmentStepsActivity;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.department.DepartmentListFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.doctorslist.DoctorListFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.MyPatientListFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.NewVisitFragment;

public class HomeFragmentPagerAdapter extends FragmentStateAdapter {
    /**
     * The default of 4 is always replaced by the constructor argument; Fragment_Home passes 5.
     */
    int PAGE_COUNT = 4;
    private Context context;

    public HomeFragmentPagerAdapter(@NonNull FragmentManager fm, Lifecycle lifecycle, Context context, int page) {
        super(fm, lifecycle);
        // Used by the page listeners to build and start AppointmentStepsActivity.
        this.context = context;
        this.PAGE_COUNT = page;
    }


    @Override
    public int getItemCount() {
        // FragmentStateAdapter asks createFragment for each position from 0 up to this count minus
        // one.
        return PAGE_COUNT;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each call builds a new fragment, since FragmentStateAdapter asks only when it needs a
        // page it does not hold.
        switch (position) {
            case 0: // My patient List
                return MyPatientListFragment.newInstance();
            case 1: // Doctor Fragment
                DoctorListFragment doctorFragment = new DoctorListFragment(new DoctorListFragment.DoctorClickListener() {
                    @Override
                    public void onDoctorClicked(DoctorsListResponse doctorClicked) {
                        Intent intent = new Intent(context, AppointmentStepsActivity.class);
                        // The clicked doctor's id goes under the extra key "docid".
                        intent.putExtra("docid", doctorClicked.getIdocId());
                        context.startActivity(intent);
                    }
                });
                return doctorFragment;
            case 2: // Department
                DepartmentListFragment departmentFragment = new DepartmentListFragment(new DepartmentListFragment.DepartmentSelectedListener() {
                    @Override
                    public void onDepartmentSelected(DepartmentListResponse departmentSelected) {
                        Intent intent = new Intent(context, AppointmentStepsActivity.class);
                        // The selected department's id goes under the extra key "depts".
                        intent.putExtra("depts", departmentSelected.getId());
                        context.startActivity(intent);
                    }
                });
                return departmentFragment;
            case 3: // New Visits
                return NewVisitFragment.newInstance();
            // Positions above 3 (for example 4 when the count is 5) get a doctor list built by
            // newInstance instead of with a click listener.
            default: // Else this doctor list Fragment
                return DoctorListFragment.newInstance();
        }
    }
}
