/*
 * Declares the Room operations on department_table: single and bulk inserts that replace
 * conflicting rows, a delete of every row, and reads of all rows. The reads come either as
 * observable LiveData or as a plain list returned to the caller.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;

import java.util.List;

@Dao
public interface DepartmentListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DepartmentListResponse departmentListResponse);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllDepartments(List<DepartmentListResponse> departmentListResponse);

    @Query("DELETE FROM department_table")
    void deleteAllDepartments();

    @Query("SELECT * from department_table ORDER BY name ASC")
    LiveData<List<DepartmentListResponse>> getAllDepartmentsFromDb();

    /**
     * Same rows and ordering as getAllDepartmentsFromDb, but runs synchronously on the calling
     * thread and does not follow later changes.
     */
    @Query("SELECT * from department_table ORDER BY name ASC")
    List<DepartmentListResponse> getAllDepartmentsFromDbNormally();

    /**
     * Has no ORDER BY, so row order is whatever SQLite returns.
     */
    @Query("SELECT * from department_table")
    List<DepartmentListResponse> getAllDepartmentsFromDbTesting();
}
