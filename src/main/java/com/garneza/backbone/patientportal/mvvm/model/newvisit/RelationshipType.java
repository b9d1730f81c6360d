/*
 * Holds a relationship entry with two identifiers, a String id and an Integer rid, plus a name and
 * update stamp; fields are public and only the stamp has a setter.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit;

public class RelationshipType {

    public String id;
    public Integer rid;
    public String name;
    public Integer lastUpdatedTimeMills;

    public Integer getRid() {
        return rid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getLastUpdatedTimeMills() {
        return lastUpdatedTimeMills;
    }

    public void setLastUpdatedTimeMills(Integer lastUpdatedTimeMills) {
        this.lastUpdatedTimeMills = lastUpdatedTimeMills;
    }
}
