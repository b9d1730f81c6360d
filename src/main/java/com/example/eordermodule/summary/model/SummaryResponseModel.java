/*
 * Holds one row of the summary response, filled by Gson from the list type built in
 * SummaryRepository. Fields are only read through getters; with no setters or constructor, values
 * arrive by reflection. Under Gson's default naming, each field name must match its JSON key
 * exactly, including case.
 */
package com.example.eordermodule.summary.model;

public class SummaryResponseModel {

    /**
     * Numeric fields are boxed Integer, so a missing or null JSON value stays null; unboxing one
     * into an int without a check throws NullPointerException.
     */
    private Integer Id;
    private String Name;
    private String bType;
    private Integer SelectVal;
    private Integer OTYPE;
    private Integer ScanNote;

    private Integer iPat_Emr_Note_id;
    private Integer TempVal;
    private String DocName;
    /**
     * BPS is text but BPD is an Integer, so a non-integer BPD value in the response makes Gson
     * reject the parse.
     */
    private String BPS;
    private Integer BPD;
    private String SPO2;
    private String PR;
    private String RR;
    private String TEMP;
    private String HGT;
    private String WGT;
    private String OTHERS;
    private String PAINSCORE;
    /**
     * Date values are kept as the raw strings from the response; no parsing or format is applied
     * here.
     */
    private String RecDate;
    private String BMI;
    private Integer PrcRecDtlID;
    private Integer IPOPId;
    private String IPOPNo;
    private String header;
    private String OrderByDate;
    private String OrderByDate1;
    private String ddate;
    private Integer iDoc_id;
    private Integer iPat_id;
    private Integer signflag;

    public Integer getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getbType() {
        return bType;
    }

    public Integer getSelectVal() {
        return SelectVal;
    }

    public Integer getOTYPE() {
        return OTYPE;
    }

    public Integer getScanNote() {
        return ScanNote;
    }

    public Integer getiPat_Emr_Note_id() {
        return iPat_Emr_Note_id;
    }

    public Integer getSignflag() {
        return signflag;
    }

    public Integer getTempVal() {
        return TempVal;
    }

    public String getDocName() {
        return DocName;
    }

    public String getBPS() {
        return BPS;
    }

    public Integer getBPD() {
        return BPD;
    }

    public String getSPO2() {
        return SPO2;
    }

    public String getPR() {
        return PR;
    }

    public String getRR() {
        return RR;
    }

    public String getTEMP() {
        return TEMP;
    }

    public String getHGT() {
        return HGT;
    }

    public String getWGT() {
        return WGT;
    }

    public String getOTHERS() {
        return OTHERS;
    }

    public String getPAINSCORE() {
        return PAINSCORE;
    }

    public String getRecDate() {
        return RecDate;
    }

    public String getBMI() {
        return BMI;
    }

    public Integer getPrcRecDtlID() {
        return PrcRecDtlID;
    }

    public Integer getIPOPId() {
        return IPOPId;
    }

    public String getIPOPNo() {
        return IPOPNo;
    }

    public String getHeader() {
        return header;
    }

    public String getOrderByDate() {
        return OrderByDate;
    }

    public String getDdate() {
        return ddate;
    }

    public Integer getiDoc_id() {
        return iDoc_id;
    }

    public Integer getiPat_id() {
        return iPat_id;
    }

    public String getOrderByDate1() {
        return OrderByDate1;
    }
}
