/*
 * Sends two Volley POST requests for the login screen. The settings request sends a
 * stored-procedure query built with MyQuery on the shared singleton queue. It turns the first
 * element of the JSON array reply into a GlobalSettingsOTPResponse and reports through a listener,
 * and every failure path calls onFailureResponse. The login request posts username and password to
 * the new login URL and reports LOADING, then SUCCESS with the raw body or ERROR, through one
 * LiveData field that it returns to the caller.
 */
package com.garneza.backbone.patientportal.mvvm.views.login_Activity;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginWebServiceRepository extends BaseWebServiceRepository {

    /**
     * Per-attempt timeout for the login request, used with Volley's default retry count and
     * backoff multiplier.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 15000;

    private String TAG = LoginWebServiceRepository.class.getSimpleName();


    /**
     * One instance is shared by every checkUserLoginDetails call and returned each time. The view
     * model therefore removes and re-adds the same object as its source.
     */
    private MutableLiveData<Resource<String>> loginDetailsResponse = new MutableLiveData<>();


    private Application application;


    /**
     * Keeps the Application for string resources and for building Volley queues.
     */
    protected LoginWebServiceRepository(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * Asynchronous with no LiveData: the outcome reaches the caller only through onResponseGot or
     * onFailureResponse.
     */
    public void getGlobalEmailMobileOtpVerifySettings(MyGeneralApiResponseListener<GlobalSettingsOTPResponse> responseListener) {
        introFunction(TAG, "getGlobalEmailMobileOtpVerifySettings");
        MySuccessListener<String> successListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {

                showResponse(TAG, "getGlobalEmailMobileOtpVerifySettings", responseClass);
               if(isResponseNotNull(responseClass)){
                   try {
                       JSONArray jsonArray=new JSONArray(responseClass);
                       // On an empty array "[]", getJSONObject(0) throws a JSONException, which
                       // ends in onFailureResponse.
                       JSONObject jsonObject=jsonArray.getJSONObject(0);
                       GlobalSettingsOTPResponse response=new GlobalSettingsOTPResponse();
                       // optInt falls back to 1 for a missing or non-numeric key. For example,
                       // {"iMobile_Verfy_Required":0} yields email 1 (required) and mobile 0.
                       response.setiEMail_Verfy_Required(jsonObject.optInt("iEMail_Verfy_Required",1));
                       response.setiMobile_Verfy_Required(jsonObject.optInt("iMobile_Verfy_Required",1));
                       responseListener.onResponseGot(response);
                   } catch (JSONException e) {

                       MyLog.e(TAG,"Exception:"+e.getMessage());
                       responseListener.onFailureResponse(getSomethingWentWrong());
                   }

               }else {
                   responseListener.onFailureResponse(getSomethingWentWrong());
               }


            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getGlobalEmailMobileOtpVerifySettings");
               // The listener gets the same generic message whatever the Volley error was.
               responseListener.onFailureResponse(getSomethingWentWrong());
            }
        };

        MyVolleyCustomRequest<String> customRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataONEOrLocalSetApiURL(), successListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The POST body has two entries: the built query under getKeyForQuery() and the
                // getBBOnline() value under getKeyForConnection().
                Map<String, String> map = new HashMap<>();
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_EMAIL_AND_MOBILE_OTP_GLOBAL_SETTINGS)
                        .buildQuery();
                map.put(getKeyForQuery(), query);
                map.put(getKeyForConnection(), getBBOnline());
                showParams(TAG, "getGlobalEmailMobileOtpVerifySettings", map, getDataONEOrLocalSetApiURL());
                return map;
            }

            @Override
            public Priority getPriority() {
                // IMMEDIATE lets this request be dispatched ahead of lower-priority requests
                // waiting on the shared queue.
                return Priority.IMMEDIATE;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(customRequest, TAG);

    }

    /**
     * Must be called on the main thread, since LiveData.setValue is used here. It publishes
     * LOADING at once and returns the shared LiveData before the network reply arrives.
     */
    public MutableLiveData<Resource<String>> checkUserLoginDetails(final String userNameOrEmailOrMobile, final String password) {
        loginDetailsResponse.setValue(Resource.loading(null));

        MyLog.i(TAG,"Login request OLD:"+application.getString(R.string.baseURL) + application.getString(R.string.login_api_old));
        MyLog.i(TAG,"Login request NEW:"+application.getString(R.string.baseURL) + application.getString(R.string.login_api_new));

        String url_old = application.getString(R.string.baseURL) + application.getString(R.string.login_api_old);
        String url=application.getString(R.string.baseURL) + application.getString(R.string.login_api_new);


        MyLog.i(TAG,"Login request current:"+url);
        // Volley delivers responses on the main thread, so setValue is allowed in this listener.
        // The body is passed on unparsed.
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            MyLog.i(TAG, "ResponseLogin:" + response);


            loginDetailsResponse.setValue(Resource.success(response));

        }, error -> loginDetailsResponse.setValue(Resource.error(getVolleyErrorStringUserReadable(error), ""))) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> mapParam = new HashMap<>();
                mapParam.put("username", userNameOrEmailOrMobile);
                mapParam.put("password", password);

                // only the keys are logged, the credentials stay out of the log
                MyLog.i(TAG, "ParamsLoginUserDetails:" + mapParam.keySet().toString());

                return mapParam;
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // When the server sent a body, the error is replaced by one whose message is that
                // body's text, decoded with the platform default charset.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    volleyError = new VolleyError(new String(volleyError.networkResponse.data));
                }
                MyLog.e(TAG, "ErrorParseNetwork:" + volleyError.getMessage());
                // postValue is used because parseNetworkError runs on Volley's network thread
                // rather than the main thread.
                loginDetailsResponse.postValue(Resource.error(getVolleyErrorStringUserReadable(volleyError), ""));
                return volleyError;
            }


        };

        // The 15 s initial timeout is longer than Volley's 2.5 s default.
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is created for every login call, separate from the shared singleton
        // queue used for the settings request, and stopped once the login request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(application);
        // Only one request is ever added, so the first finished request, whether success or error,
        // stops this queue's threads.
        requestQueue.addRequestFinishedListener(finishedRequest -> requestQueue.stop());
        requestQueue.add(request);

        // At this point the value is LOADING; SUCCESS or ERROR arrives later on the same object.
        return loginDetailsResponse;
    }


}
