package com.garneza.backbone.patientportal.mvvm.views.onboarding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garneza.backbone.patientportal.mvvm.views.onboarding.state.State_One;
import com.garneza.backbone.patientportal.mvvm.views.onboarding.state.State_Three;
import com.garneza.backbone.patientportal.mvvm.views.onboarding.state.State_Two;

/**
 * Serves the three onboarding pages; page count and the position switch must stay in step with the
 * activity's hard-coded last index 2.
 */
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
                State_One state_one = State_One.newInstance();
                return state_one;
            }
            case 1: {
                State_Two state_two = State_Two.newInstance();
                return state_two;
            }
            case 2: {
                State_Three state_three = State_Three.newInstance();
                return state_three;
            }
        }
        // Positions outside 0..2 fall back to the first page instead of returning null, which the
        // non-null contract forbids.
        State_One state_one = State_One.newInstance();
        return state_one;
    }

    @Override
    public int getItemCount() {
        // The activity treats index 2 as the last page, so changing this count means changing its
        // checks too.
        return 3;
    }
}
