/*
 * Package-private immutable pair of a department ID and a name, both strings set once in the
 * constructor.
 */
package com.garneza.backbone.patientportal.new_registration.ListView;

class Department_ListView {
    private final String s_Id;
    private final String s_Name;

    public Department_ListView (String s_Id, String s_Name) {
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
