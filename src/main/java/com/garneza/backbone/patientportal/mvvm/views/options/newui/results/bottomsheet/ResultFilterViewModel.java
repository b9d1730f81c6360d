/*
 * Backs the results filter bottom sheet with two LiveData sources. Menu settings are read from the
 * settings repository once, in the constructor. Doctor names depend on a patient id pushed through
 * `setPatientIdLiveData`. Each new id starts a web request through the web repository and switches
 * observers to the local repository's list for that id. The UI therefore always observes local
 * data, never the web call's result directly.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuOptionsSettingLocalRepo;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettings;

import java.util.List;

public class ResultFilterViewModel extends AndroidViewModel {
    private String TAG = ResultFilterViewModel.class.getSimpleName();
    private MenuOptionsSettingLocalRepo menuOptionsSettingLocalRepo;
    private AllReportFilterWebServiceRepository allReportFilterWebServiceRepository;
    private AllReportFilterLocalRepo allReportFilterLocalRepo;
    private LiveData<List<MenuSettings>> menuSettingsLiveData;
    private MutableLiveData<Integer> patientIdLiveData = new MutableLiveData<>();
    /**
     * The function dereferences the repositories assigned in the constructor. This field
     * initializer runs before the constructor body, but that is harmless because `apply` runs only
     * after an id is set and the LiveData is observed.
     */
    private LiveData<List<DoctorNamesWithoutSalutation>> doctorNamesWithoutSalutationLiveData =
            Transformations.switchMap(patientIdLiveData, new Function<Integer, LiveData<List<DoctorNamesWithoutSalutation>>>() {
                @Override
                public LiveData<List<DoctorNamesWithoutSalutation>> apply(Integer patientId) {
                    // Any value this call returns is discarded. Doctor names reach observers only
                    // through the local LiveData returned below.
                    allReportFilterWebServiceRepository.getDoctorsListWithoutSalutation(patientId);
                    // switchMap unsubscribes from the previous patient's source, so observers only
                    // ever see the list for the latest id.
                    return allReportFilterLocalRepo.getDoctorNamesListWithoutSalutation(patientId);
                }
            });

    public ResultFilterViewModel(Application application) {
        super(application);
        allReportFilterWebServiceRepository = new AllReportFilterWebServiceRepository(application);
        allReportFilterLocalRepo = new AllReportFilterLocalRepo(application);
        menuOptionsSettingLocalRepo = new MenuOptionsSettingLocalRepo(application);
        menuSettingsLiveData = menuOptionsSettingLocalRepo.getMenuSettingsList();
    }

    /**
     * setValue must be called on the main thread. While the list is observed, every call reruns
     * `apply`, even with an unchanged id, which starts another web request.
     */
    public void setPatientIdLiveData(Integer patientIdLiveData) {
        this.patientIdLiveData.setValue(patientIdLiveData);
    }

    public LiveData<List<MenuSettings>> getMenuSettingsLiveData() {
        return menuSettingsLiveData;
    }

    public LiveData<List<DoctorNamesWithoutSalutation>> getDoctorNamesWithoutSalutation() {
        return doctorNamesWithoutSalutationLiveData;
    }


}
