/*
 * Package-private immutable pair of a location ID and a name, both strings set once in the
 * constructor.
 */
package com.garneza.backbone.patientportal.new_registration.ListView;

class Location_ListView {
    private final String s_ID;
    private final String s_Name;

    public Location_ListView(String s_ID, String s_Name) {
        this.s_ID = s_ID;
        this.s_Name = s_Name;
    }

    public String getS_ID() {
        return s_ID;
    }

    public String getS_Name() {
        return s_Name;
    }
}
