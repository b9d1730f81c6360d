/*
 * Holds a department's ID and name as a fixed pair for a selection list.
 */
package com.garneza.backbone.patientportal.my_PatientList.DoctorList_BottomSheet.Spinner_List;

public class Department_ListView {
    private final String s_Name;
    private final String s_Id;

    /**
     * The ID comes first and the name second, the reverse of the order the fields are declared in.
     */
    public Department_ListView(String s_Id, String s_Name) {
        this.s_Id = s_Id;
        this.s_Name = s_Name;
    }

    public String getS_Id() {
        return s_Id;
    }

    public String getS_Name() {
        return s_Name;
    }
}
