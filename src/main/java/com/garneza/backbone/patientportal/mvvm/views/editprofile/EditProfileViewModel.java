/*
 * Holds the password-update state for the change-password dialog and forwards each repository
 * request into one long-lived MediatorLiveData that the view observes. Each
 * updateNewPasswordForUser call gets a fresh LiveData from the repository and attaches it as a
 * source. LOADING values pass straight through, while SUCCESS or ERROR are forwarded and then
 * detach that source. Creating the ViewModel also starts a profile-picture request.
 */
package com.garneza.backbone.patientportal.mvvm.views.editprofile;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;

public class EditProfileViewModel extends AndroidViewModel {
    private EditProfileWebServiceRepo editProfileWebServiceRepo;
    //MEDIATOR MEANS A HEAVY LIVE DATA (COMBINATION OF LIVE DATAS), THAT WE CAN DO OPERTAIONS ON
    private final MediatorLiveData<Resource<String>> updatePasswordMediator = new MediatorLiveData<>();

    public EditProfileViewModel(@NonNull Application application) {
        super(application);
        editProfileWebServiceRepo = new EditProfileWebServiceRepo(application);
        // Runs on every construction with the stored image name; the repository saves the reply
        // itself, and nothing is exposed here.
        editProfileWebServiceRepo.getProfilePicFromApi(MySharedPref.getInstance().readPreferenceString("name_img_prof"));


    }

    public void updateNewPasswordForUser(String newPassword, String userid) {
        // The returned LiveData already holds LOADING, so once it is added as a source the
        // observing dialog sees progress right away.
        MutableLiveData<Resource<String>> updatePasswordResponse = editProfileWebServiceRepo.updatePasswordOfThisUser(newPassword, userid);
        updatePasswordMediator.removeSource(updatePasswordResponse);
        updatePasswordMediator.addSource(updatePasswordResponse, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                switch (stringResource.status) {
                    case SUCCESS:
                        // Detaching on a final status stops the mediator from holding finished
                        // requests; the value is still forwarded after removal.
                        updatePasswordMediator.removeSource(updatePasswordResponse);
                        updatePasswordMediator.setValue(stringResource);
                        break;
                    case LOADING:
                        updatePasswordMediator.setValue(stringResource);
                        break;
                    case ERROR:
                        updatePasswordMediator.removeSource(updatePasswordResponse);
                        updatePasswordMediator.setValue(stringResource);
                        break;

                }
            }
        });
    }

    public MediatorLiveData<Resource<String>> getUpdatePasswordMediator() {
        return updatePasswordMediator;
    }
}
