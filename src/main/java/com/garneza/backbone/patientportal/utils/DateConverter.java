/*
 * Converts between Date and epoch-millisecond Long values, passing null through in both
 * directions.
 */
package com.garneza.backbone.patientportal.utils;

import java.util.Date;

public class DateConverter {
    public static Date toDate(Long dateLong) {
        return dateLong == null ? null : new Date(dateLong);
    }

    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }
}
