/*
 * Holds the appointment lists a dashboard screen observes as LiveData, fed by a web-service
 * repository and a local repository. Setting a selected patient switches
 * listOfAppointmentsForPatient to the web repository's LiveData for that patient's RegNo and
 * company id. Setting a CSV of patient IDs switches listActiveAppointments to the repository's
 * active-appointment LiveData. getAppointmentForThisPatient starts a network request and returns
 * the local repository's list for the same RegNo. The patient list comes from a patient-list
 * repository built in the constructor.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.repository.MyPatientListRepository;

import java.util.List;

public class AppointmentListViewModel extends AndroidViewModel {

    /**
     * Trigger for listOfAppointmentsForPatient; each setValue re-runs that switchMap function.
     */
    private MutableLiveData<MyPatientListResponse> mypatientSelectedLiveData = new MutableLiveData<>();
    /**
     * Trigger for listActiveAppointments; each setValue re-runs that switchMap function.
     */
    private MutableLiveData<String> allMyPatientsCSV = new MutableLiveData<>();
    private String TAG = AppointmentListViewModel.class.getSimpleName();
    private LiveData<List<MyPatientListResponse>> myPatientListLiveData;

    /**
     * Read only when the CSV trigger fires, so setTodayAlone must be called before
     * setAllMyPatientsCSV to affect that fetch. Changing it afterwards does not refetch on its
     * own.
     */
    private Boolean getTodayAlone = false;

    private Appointment_ListWebServiceRepository appointmentListWebServiceRepository;
    private AppointmentListLocalRepository appointmentListLocalRepository;

    /**
     * These initializers run before the constructor assigns the repositories. That works only
     * because apply is deferred until the trigger has a value and the result is observed. Each new
     * patient detaches the previous patient's source.
     */
    private LiveData<List<AppointmentModel>> listOfAppointmentsForPatient = Transformations.switchMap(mypatientSelectedLiveData, new Function<MyPatientListResponse, LiveData<List<AppointmentModel>>>() {
        @Override
        public LiveData<List<AppointmentModel>> apply(@Nullable MyPatientListResponse selectedPatient) {
            return appointmentListWebServiceRepository.getAppointmentsForThisPatientLiveData(selectedPatient.getRegNo(), "", selectedPatient.getiCompany_id());
        }
    });
    private LiveData<List<AppointmentModel>> listActiveAppointments = Transformations.switchMap(allMyPatientsCSV, new Function<String, LiveData<List<AppointmentModel>>>() {
        @Override
        public LiveData<List<AppointmentModel>> apply(@Nullable String allpatientCSVIDs) {
            MyLog.i(TAG,"Sometimse csv may be empty:"+allpatientCSVIDs);

            // A null or empty CSV switches to a LiveData that never gets a value. The previous
            // source is dropped, so observers keep the last list they received and get nothing
            // new.
            if(allpatientCSVIDs == null || allpatientCSVIDs.isEmpty()){
                return new MutableLiveData<>();
            }

            return appointmentListWebServiceRepository.getActiveAppointmentsForThisPatient(allpatientCSVIDs, "", getTodayAlone);
        }
    });
    public AppointmentListViewModel(@NonNull Application application) {
        super(application);

        MyPatientListRepository myPatientListRepository = new MyPatientListRepository(application);
        myPatientListLiveData = myPatientListRepository.getMyPatientListLiveData();


        appointmentListWebServiceRepository = new Appointment_ListWebServiceRepository(application);
        appointmentListLocalRepository = new AppointmentListLocalRepository(application);

    }

    /*******************************************
     Logic to get the data from n/w and display.
     *******************************************/
    public LiveData<List<AppointmentModel>> getAppointmentForThisPatient(String regno, String phoneNumber) {

        // The request's outcome is not returned here.
        appointmentListWebServiceRepository.getAppointmentsForThisPatient(regno, phoneNumber);

        // Callers observe the locally stored rows for regno, not the network response.
        return appointmentListLocalRepository.getAppointmentListLiveData(regno);
    }

    /********************************************
     *************Getters and Setters************
     ********************************************/

    public LiveData<List<MyPatientListResponse>> getMyPatientListLiveData() {
        return myPatientListLiveData;
    }

    public void setPatientSelected(MyPatientListResponse myPatientSelected){
        // setValue must run on the main thread, as LiveData requires.
        mypatientSelectedLiveData.setValue(myPatientSelected);
    }

    public LiveData<List<AppointmentModel>> getListOfAppointmentsForPatient(){
        return listOfAppointmentsForPatient;
    }

    public LiveData<List<AppointmentModel>> getListActiveAppointments(){
        return listActiveAppointments;
    }

    public void setAllMyPatientsCSV(String allMyPatientsCSV){
        this.allMyPatientsCSV.setValue(allMyPatientsCSV);
    }

    /**
     * Takes effect on the next setAllMyPatientsCSV, not on the current list.
     */
    public void setTodayAlone(Boolean getTodayAlone) {
        this.getTodayAlone = getTodayAlone;
    }
}
