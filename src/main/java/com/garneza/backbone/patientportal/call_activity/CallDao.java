/*
 * Room data-access interface for the call_list table, used by the view model as its local contact
 * cache: inserts, clearing every row, and an observable query of all rows.
 */
package com.garneza.backbone.patientportal.call_activity;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garneza.backbone.patientportal.call_activity.CardView_Call.CallListView;

import java.util.List;

@Dao
public interface CallDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(CallListView call_listView);

    /**
     * REPLACE overwrites a row whose key already exists, while insert's ABORT fails instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CallListView> call_listView);


    @Query("DELETE from call_list")
    void deleteAll();

    @Query("SELECT * FROM call_list")
    LiveData<List<CallListView>> getAllCallList();
}
