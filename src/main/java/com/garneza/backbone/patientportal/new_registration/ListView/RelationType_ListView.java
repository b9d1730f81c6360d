/*
 * Public immutable holder of three strings, an ID, a name and an rid value, all set once in the
 * constructor and read through getters.
 */
package com.garneza.backbone.patientportal.new_registration.ListView;

public class RelationType_ListView {
    private final String s_id;
    private final String s_name;
    private final String s_rid;

    public RelationType_ListView(String s_id, String s_name, String s_rid) {
        this.s_id = s_id;
        this.s_name = s_name;
        this.s_rid = s_rid;
    }

    public String getS_id() {
        return s_id;
    }

    public String getS_name() {
        return s_name;
    }

    public String getS_rid() {
        return s_rid;
    }
}
