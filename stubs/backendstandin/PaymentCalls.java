// Stand-in backend: payment calls (gateway list and logos, plain gateway pages that always come back unpaid, payment status, Razorpay order/verify, pending bills, advance payments) and markPaid for tests.
package backendstandin;

import backendstandin.BackendStandIn.Reply;
import backendstandin.BackendStandIn.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.LocalDate;

import static backendstandin.Store.array;
import static backendstandin.Store.num;
import static backendstandin.Store.pick;
import static backendstandin.Store.str;

public final class PaymentCalls {

    static final String HOST = "http://127.0.0.1:" + BackendStandIn.PORT;
    /** The store of the running stand-in, for markPaid. */
    private static volatile Store current;

    private PaymentCalls() {
    }

    static void register(BackendStandIn s) {
        Store st = s.store;
        current = st;
        s.sql("PatientPortal_CompanyList", "2", r -> {
            String companyId = str(BookingCalls.company(st, r.p("CompId")), "id");
            JsonArray out = new JsonArray();
            for (JsonObject g : st.where("paymentGateways", g -> str(g, "CompyId").equals(companyId))) {
                out.add(pick(g, "CompyId", "CompName", "CompAddr", "CompCur", "APISecretCode", "RegType", "CompImg", "CompAPIUrl", "LogoPath",
                        "CompTheme", "PayGateway", "ShortName", "EncWorkingKey", "MIDorKeyId", "cPG_LogoPath"));
            }
            return Reply.json(out);
        });
        for (JsonObject g : st.table("paymentGateways")) s.path(str(g, "cPG_LogoPath"), r -> logo(str(g, "logoColor")));

        s.sql("PatientPortal_Payment_Data", "2", r -> {
            JsonObject a = latestAppointment(st, r.p("OPRegNo"));
            return Reply.json(a == null ? new JsonArray() : array(paymentStatus(st, a)));
        });

        // gateway pages: each records the attempt as unpaid and returns to the app's return URL
        s.path("/ccavRequestHandler.aspx", r -> gatewayPage(st, "HDFC / CCAvenue", r.f("orderidvalue"), r.f("OPID"), r.f("amountvalue"),
                HOST + "/ccavResponseHandler.aspx?orderidvalue=" + enc(r.f("orderidvalue")) + "&OPID=" + enc(r.f("OPID")) + "&order_status=Aborted"));
        s.path("/ccavResponseHandler.aspx", r -> returnPage());
        s.path("/api/GetPayURedirectURL", r -> Reply.json("\"" + HOST + "/PayUResponse.aspx\""));
        // Unlike PayU, whose page takes the payment and posts back to the success or failure URL,
        // this page takes no payment and links only to the failure URL with status=failure.
        s.path("/PayURequest.aspx", r -> gatewayPage(st, "PayU", r.f("orderidvalue"), r.f("OPID"), r.f("amountvalue"),
                r.f("failureuri") + (r.f("failureuri").contains("?") ? "&" : "?") + "txnid=" + enc(r.f("OPID")) + "&status=failure"));
        s.path("/PayUResponse.aspx", r -> returnPage());
        s.path("/PatientPortal/meTrnReq.aspx", r -> gatewayPage(st, "WorldLine", r.f("PatRegno"), r.f("OrderID"), r.f("amountvalue"),
                HOST + "/PatientPortal/meTrnSuccess.aspx?OrderID=" + enc(r.f("OrderID")) + "&PatRegno=" + enc(r.f("PatRegno")) + "&status=F"));
        s.path("/PatientPortal/meTrnSuccess.aspx", r -> returnPage());
        s.path("/HDFCPayment.aspx", r -> gatewayPage(st, "HDFC", r.f("reference_no"), r.f("aiOnlineauthid"), r.f("amount"),
                HOST + "/PaymentResponse.aspx?reference_no=" + enc(r.f("reference_no")) + "&status=Aborted"));
        s.path("/PayBill.aspx", r -> {
            JsonObject bill = pendingBill(st, r.f("TransId"));
            return gatewayPage(st, "Bill payment", str(bill, "RegNo"), r.f("TransId"), str(bill, "BillAmount"),
                    HOST + "/PaymentResponse.aspx?TransId=" + enc(r.f("TransId")) + "&status=Aborted");
        });
        s.path("/PaymentResponse.aspx", r -> returnPage());

        s.path("/api/RazorpayOrder", r -> razorpayOrder(st, r));
        s.path("/api/RazorpayVerify", r -> razorpayVerify(st, r));
        s.sql("PatientPortal_Online_BillPost_AuthDtl", null, r -> {
            JsonObject p = payment(st, "razorpay", r.p("OPNo"), r.p("cMerchant_transaction_id"), r.p("cAmount"));
            p.addProperty("status", r.p("cTransaction_status"));
            p.addProperty("payment_id", r.p("cPayzippy_transaction_id"));
            return Reply.json(array(PatientCalls.column1("1")));
        });

        s.sql("Rpt_PendingPaymentList", "1", r -> pendingBills(st, r.p("PatId")));
        s.sql("Schedule_OPIP_Info", "1", r -> episode(st, r.p("RegNo")));
        s.sql("ASTil_IPOutstanding", null, r -> {
            JsonObject adm = st.byField("admissions", "IPID", r.p("ipId"));
            JsonObject o = new JsonObject();
            if (adm == null || Store.toDouble(str(adm, "osamount")) <= 0) o.add("osamount", JsonNull.INSTANCE);
            else o.addProperty("osamount", str(adm, "osamount"));
            return Reply.json(array(o));
        });
        s.sql("OnlineRegPayment", "2", r -> {
            JsonObject auth = new JsonObject();
            auth.addProperty("onlineauthid", st.nextId("onlineAuths", "onlineauthid", 60001));
            auth.addProperty("patid", Store.toInt(r.p("iPat_id")));
            auth.addProperty("amount", r.p("cAmount"));
            auth.addProperty("opid", r.p("iop_id"));
            auth.addProperty("ipid", r.p("iip_id"));
            auth.addProperty("Paid", 0);
            st.table("onlineAuths").add(auth);
            return Reply.json(array(pick(auth, "onlineauthid")));
        });
    }

