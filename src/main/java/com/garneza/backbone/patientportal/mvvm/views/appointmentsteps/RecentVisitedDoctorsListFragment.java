/*
 * Runs one step of a Stepstone stepper in which the user picks a doctor, either from a list of
 * recently visited doctors or from an embedded full doctor list filtered by department. Both view
 * models are scoped to the host activity, so the selected patient and the doctor choice travel
 * through them between fragments of that activity. A selected patient triggers a fetch of recent
 * doctors, whose StateData results drive a loading dialog, the list contents and the visibility of
 * the recent group. The department spinner is filled from MyDepartmentViewModal and pushes each
 * chosen id back into it as the filter. A click on either list marks a doctor as chosen, and the
 * Next button moves on only after that.
 */
package com.garneza.backbone.patientportal.mvvm.views.appointmentsteps;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.appointment.RecentDoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.appointment.SelectedPatient;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyDepartmentViewModal;
import com.garneza.backbone.patientportal.mvvm.viewmodels.RecentVisitedDoctorsListViewModel;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.doctorslist.DoctorListFragment;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.List;

/**
 * As a BlockingStep, the stepper hands control to onNextClicked and onBackClicked, and only moves
 * when the given callback is invoked; clicks in the recent-doctor list return through
 * onRecentDoctorClicked.
 */
public class RecentVisitedDoctorsListFragment extends BaseFragment implements BlockingStep, DoctorGridAdapter.OnRecentDoctorClickedListener {


    private String TAG = RecentVisitedDoctorsListFragment.class.getSimpleName();


    private RecentVisitedDoctorsListViewModel recentVisitedDoctorsListViewModel;
    private DoctorGridAdapter recentDoctorGridAdapter;
    private RecyclerView doctors_list;
    private Group recent_doctors_group;
    /**
     * Holds the dialog from the latest LOADING state so that SUCCESS, COMPLETE and ERROR can
     * dismiss it; each LOADING replaces the reference.
     */
    private AlertDialog spotsDialog;

    /**
     * Empty until the selected-patient observer delivers a registration number.
     */
    private String selectedPatientRegNo = "";
    /**
     * Gates onNextClicked; set true locally on a click and also overwritten by the view model's
     * doctorAlreadySelected value, so a false emitted there blocks Next again.
     */
    private boolean isAnyDoctorClicked = false;
    private MySearchSpinnerAdapter searchSpinnerAdapter;
    private AppCompatSpinner my_dept_spinner;
    private MyDepartmentViewModal myDepartmentViewModal;
    /**
     * -1 when no "deptidd" argument is given; used as the initial filter, forwarded to the
     * embedded DoctorListFragment and used once to preselect the spinner.
     */
    private Integer departmentId = -1;
    /**
     * Starts empty so the spinner adapter has a list before any data arrives; each successful
     * department result replaces this reference.
     */
    private List<DepartmentListResponse> departmentListResponses = new ArrayList<>();
    /**
     * Reusable lookup probe: only its id is set before each contains and indexOf search.
     */
    private DepartmentListResponse departmentListResponseToFind = new DepartmentListResponse();
    /**
     * Stays false until preselection lands on a nonzero spinner position, so each later department
     * emission retries it; once true, later emissions leave the user's choice alone.
     */
    private boolean spinnerLoadedAtleastOnce = false;

    public static RecentVisitedDoctorsListFragment newInstance() {

        return new RecentVisitedDoctorsListFragment();
    }

    /**
     * The filter reaches doctor filtering only through MyDepartmentViewModal, the state shared
     * with the embedded list.
     */
    private void filterDoctors(Integer idSelected) {
        myDepartmentViewModal.setDepartmentIdToFilter(idSelected);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.i("LIFECYCLETEST", "onCreateView:" + TAG);
        View view = inflater.inflate(R.layout.recent_visited_doctors_list_fragment, container, false);


        initializeView(view);

        return view;
    }

