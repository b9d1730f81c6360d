/*
 * Groups the slots of one named part of the day for one resource, with an expanded flag for
 * display and a derived check for whether any slots exist.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot;

import java.util.List;

public class MyTimeSlotTimesOfDay {

    private String timeSlotName;
    private Integer resourceId;
    private Boolean isExpanded;
    private Boolean isDataPresent;
    /**
     * Set only by the four-argument constructor; there is no setter, and the getter returns this
     * same list reference.
     */
    private List<MyTimeSlotSplitModel> myTimeSlotSplitModelList;


    public MyTimeSlotTimesOfDay() {
    }

    public MyTimeSlotTimesOfDay(String timeSlotName, Integer resourceId, Boolean isExpanded, List<MyTimeSlotSplitModel> myTimeSlotSplitModelList) {
        this.timeSlotName = timeSlotName;
        this.resourceId = resourceId;
        this.isExpanded = isExpanded;
        this.myTimeSlotSplitModelList = myTimeSlotSplitModelList;


    }

    public String getTimeSlotName() {
        return timeSlotName;
    }

    public void setTimeSlotName(String timeSlotName) {
        this.timeSlotName = timeSlotName;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public List<MyTimeSlotSplitModel> getMyTimeSlotSplitModelList() {
        return myTimeSlotSplitModelList;
    }

    public Boolean getExpanded() {
        return isExpanded;
    }

    public void setExpanded(Boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * Computed from the slot list on each call rather than from isDataPresent: a null or empty
     * list gives false, a list with one slot gives true.
     */
    public Boolean getDataPresent() {
        if (getMyTimeSlotSplitModelList() != null && getMyTimeSlotSplitModelList().size() > 0) {
            return true;
        } else return false;

    }

    public void setDataPresent(Boolean dataPresent) {
        isDataPresent = dataPresent;
    }
}
