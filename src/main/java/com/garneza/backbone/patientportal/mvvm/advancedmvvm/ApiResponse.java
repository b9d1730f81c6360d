/*
 * Wraps the outcome of a Volley call as a typed result. create(body) yields an ApiSuccessResponse
 * holding the body, while create(error, application) yields an ApiErrorResponse whose text comes
 * from ResponseHelpers as a user-readable message. The subclasses are inner, non-static classes,
 * so each result is built through an existing ApiResponse instance; that is why callers first make
 * a bare ApiResponse and then call create on it. Consumers tell outcomes apart with instanceof
 * against the success, empty and error subclasses.
 */
package com.garneza.backbone.patientportal.mvvm.advancedmvvm;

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

public class ApiResponse<T> {
    /**
     * Built from ApiResponse.class, so subclass instances log under the same tag.
     */
    private String TAG = ApiResponse.class.getSimpleName();

    public ApiResponse<T> create(VolleyError volleyError,Application application) {
        MyLog.i(TAG,"createApiResponse");
        return new ApiErrorResponse<>(ResponseHelpers.getVolleyErrorStringUserReadable(volleyError, application));
    }

    public ApiResponse<T> create(T body) {
        MyLog.i(TAG,"CreatingSuccessResponse");
        return new ApiSuccessResponse<>(body);
    }

    /**
     * Maps a Volley error in two steps: if the error carries an HTTP response body, the message
     * reports its status code, e.g. a 500 reply gives a message ending in Status:500; otherwise
     * the error's subtype picks a branch, and an error of none of the listed subtypes falls back
     * to its own message or, when that is null or empty, a generic network hint.
     */
    private ApiResponse<T> create(VolleyError volleyError) {
        MyLog.i(TAG,"createApiResponse");

        if(!(volleyError.networkResponse == null) && !(volleyError.networkResponse.data == null)) { //HTTP response error
            // Decoded with the platform default charset and used only for logging, not returned.
            String errorResponse = new String(volleyError.networkResponse.data);
            VolleyError error = new VolleyError(errorResponse);
            NetworkResponse networkResponse = volleyError.networkResponse;
            MyLog.e(TAG,"parseNetworkError is ! null ");
            MyLog.e(TAG,"parseNetworkError status code : "+networkResponse.statusCode);
            MyLog.e(TAG,"parseNetworkError message : "+error.getLocalizedMessage());
            return new ApiErrorResponse<>(
                    "Sorry, Something Went Wrong, Please Try Again, Status:"
                            + networkResponse.statusCode);
        }else {
            MyLog.e(TAG,"parseNetworkError is null ");
            //non http response
            if (volleyError instanceof TimeoutError) {
                MyLog.e(TAG,"TimeoutError:parseNetworkError:"+volleyError.getLocalizedMessage());
                return new ApiErrorResponse<>(
                        "Sorry, Network Response Timeout, Please Try Again.");
            } else if (volleyError instanceof NoConnectionError) {
                MyLog.e(TAG,"NoConnectionError:parseNetworkError:"+volleyError.getLocalizedMessage());
                return new ApiErrorResponse<>(
                        "");
            } else if (volleyError instanceof AuthFailureError) {
                MyLog.e(TAG,"AuthFailureError:parseNetworkError:"+volleyError.getLocalizedMessage());
                return new ApiErrorResponse<>(
                        "");

            } else if (volleyError instanceof ServerError) {
                MyLog.e(TAG,"ServerError:parseNetworkError:"+volleyError.getLocalizedMessage());
                return new ApiErrorResponse<>(
                        "");

            } else if (volleyError instanceof NetworkError) {
                MyLog.e(TAG,"NetworkError:parseNetworkError:"+volleyError.getLocalizedMessage());
                return new ApiErrorResponse<>(
                        "");

            } else if (volleyError instanceof ParseError) {
                MyLog.e(TAG,"ParseError:parseNetworkError:"+volleyError.getLocalizedMessage());
                return new ApiErrorResponse<>(
                        "");

            }
            //for internet connection problem or simple issues
            return new ApiErrorResponse<>(((volleyError.getMessage() != null && !volleyError.getMessage().equals(""))?(volleyError.getMessage()):("Unknown error\nCheck network connection")));
        }

    }

    /**
     * The message is fixed at construction and only read back through the getter.
     */
    public class ApiErrorResponse<T> extends ApiResponse<T> {
        private String errorMessage;

        ApiErrorResponse(String errorMessage) {
            MyLog.i(TAG,"CreatingErrorResponse");
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Carries no data; only its type marks the outcome.
     */
    public class ApiEmptyResponse<T> extends ApiResponse<T> {
    }

    /**
     * Holds the decoded body handed to create(body), returned unchanged by getBody.
     */
    public class ApiSuccessResponse<T> extends ApiResponse<T> {
        private T body;

        ApiSuccessResponse(T body) {
            this.body = body;
        }

        public T getBody() {
            return body;
        }
    }
}
