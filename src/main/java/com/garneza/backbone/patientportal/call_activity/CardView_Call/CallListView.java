/*
 * Plain data holder for one contact entry: a display name, a main number and an emergency number.
 */
package com.garneza.backbone.patientportal.call_activity.CardView_Call;

public class CallListView {

    public Integer id;
    public String DisName;
    public String ContactNo;
    public String EmrgcyNo;

    public String getDisName() {
        return DisName;
    }

    public String getContactNo(){return ContactNo;}

    public String getEmrgcyNo(){return EmrgcyNo;}
}
