/*
 * Carries the data for one lab or diagnostic order row as a plain holder. The fields are public
 * and also have getters, so code can read them either way. Most fields come from the 21-argument
 * constructor. The result status, the HTML-result flag, the image source, the patient id and the
 * ordering timestamp are set afterwards through their own setters. ReportList_AdapterLab reads the
 * order date, request number, procedure name, status and HTML flag to draw each row. Its search
 * filter matches on the procedure name.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView;

public class ReportListLabDiagAndAll {
    /**
     * Read and written only through getImage and setImage, despite the different names.
     */
    public String imgSrcHtml;
    /**
     * When true, the adapter shows a "View Result" link in place of the status text, and a tap
     * opens the result dialog. When false, a tap shows a toast. It defaults to false for both
     * constructors.
     */
    public boolean isHtmlResult;
    public String iEmr_Order_dtl_id;
    public String OrderDate;
    public String ProcName;
    public String status;
    public String Resultval;
    public String Lowval;
    public String Highval;
    public String HealthMark;
    public String Reqno;
    public String prestime;
    public String doctorname;
    public String procid;
    public String statuscolor;
    public String progresscolor;
    public String progresspercentage;
    public String progressicon;
    public String progressstatus;
    public String daymonth;
    public String year;
    public String headerdate;
    public String resultvalue;
    public String resultstatus;
    /**
     * Not set by either constructor, so it stays null until setPatientIdSelected is called.
     */
    public String patientIdSelected;

    public Long getTimestampOrderBy() {
        return timestampOrderBy;
    }

    public void setTimestampOrderBy(Long timestampOrderBy) {
        this.timestampOrderBy = timestampOrderBy;
    }

    /**
     * A boxed Long, so it is null until setTimestampOrderBy is called. Code that unboxes it before
     * then throws a NullPointerException.
     */
    public Long timestampOrderBy;


    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    /**
     * Leaves every String field null and isHtmlResult false. The caller fills the fields directly
     * or through the setters.
     */
    public ReportListLabDiagAndAll() {

    }

    public String getiEmr_Order_dtl_id() {
        return iEmr_Order_dtl_id;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public String getProcName() {
        return ProcName;
    }

    public String getStatus() {
        return status;
    }

    public String getResultval() {
        return Resultval;
    }

    public String getLowval() {
        return Lowval;
    }

    public String getHighval() {
        return Highval;
    }

    public String getHealthMark() {
        return HealthMark;
    }

    public String getReqno() {
        return Reqno;
    }

    public String getPrestime() {
        return prestime;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public String getProcid() {
        return procid;
    }

    public String getStatuscolor() {
        return statuscolor;
    }

    public String getProgresscolor() {
        return progresscolor;
    }

    public String getProgresspercentage() {
        return progresspercentage;
    }

    public String getProgressicon() {
        return progressicon;
    }

    public String getProgressstatus() {
        return progressstatus;
    }

    public String getDaymonth() {
        return daymonth;
    }

    public String getYear() {
        return year;
    }

    public String getHeaderdate() {
        return headerdate;
    }

    public String getResultvalue() {
        return resultvalue;
    }


    /**
     * All 21 parameters are Strings, so swapping two arguments still compiles and silently stores
     * values in the wrong fields. Callers must follow this exact order, for example orderDate
     * second and reqno ninth. The trailing daymonth, year, headerdate and resultvalue come last.
     */
    public ReportListLabDiagAndAll(String iEmr_Order_dtl_id, String orderDate, String procName, String status,
                                   String resultval, String lowval, String highval, String healthMark, String reqno, String prestime,
                                   String doctorname, String procid, String statuscolor, String progresscolor, String progresspercentage,
                                   String progressicon, String progressstatus, String daymonth, String year, String headerdate, String resultvalue) {
        this.iEmr_Order_dtl_id = iEmr_Order_dtl_id;
        OrderDate = orderDate;
        ProcName = procName;
        this.status = status;
        Resultval = resultval;
        Lowval = lowval;
        Highval = highval;
        HealthMark = healthMark;
        Reqno = reqno;
        this.prestime = prestime;
        this.doctorname = doctorname;
        this.procid = procid;
        this.statuscolor = statuscolor;
        this.progresscolor = progresscolor;
        this.progresspercentage = progresspercentage;
        this.progressicon = progressicon;
        this.progressstatus = progressstatus;
        this.daymonth = daymonth;
        this.year = year;
        this.headerdate = headerdate;
        this.resultvalue = resultvalue;


    }

    /**
     * resultstatus is not a constructor argument, so it stays null unless setResultstatus is
     * called after construction.
     */
    public String getResultstatus() {
        return resultstatus;
    }

    public void setResultstatus(String resultstatus) {
        this.resultstatus = resultstatus;
    }

    public void setHtmlResult(boolean htmlResult) {
        isHtmlResult = htmlResult;
    }

    public boolean isHtmlResult() {
        return isHtmlResult;
    }

    public String getImage() {
        return imgSrcHtml;
    }

    public void setImage(String image) {
        this.imgSrcHtml = image;
    }

    public String getPatientIdSelected() {
        return patientIdSelected;
    }

    public void setPatientIdSelected(String patientIdSelected) {
        this.patientIdSelected = patientIdSelected;
    }
}
