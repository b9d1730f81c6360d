/*
 * Starts app-wide services when the process is created: the superclass first records the
 * Application, then ThreeTenABP loads its time-zone data and the shared-preferences helper
 * receives this context. The four-thread pool and the main-looper Handler are static, so they
 * exist from class load and every caller shares them.
 */
package com.garneza.backbone.patientportal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garneza.backbone.core.ExtendableApplicationClass;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The manifest's Application: background executor and main-thread handler for the whole app.
 */
public class MyApplicationClass extends ExtendableApplicationClass {

    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidThreeTen.init(this);
        MySharedPref.getInstance().initialize(this);
    }

    public static Executor getExecutor() {
        return executor;
    }

    public static Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has stored the Application.
        return getApplication().getApplicationContext();
    }
}
