/*
 * Checks the payment page URLs that the gateway URL generators build, and the amount conversion in
 * RazorpayHelper, as plain Robolectric calls with no server. The newer generators take a gateway
 * name, the context for base URL string resources, and a booking response. The older ones take a
 * gateway-specific parameter object instead. Each expected URL is a resource base, a fixed path
 * and query parameters in a fixed order, so any reordered or renamed parameter breaks the
 * assertions.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.patientportal.mvvm.views.payment.params.HDFC_PaymentParams;
import com.garneza.backbone.patientportal.mvvm.views.payment.params.QPayPaymentParameters;
import com.garneza.backbone.patientportal.mvvm.views.payment.params.WordLinePaymentParams;
import com.garneza.backbone.paymentmethods.AppointmentDetails;
import com.garneza.backbone.paymentmethods.AvailablePaymentMethods;
import com.garneza.backbone.razorpay.RazorpayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The payment page URLs the app builds for each gateway, and the Razorpay amount. */
@RunWith(RobolectricTestRunner.class)
public class PaymentUrlRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the gateway name is set, and the booking URLs expect it back as paymentmode, for
     * example paymentmode=hdfc.
     */
    private static AvailablePaymentMethods gateway(String name) {
        AvailablePaymentMethods m = new AvailablePaymentMethods();
        m.setPayGateway(name);
        return m;
    }

    /**
     * Fixes every field the URLs read and varies only the new-visit flag and the OPID, so each
     * assertion isolates one of them.
     */
    private static NewRegAndAppointmentCommonResponse booking(boolean newVisit, String opId) {
        NewRegAndAppointmentCommonResponse r = new NewRegAndAppointmentCommonResponse();
        r.setNewVisit(newVisit);
        r.setOpId(opId);
        r.setRegistrationNumber("100005");
        r.setBillAmount("400");
        r.setPatientName("Meena Das");
        r.setPatientID("5005");
        r.setAppointmentDate("14-12-2026");
        return r;
    }

    @Test
    public void bookingGatewayUrlsCarryTheBooking() {
        // Expected order: OPID from the OpId, orderidvalue from the registration number,
        // amountvalue from the bill amount, then the gateway name.
        assertEquals(context.getString(R.string.pay_url_hdfc) + "/ccavRequestHandler.aspx?action=neworder&OPID=900003&orderidvalue=100005&amountvalue=400&paymentmode=hdfc",
                new NewHDFCURLGenerator().getHDFCPaymentParameter(gateway("hdfc"), context, booking(true, "900003")));

        String payU = new NewPayUURLGenerator().getPayUURL(gateway("PayU"), context, booking(true, "900003"), "http://h/back");
        assertTrue(payU, payU.startsWith(context.getString(R.string.pay_U_url) + "/PayURequest.aspx?OPID=900003&orderidvalue=100005&amountvalue=400&amount=400&"));
        // The return URL is expected as both sucessuri and failureuri, and the name keeps its raw
        // space without percent-encoding.
        assertTrue(payU, payU.contains("&sucessuri=http://h/back&failureuri=http://h/back&firstname=Meena Das&"));
        // An OPID of "0" is expected to give an empty string instead of a URL.
        assertEquals("", new NewPayUURLGenerator().getPayUURL(gateway("PayU"), context, booking(true, "0"), "http://h/back"));

        AppointmentDetails details = new AppointmentDetails();
        details.setPatientCity("Coim&batore-641012");
        details.setDoctorId(201);
        details.setDoctorDepartment("General Medicine");
        String worldLineNew = new NewWorldLineURLGenerator().getWorldLinePaymentParameter(gateway("WorldLine"), context, booking(true, "900003"), details);
        // The city "Coim&batore-641012" is expected as city=Coimbatore, with the ampersand removed
        // and everything from the hyphen on dropped, while postal_code stays 000000.
        assertTrue(worldLineNew, worldLineNew.startsWith(context.getString(R.string.baseURL) + "/PatientPortal/meTrnReq.aspx?OrderID=900003&name=Meena Das&address=&city=Coimbatore&state=&country=IN&postal_code=000000&"));
        assertTrue(worldLineNew, worldLineNew.contains("&doctor=201&department=General Medicine&patid=5005&newreviewpatient=New&amountvalue=400&PatRegno=100005&paymentmode=WorldLine"));
        String worldLineReview = new NewWorldLineURLGenerator().getWorldLinePaymentParameter(gateway("WorldLine"), context, booking(false, "900003"), details);
        // A review booking expects the department under addept instead of department, and
        // newreviewpatient=Review.
        assertTrue(worldLineReview, worldLineReview.contains("&addept=General Medicine&patid=5005&newreviewpatient=Review&"));
    }

    @Test
    public void olderGatewayUrlsAreEncodedInOrder() {
        // Built like the expected prefix must be: https plus the domain_payment authority, with no
        // trailing slash.
        String host = new Uri.Builder().scheme("https").authority(context.getString(R.string.domain_payment)).build().toString();
        HDFC_PaymentParams hdfc = new HDFC_PaymentParams();
        hdfc.setName("Meena Das");
        hdfc.setPhone("9000000009");
        hdfc.setAmount("400");
        String hdfcUrl = new HDFCURLGenerator().getHDFCPaymentParameter(hdfc, context);
        assertTrue(hdfcUrl, hdfcUrl.startsWith(host + "/OnlineReg/pages/frontend/HDFCPayment.aspx?__VIEWSTATE=%252fwEPDwUJNzY4MDIzMzkwZGQ%253d&channel=0&account_id=0&"));
        // Unlike the booking generators, this one encodes the space in the name as %20, and city
        // is expected as Coimbatore although the test never sets it.
        assertTrue(hdfcUrl, hdfcUrl.contains("&name=Meena%20Das&") && hdfcUrl.contains("&city=Coimbatore&") && hdfcUrl.contains("&phone=9000000009&"));
        assertTrue(hdfcUrl, hdfcUrl.endsWith("&amount=400"));

        WordLinePaymentParams worldLine = new WordLinePaymentParams(false);
        worldLine.setOrderID("900003");
        worldLine.setCity("Coimbatore");
        assertTrue(new WordLineUrlGenerator().getWorldLinePaymentParameter(worldLine, context)
                .startsWith(host + "/schedule/OnlineReg/pages/frontend/meTrnReq.aspx?OrderID=900003&"));
        // The false constructor flag is expected to end the URL with newreviewpatient=Review.
        assertTrue(new WordLineUrlGenerator().getWorldLinePaymentParameter(worldLine, context).endsWith("&newreviewpatient=Review"));

        QPayPaymentParameters qPay = new QPayPaymentParameters(true);
        qPay.setDoctor("201");
        qPay.setDepartment("11");
        String qPayUrl = new QPAY_URLGenerator().getHDFCPaymentParameter(qPay, context);
        // This generator's base comes from the domain resource, not domain_payment.
        assertTrue(qPayUrl, qPayUrl.startsWith(new Uri.Builder().scheme("https").authority(context.getString(R.string.domain)).build()
                + "/PatientPortals/PatientPortal/QPayPayment.aspx?OrderID=null&"));
        assertTrue(qPayUrl, qPayUrl.endsWith("&doctor=201&addept=11&patid=null&newreviewpatient=New"));
    }

    @Test
    public void razorpayAmountIsInPaise() {
        // The amount string is multiplied by 100 into a whole number: 499.50 becomes 49950 and 400
        // becomes 40000.
        assertEquals("49950", RazorpayHelper.getRazorpayAmountFromString("499.50"));
        assertEquals("40000", RazorpayHelper.getRazorpayAmountFromString("400"));
    }
}
