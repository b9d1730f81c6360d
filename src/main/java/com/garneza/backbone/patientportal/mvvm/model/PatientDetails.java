/*
 * Patient record filled by Gson. Each field carries @Expose and @SerializedName, so a Gson built
 * to honour @Expose reads and writes it under the quoted JSON key. That key matches the field name
 * in every case except iDocId, which maps from iDoc_id. The class has only getters, so values come
 * from deserialisation or direct field assignment.
 */
package com.garneza.backbone.patientportal.mvvm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientDetails {
    @Expose
    @SerializedName("PatId")
    public Integer PatId;
    @Expose
    @SerializedName("RegNo")
    public String RegNo;
    @Expose
    @SerializedName("PatName")
    public String PatName;
    /**
     * Age arrives as a String while iAge below is an Integer; both are kept and read through
     * separate getters, getAge and getiAge.
     */
    @Expose
    @SerializedName("Age")
    public String Age;
    @Expose
    @SerializedName("cSex")
    public String cSex;
    @Expose
    @SerializedName("OPID")
    public Integer OPID;
    @Expose
    @SerializedName("IPID")
    public Integer IPID;
    @Expose
    @SerializedName("PatAddr")
    public String PatAddr;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("city")
    public String city;
    @Expose
    @SerializedName("cMobile")
    public String cMobile;
    /**
     * The JSON key iDoc_id differs from the Java name, so the field can be renamed without
     * changing the wire format as long as the annotation keeps iDoc_id.
     */
    @Expose
    @SerializedName("iDoc_id")
    public Integer iDocId;
    @Expose
    @SerializedName("iopregno")
    public String iopregno;
    @Expose
    @SerializedName("DisDate")
    public String DisDate;
    /**
     * bNew, ERPatient and bDead are Integer flags rather than Booleans, and stay null when the
     * JSON omits them.
     */
    @Expose
    @SerializedName("bNew")
    public Integer bNew;
    @Expose
    @SerializedName("createdt")
    public String createdt;
    @Expose
    @SerializedName("iAge")
    public Integer iAge;
    @Expose
    @SerializedName("ERPatient")
    public Integer ERPatient;
    @Expose
    @SerializedName("bDead")
    public Integer bDead;
    @Expose
    @SerializedName("Bedid")
    public Integer Bedid;
    @Expose
    @SerializedName("AdmitDocid")
    public Integer AdmitDocid;
    @Expose
    @SerializedName("BillHeaderid")
    public Integer BillHeaderid;
    @Expose
    @SerializedName("DocName")
    public String DocName;
    @Expose
    @SerializedName("AdmitDate")
    public String AdmitDate;
    /**
     * DOB, AdmitDate, DisDate and createdt are kept as raw Strings; no date parsing happens here.
     */
    @Expose
    @SerializedName("DOB")
    public String DOB;



    /**
     * Getters return the boxed fields unchanged, so any value missing from the JSON comes back as
     * null.
     */
    public Integer getPatId() {
        return PatId;
    }

    public String getRegNo() {
        return RegNo;
    }

    public String getPatName() {
        return PatName;
    }

    public String getAge() {
        return Age;
    }

    public String getcSex() {
        return cSex;
    }

    public String getDocName() {
        return DocName;
    }

    public String getAdmitDate() {
        return AdmitDate;
    }

    public String getDOB() {
        return DOB;
    }


    public Integer getOPID() {
        return OPID;
    }

    public Integer getIPID() {
        return IPID;
    }

    public String getPatAddr() {
        return PatAddr;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getcMobile() {
        return cMobile;
    }

    public Integer getiDocId() {
        return iDocId;
    }

    public String getIopregno() {
        return iopregno;
    }

    public String getDisDate() {
        return DisDate;
    }

    public Integer getbNew() {
        return bNew;
    }

    public String getCreatedt() {
        return createdt;
    }

    public Integer getiAge() {
        return iAge;
    }

    public Integer getERPatient() {
        return ERPatient;
    }

    public Integer getbDead() {
        return bDead;
    }

    public Integer getBedid() {
        return Bedid;
    }

    public Integer getAdmitDocid() {
        return AdmitDocid;
    }

    public Integer getBillHeaderid() {
        return BillHeaderid;
    }
}
