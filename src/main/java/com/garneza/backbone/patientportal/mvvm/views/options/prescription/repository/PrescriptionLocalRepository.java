/*
 * Lets callers store or clear cached prescriptions without blocking their own thread: each method
 * hands its work to the executor from MyApplicationClass and returns at once. The DAO comes from
 * PatientPortalDatabase.getDatabase, so anything observing getMyPrescriptionDetails sees these
 * writes after they commit.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.prescription.repository;

import android.app.Application;

import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.repository.BaseDbRepository;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionDetail;

import java.util.LinkedList;
import java.util.concurrent.Executor;

public class PrescriptionLocalRepository extends BaseDbRepository {
    private PrescriptionDao prescriptionDao;
    private Application application;
    private Executor executor;

    public PrescriptionLocalRepository(Application application) {
        this.application = application;
        executor = MyApplicationClass.getExecutor();
        prescriptionDao = PatientPortalDatabase.getDatabase(application).getPrescriptionDao();
    }

    /**
     * Runs later on the executor. It stamps patientIdRef on every item, which changes the caller's
     * objects, and inserts each item in a transaction of its own, so a failure partway leaves the
     * earlier items stored. Changing the list after this call can race with the loop.
     */
    public void insertPrescriptions(final LinkedList<MyPrescriptionDetail> myPrescriptionDetailLinkedList,
                                    final String patientIdRef) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (MyPrescriptionDetail myPrescriptionDetail : myPrescriptionDetailLinkedList) {
                    myPrescriptionDetail.setPatientIdReference(patientIdRef);
                    prescriptionDao.insertPrescription(myPrescriptionDetail);
                }
            }
        });
    }

    /**
     * Removes the rows of every patient, not just one, and gives no completion signal beyond the
     * table's LiveData refreshing.
     */
    public void deleteAllPrescriptions() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                prescriptionDao.deleteAllPrescriptions();
            }
        });
    }
}
