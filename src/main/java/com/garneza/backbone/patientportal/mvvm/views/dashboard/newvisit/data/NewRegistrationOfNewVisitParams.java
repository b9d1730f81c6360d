/*
 * Mutable parameter bag for registering a new visit. It gathers patient details (name, birth date,
 * gender, contact, address, age), booking details (schedule, date, doctor, department, class,
 * user) and billing details (bill detail text, total, header ids, two service id/amount pairs,
 * token). Every field except appointmentClassId is a String, and the class neither converts nor
 * validates anything. Callers fill it through setters and read it back through getters, so every
 * field is null until it is set.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data;

public class NewRegistrationOfNewVisitParams {

    private String patName;
    private String dob;
    private String Gender;
    private String Mobile;
    private String Email;
    private String addr1;
    private String addr2;
    private String CityId;
    private String PinCode;
    private String docAppointmentScheduleId;
    private String bookDt;
    private String doctorId;
    private String deptId;
    private String user_id;
    private String Age;
    /**
     * The only non-String field. Its getter returns null until setAppointmentClassId is called.
     */
    private Integer appointmentClassId;

    /**
     * Both bill fields are plain text. The caller must supply the detail and the total already in
     * their final form, because nothing here formats or sums them.
     */
    private String BillDtl;
    private String TotalBillAmount;

    private String companyid;
    private String sal;
    private String RegHdrId;
    /**
     * Kept apart from RegHdrId. Each has its own getter and setter, and nothing copies one value
     * into the other.
     */
    private String RegHdrIdRegHdrId;
    private String ConHdrId;
    /**
     * The ids and amounts form two pairs (servID1 with servAmt1, servID2 with servAmt2), but each
     * is set independently, so nothing keeps a pair consistent.
     */
    private String servID1;
    private String servID2;
    private String servAmt1;
    private String servAmt2;
    /**
     * Set through setTokenNumber and read through getTokenNo. The setter's name does not match the
     * getter's.
     */
    private String tokenNo;

    public Integer getAppointmentClassId() {
        return appointmentClassId;
    }

    public void setAppointmentClassId(Integer appointmentClassId) {
        this.appointmentClassId = appointmentClassId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAddr1() {
        return addr1;
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public String getDocAppointmentScheduleId() {
        return docAppointmentScheduleId;
    }

    public void setDocAppointmentScheduleId(String docAppointmentScheduleId) {
        this.docAppointmentScheduleId = docAppointmentScheduleId;
    }

    public String getBookDt() {
        return bookDt;
    }

    public void setBookDt(String bookDt) {
        this.bookDt = bookDt;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getBillDtl() {
        return BillDtl;
    }

    public void setBillDtl(String billDtl) {
        BillDtl = billDtl;
    }

    public String getTotalBillAmount() {
        return TotalBillAmount;
    }

    public void setTotalBillAmount(String totalBillAmount) {
        TotalBillAmount = totalBillAmount;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getSal() {
        return sal;
    }

    public void setSal(String sal) {
        this.sal = sal;
    }

    public String getRegHdrId() {
        return RegHdrId;
    }

    public void setRegHdrId(String regHdrId) {
        RegHdrId = regHdrId;
    }

    public String getRegHdrIdRegHdrId() {
        return RegHdrIdRegHdrId;
    }

    public void setRegHdrIdRegHdrId(String regHdrIdRegHdrId) {
        RegHdrIdRegHdrId = regHdrIdRegHdrId;
    }

    public String getConHdrId() {
        return ConHdrId;
    }

    public void setConHdrId(String conHdrId) {
        ConHdrId = conHdrId;
    }

    public String getServID1() {
        return servID1;
    }

    public void setServID1(String servID1) {
        this.servID1 = servID1;
    }

    public String getServID2() {
        return servID2;
    }

    public void setServID2(String servID2) {
        this.servID2 = servID2;
    }

    public String getServAmt1() {
        return servAmt1;
    }

    public void setServAmt1(String servAmt1) {
        this.servAmt1 = servAmt1;
    }

    public String getServAmt2() {
        return servAmt2;
    }

    public void setServAmt2(String servAmt2) {
        this.servAmt2 = servAmt2;
    }

    public String getTokenNo() {
        return tokenNo;
    }

    /**
     * This is the only way to write tokenNo. Code that looks for a setter named after the getter,
     * setTokenNo, will not find one.
     */
    public void setTokenNumber(String tokenNo) {
        this.tokenNo = tokenNo;
    }
}
