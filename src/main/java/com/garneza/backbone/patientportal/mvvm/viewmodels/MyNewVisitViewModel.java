/*
 * Backs the new-visit registration screens: it supplies cached lookup lists, forwards
 * registration, duplicate-check and OTP calls to a web-service repository, and keeps the screen
 * state that outlives configuration changes. Salutation, marital-status and relationship lists
 * each come from a NetworkBoundResource that reads a Room table and refetches when the table is
 * empty or its shared-preference timestamp is old. One-shot server calls return through listener
 * callbacks or through MediatorLiveData holders that forward each Resource state and drop the
 * source once it reaches SUCCESS or ERROR. The patient temp row id is shared across the OTP steps:
 * setPatientTempRowId must run before initiateOTPWithTempEntryInDb, updateThisUserAsVerified and
 * updateOTPAndAlsoLinkPatientToCloud read it, and resetEventsAfterOneNewVisit puts it back to "0"
 * before the next visit.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.NetworkBoundResource;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.AadharScanResult;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MartialStatus;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MyCity;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MySalutation;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewApiNewVisitDoneResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegistrationRequestParams;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.RelationshipType;
import com.garneza.backbone.patientportal.mvvm.repository.MyBaseViewModel;
import com.garneza.backbone.patientportal.mvvm.repository.MyNewVisitRepository;
import com.garneza.backbone.patientportal.mvvm.repository.MyNewVisitWebServiceWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.response.MartialStatusResponse;
import com.garneza.backbone.patientportal.mvvm.response.MySalutationResponse;
import com.garneza.backbone.patientportal.mvvm.response.RelationTypeResponse;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MartialStatusDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MySalutationDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.RelationTypeDao;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.GetNewRegAmountRequest;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.NewRegistrationAmountResponse;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.NewRegistrationOfNewVisitParams;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyDateUtils;
import com.garneza.backbone.paymentmethods.AppointmentDetails;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Also acts as a lifecycle observer so that a paused owner can cancel in-flight web-service calls;
 * onStateChanged runs only for owners that register this instance.
 */
