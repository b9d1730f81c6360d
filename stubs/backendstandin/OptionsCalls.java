// Stand-in backend: patient options calls (bills, lab/diagnostic results, prescriptions, medical records, treatment summary, report PDFs).
package backendstandin;

import backendstandin.BackendStandIn.Reply;
import backendstandin.BackendStandIn.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backendstandin.Store.array;
import static backendstandin.Store.num;
import static backendstandin.Store.str;

final class OptionsCalls {

    /** ibill_type_id of the bill rows: OP 1, IP 0, pharmacy 6. */
    private static final int OP = 1, IP = 0, PHARMACY = 6;
    private static final List<String> LAB_GROUPS = Arrays.asList("Lab", "Pathology", "Culture");
    private static final List<String> PRINTABLE = Arrays.asList("APPROVED", "COMPLETED", "DISPATCHED");

    private OptionsCalls() {
    }

    static void register(BackendStandIn s) {
        Store st = s.store;
        s.sql("Astil_Patient_portal_New", "4", r -> timeline(st, r.p("Patid")));
        s.sql("Astil_Patient_portal_New", "9", r -> Reply.json(array(billRows(st, bills(st, r.p("Patid")), true))));
        s.sql("Astil_Patient_portal_New", "1", r -> dayBills(st, r, OP));
        s.sql("Astil_Patient_portal_New", "2", r -> dayBills(st, r, IP));
        s.sql("Astil_Patient_portal_New", "3", r -> dayBills(st, r, PHARMACY));

        s.sql("EMR_HomeWholeDataDynamic", "3", r -> results(st, r));
        s.sql("INDEMRInves_PP_AllList", "3", r -> doctorsOf(st, labOrders(st, r.p("patid"))));
        s.sql("INDEMRInves_PP_AllList", "1", r -> oldResults(st, labOrders(st, r.p("patid")), true));
        s.sql("INDEMRInves_PP_AllList", "4", r -> oldResults(st, st.where("labOrders", o -> str(o, "patid").equals(r.p("patid"))
                && str(o, "docid").equals(r.p("docid"))), false));
        s.sql("INDEMRInvesList", "1", r -> oldResults(st, diagnosticOrders(st, r.p("PatID")), true));
        s.sql("INDEMRInvesList", "5", r -> doctorsOf(st, diagnosticOrders(st, r.p("PatID"))));
        s.path("/api/GetLabDetails", r -> Reply.html(html("Lab Report " + r.f("strQuery"),
                reportLines(st, st.where("labOrders", o -> str(o, "ROrderid").equals(r.f("strQuery")))))));
        s.path("/api/FaxReport", r -> Reply.html(html("Report " + r.f("OrdDtlId"),
                reportLines(st, st.where("labOrders", o -> str(o, "OrderDtlid").equals(r.f("OrdDtlId")))))));
        s.path("/api/ReportGenerator/GetReportDetails", r -> reportPdf(st, r));

        s.sql("EMRDrugList", null, r -> prescriptions(st, r.p("PatID")));
        s.sql("INDEMRMedsListhtml", "2", r -> medicineIndex(st, r.p("PatID")));
        s.path("/api/PrescriptionGenerator/GetPresDetails", r -> prescriptionPdf(st, r.f("PresId")));

        s.sql("Ward_PatReport", null, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : st.where("mrdRecords", m -> str(m, "patid").equals(r.p("Pat_id"))))
                out.add(Store.pick(m, "Ids", "Heading", "CreatedDate", "Imag", "ScanNoteDtlid"));
            return Reply.json(out);
        });
        s.sql("Ward_PatReport", "4", r -> recordHtml(st.first("mrdRecords", m -> !str(m, "ScanNoteDtlid").isEmpty()
                && str(m, "ScanNoteDtlid").equals(r.p("ESNDGUID")))));
        s.path("/api/GetWardDisDetails", r -> recordHtml(st.first("mrdRecords", m -> str(m, "Heading").startsWith("DI")
                && str(m, "Ids").equals(r.f("IPID")))));

        s.sql("EMRDashboardExistingOrderList", "1", r -> summary(st, r.p("patID"), r.p("docid")));
    }

    // ---- bills ----

    /** A patient's bills: the bill rows, paid appointments (OP) and paid pending bills, newest first. */
    static List<JsonObject> bills(Store st, String patId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.where("bills", b -> str(b, "patid").equals(patId))) out.add(b);
        for (JsonObject a : st.where("appointments", a -> str(a, "patid").equals(patId) && num(a, "Paid") == 1 && !str(a, "STATUS").equals("Cancelled")))
            out.add(bill(str(a, "BillNo"), a, "", dmy(str(a, "BookDt")), OP, str(a, "BillAmt")));
        for (JsonObject p : st.where("pendingBills", p -> str(p, "patid").equals(patId) && num(p, "Paid") == 1))
            out.add(bill(str(p, "BillNo"), p, "", str(p, "BillDate"), str(p, "BType").equals("Pharmacy") ? PHARMACY : OP, str(p, "BillAmount")));
        out.sort(Comparator.comparing((JsonObject b) -> Store.date(str(b, "dt"))).reversed());
        return out;
    }

    private static JsonObject bill(String billNo, JsonObject from, String ipNo, String dt, int type, String amount) {
        JsonObject b = new JsonObject();
        b.addProperty("bill_no", billNo);
        b.addProperty("patid", num(from, "patid"));
        b.addProperty("IPNO", ipNo);
        b.addProperty("dt", dt);
        b.addProperty("ibill_type_id", type);
        b.addProperty("amount", amount);
        return b;
    }

    /** Rows as the bill screens read them: one amount column per bill type, the others "0". */
    private static List<JsonObject> billRows(Store st, List<JsonObject> bills, boolean withType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bills) {
            JsonObject p = st.byField("patients", "iPat_id", str(b, "patid"));
            int type = num(b, "ibill_type_id");
            JsonObject row = new JsonObject();
            row.addProperty("iReg_no", str(p, "iReg_No"));
            row.addProperty("IPNO", str(b, "IPNO").isEmpty() ? "0" : str(b, "IPNO"));
            row.addProperty("bill_no", str(b, "bill_no"));
            row.addProperty("patientname", str(p, "cpat_name"));
            row.addProperty("dt", str(b, "dt"));
            row.addProperty("OPCollection", type == OP ? money(str(b, "amount")) : "0");
            row.addProperty("IPCollection", type == IP ? money(str(b, "amount")) : "0");
            row.addProperty("PharmacyCollection", type == PHARMACY ? money(str(b, "amount")) : "0");
            if (withType) {
                row.addProperty("ibill_type_id", type);
                row.addProperty("Bill Type", type == OP ? "OP" : type == IP ? "IP" : "Pharmacy");
            }
            out.add(row);
        }
        return out;
    }

    /** opt 4: one row per day with bills, the day's OP / IP / pharmacy sums and total. */
    private static Reply timeline(Store st, String patId) {
        JsonObject p = st.byField("patients", "iPat_id", patId);
        Map<String, double[]> days = new LinkedHashMap<>();
        Map<String, String> ipNos = new LinkedHashMap<>();
        for (JsonObject b : bills(st, patId)) {
            double[] sums = days.computeIfAbsent(str(b, "dt"), k -> new double[3]);
            int type = num(b, "ibill_type_id");
            sums[type == OP ? 0 : type == IP ? 1 : 2] += Store.toDouble(str(b, "amount"));
            if (!str(b, "IPNO").isEmpty()) ipNos.put(str(b, "dt"), str(b, "IPNO"));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> d : days.entrySet()) {
            LocalDate date = Store.date(d.getKey());
            double[] sums = d.getValue();
            JsonObject row = new JsonObject();
            row.addProperty("iReg_No", str(p, "iReg_No"));
            row.addProperty("patid", patId);
            row.addProperty("IPNO", ipNos.getOrDefault(d.getKey(), "0"));
            row.addProperty("PatientName", str(p, "cpat_name"));
            row.addProperty("Dt", d.getKey());
            row.addProperty("OPCollection", money(sums[0]));
            row.addProperty("IPCollection", money(sums[1]));
            row.addProperty("PharmacyCollection", money(sums[2]));
            row.addProperty("TotalCollection", money(sums[0] + sums[1] + sums[2]));
            row.addProperty("monthyear", date.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)));
            row.addProperty("monthdate", date.format(DateTimeFormatter.ofPattern("dd")));
            row.addProperty("dayname", date.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)));
            row.addProperty("timebgcolor", "#1565C0");
            row.addProperty("timeicon", "");
            out.add(row);
        }
        return Reply.json(out);
    }

    /** opt 1/2/3: the patient's OP / IP / pharmacy bills of one day (@ddate yyyy-MM-dd). */
    private static Reply dayBills(Store st, Req r, int type) {
        LocalDate day = Store.date(r.p("ddate"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : bills(st, r.p("Patid")))
            if (num(b, "ibill_type_id") == type && day != null && day.equals(Store.date(str(b, "dt")))) found.add(b);
        return Reply.json(array(billRows(st, found, false)));
    }

    // ---- results ----

    private static List<JsonObject> labOrders(Store st, String patId) {
        return st.where("labOrders", o -> str(o, "patid").equals(patId));
    }

    private static List<JsonObject> diagnosticOrders(Store st, String patId) {
        return st.where("labOrders", o -> str(o, "patid").equals(patId) && !LAB_GROUPS.contains(str(o, "Grouptype")));
    }

    /** EMR_HomeWholeDataDynamic opt 3: the patient's tests whose type is in @TYPE ("5,17,18," lab, "12,13," diagnostic). */
    private static Reply results(Store st, Req r) {
        List<String> types = Arrays.asList(r.p("TYPE").split(","));
        JsonArray out = new JsonArray();
        for (JsonObject o : labOrders(st, r.p("PatID"))) {
            if (!types.contains(str(o, "type"))) continue;
            if (!r.company().isEmpty() && !str(o, "icompany_id").equals(r.company())) continue;
            JsonObject row = Store.pick(o, "type", "Grouptype", "col1", "Resultval", "NormalRange", "sort", "TaskDtlid", "ROrderid", "OStatus", "OrderByDate", "OrderDtlid");
            row.addProperty("Patid", num(o, "patid"));
            row.addProperty("Docname", doctorName(st, str(o, "docid")));
            row.addProperty("Orderno", str(o, "ROrderid"));
            row.addProperty("Status", str(o, "OStatus"));
            row.addProperty("Physican", doctorName(st, str(o, "docid")));
            out.add(row);
        }
        return Reply.json(out);
    }

    /** Doctors (docid, name without "Dr.") who ordered any of these tests. */
    private static Reply doctorsOf(Store st, List<JsonObject> orders) {
        Map<String, String> doctors = new LinkedHashMap<>();
        for (JsonObject o : orders) doctors.put(str(o, "docid"), doctorName(st, str(o, "docid")));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> d : doctors.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("docid", Store.toInt(d.getKey()));
            row.addProperty("doctorname", d.getValue());
            out.add(row);
        }
        return Reply.json(out);
    }

    /** Rows of the old result tabs (one per test). */
    private static Reply oldResults(Store st, List<JsonObject> orders, boolean list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : orders) {
            LocalDate date = Store.date(str(o, "OrderByDate"));
            boolean done = printable(o);
            JsonObject row = new JsonObject();
            row.addProperty("iEmr_Order_dtl_id", str(o, "TaskDtlid"));
            row.addProperty("OrderDate", dmy(str(o, "OrderByDate")));
            row.addProperty("ProcName", str(o, "col1"));
            row.addProperty("OrderbyDate", str(o, "OrderByDate"));
            row.addProperty("status", str(o, "OStatus"));
            row.addProperty("Resultval", str(o, "Resultval"));
            row.addProperty("Lowval", "");
            row.addProperty("Highval", "");
            row.addProperty("HealthMark", "");
            row.addProperty("Reqno", str(o, "ROrderid"));
            row.addProperty("iProc_id", str(o, "TaskDtlid"));
            if (list) {
                row.addProperty("prestime", "");
                row.addProperty("doctorname", doctorName(st, str(o, "docid")));
                row.addProperty("procid", str(o, "TaskDtlid"));
                row.addProperty("statuscolor", done ? "#2E7D32" : "#F9A825");
                row.addProperty("progresscolor", done ? "#2E7D32" : "#F9A825");
                row.addProperty("progresspercentage", done ? "100" : "50");
                row.addProperty("progressicon", "");
                row.addProperty("progressstatus", str(o, "OStatus"));
                row.addProperty("daymonth", date.format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH)));
                row.addProperty("year", String.valueOf(date.getYear()));
                row.addProperty("headerdate", dmy(str(o, "OrderByDate")));
                row.addProperty("resultvalue", str(o, "Resultval"));
                row.addProperty("resultstatus", LAB_GROUPS.contains(str(o, "Grouptype")) ? "Lab" : "Dianostic");
            }
            out.add(row);
        }
        return Reply.json(out);
    }

    /** GET report PDF: RptID 1 lab / 2 culture by order no (ROrderid), 3 pathology / 4 radiology / 5 cardiology by test id (TaskDtlid). */
    private static Reply reportPdf(Store st, Req r) {
        String id = r.f("OrderId");
        int rpt = Store.toInt(r.f("RptID"));
        String group = rpt == 1 ? "Lab" : rpt == 2 ? "Culture" : rpt == 3 ? "Pathology" : rpt == 4 ? "Radiology" : "Cardiology";
        List<JsonObject> tests = st.where("labOrders", o -> str(o, "Grouptype").equals(group) && printable(o)
                && str(o, rpt <= 2 ? "ROrderid" : "TaskDtlid").equals(id));
        if (id.isEmpty() || rpt < 1 || rpt > 5 || tests.isEmpty()) return new Reply(404, "text/plain; charset=utf-8", "report not found");
        List<String> lines = new ArrayList<>();
        lines.add(hospital(st, str(tests.get(0), "icompany_id")));
        lines.add(group + " Report");
        lines.addAll(reportLines(st, tests));
        return new Reply(200, "application/pdf", pdf(lines));
    }

    private static List<String> reportLines(Store st, List<JsonObject> tests) {
        List<String> lines = new ArrayList<>();
        if (tests.isEmpty()) return lines;
        JsonObject first = tests.get(0);
        JsonObject p = st.byField("patients", "iPat_id", str(first, "patid"));
        lines.add("Patient: " + str(p, "cSal") + "." + str(p, "cpat_name") + "   Reg No: " + str(p, "iReg_No"));
        lines.add("Order: " + str(first, "ROrderid") + "   Date: " + dmy(str(first, "OrderByDate")) + "   Dr. " + doctorName(st, str(first, "docid")));
        for (JsonObject t : tests)
            lines.add(str(t, "col1") + ": " + str(t, "Resultval") + (str(t, "NormalRange").isEmpty() ? "" : "   (normal " + str(t, "NormalRange") + ")") + "   " + str(t, "OStatus"));
        return lines;
    }

    private static boolean printable(JsonObject o) {
        for (String s : PRINTABLE) if (str(o, "OStatus").contains(s)) return true;
        return false;
    }

    // ---- prescriptions ----

    private static Reply prescriptions(Store st, String patId) {
        JsonArray out = new JsonArray();
        for (JsonObject m : st.where("prescriptions", m -> str(m, "patid").equals(patId))) {
            JsonObject row = Store.pick(m, "iEmr_Meds_id", "iEmr_Pres_id", "iEmr_Pres_No", "DrugBrand", "iQty", "Dose", "Unit", "MedsForm", "bPRN",
                    "cDrug_Freq", "iDays_Prescribes", "MedsDate", "MedsStatus", "MedsRemarks", "PresREmarks");
            row.addProperty("iPrescribed_Doc_id", num(m, "doctor_id"));
            row.addProperty("PresDoc", doctorName(st, str(m, "doctor_id")));
            row.addProperty("iDays_Prescribe", str(m, "iDays_Prescribes"));
            row.addProperty("bMedsActive", 1);
            out.add(row);
        }
        return Reply.json(out);
    }

    private static Reply medicineIndex(Store st, String patId) {
        JsonArray out = new JsonArray();
        for (JsonObject m : st.where("prescriptions", m -> str(m, "patid").equals(patId))) {
            JsonObject row = new JsonObject();
            row.addProperty("cDrug_Brand", str(m, "DrugBrand"));
            row.addProperty("iEMR_Pres_no", str(m, "iEmr_Pres_No"));
            row.addProperty("MedsDate", str(m, "MedsDate"));
            row.addProperty("Status", num(m, "MedsStatus") == 1 ? "Active" : "Stopped");
            row.addProperty("PresDoc", doctorName(st, str(m, "doctor_id")));
            out.add(row);
        }
        return Reply.json(out);
    }

    private static Reply prescriptionPdf(Store st, String presId) {
        List<JsonObject> meds = st.where("prescriptions", m -> str(m, "iEmr_Pres_id").equals(presId));
        if (meds.isEmpty()) return new Reply(404, "text/plain; charset=utf-8", "prescription not found");
        JsonObject first = meds.get(0);
        JsonObject p = st.byField("patients", "iPat_id", str(first, "patid"));
        List<String> lines = new ArrayList<>();
        lines.add(hospital(st, str(first, "icompany_id")));
        lines.add("Prescription No " + str(first, "iEmr_Pres_No") + "   Date: " + str(first, "MedsDate") + "   Dr. " + doctorName(st, str(first, "doctor_id")));
        lines.add("Patient: " + str(p, "cSal") + "." + str(p, "cpat_name") + "   Reg No: " + str(p, "iReg_No"));
        for (JsonObject m : meds)
            lines.add(str(m, "DrugBrand") + "  Qty " + str(m, "iQty") + "  " + str(m, "cDrug_Freq") + "  " + str(m, "iDays_Prescribes") + " days  " + str(m, "MedsRemarks"));
        if (!str(first, "PresREmarks").isEmpty()) lines.add("Remarks: " + str(first, "PresREmarks"));
        return new Reply(200, "application/pdf", pdf(lines));
    }

    // ---- medical records, treatment summary ----

    private static Reply recordHtml(JsonObject record) {
        return record == null ? new Reply(404, "text/html; charset=utf-8", "<html><body>Record not found</body></html>") : Reply.html(str(record, "html"));
    }

    /** opt 1: per visit of the patient (with @docid when it is not 0) its notes, tests and medicines, newest visit first. */
    private static Reply summary(Store st, String patId, String docId) {
        List<JsonObject> visits = st.where("visits", v -> str(v, "patid").equals(patId) && (Store.toInt(docId) == 0 || str(v, "doctor_id").equals(docId)));
        visits.sort(Comparator.comparing((JsonObject v) -> str(v, "ddate")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject v : visits) {
            List<String[]> items = new ArrayList<>();
            for (JsonElement n : v.getAsJsonArray("notes"))
                items.add(new String[]{str(n.getAsJsonObject(), "bType"), str(n.getAsJsonObject(), "Name")});
            for (JsonObject o : st.where("labOrders", o -> str(o, "IPOPId").equals(str(v, "IPOPId")))) items.add(new String[]{"Investigations", str(o, "col1")});
            for (JsonObject m : st.where("prescriptions", m -> str(m, "IPOPId").equals(str(v, "IPOPId")))) items.add(new String[]{"Medicines", str(m, "DrugBrand")});
            for (String[] item : items) {
                JsonObject row = new JsonObject();
                row.addProperty("Id", out.size() + 1);
                row.addProperty("bType", item[0]);
                row.addProperty("Name", item[1]);
                row.addProperty("IPOPId", num(v, "IPOPId"));
                row.addProperty("IPOPNo", str(v, "IPOPNo"));
                row.addProperty("header", str(v, "header"));
                row.addProperty("ddate", str(v, "ddate"));
                row.addProperty("OrderByDate", str(v, "ddate").substring(0, 10));
                row.addProperty("DocName", st.byField("doctors", "idoc_id", str(v, "doctor_id")) == null ? "" : str(st.byField("doctors", "idoc_id", str(v, "doctor_id")), "cDocName"));
                row.addProperty("iDoc_id", num(v, "doctor_id"));
                row.addProperty("iPat_id", num(v, "patid"));
                out.add(row);
            }
        }
        return Reply.json(out);
    }

    // ---- helpers ----

    /** Doctor name without the "Dr." title, as the result and prescription rows carry it. */
    private static String doctorName(Store st, String docId) {
        String name = str(st.byField("doctors", "idoc_id", docId), "cDocName");
        return name.startsWith("Dr.") ? name.substring(3).trim() : name;
    }

    private static String hospital(Store st, String companyId) {
        return str(st.byField("companies", "id", companyId), "cCompany_Name");
    }

    private static String dmy(String date) {
        LocalDate d = Store.date(date);
        return d == null ? date : d.format(Store.DMY);
    }

    private static String money(String amount) {
        return money(Store.toDouble(amount));
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static String html(String title, List<String> lines) {
        StringBuilder b = new StringBuilder("<html><body><h3>").append(title).append("</h3>");
        for (String l : lines) b.append("<p>").append(l.replace("<", "&lt;")).append("</p>");
        return b.append("</body></html>").toString();
    }

    /** A one-page PDF (Helvetica) with one text line per entry. */
    static String pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 16 TL\n");
        for (String l : lines)
            text.append('(').append(l.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }
}
