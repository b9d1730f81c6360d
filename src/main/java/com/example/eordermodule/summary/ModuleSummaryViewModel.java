/*
 * Holds one SummaryRepository, built from the Application for the whole life of the view model,
 * and forwards summary requests to it. It also keeps a separate LiveData of the current
 * SummaryRequest, which getSummary neither reads nor writes.
 */
package com.example.eordermodule.summary;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.patientportal.networkutils.Resource;
import com.example.eordermodule.summary.model.SummaryRequest;
import com.example.eordermodule.summary.model.SummaryResponseModel;

import java.util.List;

public class ModuleSummaryViewModel extends AndroidViewModel {
    private MutableLiveData<SummaryRequest> summaryRequestLiveData;

    private SummaryRepository summaryRepository;

    public ModuleSummaryViewModel(@NonNull Application application) {
        super(application);
        this.summaryRequestLiveData = new MutableLiveData<>();
        summaryRepository = new SummaryRepository(application);

    };

    public MutableLiveData<SummaryRequest> getSummaryRequestLiveData() {
        return summaryRequestLiveData;
    }

    /**
     * setValue must be called on the main thread; observers of getSummaryRequestLiveData receive
     * the new request.
     */
    public void setSummaryRequest(SummaryRequest summaryRequest) {
        this.summaryRequestLiveData.setValue(summaryRequest);
    }


    // Data Retrieval
    public MutableLiveData<Resource<List<SummaryResponseModel>>> getSummary(SummaryRequest summaryRequest){
        // Returns the LiveData the repository builds for this request; callers observe it for
        // LOADING, SUCCESS and ERROR states.
        return summaryRepository.getSummary(summaryRequest);
    }
}
