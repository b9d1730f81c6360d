package com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuOptionsSettingLocalRepo;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuOptionsSettingsWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettings;

import java.util.List;

/**
 * ViewModel holding the selected patient info and the menu settings.
 */
public class PatientOptionsViewModel extends AndroidViewModel {
    private String TAG = PatientOptionsViewModel.class.getSimpleName();

    private PatientInfoGlobalAccess patientInfoGlobalAccess;


    private MutableLiveData<PatientInfoGlobalAccess> patientInfoGlobal = new MutableLiveData<>();

    private MenuOptionsSettingLocalRepo menuOptionsSettingLocalRepo;

    private LiveData<List<MenuSettings>> menuSettingsLiveData;
    private MediatorLiveData<List<MenuSettings>> menuSettingsLiveDataMediator = new MediatorLiveData<>();


    /**
     * Starts the web service fetch of the menu settings, then exposes only the locally stored list
     * through a mediator.
     */
    public PatientOptionsViewModel(@NonNull Application application) {
        super(application);

        MenuOptionsSettingsWebServiceRepository menuOptionsSettingsWebServiceRepository = new MenuOptionsSettingsWebServiceRepository(application);

        //get the menu settings from the web service
        menuOptionsSettingsWebServiceRepository.getMenuVisibilitySettings();

        menuOptionsSettingLocalRepo = new MenuOptionsSettingLocalRepo(application);
        menuSettingsLiveData = menuOptionsSettingLocalRepo.getMenuSettingsList();

        // The mediator passes on just the first non-empty list the local repository emits and then
        // detaches (on a fresh install the first list is empty until the web settings are stored),
        // so later changes to the stored settings never reach observers of getMenuSettingsLiveData.
        menuSettingsLiveDataMediator.addSource(menuSettingsLiveData, new Observer<List<MenuSettings>>() {
            @Override
            public void onChanged(List<MenuSettings> menuSettings) {
                MyLog.i(TAG, "MEDIATOR HERE, BECAUSE WE DONT WANT TO FIRE 2 EVENTS");
                if (menuSettings == null || menuSettings.isEmpty()) return;
                // Removing the source before setting the value keeps a second emission from firing
                // another event.
                menuSettingsLiveDataMediator.removeSource(menuSettingsLiveData);
                menuSettingsLiveDataMediator.setValue(menuSettings);
            }
        });

    }

    public MutableLiveData<PatientInfoGlobalAccess> getPatientInfoGlobal() {
        return patientInfoGlobal;
    }

    /**
     * Keeps a plain copy for synchronous reads and also publishes the value to observers; setValue
     * requires the main thread.
     */
    public void setPatientInfoGlobal(PatientInfoGlobalAccess patientInfoGlobal) {
        this.patientInfoGlobalAccess = patientInfoGlobal;
        this.patientInfoGlobal.setValue(patientInfoGlobal);
    }

    public PatientInfoGlobalAccess getPatientInfoGlobalAccess() {
        return this.patientInfoGlobalAccess;
    }

    public MediatorLiveData<List<MenuSettings>> getMenuSettingsLiveData() {
        return menuSettingsLiveDataMediator;
    }
}
