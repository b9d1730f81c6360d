package com.garneza.backbone.patientportal.mvvm.company;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.NetworkBoundResource;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.List;

public class CompanyListViewModel extends AndroidViewModel {

    private CompanyDao companyDao;
    private String TAG = CompanyListViewModel.class.getSimpleName();
    private CompanyWebServiceRepository companyWebServiceRepository;
    private Application application;

    public CompanyListViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        this.companyWebServiceRepository = new CompanyWebServiceRepository(application);
        companyDao = PatientPortalDatabase.getDatabase(application).getCompanyDao();
    }

    // ---------------------------------------------------------------------------------
    // ------------ For getting Company List from the Server:---------------------------
    // ---------------------------------------------------------------------------------

    public LiveData<Resource<List<CompanyModel>>> getMyCompanyList() {
        return new NetworkBoundResource<List<CompanyModel>, List<CompanyModel>>(AppExecutors.getInstance()) {

            /**
             * Called with the data received from the server.
             * Replaces all companies in the local DB with the received list and,
             * if the list is not empty, records the time of this API call.
             */
            @Override
            protected void saveCallResult(@NonNull List<CompanyModel> item) {

                // Delete then insert replaces the cache wholesale, so companies missing from the
                // server's list do not linger. The two calls are separate transactions, so
                // observers may briefly see an empty table between them.
                companyDao.deleteAll();
                companyDao.insertAllCompanies(item);
                // An empty response leaves the last-called time unchanged, so the next check
                // fetches again because the table is empty.
                if (item.size() > 0) {
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(application, "comp_list_api");
                }
            }

            /**
             * Decides whether the data should be fetched from the network.
             * Fetches when the local DB has no data, or when the cache time
             * since the previous call of this API has passed.
             *
             * @return true: When we want to go for network call
             * false: When we DON'T want to go for network
             */
            @Override
            protected boolean shouldFetch(@Nullable List<CompanyModel> data) {
                MyLog.i(TAG, "CompaniesList:CheckshouldFetch");
                // Null or empty local data always forces a network call, regardless of the stored
                // time.
                if (data == null || data.size() == 0) {
                    return true;
                } else {
                    int lastThisApiWasCalled = MySharedPref.getInstance().getThisApiLastCalledTime(application, "comp_list_api");
                    int currentTime = MyDateUtils.getCurrentTimeMillsForCache();

                    ResponseHelpers.printLastCalledTime(lastThisApiWasCalled, currentTime, "getMyCompanyList");
                    // refresh after 12 hours (in seconds)
                    if ((currentTime - lastThisApiWasCalled) >= MyConstants.CACHE_TIME_VERY_VERY_LOW_PRIORITY_DATA) {
                        MyLog.d(TAG, "getMyCompanyList:shouldFetch: SHOULD REFRESH ? true");
                        return true;
                    } else {
                        MyLog.d(TAG, "getMyCompanyList:shouldFetch: SHOULD REFRESH ?: NOT REQUIRED");
                    }
                }

                // Reached only when cached data exists and fewer than 12 hours have passed since
                // the last recorded call.
                return false;
            }

            /**
             * Loads the company list from the local database.
             */
            @NonNull
            @Override
            protected LiveData<List<CompanyModel>> loadFromDb() {
                return companyDao.getMyCompanyList();
            }

            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<List<CompanyModel>>> createCall() {
                // Each call starts a new request; the returned LiveData receives one value,
                // success or error.
                return companyWebServiceRepository.getMyCompanyList();
            }
        }.getAsLiveData();
    }

}
