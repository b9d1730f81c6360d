/*
 * Fetches menu visibility flags from the server and hands them both to the local menu_settings
 * store and to the caller. getMenuVisibilitySettings queues a POST and returns a LiveData at once.
 * The success listener passes the body through removeDoubleQuotesFromString, stores it through
 * MenuOptionsSettingLocalRepo and posts it as an ApiResponse. The error listener posts an error
 * ApiResponse instead.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.settings;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

public class MenuOptionsSettingsWebServiceRepository extends BaseWebServiceRepository {
    private String TAG = MenuOptionsSettingsWebServiceRepository.class.getSimpleName();
    private Application application;
    /**
     * Built on the same Application, so responses land in the same database that
     * getMenuSettingsList observes.
     */
    private MenuOptionsSettingLocalRepo menuOptionsSettingLocalRepo;

    public MenuOptionsSettingsWebServiceRepository(Application application) {
        super(application);
        this.application = application;
        menuOptionsSettingLocalRepo = new MenuOptionsSettingLocalRepo(application);
    }

    public MutableLiveData<ApiResponse<String>> getMenuVisibilitySettings() {
        // A new LiveData per call. It receives at most one value, and none when the body fails
        // isResponseNotNull.
        final MutableLiveData<ApiResponse<String>> menuVisibilityLiveData = new MutableLiveData<>();

        final MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                    responseClass = removeDoubleQuotesFromString(responseClass);
                    showResponse(TAG, "getMenuVisibilitySettings", responseClass);
                if (isResponseNotNull(responseClass)) {
                    // insertVisibilityString writes on a background thread, so observers of this
                    // LiveData can get the value before the menu rows are updated.
                    menuOptionsSettingLocalRepo.insertVisibilityString(responseClass);
                    menuVisibilityLiveData.setValue(new ApiResponse<String>().create(responseClass));
                } else {
                    // On an empty body the LiveData is never set, so observers waiting for a
                    // result get nothing; the case is only logged and sent to Crashlytics.
                    MyLog.e(TAG, "EMPTY MENU OPTIONS");
                    FirebaseCrashlytics.getInstance().log("EMPTY MENU OPTIONS");
                }
            }
        };

        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getMenuVisibilitySettings");
                    menuVisibilityLiveData.setValue(new ApiResponse<String>().create(error, application));
                }
        };

        MyVolleyCustomRequest myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST,
                getMenuSettingsApi(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                // IMMEDIATE puts this request ahead of lower-priority requests waiting in the
                // Volley queue.
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Sends two form fields, a connection value and a query text, under keys supplied
                // by the base class.
                Map<String, String> params = new HashMap<>();
                params.put(getKeyForConnection(), getBBOnline());
                params.put(getKeyForQuery(), "exec User_loginregister @opt=69");
                return params;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return menuVisibilityLiveData;
    }
}
