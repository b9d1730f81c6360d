/*
 * Turns a network outcome into one of two result objects: an ApiErrorResponse carrying a message
 * for the user, or an ApiSuccessResponse carrying the response body. The public create overloads
 * pick the subtype. One takes a Volley error plus the Application, and the other takes an already
 * parsed body. Both subtypes extend ApiResponse, so either can be passed along as one generic type
 * and read through getErrorMessage or getBody.
 */
package com.example.eordermodule.response;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;

/**
 * This class represents common server responses that can be used with observer pattern with Live Data
 */
public class ApiResponse<T> {
    private String TAG = ApiResponse.class.getSimpleName();

    private ApiResponse<T> create(VolleyError volleyError) {
        MyLog.i(TAG, "createApiResponse");
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            VolleyError error = new VolleyError(new String(volleyError.networkResponse.data));
            NetworkResponse response = volleyError.networkResponse;
            MyLog.e(TAG, "parseNetworkError is ! null ");
            MyLog.e(TAG, "parseNetworkError status code : " + response.statusCode);
            MyLog.e(TAG, "parseNetworkError message : " + error.getLocalizedMessage());
            return new ApiErrorResponse<>("Sorry, Something Went Wrong, Please Try Again, Status:" + response.statusCode);
        }

        MyLog.e(TAG, "parseNetworkError is null ");
        if (volleyError instanceof TimeoutError) {
            MyLog.e(TAG, "TimeoutError:parseNetworkError:" + volleyError.getLocalizedMessage());
            return new ApiErrorResponse<>("Sorry, Network Response Timeout, Please Try Again.");
        } else if (volleyError instanceof NoConnectionError) {
            MyLog.e(TAG, "NoConnectionError:parseNetworkError:" + volleyError.getLocalizedMessage());
            return new ApiErrorResponse<>("");
        } else if (volleyError instanceof AuthFailureError) {
            MyLog.e(TAG, "AuthFailureError:parseNetworkError:" + volleyError.getLocalizedMessage());
            return new ApiErrorResponse<>("");
        } else if (volleyError instanceof ServerError) {
            MyLog.e(TAG, "ServerError:parseNetworkError:" + volleyError.getLocalizedMessage());
            return new ApiErrorResponse<>("");
        } else if (volleyError instanceof NetworkError) {
            MyLog.e(TAG, "NetworkError:parseNetworkError:" + volleyError.getLocalizedMessage());
            return new ApiErrorResponse<>("");
        } else if (volleyError instanceof ParseError) {
            MyLog.e(TAG, "ParseError:parseNetworkError:" + volleyError.getLocalizedMessage());
            return new ApiErrorResponse<>("");
        }

        return new ApiErrorResponse<>(volleyError.getMessage() == null || volleyError.getMessage().equals("")?"Unknown error\nCheck network connection":volleyError.getMessage());
    }

    /**
     * Always returns an ApiErrorResponse; its message is the readable text ResponseHelpers builds
     * from the Volley error, with the Application passed along to that helper.
     */
    public ApiResponse<T> create(VolleyError volleyError, Application application) {
        MyLog.i(TAG, "createApiResponse");

        return new ApiErrorResponse<>(ResponseHelpers.getVolleyErrorStringUserReadable(volleyError, application));

    }

    /**
     * Wraps any value, null included, in an ApiSuccessResponse without checking it.
     */
    public ApiResponse<T> create(T response) {
        MyLog.i(TAG, "CreatingSuccessResponse");

        return new ApiSuccessResponse<>(response);
    }

    /**
     * Non-static inner class, so each instance is bound to the ApiResponse it was created from,
     * and the package-private constructor means outside code gets one only through create on an
     * existing ApiResponse.
     */
    public class ApiErrorResponse<T> extends ApiResponse<T>{
        private String errorMessage;

        ApiErrorResponse(String errorMessage) {
            MyLog.i(TAG, "CreatingErrorResponse");
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage(){
            return this.errorMessage;
        }
    }

    /**
     * Holds the body given to create(T); getBody hands it back unchanged, so a null body stays
     * null.
     */
    public class ApiSuccessResponse<T> extends ApiResponse<T>{
        private T body;

        ApiSuccessResponse(T body) {
            this.body = body;
        }

        public T getBody() {
            return this.body;
        }
    }


    public class ApiEmptyResponse<T> extends ApiResponse<T>{
    }

}
