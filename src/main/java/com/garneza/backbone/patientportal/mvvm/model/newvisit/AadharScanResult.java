/*
 * Carries the values read from an Aadhaar QR code to the new-visit form as plain strings. It does
 * no parsing or checking, so each value is exactly what the caller set, and a field stays null
 * until its setter runs.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit;

/**
 * Fields read from an Aadhaar QR code, handed to the new-visit form.
 */
public class AadharScanResult {

    private String uid;
    private String name;
    private String gender;
    private String yearOfBirth;
    private String careOf;
    private String villageTownOrCityName;
    private String postOffice;
    private String district;
    private String state;
    /**
     * The post code is kept as a string, so leading zeros are never lost.
     */
    private String postCode;
    private String dob;
    private String house;
    private String street;
    /**
     * A date slot separate from dob; setting either one never changes the other.
     */
    private String guessDob;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setYearOfBirth(String yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public void setCareOf(String careOf) {
        this.careOf = careOf;
    }

    public String getVillageTownOrCityName() {
        return villageTownOrCityName;
    }

    public void setVillageTownOrCityName(String villageTownOrCityName) {
        this.villageTownOrCityName = villageTownOrCityName;
    }

    public void setPostOffice(String postOffice) {
        this.postOffice = postOffice;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getGuessDob() {
        return guessDob;
    }

    public void setGuessDob(String guessDob) {
        this.guessDob = guessDob;
    }
}
