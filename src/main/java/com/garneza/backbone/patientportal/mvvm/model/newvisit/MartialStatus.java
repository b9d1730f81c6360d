/*
 * Holds one id and name record with an update stamp; fields are public, so callers can set them
 * directly, and only the stamp has a setter.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit;

public class MartialStatus {


    public String id;
    public String name;
    public Integer lastUpdatedTimeMills;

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
