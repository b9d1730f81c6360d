package com.garneza.backbone.patientportal.utils;

import com.garneza.backbone.core.MyConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers: cache times in seconds, the app's date patterns, and Calendar conversions.
 */
public class MyDateUtils {

    private static MyDateUtils instance;

    /**
     * Lazily made single instance. It holds no formats, since a new one is made per call.
     */
    public static synchronized MyDateUtils getInstance() {
        if (instance == null) {
            instance = new MyDateUtils();
        }
        return instance;
    }

    /** Seconds since the epoch, the unit of every cache time the app stores. */
    public static int getCurrentTimeMillsForCache() {
        // Milliseconds become seconds: 1,700,000,000,123 gives 1,700,000,000. The int cast
        // overflows once the seconds pass 2,147,483,647.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static String getCurrentYear() {
        return getInstance().getSimpleDateFormat(MyConstants.MyDateFormats.YEAR_ALONE).format(new Date());
    }

    public static String getHumanReadableDate(Calendar calendar) {
        return getInstance().getSimpleDateFormat(MyConstants.MyDateFormats.HUMAN_READABLE).format(calendar.getTime());
    }

    public static String getHumanReadableTime(Calendar calendar) {
        return getInstance().getSimpleDateFormat(MyConstants.MyDateFormats.HUMANREADABLE_12HR_FORMAT).format(calendar.getTime());
    }

    /** Epoch millis of the date, or 0 when it does not parse. */
    public static Long getTimeStampForThisDate(String date, String pattern) {
        try {
            // A null date or pattern throws NullPointerException, which is caught too, so callers
            // get 0 instead of an exception.
            return getInstance().getSimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /** A new format each call, since callers use it from background threads. */
    public SimpleDateFormat getSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, MyConstants.GLOBAL_APP_LOCALE);
    }

    public String getDateInYMDFormat(Calendar calendar) {
        return getSimpleDateFormat(MyConstants.MyDateFormats.YMD_FORMAT).format(calendar.getTime());
    }

    public Calendar getCalendarFromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public long getDifferenceInHoursBetweenDates(Calendar earlier, Calendar later) {
        // Integer division truncates toward zero. 90 minutes (5,400,000 ms) gives 1; -90 minutes
        // gives -1.
        return (later.getTimeInMillis() - earlier.getTimeInMillis()) / (60 * 60 * 1000);
    }

    /** Today's date with the fields that the pattern parses (a time such as "HH:mm"), or null. */
    public Calendar getCalendarFromString(String value, String pattern) {
        // Only hour, minute and second are copied onto today, and the parsed date part is dropped.
        // "14:30" with "HH:mm" gives today at 14:30:00.000.
        try {
            Calendar parsed = Calendar.getInstance();
            parsed.setTime(getSimpleDateFormat(pattern).parse(value));
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
            today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
            today.set(Calendar.SECOND, parsed.get(Calendar.SECOND));
            today.set(Calendar.MILLISECOND, 0);
            return today;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public boolean isSameDate(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        // Compares calendar days in the default time zone by formatting both dates as
        // year-month-day. Different times on the same day match.
        String ymd = MyConstants.MyDateFormats.YMD_FORMAT;
        return getSimpleDateFormat(ymd).format(first).equals(getSimpleDateFormat(ymd).format(second));
    }
}
