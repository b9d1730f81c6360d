/*
 * Holds six strings for one patient row, none of which change after construction.
 * MyList_Select_Adapter displays PatName and RegNo, and passes RegNo, patid and dobyear on a tap.
 * DisDetails and cUser_Photo_Path are reachable only through their getters.
 */
package com.garneza.backbone.patientportal.my_PatientList.my_PatientList_Select.CardView;

public class MyList_Select_ListView {
    private final String patid;
    private final String RegNo;
    private final String PatName;
    private final String DisDetails;
    private final String cUser_Photo_Path;
    private final String dobyear;

    /**
     * The parameters follow the field order, so callers must keep patid, RegNo, PatName,
     * DisDetails, photo path and dobyear in this sequence.
     */
    public MyList_Select_ListView(String patid, String RegNo, String PatName,
                                  String DisDetails, String cUser_Photo_Path, String dobyear) {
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
