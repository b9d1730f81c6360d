/*
 * Holds one diagnostic report row as display strings set once in the constructor, plus a mutable
 * flag that tells whether the report has an HTML result. ReportListAdapterDiag puts the order
 * date, request number, procedure name and progress status into text views. It loads the status
 * value as an image source. It uses the flag and the request number to decide what a tap on the
 * status opens.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.diagresultstab.card;

public class ReportList {

    private String Reqno;
    private String OrderDate;
    private String ProcName;
    private String OrderbyDate;
    private String status;
    private String prestime;
    private String doctorname;
    private String procid;
    private String statuscolor;
    private String progresscolor;
    private String progresspercentage;
    private String progressicon;
    private String progressstatus;

    /**
     * The constructor does not set this, so it stays false until setHtmlResult is called; while it
     * is false, tapping the status in ReportListAdapterDiag only shows a toast.
     */
    private boolean isHtmlResult;


    /**
     * Parameter order differs from field order: the request number is the fifth argument, right
     * after status, so positional callers must follow this signature and not the field list.
     */
    public ReportList(String orderDate,  String procName, String orderbyDate, String status,String Reqno, String prestime, String doctorname, String procid, String statuscolor, String progresscolor, String progresspercentage, String progressicon, String progressstatus) {
        this.OrderDate = orderDate;
        this.ProcName = procName;
        this.OrderbyDate = orderbyDate;
        this.status = status;
        this.Reqno=Reqno;
        this.prestime = prestime;
        this.doctorname = doctorname;
        this.procid = procid;
        this.statuscolor = statuscolor;
        this.progresscolor = progresscolor;
        this.progresspercentage = progresspercentage;
        this.progressicon = progressicon;
        this.progressstatus = progressstatus;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public String getProcName() {
        return ProcName;
    }

    public String getOrderbyDate() {
        return OrderbyDate;
    }

  public String getStatus() {
        return status;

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

    public void setHtmlResult(boolean htmlResult) {
        isHtmlResult = htmlResult;
    }

    public boolean isHtmlResult() {
        return isHtmlResult;
    }
}
