/*
 * Checks that the older registration screen fills its new-visit form from an Aadhaar QR scan.
 * Tapping the scan button must start the barcode library's CaptureActivity for a result. The test
 * then hands back a QR result holding Aadhaar-style XML attributes through Robolectric's
 * receiveResult, so no camera runs. It waits until the patient name appears, then checks each
 * field derived from the XML.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.NewVisitTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.garneza.backbone.patientportal.R;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backendstandin.BackendStandIn;

/** Filling the new-visit form from an Aadhaar QR code: the scanner's result comes back as an activity result. */
@RunWith(RobolectricTestRunner.class)
public class AadhaarScanTest {

    @Before
    public void startStandIn() {
        // Runs before each test, so BackendStandIn is started on its PORT before
        // openRegistrationScreen waits for the hospital field.
        BackendStandIn.start(BackendStandIn.PORT);
    }

    @Test
    public void scannedAadhaarTextFillsTheForm() {
        Activity screen = openRegistrationScreen();
        View form = screen.getWindow().getDecorView();
        click(form.findViewById(R.id.bar_code_scan_aadhar_btn));
        // The intent recorded here is both checked and reused below as the request that the scan
        // result answers.
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        Intent result = new Intent().putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE").putExtra(Intents.Scan.RESULT,
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"123456789012\" name=\"Lakshmi Devi\""
                        + " gender=\"F\" yob=\"1985\" co=\"W/O Suresh\" house=\"7\" street=\"Temple Street\" vtc=\"Peelamedu\""
                        + " po=\"Peelamedu\" dist=\"Coimbatore\" state=\"Tamil Nadu\" pc=\"641004\" dob=\"21/03/1985\"/>");
        // Delivers RESULT_OK to the screen's onActivityResult with the same request intent, as a
        // finished scan would.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, result);
        // The fields may be filled after the callback returns, so the test polls for the name
        // before reading anything else.
        waitFor("form filled", () -> text(form, R.id.id_PatientName).equals("Lakshmi Devi"));

        // Worked mapping: dob "21/03/1985" shows as "21-03-1985", gender "F" checks Female and
        // gives salutation "Ms", house, street and vtc join with ",\n", dist fills City and pc
        // fills Pincode.
        assertEquals("21-03-1985", text(form, R.id.id_DOB));
        assertEquals(R.id.id_Female, ((RadioGroup) form.findViewById(R.id.id_RadioGroup)).getCheckedRadioButtonId());
        assertEquals("Ms", text(form, R.id.id_Salutation));
        assertEquals("7,\nTemple Street,\nPeelamedu", text(form, R.id.id_Address));
        assertEquals("Coimbatore", text(form, R.id.id_City));
        assertEquals("641004", text(form, R.id.id_Pincode));
    }
}
