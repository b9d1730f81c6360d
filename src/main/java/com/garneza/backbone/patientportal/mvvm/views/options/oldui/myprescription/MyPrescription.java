/*
 * Builds a screen with a floating add button and a tab strip linked to a ViewPager2. The tabNames
 * array sets the page count given to Pager_Prescription, and TabLayoutMediator labels each tab
 * from that same array, so titles and pages stay in step.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.garneza.backbone.patientportal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class MyPrescription extends Fragment {
    private String TAG = MyPrescription.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_my_prescription, container, false);

        FloatingActionButton floatingActionButton = view.findViewById(R.id.id_AddPrescription);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button shows a short toast and does nothing else here.
                Toast.makeText(getContext(), "Add Prescription", Toast.LENGTH_SHORT).show();
            }
        });

        String[] tabNames = {"Prescription Details"};
        TabLayout tabLayout = view.findViewById(R.id.id_TabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The child fragment manager and this fragment's lifecycle tie the pages to this fragment
        // rather than to the hosting activity.
        final Pager_Prescription adapter = new Pager_Prescription(getChildFragmentManager(), getLifecycle(), tabNames.length);
        ViewPager2 viewPager2 = view.findViewById(R.id.id_ViewPager);
        viewPager2.setAdapter(adapter);

        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabNames[position]);
            }
        }).attach();

        return view;
    }


}
