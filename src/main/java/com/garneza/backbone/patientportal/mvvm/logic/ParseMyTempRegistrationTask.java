/*
 * Parses a JSON-array response on an AsyncTask: the first object's "Column1" holds '~'-separated
 * tokens, from which it pulls a temporary patient id, a doctor appointment id and a confirmation
 * value. It also builds an "exec User_loginregister @opt=26" statement text that records whether
 * booking succeeded. onPreExecute tells the listener parsing has begun, and doInBackground fills
 * the instance fields. onPostExecute then reads those fields on the UI thread and reports either
 * the error text or the query with the ids. The fields are the only hand-off between the
 * background step and the callback, and an AsyncTask instance can be executed only once.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import android.os.AsyncTask;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseMyTempRegistrationTask extends AsyncTask<Void, Void, Void> {
    private String TAG = ParseMyTempRegistrationTask.class.getSimpleName();

    private String response;
    private ParseTaskListener parseTaskListener;
    private String tempPatientId = "";
    private String finalQuery = "";
    private boolean wasSuccessful;

    private String doctorAppointmentId = "";
    /**
     * When non-null, this selects the error path in onPostExecute, and onParseFinished is not
     * called.
     */
    private String parseError;

    public ParseMyTempRegistrationTask(String response,ParseTaskListener parseTaskListener) {
        this.response = response;
        this.parseTaskListener = parseTaskListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        parseTaskListener.onParseStarted();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            // Only the first array element is read; an empty array makes get(0) throw
            // JSONException, which the catch below handles.
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            String parsedResponse = jsonObject.getString("Column1");
            MyLog.i(TAG,"ParsedResponse:"+parsedResponse);
            // Expected token layout: 0 is the confirmation value, 1 the temporary patient id, 5 a
            // slot with at least three '/' parts, and 6 the doctor appointment id. For example,
            // "12~T5~a~b~c~x/y/z~D9" yields confirmation "12", patient "T5" and appointment "D9".
            String[] splitData1 = parsedResponse.split("~");

            for (int i=0; i<splitData1.length; i++){
                MyLog.i(TAG,"Token at i="+i+" is:"+splitData1[i]);
            }

            tempPatientId = splitData1[1];

            String splitConfNo =  splitData1[0];

            // Reading parts 0 to 2 means a slot with fewer than three '/' parts throws and aborts
            // the parse.
            String[] slotdetails = splitData1[5].split("/");

            String slotPart0 = slotdetails[0];
            String slotPart1 = slotdetails[1];
            String slotPart2 = slotdetails[2];

            doctorAppointmentId = splitData1[6];

            String remarks = "Appointment-Page / TempSave / Confirmation No : "+splitConfNo;

            // The literal "false" in token 0 selects the unsuccessful branch, which writes @confno
            // as an unquoted 0; any other value is written as a quoted string.
            if (splitConfNo.equals("false")){
                // This local shadows the field holding the raw JSON, so the field is left
                // unchanged.
                String response = "UnSuccessful";
                finalQuery = "exec User_loginregister @opt=26,@userid='" + sqlText(MySharedPref.getInstance().get_UserID()) + "',@confno=0,@regno=0" +
                        ",@LastIpAddr='"+sqlText(getIPAddress())+"',  @response='"+sqlText(response)+"', @remarks='"+sqlText(remarks)+"'";

                wasSuccessful = false;
            }else{
                String response = "Successful";
                finalQuery = "exec User_loginregister @opt=26,@userid='" + sqlText(MySharedPref.getInstance().get_UserID()) + "',@confno='" + sqlText(splitConfNo) + "',@regno=0" +
                        ",@LastIpAddr='"+sqlText(getIPAddress())+"',  @response='"+sqlText(response)+"', @remarks='"+sqlText(remarks)+"'";

                wasSuccessful = true;
            }

        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            // Malformed JSON and too few tokens or slot parts both land here; the message is
            // fixed, and the exception text is only logged.
            MyLog.e(TAG,"JSONException:"+e.getMessage());
            parseError = "Sorry, We Encountered a Parse Error, It will be resolved soon.";
        }

        return null;
    }

    private String getIPAddress(){
        return "";
    }

    /**
     * String.valueOf turns null into "null", and each single quote is doubled so the value stays
     * inside its quoted literal, e.g. O'Neil becomes O''Neil.
     */
    private static String sqlText(Object value){
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The error check comes first, so a failed parse never reports a partly filled query or
        // ids.
        if (parseError != null) {
            parseTaskListener.onParseError(parseError);
            return;
        }
        parseTaskListener.onParseFinished(finalQuery,wasSuccessful,tempPatientId,doctorAppointmentId);
    }

    public interface ParseTaskListener{
        void onParseStarted();
        void onParseFinished(String finalQuery, boolean wasSuccessful, String tempPatientId, String tempDocAppointmentId);
        void onParseError(String remarks);
    }
}
