/*
 * Holds the state of a time-slot booking screen as LiveData that the UI observes: the selected
 * doctor, dates, patient name, appointment class and several flags. Selecting a doctor drives a
 * switchMap that asks for contact info and re-arms a chain of mediators that loads the doctor's
 * appointment classes. Loading slots is another chain that waits for doctor, then class id, then
 * date, then the token-strategy answer, and sends the result to one of two mediators. A successful
 * slot block is kept in memory so that it can later be cancelled through the repository.
 * Appointment classes and the class-visibility setting come from Room through
 * NetworkBoundResource, which refetches once an int cache timestamp is older than a shared
 * constant.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.NetworkBoundResource;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.model.AppointmentClass;
import com.garneza.backbone.patientportal.mvvm.model.DoctorContactInfo;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.TimeSlotClassVisibilityProperty;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotSplitModel;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotTimesOfDay;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.TimeSlotBlockResponse;
import com.garneza.backbone.patientportal.mvvm.repository.MyDoctorsRepository;
import com.garneza.backbone.patientportal.mvvm.repository.MyDoctorsWebServiceWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.repository.TimeSlotRepository;
import com.garneza.backbone.patientportal.mvvm.roomdb.AppointmentClassDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.mvvm.roomdb.TimeSlotClassVisibilityDao;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Application-scoped view model. The three repositories are built once in the constructor and
 * shared by every method. Every setValue here needs the main thread, as LiveData requires, and the
 * observers added to the mediators also run there.
 */
public class TimeSlotViewModel extends AndroidViewModel {
    private String TAG = TimeSlotViewModel.class.getSimpleName();
    private MyDoctorsRepository myDoctorsRepository;
    private MyDoctorsWebServiceWebServiceRepository myDoctorsWebServiceWebServiceRepository;
    private TimeSlotRepository timeSlotRepository;

    /**
     * Date that drives slot loading: loadTimeSlotBasedOnClassAndDoc waits on it as the last step
     * of its chain.
     */
    private MutableLiveData<Calendar> selectedDateLiveData = new MutableLiveData<>();
    /**
     * Separate calendar that is only stored and exposed through its getter and setter.
     */
    private MutableLiveData<Calendar> selectedCalendarDate = new MutableLiveData<>();
    private MutableLiveData<DoctorsListResponse> selectedDoctorLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> timeSlotSelected = new MutableLiveData<>();
    private MutableLiveData<String> patientName = new MutableLiveData<>();

    /**
     * Transformations.switchMap runs this function only while doctorContactInfoLiveData has an
     * active observer. So the contact refresh and the appointment-class chain start when a doctor
     * is set and the UI is watching. By then the constructor has run, so the repositories used
     * inside are set. The doctor passed in must not be null, because getIdocId is called on it
     * straight away.
     */
    private LiveData<DoctorContactInfo> doctorContactInfoLiveData = Transformations.switchMap(selectedDoctorLiveData,
            new Function<DoctorsListResponse, LiveData<DoctorContactInfo>>() {
                @Override
                public LiveData<DoctorContactInfo> apply(DoctorsListResponse doctor) {
                    // Starts a web request for the doctor's contact info. Its return value is not
                    // used here. What the UI sees comes from the Room-backed LiveData returned
                    // below.
                    myDoctorsWebServiceWebServiceRepository.getDoctorContactInfo(String.valueOf(doctor.getIdocId()));//Get Info even if possible
                    // Re-arms the appointment-class mediator chain for the newly selected doctor.
                    // The returned mediator is ignored because callers get the same instance from
                    // getClassOfAppointmentMediator.
                    getClassOfAppointmentMediator();//Get Visibity Appointment
                    return myDoctorsRepository.getMyDoctorContactInfo(String.valueOf(doctor.getIdocId()));
                }
            });
    /**
     * Plain copy of the selected doctor. getClassOfAppointmentMediator reads it synchronously when
     * the fragment becomes visible, so the classes loaded belong to whichever doctor is current at
     * that moment.
     */
    private DoctorsListResponse selectedDoctorObject = null;

    /**
     * Receives true when the repository reports a positive slot count, and false on a count of
     * zero or less or on an error.
     */
    private MediatorLiveData<Boolean> checkSlotAvailableMediator = new MediatorLiveData<>();
    private MutableLiveData<Boolean> showTimeSlotDialogAgainListener = new MutableLiveData<>();

