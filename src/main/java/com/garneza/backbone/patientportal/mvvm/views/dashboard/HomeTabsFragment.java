/*
 * Shows a four-page ViewPager2 under a TabLayout whose tabs use a custom icon-and-title view, and
 * draws the selected tab as active and the others as inactive. The selected index is kept in
 * lastPosition. It is restored from saved state in onCreate, used for the first page and the first
 * tab styling, updated on every selection, and saved again in onSaveInstanceState. Each selection
 * is also pushed to the MyDashboardViewModel shared through the activity. initializeViews in
 * onCreateView must set the pager and tab fields before onViewCreated attaches the mediator and
 * the listener to them.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.Home.HomeFragmentPagerAdapter;
import com.garneza.backbone.patientportal.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class HomeTabsFragment extends Fragment {
    private ViewPager2 home_view_pager;
    private TabLayout tabLayoutMenu;
    private String TAG = HomeTabsFragment.class.getSimpleName();
    private MyDashboardViewModel myDashboardViewModel;
    /**
     * The length of this array sets the page count given to the adapter. Both icon arrays are
     * indexed by the same tab position, so positions 0 to 3 must exist in each of them.
     */
    private String[] tabTitles = {"My List","Doctor","Dept","New Visit"};
    /**
     * Icons for the active state, used for the selected tab.
     */
    private final int[] imageResIdTabLayout = { R.drawable.ic_my_patient_list_tab_active,
            R.drawable.ic_dr_outline,
            R.drawable.ic_department,
            R.drawable.ic_action_newvisit,
            R.drawable.ic_appointment};
    /**
     * Icons for the inactive state, paired by index with the active array.
     */
    private final int[] imageResIdTabLayoutInactive = {
            R.drawable.ic_mypatientlist_inactive,R.drawable.ic_doctor_inactive, R.drawable.ic_department_inactive,R.drawable.ic_action_newvisit_inactive, R.drawable.ic_appointment_inactive};;
    /**
     * Holds the selected tab index. It survives recreation under the "last_tab_pos" key and is 0
     * on a fresh start.
     */
    private int lastPosition = 0;

    public HomeTabsFragment() {
    }

    public static HomeTabsFragment newInstance(String param1, String param2) {
        HomeTabsFragment fragment = new HomeTabsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onPause() {
        super.onPause();
        MyLog.i(TAG,"onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.i(TAG,"onResume");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        MyLog.i(TAG,"onSaveInstanceState");
        // Written before super is called. onCreate reads it back, so recreating the fragment
        // returns to the same tab.
        savedInstanceState.putInt("last_tab_pos",lastPosition);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i(TAG,"onCreate");
        if(savedInstanceState!=null){
            // getInt gives 0 when the key is absent, which is the same as the default first tab.
            lastPosition = savedInstanceState.getInt("last_tab_pos");
            MyLog.i(TAG,"Got a position saved:"+lastPosition);
        }
        getArguments();
        // Scoped to the activity rather than this fragment, so the activity and its other
        // fragments share this instance and see the tab position published below.
        myDashboardViewModel = new ViewModelProvider(getActivity()).get(MyDashboardViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyLog.i(TAG,"onCreateView");
        View view = inflater.inflate(R.layout.fragment_home_tabs, container, false);
        initializeViews(view);

        return view;
    }

    private void initializeViews(View view) {
        home_view_pager = view.findViewById(R.id.home_view_pager);
        tabLayoutMenu = view.findViewById(R.id.tabLayoutMenu);
        // The child fragment manager and this fragment's lifecycle tie the page fragments to this
        // fragment, not to the activity.
        HomeFragmentPagerAdapter homeFragmentPagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager(),getLifecycle(),getContext(),tabTitles.length);
        home_view_pager.setAdapter(homeFragmentPagerAdapter);
        MyLog.i(TAG,"Setting Current Item:");
        // Restores the saved page. On a fresh start this is page 0.
        home_view_pager.setCurrentItem(lastPosition,true);
        // Keeps one page on each side of the current one alive.
        home_view_pager.setOffscreenPageLimit(1);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.i(TAG,"onViewCreated");
        // attach() creates one tab per adapter page and calls onConfigureTab for each one.
        // getTabView styles the tab from lastPosition, and the isSelected flag passed here is only
        // logged.
        new TabLayoutMediator(tabLayoutMenu, home_view_pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                MyLog.d(TAG,"onConfigure TAb called");
                tab.setCustomView(getTabView(position,tab.isSelected()));
            }
        }).attach();

        // The TabLayout's first child is its internal strip of tab views. Turning off the dividers
        // on that strip removes any lines between the tabs.
        View root = tabLayoutMenu.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        tabLayoutMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MyLog.i(TAG+"tabs", "OnTabselected:" + tab.getPosition());
                // Restyles the newly selected tab. The tab that lost selection is restyled
                // separately in onTabUnselected.
                greyOutTab(tab);
                // Publishes the position to observers of the shared view model. lastPosition then
                // records it so the next save keeps it.
                myDashboardViewModel.setTabSelectedPositionLiveData(tab.getPosition());
                lastPosition = tab.getPosition();
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                MyLog.i(TAG+"tabs", "ontabunselected:" + tab.getPosition());

                greyOutTab(tab);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reads the tab's current selected state and changes the title, icon, background and title
     * colour on its existing custom view. It depends on getTabView having set that view, because
     * the lookups are done on getCustomView's result.
     */
    private void greyOutTab(TabLayout.Tab tab) {
        View v = tab.getCustomView();
        int position = tab.getPosition();
        boolean selected = tab.isSelected();
        ConstraintLayout constraintLayout = v.findViewById(R.id.tab_icon_layout);

        TextView titleOfTab =  v.findViewById(R.id.id_IconTitle);
        // The title is set again every time so the view always matches tabTitles at this position.
        titleOfTab.setText(tabTitles[position]);
        ImageView img = v.findViewById(R.id.id_IconPlaceHolder);
        if (!selected) { //greying out the tab
            greyOut(constraintLayout,img, titleOfTab);
            img.setBackground(getResources().getDrawable(R.drawable.bg_round_inactive));
            img.setImageResource(imageResIdTabLayoutInactive[position]);

            titleOfTab.setTextColor(0xFF777777);
        } else {
            greyOutRestore(constraintLayout,img, titleOfTab);
            img.setBackground(getResources().getDrawable(R.drawable.bg_round_circle));
            img.setImageResource(imageResIdTabLayout[position]);

            titleOfTab.setTextColor(0xFF000000);
        }
    }

    /**
     * Inflates a new custom tab view with no parent. The tab at lastPosition gets the active icon,
     * the round circle background and a black title. Every other tab gets the inactive set.
     * Example: after lastPosition 2 is restored, "Dept" is drawn active and "My List", "Doctor"
     * and "New Visit" are drawn inactive.
     */
    public View getTabView(int position,boolean selected) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.home_custom_tab, null);
        ConstraintLayout
                layout = v.findViewById(R.id.tab_icon_layout);

        TextView titleOfTab =  v.findViewById(R.id.id_IconTitle);
        titleOfTab.setText(tabTitles[position]);
        ImageView img = v.findViewById(R.id.id_IconPlaceHolder);
        if(position==lastPosition){
            img.setImageResource(imageResIdTabLayout[position]);
            img.setBackground(getResources().getDrawable(R.drawable.bg_round_circle));
            titleOfTab.setTextColor(0xFF000000);
        } else {
            img.setImageResource(imageResIdTabLayoutInactive[position]);
            img.setBackground(getResources().getDrawable(R.drawable.bg_round_inactive));
            titleOfTab.setTextColor(0xFF777777);
        }
        MyLog.i(TAG,"Tab selected:"+selected+"at:"+position);
        return v;
    }

    //This is for the "inactive" state of the tab
    private void greyOut(ConstraintLayout myLayout, ImageView myImageView, TextView myTextView) {
        ColorFilter textFilter = new PorterDuffColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);

        // Only the title colour is changed here. The caller sets the inactive icon and background.
        myTextView.setTextColor(0xFF777777);
    }

    /**
     * Active counterpart of greyOut. It restores the black title, and the caller swaps the icon
     * and background.
     */
    private void greyOutRestore(ConstraintLayout myLayout, ImageView myImageView, TextView myTextView) {
        myTextView.setTextColor(0xFF000000);
    }





}
