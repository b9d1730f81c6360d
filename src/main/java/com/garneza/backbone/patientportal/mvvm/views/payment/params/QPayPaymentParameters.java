package com.garneza.backbone.patientportal.mvvm.views.payment.params;

/**
 * Values of the QPay payment page request: the same fields as the WorldLine request, two of them under other names.
 */
public class QPayPaymentParameters extends WordLinePaymentParams {

    public QPayPaymentParameters(boolean isNewVisit) {
        super(isNewVisit);
    }

    /**
     * QPay's names for the WorldLine doctor and department values, which are set through setDoctor
     * and setDepartment.
     */
    public String getDoctorId() {
        return getDoctor();
    }

    /**
     * Same value as getDepartment, under the name the QPay request uses.
     */
    public String getAddept_deptId() {
        return getDepartment();
    }
}
