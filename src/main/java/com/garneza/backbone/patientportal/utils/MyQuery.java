/*
 * Builds the text of a stored-procedure call of the form "exec NAME @p1='v1',@p2='v2'". A
 * MyQueryBuilder is created with one STORED_PROCEDURE constant, each setter appends one
 * "@name=value" fragment to an internal list, and buildQuery joins the procedure name and the
 * fragments in the order the setters were called. Values pass through ifEmptyAddQuotes, so every
 * parameter but the option code goes out as a quoted SQL string literal. The option code from
 * QUERY_OPTIONS is appended bare. The builder never removes fragments, so reusing one instance
 * carries earlier parameters into later queries.
 */
package com.garneza.backbone.patientportal.utils;

import com.garneza.backbone.core.MyLog;

import java.util.ArrayList;
import java.util.List;

public class MyQuery {
    private static String TAG=MyQuery.class.getSimpleName();


    public static class MyQueryBuilder{
        private final String EXECUTE="exec ";
        private String STORED_PROCEDURE="";
        private String QUERY_PARAMS="";
        private List<String> COLUMN_PARAM=new ArrayList<>();


        //CONSTRUCTOR
        public MyQueryBuilder(STORED_PROCEDURE stored_procedure) {
            // Copies the procedure name from the constant. A null argument throws
            // NullPointerException here, before any parameter is added.
            STORED_PROCEDURE=stored_procedure.getStoredProcedureValue();
        }

        //PARAM METHODS
        public MyQueryBuilder setId(String value){
            COLUMN_PARAM.add("@id="+ifEmptyAddQuotes(value));
            return this;
        }
        public MyQueryBuilder setOption(QUERY_OPTIONS option){
            // The option code is appended without quotes, unlike the values of every other setter.
            COLUMN_PARAM.add("@opt="+option.getOptionValue());
            return this;
        }
        public MyQueryBuilder setOnUserId(String onUserId) {
            COLUMN_PARAM.add("@onuserid="+ifEmptyAddQuotes(onUserId));
            return this;
        }
        public MyQueryBuilder setDoctorId(String doctorId) {
            COLUMN_PARAM.add("@docID="+ifEmptyAddQuotes(doctorId));
            return this;
        }
        public MyQueryBuilder setDate(String date) {
            COLUMN_PARAM.add("@Date="+ifEmptyAddQuotes(date));
            return this;
        }
        public MyQueryBuilder setAppointmentClass(String date) {
            COLUMN_PARAM.add("@ClassId="+ifEmptyAddQuotes(date));
            return this;
        }


        public MyQueryBuilder setLocation(String location) {
            COLUMN_PARAM.add("@location="+ifEmptyAddQuotes(location));
            return this;
        }

        public MyQueryBuilder setiPat_id(String patientId) {
            COLUMN_PARAM.add("@iPat_id="+ifEmptyAddQuotes(patientId));
            return this;
        }
        public MyQueryBuilder setCAmount(String amout) {
            COLUMN_PARAM.add("@cAmount="+ifEmptyAddQuotes(amout));
            return this;
        }

        public MyQueryBuilder setBPaidStatus(String paidStatus) {
            COLUMN_PARAM.add("@bPaid_Status="+ifEmptyAddQuotes(paidStatus));
            return this;
        }
        public MyQueryBuilder setOutPatientId(String iop_id) {
            COLUMN_PARAM.add("@iop_id="+ifEmptyAddQuotes(iop_id));
            return this;
        }

        public MyQueryBuilder setiipID(String inPatientId) {
            COLUMN_PARAM.add("@iip_id="+ifEmptyAddQuotes(inPatientId));
            return this;
        }

        public MyQueryBuilder setRegistrationNumber(String registrationNumber) {
            COLUMN_PARAM.add("@RegNo="+ifEmptyAddQuotes(registrationNumber));
            return this;
        }

        public MyQueryBuilder setMobile(String mobile) {
            COLUMN_PARAM.add("@mobile="+ifEmptyAddQuotes(mobile));
            return this;
        }
        public MyQueryBuilder setYear(String year) {
            COLUMN_PARAM.add("@year="+ifEmptyAddQuotes(year));
            return this;
        }
        public MyQueryBuilder setPatientName(String patientName) {
            COLUMN_PARAM.add("@PatName="+ifEmptyAddQuotes(patientName));
            return this;
        }
        public MyQueryBuilder setPatientDateOfBirth(String dateOfBirth) {
            COLUMN_PARAM.add("@Dob="+ifEmptyAddQuotes(dateOfBirth));
            return this;
        }

        public MyQueryBuilder setBillAmount(String billAmount) {
            COLUMN_PARAM.add("@billAmt="+ifEmptyAddQuotes(billAmount));
            return this;
        }

        public MyQueryBuilder setBookedDate(String ymdDate) {
            COLUMN_PARAM.add("@bookDt="+ifEmptyAddQuotes(ymdDate));
            return this;
        }

        public MyQueryBuilder setBookingId(String ymdDate) {
            COLUMN_PARAM.add("@bookID="+ifEmptyAddQuotes(ymdDate));
            return this;
        }

