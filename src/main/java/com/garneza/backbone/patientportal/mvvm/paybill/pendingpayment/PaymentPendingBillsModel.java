/*
 * Describes one pending bill that serves both as a Gson-mapped JSON object and as a Room row in
 * payment_pending_bills, keyed jointly by TransId and patientId. Most fields carry @SerializedName
 * with their JSON key, while lastUpdatedTimeMills and patientId have no such annotation and are
 * set through the constructor or setters. The no-argument constructor lets the DAO build rows
 * field by field from a cursor.
 */
package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

/**
 * With a composite key, one TransId may appear once per patientId. Inserting a row whose TransId
 * and patientId both match an existing row replaces that row under the DAO's REPLACE strategy.
 */
@Entity(tableName = "payment_pending_bills", primaryKeys = {"TransId", "patientId"})
public class PaymentPendingBillsModel {

    @SerializedName("BType")
    public String BType;

    // Room treats @NonNull fields as NOT NULL columns, and both key fields carry this annotation.
    @NonNull
    @SerializedName("TransId")
    public Integer TransId;


    @SerializedName("RegNo")
    public String RegNo;

    @SerializedName("BillNo")
    public String BillNo;

    @SerializedName("BillDate")
    public String BillDate;

    @SerializedName("PatName")
    public String PatName;

    // The amount is kept and returned as text, so no arithmetic or number parsing happens in this
    // class.
    @SerializedName("BillAmount")
    public String BillAmount;

    @SerializedName("PayLink")
    public String PayLink;

    public Integer lastUpdatedTimeMills;

    @NonNull
    public String patientId;

    public PaymentPendingBillsModel() {
    }

    // PayLink is not a parameter here, so it stays null until setPayLink is called or Gson fills
    // it from JSON.
    public PaymentPendingBillsModel(String BType,
                                    Integer TransId,
                                    String RegNo,
                                    String BillNo,
                                    String BillDate,
                                    String PatName,
                                    String BillAmount,
                                    Integer lastUpdatedTimeMills,
                                    String patientId) {
        this.BType = BType;
        this.TransId = TransId;
        this.RegNo = RegNo;
        this.BillNo = BillNo;
        this.BillDate = BillDate;
        this.PatName = PatName;
        this.BillAmount = BillAmount;
        this.lastUpdatedTimeMills = lastUpdatedTimeMills;
        this.patientId = patientId;

    }


    public Integer getLastUpdatedTimeMills() {
        return lastUpdatedTimeMills;
    }

    public void setLastUpdatedTimeMills(Integer lastUpdatedTimeMills) {
        this.lastUpdatedTimeMills = lastUpdatedTimeMills;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getBType() {
        return BType;
    }

    public Integer getTransId() {
        return TransId;
    }

    public String getRegNo() {
        return RegNo;
    }

    public String getBillNo() {
        return BillNo;
    }

    public String getBillDate() {
        return BillDate;
    }

    public String getPatName() {
        return PatName;
    }

    public String getBillAmount() {
        return BillAmount;
    }

    public String getPayLink() {
        return PayLink;
    }

    public void setPayLink(String payLink) {
        PayLink = payLink;
    }
}
