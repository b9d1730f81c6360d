/*
 * Mutable holder for one appointment booking as it moves through the payment flow: company and
 * class ids, doctor, patient, date, time slot, session, fee and reference ids. Most members are
 * plain accessors, but some setters write fields under other names, and setPatientCity fills two
 * fields. A few getters turn null into an empty string, and the state and country getters return
 * constants. Nothing is validated or copied, so any field the caller has not set reads back as
 * null.
 */
package com.garneza.backbone.paymentmethods;

import com.garneza.backbone.core.MyLog;

public class AppointmentDetails {

    private String tokenName;
    private Integer companyIdSpecificToUser;
    private Integer selectedAppointmentClassId;
    private String appointmentDateYMD;
    private Integer doctorId;
    private String doctorName;
    private String doctorDepartment;
    private String doctorQualification;
    private String patientName;
    private String patientAge;
    private String patientGender;
    private String patientRegistrationNumber;
    private String patientPhone;
    private String patientCity;
    private String appointmentOnHumanReadable;
    private String ideptId;
    private String timeSlotId;
    private String patientId;
    private String session;
    private String timeSlotName;
    private String patientAddress;
    /**
     * Has no setter of its own; only setPatientCity assigns it.
     */
    private String pincode;
    private String doctorAppointmentId;
    private String patientEmail;
    private String doctorProfileImagePath;
    private String OP_ID;
    /**
     * Kept as text exactly as given; setFees writes it and getAmount reads it.
     */
    private String amount;

    public String getTokenName() {
        return tokenName;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    public Integer getCompanyIdSpecificToUser() {
        return companyIdSpecificToUser;
    }

    public void setCompanyIdSpecificToUser(Integer companyIdSpecificToUser) {
        this.companyIdSpecificToUser = companyIdSpecificToUser;
    }

    public Integer getSelectedAppointmentClassId() {
        return selectedAppointmentClassId;
    }

    public void setSelectedAppointmentClassId(Integer selectedAppointmentClassId) {
        this.selectedAppointmentClassId = selectedAppointmentClassId;
    }

    public String getAppointmentDateYMD() {
        return appointmentDateYMD;
    }

    public void setAppointmentDateYMD(String appointmentDateYMD) {
        this.appointmentDateYMD = appointmentDateYMD;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public String getDoctorQualification() {
        return doctorQualification;
    }

    public void setDoctorQualification(String doctorQualification) {
        this.doctorQualification = doctorQualification;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientRegistrationNumber() {
        return patientRegistrationNumber;
    }

    public void setPatientRegistrationNumber(String patientRegistrationNumber) {
        this.patientRegistrationNumber = patientRegistrationNumber;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getPatientCity() {
        return patientCity;
    }

    /**
     * Expects "city-pincode" text, e.g. "Chennai-600001" gives city "Chennai" and pincode
     * "600001". Throws on null input. Text without a hyphen is kept whole as the city.
     */
    public void setPatientCity(String city_pincode) {
        // Without a hyphen, only the city is assigned, so pincode keeps whatever value it had
        // before (null if never set).
        if(city_pincode.contains("-")){
            String[] splitCityPincode = city_pincode.split("-");
            // String.split drops trailing empty strings, so input made only of hyphens, such as
            // "-" or "--", yields a zero-length array and lands here.
            if(splitCityPincode.length==0){
                // The whole raw text, hyphens included, is stored as the city, and the pincode is
                // cleared.
                patientCity = city_pincode;
                pincode = "";
                MyLog.i("HDFC>Appo","DOES NOT CONTAIN - HYPEN");
            } else {
                // "-600001" splits to ["", "600001"], giving an empty city and pincode "600001".
                patientCity = splitCityPincode[0];
                // "Chennai-" splits to just ["Chennai"], so the pincode becomes "". With
                // "Chennai-600001-x", anything after the second hyphen is dropped.
                if(splitCityPincode.length>1)
                pincode = splitCityPincode[1];
                else
                    pincode = "";
                MyLog.i("HDFC>Appo","city:" + patientCity +" pin: " + pincode);
            }
        }
        else this.patientCity = city_pincode;
    }

    public String getAppointmentOnHumanReadable() {
        return appointmentOnHumanReadable;
    }

    public void setAppointmentOnHumanReadable(String appointmentOnHumanReadable) {
        this.appointmentOnHumanReadable = appointmentOnHumanReadable;
    }

    public void setTimeSlotName(String timeSlotName) {
        this.timeSlotName = timeSlotName;
    }

    public String getTimeSlotName() {
        return timeSlotName;
    }

    /**
     * Writes the same field as setIdeptId, so whichever of the two runs last wins.
     */
    public void setDoctorDepartmentID(String doctorDepartmentID) {
        this.ideptId = doctorDepartmentID;
    }

    public String getIdeptId() {
        return ideptId;
    }

    /**
     * Maps null to "", so callers can concatenate or compare the result without a null check.
     */
    public String getPatientId() {
        if(patientId==null)
            return "";
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setIdeptId(String doctorDepartmentId) {
        this.ideptId = doctorDepartmentId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getTimeSlotId() { return timeSlotId; }

    public void setTimeSlotId(String timeSlotId) { this.timeSlotId = timeSlotId; }

    public void setPatientAddress(String patAddress) {
        this.patientAddress = patAddress;
    }

    public String getPatientAddress() {
        return patientAddress;
    }

    /**
     * Fixed value, not derived from the city, pincode or any other field.
     */
    public String getState() { return "Tamil Nadu"; }

    public String getPincode() { return pincode; }

    /**
     * Fixed value, independent of the patient's address.
     */
    public String getCountry() { return "IN"; }

    /**
     * Stores into amount, which getAmount returns.
     */
    public void setFees(String revisitFee) { this.amount = revisitFee; }

    public String getAmount() { return amount; }

    public void setDoctorAppointmentId(String doctorAppointmentId) {
        // Logs the incoming value before storing it, including null.
        MyLog.i(AppointmentDetails.class.getSimpleName(),"Setting doctor appointment id:"+ doctorAppointmentId);
        this.doctorAppointmentId = doctorAppointmentId;
    }

    public String getDoctorAppointmentId() { return doctorAppointmentId; }

    public String getPatientEmail() { return patientEmail; }

    public void setPatientEmail(String email) {
        this.patientEmail = email;
    }

    /**
     * Read back through getDoctorProfileImagePath.
     */
    public void setDoctorProfilePicture(String doctorProfilePicture) {
        this.doctorProfileImagePath = doctorProfilePicture;
    }

    public String getDoctorProfileImagePath() { return doctorProfileImagePath; }

    public String getOP_ID() {
        return OP_ID;
    }

    /**
     * Paired with getOP_ID, despite the different spelling.
     */
    public void setOPID(String OPID) {
        this.OP_ID = OPID;
    }

    private String serviceAmoutDescriptionConcat;

    /**
     * Returns "" instead of null when setFeesDetailString has not been called or was given null.
     */
    public String getServiceAmoutDescriptionConcat() {
        if(serviceAmoutDescriptionConcat==null)
            return "";
        return serviceAmoutDescriptionConcat;
    }

    public void setFeesDetailString(String serviceAmoutDescriptionConcat) {
        this.serviceAmoutDescriptionConcat = serviceAmoutDescriptionConcat;
    }


}
