/*
 * Declares the app's single Room database, stored in a file named pp_database, with one abstract
 * getter per DAO; Room supplies the concrete implementations of these getters. Callers reach every
 * DAO through getDatabase, which builds the shared instance on first use and returns the same
 * object afterwards. A callback starts a background task each time the database is opened.
 * clearAllDbEntries empties every table on the application executor.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.call_activity.CallDao;
import com.garneza.backbone.patientportal.mvvm.company.CompanyDao;
import com.garneza.backbone.patientportal.mvvm.network.MyNetworkRequestOptimizerDao;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PendingPaymentDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MartialStatusDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MyCityDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MySalutationDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.RelationTypeDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.options.BillDetailsDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.options.MyTimelineDao;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment.AppointmentModelDao;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet.DoctorNameWithoutSalutationDao;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.repository.NewAllResultsDao;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.repo.lab.LabAndDiagnosticResultsDao;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.repository.PrescriptionDao;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettingDao;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.AppDynamicParameterDao;

public abstract class PatientPortalDatabase extends RoomDatabase {

    private static String TAG = PatientPortalDatabase.class.getSimpleName();

    public abstract DoctorsListResponseDao getDoctorsListResponseDao();
    public abstract PatientInformationDao getPatientInformationDao();

    public abstract AppointmentClassDao getAppointmentClassDao();

    public abstract TimeSlotClassVisibilityDao getTimeSlotClassVisibilityDao();

    public abstract BasicPatientDetailsDao getBasicPatientDetailsDao();

    public abstract RecentDoctorsDao getRecentDoctorsDbDao();

    public abstract DepartmentListDao getDepartmentListResponseDao();

    public abstract DoctorNameWithoutSalutationDao getDoctorNameWithoutSalutationDao();

    public abstract MyPatientListDao getMyPatientListDao();
    public abstract LabAndDiagnosticResultsDao getLabResultsDao();
    public abstract PrescriptionDao getPrescriptionDao();
    public abstract PendingPaymentDao getPendingPaymentDao();
    public abstract BillDetailsDao getMyBillDetailsDao();
    public abstract MyTimelineDao getMyTimelineDao();
    public abstract DoctorContactInfoDao getDoctorContactInfoDao();
    public abstract MyNetworkRequestOptimizerDao getMyNetworkRequestOptimizerDao();
    public abstract AppointmentModelDao getAppointmentModelDao();
    public abstract CallDao getCallDao();
    public abstract CompanyDao getCompanyDao();
    public abstract HospitalContactDao getHospitalContactDao();
    public abstract RelationTypeDao getRelationshipTypeDao();
    public abstract MySalutationDao getMySalutationListDao();
    public abstract MartialStatusDao getMartialStatusListDao();
    public abstract MyCityDao getMyCityListDao();
    public abstract MenuSettingDao getMenuSettingDao();
    public abstract NewAllResultsDao getNewAllResultsDao();
    public abstract AppDynamicParameterDao getAppDynamicParameterDao();
    /**
     * Process-wide shared instance. It is assigned only under the class lock in getDatabase, and
     * it is read by the open callback and by clearAllDbEntries.
     */
    private static PatientPortalDatabase INSTANCE;

    public static PatientPortalDatabase getDatabase(final Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from building two databases.
        if (INSTANCE == null) {
            synchronized (PatientPortalDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is passed so the long-lived singleton does not keep
                    // an Activity alive. With fallbackToDestructiveMigration, a schema version
                    // change that has no migration makes Room drop and recreate the tables, so
                    // locally stored data is lost rather than the app crashing.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            PatientPortalDatabase.class,
                            "pp_database"
                            )
                            .fallbackToDestructiveMigration()
                            .addCallback(sRoomDatabaseCallback)
                            .build();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * onOpen fires each time the underlying database is opened. Room opens it lazily, on first
     * access after build has returned.
     */
    private static Callback sRoomDatabaseCallback = new Callback() {
        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db) {
            super.onOpen(db);

            new PopulateDbAsync(INSTANCE).execute();
        }
    };

    private static class PopulateDbAsync extends AsyncTask<Void, Void, Void> {

        private final DoctorsListResponseDao doctorsListResponseDao;

        /**
         * Fetches the DAO on the thread that opens the database, before the background step runs.
         */
        PopulateDbAsync(PatientPortalDatabase db) {
            doctorsListResponseDao = db.getDoctorsListResponseDao();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            return null;
        }
    }

    /**
     * Returns at once, and the tables are cleared later: clearAllTables runs on the application
     * executor because Room rejects it on the main thread. Nothing happens if getDatabase has
     * never been called, since INSTANCE is then null.
     */
    public void clearAllDbEntries() {
        if (INSTANCE != null) {
            MyLog.i(TAG, "Clearing all ---------------- >>>>>> DB ------------>>>> CHECK IF THIS HAPPENS UNWANTED TIME");
            MyApplicationClass.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    INSTANCE.clearAllTables();
                }
            });
        }
    }
}
