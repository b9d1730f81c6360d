/*
 * Shows doctors in a searchable vertical list: the doctors of a chosen department, plus the full
 * cached doctor list when no department id is set. onCreate reads the department id from saved
 * state or the "deptidd" argument and obtains activity-scoped view models. onCreateView builds the
 * adapter before onViewCreated starts observing data. Both data sources feed
 * setMyDoctorListAdapter, which replaces the adapter's list, while showNoData swaps the recycler
 * for a message. Text typed into the search field reaches the adapter's filter only between
 * onResume and onPause.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.doctorslist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.databinding.FragmentDoctorListBinding;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotSplitModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyDepartmentViewModal;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyDoctorsViewModal;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.MyDashboardViewModel;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.BookingCompletedDialog;

import java.util.Calendar;
import java.util.List;

public class DoctorListFragment extends BaseFragment {


    private String TAG = DoctorListFragment.class.getSimpleName();

    private FragmentDoctorListBinding fragmentDoctorListBinding;
    private MyDoctorsViewModal myDoctorsViewModal;
    /**
     * Set only by the one-argument constructor; otherwise null and passed to the adapter as such.
     */
    private DoctorClickListener doctorClickListener;
    private DoctorsListAdapter doctorsListAdapter;
    private MyDashboardViewModel myDashboardViewModel;
    private MyDepartmentViewModal myDepartmentViewModal;
    /**
     * -1 means no department, which makes onViewCreated also load all doctors.
     */
    private Integer departmentId = -1;
    /**
     * Sends the whole current query to the adapter's filter on every change. doctorsListAdapter is
     * created in initViews, which runs before onResume attaches this watcher.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            MyLog.i(TAG, "Filter:" + charSequence + ":Endofchars");
            doctorsListAdapter.getFilter().filter(charSequence);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public interface DoctorTimeSlotClickListener {
        void onDoctorTimeSlotSelected(MyTimeSlotSplitModel slot, Calendar cal);
    }

    public interface DoctorClickListener {
         void onDoctorClicked(DoctorsListResponse doctor);
    }
    // Required empty public constructor
    public DoctorListFragment() {
    }

    public DoctorListFragment(DoctorClickListener doctorClickListener) {
        this.doctorClickListener = doctorClickListener;
    }

    public static DoctorListFragment newInstance() {
        DoctorListFragment fragment = new DoctorListFragment();
        return fragment;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        MyLog.i("LIFECYCLETEST", "onSaveInstanceState:");
        // Saved under the same "deptidd" key that onCreate reads back from both saved state and
        // arguments.
        outState.putInt("deptidd", departmentId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i("LIFECYCLETEST", "onCreate:" + TAG);
        if (savedInstanceState != null) {
            this.departmentId = savedInstanceState.getInt("deptidd", -1);
        } else {
            this.departmentId = -1;
        }

        // Arguments are read after saved state and win whenever present. Saved 5 with arguments
        // holding 7 gives 7, and arguments lacking the key give -1 even though 5 was saved.
        if (getArguments() != null) {
            departmentId = getArguments().getInt("deptidd", -1);
        }

        MyLog.i(TAG, "Dept id:" + departmentId);
        // Each view model is shared with other fragments of the host activity. Only
        // myDoctorsViewModal is registered below to observe this fragment's lifecycle.
        myDoctorsViewModal = new ViewModelProvider(this.getActivity()).get(MyDoctorsViewModal.class);
        myDepartmentViewModal = new ViewModelProvider(this.getActivity()).get(MyDepartmentViewModal.class);


        getLifecycle().addObserver(myDoctorsViewModal);
        myDashboardViewModel = new ViewModelProvider(this.getActivity()).get(MyDashboardViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyLog.i("LIFECYCLETEST", "onCreateView:" + TAG);
        // Inflate the layout for this fragment
        fragmentDoctorListBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_doctor_list,
                container,
                false);
        View view = fragmentDoctorListBinding.getRoot();
        // Must run before the observers in onViewCreated and the watcher in onResume, which use
        // the adapter and search field it sets up.
        initViews();

        ViewGroup mContainer = (ViewGroup) view.findViewById(R.id.parent_layout);



        // parent_layout must carry a LayoutTransition; otherwise getLayoutTransition returns null
        // and this call throws. Turning off parent-hierarchy animation keeps layout changes in
        // this container from animating its ancestors.
        mContainer.getLayoutTransition().setAnimateParentHierarchy(false);
        return view;
    }

    private void initViews() {
        MyLog.i(TAG, "init views");
        // Starts VISIBLE. showProgressBar only acts on a GONE bar, so a first LOADING update
        // leaves it as is, and hideProgress is what first changes it.
        fragmentDoctorListBinding.progressBar.setVisibility(View.VISIBLE);
        fragmentDoctorListBinding.doctorsListRecycler.setHasFixedSize(true);
        fragmentDoctorListBinding.doctorsListRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        MyLog.i(TAG, "DoctorListAdapter Initialization.");
        // The adapter receives this fragment's child fragment manager along with the click
        // listener, which may be null.
        doctorsListAdapter = new DoctorsListAdapter(doctorClickListener, this.getChildFragmentManager());

        fragmentDoctorListBinding.doctorsListRecycler.setAdapter(doctorsListAdapter);

        fragmentDoctorListBinding.fabTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookingCompletedDialog bookingCompletedDialog = new BookingCompletedDialog();
                // Shown in the child fragment manager, so the dialog belongs to this fragment
                // rather than the activity.
                bookingCompletedDialog.show(getChildFragmentManager(), "tttest");
            }
        });

        fragmentDoctorListBinding.infoTextNodata.setText("Doctors Not Available");

        // Starts hidden until a data source reports an empty result.
        fragmentDoctorListBinding.infoTextNodata.setVisibility(View.INVISIBLE);

        //to search
        fragmentDoctorListBinding.searchDoctors.idSearch.setHint(getString(R.string.search_doctors_here));
        //No sort option on this screen
        fragmentDoctorListBinding.searchDoctors.idSortBy.setVisibility(View.GONE);


    }

    /**
     * show=true hides the recycler and shows the given text. show=false reverses this and ignores
     * the text, so the last message stays until the next show.
     */
    private void showNoData(boolean show, String text) {
        MyLog.i(TAG, "ShowNoData::" + show + " text:" + text);
        if (show) {
            MyLog.i(TAG, "SHOW NO DATA");
            fragmentDoctorListBinding.doctorsListRecycler.setVisibility(View.INVISIBLE);
            fragmentDoctorListBinding.infoTextNodata.setVisibility(View.VISIBLE);
            fragmentDoctorListBinding.infoTextNodata.setText(text);
        } else {
            MyLog.i(TAG, "SHOW RECYCLER");
            fragmentDoctorListBinding.doctorsListRecycler.setVisibility(View.VISIBLE);
            fragmentDoctorListBinding.infoTextNodata.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.i("LIFECYCLETEST", "onViewCreated:" + TAG);
        MyLog.i(TAG, "onviewcreated");
        MyLog.i(TAG, "Getting for dept:" + departmentId);

        //Doctors of the selected department
        myDepartmentViewModal.getDepartmentDoctors().observe(getViewLifecycleOwner(), new Observer<List<DoctorsListResponse>>() {
            @Override
            public void
            onChanged(List<DoctorsListResponse> doctorsListResponses) {
                MyLog.i(TAG, "DeptOnChanged");

                // A null or empty department list hides the progress bar and shows the department
                // message. A non-empty list replaces the adapter's contents, which also hides the
                // bar.
                if (doctorsListResponses != null) {
                    MyLog.i(TAG, "DocList filter size:" + doctorsListResponses.size());
                    if (doctorsListResponses.size() > 0) {
                        showNoData(false, "");
                        setMyDoctorListAdapter(doctorsListResponses);
                    } else {
                        hideProgress();
                        showNoData(true, "No Doctors Found under this department.");
                    }
                } else {
                    hideProgress();
                    showNoData(true, "No Doctors Found under this department.");
                }
            }
        });

        // With no department set, both the department observer above and the all-doctors observer
        // are active, and whichever delivers last decides the list shown.
        if (departmentId == -1) {
            //No department set, so list all doctors.
            showAllDoctors();
        }


    }

    /**
     * Observes the cached full doctor list for the view's lifetime. Each call adds another
     * observer, and onViewCreated calls it once per created view.
     */
    private void showAllDoctors() {
        myDoctorsViewModal.getDoctorsListLiveDataWithCache().observe(getViewLifecycleOwner(), new Observer<Resource<List<DoctorsListResponse>>>() {
            @Override
            public void onChanged(Resource<List<DoctorsListResponse>> listResource) {
                MyLog.d(TAG, "onChanged getMysalutation Status");
                MyLog.i(TAG, "Got Resource list here ::");
                if (listResource != null) {
                    MyLog.i(TAG, "Got Resource listResource NOT NULL");
                    // Updates with null data are ignored, except an ERROR without data, which
                    // hides the progress bar and shows the no-data message.
                    if (listResource.data != null) {
                        MyLog.i(TAG, "Got Resource listResource.status:" + listResource.status);


                        switch (listResource.status) {
                            case LOADING:
                                // LOADING with data only restores a bar that was GONE; rows
                                // already installed stay.
                                showProgressBar();
                                break;
                            case ERROR:
                                // ERROR that still carries data hides the bar and logs, keeping
                                // the current rows and message.
                                hideProgress();
                                MyLog.e(TAG, "ERroringetdoclist:" + listResource.message);
                                break;
                            case SUCCESS:
                                hideProgress();
                                if (listResource != null) {
                                    // Sets the no-data message but still installs the empty list;
                                    // a later non-empty SUCCESS from this source shows the
                                    // recycler again.
                                    if (listResource.data.size() == 0) {
                                        showNoData(true, getString(R.string.no_doc_found_plz));
                                    } else {
                                        showNoData(false, "");
                                    }
                                }
                                // The list is installed even when empty, so rows from an earlier
                                // result are cleared.
                                setMyDoctorListAdapter(listResource.data);
                                break;
                        }

                    } else {
                        switch (listResource.status) {
                            case ERROR:
                                hideProgress();
                                MyLog.e(TAG, "ERroringetdoclist:" + listResource.message);
                                showNoData(true, getString(R.string.no_doc_found_plz));
                                break;
                        }
                    }
                }
            }
        });
    }


    /**
     * Hides the progress bar, replaces the adapter's list and redraws all rows with
     * notifyDataSetChanged rather than finer notifications.
     */
    private void setMyDoctorListAdapter(List<DoctorsListResponse> doctorsListResponses) {
        MyLog.i(TAG, "SetMyDoctorListAdapter");
        hideProgress();

        doctorsListAdapter.setDoctorsListResponseList(doctorsListResponses);


        doctorsListAdapter.notifyDataSetChanged();


    }

    /**
     * Uses GONE, and showProgressBar only shows a GONE bar, so the pair toggles between VISIBLE
     * and GONE: VISIBLE becomes GONE here and VISIBLE again there. A bar left INVISIBLE is ignored
     * by both.
     */
    private void hideProgress() {
        if (fragmentDoctorListBinding.progressBar.getVisibility() == View.VISIBLE) {
            MyLog.i(TAG, "Progress bar was visible");
            fragmentDoctorListBinding.progressBar.setVisibility(View.GONE);
        }
    }

    private void showProgressBar() {
        if (fragmentDoctorListBinding.progressBar.getVisibility() == View.GONE) {
            MyLog.i(TAG, "Progress bar was visible");
            fragmentDoctorListBinding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.i(TAG, "remove text changed listener");
        MyLog.i("LIFECYCLETEST", "onPause:" + TAG);
        // Shows infoText, a separate view from infoTextNodata, and detaches the watcher so
        // filtering stops while the fragment is not resumed.
        fragmentDoctorListBinding.infoText.setVisibility(View.VISIBLE);
        fragmentDoctorListBinding.searchDoctors.idSearch.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.i("LIFECYCLETEST", "onResume:" + TAG);
        MyLog.i(TAG, "onResume:TextChanedlistener add");
        // Pairs with the removal in onPause, so one watcher is attached per resume. Adding here
        // without that removal would stack a duplicate each time the fragment resumes.
        fragmentDoctorListBinding.searchDoctors.idSearch.addTextChangedListener(textWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        MyLog.i("LIFECYCLETEST", "onStop:" + TAG);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.i("LIFECYCLETEST", "onDestroy:" + TAG);

    }

}
