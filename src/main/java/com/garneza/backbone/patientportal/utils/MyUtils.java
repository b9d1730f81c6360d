/*
 * Times a call through one shared static start mark, logging the start, the response time and the
 * duration in milliseconds.
 */
package com.garneza.backbone.patientportal.utils;

import com.garneza.backbone.core.MyLog;

public class MyUtils {
    private static String TAG=MyUtils.class.getSimpleName();

    private static long mRequestStartTime;

    public static void startApiCallTime() {
        mRequestStartTime=System.currentTimeMillis();
        MyLog.d(TAG,"Starting at:"+mRequestStartTime);     }

    public static void calculateApiCallTime() {
        long currentTime=System.currentTimeMillis();
        // Without a prior start call the mark is still zero, so the duration equals the current
        // epoch millis.
        long totalRequestTime = currentTime-mRequestStartTime;
        MyLog.d(TAG,"Response at:"+currentTime+" Duration:"+totalRequestTime);
    }
}
