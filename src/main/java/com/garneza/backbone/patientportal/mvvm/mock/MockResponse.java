/*
 * Returns canned JSON strings shaped like server responses. Two methods return fixed text, one of
 * them with a single value spliced in. The third assembles a patient-options response from an
 * already loaded PatientDetails, using the same keys as the fixed patient mock.
 */
package com.garneza.backbone.patientportal.mvvm.mock;

import com.garneza.backbone.patientportal.mvvm.model.PatientDetails;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.paymentmethods.AppointmentDetails;

public class MockResponse {


    /**
     * Every argument is ignored; each call returns the same one-element JSON array whose object
     * holds a single Column1 string.
     */
    public String getConfirmRevisitRegistrationMock(String bookingDate, String session, String userId, String billAmount, AppointmentDetails appointmentDetails) {

        NewRegAndAppointmentCommonResponse newRegAndAppointmentCommonResponse[] =
                {null
                }
                ;

        return "[{\"Column1\":\"0~1~6635317~Confirmation No : 1 / Appointment Date :11-02-2021 / Slot Time : 08:00 to 17:00~1981187~0~566300\"}]";

    }

    /**
     * Returns one patient object with fixed field values except iReg_No. That key takes
     * s_PatientReg verbatim and unquoted, so the text is valid JSON only when the argument is a
     * numeric literal; for example, 12345 gives "iReg_No":12345.
     */
    public String getPatientOptionsResponseMock(String s_PatientReg, String mobile, String year) {
       return "[{\"cSal\":\"Mr\",\"cpat_name\":\"Mock Tester S , \",\"dDob\":\"20-07-1983\",\"age\":\"37 Years\",\"cSex\":\"Male\",\"cMarital_St\":\"Single\",\"cPat_Relation\":\"Father \",\"cRelationName\":\"MR. Mock Relation\",\"cAddress1\":\"1 Test\",\"cAddress2\":\"Test (PO)\",\"cAddress3\":\"\",\"cCity\":\"Test\",\"cPinCode\":\"641001\",\"ConcessionSource\":\"General\",\"RefId\":0,\"DepEmpId\":0,\"iPat_Type_id\":1,\"CorpId\":1,\"CorpName\":\"SCT\",\"cMobile\":\"9000000000\",\"iReg_No\":"+s_PatientReg+",\"RegDt\":\"20-06-2008 11:09\",\"iPat_id\":29783,\"FirstRef\":\"\",\"helt\":0,\"health\":\"\",\"pic\":null,\"ReviewValid\":3,\"Nation\":\"INDIA\",\"Nationid\":0,\"PPNo\":\"\",\"ExpDt\":\"\",\"VisaNo\":\"\",\"VisaDt\":\"\",\"PriceLstId\":1,\"PriceList\":\"SCT\",\"DptId\":153,\"DptName\":\"ORAL \\u0026 MAXILLOFACIAL\",\"DocId\":39,\"DocName\":\"SAMPLE DOCTOR\",\"CSTId\":1,\"CSType\":\"Others \",\"RefDocId\":0,\"MLC\":0,\"VIP\":0,\"CityId\":172,\"HCNO\":\"0\",\"ValidUpto\":\"18-03-2021\",\"FileDiscard\":0,\"Dead\":0,\"HCBlock\":false,\"Email\":\"\",\"cCompany_Name\":\"SAMPLE CARE TRUST\",\"cComp_ShortName\":\"SCT\",\"cAddress11\":\"1\",\"cAddress21\":\"Sample Road\",\"cAddress31\":\"\",\"cPhone\":\"04220000000\",\"cFax\":\"0000000\",\"cEmail\":\"info@sample-care.example\",\"cWeb\":\"www.sample-care.example\",\"cTNGST_No\":\"GSTIN_PLACEHOLDER\",\"cSign_Text\":\"For S.C.T.\",\"cPin\":600001,\"cTanNo\":\"TAN_PLACEHOLDER\",\"cServTaxRegNo\":\"SERVICE_TAX_REG_PLACEHOLDER\",\"cComp_Message\":\"SCT WELCOMES YOU !\"}]";


    }


