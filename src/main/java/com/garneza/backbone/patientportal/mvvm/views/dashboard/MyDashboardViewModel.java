/*
 * Holds dashboard state shared across the activity: the icon visibility flags, the selected home
 * tab, the hospital contact numbers and a count of today's appointments. The constructor starts a
 * web fetch of contacts, exposes the local database LiveData, requests the profile picture and
 * then builds the count chain. The count goes through one MediatorLiveData in three steps: wait
 * for a non-empty patient list, turn it into a CSV of patient ids, then load appointments from the
 * network or a JSON cache in shared preferences and count those scheduled today. Each earlier
 * source is removed after its first usable value, so each step runs once. The MediatorLiveData
 * only observes its sources while it has an active observer, so nothing in the chain runs until
 * the UI observes the count.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.model.HospitalContactNumbers;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.repository.MyPatientListRepository;
import com.garneza.backbone.patientportal.mvvm.repository.hospitalcontact.HospitalContactLocalRepository;
import com.garneza.backbone.patientportal.mvvm.repository.hospitalcontact.HospitalContactWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment.AppointmentModel;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment.Appointment_ListWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.views.editprofile.EditProfileWebServiceRepo;
import com.garneza.backbone.patientportal.utils.MyDateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class MyDashboardViewModel extends AndroidViewModel {
    private String TAG = MyDashboardViewModel.class.getSimpleName();
    /**
     * These two are package-private, so code in this package can reach them without going through
     * the getters.
     */
    MutableLiveData<Boolean> homeIconVisible = new MutableLiveData<>();
    MutableLiveData<Boolean> faqIconVisible = new MutableLiveData<>();
    /**
     * The constructor replaces this with the database LiveData, so the empty MutableLiveData is
     * only an initial default.
     */
    private LiveData<List<HospitalContactNumbers>> hospitalContactNumbersLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> tabSelectedPositionLiveData = new MutableLiveData<>();

    //Logic here will wait for patient list to return data
    //then it will get patient ids from that and pass it to appointment_list api webservice repo
    //to get the active appointments count and return that as livedata to notify gui for update
    private MediatorLiveData<Integer> todaysAppointmentCountMediator = new MediatorLiveData<>();
    /**
     * getActiveAppointments may replace this with the repository's LiveData. Otherwise it keeps
     * this object and receives the cached list through setValue.
     */
    private MutableLiveData<List<AppointmentModel>> listMutableLiveDataAppointmentsToday = new MutableLiveData<>();

    private MyPatientListRepository myPatientListRepository;
    private Appointment_ListWebServiceRepository appointment_listWebServiceRepository;
    private EditProfileWebServiceRepo editProfileWebServiceRepo;

    private HospitalContactWebServiceRepository hospitalContactWebServiceRepository;
    private HospitalContactLocalRepository hospitalContactLocalRepository;

    public MyDashboardViewModel(@NonNull Application application) {
        super(application);
        hospitalContactWebServiceRepository = new HospitalContactWebServiceRepository(application);
        hospitalContactLocalRepository = new HospitalContactLocalRepository(application);
        hospitalContactWebServiceRepository.getHospitalContactListFromAPI(); //Populate room db
        hospitalContactNumbersLiveData = hospitalContactLocalRepository.getAllHospitalContactsFromDb();//now read it
        myPatientListRepository = new MyPatientListRepository(application);
        appointment_listWebServiceRepository = new Appointment_ListWebServiceRepository(application);
        editProfileWebServiceRepo = new EditProfileWebServiceRepo(application);

        // The picture name is read from the shared preference key "name_img_prof". The result of
        // the call is not kept in this class.
        editProfileWebServiceRepo.getProfilePicFromApi(MySharedPref.getInstance().readPreferenceString("name_img_prof"));

        // This must run after myPatientListRepository is created, because it reads that
        // repository's LiveData.
        loadAppointmentCountLogic();

    }

    private void loadAppointmentCountLogic(){
        LiveData<List<MyPatientListResponse>> liveDataPatientList = myPatientListRepository.getInstanceOfPatientListLiveData();
        todaysAppointmentCountMediator.addSource(liveDataPatientList, new Observer<List<MyPatientListResponse>>() {
            @Override
            public void onChanged(List<MyPatientListResponse> myPatientListResponseList) {
                MyLog.i(TAG,"loadAppointmentCountLogic:OnChanged got list");
                // A null or empty list is ignored and the source stays attached, so a later
                // non-empty list still starts the chain.
                if(myPatientListResponseList!=null && myPatientListResponseList.size()>0){
                    makeCSVFromList(myPatientListResponseList);
                    MyLog.i(TAG,"removeSource(liveDataPatientList)");
                    // The source is removed after the first usable list, so later list updates
                    // cannot add more CSV sources.
                    todaysAppointmentCountMediator.removeSource(liveDataPatientList);
                }
            }
        });
    }

    private void makeCSVFromList(List<MyPatientListResponse> myPatientListResponseList) {
        LiveData<String> myCSVLivedata = myPatientListRepository.getCSVIdsOfThesePatients(myPatientListResponseList);
        todaysAppointmentCountMediator.addSource(myCSVLivedata, new Observer<String>() {
            @Override
            public void onChanged(String csvIdsOfPatients) {
                MyLog.i(TAG,"Mediatorlivedata csv ids got>:"+csvIdsOfPatients);
                // A null or empty CSV leaves this source attached, so the chain waits for a real
                // id string.
                if(null!=csvIdsOfPatients && !csvIdsOfPatients.isEmpty()){
                    getActiveAppointments(csvIdsOfPatients,myCSVLivedata);
                }
            }
        });
    }

    private void getActiveAppointments(String csvIdsOfPatients, LiveData<String> myCSVLivedata) {
        MyLog.i(TAG, "Getting active appointments.");
        // The cache check compares int timestamps from MySharedPref and MyDateUtils. Example: if
        // the last call was at 1000 and now is 1000 plus the threshold, the difference equals the
        // threshold, so >= holds and the network is called.
        int lastThisApiWasCalled = MySharedPref.getInstance().getThisApiLastCalledTime(getApplication(), "app_lst_das");
        MyLog.i(TAG, "CacheTimingAppointment:" + lastThisApiWasCalled);
        int currentTime = MyDateUtils.getCurrentTimeMillsForCache();
        if (currentTime - lastThisApiWasCalled >= MyConstants.ADVANCED_MVVM_CACHE_TIME_VERY_LOW_PRIORITY_DATA)
        {
            MyLog.d(TAG, "getActiveAppointmentsForThisPatient:shouldFetch: SHOULD REFRESH ? " + true);
            MyLog.i(TAG, "CacheTimingAppointment:Cache time exceeded");
            // Replaces the field with the repository's LiveData. The observer added below attaches
            // to whatever object the field holds at that point.
            this.listMutableLiveDataAppointmentsToday = appointment_listWebServiceRepository.getActiveAppointmentsForThisPatient(csvIdsOfPatients,"", true);
        } else { //no need to fetch, read from cache
            Gson gson = new Gson();
            String existingResponse = MySharedPref.getInstance().readPreferenceString("app_list_cache");
            Type typeOfResponse = new TypeToken<List<AppointmentModel>>() {
            }.getType();
            // Gson returns null for null input, so a missing "app_list_cache" preference also ends
            // up in the refetch branch.
            List<AppointmentModel> responseClass = gson.fromJson(existingResponse, typeOfResponse);
            if (responseClass == null) {//cache is empty, so fetch again
                listMutableLiveDataAppointmentsToday = appointment_listWebServiceRepository.getActiveAppointmentsForThisPatient(csvIdsOfPatients,"", true);
                MyLog.i(TAG, "CacheTimingAppointment:Cache was empty, so refresh");
            } else {
                MyLog.i(TAG, "CacheTimingAppointment:Cache time NOT YET REACHED, SHOWING OLD DATA");
                // Emits on the original MutableLiveData. That value reaches the count observer
                // once it is added below, because LiveData delivers its latest value to a new
                // active observer. This runs inside a mediator callback on the main thread, which
                // setValue requires.
                this.listMutableLiveDataAppointmentsToday.setValue(responseClass);
            }

        }
        MyLog.i(TAG,"removeSource(myCSVLivedata)");
        // After this, the appointment list is the mediator's only remaining source.
        todaysAppointmentCountMediator.removeSource(myCSVLivedata);

        todaysAppointmentCountMediator.addSource(listMutableLiveDataAppointmentsToday, new Observer<List<AppointmentModel>>() {
            @Override
            public void onChanged(List<AppointmentModel> appointmentModelList) {
                // A null list would throw here, so the source must only emit non-null lists.
                // The cached list can be the appointment screen's one-year list, so only rows
                // scheduled today (SchDt dd-MM-yyyy) are counted.
                String today = MyDateUtils.getInstance().getSimpleDateFormat(MyConstants.MyDateFormats.DMY).format(new Date());
                // Example: a list of three rows where two have SchDt equal to today's formatted
                // string gives a count of 2. An empty list gives 0.
                int sizeOfAppointmentList = 0;
                for (AppointmentModel appointmentModel : appointmentModelList) {
                    if (today.equals(appointmentModel.getSchDt())) {
                        sizeOfAppointmentList++;
                    }
                }
                MyLog.i(TAG,"onChangedTodasAppointmetns>>"+sizeOfAppointmentList);
                // The count is replaced each time the appointment source emits.
                todaysAppointmentCountMediator.setValue(sizeOfAppointmentList);
            }
        });
    }

    public void setHomeIconVisible(boolean visible) {
        homeIconVisible.setValue(visible);
    }

    public MutableLiveData<Boolean> getHomeIconVisible() {
        return homeIconVisible;
    }

    public MutableLiveData<Boolean> getFaqIconVisible() {
        return faqIconVisible;
    }

    public void setFaqIconVisible(Boolean faqIconVisible) {
        this.faqIconVisible.setValue(faqIconVisible);
    }

    public LiveData<List<HospitalContactNumbers>> getHospitalContactNumbersLiveData() {
        return hospitalContactNumbersLiveData;
    }

    public MutableLiveData<Integer> getTabSelectedPositionLiveData() {
        return tabSelectedPositionLiveData;
    }

    public void setTabSelectedPositionLiveData(Integer tabSelectedPos) {
        // setValue must run on the main thread. The fragment calls this from its tab listener,
        // which runs on the main thread.
        this.tabSelectedPositionLiveData.setValue(tabSelectedPos);
    }

    /**
     * Observing this is what activates the chain of sources built in loadAppointmentCountLogic.
     */
    public MediatorLiveData<Integer> getTodaysAppointmentCountMediator() {
        return todaysAppointmentCountMediator;
    }
}
