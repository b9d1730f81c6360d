/*
 * Shows the signed-in user's linked patients in a RecyclerView and drives the actions on them:
 * adding a patient, confirming it by OTP, opening per-patient options and deleting. Three view
 * models scoped to the host activity carry the data, and the fragment turns each LOADING, SUCCESS,
 * ERROR or COMPLETE status they publish into the progress bar, loading dialogs and toasts. Adding
 * runs as a chain: the add sheet returns basic details, a duplicate check follows, then an
 * AddPatientRequest is posted to AddPatientToMyListViewModel, whose observer calls the add API and
 * opens the OTP sheet with the returned id. For a card option, the option is stored and the
 * registration number is set. Patient details that MyPatientInformationViewModel then publishes go
 * once, through a single-use event, to the options API, and the string it returns is routed by the
 * stored option.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.databinding.FragmentMyPatientListBinding;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.livedata.MyEvent;
import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.model.PatientDetails;
import com.garneza.backbone.patientportal.mvvm.model.revisit.AddPatientRequest;
import com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails;
import com.garneza.backbone.patientportal.mvvm.paybill.Payment_Activity;
import com.garneza.backbone.patientportal.mvvm.viewmodels.AddPatientToMyListViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyPatientInformationViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyPatientListViewModel;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.revisit.AddToMyPatientListFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.revisit.OTPVerificationForAddPatientFragment;
import com.garneza.backbone.patientportal.mvvm.views.googlefit.GoogleFitActivity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettingConstants;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettings;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as a step of a StepperLayout through BlockingStep, and also receives the adapter's option
 * and verify clicks, because it passes itself for both listener roles when it builds the adapter.
 */
public class MyPatientListFragment extends BaseFragment implements BlockingStep, MyPatientListAdapter.PatientOptionsClickListener, MyPatientListAdapter.PatientVerifyClickListener {
    private String TAG = MyPatientListFragment.class.getSimpleName();
    private Handler handler = new Handler();

    private MyPatientListViewModel myPatientListViewModel;
    private MyPatientInformationViewModel myPatientInformationViewModel;
    private AddPatientToMyListViewModel addPatientToMyListViewModel;
    private MyPatientListAdapter myPatientListAdapter;
    FragmentMyPatientListBinding fragmentMyPatientListBinding;
    private OTPVerificationForAddPatientFragment otpVerificationForAddPatientFragment;
    /**
     * Set to true only by loadMenuVisibilitySettings, when the menu settings contain the
     * appointment key; its observer then enables the patient cards.
     */
    private MutableLiveData<Boolean> enableAppointmentListener = new MutableLiveData<>();

    /**
     * Each loading dialog is created lazily by showLoadingDialog and kept for reuse, so the null
     * checks before creation stop a second dialog from stacking on the first.
     */
    private AlertDialog addLoading, delteDialog, alertDialogLoading, alertDialogLoadPatientOptions;
    private ProgressBar progressBar;

    /**
     * Written in onPatientOptionClicked and read later in doRespectiveAction when the options
     * response arrives, so only the most recently clicked option decides the action taken.
     */
    private int optionSelected;
    /**
     * Null when the no-argument constructor is used; initalizeViews picks the adapter constructor
     * by whether this is set.
     */
    private MyPatientClickListener myPatientClickListener;

    /**
     * Callback for a tap on a whole patient card; it is handed to the adapter unchanged.
     */
    public interface MyPatientClickListener {
        void onMyPatientClick(MyPatientListResponse myPatientListResponse);
    }

    /**
     * Builds the fragment with no card-click listener, so its adapter is created without one.
     */
    public static MyPatientListFragment newInstance() {
        return new MyPatientListFragment();
    }

    /**
     * When the framework recreates a fragment it uses the no-argument constructor, so after such a
     * recreation this listener is null and initalizeViews takes its no-listener branch.
     */
    public MyPatientListFragment(MyPatientClickListener myPatientClickListener) {
        MyLog.i(TAG, "MyPatientListFragment:Constructor");
        this.myPatientClickListener = myPatientClickListener;
    }

    public MyPatientListFragment() {
        MyLog.i(TAG, "MyPatientListFragment:ConstructorEmpty");


    }

    /**
     * Kept in a field so the sheet's own callback can dismiss it once basic details arrive.
     */
    private AddToMyPatientListFragment addToMyPatientListFragment;

