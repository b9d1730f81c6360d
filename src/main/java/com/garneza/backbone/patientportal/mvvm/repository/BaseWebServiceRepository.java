/*
 * Base class for repositories that call a web service through the shared Volley singleton. The
 * constructor keeps the Application and takes the runtime subclass's simple name as a cancel tag,
 * which cancelAllRequestsForThisTag later hands to the singleton. The URL getters build endpoints
 * by appending a string resource to the base URL resource, and the key and connection getters read
 * their values from resources as well. The other helpers log calls, parameters and errors, trim a
 * field out of JSON array responses, strip quotes and backslashes, and prepare SQL literals.
 * RepositoryCallBack lets a subclass hand either parsed data or an error message back to its
 * caller.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebServiceRepository {

    /**
     * Logging tag fixed to the base class name, unlike the cancel tag, which follows the subclass.
     */
    private String TAGmain = BaseWebServiceRepository.class.getSimpleName();
    protected static final String APPLICATION_JSON = "application/json";
    protected static final String FORM_URL_ENCODED = "application/x-www-form-urlencoded; charset=UTF-8";
    /**
     * Volley method constants exposed as fields so subclasses can pass them when building
     * requests.
     */
    protected final int POST_METHOD = Request.Method.POST;
    protected final int GET_METHOD = Request.Method.GET;
    /**
     * Stays empty only until the constructor sets it to the subclass name.
     */
    private String TAG_FOR_CANCEL_REQUEST = "";
    private Application application;


    protected BaseWebServiceRepository(Application application) {
        this.application = application;
        // getClass() returns the runtime subclass, so a subclass named X gets the tag "X", and two
        // instances of the same subclass get the same tag.
        TAG_FOR_CANCEL_REQUEST = getClass().getSimpleName();
        MyLog.i(TAGmain, "SuperClass getting sub class:" + getClass().getSimpleName());
    }


    /**
     * Which requests stop depends on the tag that subclasses set on their requests, since the
     * singleton is given only this name.
     */
    protected void cancelAllRequestsForThisTag() {
        MyLog.i(TAGmain, "TRIGGERING LIFECYCLE EVENT: CANCEL NETWORK REQ:" + TAG_FOR_CANCEL_REQUEST);
        MyVolleySingleton.getInstance(application).cancelPendingRequests(TAG_FOR_CANCEL_REQUEST);
    }


    /**
     * Result channel for subclasses: onParsingComplete carries the parsed value and onParsingError
     * carries a message for display.
     */
    public interface RepositoryCallBack<T> {
        void onParsingComplete(T actualData);

        void onParsingError(String message);
    }

    /**
     * Read from resources on every call; every endpoint getter except getRegistrationAmountApiURL
     * puts this in front of its path.
     */
    protected String getBaseUrl() {
        return application.getString(R.string.baseURL);
    }

    protected String getDataSetApiURL() {
        MyLog.i(TAGmain, "GetURL Dataset:-->");
        return getBaseUrl()
                + application
                .getString(R.string.dataset_api_new);
    }

    protected String datasetDatasetTable_api_new() {
        MyLog.i(TAGmain, "GetURL Dataset:-->");
        return getBaseUrl()
                + application
                .getString(R.string.datasetDatasetTable_api_new);
    }

    protected String getLabDetailsApiURL() {
        MyLog.i(TAGmain, "GetURL Labdetails:-->");
        return getBaseUrl()
                + application
                .getString(R.string.lab_details_new);
    }

    protected String getDataONEOrLocalSetApiURL() {
        MyLog.i(TAGmain, "GetURL Local/Dataset1:-->");
        return getBaseUrl()
                + application
                .getString(R.string.one_dataset_api_new);

    }

    protected String getAddPatientAPIURL() {
        MyLog.i(TAGmain, "getting add patient -->>>");
        return getBaseUrl()
                + application
                .getString(R.string.addnew_patient_api_new);
    }



    protected String getRegistrationAmountApiURL() {
        MyLog.i(TAGmain, "GetURL Reg amount:-->");

        // not prefixed with the base URL
        return application.getString(R.string.get_reg_amount_old_api);
    }

    protected String getPaymentMethodUrl() {
        return getBaseUrl()
                + application
                .getString(R.string.payment_method_api);
    }

    protected String getForgotUserNameApi() {
        return getBaseUrl()
                + application
                .getString(R.string.forgot_username_api_new);
    }

    protected String getForgotPasswordApi() {
        return getBaseUrl()
                + application
                .getString(R.string.forgot_password_api_new);
    }

    protected String getChangePasswordApi() {
        return getBaseUrl()
                + application
                .getString(R.string.change_password_api);
    }

    protected String getResendOTPApiForAddPatient() {
        return getBaseUrl() + application
                .getString(R.string.resend_otp_add_patient_api);
    }

    /**
     * Returns the same URL as getDataONEOrLocalSetApiURL, including its log line.
     */
    protected String getMenuSettingsApi() {
        return getDataONEOrLocalSetApiURL();
    }

    protected String getProfilePicAPIURL() {
        return getBaseUrl() + application
                .getString(R.string.get_profile_image_base);
    }

    /**
     * Type 1 selects the GetWardDisDetails path and type 2 the fnScanNoteFile path; any other byte
     * returns null, so callers must check before building a request.
     */
    protected String getMRDDownloadUrl(byte type) {

        if (type == 1) {
            return getBaseUrl()
                    + application
                    .getString(R.string.GetWardDisDetails);
        } else if (type == 2) {
            return getBaseUrl()
                    + application
                    .getString(R.string.fnScanNoteFile);
        } else {
            return null;
        }
    }

    protected String getRazorpayOrderUrl() {
        MyLog.i(TAGmain, "GetURL Labdetails:-->");
        return getBaseUrl()
                + application
                .getString(R.string.razorpay_order);
    }

    protected String getRazorpayVerifyPaymentSignatureUrl() {
        MyLog.i(TAGmain, "GetURL Labdetails:-->");
        return getBaseUrl()
                + application
                .getString(R.string.razorpay_verify);
    }

    protected String getPrivacyAndTermsURLHelper() {
        MyLog.i(TAGmain, "GetURL Labdetails:-->");
        return getBaseUrl()
                + application
                .getString(R.string.get_privacy_and_terms_dynamic_url_api_new);
    }

    public String getPayURedirectURL() {
        MyLog.i(TAGmain, "GetURL Labdetails:-->");
        return getBaseUrl()
                + application
                .getString(R.string.get_payu_redirect_url);
    }

    /**
     * Uses a hard-coded path instead of a string resource, but still prefixed with the base URL.
     */
    protected String getDummyTestingAPIURL() {
        return getBaseUrl()
                + "/api/testingok";
    }

    /**
     * Returns a request parameter key name rather than a value; the next two getters do the same
     * for company id and connection.
     */
    protected String getKeyForQuery() {
        return application.getString(R.string.strQuery);
    }

    protected String getKeyForCompanyId() {
        return application.getString(R.string.Companyid);
    }

    protected String getKeyForConnection() {
        return application.getString(R.string.strCon);
    }

    /**
     * Each connection getter reads its resource twice, once for the log line and once for the
     * return value, so the value also appears in the log.
     */
    protected String getBB_CONSTR() {
        MyLog.i(TAGmain, "CONNECTION_STRING:" + application.getString(R.string.BB_CONSTR));
        return application.getString(R.string.BB_CONSTR);
    }

    protected String getEMR_CONSTR() {
        MyLog.i(TAGmain, "CONNECTION_STRING:" + application.getString(R.string.EMR_CONSTR));
        return application.getString(R.string.EMR_CONSTR);
    }

    protected String getBBOnline() {
        MyLog.i(TAGmain, "CONNECTION_STRING:" + application.getString(R.string.BBOnline));
        return application.getString(R.string.BBOnline);
    }

    protected String getBILL_CONSTR() {
        MyLog.i(TAGmain, "CONNECTION_STRING:" + application.getString(R.string.BILL_CONSTR));
        return application.getString(R.string.BILL_CONSTR);
    }

    /**
     * Builds the Throwable without throwing it; the caller decides whether to throw it or pass it
     * on.
     */
    protected Throwable printEmptyResponse() {
        return new Throwable("Response Empty");
    }

    protected Throwable printCustomErrorResponse(String message) {
        return new Throwable(message);
    }

    /**
     * Returns false for both null and a list of size zero, and true otherwise.
     */
    protected <T> boolean listNotNullOrEmpty(List<T> myList) {
        if (myList == null)
            return false;
        if (myList.size() == 0)
            return false;
        return true;
    }

    /**
     * Parses the text as a JSON array, removes imgCompDigitalSign from its first object and
     * reserializes, e.g. [{"a":1,"imgCompDigitalSign":"x"},{"b":2}] becomes [{"a":1}]. If the text
     * is not an array, or the array is empty, getJSONObject(0) or the parse throws a
     * JSONException, and the original string is returned unchanged.
     */
    protected String removeBigData(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObjectResponse = jsonArray.getJSONObject(0);
            if (jsonObjectResponse.has("imgCompDigitalSign")) {
                MyLog.i(TAGmain, "Removed big data tag :imgCompDigitalSign");
                jsonObjectResponse.remove("imgCompDigitalSign");
            }
            // A fresh array is built, so only the first object survives in the result.
            JSONArray jsonArrayResponse = new JSONArray();
            jsonArrayResponse.put(0, jsonObjectResponse);
            response = jsonArrayResponse.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    protected String getSomethingWentWrong() {
        return application.getString(R.string.sorry_something_wrong);
    }

    protected boolean isResponseNotNull(String response) {
        return ResponseHelpers.isResponseNotNull(response);
    }


    protected void introFunction(String TAG, String callingFunction) {
        MyLog.i(TAG, "\n\nFUNCTION_CALL: :" + callingFunction + " :");
    }

    protected <T> void showResponse(String TAG, String callingFunction, T response) {
    }

    /**
     * Only logs the raw error and its readable form; it does not notify any callback, so callers
     * must still report the failure themselves.
     */
    protected void handleVolleyError(VolleyError error, String TAG, String callingFunction) {
        MyLog.e(TAG, "<<<<----Response ◄ ◄ ■ ■:" + callingFunction + "() VolleyError:" + error);
        MyLog.e(TAG, "Well, Actually," + ResponseHelpers.getVolleyErrorStringUserReadable(error, application));
    }

    protected void showParams(String tag, String funcName, Map<String, String> map) {
        MyLog.i(tag, "¶ ¶ ¶ Call From:" + funcName + " ~ Params:" + map.toString() + " ¶ ¶ ¶");
    }

    /**
     * A null map is allowed here and logs the call with an empty parameter section plus the URL.
     */
    protected void showParams(String tag, String funcName, Map<String, String> map, String URL) {
        if (map == null) {
            MyLog.i(tag, "\n¶ ¶ ¶ Call From:" + funcName + " ~ Params: ¶ ¶ ¶ URL>>>:" + URL + "\n\n");
            return;
        }
        MyLog.i(tag, "\n¶ ¶ ¶ Call From:" + funcName + " ~ Params:" + map.toString() + " ¶ ¶ ¶ URL>>>:" + URL + "\n\n");
    }

    protected void showURL(String tag, String callingFunction, String url) {
        MyLog.i(tag, callingFunction + " ▼ ▼ ▼");
        MyLog.i(tag, "¶ » » »  Call From:" + callingFunction + " URL » » :" + url + " » ¶");
    }


    protected String removeDoubleQuotesFromString(String input) {
        return input.replace("\"", "");
    }

    protected String removeBackSlashFromString(String input) {
        // replaceAll takes a regex, so the four-backslash literal matches one backslash character.
        return input.replaceAll("\\\\", "");
    }

    /**
     * Quotes go first, then backslashes, e.g. the text \"ok\" loses its quotes to give \ok\ and
     * then its backslashes to give ok.
     */
    protected String removeBothQuotesAndBackSlash(String input) {
        String removedQuotes = removeDoubleQuotesFromString(input);
        return removeBackSlashFromString(removedQuotes);
    }


    /**
     * Prefixing the tag with WARNING: makes mocked responses easy to filter in the log.
     */
    protected void warnMockResponse(String TAG) {
        MyLog.i("WARNING:"+TAG, "⬢ ⬢ ⬢ ▮ ▮ ▮ ◤ ◤ ◤ MOCKED RESPONSE !!! ◥ ◥ ◥ ▮ ▮ ▮ ⬢ ⬢ ⬢");

    }

    /**
     * Produces the same readable text that handleVolleyError writes to the log, for subclasses
     * that need to show it to the user.
     */
    protected String getVolleyErrorStringUserReadable(VolleyError error){
        return ResponseHelpers.getVolleyErrorStringUserReadable(error, application);
    }

    /** A value for a quoted SQL literal in query text: its single quotes doubled. */
    protected static String sqlText(String value) {
        // String.valueOf turns null into the text null rather than throwing, and O'Neil becomes
        // O''Neil, which stays one literal once wrapped in single quotes.
        return String.valueOf(value).replace("'", "''");
    }
}
