// Stand-in: Room DAO interface of salutation_table, implemented by the committed MySalutationDao_Impl.
package com.garneza.backbone.patientportal.mvvm.roomdb.newvisit;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.garneza.backbone.patientportal.mvvm.model.newvisit.MySalutation;

import java.util.List;

@Dao
public interface MySalutationDao {
    /**
     * REPLACE: inserting a salutation whose key already exists overwrites that row rather than
     * failing; the list variant applies the same rule to each element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMySalutation(MySalutation mySalutation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllMySalutation(List<MySalutation> mySalutationList);

    @Delete
    void deleteMySalutation(MySalutation mySalutationToDelete);

    @Update
    void updateMySalutation(MySalutation mySalutationToUpdate);

    /**
     * Removes every row; observers of getAllMySalutations then receive an empty list.
     */
    @Query("DELETE FROM salutation_table")
    void deleteAllMySalutations();

    @Query("SELECT * FROM salutation_table")
    LiveData<List<MySalutation>> getAllMySalutations();
}