    /**
     * The three view models are fetched from the host activity's ViewModelProvider, so other
     * fragments of that activity share the same instances. They are only set when an activity is
     * attached, and the later methods assume they exist.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i(TAG, "onCreate");

        getArguments();

        MyLog.i(TAG, "MyPatientListFragment: ▲ onCreate ▼");
        if (getActivity() != null) {
            myPatientListViewModel = new ViewModelProvider(getActivity()).get(MyPatientListViewModel.class);
            myPatientInformationViewModel = new ViewModelProvider(getActivity()).get(MyPatientInformationViewModel.class);
            addPatientToMyListViewModel = new ViewModelProvider(getActivity()).get(AddPatientToMyListViewModel.class);

            // Registers these two view models for this fragment's lifecycle events; the
            // add-patient view model is not registered.
            getLifecycle().addObserver(myPatientListViewModel);
            getLifecycle().addObserver(myPatientInformationViewModel);
        }
    }

    /**
     * initalizeViews runs before initializeListeners because the appointment observer set up there
     * enables cards on the adapter that initalizeViews creates.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MyLog.i(TAG, "MyPatientListFragment:onCreateView");
        fragmentMyPatientListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_patient_list, container, false);
        initalizeViews(fragmentMyPatientListBinding);
        initializeListeners();
        return fragmentMyPatientListBinding.getRoot();
    }

    /**
     * Both observers use the view lifecycle owner, so they are removed when the view is destroyed
     * and attached again on the next onCreateView.
     */
    private void initializeListeners() {
        // Any value from the dismiss signal, true or false, closes the OTP sheet.
        myPatientListViewModel.getDismissOTPDialog().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dismissOTPBottomsheet();
            }
        });

        enableAppointmentListener.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enableClick) {
                MyLog.i(TAG, "observer:enableclick:" + enableClick);
                // Only true changes the adapter; a false value leaves the cards as they are.
                if (enableClick) {
                    myPatientListAdapter.setPatientCardEnabled(true);
                }
            }
        });

    }

    /**
     * Counts the non-null patient-details deliveries and only appears in the log.
     */
    int test = 0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.i(TAG, "onViewCreated >> >> >>");

        // Hides the add button while the list moves and shows it again when scrolling stops.
        fragmentMyPatientListBinding.myPatientListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Since && binds tighter than ||, any downward scroll (dy > 0) calls hide, while
                // an upward scroll calls it only while the button is shown.
                if (dy > 0 || dy < 0 && fragmentMyPatientListBinding.addRevisit.isShown()) {
                    fragmentMyPatientListBinding.addRevisit.hide();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fragmentMyPatientListBinding.addRevisit.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Runs after the view exists, because setListeners observes with getViewLifecycleOwner,
        // which is only available once the view is created.
        setListeners();

    }

    /**
     * Sets up the list and adapter, starts the first patient-list load and attaches the observers
     * for refresh requests, the unverified list, menu settings and the add button.
     */
    private void initalizeViews(FragmentMyPatientListBinding fragmentMyPatientListBinding) {
        fragmentMyPatientListBinding.myPatientListRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // With a card listener, taps on a card go to myPatientClickListener; in both branches this
        // fragment is passed twice, as the option listener and as the verify listener.
        if (myPatientClickListener != null) {
            MyLog.i(TAG, "Adapter with listener");
            myPatientListAdapter = new MyPatientListAdapter(getContext(), myPatientClickListener, this, this, true);
        } else {
            MyLog.i(TAG, "Adapter without listener");
            myPatientListAdapter = new MyPatientListAdapter(getContext(), this, this, true);
        }
        fragmentMyPatientListBinding.myPatientListRecycler.setAdapter(myPatientListAdapter);

        // Each refresh value is passed on as the force flag. Every call to getPatientListWithCAche
        // attaches one more observer to the LiveData the view model returns for that call.
        myPatientListViewModel.getRefreshPatientList().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean forceRefresh) {
                MyLog.i(TAG, "Forcing refresh here....");
                getPatientListWithCAche(forceRefresh);
            }
        });
        // The first load passes false, so the view model may answer from its cache.
        getPatientListWithCAche(false);


        MyLog.i(TAG, "getUnVerifiedMediator:Step1");
        // The shared progress bar is also set by the patient list and menu settings streams, so
        // whichever stream reports last decides whether it is visible.
        myPatientListViewModel.getUnVerifiedMediator().observe(getViewLifecycleOwner(), new Observer<Resource<List<MyPatientListResponse>>>() {
            @Override
            public void onChanged(Resource<List<MyPatientListResponse>> listResource) {
                switch (listResource.status) {
                    case SUCCESS:
                        fragmentMyPatientListBinding.progressBar.setVisibility(View.GONE);
                        MyLog.i(TAG, "LoadingTest:getUnverifiedList:SUCCESS (GONE)");
                        handleSuccess(listResource.data);
                        break;
                    case LOADING:
                        fragmentMyPatientListBinding.progressBar.setVisibility(View.VISIBLE);
                        MyLog.i(TAG, "LoadingTest:getUnverifiedList:LOADING");
                        break;
                    case ERROR:
                        fragmentMyPatientListBinding.progressBar.setVisibility(View.GONE);
                        MyLog.i(TAG, "LoadingTest:getUnverifiedList:ERROR GONE");
                        break;
                }
            }
        });


        // On SUCCESS the settings go to loadMenuVisibilitySettings, which both hides the adapter's
        // menu items and decides whether cards become clickable.
        myPatientListViewModel.getMenuSettingsLiveDataNetworkBound().observe(getViewLifecycleOwner(), new Observer<Resource<List<MenuSettings>>>() {
            @Override
            public void onChanged(Resource<List<MenuSettings>> listResource) {

                switch (listResource.status) {
                    case SUCCESS:
                        MyLog.i(TAG, "LoadingTest: Menu settings got response (GONE)");
                        fragmentMyPatientListBinding.progressBar.setVisibility(View.GONE);
                        loadMenuVisibilitySettings(listResource.data);
                        break;

                    case LOADING:
                        MyLog.i(TAG, "LoadingTest:This is for menu Setttings (VISIBLE)");
                        fragmentMyPatientListBinding.progressBar.setVisibility(View.VISIBLE);
                        break;

                    case ERROR:
                        MyLog.i(TAG, "LoadingTest: menu settings Error (GONE)");
                        fragmentMyPatientListBinding.progressBar.setVisibility(View.GONE);
                        break;
                }


            }
        });


        // Each click builds a new add sheet. Its callback dismisses the sheet, starts the
        // duplicate check and stores the basic details in the view model.
        fragmentMyPatientListBinding.addRevisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG, "Click event: fab:add revisit");
                addToMyPatientListFragment = new AddToMyPatientListFragment(new AddToMyPatientListFragment.PatientAddedListener() {
                    @Override
                    public void onPatientAddInitatedWithGettingBasicInfo(BasicPatientDetails basicPatientDetails) {
                        MyLog.i(TAG, "OTP Open dialog herer");
                        addToMyPatientListFragment.dismiss();

                        // linkPatientWithMyList later reads the details stored on the next line,
                        // so they must be in the view model before the duplicate check reports
                        // SUCCESS.
                        checkForDuplicateEntry(basicPatientDetails);
                        myPatientInformationViewModel.setBasicDetailsForReference(basicPatientDetails);

                    }

                    @Override
                    public void onPatientAddError(String error) {
                        // Errors from the add sheet are only shown as a toast; nothing else in the
                        // flow starts.
                        makeToast(error);
                    }
                });
                addToMyPatientListFragment.show(getChildFragmentManager(), "addpatientsheet");

            }
        });
    }

    private void handleSuccess(List<MyPatientListResponse> myPatientListResponseList) {
        MyLog.i(TAG, "onChangedEvent for UNVERIFIED list");
        MyLog.i(TAG, "LoadingTest:getUnverifiedList handlesuccess");

        myPatientListResponseList.size();

    }

    /**
     * Hands the whole settings list to the adapter, then scans for the appointment key. If the
     * adapter is null, nothing happens, and cards stay disabled.
     */
    private void loadMenuVisibilitySettings(List<MenuSettings> menuSettings) {
        MyLog.i(TAG + "menu", "Receieved visible: list:" + menuSettings.size());
        if (myPatientListAdapter != null) {
            MyLog.i(TAG + "menu", "Sending to adapter>>visibility list");
            myPatientListAdapter.setMenuVisibility(menuSettings);

            // Stops at the first match. For example, with keys [A, APPOINTMENT_MENU, B] the loop
            // sets true at i = 1 and never looks at B.
            for (int i = 0; i < menuSettings.size(); ++i) {
                int actionKey = menuSettings.get(i).getMenuKey();
                MyLog.i(TAG, "SetVisibiliyhere:i=" + i + " Action:" + actionKey);

                if (actionKey == MenuSettingConstants.APPOINTMENT_MENU) {
                    MyLog.i(TAG, "AddingAction:APPOINTMENT_MENU");
                    // setValue is allowed here because this runs inside a LiveData observer, which
                    // is called on the main thread.
                    enableAppointmentListener.setValue(true);
                    break;
                }
            }
        }
    }

    /**
     * A resource whose data is null is ignored whatever its status, so a LOADING or ERROR without
     * data changes neither the progress bar nor the list.
     */
    private void getPatientListWithCAche(boolean forceRefresh) {
        MyLog.i(TAG, "LoadingTest: patient list force get ?" + forceRefresh);
        myPatientListViewModel.getPatientListFromApiWithCache(forceRefresh).observe(getViewLifecycleOwner(), new Observer<Resource<List<MyPatientListResponse>>>() {
            @Override
            public void onChanged(Resource<List<MyPatientListResponse>> listResource) {
                if (listResource != null) {
                    MyLog.i(TAG, "Got Resource listResource NOT NULL getMyPatientListLiveData ");
                    if (listResource.data != null)
                        switch (listResource.status) {
                            case SUCCESS:
                                MyLog.i(TAG, "LoadingTest:Patient list got response (GONE)");
                                fragmentMyPatientListBinding.progressBar.setVisibility(View.GONE);
                                MyLog.i(TAG, "onChangedEvent for patient list getMyPatientListLiveData");

                                // An empty result shows the no-data text and hides the list. The
                                // adapter is not handed the empty list, so its earlier rows stay
                                // in it, only hidden.
                                if (listResource.data.size() == 0) {
                                    fragmentMyPatientListBinding.infoTextNoData.setVisibility(View.VISIBLE);
                                    fragmentMyPatientListBinding.infoText.setVisibility(View.INVISIBLE);
                                    fragmentMyPatientListBinding.myPatientListRecycler.setVisibility(View.INVISIBLE);
                                } else {
                                    MyLog.i(TAG, "getMyPatientListLiveData New Size:" + listResource.data.size());
                                    //if patients size not 0
                                    fragmentMyPatientListBinding.infoTextNoData.setVisibility(View.INVISIBLE);
                                    fragmentMyPatientListBinding.infoText.setVisibility(View.VISIBLE);
                                    fragmentMyPatientListBinding.myPatientListRecycler.setVisibility(View.VISIBLE);
                                    // The adapter receives the new list, and notifyDataSetChanged
                                    // then redraws every row.
                                    myPatientListAdapter.setMyPatientListResponseList(listResource.data);
                                    myPatientListAdapter.notifyDataSetChanged();
                                }

                                MyLog.i(TAG, "Sherlock:Forcing Delay");
                                // Reported on both SUCCESS and ERROR but not on LOADING, so the
                                // view model learns that the verified-list request has ended
                                // either way.
                                myPatientListViewModel.setResponseGotForVerifiedList();

                                break;

                            case LOADING:
                                MyLog.i(TAG, "LoadingTest:This is for patient list (VISIBLE)");
                                fragmentMyPatientListBinding.progressBar.setVisibility(View.VISIBLE);
                                MyLog.i(TAG, "LOADING...getMyPatientListLiveData");
                                break;

                            case ERROR:
                                MyLog.i(TAG, "LoadingTest:(GONE)");
                                MyLog.i(TAG, "ERROR...getMyPatientListLiveData ");
                                fragmentMyPatientListBinding.progressBar.setVisibility(View.GONE);
                                myPatientListViewModel.setResponseGotForVerifiedList();
                                break;
                        }
                }
            }
        });

    }

    /**
     * Observed with the fragment itself as owner, not the view lifecycle, so the observer lasts
     * until the fragment is destroyed; each add attempt attaches another one.
     */
    private void checkForDuplicateEntry(BasicPatientDetails basicPatientDetails) {
        myPatientInformationViewModel.isDuplicate(basicPatientDetails.getiPat_id()).observe(this, data -> handleDuplicateCheckResponse(data));
    }

    /**
     * LOADING shows a "Checking..." dialog, SUCCESS either refuses a duplicate or goes on to
     * linkPatientWithMyList, and ERROR shows the error text. alertDialogLoading is the same dialog
     * the options flow uses.
     */
    private void handleDuplicateCheckResponse(StateData<Boolean> booleanStateData) {
        MyLog.i(TAG, "Status:");
        StateData.DataStatus dataStatus = booleanStateData.getStatus();
        switch (dataStatus) {
            case SUCCESS:

                MyLog.d(TAG, "DUP:SUCCESS");
                Boolean isDuplicate= booleanStateData.getData();

                MyLog.i(TAG, "Got Response:");
                dismissLoadingDialog(alertDialogLoading);
                // Example: a true result shows the toast and stops here; false continues the add
                // chain.
                if (isDuplicate) {
                    makeToast("This Patient is already added to the list !");
                } else {
                    linkPatientWithMyList();
                }

                break;

            case ERROR:
                MyLog.e(TAG, "DUP:ERROR");
                dismissLoadingDialog(alertDialogLoading);
                makeToast("Error:" + booleanStateData.getError());
                break;

            case LOADING:
                // The dialog is only created when the field is null; a dialog already created and
                // since dismissed is not shown again by this branch.
                if(alertDialogLoading==null)
                    alertDialogLoading = showLoadingDialog("Checking...");

                MyLog.d(TAG, "DUP:LOADING");
                break;

            case COMPLETE:
                MyLog.d(TAG, "DUP:COMPLETE");
                dismissLoadingDialog(alertDialogLoading);
                break;
        }
    }

    /**
     * Builds the add request from the stored basic details and the user id in shared preferences.
     * Posting it is what triggers the add call: the observer in setListeners passes each new
     * request to makeApiCallNormallyAndAddMyPatient. Without stored details, nothing is sent.
     */
    private void linkPatientWithMyList() {
        BasicPatientDetails basicPatientDetailsRef = myPatientInformationViewModel.getBasicPatientDetailsForReference();
        if (basicPatientDetailsRef != null) {
            AddPatientRequest addPatientRequest = new AddPatientRequest();
            MyLog.i(TAG, "user id :shared pref:" + MySharedPref.getInstance().get_UserID());
            addPatientRequest.setUserid(MySharedPref.getInstance().get_UserID());
            addPatientRequest.setPatientname(basicPatientDetailsRef.getCpat_name());
            addPatientRequest.setLblpatid(basicPatientDetailsRef.getiPat_id());
            addPatientRequest.setLregno(basicPatientDetailsRef.getiReg_No());
            addPatientRequest.setPhone(basicPatientDetailsRef.getcMobile());
            addPatientRequest.setEmail(basicPatientDetailsRef.getEmail());

            addPatientToMyListViewModel.setAddPatientRequestMutableLiveData(addPatientRequest);


        }

    }

    /**
     * Links the patient-details, single-event, options-response, add-request and patient-info
     * progress streams. Because all use the view lifecycle owner, they are attached again each
     * time the view is recreated.
     */
    private void setListeners() {
        MyLog.i(TAG, "Setting listeners");
        myPatientInformationViewModel.getPatientDetailsLiveData().observe(getViewLifecycleOwner(), new Observer<PatientDetails>() {
            @Override
            public void onChanged(PatientDetails patientDetails) {
                MyLog.i(TAG, "Patient Options OnChange....");
                MyLog.i(TAG, "onChanged: patientDetails ► ► ► ▼ ▼ ▼: " + patientDetails);

                if (patientDetails != null) {
                    test++;
                    MyLog.i(TAG, "Not nulllllll llll, setting event:" + test);
                    // Handing the details back to the view model lets it wrap them in a MyEvent,
                    // which the observer below consumes once.
                    myPatientInformationViewModel.onResponseForPatientInfoGot(patientDetails);
                } else {
                    MyLog.i(TAG, "Dismiss loading for patient options also it is NULL NULL NULL <><>");
                }
                MyLog.i(TAG, "onChanged:patient info");
            }

        });

        myPatientInformationViewModel.onEventPatientInfoReceived().observe(getViewLifecycleOwner(), new Observer<MyEvent<PatientDetails>>() {
            @Override
            public void onChanged(MyEvent<PatientDetails> patientDetailsMyEvent) {
                MyLog.i(TAG, "onResposne Received Via Single Event ▼ ▼ ▼ ▼");
                if (patientDetailsMyEvent != null) {
                    MyLog.i(TAG, "NOT NULL event han");

                    // getContentIfNotHandled returns the details only on first use and null
                    // afterwards, so a redelivered event does not call the options API a second
                    // time.
                    PatientDetails patientDetails_GotOnce = patientDetailsMyEvent.getContentIfNotHandled();

                    if (patientDetails_GotOnce != null) {
                        MyLog.i(TAG, "So we have got the response single time -->>");
                        myPatientListViewModel.patientOptionsApi(patientDetails_GotOnce);
                    } else {
                        MyLog.i(TAG, "Event Already Handled, no need to handle again. XXXXXX");
                    }
                }
            }

        });

        // Results of the options API come back here and go on to handlePatientOptionsResponse.
        myPatientListViewModel.getPatientOptionsRespListener().observe(getViewLifecycleOwner(), data -> handlePatientOptionsResponse(data));



        /////================================
        //VIEW MODEL: MY ADD NEW PATIENT
        /////================================
        addPatientToMyListViewModel.getAddPatientRequestMutableLiveData().observe(getViewLifecycleOwner(), new Observer<AddPatientRequest>() {
            @Override
            public void onChanged(AddPatientRequest addPatientRequest) {
                makeApiCallNormallyAndAddMyPatient(addPatientRequest);
            }
        });

        MyLog.i(TAG, "getMyPatientInfoProgressBarLiveData listening");
        // Tracks the patient-info request. SUCCESS and COMPLETE share a branch that closes both
        // dialogs, and ERROR also shows a toast.
        myPatientInformationViewModel.getMediator().observe(getViewLifecycleOwner(), new Observer<StateData<Void>>() {
            @Override
            public void onChanged(StateData<Void> progressData) {
                MyLog.i(TAG, "Success Status Patient info:" + progressData.getStatus());
                switch (progressData.getStatus()) {
                    case SUCCESS:
                    case COMPLETE:
                        MyLog.i(TAG, "LoadingTest:Pat info got response");
                        dismissLoadingDialog(alertDialogLoading);
                        dismissLoadingDialog(alertDialogLoadPatientOptions);
                        MyLog.i(TAG, "Success Status Patient inf:complete or success");
                        break;
                    case ERROR:
                        dismissLoadingDialog(alertDialogLoading);
                        dismissLoadingDialog(alertDialogLoadPatientOptions);
                        MyLog.i(TAG, "Success Status Patient inf:error");
                        makeToast("Sorry, we are unable to get patient information, please try agian.");
                        break;
                    case LOADING:
                        MyLog.i(TAG, "LoadingTest:This is for Patient Information");
                        MyLog.i(TAG, "Success Status Patient inf:LOADING");
                        // Unlike the duplicate check, this branch shows an existing dialog again
                        // if it was dismissed, so the loading state is visible on every request.
                        if (alertDialogLoadPatientOptions == null) {
                            MyLog.i(TAG, "ShowLoading called 437");
                            alertDialogLoadPatientOptions = showLoadingDialog("Getting Info...");
                        } else {
                            if (!alertDialogLoadPatientOptions.isShowing()) {
                                MyLog.i(TAG, "ShowLoading called 440");
                                alertDialogLoadPatientOptions.show();
                            }
                        }
                        break;
                }
            }
        });


    }

    /**
     * Shows the "Adding" dialog, then calls the add API. The dialog is created once and reused on
     * later calls.
     */
    private void makeApiCallNormallyAndAddMyPatient(AddPatientRequest addPatientRequest) {
        if (addLoading == null) {
            addLoading = showLoadingDialog("Adding To My List..");
        }

        addPatientToMyListViewModel.addPatientToMyList(addPatientRequest, new MyGeneralApiResponseListener<String>() {
            @Override
            public void onResponseGot(String newUserId) {
                MyLog.i(TAG, "newUserId onresponse new user id:" + newUserId);
                dismissLoadingDialog(addLoading);

                // The exact, case-sensitive string "False" means the patient is already linked.
                // Any other reply is taken as the new user id for the OTP sheet; for example,
                // "False" shows a toast, while any other value opens the sheet with it.
                if (newUserId.equals("False")) {
                    makeToast("Patient Already Added.");
                } else {
                    //give OTP View.
                    showOTPFragment(newUserId);
                }
            }

            @Override
            public void onFailureResponse(String message) {
                dismissLoadingDialog(addLoading);
                makeToast(message);

            }
        });
    }

    /**
     * Reached only after linkPatientWithMyList found stored basic details, and the registration
     * number and name used here are read from them.
     */
    public void showOTPFragment(String newUserId) {
        FragmentManager fragmentManager = getChildFragmentManager();
        BasicPatientDetails basicPatientDetailsRef = myPatientInformationViewModel.getBasicPatientDetailsForReference();

        otpVerificationForAddPatientFragment = new OTPVerificationForAddPatientFragment();
        Bundle bundle = new Bundle();
        MyLog.i(TAG, "newUserId ss show otp frag:" + newUserId);

        bundle.putString("newuserid", newUserId);
        bundle.putString("regno", basicPatientDetailsRef.getiReg_No());
        bundle.putString("patname", basicPatientDetailsRef.getCpat_name());
        otpVerificationForAddPatientFragment.setArguments(bundle);
        MyLog.i(TAG, "Refreshing should be done on back press or dismissss or cancel");
        otpVerificationForAddPatientFragment.show(fragmentManager, "otpvnp");
        // Forces the show transaction to run now, so the DialogFragment has created its Dialog and
        // getDialog returns it before the listeners below are attached.
        fragmentManager.executePendingTransactions();

        otpVerificationForAddPatientFragment.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MyLog.i(TAG, "Refreshing onDismiss");
            }
        });

        // Cancelling the sheet, for example with back or a touch outside it, asks the view model
        // to refresh its local data from the web service before the sheet is dismissed; a plain
        // dismiss only logs.
        otpVerificationForAddPatientFragment.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MyLog.i(TAG, "Refreshing onCancel");
                MyLog.i(TAG, "Refreshing list on cancel");

                myPatientListViewModel.refreshLocalDbWithWebservice();
                otpVerificationForAddPatientFragment.dismiss();
            }
        });

    }

    /**
     * Closes the most recently created OTP sheet from either opening path, and does nothing if no
     * sheet has been created.
     */
    public void dismissOTPBottomsheet() {
        if (otpVerificationForAddPatientFragment != null) {
            otpVerificationForAddPatientFragment.dismiss();
        }
    }

    void updateDashboardContent() {
    }


    /**
     * The company is set first, from the patient's company id, through the application-wide
     * CompanyUtils. A loading dialog then opens, the option is stored for doRespectiveAction, and
     * the event is reset so the next patient details count as new.
     */
    @Override
    public void onPatientOptionClicked(int option, MyPatientListResponse patient) {
        MyLog.i(TAG, "onPatientOptionClicked, show loading");

        CompanyUtils.getInstance(MyApplicationClass.getApplication()).setCompanyForSelectedPatient(patient.getiCompany_id());
        MyLog.i(TAG, "ShowLoading called 503");
        if (alertDialogLoadPatientOptions == null)
            alertDialogLoadPatientOptions = showLoadingDialog("Getting Info...");
        this.optionSelected = option;

        myPatientInformationViewModel.resetEvent();

        MyLog.i(TAG, "Setting reg no... ▼ ▼ ▼ ▼ ▼");
        myPatientInformationViewModel.setRegistrationNumber(patient.getRegNo());

        // Also stores the patient's online registration-list id in the list view model; the later
        // delete call passes no patient of its own.
        myPatientListViewModel.setIOnlineRegListIdOfSelectePatient(patient.getiOnlineUsrRegLst_id());
    }

    /**
     * Closes any open loading dialog when the fragment pauses, so it does not remain on screen
     * over another screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        MyLog.i(TAG, "---->>>>---->>>>onPause----->>>");
        dismissLoadingDialog(alertDialogLoading);
        dismissLoadingDialog(alertDialogLoadPatientOptions);
    }

    /**
     * Closes them again on return, so a dialog left over from before the pause does not reappear
     * with no request running.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyLog.i(TAG, "---->>>>---->>>>onResume----->>>");
        dismissLoadingDialog(alertDialogLoading);
        dismissLoadingDialog(alertDialogLoadPatientOptions);
    }


    /**
     * LOADING opens "Please Wait....", ERROR shows the error, and COMPLETE only closes the
     * dialogs.
     */
    private void handlePatientOptionsResponse(StateData<String> data) {
        String TAG = MyPatientListFragment.class.getSimpleName();

        MyLog.i(TAG, "Status:");

        StateData.DataStatus dataStatus = data.getStatus();
        switch (dataStatus) {
            case SUCCESS:

                MyLog.d(TAG, "POR:SUCCESS");
                String stringResponse = data.getData();

                MyLog.i(TAG, "Got Response:");
                dismissLoadingDialog(alertDialogLoading);
                dismissLoadingDialog(alertDialogLoadPatientOptions);
                // Closes the dialogs, routes the response string by the stored option, then asks
                // the view model to reset its options state, in that order.
                doRespectiveAction(stringResponse);
                myPatientListViewModel.resetOptions();
                break;

            case ERROR:
                MyLog.e(TAG, "POR:ERROR");
                makeToast("Error:" + data.getError());
                dismissLoadingDialog(alertDialogLoading);
                dismissLoadingDialog(alertDialogLoadPatientOptions);
                break;

            case LOADING:
                if (alertDialogLoading == null)
                    alertDialogLoading = showLoadingDialog("Please Wait....");

                MyLog.d(TAG, "POR:LOADING");
                break;

            case COMPLETE:
                MyLog.d(TAG, "POR:COMPLETE");
                dismissLoadingDialog(alertDialogLoading);
                dismissLoadingDialog(alertDialogLoadPatientOptions);
                break;
        }
    }

    /**
     * Every bundle carries the raw response under bn_PatientDetails and bn_Reselect set to true.
     * For example, ID_RESULTS adds bn_OptionID "1" and starts AllFunctions_Activity, while
     * ID_SUMMARY uses "9"; an option not listed does nothing.
     */
    private void doRespectiveAction(String Response) {
        Bundle bundle = new Bundle();
        bundle.putString("bn_PatientDetails", Response);
        bundle.putBoolean("bn_Reselect", true);

        MyLog.i(TAG, "option:" + optionSelected);

        switch (optionSelected) {
            case MyPatientListAdapter.ID_BILLING:
                bundle.putString("bn_OptionID", "0");
                StartActivity_AllFunctionIntent(bundle);
                break;
            case MyPatientListAdapter.ID_RESULTS:
                bundle.putString("bn_OptionID", "1");
                StartActivity_AllFunctionIntent(bundle);
                break;
            case MyPatientListAdapter.ID_PRESCRIPTIONS:
                bundle.putString("bn_OptionID", "2");
                StartActivity_AllFunctionIntent(bundle);
                break;
            case MyPatientListAdapter.ID_MRD:
                bundle.putString("bn_OptionID", "3");
                StartActivity_AllFunctionIntent(bundle);
                break;
            case MyPatientListAdapter.ID_PAYBILL://Bill/Payment
                // Reads the response as a JSON array and takes iReg_No from its first element. If
                // the response is not an array, is empty, or lacks the key, the JSONException is
                // only logged and no payment screen opens.
                try {
                    JSONArray jsonArray = new JSONArray(Response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String s_patReg = jsonObject.getString("iReg_No");
                    bundle.putString("bn_RegistrationNumber", s_patReg);
                    MyLog.i(TAG, "Setting bundle:" + s_patReg);
                    StartActivity_PaymentIntent(bundle);

                } catch (JSONException e) {
                    e.printStackTrace();
                    MyLog.e(TAG, "JSONEX:" + e.getMessage());
                }

                break;

            // Google Fit opens without the bundle; the response is not passed on.
            case MyPatientListAdapter.ID_GOOGLE_FIT://Google Fit
                Intent fitnessIntent = new Intent(getContext(), GoogleFitActivity.class);
                startActivity(fitnessIntent);
                break;
            // Nothing is deleted until the user confirms with the positive button; the negative
            // button only closes the dialog.
            case MyPatientListAdapter.ID_DELTE_PATIENT:
                new AlertDialog.Builder(getContext())
                        .setTitle("Delete Patient ?")
                        .setMessage("Are you sure you want to delete this patient from my list?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                delteSelectedPatient(Response);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(R.drawable.ic_baseline_warning_24)
                        .show();
                break;
            case MyPatientListAdapter.ID_SUMMARY:
                bundle.putString("bn_OptionID", "9");
                StartActivity_AllFunctionIntent(bundle);
                break;

        }
    }

    /**
     * The dialog is created on first use and shown again on later deletes.
     */
    private void delteSelectedPatient(String Response) {
        if (delteDialog == null)
            delteDialog = showLoadingDialog("Please Wait..");
        else
            delteDialog.show();

        MyLog.i(TAG, "deletePatientFromMyList");

        myPatientListViewModel.deletePatientFromMyList(new MyGeneralApiResponseListener<String>() {
            @Override
            public void onResponseGot(String response) {
                MyLog.i(TAG, "deletePatientFromMyList:resp" + response);

                dismissLoadingDialog(delteDialog);

                // The check is a case-sensitive substring test. For example, "Deleted" matches
                // through "Del", "deleted" matches through "de", and a reply like "OK" shows no
                // toast.
                if (response.contains("Del") || response.contains("de")) {
                    makeToast("Deleted");
                }
            }

            @Override
            public void onFailureResponse(String message) {
                dismissLoadingDialog(delteDialog);
                makeToast(message);
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set on the intent, and the bundle's extras are copied onto it.
     */
    private void StartActivity_PaymentIntent(Bundle bundle) {
        startActivity(new Intent(getContext(), Payment_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
    }

    private void StartActivity_AllFunctionIntent(Bundle bundle) {
        startActivity(new Intent(getContext(), AllFunctions_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
    }

    /**
     * Moves the stepper forward right away, with no check or wait.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        callback.goToNextStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {

    }

    /**
     * Returning null tells StepperLayout the step has no verification error, so this step always
     * passes.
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
     * For a listed patient whose OTP was never confirmed, the verify sheet opens straight from the
     * list item, with no add API call.
     */
    @Override
    public void onPatientVerifyClicked(MyPatientListResponse myPatientListResponse) {
        showOTPFragmentFor_UserWhoEscapedOTP(myPatientListResponse);

    }

    /**
     * Fills the same argument keys as showOTPFragment, plus the mobile number under "ptmob", with
     * the list item's online registration-list id as "newuserid". No cancel or dismiss listener is
     * attached, so closing this sheet does not refresh the list.
     */
    public void showOTPFragmentFor_UserWhoEscapedOTP(MyPatientListResponse myPatientListResponse) {

        otpVerificationForAddPatientFragment = new OTPVerificationForAddPatientFragment();
        Bundle bundle = new Bundle();
        MyLog.i(TAG, "ionlineusrreglst_id ss show otp frag:" + myPatientListResponse.getiOnlineUsrRegLst_id());

        bundle.putString("newuserid", String.valueOf(myPatientListResponse.getiOnlineUsrRegLst_id()));
        bundle.putString("regno", myPatientListResponse.getRegNo());
        bundle.putString("patname", myPatientListResponse.getPatName());
        bundle.putString("ptmob", myPatientListResponse.getCmobile());
        otpVerificationForAddPatientFragment.setArguments(bundle);
        otpVerificationForAddPatientFragment.show(this.getChildFragmentManager(), "otpvnp");


    }
}
