/*
 * Stores doctor lists and doctor contact details in the local database and exposes them as
 * LiveData queries, with doctor-list queries filtered by the company id from CompanyUtils. Doctor
 * lists are normalized before writing. Each doctor's working-days text becomes a seven-slot array,
 * Monday to Sunday, holding 0 for an available day and 8 otherwise. The profile image path is also
 * stripped of line breaks. Doctor inserts run as AsyncTasks on the serial executor, so batches are
 * written one after another in submission order, while contact-info inserts go through the shared
 * application executor.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.model.DoctorContactInfo;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.roomdb.DoctorContactInfoDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.DoctorsListResponseDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;

import java.util.List;

public class MyDoctorsRepository extends BaseDbRepository {
    private String TAG = MyDoctorsRepository.class.getSimpleName();
    private DoctorsListResponseDao doctorsListResponseDao;
    private DoctorContactInfoDao doctorContactInfoDao;
    /**
     * Built once in the constructor with the company id of that moment;
     * getDoctorsOfThisDeptFromDb, by contrast, reads the company id again on every call.
     */
    private LiveData<List<DoctorsListResponse>> doctorsListLiveData;
    private Application application;

    public MyDoctorsRepository(Application application) {
        this.application = application;
        doctorsListResponseDao = PatientPortalDatabase.getDatabase(application).getDoctorsListResponseDao();
        doctorContactInfoDao = PatientPortalDatabase.getDatabase(application).getDoctorContactInfoDao();
        doctorsListLiveData = doctorsListResponseDao.getAllDoctorsFromDb(CompanyUtils.getInstance(application).getCompanyIdInt());
    }

    //get all doctors from local db
    public LiveData<List<DoctorsListResponse>> getAllDoctorsFromDb() {
        return doctorsListLiveData;
    }

    //get doctors of given dept from local db; -1 means all departments
    public LiveData<List<DoctorsListResponse>> getDoctorsOfThisDeptFromDb(Integer deptId) {
        // deptId is unboxed for this comparison, so a null id throws NullPointerException instead
        // of reaching either query.
        if (deptId == -1)
            return doctorsListResponseDao.getAllDoctorsFromDb(CompanyUtils.getInstance(application).getCompanyIdInt());

        return doctorsListResponseDao.getDoctorsFromDbById(deptId, CompanyUtils.getInstance(application).getCompanyIdInt());
    }

    //insert api doctor list into local db
    public void insertDoctorsFromApiToLocalDb(List<DoctorsListResponse> doctorsListResponseList) {
        // SERIAL_EXECUTOR runs tasks one at a time, so two batches submitted back to back never
        // write concurrently.
        new InsertDoctorsListTask(doctorsListResponseList).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    //insert
    private class InsertDoctorsListTask extends AsyncTask<Void, Void, Void> {

        private List<DoctorsListResponse> doctorsListResponseList;
        /**
         * Every slot defaults to 8, meaning unavailable; check_AvailableDay overwrites each slot
         * with 0 or 8.
         */
        int[] AVAILABLE_DAYS = {8, 8, 8, 8, 8, 8, 8};

        final String[] AVAILABLE_DAYS_STRING = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};

        public InsertDoctorsListTask(List<DoctorsListResponse> doctorsListResponseList) {
            this.doctorsListResponseList = doctorsListResponseList;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MyLog.d(TAG, "Inserting to local db");
            // A new array is assigned for each doctor on the next line, so no two doctors are
            // given the same array object.
            for (DoctorsListResponse doctorsListResponse : doctorsListResponseList) {
                //get the workingDays and set the AVAILABLE_DAYS value.
                AVAILABLE_DAYS = new int[]{8, 8, 8, 8, 8, 8, 8};
                // Slot i pairs with AVAILABLE_DAYS_STRING[i]; for working days "MO 9-12<br>WE 2-5"
                // the result is {0,8,0,8,8,8,8}.
                for (int i = 0; i < AVAILABLE_DAYS.length; i++) {
                    AVAILABLE_DAYS[i] = check_AvailableDay(doctorsListResponse.getWorkingDays(), AVAILABLE_DAYS_STRING[i]);
                }
                doctorsListResponse.setAVAILABLE_DAYS(AVAILABLE_DAYS);

                //clearing the unwanted endLine's from the imageURl
                String imageUrl = doctorsListResponse.getImgdocprofilepath().trim().replace("\n", "").replace("\r", "");
                // Trim runs before the line breaks are removed, so inner spaces survive: " x\n y "
                // becomes "x y".
                doctorsListResponse.setImgdocprofilepath(imageUrl);

                //now save
                doctorsListResponseDao.insert(doctorsListResponse);
            }

            // Reads the whole table only to log its row count after the batch is written.
            MyLog.d(TAG, "doInBackground: size now:" + doctorsListResponseDao.getAllDoctorsFromDbTesting().size());

            return null;
        }
    }


    //To check working days of doctors: 0 if available on the given day, otherwise 8
    private int check_AvailableDay(String workingDays, String RequiredDay) {
        String[] s_AvalibaleDays;
        // An empty string skips the scan and yields 8 for every day; a null string throws
        // NullPointerException here.
        if (!workingDays.equals("")) {
            s_AvalibaleDays = workingDays.split("<br>");
            for (String s_availableDay : s_AvalibaleDays) {
                s_availableDay = s_availableDay.trim();
                // Matching is by prefix after trimming, so " TU 10:00" matches "TU"; any entry
                // beginning with those two letters counts as that day.
                if (s_availableDay.startsWith(RequiredDay)) {
                    return 0;
                }
            }
        }
        return 8;
    }



    public void testingDeleteFunction() {
    }

    private class DeleteDoctorsTestingTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }


//===================================================================
//=================Doctor Contact info Section=======================
//===================================================================

    //insert new info into local db
    public void insertDoctorInfo(List<DoctorContactInfo> doctorContactInfoList) {
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty list writes nothing; otherwise only the first element is stored
                // and any further entries are ignored.
                if(doctorContactInfoList == null || doctorContactInfoList.size()<=0)
                    return;
                DoctorContactInfo doctorContactInfo = doctorContactInfoList.get(0);
                doctorContactInfoDao.insert(doctorContactInfo);
            }
        });
    }

    //get my doctor info from local db
    public LiveData<DoctorContactInfo> getMyDoctorContactInfo(String doctorId) {
        // Unlike the doctor-list queries, this lookup is by doctor id alone, with no company id
        // filter.
        return doctorContactInfoDao.getDoctorContactInfo(doctorId);
    }

}
