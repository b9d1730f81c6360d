/*
 * Integer keys for the portal menus. Each key is the primary key of one menu_settings row, so each
 * value maps to at most one stored row.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.settings;

public interface MenuSettingConstants {

    Integer  APPOINTMENT_MENU=1;
    Integer BILLING_MENU=2;
    Integer RESULTS_MENU=3;
    Integer PRESCRIPTIONS_MENU=4;
    Integer MRD_MENU=5;
    Integer PAY_BILL_MENU=6;
    Integer RESULTS_ALL=7;
    Integer RESULTS_LAB=8;
    Integer RESULTS_DIAGNOSTIC=9;
    Integer TREATMENT_SUMMARY=10;

}
