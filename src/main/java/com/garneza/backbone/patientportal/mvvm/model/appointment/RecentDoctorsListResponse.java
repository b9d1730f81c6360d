/*
 * Recent doctor entry holding a doctor id and name, each with a plain getter and setter and no
 * validation.
 */
package com.garneza.backbone.patientportal.mvvm.model.appointment;

public class RecentDoctorsListResponse {
    public Integer iDoc_id;
    public String cDocName;

    public Integer getiDoc_id() {
        return iDoc_id;
    }

    public void setiDoc_id(Integer iDoc_id) {
        this.iDoc_id = iDoc_id;
    }

    public String getcDocName() {
        return cDocName;
    }

    public void setcDocName(String cDocName) {
        this.cDocName = cDocName;
    }
}
