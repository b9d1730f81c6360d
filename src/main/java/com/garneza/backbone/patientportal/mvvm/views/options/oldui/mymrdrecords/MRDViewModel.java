/*
 * Holds the request values for one medical record download and gives the dialog the LiveData to
 * observe. getMrdData stores an id, a heading and a scan note id and raises clickedOnDownload.
 * getMrdDataListener then picks a repository download by the heading's prefix. getMRDListFromApi
 * relays the repository's list response through a MediatorLiveData until that response reaches a
 * final state.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mymrdrecords;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;

public class MRDViewModel extends AndroidViewModel {

    private String TAG = MRDViewModel.class.getSimpleName();

    private String idParameter="";
    private String Heading="";
    private String scanNoteDetailId="";
    public StateLiveData<String> mrdData;

    private MutableLiveData<Boolean> clickedOnDownload;    //clicked download mrd

    private MediatorLiveData<Resource<String>> mrdResponseMediator;

    private MRDWebServiceRepository mrdWebServiceRepository;

    public MRDViewModel(@NonNull Application application) {
        super(application);

        mrdData=new StateLiveData<>();
        clickedOnDownload=new MutableLiveData<>();
        mrdResponseMediator = new MediatorLiveData<>();
        mrdWebServiceRepository = new MRDWebServiceRepository(application);

    }


    public MutableLiveData<Boolean> getClickedOnDownload(){


        return clickedOnDownload;
    }

    public StateLiveData<String> getMrdData(String idsParameter,String Heading,String scanNoteDetailId){

        idParameter=idsParameter;
        this.Heading=Heading;
        this.scanNoteDetailId=scanNoteDetailId;

        // setValue must run on the main thread. Observers of clickedOnDownload learn of the
        // request here, while the stored values wait for getMrdDataListener.
        clickedOnDownload.setValue(true);


        return mrdData;
    }

    public StateLiveData<String> getMrdDataListener(){



        // Prefix order matters, since "DI" is tested before "S". A heading like "DISCHARGE" goes
        // to the discharge download with idParameter, and "Scan" goes to the scan download with
        // scanNoteDetailId. Anything else, including the initial empty heading, returns mrdData. A
        // null Heading makes startsWith throw NullPointerException. The repository is asked again
        // on every call.
        if (Heading.startsWith("DI")){
            MyLog.i(TAG,"Downloading Discharge");
            return mrdWebServiceRepository.DownloadMRD_Discharge(idParameter);
        }else if (Heading.startsWith("S")){
            MyLog.i(TAG,"Downloading Scan");
            return mrdWebServiceRepository.DownloadMRD_SCANDETAIL(scanNoteDetailId);

        }

        return mrdData;
    }

    public MediatorLiveData<Resource<String>> getMrdResponseMediator(){

        return mrdResponseMediator;

    }

    public void getMRDListFromApi(){


        final MutableLiveData<Resource<String>> mrdListResponse = mrdWebServiceRepository.getMRDList();
        // If the repository returns the same LiveData as before, removing it first means addSource
        // doesn't find it still registered with another observer, which MediatorLiveData rejects.
        mrdResponseMediator.removeSource(mrdListResponse);

        mrdResponseMediator.addSource(mrdListResponse, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {

                switch (stringResource.status) {

                    case LOADING:

                        mrdResponseMediator.setValue(stringResource);

                        break;

                    // A final state is forwarded and then the source is detached, so later values
                    // from it no longer reach the mediator; LOADING keeps it attached.
                    case SUCCESS:
                    case ERROR:

                        mrdResponseMediator.setValue(stringResource);
                        mrdResponseMediator.removeSource(mrdListResponse);

                }

            }
        });

    }
}
