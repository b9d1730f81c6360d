/*
 * Holds one patient's record as six strings, all set once by the constructor and only read back
 * through getters, since no setters exist.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments;

public class MyPatient_ListView {
    private String patid;
    private String RegNo;
    private String PatName;
    private String DisDetails;
    private String cUser_Photo_Path;
    private String dobyear;

    /**
     * Arguments are stored as given, with no checks or trimming, so a null or empty value comes
     * back unchanged from its getter.
     */
    public MyPatient_ListView(String patid, String regNo, String patName, String disDetails, String cUser_Photo_Path, String dobyear) {
        this.patid = patid;
        RegNo = regNo;
        PatName = patName;
        DisDetails = disDetails;
        this.cUser_Photo_Path = cUser_Photo_Path;
        this.dobyear = dobyear;
    }

    public String getPatid() {
        return patid;
    }

    public String getRegNo() {
        return RegNo;
    }

    public String getPatName() {
        return PatName;
    }

    public String getDisDetails() {
        return DisDetails;
    }

    public String getcUser_Photo_Path() {
        return cUser_Photo_Path;
    }

    public String getDobyear() {
        return dobyear;
    }
}
