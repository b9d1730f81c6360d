package com.garneza.backbone.patientportal.mvvm.network;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Calendar;

@Entity(tableName = "request_optimizer")
public class MyRequestOptimizer {

   @PrimaryKey(autoGenerate = true)
   @ColumnInfo(name = "id")
   public Integer id;
   @ColumnInfo(name = "request_code")
   public Integer request_code;
   /**
    * The default of 0 applies only when an insert omits this column; the DAO's insert always binds
    * it, as NULL when the time converts to null.
    */
   @ColumnInfo(name = "lastRequestHitTime", defaultValue = "0")
   public Calendar lastRequestHitTime;

   @ColumnInfo(name = "wasSuccessful")
   public Boolean wasSuccessful;

   public MyRequestOptimizer(Integer request_code,Calendar lastRequestHitTime) {
      this.request_code = request_code;
      this.lastRequestHitTime = lastRequestHitTime;
   }

   public Integer getId() {
      return id;
   }

   public Integer getRequest_code() {
      return request_code;
   }

   public Calendar getLastRequestHitTime() {
      return lastRequestHitTime;
   }

   public Boolean getWasSuccessful() {
      // Reads null as false, while the field itself keeps null, which is what the DAO reads store
      // for a NULL column.
      if (wasSuccessful == null) {
         return false;
      }
      return wasSuccessful;
   }

}
