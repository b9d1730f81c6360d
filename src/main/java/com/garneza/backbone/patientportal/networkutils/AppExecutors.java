/*
 * Supplies one shared set of executors: a single disk thread, a pool of three background threads,
 * and one that runs work on the main thread.
 */
package com.garneza.backbone.patientportal.networkutils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executors that repositories run their disk, network and main-thread work on.
 */
public class AppExecutors {

    private static AppExecutors instance;

    /**
     * One thread, so disk tasks run one at a time in the order they are submitted.
     */
    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor otherBackgroundOperations = Executors.newFixedThreadPool(3);
    private final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the task on the main looper, so it runs later even when called from
            // the main thread.
            handler.post(command);
        }
    };

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    public Executor getOtherBackgroundOperationsExecutor() {
        return otherBackgroundOperations;
    }
}
