/*
 * Builds Volley POST requests for the edit-profile screen and queues them through the app's
 * request singleton, using logging, URL and error helpers inherited from BaseWebServiceRepository.
 * The profile-picture request is fire-and-forget: its reply is stored through MySharedPref and
 * nothing is returned to the caller. The password update instead returns a new MutableLiveData
 * that starts at LOADING. It is later set to SUCCESS with the raw server reply or to ERROR with a
 * readable error message.
 */
package com.garneza.backbone.patientportal.mvvm.views.editprofile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;

import java.util.HashMap;
import java.util.Map;

public class EditProfileWebServiceRepo extends BaseWebServiceRepository {
    private String TAG = EditProfileWebServiceRepo.class.getSimpleName();
    /**
     * Kept so each request can look up the singleton queue when it is added.
     */
    private Application application;

    public EditProfileWebServiceRepo(Application application) {
        super(application);
        this.application = application;
    }

    public void getProfilePicFromApi(String imageName) {
        introFunction(TAG, "getProfilePicFromApi");
        MyLog.i(TAG, "filename:" + imageName);
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {


            @Override
            public void notifyMyObserversSuccessResponse(String rawResponseOrResponseClass, boolean isRawResponse) {
                showResponse(TAG, "getProfilePicFromApi", rawResponseOrResponseClass);
                // Only a non-null reply is saved as the profile image data; otherwise just an
                // error is logged and nothing is saved.
                if (isResponseNotNull(rawResponseOrResponseClass)) {
                    MySharedPref.getInstance().saveProfileImgBase64(rawResponseOrResponseClass);
                } else {
                    MyLog.e(TAG, "NO PROFILE PIC OR NULL");
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getProfilePicFromApi");
            }
        };
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getProfilePicAPIURL(), mySuccessListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The image name is captured from the method argument; Volley reads this map when
                // it builds the request body.
                params.put("filename", imageName);
                showParams(TAG, "getProfilePicFromApi", params, getProfilePicAPIURL());
                return params;
            }

            @Override
            public Priority getPriority() {
                // LOW priority lets Volley dispatch other queued requests, such as the password
                // update, ahead of this one.
                return Priority.LOW;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

    }

    public MutableLiveData<Resource<String>> updatePasswordOfThisUser(String newPassword, String userid) {
        MutableLiveData<Resource<String>> updatePasswordResponse = new MutableLiveData<>();
        // Set before the request is queued, so the caller's first observation already sees
        // LOADING.
        updatePasswordResponse.setValue(Resource.loading(null));
        introFunction(TAG, "updatePasswordOfThisUser");
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {

            @Override
            public void notifyMyObserversSuccessResponse(String rawResponseOrResponseClass, boolean isRawResponse) {
                showResponse(TAG, "updatePasswordOfThisUser", rawResponseOrResponseClass);

                // The raw reply is passed on unparsed, and callers receive it as the SUCCESS data.
                updatePasswordResponse.setValue(Resource.success(rawResponseOrResponseClass));
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "updatePasswordOfThisUser");
                // The readable text becomes the message and the data is an empty string; this
                // message is what the dialog shows in its error toast.
                updatePasswordResponse.setValue(Resource.error(getVolleyErrorStringUserReadable(error), ""));

            }
        };
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getChangePasswordApi(), mySuccessListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("password", newPassword);
                params.put("userid", userid);
                showParams(TAG, "updatePasswordOfThisUser", params, getChangePasswordApi());
                return params;
            }

            @Override
            public Priority getPriority() {
                return super.getPriority();
            }

            @Override
            public String getBodyContentType() {
                // A form-encoded body makes the params map from getParams go out as form fields.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        // Returned at once; the network result arrives later through the listeners above.
        return updatePasswordResponse;

    }
}
