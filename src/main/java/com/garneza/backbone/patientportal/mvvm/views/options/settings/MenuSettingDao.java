/*
 * Room access to menu_settings: inserts that replace on key, a full delete, and an observable
 * query filtered by visibility.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.settings;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MenuSettingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MenuSettings menuSettings);

    @Query("DELETE FROM menu_settings")
    void deleteAllMenuSettings();

    /**
     * Rows with NULL visibility match neither true nor false, since in SQL NULL never equals a
     * value.
     */
    @Query("SELECT * FROM menu_settings WHERE visibility=:visibilityNeed")
    LiveData<List<MenuSettings>> getMenuSettings(boolean visibilityNeed);

}
