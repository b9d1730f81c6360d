/*
 * Room queries over the lab_and_diagnostic_results table used by the local results repository.
 * Reads are scoped to one patient through patientIdSelected, optionally narrowed by doctorName and
 * by type. They are always ordered by timestampOrderBy descending, so the latest order dates come
 * first. They return LiveData, which Room re-queries when the table changes. Writes are a
 * single-row insert and an unscoped delete.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.repo.lab;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.ReportListLabDiagAndAll;

import java.util.List;

@Dao
public interface LabAndDiagnosticResultsDao {

  @Insert
  long insertLabAndDiagnosticResult(ReportListLabDiagAndAll reportListLabDiagAndAll);

  @Query("SELECT * FROM lab_and_diagnostic_results where patientIdSelected = :patientId order by timestampOrderBy DESC")
  LiveData<List<ReportListLabDiagAndAll>> getMyLabAndDiagnosticResults(String patientId);

  @Query("SELECT * FROM lab_and_diagnostic_results where doctorName =:doctorname  and patientIdSelected = :patientId order by timestampOrderBy DESC")
  LiveData<List<ReportListLabDiagAndAll>> getMyLabResultsFilterDoctor(String doctorname, String patientId);

  /**
   * Rows with type=1 feed the repository's tab code 4, and rows with type=2 feed its tab code 5.
   */
  @Query("SELECT * FROM lab_and_diagnostic_results WHERE doctorName =:doctorname and type=1 and patientIdSelected = :patientId order by timestampOrderBy DESC")
  LiveData<List<ReportListLabDiagAndAll>> getMyLabResultsFilterDoctorInLabResults(String doctorname, String patientId);

  @Query("SELECT * FROM lab_and_diagnostic_results WHERE doctorName =:doctorname and type=2 and patientIdSelected = :patientId order by timestampOrderBy DESC")
  LiveData<List<ReportListLabDiagAndAll>> getMyLabResultsFilterDoctorInDiagnosticResults(String doctorname, String patientId);

  @Query("SELECT * FROM lab_and_diagnostic_results where type=1 and patientIdSelected = :patientId order by timestampOrderBy DESC")
  LiveData<List<ReportListLabDiagAndAll>> getMyLabResultsAlone(String patientId);

  @Query("SELECT * FROM lab_and_diagnostic_results where type=2 and patientIdSelected = :patientId order by timestampOrderBy DESC")
  LiveData<List<ReportListLabDiagAndAll>> getMyDiagnosticResultsAlone(String patientId);

  /**
   * There is no WHERE clause, so this clears rows for every patient.
   */
  @Query("delete from lab_and_diagnostic_results")
  void deleteAllRecords();

  /**
   * Counts only this patient's rows; the repository compares this count with the size of a new
   * response.
   */
  @Query("select count(*) from lab_and_diagnostic_results where patientIdSelected = :patientId")
  public Integer getRowCount(String patientId);


}
