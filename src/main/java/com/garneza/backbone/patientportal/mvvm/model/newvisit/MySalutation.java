/*
 * Holds one id and name entry with an update stamp; unlike MartialStatus the id is an Integer, and
 * only the stamp has a setter.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit;

public class MySalutation {


    public Integer id;
    public String name;
    public Integer lastUpdatedTimeMills;

    public Integer getId() {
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
