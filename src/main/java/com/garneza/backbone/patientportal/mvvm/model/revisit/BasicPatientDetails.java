/*
 * Holds a patient's basic details as fourteen public string fields, from cSal, cpat_name, cSex,
 * age and dDob to cMobile, Email, cCity, State, iReg_No and iPat_id, plus the boxed integer
 * lastUpdatedTimeMills. String getters return their fields unchanged and have no setters;
 * lastUpdatedTimeMills is the only field with a setter.
 */
package com.garneza.backbone.patientportal.mvvm.model.revisit;

public class BasicPatientDetails {
   public String cSal;
   public String cpat_name;
   public String cSex;
   public String age;
   public String dDob;
   public String cMarital_St;
   public String cPat_Relation;
   public String cRelationName;
   public String cMobile;
   public String Email;
   public String cCity;
   public String State;
   public String iReg_No;
   public String iPat_id;

   /**
    * Boxed Integer, so it is null until set, and getLastUpdatedTimeMills returns that null as is;
    * callers that unbox it to int must check for null first or get a NullPointerException.
    */
   public Integer lastUpdatedTimeMills;

   public Integer getLastUpdatedTimeMills() {
      return lastUpdatedTimeMills;
   }

   public void setLastUpdatedTimeMills(Integer lastUpdatedTimeMills) {
      this.lastUpdatedTimeMills = lastUpdatedTimeMills;
   }

   public String getcSal() {
      return cSal;
   }

   public String getCpat_name() {
      return cpat_name;
   }

   public String getcSex() {
      return cSex;
   }

   public String getAge() {
      return age;
   }

   public String getdDob() {
      return dDob;
   }

   public String getcMarital_St() {
      return cMarital_St;
   }

   public String getcPat_Relation() {
      return cPat_Relation;
   }

   public String getcRelationName() {
      return cRelationName;
   }

   public String getcMobile() {
      return cMobile;
   }

   public String getEmail() {
      return Email;
   }

   public String getcCity() {
      return cCity;
   }

   public String getState() {
      return State;
   }

   public String getiReg_No() {
      return iReg_No;
   }

   public String getiPat_id() {
      return iPat_id;
   }
}