    /**
     * Replaced by a fresh repository LiveData on every blockThisSlot call.
     */
    private MutableLiveData<Resource<TimeSlotBlockResponse>> mutableLiveDataTimeSlotBlock = new MutableLiveData<>();
    private MediatorLiveData<TimeSlotBlockResponse> timeSlotBlockResponseMediatorLiveData = new MediatorLiveData<>();
    /**
     * Last successful block response. Non-null means a slot is held and may need cancelling. It is
     * cleared by RESETsetTimeSlotLastBlockResponseGlobalCopy, by a successful registration, or by
     * a cancel response whose data is "1".
     */
    private TimeSlotBlockResponse timeSlotLastBlockResponseGlobalCopy = null;
    public MutableLiveData<Calendar> lastTimeSlotBlockedByUserTime = new MutableLiveData<>(); // This field records the time from phone clock used to block a timeslot, So that it can be seen at various places when we want to know when was time slot blocked last
    /**
     * Forwards every status of the repository's cancel listener to the UI, LOADING included.
     */
    private MediatorLiveData<Resource<String>> responseCancelMediator = new MediatorLiveData<>();

    public TimeSlotViewModel(Application application) {
        super(application);
        myDoctorsRepository = new MyDoctorsRepository(application);
        myDoctorsWebServiceWebServiceRepository = new MyDoctorsWebServiceWebServiceRepository(application);
        timeSlotRepository = new TimeSlotRepository(application);
    }

    public MutableLiveData<Calendar> getSelectedCalendarDate() {
        return selectedCalendarDate;
    }

    public void setSelectedCalendarDate(Calendar selectedCalendarDate) {
        this.selectedCalendarDate.setValue(selectedCalendarDate);
    }

    public LiveData<DoctorContactInfo> getDoctorContactInfoLiveData() {
        return doctorContactInfoLiveData;
    }

    /**
     * Stores both the plain field and the LiveData. The field must be set first so that the
     * switchMap reaction, which can reach getClassOfAppointmentMediator, already sees the new
     * doctor.
     */
    public void setDoctorSelected(DoctorsListResponse doctorClicked) {
        MyLog.i(TAG, "Set Time Slot Doctor Selected");
        this.selectedDoctorObject = doctorClicked;
        selectedDoctorLiveData.setValue(doctorClicked);
    }

    public LiveData<DoctorsListResponse> getDoctorSelectedLiveData() {
        MyLog.i(TAG, "Get Doctor selected for time slot");
        return selectedDoctorLiveData;
    }

    public void setTimeSlotSelected(boolean value) {
        timeSlotSelected.setValue(value);
    }

    public MutableLiveData<Boolean> getTimeSlotSelected() {
        return timeSlotSelected;
    }

