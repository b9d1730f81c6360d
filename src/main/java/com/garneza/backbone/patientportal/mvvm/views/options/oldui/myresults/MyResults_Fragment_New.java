/*
 * Hosts one results screen inside a fragment container and lets the server-side menu settings
 * choose which variant of NewAllResultsFragment fills it. onCreate obtains the view model, and
 * onViewCreated later observes its menu-settings resource. A loading state shows a wait dialog,
 * while success and error both dismiss it. On success the settings list is scanned, and the first
 * results-related key found picks the fragment that replaces the container's contents.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyPatientListViewModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.NewAllResultsFragment;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettingConstants;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettings;

import java.util.ArrayList;
import java.util.List;

public class MyResults_Fragment_New extends BaseFragment {

    private String TAG = MyResults_Fragment_New.class.getSimpleName();

    private MyPatientListViewModel myPatientListViewModel;
    private FragmentContainerView fragment_container;

    private List<MyResultsTabModel> listOfFragmemnts = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to this fragment, so the same view model instance is returned
        // across configuration changes. It must exist before onViewCreated subscribes to it.
        myPatientListViewModel = new ViewModelProvider(this).get(MyPatientListViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.activity_my_results_, container, false);

        fragment_container = rootView.findViewById(R.id.fragment_container);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed. A
        // recreated view gets a fresh observer rather than a second one.
        myPatientListViewModel.getMenuSettingsLiveDataNetworkBound().observe(getViewLifecycleOwner(), new Observer<Resource<List<MenuSettings>>>() {
            @Override
            public void onChanged(Resource<List<MenuSettings>> listResource) {
                switch (listResource.status) {
                    case SUCCESS:
                        dismissMyLoading();
                        // menuVisibilitySettingsLoad calls size() on this list straight away, so a
                        // success result must carry a non-null list.
                        menuVisibilitySettingsLoad(listResource.data);
                        break;

                    case ERROR:
                        dismissMyLoading();
                        break;

                    case LOADING:
                        // Each following SUCCESS or ERROR dismisses this dialog.
                        showMyLoading("Please Wait..");
                        break;
                }
            }
        });

    }

    private void menuVisibilitySettingsLoad(List<MenuSettings> menuSettings) {
        MyLog.i(TAG, "Receieved visible: list:" + menuSettings.size());

        Fragment fragment = null;

        listOfFragmemnts.clear();

        // The first results-related menu entry decides which results fragment is shown
        for (int i = 0; i < menuSettings.size(); i++) {
            int actionKey = menuSettings.get(i).getMenuKey();

            // The loop stops at the first match because of break, so the order of entries decides.
            // For example, with keys in the order RESULTS_LAB, RESULTS_MENU, the branch passing 4
            // wins and the later RESULTS_MENU entry is never checked.
            if (actionKey == MenuSettingConstants.RESULTS_MENU.intValue()) {
                MyLog.i(TAG, "Making visible All results");
                fragment = NewAllResultsFragment.newInstance((byte) 3);
                break;
            } else if (actionKey == MenuSettingConstants.RESULTS_LAB.intValue()) {
                MyLog.i(TAG, "Making visible  lab");
                fragment = NewAllResultsFragment.newInstance((byte) 4);
                break;
            } else if (actionKey == MenuSettingConstants.RESULTS_DIAGNOSTIC.intValue()) {
                MyLog.i(TAG, "Making visible diagno");
                fragment = NewAllResultsFragment.newInstance((byte) 5);
                break;
            }
        }
        // If the list is empty or no key matches, fragment stays null and the container keeps
        // whatever it already showed.
        if (fragment != null) {
            MyLog.i(TAG, "Replacing Fragment");
            // Targets the container id that onCreateView inflated.
            replaceMyFragment(fragment, R.id.fragment_container,false);
        }
    }

    private void addDiagnostics() {
        listOfFragmemnts.add(new MyResultsTabModel("Diagnostic Results", NewAllResultsFragment.newInstance((byte) 5)));
    }

    private void addLabResults() {
        listOfFragmemnts.add(new MyResultsTabModel("Lab Results", NewAllResultsFragment.newInstance((byte) 4)));
    }
}
