/*
 * Volley request that decodes the HTTP body to a string, can strip HTML from it with Jsoup, and
 * then either delivers the string as is or parses it with Gson into typeOfResponse. Which path
 * runs is fixed by the constructor used. On success, deliverResponse hands the result and the raw
 * flag to MySuccessListener. Failures go to the Volley ErrorListener passed to the superclass.
 */
package com.garneza.backbone.patientportal.myvolley;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.jsoup.Jsoup;

public class MyVolleyCustomRequest<T> extends Request<T> {

    private String TAG = MyVolleyCustomRequest.class.getSimpleName();
    /**
     * serializeNulls only affects writing JSON, so the parsing done here behaves as with a default
     * Gson.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final MySuccessListener<T> mySuccessListener;
    /**
     * The target type for Gson parsing. The first constructor leaves it null and uses raw mode, so
     * it is never read there.
     */
    private Type typeOfResponse;
    /**
     * When this is true, T must be String, because the body string is cast to T without a check.
     */
    private final boolean requireRawResponse;
    private boolean removeHtml;
    private boolean TEST_DELAY = false;
    final long DELAY = 2000; //2secs


    /**
     * Raw mode: delivers the decoded body string without HTML stripping. This is the only
     * constructor that sets a retry policy, using the MyConstants timeout.
     * MyVolleySingleton.addToRequestQueue overwrites that policy.
     */
    public MyVolleyCustomRequest(int method, String url, MySuccessListener<T> mySuccessListener, @Nullable Response.ErrorListener listener) {
        super(method, url, listener);
        this.mySuccessListener = mySuccessListener;
        this.requireRawResponse = true;
        this.removeHtml = false;
        setRetryPolicy(new DefaultRetryPolicy(MyConstants.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Parsed mode: Gson converts the body into typeOfResponse, with no HTML stripping.
     */
    public MyVolleyCustomRequest(int method, String url, MySuccessListener<T> mySuccessListener, @Nullable Response.ErrorListener listener, Type typeOfResponse) {
        super(method, url, listener);
        this.mySuccessListener = mySuccessListener;
        this.typeOfResponse = typeOfResponse;
        this.requireRawResponse = false;
        this.removeHtml = false;
    }

    /**
     * Sets both the mode and HTML stripping explicitly.
     */
    public MyVolleyCustomRequest(int method, String url, MySuccessListener<T> mySuccessListener, @Nullable Response.ErrorListener listener, Type typeOfResponse, boolean requireRawResponse, boolean removeHtml) {
        super(method, url, listener);
        this.mySuccessListener = mySuccessListener;
        this.typeOfResponse = typeOfResponse;
        this.requireRawResponse = requireRawResponse;
        this.removeHtml = removeHtml;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        MyLog.d(TAG, "parseNetworkResponse: Headers:" + response.headers);
        String json;
        try {

            if (TEST_DELAY) {
                MyLog.e(TAG, "VOLLEY TESTING WITH DELAY ----REMOVE IN PRODUCTION-----");
            }

            // A 500 status becomes an error response, and its body is not decoded.
            if (response.statusCode == 500) {
                MyLog.e(TAG, "Server Error 500 Status code:" + response.headers);
                return Response.error(new VolleyError("Internal Server Error"));
            }

            MyLog.d(TAG, "Response------------------------");
            MyLog.d(TAG, "Response code:" + response.statusCode);

            // Uses the charset from the headers; falls back to UTF-8 when none is
            // given.
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));

            MyLog.d(TAG, "Response:" + json);
            MyLog.d(TAG, "Response--***********************---");

            // Stripping happens before both delivery paths, so raw callers also get only the text.
            // For example, "<p>ok</p>" becomes "ok".
            if (removeHtml) {
                json = remove_Html(json);
            }

            // The cast is unchecked, so if T is not String the failure surfaces where the listener
            // uses the value.
            if (requireRawResponse) {
                T respRaw = (T) json;
                MyLog.d(TAG, "Sending success RAW response-----------");
                return Response.success(respRaw, HttpHeaderParser.parseCacheHeaders(response));
            }

            // Only the exact string "[]" matches here, so "[ ]" goes on to the general parse. An
            // empty JsonArray is converted to typeOfResponse, which gives an empty collection when
            // that type is a list.
            if (json.equals("[]")) {
                MyLog.d(TAG, "Sending success EMPTY response-----------");
                MyLog.d(TAG, "------Empty Response--- Trying to send empty array----");
                JsonArray jsonArray = new JsonArray();
                T respGson = gson.fromJson(jsonArray, typeOfResponse);
                return Response.success(respGson, HttpHeaderParser.parseCacheHeaders(response));
            }


        } catch (UnsupportedEncodingException e) {
            MyLog.e(TAG, "Volley:" + e.getMessage());
            MyLog.d(TAG, "Sending ERROR response-----------");
            e.printStackTrace();
            return Response.error(new ParseError(e));

        } catch (JsonSyntaxException jse) {
            MyLog.d(TAG, "Sending ERROR response-----------");
            return Response.error(new ParseError(jse));
        }

        // Any Gson failure, such as bad syntax or a type mismatch, becomes a plain VolleyError
        // rather than a ParseError. An empty body parses to null and is delivered as a success.
        try {

            T respGson = gson.fromJson(json, typeOfResponse);

            MyLog.d(TAG, "Sending success response-----------");
            // The cache entry comes from the response headers, so Volley's caching follows what
            // the server sends.
            return Response.success(respGson, HttpHeaderParser.parseCacheHeaders(response));

        } catch (Exception e) {
            MyLog.e(TAG, "ExceptionGsonToJson cause:" + e.getCause());
            return Response.error(new VolleyError(e));
        }
    }

    private String remove_Html(String response) {
        // Jsoup's text() returns only the visible text, with entities decoded and whitespace
        // collapsed.
        return Jsoup.parse(response).text();
    }


    @Override
    protected void deliverResponse(T response) {
        MyLog.d(TAG, "DeliverResponse");
        // Volley calls this on the main thread. The flag tells the listener whether the response
        // is the raw String or a parsed object.
        mySuccessListener.notifyMyObserversSuccessResponse(response, requireRawResponse);
    }


    private void introduceDelayForTesting() {
        try {
            Thread.sleep(DELAY);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //A delay class for testing purpose.
    public static class DelayTesting extends AsyncTask<Void, Void, Void> {

        /**
         * Called once the sleep is over.
         */
        AfterDelayCallBack afterDelayCallBack;

        public interface AfterDelayCallBack {
            void afterDelay();
        }

        public DelayTesting(AfterDelayCallBack afterDelayCallBack) {
            this.afterDelayCallBack = afterDelayCallBack;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            afterDelayCallBack.afterDelay();
        }
    }


}
