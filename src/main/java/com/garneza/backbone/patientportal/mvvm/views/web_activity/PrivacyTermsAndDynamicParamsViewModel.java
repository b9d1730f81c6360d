/*
 * Backs the web screen with three observable URLs read from local storage. Constructing it also
 * starts a download of the dynamic parameters, so each new ViewModel instance triggers one
 * request. Because a ViewModel outlives configuration changes, rotating the activity does not
 * repeat the request.
 */
package com.garneza.backbone.patientportal.mvvm.views.web_activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

public class PrivacyTermsAndDynamicParamsViewModel  extends AndroidViewModel {


    private LiveData<String> privacyPolicyUrl;
    private LiveData<String> termsAndConditionsUrl;

    private LiveData<String> labDiagReportUrlDynamic;




    public PrivacyTermsAndDynamicParamsViewModel(@NonNull Application application) {
        super(application);
        PrivacyAndTermsLocalRepo privacyAndTermsLocalRepo = new PrivacyAndTermsLocalRepo(application);

        PrivacyTermsAndDynamicPramsWebRepo privacyTermsAndDynamicPramsWebRepo = new PrivacyTermsAndDynamicPramsWebRepo(application);

        // The download writes into the table asynchronously. The LiveData fields below first carry
        // the stored values, or null, and update once the insert lands.
        privacyTermsAndDynamicPramsWebRepo.loadDynamicURLs();


        privacyPolicyUrl = privacyAndTermsLocalRepo.getPrivacyPolicyURLLiveData();
        termsAndConditionsUrl = privacyAndTermsLocalRepo.getTermsURLLiveData();



        labDiagReportUrlDynamic = privacyAndTermsLocalRepo.getDynamicLabDiagReportURLLiveData();




    }


    public LiveData<String> getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public LiveData<String> getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public LiveData<String> getLabDiagReportUrlDynamic() {
        return labDiagReportUrlDynamic;
    }
}
