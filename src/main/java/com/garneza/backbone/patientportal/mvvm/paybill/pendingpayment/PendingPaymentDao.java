/*
 * Declares the Room operations on payment_pending_bills, each scoped by patientId: an upsert of
 * one bill, an observable read and a bulk delete.
 */
package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PendingPaymentDao {

    /**
     * REPLACE removes any row with the same TransId and patientId before inserting the new one.
     * The returned long is the new row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PaymentPendingBillsModel paymentPendingBillsModel);

    /**
     * The LiveData reruns this query and emits a fresh list whenever the table changes.
     */
    @Query("SELECT * FROM payment_pending_bills WHERE patientId=:patientId")
    LiveData<List<PaymentPendingBillsModel>> getPendingPaymentsFromDb(String patientId);

    @Query("DELETE FROM payment_pending_bills WHERE patientId=:patientId")
    void deletePendingPaymentsOfPatient(String patientId);

}