    /**
     * Called from onCreateView, so the views and adapter exist before onViewCreated uses them; the
     * selection listener is attached before the spinner has an adapter.
     */
    private void initializeView(View view) {

        doctors_list = view.findViewById(R.id.doctors_list);
        recent_doctors_group = view.findViewById(R.id.recent_doctors_group);
        my_dept_spinner = (AppCompatSpinner) view.findViewById(R.id.my_dept_spinner);
        my_dept_spinner.setOnItemSelectedListener(onDeptItemSelectedListener);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        doctors_list.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout on updates.
        doctors_list.setHasFixedSize(true);
        recentDoctorGridAdapter = new DoctorGridAdapter(this);
        doctors_list.setAdapter(recentDoctorGridAdapter);


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i("LIFECYCLETEST", "onCreate:" + TAG);

        // Read before the view models are set up, so the view model's first filter value already
        // matches the argument.
        if (getArguments() != null) {
            departmentId = getArguments().getInt("deptidd", -1);
            MyLog.i(TAG, "Dept id got from arguments:" + departmentId);

        }

        // Passing the activity to ViewModelProvider returns the instance shared by all fragments
        // of that activity, which is how the selected patient set elsewhere arrives here;
        // getActivity is non-null once onCreate runs.
        recentVisitedDoctorsListViewModel = new ViewModelProvider(getActivity()).get(RecentVisitedDoctorsListViewModel.class);
        myDepartmentViewModal = new ViewModelProvider(getActivity()).get(MyDepartmentViewModal.class);
        myDepartmentViewModal.setDepartmentIdToFilter(departmentId);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.i("LIFECYCLETEST", "onViewCreated:" + TAG);

        /*
         * Making recent doctors group invisible
         * */
        recent_doctors_group.setVisibility(View.GONE);


        // Observers and the spinner adapter are wired whenever the fragment is added, including
        // when the stepper creates this step offscreen. The embedded full doctor list below is
        // installed in any case.
        if (isAdded()) {


            // Each new patient with a non-null registration number starts a recent-doctor fetch
            // whose states arrive through the mediator observed below; getViewLifecycleOwner
            // removes these observers when the view is destroyed.
            recentVisitedDoctorsListViewModel.getSelectedPatient().observe(getViewLifecycleOwner(), new Observer<SelectedPatient>() {
                @Override
                public void onChanged(SelectedPatient selectedPatient) {

                    selectedPatientRegNo = selectedPatient.getRegistrationNumber();
                    MyLog.i(TAG, "Got ▲ ▲ :" + selectedPatientRegNo);
                    MyLog.i(TAG, "Got ▲ ▲ :" + selectedPatient.getRegistrationNumber());

                    if (selectedPatientRegNo != null) {
                        MyLog.i(TAG, "Not null..");
                        recentVisitedDoctorsListViewModel.getRecentVisitedDoctors(selectedPatientRegNo);
                    }


                }
            });


            // Every StateData emission, including LOADING and COMPLETE, goes to handleResponse.
            recentVisitedDoctorsListViewModel.getRecentDocMediator().observe(getViewLifecycleOwner(), new Observer<StateData<List<RecentDoctorsListResponse>>>() {
                @Override
                public void onChanged(StateData<List<RecentDoctorsListResponse>> recentDoctorsListResponseStateData) {

                    MyLog.i(TAG, "onChangedData");
                    handleResponse(recentDoctorsListResponseStateData);

                }
            });


            //flag to know if any one of the doctor is clicked or not
            recentVisitedDoctorsListViewModel.getDoctorAlreadySelected().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean doctorAlreadySelected) {
                    // Unboxes the live-data value directly, so the view model's flag takes
                    // precedence over the local one.
                    isAnyDoctorClicked = doctorAlreadySelected;
                }
            });
            /*
             * Code To Setup Spinner selection i.e Department name to switch to all doctors list
             * with dept name selected*/
            searchSpinnerAdapter = new MySearchSpinnerAdapter(getContext(), departmentListResponses);

            // Installed with the still empty list; the SUCCESS branch below swaps in real
            // departments.
            my_dept_spinner.setAdapter(searchSpinnerAdapter);
            /*
             * Code To load spinner list from mydept view modal viewmodel list object when the list
             * comes in
             *
             * */
            myDepartmentViewModal.getDepartmentListWithCacheFromApi().observe(getViewLifecycleOwner(), new Observer<Resource<List<DepartmentListResponse>>>() {
                @Override
                public void onChanged(Resource<List<DepartmentListResponse>> listResource) {

                    // Only SUCCESS changes the spinner; ERROR and LOADING keep whatever list it
                    // already shows.
                    switch (listResource.status) {

                        case SUCCESS:
                            MyLog.d(TAG, "onChanged mydeptviewmodel deplistlivedata");
                            if (departmentListResponses != null) {
                                List<DepartmentListResponse> departmentList = listResource.data;
                                if (departmentList != null) {
                                    // From here the field points to the received list, which
                                    // setSpinnerSelectedItem searches.
                                    departmentListResponses = departmentList;
                                    MyLog.d(TAG, "onDepartmentListReceived dept lis size :" + departmentList.size());
                                    searchSpinnerAdapter.setNewList(departmentListResponses);
                                    searchSpinnerAdapter.notifyDataSetChanged();
                                    MyLog.i(TAG, "Setting");

                                    if (!spinnerLoadedAtleastOnce) {
                                        MyLog.i(TAG, "Setting selection...");
                                        setSpinnerSelectedItem(departmentId);

                                        MyLog.i(TAG, "Sel pos:" + my_dept_spinner.getSelectedItemPosition());
                                        MyLog.i(TAG, "Sel item:" + my_dept_spinner.getSelectedItem());


                                        MyLog.i(TAG, "spinnerselc:" + my_dept_spinner.getSelectedItemPosition());
                                        // Position 0 counts as not yet set, leaving the flag false
                                        // so the next successful emission tries the preselection
                                        // again; any other position marks it done.
                                        if (my_dept_spinner.getSelectedItemPosition() == 0) {

                                            MyLog.i(TAG, "not yet set.. spinner");
                                            spinnerLoadedAtleastOnce = false;

                                        } else {
                                            MyLog.i(TAG, "Spinner has been set");
                                            spinnerLoadedAtleastOnce = true;
                                        }
                                    } //after spinner has been set once, no need to set it again
                                }
                            }

                            break;
                        case ERROR:
                            break;


                        case LOADING:
                            break;


                    }


                }
            });

        }
        // Clicks in the embedded list hide the keyboard and then take the same selection path as
        // the recent list; the child gets the same department id under the "deptidd" key and is
        // installed whether or not the isAdded branch ran.
        DoctorListFragment doctorListFragment = new DoctorListFragment(new DoctorListFragment.DoctorClickListener() {
            @Override
            public void onDoctorClicked(DoctorsListResponse doctorClicked) {
                hideMyKeyboard();
                doctorSelectedAction(doctorClicked);
            }
        });
        Bundle b = new Bundle();
        b.putInt("deptidd", departmentId);
        doctorListFragment.setArguments(b);
        replaceMyFragment(doctorListFragment, R.id.container_all_docs, false);

    }

    /**
     * Example: for id 7 found at list index 2, the posted task calls setSelection(3), since the
     * spinner position is the list index plus one. If the id is not in the list, nothing is
     * selected. The match relies on DepartmentListResponse's equals between the id-only probe and
     * a list entry. Posting through a Handler defers the selection until the current callback has
     * returned.
     */
    private void setSpinnerSelectedItem(Integer departmentIdSelected) {

        MyLog.i(TAG,"Dept id selected:"+departmentIdSelected);
        /*Set the item position where id matches*/
        departmentListResponseToFind.setId(departmentIdSelected);
        MyLog.i(TAG,"Department lsit response size:"+departmentListResponses.size());

        MyLog.i(TAG,"departmentListResponses.index found:"+departmentListResponses.indexOf(departmentListResponseToFind));

        if (departmentListResponses.contains(departmentListResponseToFind)) {
            MyLog.i(TAG, "setting selected item here NOW...");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    MyLog.i(TAG, "settingSelecteditem ▼ ▼");

                    my_dept_spinner.setSelection(departmentListResponses.indexOf(departmentListResponseToFind) + 1);

                }
            });
        }

    }


    /**
     * Every selection passes through here, including the programmatic setSelection from
     * setSpinnerSelectedItem, so preselection also updates the filter. A position without a
     * department item sends -1, the same value used when no id argument is given.
     */
    private AdapterView.OnItemSelectedListener onDeptItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            MyLog.i(TAG, "onItemSelected:" + position + " id:" + id);
            DepartmentListResponse departmentSelected = (DepartmentListResponse) searchSpinnerAdapter.getItem(position);
            if (departmentSelected != null) {
                MyLog.i(TAG, "Got item:" + departmentSelected.getName());

                // Only logged; filtering uses the department's own id.
                long iddd = searchSpinnerAdapter.getItemId(position);

                MyLog.i(TAG, "Sel id:" + iddd);
                filterDoctors(departmentSelected.getId());

            } else {
                MyLog.i(TAG, "Not yet selected, avoid crash here");
                filterDoctors(-1);
            }


        }

        // Leaves the current filter unchanged.
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * Maps each StateData status to UI work. SUCCESS fills the list before dismissing the dialog,
     * COMPLETE only dismisses it, and ERROR dismisses it, shows any error text as a toast and
     * hides the recent group.
     */
    private void handleResponse(StateData<List<RecentDoctorsListResponse>> recentDoctorsListResponseStateData) {
        StateData.DataStatus dataStatus = recentDoctorsListResponseStateData.getStatus();

        MyLog.i(TAG, "Status:");
        switch (dataStatus) {

            case SUCCESS:


                MyLog.d(TAG, "BCF:SUCCESS");
                List<RecentDoctorsListResponse> recentDoctorsListResponse = recentDoctorsListResponseStateData.getData();
                MyLog.i(TAG, "Got Response:" + recentDoctorsListResponse.size());

                setUIElements(recentDoctorsListResponse);
                dismissLoadingDialog(spotsDialog);

                break;


            case LOADING:
                // Each LOADING opens a new dialog and replaces the stored reference.
                spotsDialog = showLoadingDialog("Loading Recent Visited Doctors");
                MyLog.d(TAG, "BCF:LOADING");
                break;


            case COMPLETE:
                MyLog.d(TAG, "BCF:COMPLETE");
                dismissLoadingDialog(spotsDialog);
                break;

            case ERROR:
                dismissLoadingDialog(spotsDialog);
                MyLog.e(TAG, "BCF:ERROR");
                // shows error assigned for it directly with toast
                if (recentDoctorsListResponseStateData.getError() != null) {
                    makeToast("Error:" + recentDoctorsListResponseStateData.getError());
                } else {
                    MyLog.e(TAG, "Recent doctors not available");

                }
                // Only hides the group; the adapter keeps whatever rows it had before the error.
                recent_doctors_group.setVisibility(View.GONE);

                break;
        }

    }


    /**
     * An empty list hides the group, but the adapter still receives it and ends with no rows;
     * notifyDataSetChanged rebinds every visible row.
     */
    private void setUIElements(List<RecentDoctorsListResponse> recentDoctorsListResponse) {

        if (recentDoctorsListResponse.size() == 0) {

            MyLog.i(TAG, "set visibility gone");
            recent_doctors_group.setVisibility(View.GONE);
        } else {

            MyLog.i(TAG, "set visibility");
            recent_doctors_group.setVisibility(View.VISIBLE);
        }
        recentDoctorGridAdapter.setRecentDoctorsListResponseList(recentDoctorsListResponse);
        recentDoctorGridAdapter.notifyDataSetChanged();

    }

    /**
     * Returning null lets the stepper proceed to onNextClicked, where the actual doctor check is
     * made.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    /**
     * When no doctor is chosen the callback is not invoked, so the stepper stays on this step and
     * only the toast appears.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        MyLog.i(TAG, "onNextClicked");
        if (isAnyDoctorClicked) {
            callback.goToNextStep();

        } else {

            Toast.makeText(getContext(), "Please Select A Doctor", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    /**
     * Going back is always allowed, with no check on the selection.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        MyLog.i(TAG, "Back pressed");
        callback.goToPrevStep();
    }


    /**
     * Reached from DoctorGridAdapter taps; unlike the embedded-list path, it does not hide the
     * keyboard.
     */
    @Override
    public void onRecentDoctorClicked(DoctorsListResponse doctorsListResponse) {

        MyLog.i(TAG, "Interface callback for fragment from adatper");
        doctorSelectedAction(doctorsListResponse);

    }

    /**
     * Sets the flag locally at once, so Next works even before doctorAlreadySelected emits, and
     * then passes the doctor to the shared view model.
     */
    private void doctorSelectedAction(DoctorsListResponse doctorsListResponse) {
        isAnyDoctorClicked = true;
        recentVisitedDoctorsListViewModel.onDoctorSelected(doctorsListResponse);
    }


}
