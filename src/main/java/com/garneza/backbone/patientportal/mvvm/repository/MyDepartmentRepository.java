/*
 * Keeps department lists in a local database DAO and hands them out in two ways: as an observable
 * LiveData query created once in the constructor, or as a one-shot list passed to a listener.
 * Writes and the one-shot read run on the shared application executor. The one-shot result is
 * posted back to the main thread before the listener is called. Before writing, each department is
 * stamped with a cache time.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;
import com.garneza.backbone.patientportal.mvvm.roomdb.DepartmentListDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.List;

public class MyDepartmentRepository extends BaseDbRepository {
    private String TAG = MyDepartmentRepository.class.getSimpleName();
    private DepartmentListDao departmentListDao;
    private LiveData<List<DepartmentListResponse>> departmentListLiveDataDb;


    public MyDepartmentRepository(Application application) {
        PatientPortalDatabase patientPortalDatabase = PatientPortalDatabase.getDatabase(application);
        departmentListDao = patientPortalDatabase.getDepartmentListResponseDao();

        // The LiveData query is built once here, so every caller of getAllDepartmentsFromDb gets
        // this same instance rather than a new query.
        departmentListLiveDataDb = departmentListDao.getAllDepartmentsFromDb();
    }

    //get dept from local
    public LiveData<List<DepartmentListResponse>> getAllDepartmentsFromDb() {
        return departmentListLiveDataDb;
    }




    //insert, skipping the first entry of the list
    public void insertApiDataIntoDb(List<DepartmentListResponse> departmentListResponseList) {
        MyLog.i(TAG, "insert DEPT..");

        // The loop runs later on the executor thread, so this method returns before any row is
        // written and reads the list only when the task actually runs.
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG, "Inserting...");
                for (int i = 0; i < departmentListResponseList.size(); i++) {
                    DepartmentListResponse dept = departmentListResponseList.get(i);

                    dept.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());
                    MyLog.i(TAG, "Getting:" + dept.getName());
                    // Index 0 is still stamped and logged above but never stored; with a
                    // three-entry list, only entries 1 and 2 reach the database.
                    if (i != 0) {
                        departmentListDao.insert(dept);
                    }
                }

            }
        });
    }


    //get all departments normally from db.
    public void getAllDepartmentsInNormalWay(@NonNull DepartmentListListener departmentListListener) {
        MyLog.i(TAG, "getAllDept Normal");
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG, "getAllDept Normal >>");
                // This is a blocking DAO read, so it happens here on the executor thread rather
                // than on the caller's thread.
                List<DepartmentListResponse> departmentList = departmentListDao.getAllDepartmentsFromDbNormally();

                // Posting through the main-thread handler makes the listener run on the main
                // thread, whichever executor thread did the read.
                MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MyLog.i(TAG, "getAllDept Normal << :" + departmentList.size());
                        departmentListListener.onDepartmentListReceived(departmentList);
                    }
                });

            }
        });

    }


    /**
     * Callback for getAllDepartmentsInNormalWay, invoked once per call on the main thread with the
     * list read from the database.
     */
    public interface DepartmentListListener {
        public void onDepartmentListReceived(List<DepartmentListResponse> departmentList);
    }

}
