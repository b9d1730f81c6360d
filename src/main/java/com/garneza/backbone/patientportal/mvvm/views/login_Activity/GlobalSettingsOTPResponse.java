/*
 * Holds the two server switches for email and mobile OTP verification. Each one reads as required
 * only when its Integer is exactly 1, and a null or any other value reads as not required.
 */
package com.garneza.backbone.patientportal.mvvm.views.login_Activity;

public class GlobalSettingsOTPResponse {


    private Integer iEMail_Verfy_Required;

    public void setiMobile_Verfy_Required(Integer iMobile_Verfy_Required) {
        this.iMobile_Verfy_Required = iMobile_Verfy_Required;
    }

    public void setiEMail_Verfy_Required(Integer iEMail_Verfy_Required) {
        this.iEMail_Verfy_Required = iEMail_Verfy_Required;
    }

    private Integer iMobile_Verfy_Required;

    private Integer getiMobile_Verfy_Required() {
        return iMobile_Verfy_Required;
    }

    private Integer getiEMail_Verfy_Required() {
        return iEMail_Verfy_Required;
    }

    public boolean isMobileVerificationRequired(){
        if(iMobile_Verfy_Required!=null){
            // Comparing an Integer with an int unboxes it, so this is a value comparison and not
            // an identity check.
            return iMobile_Verfy_Required==1;
        }else return false;

    }
    public boolean isEmailVerificationRequired(){
        if(iEMail_Verfy_Required!=null){
            return iEMail_Verfy_Required==1;
        }else return false;

    }
}
