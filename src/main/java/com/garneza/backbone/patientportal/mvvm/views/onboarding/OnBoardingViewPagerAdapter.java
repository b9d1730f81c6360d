/*
 * Supplies the three onboarding pages to a ViewPager2. createFragment maps positions 0, 1 and 2 to
 * State_One, State_Two and State_Three and builds a new fragment on each call. getItemCount fixes
 * the page count. The fragment manager and lifecycle handed in let FragmentStateAdapter add, keep
 * and remove those fragments as pages scroll.
 */
package com.garneza.backbone.patientportal.mvvm.views.onboarding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garneza.backbone.patientportal.mvvm.views.onboarding.state.State_One;
import com.garneza.backbone.patientportal.mvvm.views.onboarding.state.State_Three;
import com.garneza.backbone.patientportal.mvvm.views.onboarding.state.State_Two;

public class OnBoardingViewPagerAdapter extends FragmentStateAdapter {


    public OnBoardingViewPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle)
    {
        super(fragmentManager,lifecycle);

    }
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position)
        {
            case 0: {
                return State_One.newInstance();
            }
            case 1: {
                return State_Two.newInstance();
            }
            case 2: {
                return State_Three.newInstance();
            }
        }
        // Any position outside 0 to 2 falls back to a first-page fragment.
        return State_One.newInstance();
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the three cases above and with the last index 2 that the activity
        // uses for its Next and Back buttons.
        return 3;
    }
}
