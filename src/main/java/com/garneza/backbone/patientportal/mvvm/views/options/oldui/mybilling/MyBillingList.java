/*
 * Builds a two-tab billing screen. The fragment inflates its layout and fills the TabLayout across
 * its width. It puts a Pager_Bill adapter with two pages into a ViewPager2. It then links the
 * pager to the tabs through TabLayoutMediator, which names tab 0 "Timeline" and tab 1 "Details".
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class MyBillingList extends Fragment {
    private static final String TAG = "MyBilling_List";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        MyLog.i(TAG,"onCreateView");
        View view = inflater.inflate(R.layout.activity_my_billing__list, container, false);
        TabLayout tabLayout = view.findViewById(R.id.id_TabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Using the child fragment manager and this fragment's own lifecycle ties the page
        // fragments to this fragment rather than to the activity. The count of 2 matches the two
        // cases in the tab strategy below and in Pager_Bill.createFragment.
        Pager_Bill adapter = new Pager_Bill(this.getChildFragmentManager(), getLifecycle(), 2);
        ViewPager2 viewPager = view.findViewById(R.id.id_ViewPager);
        viewPager.setAdapter(adapter);
        // The adapter has to be set before attach(), because TabLayoutMediator throws
        // IllegalStateException when the ViewPager2 has no adapter at attach time.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Tab positions follow the page order in Pager_Bill: 0 is the timeline page and 1
                // is the bill details page.
                switch (position){
                    case 0: {
                        tab.setText("Timeline");
                        break;
                    }
                    case 1: {
                        tab.setText("Details");
                        break;
                    }
                }
            }
        }).attach();
        return view;
    }
}
