/*
 * Feeds QR code text to ScanResult and checks the fields and the date-of-birth guess it fills in,
 * for both an XML payload and a gzipped numeric one. Each parse builds a ScanResult with a
 * listener that records success or the failure status text, then calls parseQRAadhar. The tests
 * read that record right afterwards, so the callbacks are expected before parseQRAadhar returns.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/** Reading the text of an Aadhaar QR code. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {

    /**
     * Holds "ok" or "failed:" followed by the status text.
     */
    private final StringBuilder outcome = new StringBuilder();

    private ScanResult parse(String qr) {
        // A one-element array lets the anonymous listener reach the ScanResult that is still being
        // constructed; it is filled before parseQRAadhar runs, so the failure callback can read
        // statusCode.
        ScanResult[] result = new ScanResult[1];
        result[0] = new ScanResult(qr, new ScanResult.ScanParseFinishedListener() {
            @Override
            public void onScanParseFinished() {
                outcome.append("ok");
            }

            @Override
            public void onScanParseFailed() {
                outcome.append("failed:").append(result[0].getStatusText(result[0].statusCode));
            }
        });
        result[0].parseQRAadhar();
        return result[0];
    }

    @Test
    public void xmlCodeGivesFieldsWithDayMonthYearDates() {
        // The dob 1979-08-09 is expected back as 09-08-1979, and MALE as M.
        ScanResult r = parse("<?xml version=\"1.0\"?>\n<PrintLetterBarcodeData uid=\"123456789012\" name=\"Arun Prakash\" gender=\"MALE\""
                + " yob=\"1979\" house=\"4/12\" street=\"North Street\" vtc=\"Gandhipuram\" dist=\"Coimbatore\" pc=\"641012\" dob=\"1979-08-09\"/>");
        assertEquals("ok", outcome.toString());
        assertEquals("Arun Prakash|M|09-08-1979|4/12|North Street|Gandhipuram|Coimbatore|641012",
                String.join("|", r.name, r.gender, r.dob, r.house, r.street, r.vtc, r.dist, r.pc));
        assertEquals("09-08-1979", r.getDobGuess(r.dob, r.yob));
    }

    @Test
    public void withoutDateOfBirthTheYearGivesTheGuess() {
        ScanResult r = parse("<PrintLetterBarcodeData name=\"Meena\" gender=\"F\" yob=\"1992\"/>");
        assertEquals("", r.dob);
        // With no dob, the guess is the first of January of yob; with neither value, it is empty.
        assertEquals("01-01-1992", r.getDobGuess(r.dob, r.yob));
        assertEquals("", r.getDobGuess("", ""));
    }

    @Test
    public void secureNumericCodeIsUnpacked() throws Exception {
        String[] fields = {"V2", "3", "901220190101120000000", "Kavya Ramesh", "05-11-2001", "F", "D/O Ramesh", "Chennai", "Near Park",
                "22", "Adyar", "600020", "Adyar", "Tamil Nadu", "Lattice Bridge Road", "Chennai South", "Adyar"};
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            // ISO-8859-1 turns U+00FF into the single byte 0xff, so the fields are 0xff-separated,
            // and three extra bytes follow the last separator.
            out.write(String.join("\u00ff", fields).getBytes(StandardCharsets.ISO_8859_1));
            out.write(0xff);
            out.write(new byte[]{1, 2, 3});
        }
        // Signum 1 reads the gzip bytes as a positive number, whose decimal digits form the
        // numeric QR text.
        ScanResult r = parse(new BigInteger(1, zipped.toByteArray()).toString());
        assertEquals("ok", outcome.toString());
        // yob 2001 is not a field of its own; it is the year of the dob 05-11-2001.
        assertEquals("Kavya Ramesh|F|05-11-2001|2001|22|Lattice Bridge Road|Adyar|Chennai|600020",
                String.join("|", r.name, r.gender, r.dob, r.yob, r.house, r.street, r.vtc, r.dist, r.pc));
    }

    @Test
    public void otherCodesFail() {
        parse("https://example.com/not-aadhaar");
        assertEquals("failed:Could not read Aadhaar details from this QR code", outcome.toString());
    }
}
