// Stand-in backend: booking calls (hospitals, combos, departments, doctors, classes, time slots, slot holds, fees, booking save, appointment lists and slip).
package backendstandin;

import backendstandin.BackendStandIn.Reply;
import backendstandin.BackendStandIn.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backendstandin.Store.array;
import static backendstandin.Store.num;
import static backendstandin.Store.pick;
import static backendstandin.Store.str;

final class BookingCalls {

    private static final String[] DAY_CODES = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};
    /** A slot hold older than this no longer counts against the slot. */
    private static final long HOLD_MILLIS = 10 * 60 * 1000;

    private BookingCalls() {
    }

    static void register(BackendStandIn s) {
        Store st = s.store;
        s.sql("User_loginregister", "61", r -> rows(st, "companies", null, "id", "cCompany_Name", "name", "cComp_ApiUrl"));
        s.sql("FOOnline_LoadCombos", "40", r -> rows(st, "cities", null, "id", "name", "City"));
        s.sql("FOOnline_LoadCombos", "44", r -> rows(st, "salutations", null, "id", "name"));
        s.sql("FOOnline_LoadCombos", "43", r -> rows(st, "maritalStatus", null, "id", "name"));
        s.sql("FOOnline_LoadCombos", "11", r -> rows(st, "relations", null, "rid", "id", "name"));
        s.sql("FOOnline_LoadCombos", "58", r -> departments(st, r));
        s.sql("FOOnline_LoadCombos", "57", r -> rows(st, "locations", r.company(), "id", "name"));
        s.sql("FOOnline_LoadCombos", "56", r -> doctors(st, r));
        s.sql("FOOnline_LoadCombos", "51", r -> {
            JsonObject d = st.byField("doctors", "idoc_id", r.p("Id"));
            return Reply.json(d == null ? new JsonArray() : array(doctorContact(st, d)));
        });
        s.sql("FOOnline_LoadCombos", "88", r -> {
            JsonObject d = st.byField("doctors", "idoc_id", r.p("docid"));
            JsonArray out = new JsonArray();
            if (d != null) for (JsonElement id : d.getAsJsonArray("classes")) {
                JsonObject c = st.byField("classes", "iMast_Class_Id", id.getAsString());
                if (c != null) out.add(c);
            }
            return Reply.json(out);
        });
        s.sql("FOOnline_LoadCombos", "89", r -> {
            JsonObject c = company(st, r.company());
            JsonObject o = new JsonObject();
            o.addProperty("bClass_Required_Doctor_Appointment", c != null && c.has("bClass_Required_Doctor_Appointment") && c.get("bClass_Required_Doctor_Appointment").getAsBoolean());
            return Reply.json(array(o));
        });
        s.sql("FOOnline_LoadCombos", "47", r -> timeSlots(st, r));
        s.sql("FOOnline_LoadCombos", "66", r -> existingAppointments(st, r));
        s.sql("User_loginregister", "55", r -> recentDoctors(st, r.p("iPat_id")));

        s.sql("Doctor_Appointment_Schedule_Reserve", "5", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("countvalue", free(st, r.p("Schedulaid"), Store.date(r.p("BookDt"))));
            return Reply.json(array(o));
        });
        s.sql("Doctor_Appointment_Schedule_Reserve", "1", r -> hold(st, r));
        s.sql("Doctor_Appointment_Schedule_Reserve", "3", r -> {
            JsonObject h = st.byField("holds", "id", r.p("schedulereverseid"));
            if (h != null) h.addProperty("active", false);
            return Reply.json(array(PatientCalls.column1(h == null ? "0" : "1")));
        });

        s.sql("NewReg_BillingService", null, r -> fees(st, r, "new"));
        s.sql("ReviewReg_BillingService", null, r -> fees(st, r, "review"));
        s.sql("PatientPortal_Online_Reg_Save", null, r -> save(st, r));

        s.sql("FO_OnlineReg_Search", "0", r -> appointments(st, r));
        s.sql("FO_OnlineReg_Search", "2", r -> appointments(st, r));
        s.sql("FO_Online_ReviewReg", "40", r -> slip(st, r));
    }

    /** The named fields of every row of a table (of one company when given and the rows carry icompany_id). */
    private static Reply rows(Store st, String table, String company, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject row : st.table(table)) {
            if (company != null && !company.isEmpty() && row.has("icompany_id") && !str(row, "icompany_id").equals(company)) continue;
            out.add(pick(row, fields));
        }
        return Reply.json(out);
    }

    /** opt 58: the combo's "select" row first (the app leaves out row 0), then the hospital's departments. */
    private static Reply departments(Store st, Req r) {
        JsonObject select = new JsonObject();
        select.addProperty("id", 0);
        select.addProperty("name", "--Select Department--");
        JsonArray out = array(select);
        for (JsonObject d : st.table("departments")) {
            if (!r.company().isEmpty() && !str(d, "icompany_id").equals(r.company())) continue;
            out.add(pick(d, "id", "name"));
        }
        return Reply.json(out);
    }

    /** opt 66: the patient's (@PatId) booked appointments with doctor @Id on @Date. */
    private static Reply existingAppointments(Store st, Req r) {
        LocalDate day = Store.date(r.p("Date"));
        JsonArray out = new JsonArray();
        if (day == null) return Reply.json(out);
        String ymd = day.format(Store.YMD);
        for (JsonObject a : st.where("appointments", a -> str(a, "patid").equals(r.p("PatId")) && str(a, "doctor_id").equals(r.p("Id"))
                && str(a, "BookDt").equals(ymd) && !str(a, "STATUS").equals("Cancelled"))) {
            JsonObject row = new JsonObject();
            row.addProperty("PatientName", str(st.byField("patients", "iPat_id", str(a, "patid")), "cpat_name"));
            row.addProperty("Doctor", str(st.byField("doctors", "idoc_id", str(a, "doctor_id")), "cDocName"));
            row.addProperty("Book Dt", day.format(Store.DMY));
            row.addProperty("AppointTime", str(a, "SlotTime"));
            out.add(row);
        }
        return Reply.json(out);
    }

    static JsonObject company(Store st, String id) {
        JsonObject c = st.byField("companies", "id", id);
        return c != null || st.table("companies").isEmpty() ? c : st.table("companies").get(0);
    }

    static String dept(Store st, JsonObject doctor) {
        return str(st.byField("departments", "id", str(doctor, "idept_id")), "name");
    }

    /** "MO 09:00 AM - 05:00 PM<br>TU ..." from the doctor's schedules. */
    static String workingDays(Store st, JsonObject doctor) {
        List<String> out = new ArrayList<>();
        for (String day : DAY_CODES) {
            List<JsonObject> slots = st.where("schedules", x -> str(x, "doctor_id").equals(str(doctor, "idoc_id")) && str(x, "days").contains(day));
            if (slots.isEmpty()) continue;
            slots.sort(Comparator.comparing(x -> str(x, "FromTime")));
            out.add(day + " " + str(slots.get(0), "name") + " - " + str(slots.get(slots.size() - 1), "name"));
        }
        return String.join("<br>", out);
    }

    /** opt 56: @deptid ('0' or '' = all), @docname (part of the name), @location (0 = all). */
    private static Reply doctors(Store st, Req r) {
        String deptId = r.p("deptid");
        String name = r.p("docname").toLowerCase(Locale.ROOT);
        String location = r.p("location");
        JsonArray out = new JsonArray();
        for (JsonObject d : st.table("doctors")) {
            if (!r.company().isEmpty() && !str(d, "icompany_id").equals(r.company())) continue;
            if (Store.toInt(deptId) > 0 && !str(d, "idept_id").equals(deptId)) continue;
            if (!name.isEmpty() && !str(d, "cDocName").toLowerCase(Locale.ROOT).contains(name)) continue;
            if (Store.toInt(location) > 0 && !str(d, "location").equals(location)) continue;
            JsonObject row = pick(d, "idoc_id", "cDocName", "ddob", "cdesignation", "icompany_id", "imgdocprofilepath", "idept_id", "mhcdoctor");
            row.addProperty("ccompany_name", str(company(st, str(d, "icompany_id")), "cCompany_Name"));
            row.addProperty("WorkingDays", workingDays(st, d));
            row.addProperty("DeptName", dept(st, d));
            out.add(row);
        }
        return Reply.json(out);
    }

    private static JsonObject doctorContact(Store st, JsonObject d) {
        JsonObject row = new JsonObject();
        row.addProperty("DocId", str(d, "idoc_id"));
        row.addProperty("DocName", str(d, "cDocName").length() > 3 ? str(d, "cDocName").substring(3) : str(d, "cDocName"));
        row.addProperty("cDocName", str(d, "cDocName"));
        row.addProperty("iDept_id", str(d, "idept_id"));
        row.addProperty("cDept_Name", dept(st, d));
        row.addProperty("cDesignation", str(d, "cdesignation"));
        row.addProperty("Qual", str(d, "Qual"));
        row.addProperty("DocPhone", str(d, "DocPhone"));
        row.addProperty("imgdocprofilepath", str(d, "imgdocprofilepath"));
        row.addProperty("WorkingDays", workingDays(st, d));
        row.addProperty("cDisplayDetail", str(d, "cDisplayDetail"));
        return row;
    }

    /** Free places of a schedule on a date: capacity minus bookings minus live holds. */
    static int free(Store st, String scheduleId, LocalDate day) {
        JsonObject slot = st.byField("schedules", "id", scheduleId);
        if (slot == null || day == null || !str(slot, "days").contains(DAY_CODES[day.getDayOfWeek().getValue() - 1])) return 0;
        String ymd = day.format(Store.YMD);
        long now = System.currentTimeMillis();
        int booked = st.where("appointments", a -> str(a, "schedule_id").equals(scheduleId) && str(a, "BookDt").equals(ymd) && !str(a, "STATUS").equals("Cancelled")).size();
        int held = st.where("holds", h -> str(h, "schedule_id").equals(scheduleId) && str(h, "BookDt").equals(ymd)
                && h.get("active").getAsBoolean() && now - h.get("time").getAsLong() < HOLD_MILLIS).size();
        return num(slot, "capacity") - booked - held;
    }

    /** opt 47: @id doctor, @Date yyyy-MM-dd, @ClassId ('' or 0 = any). */
    private static Reply timeSlots(Store st, Req r) {
        LocalDate day = Store.date(r.p("Date"));
        String classId = r.p("ClassId");
        JsonArray out = new JsonArray();
        if (day == null) return Reply.json(out);
        String code = DAY_CODES[day.getDayOfWeek().getValue() - 1];
        List<JsonObject> slots = st.where("schedules", x -> str(x, "doctor_id").equals(r.p("id")) && str(x, "days").contains(code)
                && (Store.toInt(classId) <= 0 || x.getAsJsonArray("classes").contains(new com.google.gson.JsonPrimitive(Store.toInt(classId)))));
        slots.sort(Comparator.comparing(x -> str(x, "FromTime")));
        for (JsonObject x : slots) {
            JsonObject row = pick(x, "id", "name", "TokenNo", "FromTime", "bOnline_Consult_Allow");
            row.addProperty("slotcount", Math.max(0, free(st, str(x, "id"), day)));
            out.add(row);
        }
        return Reply.json(out);
    }

    /** opt 1: @Schedulaid, @IPAddress, @BookDt; Column1 = hold id (0 when the slot is full). */
    private static Reply hold(Store st, Req r) {
        LocalDate day = Store.date(r.p("BookDt"));
        JsonObject o = new JsonObject();
        int id = 0;
        if (free(st, r.p("Schedulaid"), day) > 0) {
            id = st.nextId("holds", "id", 1);
            JsonObject h = new JsonObject();
            h.addProperty("id", id);
            h.addProperty("schedule_id", Store.toInt(r.p("Schedulaid")));
            h.addProperty("BookDt", day.format(Store.YMD));
            h.addProperty("ip", r.p("IPAddress"));
            h.addProperty("active", true);
            h.addProperty("time", System.currentTimeMillis());
            st.table("holds").add(h);
        }
        o.addProperty("Column1", id);
        o.addProperty("iDoc_Appointment_Schedule_id", Store.toInt(r.p("Schedulaid")));
        return Reply.json(array(o));
    }

    /** opt 55: doctors of the patient's appointments, latest first; @iPat_id is a reg no (new screens) or a patient id (old). */
    private static Reply recentDoctors(Store st, String regNoOrPatId) {
        List<JsonObject> visits = st.where("appointments", a -> str(a, "RegNo").equals(regNoOrPatId) || str(a, "patid").equals(regNoOrPatId));
        visits.sort(Comparator.comparing((JsonObject a) -> str(a, "BookDt")).reversed());
        Map<String, JsonObject> seen = new LinkedHashMap<>();
        for (JsonObject a : visits) {
            JsonObject d = st.byField("doctors", "idoc_id", str(a, "doctor_id"));
            if (d == null || seen.containsKey(str(d, "idoc_id"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("iDoc_id", num(d, "idoc_id"));
            row.addProperty("cDocName", str(d, "cDocName"));
            seen.put(str(d, "idoc_id"), row);
        }
        return Reply.json(array(new ArrayList<>(seen.values())));
    }

    /** NewReg_BillingService / ReviewReg_BillingService: the fee rows of the hospital (@CompanyId, else the Companyid field). */
    private static Reply fees(Store st, Req r, String kind) {
        String companyId = !r.p("CompanyId").isEmpty() ? r.p("CompanyId") : r.company();
        JsonObject c = company(st, companyId);
        JsonArray out = new JsonArray();
        for (JsonObject f : st.where("fees", f -> str(f, "kind").equals(kind) && str(f, "icompany_id").equals(str(c, "id")))) {
            out.add(pick(f, "ServiceAmount", "HeaderId", "ServiceId", "ServiceName"));
        }
        return Reply.json(out);
    }

    /**
     * PatientPortal_Online_Reg_Save: @BookingPatTypeId 1 = new visit (creates the hospital patient and reg no),
     * 2 = revisit of @Pat_ID. Books @docAppointmentScheduleId on @bookDt with @doctorId, using up one live hold.
     */
    private static Reply save(Store st, Req r) {
        boolean newVisit = r.p("BookingPatTypeId").equals("1");
        LocalDate day = Store.date(r.p("bookDt"));
        JsonObject doctor = st.byField("doctors", "idoc_id", r.p("doctorId"));
        JsonObject slot = st.byField("schedules", "id", r.p("docAppointmentScheduleId"));
        JsonObject patient = newVisit ? null : st.byField("patients", "iPat_id", r.p("Pat_ID"));
        if (day == null || doctor == null || slot == null || (!newVisit && patient == null)) {
            return saveReply("Booking details are incomplete", patient, 0, 2);
        }
        String ymd = day.format(Store.YMD);
        if (!newVisit && st.first("appointments", a -> str(a, "patid").equals(str(patient, "iPat_id")) && str(a, "doctor_id").equals(str(doctor, "idoc_id"))
                && str(a, "BookDt").equals(ymd) && !str(a, "STATUS").equals("Cancelled")) != null) {
            return saveReply("You already have an appointment with " + str(doctor, "cDocName") + " on " + day.format(Store.DMY), patient, 0, 2);
        }
        JsonObject hold = st.first("holds", h -> str(h, "schedule_id").equals(str(slot, "id")) && str(h, "BookDt").equals(ymd) && h.get("active").getAsBoolean());
        if (hold != null) hold.addProperty("active", false);
        if (free(st, str(slot, "id"), day) <= 0) return saveReply("The selected slot is no longer available", patient, 0, 2);

        String companyId = str(company(st, r.p("companyid").isEmpty() ? r.company() : r.p("companyid")), "id");
        JsonObject p = newVisit ? newPatient(st, r, companyId) : patient;
        int opId = st.nextId("appointments", "OPID", 900001);
        int token = st.where("appointments", a -> str(a, "doctor_id").equals(str(doctor, "idoc_id")) && str(a, "BookDt").equals(ymd)).size() + 1;
        JsonObject a = new JsonObject();
        a.addProperty("OPID", opId);
        a.addProperty("patid", num(p, "iPat_id"));
        a.addProperty("RegNo", str(p, "iReg_No"));
        a.addProperty("icompany_id", Store.toInt(companyId));
        a.addProperty("doctor_id", num(doctor, "idoc_id"));
        a.addProperty("dept_id", num(doctor, "idept_id"));
        a.addProperty("schedule_id", num(slot, "id"));
        a.addProperty("class_id", Store.toInt(r.p("ClassId")));
        a.addProperty("BookDt", ymd);
        a.addProperty("TokenNo", String.valueOf(token));
        a.addProperty("SlotTime", str(slot, "name"));
        a.addProperty("BillAmt", Store.toDouble(r.p("TotalBillAmount")));
        a.addProperty("BillNo", "OP" + opId);
        a.addProperty("Paid", 0);
        a.addProperty("PayAtHosp", Store.toInt(r.p("PayAtHosp")));
        a.addProperty("STATUS", "Booked");
        a.addProperty("RegType", newVisit ? "New" : "Review");
        a.addProperty("RegDt", Store.now());
        a.addProperty("user_id", Store.toInt(r.p("user_id")));
        st.table("appointments").add(a);
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnMessage", token + "/" + day.format(Store.DMY) + "/Slot Time : " + str(slot, "name")
                + "$PatId=" + str(p, "iPat_id") + "$OPID=" + opId + "$RegNo=" + str(p, "iReg_No") + "$Status=1");
        reply.addProperty("PatId", num(p, "iPat_id"));
        reply.addProperty("OPID", opId);
        return Reply.json(array(reply));
    }

    private static Reply saveReply(String message, JsonObject patient, int opId, int status) {
        JsonObject reply = new JsonObject();
        String patId = patient == null ? "0" : str(patient, "iPat_id");
        String regNo = patient == null ? "0" : str(patient, "iReg_No");
        reply.addProperty("ReturnMessage", message + "$PatId=" + patId + "$OPID=" + opId + "$RegNo=" + regNo + "$Status=" + status);
        reply.addProperty("PatId", Store.toInt(patId));
        reply.addProperty("OPID", opId);
        return Reply.json(array(reply));
    }

    private static JsonObject newPatient(Store st, Req r, String companyId) {
        JsonObject p = new JsonObject();
        int patId = st.nextId("patients", "iPat_id", 5001);
        int regNo = 100001;
        for (JsonObject x : st.table("patients")) regNo = Math.max(regNo, Store.toInt(str(x, "iReg_No")) + 1);
        LocalDate dob = null;
        try {
            dob = LocalDate.parse(r.p("dob"), Store.MDY_SLASH);
        } catch (RuntimeException ignored) {
        }
        JsonObject city = st.byField("cities", "id", r.p("CityId"));
        p.addProperty("iPat_id", patId);
        p.addProperty("iReg_No", String.valueOf(regNo));
        p.addProperty("iCompany_id", Store.toInt(companyId));
        p.addProperty("cSal", r.p("sal"));
        p.addProperty("cpat_name", r.p("patName"));
        p.addProperty("dDob", dob == null ? "" : dob.format(Store.DMY));
        p.addProperty("cSex", r.p("Gender").equals("M") ? "Male" : r.p("Gender").equals("F") ? "Female" : "");
        p.addProperty("cMarital_St", "");
        p.addProperty("cPat_Relation", "");
        p.addProperty("cRelationName", "");
        p.addProperty("cAddress1", r.p("addr1"));
        p.addProperty("cAddress2", r.p("addr2"));
        p.addProperty("cAddress3", "");
        p.addProperty("cCity", str(city, "name"));
        p.addProperty("CityId", Store.toInt(r.p("CityId")));
        p.addProperty("State", "");
        p.addProperty("cPinCode", r.p("PinCode"));
        p.addProperty("cMobile", r.p("Mobile"));
        p.addProperty("Email", r.p("Email"));
        p.addProperty("RegDt", Store.now());
        st.table("patients").add(p);
        return p;
    }

    /**
     * FO_OnlineReg_Search opt 0 / 2: filtered by the non-empty ones of @RegNo, @Patid (comma list), @FrmDt..@ToDt,
     * @DocId (not 0), and the Companyid field.
     */
    private static Reply appointments(Store st, Req r) {
        String regNo = r.p("RegNo");
        List<String> patIds = r.p("Patid").isEmpty() ? null : Arrays.asList(r.p("Patid").replace(" ", "").split(","));
        LocalDate from = Store.date(r.p("FrmDt"));
        LocalDate to = Store.date(r.p("ToDt"));
        String docId = r.p("DocId");
        List<JsonObject> found = st.where("appointments", a -> (regNo.isEmpty() || str(a, "RegNo").equalsIgnoreCase(regNo))
                && (patIds == null || patIds.contains(str(a, "patid")))
                && (from == null || str(a, "BookDt").compareTo(from.format(Store.YMD)) >= 0)
                && (to == null || str(a, "BookDt").compareTo(to.format(Store.YMD)) <= 0)
                && (Store.toInt(docId) <= 0 || str(a, "doctor_id").equals(docId))
                && (r.company().isEmpty() || str(a, "icompany_id").equals(r.company())));
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "BookDt")).thenComparing(a -> num(a, "OPID")));
        JsonArray out = new JsonArray();
        for (JsonObject a : found) out.add(appointmentRow(st, a));
        return Reply.json(out);
    }

    /** One AppointmentModel row (plus "Patient Name" for the old screen). */
    static JsonObject appointmentRow(Store st, JsonObject a) {
        JsonObject p = st.byField("patients", "iPat_id", str(a, "patid"));
        JsonObject d = st.byField("doctors", "idoc_id", str(a, "doctor_id"));
        String schDt = Store.date(str(a, "BookDt")).format(Store.DMY);
        JsonObject row = new JsonObject();
        row.addProperty("TRegId", str(a, "OPID"));
        row.addProperty("RegNo", str(a, "RegNo"));
        row.addProperty("RegDt", str(a, "RegDt"));
        row.addProperty("Patient", str(p, "cpat_name"));
        row.addProperty("Patient Name", str(p, "cpat_name"));
        row.addProperty("DocName", str(d, "cDocName"));
        row.addProperty("Addr", str(p, "cAddress1"));
        row.addProperty("City", str(p, "cCity"));
        row.addProperty("Contact", str(p, "cMobile"));
        row.addProperty("SchDt", schDt);
        row.addProperty("SchNo", str(a, "SlotTime"));
        row.addProperty("RegType", str(a, "RegType"));
        row.addProperty("RegTypeImg", "");
        row.addProperty("cPat_Name", str(p, "cpat_name"));
        row.addProperty("Paid", str(a, "Paid"));
        row.addProperty("BillNo", str(a, "BillNo"));
        row.addProperty("PatInEMR", "0");
        row.addProperty("BookDt", schDt);
        row.addProperty("OPDt", schDt);
        row.addProperty("STATUS", str(a, "STATUS"));
        row.addProperty("RaisedStatus", "");
        if (a.has("AuthNo") && !a.get("AuthNo").isJsonNull()) row.add("AuthNo", a.get("AuthNo"));
        else row.add("AuthNo", com.google.gson.JsonNull.INSTANCE);
        return row;
    }

    /** FO_Online_ReviewReg opt 40: the slip of the appointment of @regno on @bookDt. */
    private static Reply slip(Store st, Req r) {
        LocalDate day = Store.date(r.p("bookDt"));
        if (day == null) return Reply.json("[]");
        String ymd = day.format(Store.YMD);
        JsonObject a = st.first("appointments", x -> str(x, "RegNo").equalsIgnoreCase(r.p("regno")) && str(x, "BookDt").equals(ymd) && !str(x, "STATUS").equals("Cancelled"));
        if (a == null) return Reply.json("[]");
        JsonObject p = st.byField("patients", "iPat_id", str(a, "patid"));
        JsonObject d = st.byField("doctors", "idoc_id", str(a, "doctor_id"));
        JsonObject row = new JsonObject();
        row.addProperty("AppDoctor", str(d, "cDocName").length() > 3 ? str(d, "cDocName").substring(3) : str(d, "cDocName"));
        row.addProperty("DptName", dept(st, d));
        row.addProperty("cpat_name", str(p, "cpat_name"));
        row.addProperty("age", Store.age(str(p, "dDob")));
        row.addProperty("cSex", str(p, "cSex"));
        row.addProperty("iReg_No", str(p, "iReg_No"));
        row.addProperty("cMobile", str(p, "cMobile"));
        row.addProperty("cCity", str(p, "cCity"));
        row.addProperty("AppontNo", str(a, "TokenNo"));
        row.addProperty("AppointDate", day.format(Store.DMY) + " " + str(a, "SlotTime"));
        row.addProperty("iPat_id", str(p, "iPat_id"));
        return Reply.json(array(row));
    }
}