public class MyNewVisitViewModel
        extends MyBaseViewModel implements LifecycleEventObserver {

    private String TAG = MyNewVisitViewModel.class.getSimpleName();

    /**
     * Assigned once in the constructor from the Room-backed repository, so every caller of
     * getMycityListLiveData shares the same stream.
     */
    private LiveData<List<MyCity>> mycityListLiveData;

    private MutableLiveData<Uri>imageUri=new MutableLiveData<>();

    private MutableLiveData<AadharScanResult>aadharScanResultMutableLiveData=new MutableLiveData<>();

    /**
     * Holds the summary that the payment step reads; filled only by setRegistrationRequestPrams.
     */
    private MutableLiveData<NewRegistrationRequestParams>newRegistrationRequestParamsLiveData=new MutableLiveData<>();

    /**
     * Receives the temp row id only when setPatientTempRowId gets a non-empty value, so observers
     * never see null or "".
     */
    private MutableLiveData<String>tempPatientRowIdMutableLiveData=new MutableLiveData<>();

    private MutableLiveData<Boolean>otpResendActive=new MutableLiveData<>();

    private MutableLiveData<String>tempIdAfterVerificationMutableLiveData=new MutableLiveData<>();

    private MyNewVisitWebServiceWebServiceRepository myNewVisitWebServiceRepository;

    private StateLiveData<NewRegAndAppointmentCommonResponse>myNewRegistrationResponseLiveData;

    /**
     * "0" means no temp registration row has been created yet; it is the value sent to the OTP and
     * verify calls until setPatientTempRowId stores the server's id, and the value restored by
     * resetEventsAfterOneNewVisit.
     */
    private String patientTempRowId="0";

    private String otpGot="";

    /**
     * Long-lived holder the UI observes for the registration fee; each getNEWApiRegistrationAmount
     * call attaches a new repository LiveData to it.
     */
    private MediatorLiveData<Resource<List<NewRegistrationAmountResponse>>>newVisitAmountMediator=new MediatorLiveData<>();

    /**
     * Long-lived holder for the result of newApiRegistrationNewVisit; its last value stays cached
     * until resetEventsAfterOneNewVisit replaces it with a reset Resource.
     */
    private MediatorLiveData<Resource<NewApiNewVisitDoneResponse>>newVisitNewApiResponseMediator=new MediatorLiveData<>();


    /**
     * Carries the outcome of updateThisUserAsVerified and is also cleared by
     * resetEventsAfterOneNewVisit.
     */
    private MediatorLiveData<Resource<String>>updateUserAsVerifiedListener=new MediatorLiveData<>();

    /**
     * Builds two repositories: the local one only supplies the city list LiveData, while the
     * web-service one keeps the executor and main-thread handler that its callback-based calls
     * use.
     */
    public MyNewVisitViewModel(@NonNull Application application) {
        super(application);

        MyNewVisitRepository myNewVisitRepository=new MyNewVisitRepository(application);


        myNewVisitWebServiceRepository=
                new MyNewVisitWebServiceWebServiceRepository(application,
                        MyApplicationClass.getExecutor(),
                        MyApplicationClass.getMainThreadHandler());

        mycityListLiveData=myNewVisitRepository.getMyCityListLiveData();

        // Starts a network refresh of the cities at construction, so the city LiveData can update
        // from the server while the screen is shown.
        myNewVisitWebServiceRepository.getLiveCityDataListFromApi();





    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        MyLog.i(TAG,"State changed:");
        // Only ON_PAUSE does work here; stop and destroy are logged only.
        if(Lifecycle.Event.ON_STOP==event) {
            MyLog.i(TAG,"onStop");
        }
        if(Lifecycle.Event.ON_DESTROY==event){
            MyLog.i(TAG,"onDestroy");
        }
        if(Lifecycle.Event.ON_PAUSE==event){
            MyLog.i(TAG,"onPause");
            // Cancels every outstanding web-service request whenever the observed owner pauses, so
            // a request in flight when the user leaves the screen does not deliver its callback.
            myNewVisitWebServiceRepository.cancelAllRequests();
        }
    }

    public LiveData<List<MyCity>> getMycityListLiveData() {



        return mycityListLiveData;

    }


    /**
     * Each call builds a new NetworkBoundResource, so each returned LiveData has its own database
     * load and fetch decision; the Resource emitted carries the Room rows and the state of any
     * network refresh.
     */
    public LiveData<Resource<List<MySalutation>>> getMysalutationListLiveData() {

        // The DAO is captured by the anonymous resource below, so reads and the inserts done after
        // a fetch use the same table.
        MySalutationDao mySalutationDao=PatientPortalDatabase.getDatabase(getApplication()).getMySalutationListDao();

        return new NetworkBoundResource<List<MySalutation>,MySalutationResponse>(
                AppExecutors.getInstance())
        {

            @Override
            protected void saveCallResult(@NotNull MySalutationResponse item) {

                if(item!=null&&item.getSalutationListResposne()!=null){

                    List<MySalutation>salutationListResposne=item.getSalutationListResposne();

                    for(int i=0;i<salutationListResposne.size();i++){

                        MySalutation mySalutation=salutationListResposne.get(i);
                        mySalutation.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());
                        mySalutationDao.insertMySalutation(mySalutation);

                    }

                    MySharedPref.getInstance()
                            .updateApiLastCalledTimeToCurrentTime(getApplication(), "salutation_cache");

                }


            }

            @Override
            protected boolean shouldFetch(@Nullable List<MySalutation> data) {
                Log.d(TAG, "shouldFetch: recipe : getMysalutationListLiveData" +
                        data);
                if(data==null||data.size()==0) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getMysalutationListLiveData?" +
                            "getPatientInfoNetworkBound! true because empty");
                    return true;
                }
                else {
                    int lastRefresh = MySharedPref.getInstance().getThisApiLastCalledTime
                            (getApplication(), "salutation_cache");
                    int currentTime = MyDateUtils.getCurrentTimeMillsForCache();

                    ResponseHelpers.printLastCalledTime(lastRefresh, currentTime,
                            "getMysalutationListLiveData");
                    // Uses >= so an elapsed time exactly equal to the threshold already counts as
                    // stale.
                    if ((currentTime - lastRefresh) >= MyConstants.CACHE_TIME_VERY_VERY_LOW_PRIORITY_DATA) {
                        MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getMysalutationListLiveData?" +
                                "getPatientInfoNetworkBound! true");
                        return true;
                    } else {
                        MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getMysalutationListLiveData?:" +
                                " NOT REQUIRED");
                        return false;
                    }


                }
            }

            @NonNull
            @Override
            protected LiveData<List<MySalutation>> loadFromDb() {
                // Room LiveData that emits again after saveCallResult inserts, which is how the
                // fresh rows reach the UI.
                return mySalutationDao.getAllMySalutations();
            }

            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<MySalutationResponse>> createCall() {
                // The repository builds a MutableLiveData per call that carries the ApiResponse
                // for saveCallResult.
                return myNewVisitWebServiceRepository.getListMutableLiveDataSalutationListFromApi();

            }
        }.getAsLiveData();

    }


    /**
     * Same cache-or-fetch path as the salutation list, but for marital statuses under the
     * "mar_stat_cache" timestamp key.
     */
    public LiveData<Resource<List<MartialStatus>>> getMartialStatusLiveData() {

        MartialStatusDao martialStatusDao =
                PatientPortalDatabase.getDatabase(getApplication()).getMartialStatusListDao();

        return new NetworkBoundResource<List<MartialStatus>, MartialStatusResponse>(
                AppExecutors.getInstance())
        {

            @Override
            protected void saveCallResult(@NotNull MartialStatusResponse item) {

                if(item!=null&&item.getMartialStatusListResposne()!=null){
                    List<MartialStatus>martialStatusListResponseList=item.getMartialStatusListResposne();
                    int sizeOfResponse=martialStatusListResponseList.size();
                    for(int i=0;i<sizeOfResponse;i++){
                        MartialStatus martialStatus=martialStatusListResponseList.get(i);
                        martialStatus.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());
                        martialStatusDao.insertMartialStatus(martialStatus);
                    }

                    MySharedPref.getInstance()
                            .updateApiLastCalledTimeToCurrentTime(
                                    getApplication(),"mar_stat_cache");
                }


            }

            @Override
            protected boolean shouldFetch(@Nullable List<MartialStatus> data) {

                Log.d(TAG, "shouldFetch: recipe: " + data);
                if(data==null||data.size()==0) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getMartialStatusLiveData?" +
                            "getPatientInfoNetworkBound! true because empty");
                    return true;
                }
                else {
                    int lastRefresh = MySharedPref.getInstance().getThisApiLastCalledTime
                            (getApplication(), "mar_stat_cache");
                    int currentTime = MyDateUtils.getCurrentTimeMillsForCache();

                    ResponseHelpers.printLastCalledTime(lastRefresh, currentTime,
                            "getMartialStatusLiveData");
                    if ((currentTime - lastRefresh) >= MyConstants.CACHE_TIME_VERY_VERY_LOW_PRIORITY_DATA) {
                        MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getMartialStatusLiveData?" +
                                "getPatientInfoNetworkBound! true");
                        return true;
                    } else {
                        MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getMartialStatusLiveData?:" +
                                " NOT REQUIRED");
                        return false;
                    }


                }
            }

            @NonNull
            @Override
            protected LiveData<List<MartialStatus>> loadFromDb() {
                return martialStatusDao.getAllMartialStatus();
            }

            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<MartialStatusResponse>> createCall() {
                return myNewVisitWebServiceRepository.getListMutableLiveDataMartialStatusFromApi();
            }
        }.getAsLiveData();


    }

    /**
     * Same cache-or-fetch path for relationship types; the timestamp key here is "rel_type_cach",
     * and both saveCallResult and shouldFetch must keep using that exact spelling.
     */
    public LiveData<Resource<List<RelationshipType>>> getRelationshipTypeLiveData() {

        RelationTypeDao relationTypeDao=PatientPortalDatabase.getDatabase(getApplication())
                .getRelationshipTypeDao();

        return new NetworkBoundResource<List<RelationshipType>, RelationTypeResponse>(
                AppExecutors.getInstance())
        {
            @Override
            protected void saveCallResult(@NotNull RelationTypeResponse item) {
                if(item!=null&&item.getRelationshipTypeListResponse()!=null){
                    List<RelationshipType>relationshipTypeList=item.getRelationshipTypeListResponse();
                    for(int i=0;i<relationshipTypeList.size();i++){
                        RelationshipType relationshipType=relationshipTypeList.get(i);
                        relationshipType.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());
                        relationTypeDao.insert(relationshipType);
                    }
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(
                            getApplication(),"rel_type_cach");
                }

            }

            @Override
            protected boolean shouldFetch(@Nullable List<RelationshipType> data) {
                Log.d(TAG, "getRelationshipTypeLiveData:shouldFetch: recipe: " + data);

                if(data==null||data.size()==0) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getRelationshipTypeLiveData?" +
                            "getPatientInfoNetworkBound! true because empty");
                    return true;
                }
                else {
                    int lastRefresh = MySharedPref.getInstance().getThisApiLastCalledTime
                            (getApplication(), "rel_type_cach");
                    int currentTime = MyDateUtils.getCurrentTimeMillsForCache();


                    ResponseHelpers.printLastCalledTime(lastRefresh, currentTime,"getContactDetails");

                    if ((currentTime - lastRefresh) >= MyConstants.CACHE_TIME_VERY_VERY_LOW_PRIORITY_DATA) {
                        MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getRelationshipTypeLiveData?" +
                                "getPatientInfoNetworkBound! true");
                        return true;
                    } else {
                        MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getRelationshipTypeLiveData?:" +
                                " NOT REQUIRED");
                        return false;
                    }


                }

            }

            @NonNull
            @Override
            protected LiveData<List<RelationshipType>> loadFromDb() {
                return relationTypeDao.getAllRelationshipTypes();
            }

            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<RelationTypeResponse>> createCall() {
                return myNewVisitWebServiceRepository.getListStateLiveDataRelationTypeFromApi();
            }
        }.getAsLiveData();
    }

    /**
     * Pass-through: the repository runs the duplicate-visit check for the doctor, date and mobile
     * number and answers through the given listener rather than LiveData.
     */
    public void checkDuplicate(String doctorName,String strDate,
                               String mobileNumber,MyApiResponseListener myApiResponseListener){

        myNewVisitWebServiceRepository.checkDuplicateVisitPresent(doctorName,strDate,
                mobileNumber,myApiResponseListener);

    }

    /**
     * Forwards the prepared query to the repository, which answers through the listener.
     */
    public void createTempRegistration(String storedProcedureQuery,
                                       MyGeneralApiResponseListener<String>myGeneralApiResponseListener){

        myNewVisitWebServiceRepository.createTempRegistrationUsingWebService(
                storedProcedureQuery,myGeneralApiResponseListener);

    }


    /**
     * Same listener-based pass-through, used for the existing-appointment query.
     */
    public void checkExistingAppointment(String myQuery,
                                         MyGeneralApiResponseListener<
                                                 String>myGeneralApiResponseListener){
        myNewVisitWebServiceRepository.
                checkExistingAppointmentUsingWebService(
                        myQuery, myGeneralApiResponseListener);
    }

    /**
     * Forwards the registration-log query to the repository; the result arrives through the
     * listener.
     */
    public void createReistrationLog(String finalQuery,
                                     MyGeneralApiResponseListener<
                                             String>myGeneralApiResponseListener){

        myNewVisitWebServiceRepository.createRegistrationLogUsingWebService(
                finalQuery,myGeneralApiResponseListener
        );
    }

    public LiveData<NewRegistrationRequestParams> getRegistrationRequestPrams(){
        return newRegistrationRequestParamsLiveData;
    }

    /**
     * Builds the summary from three sources: the constructor arguments, the patient name, bill
     * amount and registration number from appointmentDetails, and slot time, date, patient id and
     * token from the visit response. appointmentDetails, the response and its getPatId must be
     * non-null, since getPatId().toString() throws otherwise.
     */
    public void setRegistrationRequestPrams(String tempPatientId,
                                            String amount,
                                            String date,
                                            String scheduleId,
                                            DoctorsListResponse doctorInfo,
                                            AppointmentDetails appointmentDetails,
                                            NewApiNewVisitDoneResponse newApiNewVisitDoneResponse

    ){
        MyLog.i(TAG,"Set Registration Request Prams");

        MyLog.i(TAG,"payLater:Set Registration Request Prams");

        NewRegistrationRequestParams newRegistrationRequestParams=
                new NewRegistrationRequestParams(tempPatientId,amount,date,scheduleId);
        newRegistrationRequestParams.setDoctorsSelectedInfo(doctorInfo);
        newRegistrationRequestParams.setPatientName(appointmentDetails.getPatientName());
        newRegistrationRequestParams.setBillAmount(appointmentDetails.getAmount());
        newRegistrationRequestParams.setRegistrationNumber(appointmentDetails.getPatientRegistrationNumber());

        newRegistrationRequestParams.setSlotTime(newApiNewVisitDoneResponse.getAppointmentTime());
        newRegistrationRequestParams.setSlotDate(newApiNewVisitDoneResponse.getAppointmentDate());
        // The patient id stored here is the one from the new-visit response.
        newRegistrationRequestParams.setTempPatientId(newApiNewVisitDoneResponse.getPatId().toString());
        newRegistrationRequestParams.setTokenNo(newApiNewVisitDoneResponse.getTokenNo());
        // setValue must run on the main thread; a background caller would need postValue instead.
        newRegistrationRequestParamsLiveData.setValue(newRegistrationRequestParams);



    }


    public MutableLiveData<Uri> getImageUri() {
        return imageUri;
    }

    /**
     * Uses setValue, so this setter must be called on the main thread.
     */
    public void setImageUri(Uri imageUri) {
        this.imageUri.setValue(imageUri);
    }

    public MutableLiveData<AadharScanResult> getAadharScanResultMutableLiveData() {
        return aadharScanResultMutableLiveData;
    }

    /**
     * Main-thread only, like the other setValue-based setters here.
     */
    public void setAadharScanResultMutableLiveData(AadharScanResult aadharScanResult) {
        this.aadharScanResultMutableLiveData.setValue(aadharScanResult);
    }

    /**
     * Starts OTP by having the repository write a temp entry for this patient; the row id sent is
     * the current patientTempRowId, which is "0" until setPatientTempRowId stores a server id.
     */
    public void initiateOTPWithTempEntryInDb(


            String mobileNumber, String patientName,
            String mailId,
            String patientIdAfterNewVisitDone,
            String regNoAfterNewVisitDone,
            MyGeneralApiResponseListener<String> myGeneralApiResponseListener
    ){



        myNewVisitWebServiceRepository.initiateOTPProcessByMakingTempEntryIntoDb(

                mobileNumber,

                patientName,
                mailId,
                patientIdAfterNewVisitDone,
                regNoAfterNewVisitDone,

                patientTempRowId,
                myGeneralApiResponseListener

        );

    }

    /**
     * Stores the value in the field even when it is null or empty, so later OTP calls send exactly
     * what was passed, but only a non-empty value is pushed to observers.
     */
    public void setPatientTempRowId(String response) {
        this.patientTempRowId = response;
        MyLog.i(TAG,"setPatientTempRowId");


        if(response!=null&&!response.isEmpty()) {
            this.tempPatientRowIdMutableLiveData.setValue(response);
        }
    }

    public MutableLiveData<Boolean> getOtpResendActive() {
        return otpResendActive;
    }

    /**
     * Main-thread setter for the flag the OTP screen observes for its resend option.
     */
    public void setOtpResendActive(Boolean otpResendActive) {
        this.otpResendActive.setValue(otpResendActive);
    }

    public String getPatientTempRowId() {
        return patientTempRowId;
    }


    /**
     * Unlike the other OTP calls this one takes the row id as an argument instead of reading
     * patientTempRowId.
     */
    public void requestOTPFromServer(String patientTempRowId,
                                     MyGeneralApiResponseListener<String>
                                             myGeneralApiResponseListener){


        myNewVisitWebServiceRepository.requestOTPFromServer(
           patientTempRowId,myGeneralApiResponseListener
        );
    }

    public String getOtpGot() {
        return otpGot;
    }

    /**
     * Plain field with no LiveData, so callers must read it with getOtpGot instead of observing
     * it.
     */
    public void setOtpGot(String otpGot) {
        this.otpGot = otpGot;
    }

    /**
     * Treats the difference as seconds and uses integer division for each unit; e.g. a difference
     * of 90000 logs 1 day, 25 hours, 1500 minutes and 90000 seconds.
     */
    private void printLastCalledTime(int lastRefresh,int currentTime, String funcitonName){

        Log.d(TAG, funcitonName+"shouldFetch: last refresh: " + lastRefresh );
        Log.d(TAG, funcitonName+"shouldFetch: it's been " + ((currentTime - lastRefresh) / 60 / 60 / 24) +
                " days since this recipe was refreshed.  ");
        Log.d(TAG, funcitonName+"shouldFetch: it's been " + ((currentTime - lastRefresh) / 60 / 60) +
                " hours since this recipe was refreshed. ");
        Log.d(TAG, funcitonName+"shouldFetch: it's been " + ((currentTime - lastRefresh) / 60 ) +
                " minutes since this recipe was refreshed.  ");
        Log.d(TAG, funcitonName+"shouldFetch: it's been " + (currentTime - lastRefresh)  +
                " seconds since this recipe was refreshed.  ");

    }
    /**
     * Returns the repository's own patient-list LiveData, so all observers share that instance
     * with the repository.
     */
    public MutableLiveData<Resource<List<MyPatientListResponse>>> getRefreshPatientListListener(){
        MyLog.i(TAG,"Listening for data:");
        return myNewVisitWebServiceRepository.getRefreshPatientListListener();
    }

    /**
     * Same list as above, but through the repository's mediator variant.
     */
    public MutableLiveData<Resource<List<MyPatientListResponse>>> listenForData(){
        return myNewVisitWebServiceRepository.getRefreshPatientListListenerMediator();
    }

    public MediatorLiveData<Resource<List<NewRegistrationAmountResponse>>> getNewVisitAmountMediator() {
        return newVisitAmountMediator;
    }

    /**
     * Asks the repository for the fee and wires its LiveData into newVisitAmountMediator; the
     * mediator only observes the source while the UI has an active observer on it.
     */
    public void getNEWApiRegistrationAmount(GetNewRegAmountRequest getNewRegAmountRequest){

        MutableLiveData<Resource<List<NewRegistrationAmountResponse>>>liveDataFee=
                myNewVisitWebServiceRepository.getNEWApiRegistrationAmount(getNewRegAmountRequest);

        // MediatorLiveData rejects adding the same source again with a different observer, so
        // removing it first keeps addSource from throwing if the repository returns an instance
        // that is still attached.
        newVisitAmountMediator.removeSource(liveDataFee);

        newVisitAmountMediator.addSource(liveDataFee, new Observer<Resource<List<NewRegistrationAmountResponse>>>() {
            @Override
            public void onChanged(Resource<List<NewRegistrationAmountResponse>> listResource) {

                // LOADING is forwarded and the source stays attached; SUCCESS and ERROR are
                // forwarded and then detached, so later emissions of that source no longer reach
                // the mediator.
                switch (listResource.status) {


                    case LOADING:

                        newVisitAmountMediator.setValue(listResource);

                        break;
                    case SUCCESS:




                        newVisitAmountMediator.setValue(listResource);

                        newVisitAmountMediator.removeSource(liveDataFee);
                        break;
                    case ERROR:

                        newVisitAmountMediator.setValue(listResource);
                        newVisitAmountMediator.removeSource(liveDataFee);

                        break;
                }

            }
        });
    }

    public MediatorLiveData<Resource<NewApiNewVisitDoneResponse>> getNewVisitNewApiResponse() {
        return newVisitNewApiResponseMediator;
    }



    /**
     * Sends the new-visit registration and exposes the result through
     * newVisitNewApiResponseMediator; the mediator is set to loading first so observers react
     * before the repository's first emission.
     */
    public void newApiRegistrationNewVisit(NewRegistrationOfNewVisitParams newRegistrationOfNewVisitParams){
        MutableLiveData<Resource<NewApiNewVisitDoneResponse>>newVisitNewApiResponse=
                myNewVisitWebServiceRepository.newApiRegistrationNewVisit(newRegistrationOfNewVisitParams);
        MyLog.i(TAG,"FunctionCallcheck:newApiRegistrationNewVisit:" +
                "called api and initlaized mutable");
        // setValue requires the main thread, so this method must be called from it.
        newVisitNewApiResponseMediator.setValue(Resource.loading(null));

        MyLog.i(TAG,"FunctionCallcheck:newApiRegistrationNewVisit:remove src view model");



        MyLog.i(TAG,"FunctionCallcheck:newApiRegistrationNewVisit:add src view model");

        // The observer forwards every state and detaches the source after SUCCESS or ERROR, which
        // ends listening for this request.
        newVisitNewApiResponseMediator.addSource(newVisitNewApiResponse, new Observer<Resource<NewApiNewVisitDoneResponse>>() {
            @Override
            public void onChanged(Resource<NewApiNewVisitDoneResponse> newApiNewVisitDoneResponseResource) {

                MyLog.i(TAG,"NewApiNewVisitDoneResp:");
                MyLog.i(TAG,"FunctionCallcheck:newApiRegistrationNewVisit:on change view model");

                switch (newApiNewVisitDoneResponseResource.status){

                    case LOADING:
                        MyLog.i(TAG,"FunctionCallcheck:newApiRegistrationNewVisit:on change view model:LOADING");
                        newVisitNewApiResponseMediator.setValue(newApiNewVisitDoneResponseResource);

                        break;
                    case SUCCESS:
                        MyLog.i(TAG,"FunctionCallcheck:newApiRegistrationNewVisit:on change view model:SUCCESS");
                        newVisitNewApiResponseMediator.setValue(newApiNewVisitDoneResponseResource);
                        newVisitNewApiResponseMediator.removeSource(newVisitNewApiResponse);

                        break;
                    case ERROR:
                        MyLog.i(TAG,"FunctionCallcheck:newApiRegistrationNewVisit:on change view model:ERROR");
                        newVisitNewApiResponseMediator.setValue(newApiNewVisitDoneResponseResource);
                        newVisitNewApiResponseMediator.removeSource(newVisitNewApiResponse);
                        break;
                }

            }
        });




    }


    public MediatorLiveData<Resource<String>> getUpdateUserAsVerifiedListener() {
        return updateUserAsVerifiedListener;
    }

    /**
     * Marks the patient as verified on the server using the stored patientTempRowId, so
     * setPatientTempRowId must have run first; the outcome is forwarded to
     * updateUserAsVerifiedListener.
     */
    public void updateThisUserAsVerified(){

        MutableLiveData<Resource<String>>updateOTPResponse=
                myNewVisitWebServiceRepository.updateThisUserAsVerifiedInServer(patientTempRowId);
        updateUserAsVerifiedListener.addSource(updateOTPResponse, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                // LOADING keeps the source attached; SUCCESS and ERROR forward the value and
                // detach it.
                switch (stringResource.status){
                    case SUCCESS:
                        updateUserAsVerifiedListener.setValue(stringResource);
                        updateUserAsVerifiedListener.removeSource(updateOTPResponse);
                        break;
                    case ERROR:
                        updateUserAsVerifiedListener.setValue(stringResource);
                        updateUserAsVerifiedListener.removeSource(updateOTPResponse);
                        break;
                    case LOADING:
                        updateUserAsVerifiedListener.setValue(stringResource);
                        break;
                }
            }
        });

    }



    /**
     * Final OTP step: sends the stored temp row id with the company id and the patient id and
     * registration number from the visit response; selectedCompanyID and getPatId must be non-null
     * because toString is called on both.
     */
    public void updateOTPAndAlsoLinkPatientToCloud(
            Integer selectedCompanyID,
            NewApiNewVisitDoneResponse newApiNewVisitDoneResponse,
            MyGeneralApiResponseListener<String>
                    myGeneralApiResponseListenerForVerifyOTP){
        myNewVisitWebServiceRepository.updateOTPToServerNewApiFinalTouch(
                 patientTempRowId,
                 selectedCompanyID.toString(),
                 newApiNewVisitDoneResponse.getPatId().toString(),
                 newApiNewVisitDoneResponse.getRegisterNumberNew(),
                 myGeneralApiResponseListenerForVerifyOTP
        );
    }


    /**
     * Must run on the main thread because it uses setValue; call it after one visit completes and
     * before the next starts.
     */
    public void resetEventsAfterOneNewVisit(){

        MyLog.i(TAG,"----------------RESET EVENT FOR MY NEW VISIT VIEW MODEL--------------");
        MyLog.i(TAG,"----------------------------------------------------------------------");
        this.patientTempRowId="0";
        // LiveData replays its last value to new observers, so the old SUCCESS is replaced with a
        // reset Resource to keep a reopened screen from acting on the previous visit's result.
        this.newVisitNewApiResponseMediator.setValue(Resource.reset(null));
        // Only the temp row id and these two mediators are reset here; the other holders keep
        // their values.
        this.updateUserAsVerifiedListener.setValue(Resource.reset(null));

    }

}
