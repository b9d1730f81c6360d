/*
 * Holds one patient row as immutable strings: patient id, registration number, name, details,
 * photo path and birth year. MyList_Adapter reads the name, registration number, birth year and
 * patient id.
 */
package com.garneza.backbone.patientportal.my_PatientList.CardView;

public class MyList_ListView {
    private final String PatName, RegNo, DisDetails, cUser_Photo_Path, dobyear, patid;

    /**
     * The parameter order (patid, RegNo, PatName, DisDetails, photo path, dobyear) differs from
     * the field declaration order, so callers must follow this order.
     */
    public MyList_ListView(String patid, String RegNo, String PatName, String DisDetails, String cUser_Photo_Path, String dobyear) {
        this.patid = patid;
        this.RegNo = RegNo;
        this.PatName = PatName;
        this.DisDetails = DisDetails;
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