    /** For tests only: marks the latest appointment of a registration number paid, as a gateway would after a real payment; false when there is none. */
    public static boolean markPaid(String regNo) {
        Store st = current;
        if (st == null) return false;
        synchronized (st) {
            JsonObject a = latestAppointment(st, regNo);
            if (a == null) return false;
            a.addProperty("Paid", 1);
            a.addProperty("AuthNo", "AUTH" + str(a, "OPID"));
            return true;
        }
    }

    /** The newest booking (highest OPID) of a registration number, cancelled ones left out. */
    static JsonObject latestAppointment(Store st, String regNo) {
        JsonObject latest = null;
        for (JsonObject a : st.where("appointments", a -> str(a, "RegNo").equalsIgnoreCase(regNo) && !str(a, "STATUS").equals("Cancelled"))) {
            if (latest == null || num(a, "OPID") > num(latest, "OPID")) latest = a;
        }
        return latest;
    }

    /** One PaymentStatusResponse row. */
    private static JsonObject paymentStatus(Store st, JsonObject a) {
        JsonObject p = st.byField("patients", "iPat_id", str(a, "patid"));
        JsonObject d = st.byField("doctors", "idoc_id", str(a, "doctor_id"));
        JsonObject order = null;
        for (JsonObject o : st.where("razorpayOrders", o -> str(o, "receipt").equals(str(a, "RegNo")))) order = o;
        String day = Store.date(str(a, "BookDt")).format(Store.DMY);
        JsonObject row = new JsonObject();
        row.addProperty("RegNo", str(a, "RegNo"));
        row.addProperty("PatName", str(p, "cpat_name"));
        row.addProperty("PatEmail", str(p, "Email"));
        row.addProperty("PatId", num(a, "patid"));
        row.addProperty("OPRegNo", str(a, "RegNo"));
        row.addProperty("BillNO", num(a, "OPID"));
        row.addProperty("OPDate", day);
        row.addProperty("BillAmt", Store.toDouble(str(a, "BillAmt")));
        row.addProperty("Paid", num(a, "Paid"));
        row.addProperty("Refund", 0);
        row.addProperty("OPId", num(a, "OPID"));
        row.addProperty("CreateDt", str(a, "RegDt"));
        row.addProperty("RPOrderNo", str(order, "id"));
        row.addProperty("dCreate_dt", str(a, "RegDt"));
        row.addProperty("dAppointment_dt", day);
        row.addProperty("cDept_Name", BookingCalls.dept(st, d));
        row.addProperty("cDocName", str(d, "cDocName"));
        row.addProperty("cAddress", str(p, "cAddress1"));
        row.addProperty("cCity", str(p, "cCity"));
        row.addProperty("cState", str(p, "State"));
        row.addProperty("cPinCode", str(p, "cPinCode"));
        row.addProperty("country", "India");
        row.addProperty("cEmail", str(p, "Email"));
        row.addProperty("cMobile", str(p, "cMobile"));
        row.addProperty("PayStatus", num(a, "Paid") == 1 ? "Paid" : "Not Paid");
        row.addProperty("iAppointment_No", num(a, "TokenNo"));
        row.addProperty("oadate", str(a, "BookDt"));
        return row;
    }

