/*
 * Immutable holder for one location record parsed from the server's JSON, carrying its ids,
 * display name and two phone numbers as strings; values are set once in the constructor and only
 * read back through getters.
 */
package com.garneza.backbone.patientportal.location;

class DefaultLocation_ListView {
    private final String s_LocContId;
    private final String s_LocId;
    private final String s_DisName;
    private final String s_ContactNo;
    private final String s_EmrgcyNo;

    /**
     * All five arguments are Strings, so callers must pass them in this exact order.
     */
    public DefaultLocation_ListView( String s_LocContId, String s_LocId, String s_DisName, String s_ContactNo, String s_EmrgcyNo) {
        this.s_LocContId = s_LocContId;
        this.s_LocId = s_LocId;
        this.s_DisName = s_DisName;
        this.s_ContactNo = s_ContactNo;
        this.s_EmrgcyNo = s_EmrgcyNo;

    }

    public String getS_LocContId() {
        return s_LocContId;
    }

    public String getS_LocId() {
        return s_LocId;
    }

    public String getS_DisName() {
        return s_DisName;
    }

    public String getS_ContactNo() {
        return s_ContactNo;
    }

    public String getS_EmrgcyNo() {
        return s_EmrgcyNo;
    }

}
