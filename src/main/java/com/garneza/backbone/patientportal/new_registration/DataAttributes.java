/*
 * String keys for reading Aadhaar barcode data: one tag name for the data element and sixteen
 * short attribute names such as name, dob and uid. Interface fields are implicitly public static
 * final constants.
 */
package com.garneza.backbone.patientportal.new_registration;

public interface DataAttributes {

    String AADHAAR_DATA_TAG = "PrintLetterBarcodeData";

    String AADHAR_co ="co";
    String AADHAR_dist ="dist";
    String AADHAR_dob ="dob";
    String AADHAR_gender ="gender";
    String AADHAR_house ="house";
    String AADHAR_lm = "lm";
    String AADHAR_loc = "loc";
    String AADHAR_name = "name";
    String AADHAR_pc = "pc";
    String AADHAR_po = "po";
    String AADHAR_state = "state";
    String AADHAR_street = "street";
    String AADHAR_subdist = "subdist";
    String AADHAR_uid = "uid";
    String AADHAR_vtc = "vtc";
    String AADHAR_yob = "yob";
}
