/*
 * Declares Room access to the app_dynamic_params table: an upsert by id, and two reads of one
 * row's content, one observable and one blocking on the caller's thread.
 */
package com.garneza.backbone.patientportal.mvvm.views.web_activity;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface AppDynamicParameterDao {
    /**
     * REPLACE means inserting an id that already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppDynamicParameters appDynamicParameters);

    @Query("SELECT dynamicContent FROM app_dynamic_params WHERE appDynamicId=:appDynamicId")
    LiveData<String> getAppDynamicContent(Integer appDynamicId);

    @Query("SELECT dynamicContent FROM app_dynamic_params WHERE appDynamicId=:appDynamicId")
    String getAppDynamicContentURLWithoutLiveData(Integer appDynamicId);
}
