/*
 * Declares a single callback method that receives an int alive value.
 */
package com.garneza.backbone.patientportal;

public interface App_Online {

    void get_AppAlive(int set_Alive);

}
