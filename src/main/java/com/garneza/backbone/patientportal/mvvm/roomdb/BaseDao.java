package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic DAO base: subclasses get insert, update, delete and upsert for their entity type T.
 */
public abstract class BaseDao <T> {

    // Basic Base class for Insert and Update
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insert_BaseMethod(T obj);

    /**
     * IGNORE skips a conflicting insert; Room reports -1 as the row id when nothing was
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract List<Long> insert_BaseMethod(List<T> obj);


    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update_BaseMethod(T obj);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update_BaseMethod(List<T> obj);

    @Delete
    public abstract void delete_BaseMethod(T obj);

    /**
     * Insert and any follow-up update run in one transaction, so a failure leaves neither applied.
     */
    @Transaction
    public void upsert_BaseMethod(T obj) {
        // an insert result of -1 means the row was not inserted, so update it instead
        if(insert_BaseMethod(obj) == -1) {
            update_BaseMethod(obj);
        }
    }

    @Transaction
    public void upsert_BaseMethod(List<T> obj) {
        // rows whose insert result is -1 were not inserted and are updated instead
        List<Long> insertResult = insert_BaseMethod(obj);
        List<T> updateList = new ArrayList<>();
        for (int i = 0; i < insertResult.size(); i++) {
            // Results line up with the input list by index, so position i maps back to obj.get(i).
            if(insertResult.get(i) == -1) {
                updateList.add(obj.get(i));
            }
        }

        // update only when there is record for -1
        if(!updateList.isEmpty()) {
            update_BaseMethod(updateList);
        }
    }

}
