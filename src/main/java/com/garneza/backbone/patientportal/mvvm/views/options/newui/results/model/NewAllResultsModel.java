/*
 * Holds one flat result row as many public, mostly String fields that are read or assigned
 * directly, plus getters for a subset of them. Only companyIdOfPatient, lastUpdatedTimeMills,
 * typeOfResult and showPrintIcon have setters, and only the last two are private, so every other
 * value must be written to its public field. No method computes or checks anything; each getter
 * returns its field unchanged.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model;

public class NewAllResultsModel {
    public String type;
    public String Deptcode;
    public String title;
    public String Grouptype;
    public String Matrix;
    public String Docname;
    public String CompName;
    public String col1;
    public String col2;
    public String col3;
    public String coln;
    public String Resultval;
    public String Resultpath;
    public String Imag;
    public String AB;
    public String Cmtstitle;
    /**
     * Boxed numbers such as this one, Patid, TaskDtlid and lastUpdatedTimeMills start as null, so
     * unboxing them before they are filled throws NullPointerException.
     */
    public Integer sort;
    public String tabresult;
    public String RESULT;
    public String DeptName;
    public Integer Patid;
    public String Orderno;
    public String MIPbactive;
    public String MOPbactive;
    public String cUser;
    public String Physican;
    public Integer TaskDtlid;
    public String RTaskid;
    public String ROrderid;
    public Integer lastUpdatedTimeMills;
    public String RejQty;
    public String IssQty;
    public String ReqQty;
    /**
     * Private and false by default until setShowPrintIcon is called.
     */
    private boolean showPrintIcon;
    public String OStatus;
    /**
     * Private byte code that starts at 0 and changes only through setTypeOfResult.
     */
    private byte typeOfResult;
    public String LabProId;
    public String MDNbstatus;
    public String PendgQty;
    public String LabOddt;
    public String OrderByDate;
    public String Pharmacyname;
    public String Phrname;
    public String Status;
    public String MDNiOrder_Type;

    public String iProcGroupId;
    public String cFreqtitle;
    public String bFrontOfficeApproval;

    public String NumericAbnormal;
    public String NormalRange;
    public String RGprintType;

    public String companyIdOfPatient;
    /**
     * Public and readable through getOrderDtlid, but with no setter, so it is assigned directly.
     */
    public String OrderDtlid;

    public String getOrderno() {
        return Orderno;
    }

    public String getCompanyIdOfPatient() {
        return companyIdOfPatient;
    }

    public void setCompanyIdOfPatient(String companyIdOfPatient) {
        this.companyIdOfPatient = companyIdOfPatient;
    }

    /**
     * Returns null until setLastUpdatedTimeMills is given a value.
     */
    public Integer getLastUpdatedTimeMills() {
        return lastUpdatedTimeMills;
    }

    public void setLastUpdatedTimeMills(Integer lastUpdatedTimeMills) {
        this.lastUpdatedTimeMills = lastUpdatedTimeMills;
    }

    public String getCol1() {
        return col1;
    }

    public String getType() {
        return type;
    }

    public Integer getPatid() {
        return Patid;
    }

    public String getDeptName() {
        return DeptName;
    }

    public String getDocname() {
        return Docname;
    }

    public String getRTaskid() {
        return RTaskid;
    }

    public String getROrderid() {
        return ROrderid;
    }

    public String getGrouptype() {
        return Grouptype;
    }

    public String getOrderByDate() {
        return OrderByDate;
    }

    public Integer getTaskDtlid() {
        return TaskDtlid;
    }

    public Integer getSort() {
        return sort;
    }

    /**
     * Returns 0 for rows whose type code was never set.
     */
    public byte getTypeOfResult() {
        return typeOfResult;
    }

    public void setTypeOfResult(byte typeOfResult) {
        this.typeOfResult = typeOfResult;
    }

    public String getOStatus() {
        return OStatus;
    }

    public boolean isShowPrintIcon() {
        return showPrintIcon;
    }

    public void setShowPrintIcon(boolean showPrintIcon) {
        this.showPrintIcon = showPrintIcon;
    }

    public String getOrderDtlid() {
        return OrderDtlid;
    }
}
