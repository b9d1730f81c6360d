/*
 * Declares the Room access contract for the companies table: observe every row as LiveData, insert
 * a list with rows that conflict on a key replaced, and delete all rows.
 */
package com.garneza.backbone.patientportal.mvvm.company;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CompanyDao {

    @Query("SELECT * FROM companies")
    LiveData<List<CompanyModel>> getMyCompanyList();

    @Insert(onConflict = REPLACE)
    void insertAllCompanies(List<CompanyModel> obj);

    @Query("DELETE FROM companies")
    void deleteAll();
}
