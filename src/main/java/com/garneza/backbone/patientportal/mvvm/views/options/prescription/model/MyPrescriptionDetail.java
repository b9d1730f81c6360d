/*
 * Room entity for one medicine line of a prescription, stored in myPrescriptionDetailTable. Its
 * columns are public fields that are read mostly through getters, and patientIdReference is the
 * only field with a setter. Rows from the same prescription share iEmr_Pres_No. Because equality
 * and hashing use that field alone, a HashSet or a distinct() pass keeps just one line per
 * prescription number.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.prescription.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "myPrescriptionDetailTable")
public class MyPrescriptionDetail {
    /**
     * Room leaves a null boxed key unset, so SQLite assigns the id on insert. A non-null id that
     * already exists is overwritten under the DAO's REPLACE strategy.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer iEmr_Meds_id;
    /**
     * Prescription identifiers that this line shares with its header row; iEmr_Pres_No is the one
     * that equals and hashCode use.
     */
    public Integer iEmr_Pres_id;
    public Integer iEmr_Pres_No;
    public Integer iDrug_Brand_id;

    /**
     * A plain stored column, unlike the server-shaped fields around it, and the only value that
     * code can change through a setter.
     */
    public String patientIdReference;

    public String getPatientIdReference() {
        return patientIdReference;
    }

    public void setPatientIdReference(String patientIdReference) {
        this.patientIdReference = patientIdReference;
    }

    /**
     * Returns the sort column, which is declared further down among the other fields.
     */
    public Integer getSort() {
        return sort;
    }

    public Integer OrdersetMeds;
    public Integer iQty;
    public Integer bMedsActive;
    public Integer iPrescribed_Doc_id;
    public Integer MedsStatus;
    public Integer sort;

    /**
     * Date values are kept as raw strings and are not parsed anywhere in this class.
     */
    public String ReviewDate;
    public String MedsDate;

    public String MedsDateTime;
    public String DrugBrand;

    public Integer iReview_Days;

    public String ddate;
    public String Dose;
    public String Unit;
    public String MedsForm;
    /**
     * Held as a String rather than a Boolean, so callers must compare its text.
     */
    public String bPRN;
    public Integer Frequency;
    public String cDrug_Freq;

    public String MedsOrderByDate;
    /**
     * Read by getiDays_Prescribe(); the similarly named iDays_Prescribes lower down is a separate
     * column.
     */
    public String iDays_Prescribe;

    public String PresDoc;
    public String MedStaImg;

    public Integer MedsNoteType;
    public String StrName;
    public String MedsRemarks;
    public String PresREmarks;
    public Integer MedsUser;
    public String OrdersetName;
    public String RouteAdm;
    public String iDays_Prescribes;


    /**
     * Equality looks only at iEmr_Pres_No, so two medicine lines from the same prescription count
     * as equal. Rows whose iEmr_Pres_No is null are equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MyPrescriptionDetail that = (MyPrescriptionDetail) o;
        return Objects.equals(iEmr_Pres_No, that.iEmr_Pres_No);
    }

    /**
     * Hashes iEmr_Pres_No, the same field that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(iEmr_Pres_No);
    }

    public Integer getiEmr_Pres_id() {
        return iEmr_Pres_id;
    }

    public Integer getiEmr_Pres_No() {
        return iEmr_Pres_No;
    }

    public String getReviewDate() {
        return ReviewDate;
    }

    public String getMedsDate() {
        return MedsDate;
    }

    public String getMedsDateTime() {
        return MedsDateTime;
    }

    /**
     * Stays null until Room has inserted the row and assigned its key.
     */
    public Integer getiEmr_Meds_id() {
        return iEmr_Meds_id;
    }

    public Integer getiDrug_Brand_id() {
        return iDrug_Brand_id;
    }

    public String getDdate() {
        return ddate;
    }

    public String getDrugBrand() {
        return DrugBrand;
    }

    public String getDose() {
        return Dose;
    }

    public String getUnit() {
        return Unit;
    }

    public String getMedsForm() {
        return MedsForm;
    }

    public Integer getbMedsActive() {
        return bMedsActive;
    }

    public String getbPRN() {
        return bPRN;
    }

    public Integer getFrequency() {
        return Frequency;
    }

    public String getcDrug_Freq() {
        return cDrug_Freq;
    }

    public Integer getiQty() {
        return iQty;
    }

    public String getMedsOrderByDate() {
        return MedsOrderByDate;
    }

    public String getiDays_Prescribe() {
        return iDays_Prescribe;
    }

    public Integer getiPrescribed_Doc_id() {
        return iPrescribed_Doc_id;
    }

    public String getPresDoc() {
        return PresDoc;
    }

    public Integer getMedsStatus() {
        return MedsStatus;
    }

    public String getMedStaImg() {
        return MedStaImg;
    }

    public Integer getiReview_Days() {
        return iReview_Days;
    }

    public Integer getMedsNoteType() {
        return MedsNoteType;
    }

    public String getStrName() {
        return StrName;
    }

    public String getMedsRemarks() {
        return MedsRemarks;
    }

    public String getPresREmarks() {
        return PresREmarks;
    }

    public Integer getOrdersetMeds() {
        return OrdersetMeds;
    }

    public Integer getMedsUser() {
        return MedsUser;
    }

    public String getOrdersetName() {
        return OrdersetName;
    }

    public String getRouteAdm() {
        return RouteAdm;
    }
}