        public MyQueryBuilder setSession(String session) {
            COLUMN_PARAM.add("@session="+ifEmptyAddQuotes(session));
            return this;
        }

        public MyQueryBuilder setClassID(String mClassId) {
            COLUMN_PARAM.add("@class="+ifEmptyAddQuotes(mClassId));
            return this;
        }public MyQueryBuilder setClassIDCamel(String mClassId) {
            COLUMN_PARAM.add("@ClassId="+ifEmptyAddQuotes(mClassId));
            return this;
        }

        public MyQueryBuilder setValidId(String validId) {
            COLUMN_PARAM.add("@valid="+ifEmptyAddQuotes(validId));
            return this;
        }

        public MyQueryBuilder setPrLstId(String prLstId) {
            COLUMN_PARAM.add("@PrLstId="+ifEmptyAddQuotes(prLstId));
            return this;
        }

        public MyQueryBuilder setPatientType(String patientType) {
            COLUMN_PARAM.add("@PatType="+ifEmptyAddQuotes(patientType));
            return this;
        }

        public MyQueryBuilder setCorp(String corpId) {
            COLUMN_PARAM.add("@Corp="+ifEmptyAddQuotes(corpId));
            return this;
        }

        public MyQueryBuilder setNationId(String nationId) {
            COLUMN_PARAM.add("@Nation="+ifEmptyAddQuotes(nationId));
            return this;
        }
        public MyQueryBuilder setDeptId(String DeptId) {
            COLUMN_PARAM.add("@DeptId="+ifEmptyAddQuotes(DeptId));
            return this;
        }
        public MyQueryBuilder setScheduleIdSlot(String scheduleIdSlot) {
            COLUMN_PARAM.add("@SchduleId="+ifEmptyAddQuotes(scheduleIdSlot));
            return this;
        }
        public MyQueryBuilder setMobileVerificationCode(String otp) {
            COLUMN_PARAM.add("@mobileverifycode="+ifEmptyAddQuotes(otp));
            return this;
        }public MyQueryBuilder setOnlineUsrRegLstid(String patientTempRowId) {
            COLUMN_PARAM.add("@OnlineUsrRegLstid="+ifEmptyAddQuotes(patientTempRowId));
            return this;
        }
        /**
         * Dates pass through as free text. Nothing here checks their format or that the from date
         * precedes the to date.
         */
        public MyQueryBuilder setFromDate(String fromDate) {
            COLUMN_PARAM.add("@FrmDt="+ifEmptyAddQuotes(fromDate));
            return this;
        }
        //TO_DATE

        public MyQueryBuilder setToDate(String toDate){
            COLUMN_PARAM.add("@ToDt="+ifEmptyAddQuotes(toDate));
            return this;
        }
        public MyQueryBuilder setCustomKeyValue(String key,String value){
            if(key.startsWith("@")&&key.endsWith("=")){
                COLUMN_PARAM.add(key+ifEmptyAddQuotes(value));
            }else {
                MyLog.e(TAG, "PARAM NOT ADDED BECAUSE @ OR = MISSING IN " + key);
                MyLog.e(TAG, "PARAM NOT ADDED BECAUSE @ OR = MISSING IN " + key);
                MyLog.e(TAG, "PARAM NOT ADDED BECAUSE @ OR = MISSING IN " + key);
                MyLog.e(TAG, "PARAM NOT ADDED BECAUSE @ OR = MISSING IN " + key);
                MyLog.e(TAG, "PARAM NOT ADDED BECAUSE @ OR = MISSING IN " + key);
                MyLog.e(TAG, "PARAM NOT ADDED BECAUSE @ OR = MISSING IN " + key);
                MyLog.e(TAG, "PARAM NOT ADDED BECAUSE @ OR = MISSING IN " + key);
                MyLog.e(TAG, "PARAM NOT ADDED BECAUSE @ OR = MISSING IN " + key);
            }
            return this;
        }


        //UTILITY METHODS
        private String ifEmptyAddQuotes(String inputString){
            // A null value is logged and then treated like an empty string, so it reaches the
            // query as ''. Without this step the equals call below would throw
            // NullPointerException.
            if(inputString==null){
                inputString="";
                MyLog.e(TAG,"SOME PARAM IS NULL:ifEmptyAddQuotes");
            }
            // Returns an empty literal at once. For example "" becomes '' here, while "O'Neil"
            // becomes 'O''Neil' below.
            if(inputString.equals("")){
                return "''";
            }
            // escape embedded single quotes for the SQL string literal
            return "'"+inputString.replace("'","''")+"'";
        }
        public String getEXECUTE() {
            return EXECUTE;
        }

        public String getSTORED_PROCEDURE() {
            return STORED_PROCEDURE;
        }

        public String getQUERY_PARAMS() {
            return QUERY_PARAMS;
        }

        /**
         * Returns the builder's own list, not a copy, so changes a caller makes to it show up in
         * the next buildQuery.
         */
        public List<String> getCOLUMN_PARAM() {
            return COLUMN_PARAM;
        }