    /** A row of the payments table: one attempt at a gateway, unpaid unless a test marks the booking paid. */
    private static JsonObject payment(Store st, String gateway, String reference, String orderId, String amount) {
        JsonObject p = new JsonObject();
        p.addProperty("id", st.nextId("payments", "id", 1));
        p.addProperty("gateway", gateway);
        p.addProperty("reference", reference);
        p.addProperty("order_id", orderId);
        p.addProperty("amount", amount);
        p.addProperty("status", "unpaid");
        p.addProperty("time", Store.now());
        st.table("payments").add(p);
        return p;
    }

    private static Reply gatewayPage(Store st, String gateway, String reference, String orderId, String amount, String returnUrl) {
        payment(st, gateway, reference, orderId, amount);
        String back = esc(returnUrl);
        return Reply.html("<html><head><title>" + esc(gateway) + "</title><meta http-equiv=\"refresh\" content=\"5;url=" + back + "\"></head><body>"
                + "<h2>" + esc(gateway) + "</h2><p>Amount: " + esc(amount) + "</p><p>Reference: " + esc(reference) + " / " + esc(orderId) + "</p>"
                + "<p>Test payment page of the backend stand-in: no payment is taken here.</p>"
                + "<a id=\"return\" href=\"" + back + "\">Return to the hospital</a></body></html>");
    }

    private static Reply returnPage() {
        return Reply.html("<html><body><h2>Payment not completed</h2><p>Returning to the app...</p></body></html>");
    }

    /** An order for orderid (reg no) and amount (paise). */
    private static Reply razorpayOrder(Store st, Req r) {
        int n = st.nextId("razorpayOrders", "n", 1);
        JsonObject o = new JsonObject();
        // Order ids are sequential (order_SI1, order_SI2, ...), taken from the razorpayOrders
        // table, unlike Razorpay's random order ids.
        o.addProperty("id", "order_SI" + n);
        o.addProperty("n", n);
        o.addProperty("receipt", r.f("orderid"));
        o.addProperty("amount", Store.toInt(r.f("amount")));
        o.addProperty("currency", "INR");
        o.addProperty("status", "created");
        o.addProperty("created_at", System.currentTimeMillis() / 1000);
        o.addProperty("CompId", r.f("CompId"));
        st.table("razorpayOrders").add(o);
        JsonObject reply = new JsonObject();
        reply.add("Attributes", pick(o, "id", "receipt", "amount", "currency", "status", "created_at"));
        return Reply.json(reply);
    }

    /** The payment's status is "captured" only when its booking was marked paid. */
    private static Reply razorpayVerify(Store st, Req r) {
        // The signature is only stored and never checked against the key secret, as Razorpay's
        // payment signature verification would check it. The status comes from the booking's Paid
        // flag instead.
        JsonObject o = st.byField("razorpayOrders", "id", r.f("RPOrderId"));
        JsonObject attributes = new JsonObject();
        if (o != null) {
            o.addProperty("payment_id", r.f("RPPaymentid"));
            o.addProperty("signature", r.f("RPSignature"));
            JsonObject a = latestAppointment(st, str(o, "receipt"));
            attributes.addProperty("status", a != null && num(a, "Paid") == 1 ? "captured" : "failed");
            attributes.addProperty("created_at", o.get("created_at").getAsLong());
        }
        JsonObject reply = new JsonObject();
        reply.add("Attributes", attributes);
        return Reply.json(reply);
    }

