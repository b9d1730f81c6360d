/*
 * Room entity for one menu's visibility. Because menuKey is the primary key, the table holds at
 * most one row per key. visibility is a nullable Boolean stored as an integer column.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.settings;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "menu_settings")
public class MenuSettings {

    @PrimaryKey
    @NonNull
    private Integer menuKey;
    private Boolean visibility;

    public Integer getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(Integer menuKey) {
        this.menuKey = menuKey;
    }


    public Boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(Boolean visibility) {
        this.visibility = visibility;
    }
}
