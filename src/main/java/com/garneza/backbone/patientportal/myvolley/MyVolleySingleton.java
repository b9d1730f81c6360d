/*
 * Keeps one lazily created RequestQueue, built from the application context of the first Context
 * passed to getInstance; later contexts are ignored. addToRequestQueue replaces each request's
 * retry policy, logs the URL, priority and body, tags the request and enqueues it.
 * cancelPendingRequests cancels requests by that same tag.
 */
package com.garneza.backbone.patientportal.myvolley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyLog;

public class MyVolleySingleton {

    private String TAG = MyVolleySingleton.class.getSimpleName();
    private static final int MY_SOCKET_TIMEOUT_MS = 10000;
    private static MyVolleySingleton instance;
    /**
     * Static, and set from the first context only. Just its application context is used to build
     * the queue.
     */
    private static Context ctx;
    private RequestQueue requestQueue;

    private MyVolleySingleton(Context context) {
        ctx = context;
        // Must come after ctx is assigned, because getRequestQueue reads ctx to create the queue.
        requestQueue = getRequestQueue();
        // Turns off Volley's internal debug logging for the whole process.
        VolleyLog.DEBUG = false;

    }

    public static synchronized MyVolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new MyVolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Runs first, so whatever retry policy the request brought, including one set by
        // MyVolleyCustomRequest's raw constructor, is replaced.
        setGlobalRetryPolicy(req);
        MyLog.i(TAG, "----->>>> ► ► ► Adding To Request Queue***** : " + req.getUrl() + " From:" + tag);
        MyLog.i(TAG, "******Request Priority:" + req.getPriority());

        try {
            // Reading the body can throw AuthFailureError. That exception is only logged, and the
            // request is still enqueued afterwards.
            if (req.getPostBody() != null) {
                MyLog.i(TAG, "---Request:" + req.getPostBody().toString());
            } else {
                MyLog.i(TAG, "---Request:WITHOUT BODY");
            }
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
            MyLog.e(TAG, "AUTHFAILIURE:" + authFailureError.getMessage());
        }

        // A null or empty tag falls back to the class name, so cancelPendingRequests must later be
        // given the same tag object.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }


    private <T> void setGlobalRetryPolicy(Request<T> myRequest) {
        // A 10000 ms timeout with Volley's default of one retry and a backoff multiplier of 1. The
        // retry therefore waits 10000 + 10000 × 1 = 20000 ms before giving up.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    public void cancelPendingRequests(Object tag) {
        MyLog.e(TAG, "CANCELLING REQUEST OF TAG: " + tag + " volley");
        // getRequestQueue creates the queue on demand. Volley's cancelAll compares tags by
        // identity, so the tag must be the same object that was set when the request was added.
        if (getRequestQueue() != null) {
            getRequestQueue().cancelAll(tag);
        }
    }
}
