package com.garneza.backbone.patientportal.mvvm.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The POST form of the add-patient call (addnew_patient_api_new): the same keys as the linking
 * call, plus the id of an existing link row. Null values are sent as "".
 */
public class AddPatientCommonFunctions {

    /**
     * Every key is always present; a null argument is sent as "" rather than left out.
     */
    public static Map<String, String> buildAddPatientRequest(String userId, String patientId, String regNo, String patientName,
                                                             String mobile, String mailId, String onlineUserRegListId) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", orEmpty(userId));
        map.put("lblpatid", orEmpty(patientId));
        map.put("lregno", orEmpty(regNo));
        map.put("patientname", orEmpty(patientName));
        map.put("phone", orEmpty(mobile));
        // Fixed at "1" whatever the caller passes.
        map.put("otptype", "1");
        map.put("mailid", orEmpty(mailId));
        map.put("onlineuserreglistid", orEmpty(onlineUserRegListId));
        return map;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
