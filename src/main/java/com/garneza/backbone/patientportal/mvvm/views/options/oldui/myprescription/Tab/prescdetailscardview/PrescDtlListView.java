/*
 * Holds one prescription row as four immutable strings, set once in the constructor and only read
 * through getters.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription.Tab.prescdetailscardview;

class PrescDtlListView {
    private final String s_PresNo;
    private final String s_Date;
    private final String s_Doctor;
    private final String s_Status;

    /**
     * The arguments come in the order number, date, doctor, status, so doctor comes before status.
     */
    public PrescDtlListView(String s_PresNo, String s_Date, String s_Doctor, String s_Status) {
        this.s_PresNo = s_PresNo;
        this.s_Date = s_Date;
        this.s_Doctor = s_Doctor;
        this.s_Status = s_Status;
    }

    public String getS_PresNo() {
        return s_PresNo;
    }

    public String getS_Date() {
        return s_Date;
    }

    public String getS_Doctor() {
        return s_Doctor;
    }

    public String getS_Status() {
        return s_Status;
    }
}
