/*
 * Declares the Room access methods for the request_optimizer table. They insert with replace,
 * update a whole row by id, and set the wasSuccessful flag, optionally with lastRequestHitTime, on
 * every row of a request code. They also fetch one row by code, or by code and flag.
 */
package com.garneza.backbone.patientportal.mvvm.network;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.Calendar;

@Dao
public interface MyNetworkRequestOptimizerDao {
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   public void createRequestOptimizer(MyRequestOptimizer myRequestOptimizer);

   @Update
   public void updateMyRequestOptimizer(MyRequestOptimizer myRequestOptimizer);

   @Query("UPDATE request_optimizer SET wasSuccessful=? WHERE request_code=?")
   void updateSuccessOrFailureStatus(Integer requestCode, Boolean requestWasSuccessful);

   @Query("UPDATE request_optimizer SET wasSuccessful=?,lastRequestHitTime=? WHERE request_code=?")
   void updateSuccessOrFailureStatusWithTime(Integer requestCode, Boolean requestWasSuccessful, Calendar lastRequestHitTime);

   @Query("SELECT * FROM request_optimizer WHERE request_code=?")
   MyRequestOptimizer getMyRequestOptimizer(Integer requestCode);

   /**
    * A null flag binds NULL, which SQL = never matches, so no row is found and null comes back.
    */
   @Query("SELECT * FROM request_optimizer WHERE request_code=? AND wasSuccessful=?")
   MyRequestOptimizer getMyRequestOptimizerWhichWasSuccessful(Integer requestCode, Boolean requestWasSuccessful);
}
