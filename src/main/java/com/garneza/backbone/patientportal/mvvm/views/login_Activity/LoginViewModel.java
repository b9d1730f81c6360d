package com.garneza.backbone.patientportal.mvvm.views.login_Activity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;

public class LoginViewModel extends AndroidViewModel {

    private LoginWebServiceRepository loginWebServiceRepository;

    /**
     * Replaced on every login call; the activity only ever observes the mediator, so its observer
     * survives these replacements.
     */
    private MutableLiveData<Resource<String>> loginResponse = new MutableLiveData<>();

    private MediatorLiveData<Resource<String>> loginResponseMediator = new MediatorLiveData<>();

    public LoginViewModel(Application application) {
        super(application);
        loginWebServiceRepository = new LoginWebServiceRepository(application);
    }

    public void getGlobalSMSAndEmailSettings(MyGeneralApiResponseListener<GlobalSettingsOTPResponse> settingsOTPResponse) {
        loginWebServiceRepository.getGlobalEmailMobileOtpVerifySettings(settingsOTPResponse);
    }

    public MediatorLiveData<Resource<String>> getLoginResponseMediator() {
        return loginResponseMediator;
    }

    public void callLoginApi(String userNameOrEmailOrMobile, String password) {
        loginResponseMediator.removeSource(loginResponse);
        loginResponse = loginWebServiceRepository.checkUserLoginDetails(userNameOrEmailOrMobile, password);
        // Each call adds the repository's LiveData as a source. It is removed after SUCCESS or
        // ERROR, so a finished login is not re-emitted by a later attempt. A source still attached
        // from an earlier attempt is removed first, since MediatorLiveData rejects adding it again
        // with another observer.
        loginResponseMediator.addSource(loginResponse, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> loginResponseResource) {
                switch (loginResponseResource.status) {
                    case LOADING:
                        loginResponseMediator.setValue(loginResponseResource);
                        break;
                    case SUCCESS:
                    case ERROR:
                        loginResponseMediator.setValue(loginResponseResource);
                        // Removing after delivering ensures the terminal value reaches observers
                        // first.
                        loginResponseMediator.removeSource(loginResponse);
                        break;

                }
            }
        });
    }
}
