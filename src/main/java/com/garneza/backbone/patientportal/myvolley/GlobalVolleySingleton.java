/*
 * Creates one Volley RequestQueue lazily, on the first getInstance call, using the application
 * object from ExtendableApplicationClass. After that, every caller gets the same instance and the
 * same queue.
 */
package com.garneza.backbone.patientportal.myvolley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.ExtendableApplicationClass;

public class GlobalVolleySingleton {

    private static GlobalVolleySingleton mInstance = null;
    private RequestQueue mRequestQueue;

    private GlobalVolleySingleton() {
        // Built from the application object, so the queue's lifetime is not tied to any one
        // screen.
        mRequestQueue = Volley.newRequestQueue(ExtendableApplicationClass.getApplication());
    }

    public static GlobalVolleySingleton getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalVolleySingleton();
        }
        return mInstance;
    }


    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
