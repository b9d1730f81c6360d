/*
 * Immutable pair of a doctor id and a doctor name, both set once in the constructor and read only
 * through the getters.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.diagresultstab.card;

public class DoctorList {

    private String docid;
    private String doctorname;

    public DoctorList(String docid, String doctorname) {
        this.docid = docid;
        this.doctorname = doctorname;
    }

    public String getDocid() {
        return docid;
    }

    public String getDoctorname() {
        return doctorname;
    }
}