    /**
     * Produces the same keys in the same order as the mock above. Name, date of birth, age, sex,
     * address, city, mobile, registration number and patient id come from the details, and every
     * other field is empty or fixed. Values are inserted as raw text, so each string value must
     * already be valid inside a JSON string. patientDetails_GotOnce must be non-null.
     */
    public String getPatientOptionsResponseWithoutBreakingCode(PatientDetails patientDetails_GotOnce) {

        String  s_Patient_FullName =  patientDetails_GotOnce.getPatName();
        // A comma and a space are appended to the name, so a name X becomes "X, " in cpat_name.
        String s_pat_name= s_Patient_FullName+", ";
        String s_DOB =  patientDetails_GotOnce.getDOB();
        String s_cMobile = patientDetails_GotOnce.getcMobile();
        // String.valueOf renders the registration number, which goes into iReg_No unquoted as a
        // JSON number.
        String s_iReg_No =  String.valueOf(patientDetails_GotOnce.getRegNo());

        // getPatId() must not return null, or toString() throws NullPointerException before any
        // JSON is built.
        String  s_Patient_ID =  patientDetails_GotOnce.getPatId().toString();

        // DptId, DocId, CityId, ReviewValid and cPin are written as empty strings here, while the
        // fixed mock gives them numbers.
        return "[{\"cSal\":\"\",\"cpat_name\":\"" + s_pat_name +"\",\"dDob\":\"" + s_DOB + "\",\"age\":\"" + patientDetails_GotOnce.getAge() + "\",\"cSex\":\"" + patientDetails_GotOnce.getcSex() + "\",\"cMarital_St\":\"\",\"cPat_Relation\":\"\",\"cRelationName\":\"\",\"cAddress1\":\"" + patientDetails_GotOnce.getPatAddr() + "\",\"cAddress2\":\"\",\"cAddress3\":\"\",\"cCity\":\"" + patientDetails_GotOnce.getCity() + "\",\"cPinCode\":\"\",\"ConcessionSource\":\"\",\"RefId\":0,\"DepEmpId\":0,\"iPat_Type_id\":1,\"CorpId\":1,\"CorpName\":\"\",\"cMobile\":\"" + s_cMobile + "\",\"iReg_No\":" + s_iReg_No + ",\"RegDt\":\"\",\"iPat_id\":" + s_Patient_ID + ",\"FirstRef\":\"\",\"helt\":0,\"health\":\"\",\"pic\":null,\"ReviewValid\":\"\",\"Nation\":\"\",\"Nationid\":0,\"PPNo\":\"\",\"ExpDt\":\"\",\"VisaNo\":\"\",\"VisaDt\":\"\",\"PriceLstId\":1,\"PriceList\":\"\",\"DptId\":\"\",\"DptName\":\"\",\"DocId\":\"\",\"DocName\":\"\",\"CSTId\":1,\"CSType\":\"Others \",\"RefDocId\":0,\"MLC\":0,\"VIP\":0,\"CityId\":\"\",\"HCNO\":\"0\",\"ValidUpto\":\"\",\"FileDiscard\":0,\"Dead\":0,\"HCBlock\":false,\"Email\":\"\",\"cCompany_Name\":\"\",\"cComp_ShortName\":\"\",\"cAddress11\":\"\",\"cAddress21\":\"\",\"cAddress31\":\"\",\"cPhone\":\"\",\"cFax\":\"\",\"cEmail\":\"\",\"cWeb\":\"\",\"cTNGST_No\":\"\",\"cSign_Text\":\"\",\"cPin\":\"\",\"cTanNo\":\"\",\"cServTaxRegNo\":\"\",\"cComp_Message\":\"\"}]";


    }
}
