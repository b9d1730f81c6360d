/*
 * Holds one timeline entry as fourteen public string fields: iReg_No, patid, IPNO, PatientName,
 * Dt, three collection amounts with a total, and the display values monthyear, monthdate, dayname,
 * timebgcolor and timeicon. Getters return fields unchanged, and nothing here parses, formats or
 * checks them, so every value, the amounts included, stays text.
 */
package com.garneza.backbone.patientportal.mvvm.model.options.billing;

public class MyTimeline {
    public String iReg_No;
    public String patid;
    public String IPNO;
    public String PatientName;
    public String Dt;
    public String OPCollection;
    public String IPCollection;
    public String PharmacyCollection;
    /**
     * Set on its own; nothing here adds up the three collections above, so it may differ from
     * their sum.
     */
    public String TotalCollection;
    public String monthyear;
    public String monthdate;
    public String dayname;
    public String timebgcolor;
    public String timeicon;

    public String getiReg_No() {
        return iReg_No;
    }

    public String getPatid() {
        return patid;
    }

    public String getIPNO() {
        return IPNO;
    }

    public String getPatientName() {
        return PatientName;
    }

    public String getDt() {
        return Dt;
    }

    public String getOPCollection() {
        return OPCollection;
    }

    public String getIPCollection() {
        return IPCollection;
    }

    public String getPharmacyCollection() {
        return PharmacyCollection;
    }

    public String getTotalCollection() {
        return TotalCollection;
    }

    public String getMonthyear() {
        return monthyear;
    }

    public String getMonthdate() {
        return monthdate;
    }

    public String getDayname() {
        return dayname;
    }

    public String getTimebgcolor() {
        return timebgcolor;
    }

    public String getTimeicon() {
        return timeicon;
    }
}
