/*
 * Room entity with one row per prescription, keyed by iEmr_Pres_No, which holds the summary shown
 * for each prescription. The constructor parses MedsDate in dd-MM-yyyy form into dateTime.
 * compareTo then uses that Date to sort headers by date. hidePrintIcon is ignored by Room and
 * serves only as an in-memory flag.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.prescription.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.util.Date;
import java.util.Objects;

@Entity(tableName = "myPrescriptionHeaderTable")
public class MyPrescriptionHeader implements Comparable<MyPrescriptionHeader> {

    @PrimaryKey
    @NonNull
    public Integer iEmr_Pres_No;
    public String MedsDate;
    public String PresDoc;
    public Integer MedsStatus;
    public Integer iEmr_Pres_id;
    public String PresREmarks;
    @Ignore
    private boolean hidePrintIcon;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MyPrescriptionHeader that = (MyPrescriptionHeader) o;
        // Safe to call equals on the field directly because the key is marked @NonNull.
        return iEmr_Pres_No.equals(that.iEmr_Pres_No);
    }

    @Override
    public int hashCode() {
        return Objects.hash(iEmr_Pres_No);
    }

    /**
     * Orders headers by parsed date, oldest first. A header whose date failed to parse
     * (getDateTime() is null) comes before all dated ones.
     */
    @Override
    public int compareTo(MyPrescriptionHeader myPrescriptionHeader) {
        if (getDateTime() == null || myPrescriptionHeader.getDateTime() == null) {
            // Maps a null date to 0 and a set date to 1 before subtracting. Both null gives 0 − 0
            // = 0, this null and the other dated gives 0 − 1 = −1, and the reverse gives 1 − 0 =
            // 1.
            return (getDateTime() == null ? 0 : 1) - (myPrescriptionHeader.getDateTime() == null ? 0 : 1);
        }
        return getDateTime().compareTo(myPrescriptionHeader.getDateTime());
    }

    public Date getDateTime() {
        return dateTime;
    }

    /**
     * Overrides the value parsed in the constructor. setMedsDate does not re-parse, so after that
     * call only this setter keeps the sort order in step.
     */
    public void setDateTime(Date datetime) {
        this.dateTime = datetime;
    }

    private Date dateTime;

    public MyPrescriptionHeader(@NotNull String MedsDate, String PresDoc, Integer MedsStatus, Integer iEmr_Pres_id, Integer iEmr_Pres_No, String PresREmarks) {
        this.MedsDate = MedsDate;
        this.PresDoc = PresDoc;
        this.MedsStatus = MedsStatus;
        this.iEmr_Pres_id = iEmr_Pres_id;
        this.iEmr_Pres_No = iEmr_Pres_No;
        this.PresREmarks = PresREmarks;
        try {
            // If parsing fails, the exception is logged and dateTime stays null, so the header
            // still builds and sorts ahead of dated ones.
            this.dateTime = MyDateUtils.getInstance().getSimpleDateFormat("dd-MM-yyyy").parse(this.MedsDate);
        } catch (ParseException e) {
            e.printStackTrace();
            MyLog.e("MyPrescriptionHeader", "parse");
        }
    }

    public String getMedsDate() {
        return MedsDate;
    }

    public void setMedsDate(String MedsDate) {
        this.MedsDate = MedsDate;
    }

    public String getPresDoc() {
        return PresDoc;
    }

    public void setPresDoc(String PresDoc) {
        this.PresDoc = PresDoc;
    }

    public Integer getMedsStatus() {
        return MedsStatus;
    }

    public void setMedsStatus(Integer MedsStatus) {
        this.MedsStatus = MedsStatus;
    }

    public Integer getiEmr_Pres_id() {
        return iEmr_Pres_id;
    }

    public void setiEmr_Pres_id(Integer iEmr_Pres_id) {
        this.iEmr_Pres_id = iEmr_Pres_id;
    }

    public Integer getiEmr_Pres_No() {
        return iEmr_Pres_No;
    }

    public void setiEmr_Pres_No(Integer iEmr_Pres_No) {
        this.iEmr_Pres_No = iEmr_Pres_No;
    }

    public boolean isHidePrintIcon() {
        return hidePrintIcon;
    }

    public void setHidePrintIcon(boolean hidePrintIcon) {
        this.hidePrintIcon = hidePrintIcon;
    }
}
