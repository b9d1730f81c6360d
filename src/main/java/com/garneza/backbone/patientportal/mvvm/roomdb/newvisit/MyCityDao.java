// Stand-in: Room DAO interface of city_table.
package com.garneza.backbone.patientportal.mvvm.roomdb.newvisit;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garneza.backbone.patientportal.mvvm.model.newvisit.MyCity;

import java.util.List;

/**
 * Inserts replace conflicting rows. In getCitiesLike, a % or _ inside the search text still acts
 * as a wildcard, and a null text matches no row.
 */
@Dao
public interface MyCityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllCities(List<MyCity> myCityList);

    @Query("SELECT * FROM city_table")
    LiveData<List<MyCity>> getMyCityList();

    /**
     * Blocking; the caller passes the raw search text, the wildcards are added here.
     */
    @Query("SELECT * FROM city_table WHERE name LIKE '%' || :searchQuery || '%'")
    List<MyCity> getCitiesLike(String searchQuery);
}
