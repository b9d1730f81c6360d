/*
 * Plain holder of an Integer id and two separate text fields, name and City, with getters only.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit;

public class MyCity {

    public Integer id;
    public String name;
    public String City;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return City;
    }
}
