/*
 * Displays the departments held by an activity-scoped MyDepartmentViewModal in a vertical
 * RecyclerView and forwards a row tap to the DepartmentSelectedListener given at construction.
 * onCreate obtains the view model and registers it on the fragment lifecycle. onCreateView then
 * inflates the layout, builds the adapter and observes the cached department list, so the view
 * model must exist before the view is created. Each Resource update drives a progress bar and an
 * info text: LOADING shows both, ERROR shows the message, and SUCCESS installs the list and shows
 * a notice when it is empty.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.department;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.databinding.FragmentDepartmentListBinding;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyDepartmentViewModal;

import java.util.List;

public class DepartmentListFragment extends Fragment {

    private String TAG = DepartmentListFragment.class.getSimpleName();

    private FragmentDepartmentListBinding fragmentDepartmentListBinding;
    private MyDepartmentViewModal myDepartmentViewModal;
    /**
     * Null when the fragment comes from newInstance or the empty constructor; the adapter then
     * ignores row taps.
     */
    private DepartmentSelectedListener departmentSelectedListener;
    private DepartmentListAdapter departmentListAdapter;

    public interface DepartmentSelectedListener {
        void onDepartmentSelected(DepartmentListResponse departmentListResponse);
    }

    // Required empty public constructor
    public DepartmentListFragment() {
    }

    public DepartmentListFragment(DepartmentSelectedListener departmentSelectedListener) {
        this.departmentSelectedListener = departmentSelectedListener;
    }

    public static DepartmentListFragment newInstance() {
        DepartmentListFragment fragment = new DepartmentListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the host activity, so other fragments of that activity asking for
        // MyDepartmentViewModal share this instance and its data. getActivity needs the fragment
        // attached, as it is during onCreate.
        myDepartmentViewModal = new ViewModelProvider(this.getActivity()).get(MyDepartmentViewModal.class);
        // Lets the view model receive this fragment's lifecycle events.
        getLifecycle().addObserver(myDepartmentViewModal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentDepartmentListBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_department_list,
                container,
                false);
        View view = fragmentDepartmentListBinding.getRoot();
        // Builds the adapter and starts observing before the view is returned. The observer is
        // bound to the view's lifecycle, so it stops with the view, and a recreated view registers
        // a new one.
        initalizeViews(fragmentDepartmentListBinding);
        return view;
    }

    private void initalizeViews(FragmentDepartmentListBinding fragmentDepartmentListBinding) {
        // Tells RecyclerView that content changes do not change the list's own size, so it can
        // skip relayout of the container.
        fragmentDepartmentListBinding.departmentListRecycler.setHasFixedSize(true);
        fragmentDepartmentListBinding.departmentListRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        departmentListAdapter = new DepartmentListAdapter(departmentSelectedListener);
        fragmentDepartmentListBinding.departmentListRecycler.setAdapter(departmentListAdapter);

        MyLog.d(TAG, "initialize view");
        myDepartmentViewModal.getDepartmentListWithCacheFromApi().observe(getViewLifecycleOwner(), new Observer<Resource<List<DepartmentListResponse>>>() {
            @Override
            public void onChanged(Resource<List<DepartmentListResponse>> listResource) {
                MyLog.i(TAG, "Got Resource list here :getDepartmentListWithCacheFromApi:");
                // Updates that are null or carry null data are dropped entirely, so a LOADING or
                // ERROR without data changes neither the progress bar nor the info text.
                if (listResource != null) {
                    MyLog.i(TAG, "Got Resource listResource NOT NULL getDepartmentListWithCacheFromApi");
                    if (listResource.data != null) {
                        MyLog.i(TAG, "Got Resource listResource.data not nulll getDepartmentListWithCacheFromApi");
                        MyLog.i(TAG, "Got Resource listResource.status: getDepartmentListWithCacheFromApi" + listResource.status);


                        switch (listResource.status) {
                            case LOADING:
                                MyLog.i(TAG, "LOADING...");
                                // LOADING shows "Loading.." in the info text alongside the
                                // progress bar, without touching the rows already shown.
                                showInfoText("Loading..");
                                showLoading();
                                break;
                            case ERROR:
                                hideLoading();
                                MyLog.i(TAG, "ERROR...");
                                // ERROR keeps the previously installed rows and only replaces the
                                // info text with the resource message.
                                showInfoText(listResource.message);
                                break;
                            case SUCCESS:
                                hideLoading();
                                //Lets first hide infotext if its visible.
                                hideInfoText();
                                // Example: SUCCESS with 0 items hides the bar and shows "No
                                // Records Found", then still installs the empty list, so earlier
                                // rows are cleared. With 3 items the text stays hidden and 3 rows
                                // show.
                                if (listResource.data.size() == 0) {
                                    showInfoText("No Records Found");
                                } else {
                                    hideInfoText();
                                }

                                if (listResource.data != null) {
                                    departmentListAdapter.setDepartmentListResponseList(listResource.data);
                                    // A whole-list refresh is needed because the adapter setter
                                    // does not notify.
                                    departmentListAdapter.notifyDataSetChanged();
                                }
                                break;
                        }

                    }
                }
            }
        });
    }

    private void showLoading() {
        fragmentDepartmentListBinding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE, so the bar keeps its layout space while hidden.
     */
    private void hideLoading() {
        fragmentDepartmentListBinding.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * hideInfoText leaves the last text in place, so every call here passes the message for the
     * current state.
     */
    private void showInfoText(String message) {
        fragmentDepartmentListBinding.infoTextNoData.setVisibility(View.VISIBLE);
        fragmentDepartmentListBinding.infoTextNoData.setText(message);
    }

    private void hideInfoText() {
        fragmentDepartmentListBinding.infoTextNoData.setVisibility(View.INVISIBLE);
    }

}
