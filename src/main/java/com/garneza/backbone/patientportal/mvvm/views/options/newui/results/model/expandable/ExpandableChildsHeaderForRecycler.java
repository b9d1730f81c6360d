/*
 * Describes a header entry with a heading name, response-type code, order and task identifiers, an
 * order detail id and a print-icon flag. Equality, hashing and natural ordering all depend on the
 * heading name alone, so two headers with the same name but different order ids are equal and
 * collapse to one in a HashSet or TreeSet.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable;

import java.util.Objects;

public class ExpandableChildsHeaderForRecycler implements Comparable<ExpandableChildsHeaderForRecycler> {

    private String headingName;
    private byte typeOfResponse;
    private String orderId;
    private Integer TaskDtlid;
    private String OrderDtlid;
    private boolean showPrintIcon;



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExpandableChildsHeaderForRecycler that = (ExpandableChildsHeaderForRecycler) o;
        return getHeadingName().equals(that.getHeadingName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getHeadingName());
    }

    @Override
    public int compareTo(ExpandableChildsHeaderForRecycler expandableChildsHeaderForRecycler) {
        return getHeadingName().compareTo(expandableChildsHeaderForRecycler.getHeadingName());
    }

    public String getHeadingName() {
        return headingName;
    }

    public void setHeadingName(String headingName) {
        this.headingName = headingName;
    }

    public byte getTypeOfResponse() {
        return typeOfResponse;
    }

    public void setTypeOfResponse(byte typeOfResponse) {
        this.typeOfResponse = typeOfResponse;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getTaskDtlid() {
        return TaskDtlid;
    }

    public void setTaskDtlid(Integer taskDtlid) {
        TaskDtlid = taskDtlid;
    }

    public boolean isShowPrintIcon() {
        return showPrintIcon;
    }

    public void setShowPrintIcon(boolean showPrintIcon) {
        this.showPrintIcon = showPrintIcon;
    }

    public String getOrderDtlid() {
        return OrderDtlid;
    }

    public void setOrderDtlid(String orderDtlid) {
        OrderDtlid = orderDtlid;
    }
}
