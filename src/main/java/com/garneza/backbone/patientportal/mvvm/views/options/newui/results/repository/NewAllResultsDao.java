/*
 * Declares the Room queries over the newresults table: one upsert, one bulk update that clears
 * showPrintIcon, and six LiveData reads. Every read narrows to one company and patient, requires
 * showPrintIcon = 1, matches the search text against testName or orderNo, and sorts by orderDate,
 * newest first. The six reads differ only in the lab/diagnostic selector and an optional exact
 * doctorName match, and NewAllResultsLocalRepository picks one per filter choice.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.NewAllResultsModel;

import java.util.List;

@Dao
public interface NewAllResultsDao {

    /**
     * Touches every row with Otype 2 regardless of patient or company and returns how many rows
     * changed; those rows then drop out of all six reads below until a re-insert sets
     * showPrintIcon again.
     */
    @Query("Update newresults set showPrintIcon = 0 WHERE Otype = 2")
    int updateTableToNotShowPrintIcon();


    /**
     * A row whose primary key already exists is replaced whole, so re-fetching the same result
     * overwrites it; returns the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(NewAllResultsModel reportList);

    /**
     * searchQuery is used as a LIKE pattern, so callers supply the wildcards, e.g. '%cbc%';
     * without them it must equal the whole value, ignoring ASCII case. LIKE 'Pathology' has no
     * wildcard and acts as case-insensitive equality.
     */
    @Query("SELECT * FROM newresults WHERE companyIdOfPatient = :companyIdOfSelectedUser  AND patientId = :patientId AND showPrintIcon = 1 AND ( grouptype IS 'Lab' OR grouptype LIKE 'Cultur%' OR grouptype LIKE 'Pathology' )  AND (testName LIKE :searchQuery OR orderNo LIKE :searchQuery)   ORDER BY orderDate DESC")
    LiveData<List<NewAllResultsModel>> getLabResults(String patientId, String searchQuery, String companyIdOfSelectedUser);


    /**
     * Unlike getLabResults, this selects by flag rather than grouptype; IS compares like = except
     * that a NULL doctorFilter matches rows whose doctorName is NULL.
     */
    @Query("SELECT * FROM newresults WHERE companyIdOfPatient = :companyIdOfSelectedUser  AND patientId = :patientId AND showPrintIcon = 1 AND flag IS 'LAB' AND (doctorName IS :doctorFilter) AND (testName LIKE :searchQuery OR orderNo LIKE :searchQuery)   ORDER BY orderDate DESC")
    LiveData<List<NewAllResultsModel>> getLabResultsWithDocFilter(String patientId, String doctorFilter, String searchQuery, String companyIdOfSelectedUser);


    @Query("SELECT * FROM newresults WHERE companyIdOfPatient = :companyIdOfSelectedUser  AND patientId = :patientId AND showPrintIcon = 1 AND flag IS 'DIAG' AND (testName LIKE :searchQuery OR orderNo LIKE :searchQuery)   ORDER BY orderDate DESC")
    LiveData<List<NewAllResultsModel>> getDiagnosticResults(String patientId, String searchQuery, String companyIdOfSelectedUser);


    @Query("SELECT * FROM newresults WHERE companyIdOfPatient = :companyIdOfSelectedUser  AND patientId = :patientId AND showPrintIcon = 1 AND flag IS 'DIAG' AND (doctorName IS :doctorFilter) AND (testName LIKE :searchQuery OR orderNo LIKE :searchQuery) ORDER BY orderDate DESC")
    LiveData<List<NewAllResultsModel>> getDiagnosticResultsWithDocFilter(String patientId, String doctorFilter, String searchQuery, String companyIdOfSelectedUser);

    @Query("SELECT * FROM newresults WHERE companyIdOfPatient = :companyIdOfSelectedUser  AND patientId = :patientId AND showPrintIcon = 1 AND (flag IS 'LAB' OR flag IS 'DIAG') AND (testName LIKE :searchQuery OR orderNo LIKE :searchQuery) ORDER BY orderDate DESC")
    LiveData<List<NewAllResultsModel>> getBothLabAndDiagnosticResults(String patientId, String searchQuery, String companyIdOfSelectedUser);


    @Query("SELECT * FROM newresults WHERE companyIdOfPatient = :companyIdOfSelectedUser  AND patientId = :patientId AND showPrintIcon = 1 AND (flag IS 'LAB' OR flag IS 'DIAG') AND (doctorName IS :doctorFilter) AND (testName LIKE :searchQuery OR orderNo LIKE :searchQuery) ORDER BY orderDate DESC")
    LiveData<List<NewAllResultsModel>> getBothLabAndDiagnosticResultsWithDocFilter(String patientId, String doctorFilter, String searchQuery, String companyIdOfSelectedUser);

}
