/*
 * Supplies the pages for the prescription ViewPager2. The page count comes from the constructor,
 * and each position is turned into a new fragment when the pager asks for it.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garneza.backbone.patientportal.mvvm.views.options.prescription.PrescriptionDetailsNewFragment;

class Pager_Prescription extends FragmentStateAdapter {
    private final int tabCount;

    public Pager_Prescription(@NonNull FragmentManager fragmentManager,
                              @NonNull Lifecycle lifecycle, int tabCount) {
        super(fragmentManager, lifecycle);
        this.tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0 and 1 each yield a fresh PrescriptionDetailsNewFragment; with the one-tab
        // count MyPrescription passes, the pager only asks for position 0.
        switch (position) {
            case 0:
                return new PrescriptionDetailsNewFragment();
            case 1:
                return new PrescriptionDetailsNewFragment();
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return tabCount;
    }
}
