/*
 * Holds what a user entered to add a patient. The constructor fixes the registration number, year
 * of birth and mobile number, while an optional company id has its own setter.
 */
package com.garneza.backbone.patientportal.mvvm.model.revisit;

public class UserInputAddPatient {
   
   private String registrationNumber, dobYear, mobileNumber;
   private Integer companyIdSelected;

   public Integer getCompanyIdSelected() {
      // An unset or null id reads as 0, so callers cannot tell it from an explicit 0.
      if (companyIdSelected == null) {
         return 0;
      }
      return companyIdSelected;
   }

   public void setCompanyIdSelected(Integer companyIdSelected) {
      this.companyIdSelected = companyIdSelected;
   }

   public UserInputAddPatient(String registrationNumber, String dobYear, String mobileNumber) {
      this.registrationNumber = registrationNumber;
      this.dobYear = dobYear;
      this.mobileNumber = mobileNumber;
   }

   public String getRegistrationNumber() {
      return registrationNumber;
   }

   public String getDobYear() {
      return dobYear;
   }

   public String getMobileNumber() {
      return mobileNumber;
   }
}
