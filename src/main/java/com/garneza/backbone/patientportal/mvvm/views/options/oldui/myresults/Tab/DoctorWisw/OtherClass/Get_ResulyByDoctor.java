/*
 * Callback that DoctorList_Adapter invokes with a tapped card's doctor id.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.DoctorWisw.OtherClass;

interface Get_ResulyByDoctor {
    void get_ResulyByDoctor(String s_Doctor_Code);
}
