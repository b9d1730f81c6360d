/*
 * Caches a patient's lab and diagnostic results in the Room table behind
 * LabAndDiagnosticResultsDao and returns them as LiveData. insertLabAndDiagReport runs on the
 * shared app executor. It may first wipe the table, then normalizes each report before inserting
 * it: HTML flag, image path, dash-separated date, sortable timestamp and owning patient. The read
 * methods do no work of their own. They pick a DAO query from the tab code and the doctor filter,
 * and Room refreshes the returned LiveData after inserts or deletes. getDoctorsList reads the
 * cached doctor list for the company id.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.repo.lab;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.repository.BaseDbRepository;
import com.garneza.backbone.patientportal.mvvm.roomdb.DoctorsListResponseDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.ReportListLabDiagAndAll;
import com.garneza.backbone.patientportal.utils.ResponseUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

public class LabAndDiagnosticAllResultsLocalRepo extends BaseDbRepository {
  private String TAG = LabAndDiagnosticAllResultsLocalRepo.class.getSimpleName();

  /**
   * Obtained once in the constructor from the database singleton, and used by every method here.
   */
  private LabAndDiagnosticResultsDao labAndDiagnosticResultsDao;
  /**
   * Shared background executor from MyApplicationClass; inserts and deletes go through it because
   * Room rejects queries on the main thread by default.
   */
  private Executor executor;
  private Application application;

  public LabAndDiagnosticAllResultsLocalRepo(Application application) {
    this.application = application;
    executor = MyApplicationClass.getExecutor();
    labAndDiagnosticResultsDao = PatientPortalDatabase.getDatabase(application).getLabResultsDao();
  }

  public void insertLabAndDiagReport(List<ReportListLabDiagAndAll> labAndDiagResultsAll, String patientId) {
    executor.execute(new Runnable() {
      @Override public void run() {

        MyLog.i(TAG, "Begin Insert:");

        // The wipe rule below compares sizes only. For example, 3 fresh results against 5 stored
        // for this patient triggers deleteAllRecords, while 5 against 5 or 7 against 5 inserts on
        // top of the rows already there.
        int currentResponseSize = labAndDiagResultsAll.size();
        int sizeOfExistingResultInDb = labAndDiagnosticResultsDao.getRowCount(patientId);

        if (currentResponseSize < sizeOfExistingResultInDb) {
          MyLog.i(TAG, "DELETEING ALL AND THEN INSERTING");
          // The delete runs inline on this task, so it always finishes before the inserts below.
          // It also clears every patient's rows, not just this patient's.
          labAndDiagnosticResultsDao.deleteAllRecords();
        }


        for (ReportListLabDiagAndAll reportListLabDiagAndAll : labAndDiagResultsAll) {
          MyLog.i(TAG, "ReportList Insert:" + reportListLabDiagAndAll.getDoctorname() + " iEmr_Order_dtl_id:" + reportListLabDiagAndAll.getiEmr_Order_dtl_id() + " reqno:" + reportListLabDiagAndAll.getReqno());

          String imgSrcHtml = ResponseUtils.getImgUrlFromSrc(reportListLabDiagAndAll.getStatus(), true);
          // The image_dir string resource is prefixed to whatever getImgUrlFromSrc returned for
          // the status, so the stored image value always starts with that prefix.
          imgSrcHtml = String.format("%s%s", application.getString(R.string.image_dir), imgSrcHtml);

          boolean isHtmlResult = false;

          // A status beginning with '<' is marked as an HTML result, and the flag is saved on the
          // row with the rest of the report.
          if (reportListLabDiagAndAll.getStatus().startsWith("<")) {
            isHtmlResult = true;
          }

          reportListLabDiagAndAll.setHtmlResult(isHtmlResult);
          reportListLabDiagAndAll.setImage(imgSrcHtml);


          // Slash-separated dates become dash-separated so they match the dd-MM-yyyy pattern
          // below; the rewritten string is also the one stored.
          String date = reportListLabDiagAndAll.getOrderDate().replace("/", "-");
          reportListLabDiagAndAll.setOrderDate(date);

          // A new formatter is built for each row because SimpleDateFormat is not thread-safe. The
          // parse uses the device's default time zone, so the timestamp is local midnight of the
          // order date in epoch milliseconds.
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", MyConstants.GLOBAL_APP_LOCALE);
          try {

            Date dateFormat = simpleDateFormat.parse(reportListLabDiagAndAll.getOrderDate());
            reportListLabDiagAndAll.setTimestampOrderBy(dateFormat.getTime());
            MyLog.d(TAG, "Dateformat:" + dateFormat.toString() + " for string:" + reportListLabDiagAndAll.getOrderDate());
          } catch (ParseException e) {

            // On a parse failure the row is still inserted, with timestampOrderBy left at whatever
            // the report already held, and it sorts by that value in the DESC queries.
            MyLog.e(TAG, "Exception in convertin date:" + e.getMessage());
          }


          // Every read query and the row count filter on this column.
          reportListLabDiagAndAll.setPatientIdSelected(patientId);
          // Room returns the SQLite row id of the inserted row.
          long insert = labAndDiagnosticResultsDao.insertLabAndDiagnosticResult(reportListLabDiagAndAll);
          MyLog.i(TAG, "Insert Here:" + insert);


          MyLog.i(TAG, "End of loop for insert..");
        }

      }
    });


  }

  /**
   * Runs on the executor and removes rows for all patients, not just one.
   */
  public void deleteAllLabReports() {
    executor.execute(new Runnable() {
      @Override public void run() {
        labAndDiagnosticResultsDao.deleteAllRecords();

      }
    });
  }

  /**
   * uiTabSelected must not be null because byteValue() is called on it. A null or empty doctorName
   * means no doctor filter for tab codes 3, 4 and 5.
   */
  public LiveData<List<ReportListLabDiagAndAll>> getReportListFilterDoctor(String doctorName, String patientId, Byte uiTabSelected) {

    // 3: lab and diagnostic, 4: lab only, 5: diagnostic only
    if (uiTabSelected.byteValue() == 3) {
      if (doctorName != null && !doctorName.isEmpty()) {
        return labAndDiagnosticResultsDao.getMyLabResultsFilterDoctor(doctorName, patientId);
      } else {
        return labAndDiagnosticResultsDao.getMyLabAndDiagnosticResults(patientId);
      }
    } else if (uiTabSelected.byteValue() == 4) {
      if (doctorName != null && !doctorName.isEmpty()) {
        return labAndDiagnosticResultsDao.getMyLabResultsFilterDoctorInLabResults(doctorName, patientId);
      } else {
        return labAndDiagnosticResultsDao.getMyLabResultsAlone(patientId);
      }
    } else if (uiTabSelected.byteValue() == 5) {
      if (doctorName != null && !doctorName.isEmpty()) {
        return labAndDiagnosticResultsDao.getMyLabResultsFilterDoctorInDiagnosticResults(doctorName, patientId);
      } else {
        return labAndDiagnosticResultsDao.getMyDiagnosticResultsAlone(patientId);
      }
    }

    // Reached for any tab code other than 3, 4 or 5, and uses the combined doctor-filter query.
    return labAndDiagnosticResultsDao.getMyLabResultsFilterDoctor(doctorName, patientId);
  }

  /**
   * The company id is read from CompanyUtils on each call.
   */
  public LiveData<List<DoctorsListResponse>> getDoctorsList() {
    DoctorsListResponseDao doctorsListResponseDao = PatientPortalDatabase.getDatabase(application).getDoctorsListResponseDao();
    return doctorsListResponseDao.getAllDoctorsFromDb(CompanyUtils.getInstance(application).getCompanyIdInt());
  }
}
