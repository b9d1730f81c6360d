/*
 * Supplies the billing pages to a ViewPager2. Timeline_Fragment is page 0 and BillDetails_Fragment
 * is page 1. The page count comes from the constructor. FragmentStateAdapter calls createFragment
 * whenever a position needs a new fragment instance, so each call returns a new object.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails.BillDetails_Fragment;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.tabs.timeline.Timeline_Fragment;

class Pager_Bill extends FragmentStateAdapter {
    private String TAG = Pager_Bill.class.getSimpleName();
    /**
     * The number of pages reported to ViewPager2; only positions 0 and 1 have a case, so this
     * count is at most 2.
     */
    private final int tabCount;

    public Pager_Bill(FragmentManager supportFragmentManager, Lifecycle lifecycle, int tabCount) {
        super(supportFragmentManager, lifecycle);
        this.tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Logs every fragment creation with its position, e.g. "onCreateFragment:1" for the
        // details page.
        MyLog.i(TAG, "onCreateFragment:" + position);
        switch (position) {
            case 0: {
                return new Timeline_Fragment();
            }
            case 1: {
                return new BillDetails_Fragment();
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return tabCount;
    }
}
