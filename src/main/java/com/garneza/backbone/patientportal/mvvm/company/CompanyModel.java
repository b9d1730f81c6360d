// Stand-in: hospital/company row (Gson model of the company list answer and Room entity of companies).
package com.garneza.backbone.patientportal.mvvm.company;

public class CompanyModel {
    /**
     * Integer, not int, so a missing id stays null instead of 0.
     */
    public Integer id;
    public String cCompany_Name;
    public String name;
    public String cComp_ApiUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getcCompany_Name() {
        return cCompany_Name;
    }

    public void setcCompany_Name(String cCompany_Name) {
        this.cCompany_Name = cCompany_Name;
    }

    public String getName() {
        return name;
    }
}
