/*
 * Names the four stored parameters and gives each the integer row id, from 1 to 4, under which it
 * is saved and read in app_dynamic_params.
 */
package com.garneza.backbone.patientportal.mvvm.views.web_activity;

public enum DynamicParameterKeys {

    PRIVACY_POLICY_URL(1), TERMS_AND_CONDITIONS_URL(2),LAB_DIAG_REPORT_URL(3),DIAGNOSTIC_OLD_FAX_REPORT(4);

    private Integer dynamicParamId;

    DynamicParameterKeys(Integer dynamicParamId) {
        this.dynamicParamId = dynamicParamId;
    }

    public Integer getDynamicParamId() {
        return dynamicParamId;
    }
}
