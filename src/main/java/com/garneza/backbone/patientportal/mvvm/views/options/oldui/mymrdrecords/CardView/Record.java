/*
 * Holds one record row as five strings, all set by the constructor and read back through getters;
 * nothing here checks or changes them.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mymrdrecords.CardView;

public class Record {
    /**
     * The argument order differs from the field order: the scan note id comes last, after the
     * image value.
     */
    public Record(String ids, String heading, String createdDate, String imag, String scanNoteDtlid) {
        Ids = ids;
        Heading = heading;
        CreatedDate = createdDate;
        Imag = imag;
        ScanNoteDtlid=scanNoteDtlid;
    }
    String ScanNoteDtlid;
    String Ids;
    String Heading;
    String CreatedDate;
    String Imag;

    public String getIds() {
        return Ids;
    }

    public String getHeading() {
        return Heading;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getImag() {
        return Imag;
    }

    public String getScanNoteDtlid() {
        return ScanNoteDtlid;
    }
}
