/*
 * Holds one patient record of seventy String values, all set together by a single positional
 * constructor and read back through one getter per field. There are no setters and no other
 * behavior. No value is parsed, checked or defaulted, so whatever strings the caller passes,
 * including null or empty ones, come back unchanged. Date-like, numeric and flag-like fields all
 * stay text, and any conversion is left to the code that reads them. Because every parameter has
 * the same type, the argument order is the only thing tying each value to its field.
 */
package com.garneza.backbone.patientportal.mvvm.paybill.patientinfo;

/**
 * Every field is final and there are no setters, so an instance never changes after construction;
 * a different value means building a new object.
 */
public class Patient_Info {
    private final String cSal;
    private final String cpat_name;
    private final String dDob;
    private final String age;
    private final String cSex;
    private final String cMarital_St;
    private final String cPat_Relation;
    private final String cRelationName;
    private final String cAddress1;
    private final String cAddress2;
    private final String cAddress3;
    private final String cCity;
    private final String cPinCode;
    private final String ConcessionSource;
    private final String RefId;
    private final String DepEmpId;
    private final String iPat_Type_id;
    private final String CorpId;
    private final String CorpName;
    private final String cMobile;
    private final String iReg_No;
    private final String RegDt;
    private final String iPat_id;
    private final String FirstRef;
    /**
     * helt and health are two separate fields, each with its own constructor parameter and getter;
     * neither is derived from the other here.
     */
    private final String helt;
    private final String health;
    private final String pic;
    private final String ReviewValid;
    private final String Nation;
    private final String Nationid;
    private final String PPNo;
    private final String ExpDt;
    private final String VisaNo;
    private final String VisaDt;
    private final String PriceLstId;
    private final String PriceList;
    private final String DptId;
    private final String DptName;
    private final String DocId;
    private final String DocName;
    private final String CSTId;
    private final String CSType;
    private final String RefDocId;
    private final String MLC;
    private final String VIP;
    private final String CityId;
    private final String HCNO;
    private final String ValidUpto;
    private final String FileDiscard;
    private final String Dead;
    private final String HCBlock;
    private final String Email;
    private final String cCompany_Name;
    private final String cComp_ShortName;
    /**
     * cAddress11, cAddress21 and cAddress31 are distinct from cAddress1 to cAddress3 above. They
     * sit at their own positions near the end of the constructor's parameter list, so mixing the
     * two sets up compiles without complaint.
     */
    private final String cAddress11;
    private final String cAddress21;
    private final String cAddress31;
    private final String cPhone;
    private final String cFax;
    private final String cEmail;
    private final String cWeb;
    private final String cTNGST_No;
    private final String cSign_Text;
    private final String cPin;
    private final String cTanNo;
    private final String cServTaxRegNo;
    private final String cComp_Message;
    private final String ComCity;
    private final String iClass;
    private final String State;


    /**
     * Arguments are matched by position only: seventy Strings in exactly the field declaration
     * order. Swapping two of them still compiles and silently stores values in the wrong fields.
     * There is no overload or builder with defaults, so every caller must supply all seventy,
     * using null or an empty string where a value is absent.
     */
    public Patient_Info(String cSal, String cpat_name, String dDob, String age, String cSex, String cMarital_St, String cPat_Relation, String cRelationName, String cAddress1, String cAddress2, String cAddress3, String cCity, String cPinCode, String concessionSource, String refId, String depEmpId, String iPat_Type_id, String corpId, String corpName, String cMobile, String iReg_No, String regDt, String iPat_id, String firstRef, String helt, String health, String pic, String reviewValid, String nation, String nationid, String PPNo, String expDt, String visaNo, String visaDt, String priceLstId, String priceList, String dptId, String dptName, String docId, String docName, String CSTId, String CSType, String refDocId, String MLC, String VIP, String cityId, String HCNO, String validUpto, String fileDiscard, String dead, String HCBlock, String email, String cCompany_Name, String cComp_ShortName, String cAddress11, String cAddress21, String cAddress31, String cPhone, String cFax, String cEmail, String cWeb, String cTNGST_No, String cSign_Text, String cPin, String cTanNo, String cServTaxRegNo, String cComp_Message, String comCity, String iClass, String state) {
        this.cSal = cSal;
        this.cpat_name = cpat_name;
        this.dDob = dDob;
        // age is stored as given beside dDob and is not computed from it here, so the two can
        // disagree if the caller passes inconsistent values.
        this.age = age;
        this.cSex = cSex;
        this.cMarital_St = cMarital_St;
        this.cPat_Relation = cPat_Relation;
        this.cRelationName = cRelationName;
        this.cAddress1 = cAddress1;
        this.cAddress2 = cAddress2;
        this.cAddress3 = cAddress3;
        this.cCity = cCity;
        this.cPinCode = cPinCode;
        // Fields such as ConcessionSource differ from their parameter only in the case of the
        // first letter. Java names are case-sensitive, so the parameter does not shadow the field
        // and no this. is needed. Same-named pairs such as cSal do need this., or the parameter
        // would simply be assigned to itself.
        ConcessionSource = concessionSource;
        RefId = refId;
        DepEmpId = depEmpId;
        this.iPat_Type_id = iPat_Type_id;
        CorpId = corpId;
        CorpName = corpName;
        this.cMobile = cMobile;
        this.iReg_No = iReg_No;
        RegDt = regDt;
        this.iPat_id = iPat_id;
        FirstRef = firstRef;
        this.helt = helt;
        this.health = health;
        this.pic = pic;
        ReviewValid = reviewValid;
        Nation = nation;
        Nationid = nationid;
        this.PPNo = PPNo;
        ExpDt = expDt;
        VisaNo = visaNo;
        VisaDt = visaDt;
        PriceLstId = priceLstId;
        PriceList = priceList;
        DptId = dptId;
        DptName = dptName;
        DocId = docId;
        DocName = docName;
        this.CSTId = CSTId;
        this.CSType = CSType;
        RefDocId = refDocId;
        this.MLC = MLC;
        this.VIP = VIP;
        CityId = cityId;
        this.HCNO = HCNO;
        ValidUpto = validUpto;
        FileDiscard = fileDiscard;
        Dead = dead;
        this.HCBlock = HCBlock;
        Email = email;
        this.cCompany_Name = cCompany_Name;
        this.cComp_ShortName = cComp_ShortName;
        this.cAddress11 = cAddress11;
        this.cAddress21 = cAddress21;
        this.cAddress31 = cAddress31;
        this.cPhone = cPhone;
        this.cFax = cFax;
        this.cEmail = cEmail;
        this.cWeb = cWeb;
        this.cTNGST_No = cTNGST_No;
        this.cSign_Text = cSign_Text;
        this.cPin = cPin;
        this.cTanNo = cTanNo;
        this.cServTaxRegNo = cServTaxRegNo;
        this.cComp_Message = cComp_Message;
        ComCity = comCity;
        this.iClass = iClass;
        State = state;
    }

