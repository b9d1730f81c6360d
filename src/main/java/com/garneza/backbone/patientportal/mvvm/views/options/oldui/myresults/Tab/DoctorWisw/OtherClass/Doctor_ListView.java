/*
 * Pairs a doctor name with its id. DoctorList_Adapter splits the name for display and sends the id
 * to its tap callback.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.DoctorWisw.OtherClass;

class Doctor_ListView {
    private final String s_doctorname;
    private final String s_docid;

    public Doctor_ListView(String s_doctorname, String s_docid) {
        this.s_doctorname = s_doctorname;
        this.s_docid = s_docid;
    }

    public String getS_doctorname() {
        return s_doctorname;
    }

    public String getS_docid() {
        return s_docid;
    }


}
