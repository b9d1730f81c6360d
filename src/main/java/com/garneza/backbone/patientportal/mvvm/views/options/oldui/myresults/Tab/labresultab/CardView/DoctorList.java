/*
 * Holds one doctor's id and name as a pair. Both are set only by the constructor, since the class
 * has no setters, and are read back through the two getters.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView;

public class DoctorList {
    public DoctorList(String docid, String doctorname) {
        this.docid = docid;
        this.doctorname = doctorname;
    }

    private String docid;

    public String getDocid() {
        return docid;
    }

    public String getDoctorname() {
        return doctorname;
    }

    private String doctorname;
}
