// Stand-in: doctor name of a patient's results (Gson model and Room entity of doc_names_withoug_salut).
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet;

/**
 * Shown through an ArrayAdapter, so toString gives the doctor name.
 */
public class DoctorNamesWithoutSalutation {
    public Integer docid;
    public String doctorname;
    public Integer patientId;

    public String getDoctorname() {
        return doctorname;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    @Override
    public String toString() {
        return doctorname;
    }
}
