package com.example.eordermodule.summary.model.adapter;

import java.util.Objects;

/**
 * One visit of the treatment summary: OP or IP, its visit id, date and doctor. Rows of the same
 * visit (same OP/IP and visit id) are grouped under one header.
 */
public class SummaryHeaderModel {

    private String OP_Or_IP;
    private Integer iPOPId;
    private String headerdate;
    private String headerDocorName;

    public String getOP_Or_IP() {
        return OP_Or_IP;
    }

    public void setOP_Or_IP(String OP_Or_IP) {
        this.OP_Or_IP = OP_Or_IP;
    }

    public Integer getiPOPId() {
        return iPOPId;
    }

    public void setiPOPId(Integer iPOPId) {
        this.iPOPId = iPOPId;
    }

    public String getHeaderdate() {
        return headerdate;
    }

    public void setHeaderdate(String headerdate) {
        this.headerdate = headerdate;
    }

    public void setHeaderDocorName(String headerDocorName) {
        this.headerDocorName = headerDocorName;
    }

    /**
     * Equality uses only OP_Or_IP and iPOPId, so two headers of one visit with different dates or
     * doctor names count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SummaryHeaderModel that = (SummaryHeaderModel) o;
        // Null-tolerant: two headers whose type and id are both null are equal.
        return Objects.equals(OP_Or_IP, that.OP_Or_IP) && Objects.equals(iPOPId, that.iPOPId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so hash-based collections keep each visit as one
        // key.
        return Objects.hash(OP_Or_IP, iPOPId);
    }
}
