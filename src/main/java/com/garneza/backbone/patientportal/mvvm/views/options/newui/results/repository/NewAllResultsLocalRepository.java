/*
 * Stores fetched results in the newresults table and hands back live queries over it. Lists arrive
 * from the web service repository; each item gets the selected user's company id, a result type
 * derived from grouptype and a print flag derived from the order status, and is inserted one by
 * one on the app executor. Reads pick one of six DAO queries from the filter code and whether a
 * doctor name was given, and disablePrintOrDownload clears the print flag in bulk.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.TypeOfResults;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.NewAllResultsModel;

import java.util.List;

public class NewAllResultsLocalRepository {

    private String TAG = NewAllResultsLocalRepository.class.getSimpleName();

    private Application application;

    private NewAllResultsDao newAllResultsDao;


    public NewAllResultsLocalRepository(Application application){
        this.application = application;
        PatientPortalDatabase db = PatientPortalDatabase.getDatabase(application);
        // The DAO is fetched once here and reused by every method below.
        newAllResultsDao = db.getNewAllResultsDao();
    }

    /************************* INSERT LOGIC **************************/

    void insertLabResults(List<NewAllResultsModel> newAllResultsModelList) {
        MyLog.i(TAG, "Begin Insert");
        // Work moves to the executor because insertLogic calls the DAO synchronously; a null list
        // is silently ignored.
        MyApplicationClass.getExecutor().execute(() -> {
            if (newAllResultsModelList != null) {
                MyLog.i(TAG, "Not null list");
                for (int i = 0; i < newAllResultsModelList.size(); i++) {
                    NewAllResultsModel newAllResultsModel = newAllResultsModelList.get(i);
                    // Company id is read for each item at insert time, so the items get whichever
                    // user is selected while the loop runs; every read query filters on this
                    // field.
                    newAllResultsModel.setCompanyIdOfPatient(CompanyUtils.getInstance(MyApplicationClass.getApplication()).getCompanyIdForSelectedUser());
                    insertLogic(newAllResultsModel);
                }
            }
        });
    }


    /**
     * Runs the DAO insert on the calling thread, so it belongs on a background thread such as the
     * executor task above. Items with a null grouptype are logged and not stored.
     */
    public void insertLogic(final NewAllResultsModel newAllResultsModel) {
        MyLog.i(TAG, "insertATRepo:");
        if (newAllResultsModel != null && newAllResultsModel.getGrouptype() != null) {


            // Exact, case-sensitive match; any other grouptype, such as 'Cultures', leaves
            // typeOfResult untouched and the item is still inserted.
            switch (newAllResultsModel.getGrouptype()) {

                case "Culture":
                    newAllResultsModel.setTypeOfResult(TypeOfResults.CultureResult.getTYPE_OF_RESULT());
                    break;

                case "Pathology":
                    newAllResultsModel.setTypeOfResult(TypeOfResults.PathologyResult.getTYPE_OF_RESULT());
                    break;

                case "Lab":
                    newAllResultsModel.setTypeOfResult(TypeOfResults.LAB_RESULT.getTYPE_OF_RESULT());
                    break;

                case "Cardiology":
                    newAllResultsModel.setTypeOfResult(TypeOfResults.CARDIOLOGY_REPORT.getTYPE_OF_RESULT());
                    break;

                case "Radiology":
                    newAllResultsModel.setTypeOfResult(TypeOfResults.RADIOLOGY_REPORT.getTYPE_OF_RESULT());
                    break;



            }


            // Case-sensitive substring test, so a status like 'PARTIALLY APPROVED' sets the icon
            // while 'approved' does not; getOStatus must be non-null here. Rows without the icon
            // are never returned by the read queries.
            if (newAllResultsModel.getOStatus().contains("APPROVED") || newAllResultsModel.getOStatus().contains("COMPLETED") ||newAllResultsModel.getOStatus().contains("DISPATCHED") ) {
                newAllResultsModel.setShowPrintIcon(true);
            } else {
                newAllResultsModel.setShowPrintIcon(false);
            }


            MyLog.i(TAG, "insertATRepo:one item:getROrderid:" + newAllResultsModel.getROrderid());
            MyLog.i(TAG, "insertATRepo:one item:getOrderno:" + newAllResultsModel.getOrderno());
            newAllResultsDao.insert(newAllResultsModel);



        } else {
            MyLog.e(TAG, "There is a NULL in response: getGrouptype");
        }

    }


    /*********************** GET LOGIC ********************************/


    public LiveData<List<NewAllResultsModel>> getResultListFilterDoctor(String doctorFilter, String patientId, Byte selectedFilterBy, String searchQuery, String companyIdOfSelectedUser){



        // 3: lab and diagnostic results, 4: lab only, 5: diagnostic only
        if (selectedFilterBy == 3) {

            // selectedFilterBy must be non-null, since comparing the Byte with an int unboxes it.
            // In every branch a null or empty doctorFilter falls back to the query without the
            // doctorName match.
            MyLog.i(TAG, "SHOW ALL RESULTS");

            if (doctorFilter != null && !doctorFilter.isEmpty()) {
                return newAllResultsDao.getBothLabAndDiagnosticResultsWithDocFilter(patientId, doctorFilter, searchQuery, companyIdOfSelectedUser);
            } else {
                MyLog.i(TAG, "WITHOUT DOC FILTER SEARCHING");
                return newAllResultsDao.getBothLabAndDiagnosticResults(patientId, searchQuery, companyIdOfSelectedUser);
            }


        } else if (selectedFilterBy == 4) {

            MyLog.i(TAG, "FILTER BY LAB");

            if (doctorFilter != null && !doctorFilter.isEmpty()) {
                return newAllResultsDao.getLabResultsWithDocFilter(patientId, doctorFilter, searchQuery,  companyIdOfSelectedUser);
           }else {
                return newAllResultsDao.getLabResults(patientId, searchQuery,  companyIdOfSelectedUser);
            }




        } else if (selectedFilterBy == 5) {

            MyLog.i(TAG, "FILTER BY DIAG");

            if (doctorFilter != null && !doctorFilter.isEmpty()) {
                return newAllResultsDao.getDiagnosticResultsWithDocFilter(patientId, doctorFilter, searchQuery,  companyIdOfSelectedUser);
            }else {
                return newAllResultsDao.getDiagnosticResults(patientId, searchQuery,  companyIdOfSelectedUser);
            }

        }else {
            // Any code other than 3, 4 or 5, e.g. 0, returns lab results and ignores doctorFilter.
            return newAllResultsDao.getLabResults(patientId, searchQuery,  companyIdOfSelectedUser);
        }
    }


    /**
     * Runs asynchronously on the executor, so rows may still be returned right after the call; the
     * live queries refresh once the update commits.
     */
    public void disablePrintOrDownload(){
        MyApplicationClass.getExecutor().execute(() -> {
            MyLog.i(TAG, "Disabling print or download");
          int rows =   newAllResultsDao.updateTableToNotShowPrintIcon();
          MyLog.i(TAG, " Rows updated:"+rows);
        });
    }

}