    private static JsonObject pendingBill(Store st, String transId) {
        for (JsonObject b : pendingRows(st, null)) if (str(b, "TransId").equals(transId)) return b;
        return null;
    }

    /** Unpaid bills of a patient (all patients when null): the seeded bills and the unpaid bookings. */
    private static java.util.List<JsonObject> pendingRows(Store st, String patId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject b : st.where("pendingBills", b -> num(b, "Paid") == 0 && (patId == null || str(b, "patid").equals(patId)))) {
            JsonObject p = st.byField("patients", "iPat_id", str(b, "patid"));
            JsonObject row = pick(b, "BType", "TransId", "BillNo", "BillDate", "BillAmount");
            row.addProperty("RegNo", str(p, "iReg_No"));
            row.addProperty("PatName", str(p, "cpat_name"));
            out.add(row);
        }
        for (JsonObject a : st.where("appointments", a -> num(a, "Paid") == 0 && !str(a, "STATUS").equals("Cancelled") && (patId == null || str(a, "patid").equals(patId)))) {
            JsonObject p = st.byField("patients", "iPat_id", str(a, "patid"));
            JsonObject row = new JsonObject();
            row.addProperty("BType", "Appointment");
            row.addProperty("TransId", num(a, "OPID"));
            row.addProperty("BillNo", str(a, "BillNo"));
            row.addProperty("BillDate", Store.date(str(a, "BookDt")).format(Store.DMY));
            row.addProperty("BillAmount", String.format(java.util.Locale.ROOT, "%.2f", Store.toDouble(str(a, "BillAmt"))));
            row.addProperty("RegNo", str(a, "RegNo"));
            row.addProperty("PatName", str(p, "cpat_name"));
            out.add(row);
        }
        for (JsonObject row : out) row.addProperty("PayLink", HOST + "/PayBill.aspx?TransId=" + str(row, "TransId"));
        return out;
    }

    private static Reply pendingBills(Store st, String patId) {
        return Reply.json(array(pendingRows(st, patId)));
    }

    /** Schedule_OPIP_Info: the patient's current OP visit (a booking from today on) and IP admission, "0" when none. */
    private static Reply episode(Store st, String regNo) {
        JsonObject p = st.byField("patients", "iReg_No", regNo);
        if (p == null) return Reply.json("[]");
        String today = LocalDate.now().format(Store.YMD);
        JsonObject visit = null;
        for (JsonObject a : st.where("appointments", a -> str(a, "RegNo").equals(regNo) && !str(a, "STATUS").equals("Cancelled") && str(a, "BookDt").compareTo(today) >= 0)) {
            if (visit == null || num(a, "OPID") > num(visit, "OPID")) visit = a;
        }
        JsonObject adm = st.first("admissions", x -> str(x, "patid").equals(str(p, "iPat_id")));
        JsonObject o = new JsonObject();
        o.addProperty("OPID", visit == null ? "0" : str(visit, "OPID"));
        o.addProperty("IPID", adm == null ? "0" : str(adm, "IPID"));
        o.addProperty("PatId", str(p, "iPat_id"));
        return Reply.json(array(o));
    }

    /** A 16x16 one-colour BMP; every byte of it is below 0x80, so it passes through the stand-in's text replies unchanged. */
    private static Reply logo(String rrggbb) {
        int rgb = Integer.parseInt(rrggbb, 16) & 0x7F7F7F;
        StringBuilder b = new StringBuilder("BM");
        int[] header = {822, 0, 54, 40, 16, 16, 1 | 24 << 16, 0, 768, 0, 0, 0, 0};
        for (int v : header) for (int i = 0; i < 4; i++) b.append((char) ((v >> (8 * i)) & 0xFF));
        for (int i = 0; i < 256; i++) b.append((char) (rgb & 0xFF)).append((char) (rgb >> 8 & 0xFF)).append((char) (rgb >> 16 & 0xFF));
        return new Reply(200, "image/bmp", b.toString());
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
