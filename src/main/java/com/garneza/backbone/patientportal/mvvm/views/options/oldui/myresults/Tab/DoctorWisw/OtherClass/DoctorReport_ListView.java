/*
 * Holds one report row as eleven string fields, all set once by the constructor and returned
 * unchanged by the getters. Values such as the result and its low and high bounds stay as text, so
 * any comparison needs the caller to parse them.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.DoctorWisw.OtherClass;

class DoctorReport_ListView {
    private final String s_iEmr_Order_dtl_id;
    private final String s_OrderDate;
    private final String s_ProcName;
    private final String s_OrderbyDate;
    private final String s_status;
    private final String s_Resultval;
    private final String s_Lowval;
    private final String s_Highval;
    private final String s_HealthMark;
    private final String s_iProc_id;
    private final String s_Reqno;
    /**
     * All eleven parameters are strings, so passing two of them in swapped order still compiles
     * but fills the wrong fields. Callers must follow this exact order, ending with the procedure
     * id and then the request number.
     */
    public DoctorReport_ListView(String s_iEmr_Order_dtl_id, String s_OrderDate, String s_ProcName, String s_OrderbyDate, String s_status, String s_Resultval, String s_Lowval, String s_Highval, String s_HealthMark, String s_iProc_id, String s_Reqno) {
        this.s_iEmr_Order_dtl_id = s_iEmr_Order_dtl_id;
        this.s_OrderDate = s_OrderDate;
        this.s_ProcName = s_ProcName;
        this.s_OrderbyDate = s_OrderbyDate;
        this.s_status = s_status;
        this.s_Resultval = s_Resultval;
        this.s_Lowval = s_Lowval;
        this.s_Highval = s_Highval;
        this.s_HealthMark = s_HealthMark;
        this.s_iProc_id = s_iProc_id;
        this.s_Reqno = s_Reqno;
    }
    public String getS_iEmr_Order_dtl_id() {
        return s_iEmr_Order_dtl_id;
    }
    public String getS_OrderDate() {
        return s_OrderDate;
    }
    public String getS_ProcName() {
        return s_ProcName;
    }
    public String getS_OrderbyDate() {
        return s_OrderbyDate;
    }
    public String getS_status() {
        return s_status;
    }
    public String getS_Resultval() {
        return s_Resultval;
    }
    public String getS_Lowval() {
        return s_Lowval;
    }
    public String getS_Highval() {
        return s_Highval;
    }
    public String getS_HealthMark() {
        return s_HealthMark;
    }
    public String getS_iProc_id() {
        return s_iProc_id;
    }
    public String getS_Reqno() {
        return s_Reqno;
    }
}
