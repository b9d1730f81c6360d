package com.garneza.backbone.patientportal.mvvm.views.payment;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.openGatewayPage;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.openPaymentStep;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.resultDialog;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.returnFromGatewayPage;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.garneza.backbone.patientportal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstandin.BackendStandIn;
import backendstandin.PaymentCalls;

/** Paying in a web page: each gateway page comes from the stand-in and returns unpaid to the failed dialog; a payment marked paid shows the success dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebPaymentTest {

    @Before
    public void startStandIn() {
        BackendStandIn.start(BackendStandIn.PORT);
    }

    /**
     * All the gateways are tried in the same NewPaymentFragment, so the return from one gateway
     * must leave the step ready for the next pick.
     */
    @Test
    public void webGatewaysComeBackUnpaidAndAPaidOneShowsSuccess() throws Exception {
        NewPaymentFragment payment = openPaymentStep();
        // Each pair holds the name shown in the option list and the path that gateway's request
        // URL must start with after the base URL.
        String[][] gateways = {{"hdfc", "/ccavRequestHandler.aspx?"}, {"PayU", "/PayURequest.aspx?"}, {"WorldLine", "/PatientPortal/meTrnReq.aspx?"}};
        for (String[] gateway : gateways) {
            WebView web = openGatewayPage(payment, gateway[0]);
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(payment.getString(R.string.baseURL) + gateway[1]));
            returnFromGatewayPage(web);
            assertTrue(resultDialog() instanceof PaymentFailedDialog);
            // Closing the failed dialog returns to the options sheet, which choose waits for on
            // the next pass of the loop.
            click(resultDialog().findViewById(R.id.okay_btn));
        }

        WebView web = openGatewayPage(payment, "hdfc");
        assertTrue(PaymentCalls.markPaid(Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("orderidvalue")));
        returnFromGatewayPage(web);
        assertTrue(resultDialog() instanceof PaymentSuccessDialog);
    }
}
