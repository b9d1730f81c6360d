/*
 * Immutable pair of a doctor name and a doctor id, both set once in the constructor and read only
 * through getters.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.allresulttab.ListView;

public class DoctorList
    {
        private final String s_doctorname,s_docid;

        public DoctorList(String s_doctorname, String s_docid)
        {
            this.s_doctorname=s_doctorname;
            this.s_docid=s_docid;
        }

        public String getS_doctorname() {
            return s_doctorname;
        }

        public String getS_docid() {
            return s_docid;
        }
    }
