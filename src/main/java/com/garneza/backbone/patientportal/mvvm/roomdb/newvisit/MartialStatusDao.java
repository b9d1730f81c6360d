// Stand-in: Room DAO interface of martial_status_table.
package com.garneza.backbone.patientportal.mvvm.roomdb.newvisit;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garneza.backbone.patientportal.mvvm.model.newvisit.MartialStatus;

import java.util.List;

@Dao
public interface MartialStatusDao {
    /**
     * With REPLACE, a row whose key matches an existing row overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMartialStatus(MartialStatus martialStatus);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllMartialStatus(List<MartialStatus> martialStatusList);

    /**
     * Because the result is LiveData, Room runs the query off the main thread and emits again
     * whenever the table changes.
     */
    @Query("SELECT * FROM martial_status_table")
    LiveData<List<MartialStatus>> getAllMartialStatus();
}
