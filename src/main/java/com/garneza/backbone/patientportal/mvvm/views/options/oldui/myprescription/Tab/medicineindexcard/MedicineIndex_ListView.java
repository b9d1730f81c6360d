/*
 * Holds the five strings that one medicine index card row shows. All fields are final and set once
 * by the constructor, so an instance never changes after it is created.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription.Tab.medicineindexcard;

public class MedicineIndex_ListView {
    private final String cDrug_Brand;
    private final String iEMR_Pres_no;
    private final String MedsDate;
    private final String Status;
    private final String PresDoc;

    /**
     * Null arguments are stored as they are; TextView.setText then shows that row field as empty.
     */
    public MedicineIndex_ListView(String cDrug_Brand, String iEMR_Pres_no, String medsDate, String status, String presDoc) {
        this.cDrug_Brand = cDrug_Brand;
        this.iEMR_Pres_no = iEMR_Pres_no;
        MedsDate = medsDate;
        Status = status;
        PresDoc = presDoc;
    }

    public String getcDrug_Brand() {
        return cDrug_Brand;
    }

    public String getiEMR_Pres_no() {
        return iEMR_Pres_no;
    }

    public String getMedsDate() {
        return MedsDate;
    }

    public String getStatus() {
        return Status;
    }

    public String getPresDoc() {
        return PresDoc;
    }
}
