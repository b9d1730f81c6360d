/*
 * Holds the values of one WorldLine payment request: the visit kind, fixed at construction, and a
 * set of string fields filled through setters. Every string field starts null, and its getter
 * returns null until it is set. The visit kind is read back only as the word New or Review.
 * QPayPaymentParameters extends this class and reads doctor and department under other getter
 * names.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment.params;

/**
 * Values of the WorldLine payment page request (meTrnReq.aspx); newreviewpatient follows the visit kind.
 */
public class WordLinePaymentParams {
    /**
     * Final and set only by the constructor, so an instance cannot switch between a new and a
     * review visit; build another one instead.
     */
    private final boolean isNewVisit;
    /**
     * No setter checks its input; nulls and empty strings are stored as given.
     */
    private String orderID;
    private String name;
    private String address;
    private String city;
    private String state;
    private String country;
    private String postal_code;
    private String phone;
    private String email;
    private String onlineAuthid;
    private String docappAdvance;
    private String bookdate;
    private String suffix;
    /**
     * Also returned by QPayPaymentParameters.getDoctorId, so both payment requests carry the same
     * doctor value.
     */
    private String doctor;
    /**
     * Also returned by QPayPaymentParameters.getAddept_deptId.
     */
    private String department;
    private String patid;

    /**
     * No other field is set here, so callers must fill every field they need before reading it.
     */
    public WordLinePaymentParams(boolean isNewVisit) {
        this.isNewVisit = isNewVisit;
    }

    public String getNewreviewpatient() {
        // For example, new WordLinePaymentParams(false).getNewreviewpatient() gives Review; no
        // other value can come out.
        return isNewVisit ? "New" : "Review";
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOnlineAuthid() {
        return onlineAuthid;
    }

    public void setOnlineAuthid(String onlineAuthid) {
        this.onlineAuthid = onlineAuthid;
    }

    public String getDocappAdvance() {
        return docappAdvance;
    }

    public void setDocappAdvance(String docappAdvance) {
        this.docappAdvance = docappAdvance;
    }

    public String getBookdate() {
        return bookdate;
    }

    public void setBookdate(String bookdate) {
        this.bookdate = bookdate;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPatid() {
        return patid;
    }

    public void setPatid(String patid) {
        this.patid = patid;
    }
}
