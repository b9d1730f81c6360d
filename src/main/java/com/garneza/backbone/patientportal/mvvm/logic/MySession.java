/*
 * Maps a time of day to a session code, "1" for forenoon and "2" for afternoon, by comparing it
 * with 11:59:59.999 on the current day. Callers either pass an "HH:mm" string or use the current
 * moment.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.Calendar;

public class MySession {
    private static String TAG= MySession.class.getSimpleName();
    private static final String FORENOON = "1";
    private static final String AFTERNOON = "2";
    public MySession(){

    }
    /**
     * Parsing is delegated to MyDateUtils with the pattern "HH:mm", and a null Calendar from it
     * yields "1".
     */
    public static String getSession(String timeSlotStartTime){
        MyLog.i(TAG,"Getting session for:"+timeSlotStartTime);
        Calendar timeInput=MyDateUtils.getInstance().getCalendarFromString(timeSlotStartTime,"HH:mm");
        return getSession(timeInput);
    }
    private static String getSession(Calendar timeInput) {
        if (timeInput==null){
            return FORENOON;
        }

        // after() compares full instants, so the date carried by timeInput matters as much as its
        // hour. For example, today at 12:00:00.000 is after 11:59:59.999 and gives "2", while
        // today at 11:30 gives "1".
        Calendar noonTime=Calendar.getInstance();
        noonTime.set(Calendar.MILLISECOND,999);
        noonTime.set(Calendar.SECOND,59);
        noonTime.set(Calendar.MINUTE,59);
        noonTime.set(Calendar.HOUR_OF_DAY,11);

        if (timeInput.after(noonTime)){
            MyLog.i(TAG,"This is afternoon");
            return AFTERNOON;
        }else {
            MyLog.i(TAG,"This is forenoon");
            return FORENOON;
        }
    }
    public static String getAASuffix(){
        Calendar todayTime=Calendar.getInstance();
        return getSession(todayTime);
    }
    /**
     * Calendar.getInstance with a Locale still reads the current instant in the default time zone,
     * so the session code matches what getAASuffix returns.
     */
    public static String getCurrentSessionWorldLine(){
        Calendar timeInput=Calendar.getInstance(MyConstants.GLOBAL_APP_LOCALE);
        return getSession(timeInput);
    }
}
