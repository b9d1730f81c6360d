/*
 * Doctor list entry holding identity, department, company and schedule fields, plus UI state in a
 * selection flag and a seven-slot AVAILABLE_DAYS array. Most getters return fields as stored.
 * getSelected turns null into false, getWorkingDays turns null into an empty string,
 * getcDocNameTrimSalutation cuts the first three characters of the name, and toString returns the
 * bare name.
 */
package com.garneza.backbone.patientportal.mvvm.model;

public class DoctorsListResponse {
    public Integer idoc_id;
    public String cDocName;
    public String ddob;
    public String cdesignation;
    public String ccompany_name;
    public Integer icompany_id;
    public String imgdocprofilepath;
    public String WorkingDays;
    public Integer lastUpdatedTimeMills;
    public Boolean isSelected = false;
    /**
     * Seven entries, each starting at 8; the getter and setter pass the array by reference, so a
     * caller's changes to the returned array show up here.
     */
    public int[] AVAILABLE_DAYS   = {8, 8, 8, 8, 8, 8, 8};
    public String DeptName;
    public Integer idept_id;
    public Integer mhcdoctor;

    public Integer getLastUpdatedTimeMills() {
        return lastUpdatedTimeMills;
    }

    public void setLastUpdatedTimeMills(Integer lastUpdatedTimeMills) {
        this.lastUpdatedTimeMills = lastUpdatedTimeMills;
    }

    public Boolean getSelected() {
        // isSelected becomes null after setSelected(null) or a direct assignment, and null is
        // reported as not selected.
        if(isSelected == null) {
            return false;
        }
        return isSelected;
    }

    public int[] getAVAILABLE_DAYS() {
        return AVAILABLE_DAYS;
    }

    public void setAVAILABLE_DAYS(int[] AVAILABLE_DAYS) {
        this.AVAILABLE_DAYS = AVAILABLE_DAYS;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }



    public String getcDocName() {
        return cDocName;
    }

    // drops the three-character salutation prefix from the doctor's name
    public String getcDocNameTrimSalutation(){

        // A name of exactly three characters gives an empty string from substring(3), and null or
        // shorter names take the else branch and also give an empty string.
        if(cDocName!=null && cDocName.length()>=3){
            return cDocName.substring(3);
        }
        else{
            return "";
        }

    }

    public String getDeptName() {
        return DeptName;
    }

    public String getDdob() {
        return ddob;
    }

    public String getCdesignation() {
        return cdesignation;
    }

    public String getCcompanyName() {
        return ccompany_name;
    }

    public Integer getIcompanyId() {
        return icompany_id;
    }

    public Integer getIdocId() {
        return idoc_id;
    }

    public String getImgdocprofilepath() {
        return imgdocprofilepath;
    }

    public Integer getMhcdoctor() {
        return mhcdoctor;
    }

    public String getWorkingDays() {
        if(WorkingDays==null){
            return "";
        }
        return WorkingDays;
    }

    public Integer getIdeptId() {
        return idept_id;
    }

    public void setcDocName(String cDocName) {
        this.cDocName = cDocName;
    }

    public void setCdesignation(String cdesignation) {
        this.cdesignation = cdesignation;
    }

    public void setIdoc_id(Integer idoc_id) {
        this.idoc_id = idoc_id;
    }

    public String getDeptIdAndDepName(){
        // Null parts are concatenated as the text null, so a department id of 5 with no name gives
        // "5 null".
        return getIdeptId() +" "+getDeptName();
    }

    public void setImgdocprofilepath(String imgdocprofilepath) {
        this.imgdocprofilepath = imgdocprofilepath;
    }

    @Override
    public String toString() {
        // Returns the raw name, which may be null.
        return cDocName;
    }
}