    /**
     * Each getter returns the stored reference directly, so a null passed to the constructor comes
     * back as null and callers must check it before dereferencing.
     */
    public String getcSal() {
        return cSal;
    }

    public String getCpat_name() {
        return cpat_name;
    }

    public String getdDob() {
        return dDob;
    }

    public String getAge() {
        return age;
    }

    public String getcSex() {
        return cSex;
    }

    public String getcMarital_St() {
        return cMarital_St;
    }

    public String getcPat_Relation() {
        return cPat_Relation;
    }

    public String getcRelationName() {
        return cRelationName;
    }

    public String getcAddress1() {
        return cAddress1;
    }

    public String getcAddress2() {
        return cAddress2;
    }

    public String getcAddress3() {
        return cAddress3;
    }

    public String getcCity() {
        return cCity;
    }

    public String getcPinCode() {
        return cPinCode;
    }

    public String getConcessionSource() {
        return ConcessionSource;
    }

    public String getRefId() {
        return RefId;
    }

    public String getDepEmpId() {
        return DepEmpId;
    }

    public String getiPat_Type_id() {
        return iPat_Type_id;
    }

    public String getCorpId() {
        return CorpId;
    }

    public String getCorpName() {
        return CorpName;
    }

    public String getcMobile() {
        return cMobile;
    }

    public String getiReg_No() {
        return iReg_No;
    }

    public String getRegDt() {
        return RegDt;
    }

    public String getiPat_id() {
        return iPat_id;
    }

    public String getFirstRef() {
        return FirstRef;
    }

    /**
     * This getter and getHealth below read different fields; changing one field never affects the
     * other.
     */
    public String getHelt() {
        return helt;
    }

    public String getHealth() {
        return health;
    }

    public String getPic() {
        return pic;
    }

    public String getReviewValid() {
        return ReviewValid;
    }

    public String getNation() {
        return Nation;
    }

    public String getNationid() {
        return Nationid;
    }

    public String getPPNo() {
        return PPNo;
    }

    public String getExpDt() {
        return ExpDt;
    }

    public String getVisaNo() {
        return VisaNo;
    }

    public String getVisaDt() {
        return VisaDt;
    }

    public String getPriceLstId() {
        return PriceLstId;
    }

    public String getPriceList() {
        return PriceList;
    }

    public String getDptId() {
        return DptId;
    }

    public String getDptName() {
        return DptName;
    }

    public String getDocId() {
        return DocId;
    }

    public String getDocName() {
        return DocName;
    }

    public String getCSTId() {
        return CSTId;
    }

    public String getCSType() {
        return CSType;
    }

    public String getRefDocId() {
        return RefDocId;
    }

    public String getMLC() {
        return MLC;
    }

    public String getVIP() {
        return VIP;
    }

    public String getCityId() {
        return CityId;
    }

    public String getHCNO() {
        return HCNO;
    }

    public String getValidUpto() {
        return ValidUpto;
    }

    public String getFileDiscard() {
        return FileDiscard;
    }

    public String getDead() {
        return Dead;
    }

    public String getHCBlock() {
        return HCBlock;
    }

    public String getEmail() {
        return Email;
    }

    public String getcCompany_Name() {
        return cCompany_Name;
    }

    public String getcComp_ShortName() {
        return cComp_ShortName;
    }

    /**
     * This getter returns cAddress11, not cAddress1; the two are unrelated values supplied by
     * separate constructor arguments.
     */
    public String getcAddress11() {
        return cAddress11;
    }

    public String getcAddress21() {
        return cAddress21;
    }

    public String getcAddress31() {
        return cAddress31;
    }

    public String getcPhone() {
        return cPhone;
    }

    public String getcFax() {
        return cFax;
    }

    public String getcEmail() {
        return cEmail;
    }

    public String getcWeb() {
        return cWeb;
    }

    public String getcTNGST_No() {
        return cTNGST_No;
    }

    public String getcSign_Text() {
        return cSign_Text;
    }

    public String getcPin() {
        return cPin;
    }

    public String getcTanNo() {
        return cTanNo;
    }

    public String getcServTaxRegNo() {
        return cServTaxRegNo;
    }

    public String getcComp_Message() {
        return cComp_Message;
    }

    public String getComCity() {
        return ComCity;
    }

    public String getiClass() {
        return iClass;
    }

    /**
     * state is the last constructor parameter, so adding a field means inserting a parameter at
     * the matching position and updating every caller's argument list.
     */
    public String getState() {
        return State;
    }
}
