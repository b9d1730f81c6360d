/*
 * Parses registration and appointment booking responses on the application's shared executor, then
 * posts either the built result or an error message to a repository callback through the
 * main-thread Handler. Both public methods read "Column1" of the first JSON object, split it on
 * '~', and break token 3 into token number, date and slot time. The new-registration path takes
 * the registration number and patient details from the response and the doctor details from a
 * DoctorsListResponse. The revisit path takes the registration number, patient and doctor details
 * from AppointmentDetails. A successful parse posts onParsingComplete, and the handled failures
 * post onParsingError.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import android.os.Handler;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.paymentmethods.AppointmentDetails;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseRegistrationResponse {
    private Executor executor;
    private Handler resultHandler;
    private String TAG = ParseRegistrationResponse.class.getSimpleName();

    /**
     * Both values come from MyApplicationClass, so every instance shares the same background
     * executor and result handler.
     */
    public ParseRegistrationResponse() {
        executor = MyApplicationClass.getExecutor();
        resultHandler = MyApplicationClass.getMainThreadHandler();
    }

    /**
     * Doctor name, department and designation come from doctorInfo rather than from the response;
     * billAmount is stored as given.
     */
    public <T> void parseMyRealRegistrationResponse(String responseStringToParse, DoctorsListResponse doctorInfo, BaseWebServiceRepository.RepositoryCallBack<NewRegAndAppointmentCommonResponse> repositoryCallBack, String billAmount){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG,"Executor Running");
                JSONArray jsonArray;

                // A null input reports "Empty Data", and the literal text "null" reports "Empty
                // Response"; only this method makes the second check.
                if (responseStringToParse != null){
                    if(responseStringToParse.equals("null")){
                        notifyErrorResultOnUIThread(repositoryCallBack,"Empty Response");
                        return;
                    }

                    try {
                        jsonArray = new JSONArray(responseStringToParse);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String obje = jsonObject.getString("Column1");
                        // Token layout for a new registration: 1 registration number, 2 op id, 3
                        // appointment, 5 patient id, 6 patient name, 7 bill number, 8 doctor
                        // appointment id. That needs at least nine tokens, and token 4 is not
                        // read.
                        String[] splitData = obje.split("~");
                        String regNo = splitData[1].trim();
                        String opid = splitData[2].trim();

                        String appointment = splitData[3];

                        // The appointment token needs at least three '/' parts. The first two have
                        // the form "label:value" and keep the trimmed text after the first ':', so
                        // "Token: 7" gives "7".
                        String[] appointmentSplit = appointment.split("/");
                        String tokenNumber = appointmentSplit[0].split(":")[1].trim();
                        String appointmentDate = appointmentSplit[1].split(":")[1].trim();

                        // The third part is split on '-': the text before the first '-' becomes
                        // the time and the text after it becomes the session. A part with no '-'
                        // throws ArrayIndexOutOfBoundsException when the session is read.
                        String appointmentTime = appointmentSplit[2].split("-")[0].trim();
                        // The session is left untrimmed and is only logged; it is not stored in
                        // the response object.
                        String appointmentSession = appointmentSplit[2].split("-")[1];
                        // Drops the first eleven characters and trims again, so "ABCDEFGHIJK
                        // 10:30" becomes "10:30".
                        appointmentTime = appointmentTime.substring(11).trim();
                        MyLog.i(TAG, "Appointment Time:"+appointmentTime+" length:"+appointmentTime.length());
                        MyLog.i(TAG, "appointmentSession:"+appointmentSession+" length:"+appointmentSession.length());

                        String patid = splitData[5].trim();
                        String patname = splitData[6].trim();
                        String billno = splitData[7].trim();
                        String doctorAppointid = splitData[8].trim();

                        MyLog.i(TAG, "executor return");
                        NewRegAndAppointmentCommonResponse newRegAndAppointmentCommonResponse = new NewRegAndAppointmentCommonResponse();
                        newRegAndAppointmentCommonResponse.setRegistrationNumber(regNo);
                        newRegAndAppointmentCommonResponse.setOpId(opid);
                        newRegAndAppointmentCommonResponse.setAppointmentString(appointment);
                        newRegAndAppointmentCommonResponse.setPatientID(patid);
                        newRegAndAppointmentCommonResponse.setPatientName(patname);
                        newRegAndAppointmentCommonResponse.setBillNumber(billno);
                        newRegAndAppointmentCommonResponse.setDoctorAppointmentId(doctorAppointid);

                        newRegAndAppointmentCommonResponse.setTokenNumber(tokenNumber);
                        newRegAndAppointmentCommonResponse.setAppointmentDate(appointmentDate);
                        newRegAndAppointmentCommonResponse.setSlotTime(appointmentTime);

                        newRegAndAppointmentCommonResponse.setDoctorName(doctorInfo.getcDocName());
                        newRegAndAppointmentCommonResponse.setDoctorDepartmentName(doctorInfo.getDeptName());
                        newRegAndAppointmentCommonResponse.setDoctorQualification(doctorInfo.getCdesignation());
                        newRegAndAppointmentCommonResponse.setBillAmount(billAmount);

                        Gson gson = new Gson();
                        MyLog.i(TAG,"Parsed New Reg:"+gson.toJson(newRegAndAppointmentCommonResponse));

                        notifyResultOnUIThread(repositoryCallBack,newRegAndAppointmentCommonResponse);

                    } catch (ArrayIndexOutOfBoundsException | JSONException e) {
                        // Covers too few '~' tokens, '/' parts or "label:value" pieces, as well as
                        // malformed JSON; the exception message becomes the error text sent to the
                        // callback.
                        MyLog.e(TAG, "ArrayIndex:"+e.getMessage());
                        notifyErrorResultOnUIThread(repositoryCallBack,e.getMessage());
                    }
                }else {
                    notifyErrorResultOnUIThread(repositoryCallBack,"Empty Data");
                }
            }
        });
    }

    /*Finished Parsing on background thread, notify on UI Thread*/
    private <T> void notifyResultOnUIThread(BaseWebServiceRepository.RepositoryCallBack<T> repositoryCallBack, T result){
        // Posting instead of calling directly makes onParsingComplete run on the handler's thread
        // rather than the executor thread that did the parsing.
        resultHandler.post(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG,"Parsing Complete");
                repositoryCallBack.onParsingComplete(result);
            }
        });
    }

    /*Finished Parsing on background thread with Error, notify on UI Thread*/
    private <T> void notifyErrorResultOnUIThread(BaseWebServiceRepository.RepositoryCallBack<T> repositoryCallBack, String error){
        // Like the success path, this posts so that onParsingError runs on the handler's thread.
        resultHandler.post(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG,"Parsing Complete");
                repositoryCallBack.onParsingError(error);
            }
        });
    }

    /**
     * There is no check for the literal text "null" here; it fails in the JSONArray constructor
     * and is reported with the JSONException message.
     */
    public <T> void parseMyRevisitRegistrationResponse(String responseStringToParse, AppointmentDetails appointmentDetails, BaseWebServiceRepository.RepositoryCallBack<NewRegAndAppointmentCommonResponse> repositoryCallBack, String billAmount){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG,"Executor Running: parseMyRevisitRegistrationResponse");
                if (responseStringToParse != null){
                    try {
                        JSONArray jsonArray = new JSONArray(responseStringToParse);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String obje = jsonObject.getString("Column1");
                        // Revisit token layout: 2 op id, 3 appointment, 5 bill number, 6 doctor
                        // appointment id, so at least seven tokens are needed. Bill number and
                        // doctor appointment id are not trimmed, unlike on the new-registration
                        // path.
                        String[] splitData = obje.split("~");
                        String opid = splitData[2].trim();

                        String appointment = splitData[3];

                        String[] appointmentSplit = appointment.split("/");
                        String tokenNumber = appointmentSplit[0].split(":")[1].trim();
                        String appointmentDate = appointmentSplit[1].split(":")[1].trim();
                        // Same time extraction as the new-registration path: the text before the
                        // first '-', trimmed, with its first eleven characters dropped. No session
                        // is read.
                        String appointmentTime = appointmentSplit[2].split("-")[0].trim().substring(11).trim();
                        MyLog.i(TAG, "Appointment Time:"+appointmentTime+" length:"+appointmentTime.length());

                        String billno = splitData[5];
                        String doctorAppointid = splitData[6];

                        MyLog.i(TAG, "executor return");
                        NewRegAndAppointmentCommonResponse newRegAndAppointmentCommonResponse = new NewRegAndAppointmentCommonResponse();
                        // Registration number, patient and doctor fields come from the existing
                        // appointmentDetails, so only op id, appointment, bill and doctor
                        // appointment id come from the response.
                        newRegAndAppointmentCommonResponse.setRegistrationNumber(appointmentDetails.getPatientRegistrationNumber());
                        newRegAndAppointmentCommonResponse.setOpId(opid);
                        newRegAndAppointmentCommonResponse.setAppointmentString(appointment);
                        newRegAndAppointmentCommonResponse.setPatientID(appointmentDetails.getPatientId());
                        newRegAndAppointmentCommonResponse.setPatientName(appointmentDetails.getPatientName());
                        newRegAndAppointmentCommonResponse.setBillNumber(billno);
                        newRegAndAppointmentCommonResponse.setDoctorAppointmentId(doctorAppointid);

                        newRegAndAppointmentCommonResponse.setTokenNumber(tokenNumber);
                        newRegAndAppointmentCommonResponse.setAppointmentDate(appointmentDate);
                        newRegAndAppointmentCommonResponse.setSlotTime(appointmentTime);

                        newRegAndAppointmentCommonResponse.setDoctorName(appointmentDetails.getDoctorName());
                        newRegAndAppointmentCommonResponse.setDoctorDepartmentName(appointmentDetails.getDoctorDepartment());
                        newRegAndAppointmentCommonResponse.setDoctorQualification(appointmentDetails.getDoctorQualification());
                        newRegAndAppointmentCommonResponse.setBillAmount(billAmount);

                        Gson gson = new Gson();
                        MyLog.i(TAG,"Parsed Existing:"+gson.toJson(newRegAndAppointmentCommonResponse));

                        notifyResultOnUIThread(repositoryCallBack,newRegAndAppointmentCommonResponse);

                    } catch (ArrayIndexOutOfBoundsException | JSONException e) {
                        MyLog.e(TAG, "ArrayIndex:"+e.getMessage());
                        notifyErrorResultOnUIThread(repositoryCallBack,e.getMessage());
                    }
                }else {
                    notifyErrorResultOnUIThread(repositoryCallBack,"Empty Data");
                }
            }
        });
    }
}
