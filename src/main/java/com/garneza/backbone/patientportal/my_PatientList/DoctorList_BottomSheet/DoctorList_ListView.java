/*
 * Holds one doctor's ID and display name without change after construction. DoctorList_Adapter
 * reads the name to fill a row and reports the ID when the row is tapped.
 */
package com.garneza.backbone.patientportal.my_PatientList.DoctorList_BottomSheet;

public class DoctorList_ListView {
    private final String s_DoctorName;
    private final String s_DoctorID;

    /**
     * The ID comes first and the name second, the reverse of the order the fields are declared in.
     */
    public DoctorList_ListView(String s_DoctorID, String s_DoctorName) {
        this.s_DoctorID = s_DoctorID;
        this.s_DoctorName = s_DoctorName;
    }


    public String getS_DoctorID() {
        return s_DoctorID;
    }

    public String getS_DoctorName() {
        return s_DoctorName;
    }

}
