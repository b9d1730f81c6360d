package com.garneza.backbone.core;

import android.app.Application;

/**
 * Base Application of the app's modules: keeps the running Application for code that has no Context.
 */
public class ExtendableApplicationClass extends Application {

    /**
     * Null until onCreate runs, then set once per process to the running Application.
     */
    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Application getApplication() {
        return application;
    }
}
