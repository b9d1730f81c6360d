/*
 * Static helpers for cleaning and checking server response strings and for turning Volley errors
 * into messages for the user. The cleanup methods chain plain string replacements. removeBigData
 * rewrites only the first element of a JSON array. The two emptiness checks both reject null and
 * "[]", but they disagree on "" and "null". The error helpers pick a string resource by the
 * error's class, and the Application overload first returns an inline message with the HTTP status
 * when the error carries response data. The log tag is the only shared state.
 */
package com.garneza.backbone.patientportal.networkutils;

import android.app.Application;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class ResponseHelpers {
    private static String TAG = ResponseHelpers.class.getSimpleName();

    /**
     * Strips every double-quote character, so "\"abc\"" becomes abc; a null argument throws
     * NullPointerException.
     */
    public static String removeDoubleQuotesFromString(String response) {
        return response.replace("\"", "");
    }

    public static String removeBackSlashFromString(String response) {

        // The Java literal becomes the regex \\, which matches one backslash, so every backslash
        // in the text is removed.
        return response.replaceAll("\\\\", "");
    }

    public static String removeBothQuotesAndBackSlash(String response) {
        // Quotes go first and backslashes second, so an escaped quote such as \" vanishes
        // completely.
        String removedQuotes = removeDoubleQuotesFromString(response);
        return removeBackSlashFromString(removedQuotes);
    }

    public static String removeBigData(String response) {
        // Only element 0 loses the imgCompDigitalSign key; later elements keep it. If the text is
        // not a JSON array, the array is empty, or element 0 is not an object, the JSONException
        // is caught and the input comes back unchanged.
        try {
            JSONArray jArray = new JSONArray(response);
            JSONObject jsonObjectResponse = jArray.getJSONObject(0);
            if (jsonObjectResponse.has("imgCompDigitalSign")) {
                MyLog.i(TAG, "Removed big data tag :imgCompDigitalSign");
                jsonObjectResponse.remove("imgCompDigitalSign");
            }
            jArray.put(0, jsonObjectResponse);
            // The array is re-serialised, so the result is compact JSON even when no key was
            // removed.
            response = jArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Null, the empty string and the exact text "[]" count as empty; "[ ]" with a space, or the
     * text "null", counts as non-empty.
     */
    public static boolean isResponseEmpty(String response) {
        if (response == null) {
            return true;
        } else if (response.isEmpty()) {
            return true;
        } else if (response.equals("[]")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Jsoup parses the text as an HTML document and text() returns only its visible text with
     * whitespace normalised, so a JSON body wrapped in markup comes out as bare JSON.
     */
    public static String remove_Html(String response) {
        return Jsoup.parse(response).text();
    }

    /**
     * Both times are in seconds, and integer division truncates each unit. A gap of 90000 seconds
     * logs 1 day, 25 hours, 1500 minutes and 90000 seconds. The function name is joined to
     * "shouldFetch" with no separator.
     */
    public static void printLastCalledTime(int lastRefresh, int currentTime, String funcitonName) {
        MyLog.d(TAG, funcitonName + "shouldFetch: last refresh: " + lastRefresh);
        MyLog.d(TAG, funcitonName +
                "shouldFetch: it's been " + (currentTime - lastRefresh) / 60 / 60 / 24 + " days since this recipe was refreshed.  ");
        MyLog.d(TAG, funcitonName + "shouldFetch: it's been " + (currentTime - lastRefresh) / 60 / 60 + " hours since this recipe was refreshed. ");
        MyLog.d(TAG, funcitonName + "shouldFetch: it's been " + (currentTime - lastRefresh) / 60 + " minutes since this recipe was refreshed.  ");
        MyLog.d(TAG, funcitonName + "shouldFetch: it's been " + (currentTime - lastRefresh) + " seconds since this recipe was refreshed.  ");

    }

    public static String getVolleyErrorStringUserReadable(VolleyError error, Application application) {

        // When the error carries response bytes, that takes priority over its type: the status is
        // logged and put into a fixed English message, for example ending in Status:500.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            NetworkResponse response = error.networkResponse;
            MyLog.e(TAG, "parseNetworkError is ! null ");
            MyLog.e(TAG, "parseNetworkError status code : " + response.statusCode);
            MyLog.e(TAG, "parseNetworkError message : " + error.getLocalizedMessage());

            return new String("Sorry, Something Went Wrong, Please Try Again, Status:" + response.statusCode);
        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            return application.getString(R.string.connection_timeout);
        } else if (error instanceof AuthFailureError) {
            return application.getString(R.string.connection_timeout);
        } else if (error instanceof ServerError) {
            return application.getString(R.string.server_error);
        } else if (error instanceof NetworkError) {
            return application.getString(R.string.network_error);
        } else if (error instanceof ParseError) {
            return application.getString(R.string.sorry_something_wrong);
        } else {
            return application.getString(R.string.sorry_something_wrong);
        }
    }

    /**
     * Uses the same type-to-resource mapping as the Application overload but has no status-code
     * branch, so an error carrying response data still gets a type-based message.
     */
    public static String getVolleyErrorStringUserReadable(VolleyError error, Context cntx) {

        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            return cntx.getString(R.string.connection_timeout);
        } else if (error instanceof AuthFailureError) {
            return cntx.getString(R.string.connection_timeout);
        } else if (error instanceof ServerError) {
            return cntx.getString(R.string.server_error);
        } else if (error instanceof NetworkError) {
            return cntx.getString(R.string.network_error);
        } else if (error instanceof ParseError) {
            return cntx.getString(R.string.sorry_something_wrong);
        } else {
            return cntx.getString(R.string.sorry_something_wrong);
        }
    }

    /**
     * Unlike isResponseEmpty, this rejects null, the text "null" and "[]" but accepts the empty
     * string.
     */
    public static boolean isResponseNotNull(String response) {
        if (response == null) {
            return false;
        } else if (response.equals("null")) {
            return false;
        } else if (response.equals("[]")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the text of the Companyid string resource, resolved through the given context.
     */
    public static String getKeyForCompanyId(Context context){
        return context.getString(R.string.Companyid);
    }

}
