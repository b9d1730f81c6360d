/*
 * Plain mutable holder for the six string inputs of a registration-amount lookup. Nothing is
 * validated, and every field stays null until its setter is called.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data;

public class GetNewRegAmountRequest {

    private String ClassId;
    private String DocId;
    private String Session;
    private String DeptId;
    /**
     * The booking date is kept as free text; no date format is parsed or checked here.
     */
    private String  BookDt;
    private String CompanyId;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getDocId() {
        return DocId;
    }

    public void setDocId(String docId) {
        DocId = docId;
    }

    public String getSession() {
        return Session;
    }

    public void setSession(String session) {
        Session = session;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String deptId) {
        DeptId = deptId;
    }

    public String getBookDt() {
        return BookDt;
    }

    public void setBookDt(String bookDt) {
        BookDt = bookDt;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }
}
