/*
 * Room entity for one row of app_dynamic_params: an integer key from DynamicParameterKeys paired
 * with the text content stored under it.
 */
package com.garneza.backbone.patientportal.mvvm.views.web_activity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "app_dynamic_params")
public class AppDynamicParameters {

    /**
     * Boxed Integer key. An insert with the same id replaces the existing row.
     */
    @PrimaryKey
    public Integer appDynamicId;


    public String dynamicContent;

    public Integer getAppDynamicId() {
        return appDynamicId;
    }

    public void setAppDynamicId(Integer appDynamicId) {
        this.appDynamicId = appDynamicId;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }
}
