/*
 * Holds one result row as strings fixed at construction: order, procedure, reference range,
 * request number, doctor, progress display and result status. Only the HTML-result flag can change
 * after construction, through its setter. All other fields are final and read through getters.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.allresulttab.ListView;

public class ReportList
{
    private final String iEmr_Order_dtl_id;
    private final String OrderDate;
    private final String ProcName;
    private final String OrderbyDate;
    private final String status;
    private final String Resultval;
    private final String Lowval;
    private final String Highval;
    private final String HealthMark;
    private final String Reqno;
    private final String prestime;
    private final String doctorname;
    private final String procid;
    private final String statuscolor;
    private final String progresscolor;
    private final String progresspercentage;
    private final String progressicon;
    private final String progressstatus;
    private final String resultstatus;
    /**
     * Not a constructor argument, so it starts false and stays false until setHtmlResult(true) is
     * called on the built object.
     */
    private boolean isHtmlResult;

    /**
     * Takes nineteen strings by position, all of the same type, so swapped arguments still
     * compile; callers must pass them in the order the fields are assigned below.
     */
    public ReportList(String iEmr_Order_dtl_id, String orderDate, String procName, String orderbyDate, String status, String resultval, String lowval, String highval, String healthMark, String reqno, String prestime, String doctorname, String procid, String statuscolor, String progresscolor, String progresspercentage, String progressicon, String progressstatus, String resultstatus)
    {
        this.iEmr_Order_dtl_id = iEmr_Order_dtl_id;
        OrderDate = orderDate;
        ProcName = procName;
        OrderbyDate = orderbyDate;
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
        this.resultstatus = resultstatus;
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

    public String getOrderbyDate() {
        return OrderbyDate;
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

    /**
     * Returned as-is with no null or empty check, so callers comparing it must cope with whatever
     * string was passed to the constructor.
     */
    public String getResultstatus() {
        return resultstatus;
    }

    public boolean isHtmlResult() {
        return isHtmlResult;
    }

    /**
     * The only mutator; callers decide after construction whether the row carries an HTML result.
     */
    public void setHtmlResult(boolean htmlResult) {
        isHtmlResult = htmlResult;
    }
}
