// Stand-in backend: "my patients" calls (linked patients, linking with OTP, hospital patient records).
package backendstandin;

import backendstandin.BackendStandIn.Reply;
import backendstandin.BackendStandIn.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static backendstandin.Store.array;
import static backendstandin.Store.num;
import static backendstandin.Store.pick;
import static backendstandin.Store.str;

final class PatientCalls {

    private PatientCalls() {
    }

    static void register(BackendStandIn s) {
        Store st = s.store;
        s.sql("User_loginregister", "18", r -> myPatients(st, r.p("onuserid"), true));
        s.sql("User_loginregister", "34", r -> myPatients(st, r.p("onuserid"), false));
        s.sql("User_loginregister", "29", r -> verifyLink(st, r.p("userid"), r.p("mobileverifycode")));
        s.sql("User_loginregister", "30", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("result", verifiedLink(st, r.p("userid"), r.p("iPat_id")) != null ? 1 : 0);
            return Reply.json(array(o));
        });
        s.sql("User_loginregister", "58", r -> {
            boolean removed = st.table("links").removeIf(l -> str(l, "iOnlineUsrRegLst_id").equals(r.p("userid")));
            return Reply.json(array(column1(removed ? "1" : "0")));
        });
        s.sql("User_loginregister", "64", r -> {
            JsonObject link = st.byField("links", "iOnlineUsrRegLst_id", r.p("OnlineUsrRegLstid"));
            if (link == null) return Reply.json("[]");
            if (str(link, "otp").isEmpty()) link.addProperty("otp", st.sendCode(str(link, "cmobile")));
            JsonObject o = new JsonObject();
            o.addProperty("cMobile_Code", str(link, "otp"));
            return Reply.json(array(o));
        });
        s.sql("User_loginregister", "63", r -> attachPatient(st, r));
        s.sql("FO_Online_ReviewReg", "1", r -> findPatient(st, r));
        s.sql("GetOPPatinfo", null, r -> {
            JsonObject p = st.byField("patients", "iReg_No", r.p("RegNo"));
            return Reply.json(p == null ? new JsonArray() : array(patientDetails(st, p)));
        });

