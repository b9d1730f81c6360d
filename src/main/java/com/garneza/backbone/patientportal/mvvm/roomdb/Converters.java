/*
 * Room type converters that store int arrays as JSON text via Gson and Calendar values as epoch
 * milliseconds, each pair reversing the other.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;

public class Converters {
    @TypeConverter
    public static  int[] fromStringArray(String value) {
        // The TypeToken carries the int[] type to Gson, so JSON text such as [1,2,3] becomes a
        // three-element array.
        Type listType = new TypeToken<int[]>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArray(int[] items) {
        return new Gson().toJson(items);
    }

    /**
     * A null column value is returned as a null Calendar. The Calendar uses
     * the default time zone.
     */
    @TypeConverter
    public static Calendar toCalendar(Long dateLong){
        if (dateLong == null) {
            return null;
        }
        Calendar calendar= Calendar.getInstance();
        calendar.setTimeInMillis(dateLong);
        return calendar;
    }

    @TypeConverter
    public static Long fromCalendar(Calendar date){
        // Only the instant is stored. The Calendar's own time zone is dropped, and toCalendar
        // restores the value in the default zone.
        return date == null ? null : date.getTimeInMillis();
    }
}
