/*
 * Holds one timeline row as fourteen strings: identifiers, a patient name, a date string, three
 * per-category collection amounts with their total, and the display fields monthyear, monthdate,
 * dayname, timebgcolor and timeicon. Every field is final and there are no setters, so the
 * constructor is the only place values are set and the getters return them unchanged.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline;

public class ItemListView{

    /**
     * Amounts are kept as text, so nothing here parses or checks them; whatever the caller passes,
     * null included, is stored as is.
     */
    private final String iReg_No, patid, IPNO, PatientName, Dt, OPCollection, IPCollection, PharmacyCollection, TotalCollection;
    private final String monthyear, monthdate, dayname, timebgcolor, timeicon;


    /**
     * Parameter order must match the intended fields exactly; all fourteen are Strings, so swapped
     * arguments still compile and come back from the wrong getter.
     */
    public ItemListView(String iReg_No, String patid, String IPNO, String patientName, String dt, String OPCollection, String IPCollection, String pharmacyCollection, String totalCollection, String monthyear, String monthdate, String dayname, String timebgcolor, String timeicon) {
        this.iReg_No = iReg_No;
        this.patid = patid;
        this.IPNO = IPNO;
        PatientName = patientName;
        Dt = dt;
        this.OPCollection = OPCollection;
        this.IPCollection = IPCollection;
        PharmacyCollection = pharmacyCollection;
        TotalCollection = totalCollection;
        this.monthyear = monthyear;
        this.monthdate = monthdate;
        this.dayname = dayname;
        this.timebgcolor = timebgcolor;
        this.timeicon = timeicon;
    }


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

    /**
     * Returned as given; nothing here checks that it equals OPCollection plus IPCollection plus
     * PharmacyCollection.
     */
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