        /**
         * Builds a fresh string on each call without clearing the fragments, so calling it twice
         * returns the same text.
         */
        public String buildQuery(){
            // Starts with "exec " plus the procedure name and one space. With no parameters the
            // result is just that prefix, e.g. "exec FO_OnlineReg_Search ".
            StringBuilder finalQuery=new StringBuilder(getEXECUTE()+getSTORED_PROCEDURE()+" ");
            MyLog.d(TAG,"Query Building:"+finalQuery);

            int queryParamLength = getCOLUMN_PARAM().size();
            for(int i=0;i<queryParamLength;i++){
                String singleQuery= getCOLUMN_PARAM().get(i);
                finalQuery.append(singleQuery);
                // A comma goes between fragments but not after the last. Example:
                // setOption(GET_CITY_LIST).setPatientName("O'Neil").setMobile("") on
                // FO_OnlineReg_Search builds "exec FO_OnlineReg_Search
                // @opt=40,@PatName='O''Neil',@mobile=''".
                if(i!=queryParamLength-1){
                    finalQuery.append(",");
                }
            }
            MyLog.d(TAG,"Final_queryy..:"+finalQuery);

            return finalQuery.toString();
        }
    }

    /**
     * Each constant carries the procedure name placed after "exec ". The stored text is copied
     * verbatim, so the value, not the constant's name, is what the server receives.
     */
    public enum STORED_PROCEDURE {
        FOOnline_LoadCombos("FOOnline_LoadCombos"),
        User_loginregister("User_loginregister"),
        OnlineRegPayment("OnlineRegPayment"),
        Schedule_OPIP_Info("Schedule_OPIP_Info"),
        ASTil_IPOutstanding("ASTil_IPOutstanding"),
        FO_Online_ReviewReg("FO_Online_ReviewReg"),
        FO_Online_newopreg_save("FO_Online_newopreg_save"),
        GetOPPatinfo("GetOPPatinfo "),
        FO_Online_ReviewReg_Save("FO_Online_ReviewReg_Save"),
        Astil_Patient_portal_New("Astil_Patient_portal_New"),
        EMRDrugList("EMRDrugList "),
        SP_Hospital_MobileApp("SP_Hospital_MobileApp "),
        FO_OnlineReg_Search("FO_OnlineReg_Search"),
        EMR_HomeWholeDataDynamic("EMR_HomeWholeDataDynamic");

        private String storedProcedureValue;

        STORED_PROCEDURE(String storedProcedureValue) {
            this.storedProcedureValue = storedProcedureValue;
        }

        public String getStoredProcedureValue() {
            return storedProcedureValue;
        }
    }



    
    public enum QUERY_OPTIONS{  //@opt=

        GET_EMERGENCY_CONTACTS("5"),
        /**
         * Shares "58" with DELTE_PATIENT_FROM_MY_LIST, so the query text is identical whichever of
         * the two is passed.
         */
        GET_DEPARTMENT("58"),
        GET_DOCTOR("56"),
        GET_MY_PATIENT_LIST("18"),
        GET_MY_PATIENT_LIST_UNVERIFIED("34"),
        GET_CITY_LIST("40"),
        GET_SALUTATION("44"),
        GET_MARTIAL_STATUS("43"),
        GET_RELATION_TYPE("11"),
        /**
         * CHECK_DUPLICATE, UPDATE_PAT_ID_REGNO_TO_SERVER and UPDATE_OTP_TO_SERVER all send 63.
         * Only the procedure and other parameters can make their calls differ.
         */
        CHECK_DUPLICATE("63"),
        GET_TIME_SLOTS("47"),
        GET_Admin_OP_AdvancePayment("2"),
        GET_PATIENT_INFO_TO_LINK_REVISIT("1"),
        CHECK_EXISTING_APPOINTMENT("65"),
        CHECK_EXISTING_APPOINTMENT_REVISIT("66"),
        GET_RECENT_DOCTORS("55"),
        GET_VERIFY_OTP_REVISIT_LINK("29"),
        GET_REVIEW_REGISTRATION_AMOUNT("-24"),
        CHECK_USER_ALREADY_ADDED("30"),
        SHOW_TIMELINE("4"),
        GET_OPBillDetails("9"),
        GET_DOCTOR_CONTACT("51"),
        GET_EMAIL_AND_MOBILE_OTP_GLOBAL_SETTINGS("59"),
        GET_OTP_STEPS_REQUEST("64"),
        UPDATE_PAT_ID_REGNO_TO_SERVER("63"),
        UPDATE_OTP_TO_SERVER("63"),
        /**
         * Sends the same "2" as GET_Admin_OP_AdvancePayment.
         */
        GET_REVISIT_APPOINTMENTS_ALONE("2"),
        GET_ALL_APPOINTMENTS("0"),
        //DELETE from my patient List
        DELTE_PATIENT_FROM_MY_LIST("58"),
        GET_LAB_OR_DIAGNOSTIC_RESULTS_NEW("3"),
        GET_HOSPITAL_LIST("61");








        private String optionValue;

        QUERY_OPTIONS(String optionValue) {
            this.optionValue = optionValue;
        }

        public String getOptionValue() {
            return optionValue;
        }
    }

}
