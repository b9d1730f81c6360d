/*
 * Describes one bookable slot within a time-of-day group: id, name, slot count, start time, an
 * online-consult flag and a token number. MyTimeSlotTimesOfDay holds lists of these.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot;

public class MyTimeSlotSplitModel {

    private Integer id;

    private String name;
    private Integer slotcount;
    private String FromTime;

    /**
     * Boxed Boolean, so the getter returns null when the value was never set; unboxing it directly
     * would then throw.
     */
    private Boolean bOnline_Consult_Allow;

    /**
     * Has a getter but no setter, unlike the other fields of this class.
     */
    private String TokenNo;

    public String getTokenNo() {
        return TokenNo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSlotcount() {
        return slotcount;
    }

    public void setSlotcount(Integer slotcount) {
        this.slotcount = slotcount;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public Boolean getbOnline_Consult_Allow() {
        return bOnline_Consult_Allow;
    }

    public void setbOnline_Consult_Allow(Boolean bOnline_Consult_Allow) {
        this.bOnline_Consult_Allow = bOnline_Consult_Allow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
