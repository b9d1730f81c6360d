/*
 * Handles a request failure by logging the error together with the module label given at
 * construction. It takes no other action, so callers that use it get no error callback of their
 * own.
 */
package com.garneza.backbone.patientportal.myvolley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;

public class MyVolleyErrorListener implements Response.ErrorListener {

    private String TAG = MyVolleyErrorListener.class.getSimpleName();
    private String module;
    public MyVolleyErrorListener(String module) {
        this.module = module;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error message is logged as the text "null".
        MyLog.e(TAG,"VolleyErr:"+module+ "::"+ error.getMessage());
    }
}
