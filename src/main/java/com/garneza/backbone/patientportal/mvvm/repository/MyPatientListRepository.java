/*
 * Caches the user's linked patients in the Room table behind MyPatientListDao, split by a
 * verification flag into verified rows, unverified rows and divider rows. The constructor opens
 * two LiveData queries, one per flag, which observers keep; the write methods change the table,
 * and Room pushes the changes through those queries. Unverified rows are rebuilt from a raw JSON
 * string on the shared executor, while verified rows are inserted from already built objects. Two
 * helpers turn patient lists into a comma-separated id string, computing it on the executor and
 * delivering it on the main thread.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.roomdb.MyPatientListDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPatientListRepository extends BaseDbRepository {

    private String TAG = MyPatientListRepository.class.getSimpleName();
    private MyPatientListDao myPatientListDao;

    /**
     * Built once in the constructor, so every caller of the getters observes the same query
     * instance.
     */
    private LiveData<List<MyPatientListResponse>> myPatientListLiveData;
    private LiveData<List<MyPatientListResponse>> myPatientListLiveDataUnVerified;

    public MyPatientListRepository(Application application) {
        PatientPortalDatabase db = PatientPortalDatabase.getDatabase(application);
        myPatientListDao = db.getMyPatientListDao();
        myPatientListLiveData = myPatientListDao.getMyPatientListWithVerificationStatus(MyConstants.IS_VERIFIED_USER);
        myPatientListLiveDataUnVerified = myPatientListDao.getMyPatientListWithVerificationStatus(MyConstants.IS_NOT_VERIFIED_USER);
    }

    public LiveData<List<MyPatientListResponse>> getMyPatientListLiveData() {
        return myPatientListLiveData;
    }

    public LiveData<List<MyPatientListResponse>> getMyUnVerifiedPatientListLiveData() {
        return myPatientListLiveDataUnVerified;
    }

    private void insertMyPatientList(final List<MyPatientListResponse> myPatientListResponseList, final boolean isVerified) {

        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //Compare the stored count to the number received
                Integer existingCount = 0;
                existingCount = myPatientListDao.getRowCountFor(MyConstants.IS_VERIFIED_USER);
                MyLog.i(TAG, "Exising verified users:" + existingCount);
                MyLog.i(TAG, "response verified users:" + myPatientListResponseList.size());
                if (myPatientListResponseList.size() > 0) {
                    if (existingCount > myPatientListResponseList.size()) {
                        MyLog.i(TAG, "exising was greater, so possiblity of delete at backend");
                        emptyVerifiedUsers();
                    }
                    insertVerifiedPatients(myPatientListResponseList);
                } else {
                    //the user has not added any verified users
                    emptyVerifiedUsers();
                }


            }

        });

    }


    /**
     * Runs on the shared executor and returns at once; the caller gets no signal when the delete
     * has finished.
     */
    public void delteThisPatient(String iOnlineRegListId) {
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                myPatientListDao.delteThisIOnlineRegListId(iOnlineRegListId);
            }
        });
    }

    /**
     * Runs the DAO delete on the calling thread; unlike insertUnVerified it does not move the work
     * to the executor.
     */
    public void emptyVerifiedUsers() {
        myPatientListDao.deleteAllMyPatientsWhereVerifyIs(MyConstants.IS_VERIFIED_USER);
    }


    /**
     * Replaces all unverified rows with the patients in response. The list is created here but is
     * filled and read only inside the executor task.
     */
    public void insertUnVerified(String response) {
        List<MyPatientListResponse> myPatientListResponseList = new ArrayList<>();
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectPatient = jsonArray.getJSONObject(i);
                        MyPatientListResponse myPatientListResponse = new MyPatientListResponse();
                        myPatientListResponse.setVerified(MyConstants.IS_NOT_VERIFIED_USER);
                        myPatientListResponse.setiOnlineUsrRegLst_id(jsonObjectPatient.optInt("ionlineusrreglst_id"));
                        myPatientListResponse.setPatid(jsonObjectPatient.optInt("patid"));
                        myPatientListResponse.setRegNo(jsonObjectPatient.optString("RegNo"));
                        myPatientListResponse.setPatName(jsonObjectPatient.optString("PatName"));
                        myPatientListResponse.setCmobile(jsonObjectPatient.optString("cmobile"));
                        myPatientListResponse.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());
                        myPatientListResponseList.add(myPatientListResponse);
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop but does not abort the method. Patients parsed
                    // before the bad entry are still stored below, and if none were parsed, the
                    // unverified rows are simply cleared.
                    MyLog.e(TAG, "Exceptionj:" + e.getMessage());
                }


                //Clear the stored entries before storing the ones received
                Integer existingCount = myPatientListDao.getRowCountFor(MyConstants.IS_NOT_VERIFIED_USER);
                // Existing unverified rows are deleted before inserting. For example, 3 stored
                // rows and a response of 2 patients leave exactly 2 unverified rows, not 5.
                if (existingCount > 0) {
                    MyLog.i(TAG, "clearing exising before refresh unv");
                    emptyUn_VerifiedUsers();
                }
                if (myPatientListResponseList.size() > 0) {
                    for (int i = 0; i < myPatientListResponseList.size(); i++) {
                        MyPatientListResponse myPatientListResponse = myPatientListResponseList.get(i);
                        myPatientListResponse.setVerified(MyConstants.IS_NOT_VERIFIED_USER);
                        myPatientListResponse.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());
                        myPatientListDao.insertMyPatient(myPatientListResponse);
                    }
                } else {
                    // With nothing parsed, the unverified and divider rows are removed.
                    emptyUn_VerifiedUsers();
                }
            }

        });
    }

    /**
     * Divider rows are removed together with unverified ones, so clearing the unverified section
     * also drops its separator.
     */
    private void emptyUn_VerifiedUsers() {
        myPatientListDao.deleteAllMyPatientsWhereVerifyIs(MyConstants.IS_NOT_VERIFIED_USER);
        myPatientListDao.deleteAllMyPatientsWhereVerifyIs(MyConstants.DIVIDER_VERIFIED_UNVERIFIED);
    }


    /**
     * Inserts on the calling thread without clearing first. Rows lacking a patient id or a
     * registration-list id are logged and skipped; the rest are flagged verified and stamped with
     * the current cache time.
     */
    public void insertVerifiedPatients(List<MyPatientListResponse> myPatientListResponseList) {

        for (int i = 0; i < myPatientListResponseList.size(); i++) {
            MyPatientListResponse myPatientListResponse = myPatientListResponseList.get(i);
            if (myPatientListResponse.getPatid() != null && myPatientListResponse.getiOnlineUsrRegLst_id() != null) {
                MyLog.i(TAG, "Inserting:" + myPatientListResponse.getPatName() + " " +
                        "pat id:" + myPatientListResponse.getPatid());
                myPatientListResponse.setVerified(MyConstants.IS_VERIFIED_USER);
                myPatientListResponse.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());
                myPatientListDao.insertMyPatient(myPatientListResponse);
            } else {
                MyLog.e(TAG, "Error in INSERT PATIENT: NULL ID");
            }
        }

    }


    /**
     * Unlike getMyPatientListLiveData, this issues a new DAO query on each call, so each caller
     * gets its own LiveData.
     */
    public LiveData<List<MyPatientListResponse>> getInstanceOfPatientListLiveData() {
        return myPatientListDao.getMyPatientListVerified(MyConstants.IS_VERIFIED_USER);
    }

    public MutableLiveData<String> getCSVIdsOfThesePatients(final List<MyPatientListResponse>
                                                                    myPatientListResponseList) {
        MyLog.i(TAG, "getCSVIdsOfThesePatients");
        final MutableLiveData<String> myPatientListIdsCSV = new MutableLiveData<>();

        // For a null list, the returned LiveData never receives a value.
        if (myPatientListResponseList == null) {
            MyLog.i(TAG, "List Wat Null...");
            return myPatientListIdsCSV;
        }
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG, "Getting all my patients");
                List<String> myPatientIds = new ArrayList<>();
                for (int i = 0; i < myPatientListResponseList.size(); i++) {
                    String patId = myPatientListResponseList.get(i).getPatid();
                    myPatientIds.add(patId);
                }
                // Ids are joined in list order. For example, patients with ids 12 and 40 give
                // "12,40".
                final String csvIds = TextUtils.join(",", myPatientIds);
                MyLog.i(TAG, "Csvids_allp:" + csvIds);
                // The value is set through the main-thread handler because LiveData.setValue may
                // only be called on the main thread.
                MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        myPatientListIdsCSV.setValue(csvIds);
                    }
                });
            }
        });
        return myPatientListIdsCSV;
    }


    /**
     * Works like getCSVIdsOfThesePatients, but the rows come from a synchronous DAO read on the
     * executor instead of from the caller.
     */
    public MutableLiveData<String> getCSVIdsOfAllMyPatients() {
        final MutableLiveData<String> myPatientListIdsCSV = new MutableLiveData<>();
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<MyPatientListResponse> myPatientListResponseList = myPatientListDao.getMyPatientListWithouLiveData();
                MyLog.i(TAG, "Getting all my patients");
                List<String> myPatientIds = new ArrayList<>();
                for (int i = 0; i < myPatientListResponseList.size(); i++) {
                    String patId = myPatientListResponseList.get(i).getPatid();
                    myPatientIds.add(patId);
                }
                final String csvIds = TextUtils.join(",", myPatientIds);
                MyLog.i(TAG, "Csvids_allp:" + csvIds);
                MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        myPatientListIdsCSV.setValue(csvIds);
                    }
                });
            }
        });
        return myPatientListIdsCSV;
    }
}
