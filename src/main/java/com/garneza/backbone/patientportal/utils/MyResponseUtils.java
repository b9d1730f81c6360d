/*
 * Treats a response as empty when it is null, zero-length, or exactly an empty array literal.
 */
package com.garneza.backbone.patientportal.utils;

public class MyResponseUtils {


    public static boolean isResponseEmpty(String response) {
        if(response==null){
            return true;
        }
        if(response.isEmpty()){
            return true;
        }
        if(response.equals("[]")){
            return true;
        }
        return false;

    }
}
