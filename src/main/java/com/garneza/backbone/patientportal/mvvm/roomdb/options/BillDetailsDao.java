/*
 * Declares how lists of BillDetails are saved and how those matching a given ireg value are
 * observed.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb.options;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.mvvm.model.options.billing.BillDetails;

import java.util.List;

public interface BillDetailsDao {
    void insert(List<BillDetails> list);

    LiveData<List<BillDetails>> getAllBillDetails(String ireg);
}