        s.path("/api/AddPatient", r -> addLink(st, r));
        s.path("/api/ResendOTPAddPatient", r -> {
            JsonObject link = st.byField("links", "iOnlineUsrRegLst_id", r.f("userid"));
            if (link == null) return Reply.json("\"0\"");
            String phone = r.f("phone").isEmpty() ? str(link, "cmobile") : r.f("phone");
            link.addProperty("otp", st.sendCode(phone));
            return Reply.json("\"" + str(link, "iOnlineUsrRegLst_id") + "\"");
        });
    }

    static JsonObject column1(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("Column1", value);
        return o;
    }

    static JsonObject verifiedLink(Store st, String userId, String patId) {
        return st.first("links", l -> str(l, "userid").equals(userId) && str(l, "patid").equals(patId) && num(l, "verified") == 1);
    }

    /** opt 18 (verified, Gson MyPatientListResponse) and opt 34 (pending, hand-parsed with a lower-case id key). Rows without a hospital patient are left out. */
    private static Reply myPatients(Store st, String userId, boolean verified) {
        JsonArray out = new JsonArray();
        for (JsonObject l : st.where("links", l -> str(l, "userid").equals(userId) && num(l, "patid") > 0 && (num(l, "verified") == 1) == verified)) {
            JsonObject p = st.byField("patients", "iPat_id", str(l, "patid"));
            JsonObject row = new JsonObject();
            row.addProperty(verified ? "iOnlineUsrRegLst_id" : "ionlineusrreglst_id", num(l, "iOnlineUsrRegLst_id"));
            row.addProperty("patid", num(l, "patid"));
            row.addProperty("RegNo", str(l, "RegNo"));
            row.addProperty("PatName", p == null ? str(l, "PatName") : str(p, "cpat_name"));
            row.addProperty("cmobile", str(l, "cmobile"));
            if (verified) {
                row.addProperty("DisDetails", p == null ? "" : str(p, "cSex") + ", " + Store.age(str(p, "dDob")));
                row.addProperty("dobyear", p == null || str(p, "dDob").length() < 10 ? "" : str(p, "dDob").substring(6, 10));
                row.addProperty("cUser_Photo_Path", "");
                row.addProperty("iCompany_id", num(l, "iCompany_id"));
            }
            out.add(row);
        }
        return Reply.json(out);
    }

    /** opt 29: @userid is the link row id (new screens) or the user id (old AddPatient_Activity). */
    private static Reply verifyLink(Store st, String id, String code) {
        JsonObject link = null;
        if (!code.isEmpty()) {
            link = st.first("links", l -> str(l, "iOnlineUsrRegLst_id").equals(id) && num(l, "verified") == 0 && str(l, "otp").equals(code));
            if (link == null) link = st.first("links", l -> str(l, "userid").equals(id) && num(l, "verified") == 0 && str(l, "otp").equals(code));
        }
        if (link == null) {
            JsonObject no = AccountCalls.status("2");
            no.addProperty("result", "The OTP you entered is wrong");
            return Reply.json(array(no));
        }
        link.addProperty("verified", 1);
        link.addProperty("otp", "");
        return Reply.json(array(AccountCalls.status("1")));
    }

    /** opt 63: sets the hospital patient / reg no of a link row (after a new visit) and marks it verified. */
    private static Reply attachPatient(Store st, Req r) {
        JsonObject link = st.byField("links", "iOnlineUsrRegLst_id", r.p("OnlineUsrRegLstid"));
        if (link == null) return Reply.json("[]");
        if (Store.toInt(r.p("iPat_id")) > 0) {
            link.addProperty("patid", Store.toInt(r.p("iPat_id")));
            JsonObject p = st.byField("patients", "iPat_id", r.p("iPat_id"));
            if (p != null) {
                link.addProperty("PatName", str(p, "cpat_name"));
                link.addProperty("iCompany_id", num(p, "iCompany_id"));
            }
        }
        if (!r.p("regno").isEmpty()) link.addProperty("RegNo", r.p("regno"));
        if (Store.toInt(r.p("CompId")) > 0) link.addProperty("iCompany_id", Store.toInt(r.p("CompId")));
        link.addProperty("verified", 1);
        link.addProperty("otp", "");
        return Reply.json(array(column1(str(link, "iOnlineUsrRegLst_id"))));
    }

    /**
     * Form fields: userid, lblpatid, lregno, patientname, phone, otptype, mailid (and, from the new-visit flow, maybe
     * the row id under onlineuserreglistid). "False" when that patient is already linked and verified;
     * else the id of a pending link row, with a fresh OTP sent to the phone.
     */
    private static Reply addLink(Store st, Req r) {
        String userId = r.f("userid");
        String patId = r.f("lblpatid");
        JsonObject link = null;
        if (Store.toInt(patId) > 0) {
            if (verifiedLink(st, userId, patId) != null) return Reply.json("\"False\"");
            link = st.first("links", l -> str(l, "userid").equals(userId) && str(l, "patid").equals(patId));
        }
        String rowId = "";
        for (String k : r.form.keySet()) if (k.equalsIgnoreCase("onlineuserreglistid") || k.equalsIgnoreCase("iOnlineUsrRegLst_id")) rowId = r.f(k);
        String existingRow = rowId;
        if (link == null && Store.toInt(rowId) > 0) link = st.first("links", l -> str(l, "userid").equals(userId) && str(l, "iOnlineUsrRegLst_id").equals(existingRow));
        if (link == null) {
            link = new JsonObject();
            link.addProperty("iOnlineUsrRegLst_id", st.nextId("links", "iOnlineUsrRegLst_id", 7001));
            link.addProperty("userid", Store.toInt(userId));
            link.addProperty("verified", 0);
            st.table("links").add(link);
        }
        JsonObject p = Store.toInt(patId) > 0 ? st.byField("patients", "iPat_id", patId) : null;
        if (Store.toInt(patId) > 0) link.addProperty("patid", Store.toInt(patId));
        if (!r.f("lregno").isEmpty()) link.addProperty("RegNo", r.f("lregno"));
        if (!r.f("patientname").isEmpty()) link.addProperty("PatName", r.f("patientname"));
        link.addProperty("cmobile", r.f("phone"));
        link.addProperty("email", r.f("mailid"));
        if (p != null) link.addProperty("iCompany_id", num(p, "iCompany_id"));
        link.addProperty("otp", st.sendCode(r.f("phone")));
        return Reply.json("\"" + str(link, "iOnlineUsrRegLst_id") + "\"");
    }

    /** FO_Online_ReviewReg opt 1: the hospital record by reg no; a given mobile and birth year must match; Companyid 0 or absent = any hospital. */
    private static Reply findPatient(Store st, Req r) {
        String regNo = r.p("regno");
        String mobile = r.p("mobile");
        String year = r.p("year");
        List<JsonObject> found = st.where("patients", p -> str(p, "iReg_No").equalsIgnoreCase(regNo)
                && (mobile.isEmpty() || str(p, "cMobile").equals(mobile))
                && (year.isEmpty() || str(p, "dDob").endsWith(year))
                && (Store.toInt(r.company()) == 0 || str(p, "iCompany_id").equals(r.company())));
        JsonArray out = new JsonArray();
        for (JsonObject p : found) out.add(fullPatientRow(st, p));
        return Reply.json(out);
    }

    /** The long patient row the old screens read with getString (every key present). */
    static JsonObject fullPatientRow(Store st, JsonObject p) {
        JsonObject c = st.byField("companies", "id", str(p, "iCompany_id"));
        JsonObject row = pick(p, "cSal", "cpat_name", "dDob", "cSex", "cMarital_St", "cPat_Relation", "cRelationName", "cAddress1", "cAddress2", "cAddress3",
                "cCity", "cPinCode", "cMobile", "RegDt", "CityId", "State", "Email");
        row.addProperty("age", Store.age(str(p, "dDob")));
        row.addProperty("iReg_No", str(p, "iReg_No"));
        row.addProperty("iPat_id", num(p, "iPat_id"));
        String[][] filler = {{"ConcessionSource", "General"}, {"FirstRef", ""}, {"health", ""}, {"Nation", "INDIA"}, {"PPNo", ""}, {"ExpDt", ""},
                {"VisaNo", ""}, {"VisaDt", ""}, {"PriceList", "General"}, {"DptName", ""}, {"DocName", ""}, {"CSType", "Others"}, {"HCNO", "0"}, {"ValidUpto", ""},
                {"CorpName", ""}};
        for (String[] f : filler) row.addProperty(f[0], f[1]);
        String[] zeros = {"RefId", "DepEmpId", "CorpId", "helt", "Nationid", "DptId", "DocId", "RefDocId", "MLC", "VIP", "FileDiscard", "Dead", "iClass"};
        for (String z : zeros) row.addProperty(z, 0);
        row.addProperty("iPat_Type_id", 1);
        row.addProperty("ReviewValid", 3);
        row.addProperty("PriceLstId", 1);
        row.addProperty("CSTId", 1);
        row.addProperty("HCBlock", false);
        row.add("pic", com.google.gson.JsonNull.INSTANCE);
        JsonObject comp = pick(c, "cCompany_Name", "cComp_ShortName", "cAddress11", "cAddress21", "cAddress31", "cPhone", "cFax", "cEmail", "cWeb",
                "cTNGST_No", "cSign_Text", "cPin", "cTanNo", "cServTaxRegNo", "cComp_Message", "ComCity");
        for (String k : comp.keySet()) row.add(k, comp.get(k).isJsonNull() ? new com.google.gson.JsonPrimitive("") : comp.get(k));
        return row;
    }

    /** GetOPPatinfo row (PatientDetails). */
    static JsonObject patientDetails(Store st, JsonObject p) {
        JsonObject last = null;
        for (JsonObject a : st.where("appointments", a -> str(a, "patid").equals(str(p, "iPat_id")))) {
            if (last == null || str(a, "BookDt").compareTo(str(last, "BookDt")) >= 0) last = a;
        }
        JsonObject doctor = last == null ? null : st.byField("doctors", "idoc_id", str(last, "doctor_id"));
        JsonObject row = new JsonObject();
        row.addProperty("PatId", num(p, "iPat_id"));
        row.addProperty("RegNo", str(p, "iReg_No"));
        row.addProperty("PatName", str(p, "cpat_name"));
        String age = Store.age(str(p, "dDob"));
        row.addProperty("Age", age);
        row.addProperty("cSex", str(p, "cSex"));
        row.addProperty("OPID", last == null ? 0 : num(last, "OPID"));
        row.addProperty("IPID", 0);
        row.addProperty("PatAddr", String.join(", ", str(p, "cAddress1"), str(p, "cAddress2")).replaceAll("(, )+$", ""));
        row.addProperty("email", str(p, "Email"));
        row.addProperty("city", str(p, "cCity"));
        row.addProperty("cMobile", str(p, "cMobile"));
        row.addProperty("iDoc_id", doctor == null ? 0 : num(doctor, "idoc_id"));
        row.addProperty("iopregno", str(p, "iReg_No"));
        row.addProperty("DisDate", "");
        row.addProperty("bNew", 0);
        row.addProperty("createdt", str(p, "RegDt"));
        row.addProperty("iAge", Store.toInt(age.replace(" Years", "")));
        row.addProperty("ERPatient", 0);
        row.addProperty("bDead", 0);
        row.addProperty("Bedid", 0);
        row.addProperty("AdmitDocid", 0);
        row.addProperty("BillHeaderid", 0);
        row.addProperty("DocName", doctor == null ? "" : str(doctor, "cDocName"));
        row.addProperty("AdmitDate", "");
        row.addProperty("DOB", str(p, "dDob"));
        return row;
    }
}