    public MutableLiveData<String> getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName.setValue(patientName);
    }

    public MutableLiveData<Calendar> getSelectedDateLiveData() {
        return selectedDateLiveData;
    }

    public void setSelectedDateLiveData(Calendar selectedDateLiveData) {
        this.selectedDateLiveData.setValue(selectedDateLiveData);
    }

    public MediatorLiveData<Boolean> getCheckSlotAvailableMediator() {
        return checkSlotAvailableMediator;
    }

    /**
     * Asks the repository for the slot count and forwards a Boolean through
     * checkSlotAvailableMediator. The source is removed before it is added, so a LiveData the
     * repository hands out again does not make addSource throw over a second observer.
     */
    public void checkSlot(String slotId, Calendar bookedDate) {
        MutableLiveData<Resource<Integer>> slotAvail = timeSlotRepository.checkSlotCount(slotId, bookedDate);
        MyLog.i(TAG, "TestHEre:checkSlot");
        checkSlotAvailableMediator.removeSource(slotAvail);
        checkSlotAvailableMediator.addSource(slotAvail, new Observer<Resource<Integer>>() {
            @Override
            public void onChanged(@Nullable Resource<Integer> integerResource) {
                // The resource must not be null. LOADING only logs and keeps the source attached.
                // ERROR shows the message, emits false and detaches. SUCCESS detaches first, then
                // maps the count: 3 emits true with a toast, 0 emits false, and a null count emits
                // nothing.
                switch (integerResource.status) {
                    case LOADING:
                        MyLog.i(TAG, "TestHEre:checkSlot:LOADING");
                        break;
                    case ERROR:
                        MyLog.i(TAG, "TestHEre:checkSlot:ERROR");
                        Toast.makeText(getApplication(), "" + integerResource.message, Toast.LENGTH_SHORT).show();
                        checkSlotAvailableMediator.setValue(false);
                        checkSlotAvailableMediator.removeSource(slotAvail);
                        break;
                    case SUCCESS:
                        MyLog.i(TAG, "TestHEre:checkSlot:SUCCESS");
                        checkSlotAvailableMediator.removeSource(slotAvail);
                        if (integerResource.data != null) {
                            if (integerResource.data > 0) {
                                Toast.makeText(getApplication(), "Slot is available, please continue", Toast.LENGTH_SHORT).show();
                                checkSlotAvailableMediator.setValue(true);
                            } else {
                                checkSlotAvailableMediator.setValue(false);
                            }
                        }
                        break;

                }
            }
        });
    }

    /**
     * Sets true and never resets it here, so observers get true each time this is called.
     */
    public void setShowTimeSlotDialogAgain() {
        showTimeSlotDialogAgainListener.setValue(true);
    }

    public MutableLiveData<Boolean> getshowTimeSlotDialogAgainListener() {
        return showTimeSlotDialogAgainListener;
    }



    public MediatorLiveData<TimeSlotBlockResponse> getTimeSlotBlockResponseMediatorLiveData() {
        return timeSlotBlockResponseMediatorLiveData;
    }

    /**
     * Forgets the held block without asking the server. A later decideAndCancelBlockedSlot then
     * does nothing.
     */
    public void RESETsetTimeSlotLastBlockResponseGlobalCopy() {
        this.timeSlotLastBlockResponseGlobalCopy = null;
    }

    public TimeSlotBlockResponse getTimeSlotLastBlockResponseGlobalCopy() {
        return timeSlotLastBlockResponseGlobalCopy;
    }

    public MutableLiveData<Calendar> getLastTimeSlotBlockedByUserTime() {
        return lastTimeSlotBlockedByUserTime;
    }

    /**
     * Subscribes to the repository's block result. ERROR shows a generic message and forwards
     * whatever data the resource carries, possibly null. SUCCESS detaches, forwards the response,
     * keeps it as the held block for later cancellation and stamps lastTimeSlotBlockedByUserTime
     * with the device clock. LOADING is ignored.
     */
    public void blockThisSlot(String timeSlotId, Calendar calendarSelected) {
        mutableLiveDataTimeSlotBlock = timeSlotRepository.blockThisTimeSlot(timeSlotId, calendarSelected);
        timeSlotBlockResponseMediatorLiveData.removeSource(mutableLiveDataTimeSlotBlock);

        timeSlotBlockResponseMediatorLiveData.addSource(mutableLiveDataTimeSlotBlock, new Observer<Resource<TimeSlotBlockResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<TimeSlotBlockResponse> timeSlotBlockResponseResource) {
                switch (timeSlotBlockResponseResource.status) {
                    case LOADING:
                        break;
                    case ERROR:
                        Toast.makeText(getApplication(), "" + getApplication().getString(R.string.sorry_something_wrong), Toast.LENGTH_SHORT).show();
                        timeSlotBlockResponseMediatorLiveData.setValue(timeSlotBlockResponseResource.data);
                        timeSlotBlockResponseMediatorLiveData.removeSource(mutableLiveDataTimeSlotBlock);
                        break;
                    case SUCCESS:
                        timeSlotBlockResponseMediatorLiveData.removeSource(mutableLiveDataTimeSlotBlock);
                        timeSlotBlockResponseMediatorLiveData.setValue(timeSlotBlockResponseResource.data);
                        timeSlotLastBlockResponseGlobalCopy = timeSlotBlockResponseResource.data;
                        lastTimeSlotBlockedByUserTime.setValue(Calendar.getInstance());
                        break;
                }
            }
        });

    }

    public MediatorLiveData<Resource<String>> getResponseCancelMediator() {
        return responseCancelMediator;
    }

    /**
     * Sends the held block response to the repository, which may be null if nothing is held. It
     * then listens on the repository's shared cancel listener. The source is removed before it is
     * added so that repeated cancels keep a single observer on that shared LiveData.
     */
    public void cancelLastBlockedTimeslot() {
        timeSlotRepository.cancelLastBlockedTimeSlot(getTimeSlotLastBlockResponseGlobalCopy());
        MutableLiveData<Resource<String>> responseCancel = timeSlotRepository.getCancelTimeSlotResponseListener();
        responseCancelMediator.removeSource(responseCancel);
        responseCancelMediator.addSource(responseCancel, new Observer<Resource<String>>() {
            @Override
            public void onChanged(@org.jetbrains.annotations.Nullable Resource<String> stringResource) {
                MyLog.i(TAG, "cancelBlockedTimeSlot:reacttion hre");
                responseCancelMediator.setValue(stringResource);
                // SUCCESS and ERROR both detach the listener. LOADING keeps it attached. The held
                // block is cleared only when SUCCESS carries "1"; any other answer keeps it, so a
                // later cancel call sends the same response again. On SUCCESS the data must be
                // non-null, because equals is called on it.
                if (stringResource.status == Resource.Status.SUCCESS) {
                    responseCancelMediator.removeSource(responseCancel);
                    if (stringResource.data.equals("1")) {
                        timeSlotLastBlockResponseGlobalCopy = null;
                        MyLog.i(TAG, "cancelBlockedTimeSlot:RESET OBJECT, SET NULL NOW");
                    }
                } else if (stringResource.status == Resource.Status.ERROR) {
                    responseCancelMediator.removeSource(responseCancel);
                }
            }
        });
    }

    private boolean processInvolvingTimeslotCompletedSuccessfullyFlag = false;

    //Set this to true when registration is done successfully
    public void setRegistrationComplete(boolean processInvolvingTimeslotCompletedSuccessfully) {
        // True means the slot was used, so the held block is dropped and no later cancel is sent.
        // False releases it on the server through cancelLastBlockedTimeslot.
        this.processInvolvingTimeslotCompletedSuccessfullyFlag = processInvolvingTimeslotCompletedSuccessfully;
        if (processInvolvingTimeslotCompletedSuccessfully) {
            this.timeSlotLastBlockResponseGlobalCopy = null;
        } else {
            cancelLastBlockedTimeslot();
            MyLog.i(TAG, "CancelLastBlockedtimeSlot:Called from TimeslotViewmodel 281");
        }
    }

    //This method should be called from Timeslot Fragment activity onStop
    public void decideAndCancelBlockedSlot() {
        MyLog.i(TAG, "TestingCancel:decideAndCancelBlockedSlot");
        if (getTimeSlotLastBlockResponseGlobalCopy() != null) {
            MyLog.i(TAG, "TestingCancel:getTimeSlotBlockResponseGlobalCopy!=null");

            MyLog.i(TAG, "CancelLastBlockedtimeSlot:Called from timeslot view model 290");
            cancelLastBlockedTimeslot();
        }
    }

    private boolean revisitAppointmentInProgress = false;

    public void decideAndCancelBlockedSlotForRevisit() {
        MyLog.i(TAG, "TestingCancel:decideAndCancelBlockedSlotForRevisit");
        if (getTimeSlotLastBlockResponseGlobalCopy() != null) {
            MyLog.i(TAG, "TestingCancel:getTimeSlotBlockResponseGlobalCopy>>>!=null");

            if (revisitAppointmentInProgress) {
                //Already pending appointment then dont cancel
            }
        }
    }



    //MARK:Class of Appointment ROOMDB, loaded through mediators

    private MediatorLiveData<Resource<List<AppointmentClass>>> appointmentClassMediator = new MediatorLiveData<>();

    /**
     * Returns one shared mediator whose chain has three gates. First it takes the next value of
     * shouldShowClassLiveData. If that is true, it waits for timeslotFragmentIsVisible to be true,
     * then loads the classes and forwards results until ERROR or SUCCESS. If it is false, it emits
     * SUCCESS with an empty list. Each gate detaches after use, so every call arms exactly one
     * round. The mediator only listens while something observes it.
     */
    public MediatorLiveData<Resource<List<AppointmentClass>>> getClassOfAppointmentMediator() {
        MyLog.i(TAG, "checkGetClass::1");

        //****DONOT CHANGE MEDIATOR SEQUENCE*****
        appointmentClassMediator.removeSource(timeslotFragmentIsVisible);//We only need to be in mediator when time slot fragment is visible
        appointmentClassMediator.removeSource(shouldShowClassLiveData);
        MyLog.i(TAG, "checkGetClass::1.1");
        appointmentClassMediator.addSource(shouldShowClassLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean shouldShow) {
                MyLog.i(TAG, "checkGetClass::2");
                appointmentClassMediator.removeSource(shouldShowClassLiveData);
                // The value is unboxed, so setShowClass must never pass null.
                if (shouldShow) {
                    MyLog.i(TAG, "checkGetClass::3");
                    appointmentClassMediator.addSource(timeslotFragmentIsVisible, new Observer<Boolean>() {
                        @Override
                        public void onChanged(@Nullable Boolean isFrgamentVisible) {
                            MyLog.i(TAG, "checkGetClass::4");
                            // A false visibility keeps this source attached, so the chain waits
                            // until the fragment reports true.
                            if (isFrgamentVisible) {
                                MyLog.i(TAG, "checkGetClass::5");
                                appointmentClassMediator.removeSource(timeslotFragmentIsVisible);
                                appointmentClassMediator.removeSource(timeslotFragmentIsVisible);

                                LiveData<Resource<List<AppointmentClass>>> classOfAppointment;
                                // Reads the doctor held at this moment, not the one current when
                                // the chain was armed.
                                classOfAppointment = getClassOfAppointment(selectedDoctorObject);
                                appointmentClassMediator.removeSource(classOfAppointment);
                                appointmentClassMediator.addSource(classOfAppointment, new
                                        Observer<Resource<List<AppointmentClass>>>() {
                                            @Override
                                            public void onChanged(@Nullable Resource<List<AppointmentClass>> listResource) {
                                                MyLog.i(TAG, "checkGetClass::6");
                                                // LOADING is forwarded and keeps the source. ERROR
                                                // and SUCCESS are forwarded and then detach it,
                                                // ending this round.
                                                switch (listResource.status) {
                                                    case LOADING:
                                                        appointmentClassMediator.setValue(listResource);
                                                        break;
                                                    case ERROR:
                                                    case SUCCESS:
                                                        appointmentClassMediator.setValue(listResource);
                                                        appointmentClassMediator.removeSource(classOfAppointment);
                                                        break;

                                                }
                                            }
                                        });
                            }
                        }
                    });
                } else {
                    MyLog.e(TAG, "bClass_Required_Doctor_Appointment:is false, so not showing appointment class");
                    // An empty SUCCESS list tells observers the load is finished and there are no
                    // classes to show.
                    List<AppointmentClass> dummyClass = new ArrayList<>();
                    Resource<List<AppointmentClass>> resourcedummy = new Resource<>(Resource.Status.SUCCESS, dummyClass,"");
                    appointmentClassMediator.setValue(resourcedummy);
                }
            }
        });
        return appointmentClassMediator;
    }

    /**
     * Serves a doctor's appointment classes from Room and refreshes them over the network when
     * they are missing or stale, as decided by shouldFetch. NetworkBoundResource calls loadFromDb,
     * shouldFetch, createCall and saveCallResult.
     */
    private LiveData<Resource<List<AppointmentClass>>> getClassOfAppointment(final DoctorsListResponse selectedDoctor) {
        MyLog.i(TAG, "getClassOfAppointment:start");
        final AppointmentClassDao appointmentClassDao = PatientPortalDatabase.getDatabase(getApplication()).getAppointmentClassDao();
        return new NetworkBoundResource<List<AppointmentClass>, List<AppointmentClass>>(AppExecutors.getInstance()) {
            @Override
            protected void saveCallResult(@NonNull List<AppointmentClass> item) {
                MyLog.i(TAG, "getClassOfAppointment:saveCallResult");
                // Only a non-empty response replaces the cache. An empty list leaves the old rows
                // in place. deleteAll clears every row, not just this doctor's, before the new
                // rows are inserted.
                if (item != null) {

                    int sizeOfItems = item.size();
                    if (sizeOfItems > 0) {
                        appointmentClassDao.deleteAll();

                        for (int i = 0; i < sizeOfItems; i++) {
                            AppointmentClass appointmentClass = item.get(i);
                            // Each row is tagged with the doctor id so that loadFromDb can filter
                            // by it, and with the current cache time that shouldFetch reads back.
                            appointmentClass.doctorIdSelected = selectedDoctor.idoc_id;//Set here to later match for operations
                            appointmentClass.lastUpdatedTime = MyDateUtils.getCurrentTimeMillsForCache();
                            appointmentClassDao.insert(appointmentClass);
                        }
                    }
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable List<AppointmentClass> data) {
                if (data == null) {
                    MyLog.i(TAG, "getClassOfAppointment:data null return true should fetch");
                    return true;
                }


                MyLog.i(TAG, "getClassOfAppointment::>>>");
                if (data.size() > 0) {
                    int lastThisApiWasCalled = data.get(0).lastUpdatedTime;
                    int currentTime = MyDateUtils.getCurrentTimeMillsForCache();
                    ResponseHelpers.printLastCalledTime(lastThisApiWasCalled, currentTime, "getClassOfAppointment");
                    if (currentTime - lastThisApiWasCalled >= MyConstants.CACHE_TIME_VERY_VERY_LOW_PRIORITY_DATA) {
                        MyLog.d(TAG, "getClassOfAppointment: SHOULD REFRESH ?! true");
                        return true;
                    } else {
                        MyLog.d(TAG, "getClassOfAppointment: SHOULD REFRESH ?: NOT REQUIRED");
                        return false;
                    }
                } else {
                    MyLog.d(TAG, "getClassOfAppointment: true");
                    return true;
                }

            }

            @NonNull
            @Override
            protected LiveData<List<AppointmentClass>> loadFromDb() {
                MyLog.i(TAG, "getClassOfAppointment:loadFromDb");

                // Filters by the id stamped in saveCallResult, so rows written for another doctor
                // are not returned.
                return appointmentClassDao.getAppointmentClassList(selectedDoctor.idoc_id);


            }

            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<List<AppointmentClass>>> createCall() {
                return timeSlotRepository.getClassOfAppointment(selectedDoctor.idoc_id);

            }
        }.getAsLiveData();
    }

    /**
     * Plain copy of the selected class id for synchronous reads. The listener below is what the
     * slot-loading chain waits on.
     */
    private Integer getiMast_class_id = null;
    private MutableLiveData<Integer> getiMast_class_idListener = new MutableLiveData<Integer>();

    public Integer getGetiMast_class_id() {
        return getiMast_class_id;
    }

    public MutableLiveData<Integer> getGetiMast_class_idListener() {
        return getiMast_class_idListener;
    }

    //Set here
    public void setSelectedAppointmentClass(Integer getiMast_class_id) {
        MyLog.i(TAG, "getNEWApiRegistrationAmount:SelectedClass:" + getiMast_class_id);
        MyLog.i(TAG, "getRevisitAppointmentFees:SelectedClass:" + getiMast_class_id);
        MyLog.i(TAG, "SelectedClass:" + getiMast_class_id);
        this.getiMast_class_id = getiMast_class_id;
        this.getiMast_class_idListener.setValue(getiMast_class_id);
    }

    private MutableLiveData<Boolean> isAppointmentTypeLoaded = new MutableLiveData<>();

    public MutableLiveData<Boolean> getIsAppointmentTypeLoaded() {
        return isAppointmentTypeLoaded;
    }

    public void setAppointmentTypeLoaded(boolean appointmentTypeLoaded) {
        isAppointmentTypeLoaded.setValue(appointmentTypeLoaded);
    }

    //This needs to be set when this fragment is visible and if not visible,remove this fragment mediator
    private MutableLiveData<Boolean> timeslotFragmentIsVisible = new MutableLiveData<>();

    public void setTimeSlotFragmetIsVisible(boolean isVisible) {
        timeslotFragmentIsVisible.setValue(isVisible);
    }


    /**
     * Result for the normal slot flow and for errors from the token-strategy lookup.
     */
    private MediatorLiveData<Resource<List<MyTimeSlotTimesOfDay>>> timeSlotResponse = new MediatorLiveData<>();
    /**
     * Result for the token-system slot flow.
     */
    private MediatorLiveData<Resource<List<MyTimeSlotSplitModel>>> responseClassTimeslotTokenSystem = new MediatorLiveData<>();

    public void getTimeSlots(String doctorId, String ymdDate) {
    }

    // Returning mediator response for timeslot response rather than direct repository's mutable live data
    public MediatorLiveData<Resource<List<MyTimeSlotTimesOfDay>>> getTimeSlotResponse() {
        return timeSlotResponse;
    }

    public MediatorLiveData<Resource<List<MyTimeSlotSplitModel>>> getResponseClassTimeslotTokenSystem() {
        return responseClassTimeslotTokenSystem;
    }

    /**
     * True from the moment a slot request is issued until its result or a strategy error arrives.
     * A new load while it is true first cancels the repository's requests.
     */
    private boolean timeSlotGetInProgress = false;

    //Call this to load the timeslot
    public void loadTimeSlotBasedOnClassAndDoc() {
        if (timeSlotGetInProgress) {
            //Alr a request is going on, so cancel the other request and call this
            MyLog.e(TAG, "Refresh/GetData:IN PROGRESSS TIMESLOT GETTING");
            timeSlotRepository.cancelAllRequests();//This will cancel the previous request
        }


        MyLog.i(TAG, "Refresh/GetData for timeslot:");

        // Removing the three gate sources lets a repeated call re-arm the chain without addSource
        // throwing for a different observer.
        timeSlotResponse.removeSource(selectedDoctorLiveData);
        timeSlotResponse.removeSource(getiMast_class_idListener);
        timeSlotResponse.removeSource(selectedDateLiveData);

        timeSlotResponse.addSource(selectedDoctorLiveData, new Observer<DoctorsListResponse>() {
            @Override
            public void onChanged(@Nullable final DoctorsListResponse doctorSelected) {
                MyLog.i(TAG, "Refresh/GetData for timeslot:doctorSelected");
                timeSlotResponse.removeSource(selectedDoctorLiveData);

                timeSlotResponse.addSource(getiMast_class_idListener, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable final Integer selectedAppointmentClassId) {
                        MyLog.i(TAG, "Refresh/GetData for timeslot:selectedAppointmentClassId");
                        timeSlotResponse.removeSource(getiMast_class_idListener);

                        timeSlotResponse.addSource(selectedDateLiveData, new Observer<Calendar>() {
                            @Override
                            public void onChanged(@Nullable Calendar calendar) {
                                MyLog.i(TAG, "Refresh/GetData for timeslot:calendar");
                                // Formats the chosen date as yyyy-MM-dd for the request. The
                                // calendar must be non-null at this point.
                                String ymdDate = MyDateUtils.getInstance().getSimpleDateFormat("yyyy-MM-dd")
                                        .format(calendar.getTimeInMillis());

                                timeSlotResponse.removeSource(selectedDateLiveData);

                                // The slot request is issued before the strategy is known. Its
                                // LiveData is only observed later, in the normal flow.
                                MutableLiveData<Resource<List<MyTimeSlotTimesOfDay>>> timeSlotMutableData =
                                        timeSlotRepository.getTimeSlotsFromWebService(doctorSelected.getIdocId().toString(), ymdDate, selectedAppointmentClassId);
                                MyLog.i(TAG, "TokenNo:timeSlotMutable");


                                // Both LiveData objects come from the repository and are shared
                                // between calls, so they are removed from the mediators before
                                // being added again.
                                MutableLiveData<Resource<List<MyTimeSlotSplitModel>>> tokenMutableData = timeSlotRepository.getResponseClassTimeslotTokenSystem();//Fetch the mediator livedata, so we can add sources to it
                                MutableLiveData<Resource<Boolean>> isTokenStrategyLiveData = timeSlotRepository.getIsTokenStrategy();

                                // Set before the response arrives. It is cleared when the
                                // strategy lookup or the slot source reports ERROR, or the slot
                                // source reports SUCCESS.
                                timeSlotGetInProgress = true;
                                timeSlotResponse.removeSource(isTokenStrategyLiveData);
                                timeSlotResponse.addSource(isTokenStrategyLiveData, new Observer<Resource<Boolean>>() {
                                    @Override
                                    public void onChanged(@Nullable Resource<Boolean> isTokenStrategy) {

                                        MyLog.i(TAG, "TokenNo:isToken:");
                                        // LOADING keeps this source attached. ERROR detaches it
                                        // and passes the error on. SUCCESS detaches it and picks
                                        // a flow.
                                        switch (isTokenStrategy.status) {
                                            case LOADING:
                                                break;
                                            case ERROR:
                                                timeSlotResponse.removeSource(isTokenStrategyLiveData);
                                                timeSlotGetInProgress = false;
                                                timeSlotResponse.setValue(new Resource<>(Resource.Status.ERROR, null, isTokenStrategy.message));
                                                break;
                                            case SUCCESS:
                                                timeSlotResponse.removeSource(isTokenStrategyLiveData);
                                                MyLog.i(TAG, "TokenNo:IsToken::" + isTokenStrategy.data);
                                                // The strategy value is unboxed, so SUCCESS must
                                                // carry a non-null Boolean. True routes to the token
                                                // mediator and false to the normal one.
                                                if (isTokenStrategy.data) {
                                                    //TOKEN SYSTEM FLOW
                                                    responseClassTimeslotTokenSystem.removeSource(tokenMutableData);
                                                    responseClassTimeslotTokenSystem.addSource(tokenMutableData, new Observer<Resource<List<MyTimeSlotSplitModel>>>() {
                                                        @Override
                                                        public void onChanged(@Nullable Resource<List<MyTimeSlotSplitModel>> listResource) {
                                                            MyLog.i(TAG, "TokenNo:ResponseMediator");
                                                            MyLog.i(TAG, "TokenNo:>>IsToken>>logic");
                                                            switch (listResource.status) {
                                                                case LOADING:
                                                                    responseClassTimeslotTokenSystem.setValue(listResource);
                                                                    break;
                                                                case ERROR:
                                                                case SUCCESS:
                                                                    MyLog.i(TAG, "TokenNo:>>IsToken>>success");
                                                                    timeSlotGetInProgress = false;
                                                                    //Remove the timeslot source from the mediators,
                                                                    //then pass the success/error on to the observer
                                                                    timeSlotResponse.removeSource(timeSlotMutableData);
                                                                    responseClassTimeslotTokenSystem.removeSource(timeSlotMutableData);
                                                                    responseClassTimeslotTokenSystem.setValue(listResource);
                                                                    break;

                                                            }
                                                        }
                                                    });
                                                } else {
                                                    //NORMAL FLOW without TOKEN And other functionalities

                                                    timeSlotResponse.addSource(timeSlotMutableData, new Observer<Resource<List<MyTimeSlotTimesOfDay>>>() {
                                                        @Override
                                                        public void onChanged(@Nullable Resource<List<MyTimeSlotTimesOfDay>> listResource) {
                                                            MyLog.i(TAG, "Refresh/GetData for timeslot:listres");
                                                            //Act on response obtained here
                                                            MyLog.i(TAG, "TokenNo:>>NOTIsToken");
                                                            switch (listResource.status) {
                                                                case LOADING:
                                                                    timeSlotResponse.setValue(listResource);
                                                                    break;
                                                                case ERROR:
                                                                case SUCCESS:
                                                                    MyLog.i(TAG, "TokenNo:>>NOTIsToken>>success");
                                                                    timeSlotGetInProgress = false;

                                                                    //Remove the timeslot source from the mediator,
                                                                    //then pass the success/error on to the observer
                                                                    timeSlotResponse.removeSource(timeSlotMutableData);
                                                                    timeSlotResponse.setValue(listResource);
                                                                    break;

                                                            }

                                                        }
                                                    });

                                                    //END OF NORMAL FLOW WITHOUT TOKEN

                                                }
                                                break;

                                        }
                                    }
                                });

                            }
                        });
                    }
                });
            }
        });

    }

    //ANOTHER ImPLEMTATION APPROACH: OFFLINE REPOSITORY JUST FOR CLASS VISIBILITY////
    private MutableLiveData<Boolean> shouldShowClassLiveData = new MutableLiveData<>();

    /**
     * Serves the single class-visibility row from Room, refreshing it from the network when it is
     * missing or stale. The refresh time is kept in shared preferences under its own key instead
     * of in the row.
     */
    public LiveData<Resource<TimeSlotClassVisibilityProperty>> getShouldShowClassOfAppointmentOrNot() {
        final TimeSlotClassVisibilityDao timeSlotClassVisibilityDao = PatientPortalDatabase.getDatabase(getApplication()).getTimeSlotClassVisibilityDao();
        return new NetworkBoundResource<TimeSlotClassVisibilityProperty, List<TimeSlotClassVisibilityProperty>>(AppExecutors.getInstance()) {
            @Override
            protected void saveCallResult(@NonNull List<TimeSlotClassVisibilityProperty> item) {
                //Save the parsed entity
                //[{"bClass_Required_Doctor_Appointment":"0"}]
                if (item.size() > 0) {
                    // The refresh time is updated only for a non-empty response. An empty answer
                    // writes a row with bClass_Required_Doctor_Appointment false but leaves the
                    // earlier time in place for shouldFetch.
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(getApplication(), "time_slot_class_visib");
                    TimeSlotClassVisibilityProperty timeSlotClassVisibilityProperty = item.get(0);
                    // The row id is fixed at 1 because loadFromDb always asks for id 1.
                    timeSlotClassVisibilityProperty.id = 1;
                    timeSlotClassVisibilityDao.insertTimeslotClass(timeSlotClassVisibilityProperty);
                } else {
                    MyLog.e(TAG, "Size of list was not gt zero");
                    TimeSlotClassVisibilityProperty timeSlotClassVisibilityProperty = new TimeSlotClassVisibilityProperty();
                    timeSlotClassVisibilityProperty.id = 1;
                    timeSlotClassVisibilityProperty.bClass_Required_Doctor_Appointment = false;
                    timeSlotClassVisibilityDao.insertTimeslotClass(timeSlotClassVisibilityProperty);
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable TimeSlotClassVisibilityProperty data) {
                // A missing row always fetches. Otherwise the gap between now and the stored
                // refresh time is compared with the same low-priority cache constant used for
                // appointment classes.
                if (data == null) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH etShouldShowClassOfAp? bcz null: true");
                    return true;
                }
                int LastCalledTime = MySharedPref.getInstance().getThisApiLastCalledTime(getApplication(), "time_slot_class_visib");
                int currentTime = MyDateUtils.getCurrentTimeMillsForCache();
                ResponseHelpers.printLastCalledTime(LastCalledTime, currentTime, "etShouldShowClassOfAp");
                if (currentTime - LastCalledTime >= MyConstants.CACHE_TIME_VERY_VERY_LOW_PRIORITY_DATA) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH etShouldShowClassOfAp?! true");
                    return true;
                } else {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH etShouldShowClassOfAp?: NOT REQUIRED");
                    return false;
                }
            }

            @NonNull
            @Override
            protected LiveData<TimeSlotClassVisibilityProperty> loadFromDb() {
                return timeSlotClassVisibilityDao.getVisibilitySettings(1);
            }

            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<List<TimeSlotClassVisibilityProperty>>> createCall() {
                return timeSlotRepository.getShouldShowClassOfAppointmentOrNotAPI();
            }
        }.getAsLiveData();
    }

    /**
     * Feeds the first gate of the appointment-class chain. A null value would fail when unboxed
     * there.
     */
    public void setShowClass(Boolean bClass_required_doctor_appointment) {
        this.shouldShowClassLiveData.setValue(bClass_required_doctor_appointment);
    }
}
