/*
 * Turns the raw text of a scanned Aadhaar QR code into public string fields. parseQRAadhar picks
 * the XML path or the all-digits path by the shape of the text, fills the fields, sets statusCode
 * and then calls exactly one listener method. A failed parse can still leave fields set, for
 * example a secure code whose name is empty, so read the fields only after onScanParseFinished.
 * getDobGuess and getStatusText work only on their arguments.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.new_registration.DataAttributes;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/**
 * Reads the text of an Aadhaar QR code: the XML form (PrintLetterBarcodeData attributes) or the
 * secure form (a big decimal number holding gzip data whose fields are separated by byte 255).
 * Dates come out as dd-MM-yyyy and gender as M, F or O. The listener is called on the caller's thread.
 */
public class ScanResult {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_PARSE_ERROR = 1;
    private static final String TAG = ScanResult.class.getSimpleName();

    /**
     * Every field starts as "" rather than null, so callers can use isEmpty() on any field without
     * a null check.
     */
    public String uid = "", name = "", gender = "", yob = "", co = "", vtc = "", po = "", dist = "",
            state = "", pc = "", dob = "", house = "", street = "";
    public int statusCode = STATUS_PARSE_ERROR;

    private final String rawQrContents;
    private final ScanParseFinishedListener scanParseFinishedListener;

    public ScanResult(String rawQrContents, ScanParseFinishedListener scanParseFinishedListener) {
        // Null becomes "" so the startsWith and matches tests need no null check; leading
        // whitespace would otherwise defeat the '<' test.
        this.rawQrContents = rawQrContents == null ? "" : rawQrContents.trim();
        this.scanParseFinishedListener = scanParseFinishedListener;
    }

    public void parseQRAadhar() {
        boolean parsed;
        try {
            if (rawQrContents.startsWith("<")) {
                parsed = parseXml();
            } else if (rawQrContents.matches("\\d{20,}")) {
                parsed = parseSecure();
            } else {
                parsed = false;
            }
        } catch (Exception e) {
            MyLog.e(TAG, "Aadhaar QR parse failed:" + e.getMessage());
            parsed = false;
        }
        statusCode = parsed ? STATUS_SUCCESS : STATUS_PARSE_ERROR;
        if (parsed) {
            // The listener is called without a null check, so a null listener makes this line
            // throw after statusCode is set.
            scanParseFinishedListener.onScanParseFinished();
        } else {
            scanParseFinishedListener.onScanParseFailed();
        }
    }

    private boolean parseXml() throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(rawQrContents));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Stops at the first start tag with the Aadhaar data name, because all the fields are
            // attributes of that one tag; a document without that tag runs to END_DOCUMENT and
            // fails.
            if (event == XmlPullParser.START_TAG && DataAttributes.AADHAAR_DATA_TAG.equals(parser.getName())) {
                uid = attr(parser, DataAttributes.AADHAR_uid);
                name = attr(parser, DataAttributes.AADHAR_name);
                gender = normaliseGender(attr(parser, DataAttributes.AADHAR_gender));
                yob = attr(parser, DataAttributes.AADHAR_yob);
                co = attr(parser, DataAttributes.AADHAR_co);
                house = attr(parser, DataAttributes.AADHAR_house);
                street = attr(parser, DataAttributes.AADHAR_street);
                vtc = attr(parser, DataAttributes.AADHAR_vtc);
                po = attr(parser, DataAttributes.AADHAR_po);
                dist = attr(parser, DataAttributes.AADHAR_dist);
                state = attr(parser, DataAttributes.AADHAR_state);
                pc = attr(parser, DataAttributes.AADHAR_pc);
                dob = normaliseDate(attr(parser, DataAttributes.AADHAR_dob));
                return true;
            }
        }
        return false;
    }

    private static String attr(XmlPullParser parser, String attributeName) {
        // A null namespace matches an attribute written without a prefix; a missing attribute
        // becomes "".
        String value = parser.getAttributeValue(null, attributeName);
        return value == null ? "" : value.trim();
    }

    private boolean parseSecure() throws Exception {
        // The decimal text is the code's bytes read as one big number; toByteArray gives them back
        // with the most significant byte first.
        byte[] bytes = new BigInteger(rawQrContents).toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, and the > 0 test ends the loop there.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        String[] fields = new String(out.toByteArray(), StandardCharsets.ISO_8859_1).split("\u00ff", -1);
        // version 2 codes start with "V2"; then: indicator, reference id, name, dob, gender, care of,
        // district, landmark, house, location, pin code, post office, state, street, sub-district, vtc
        int start = fields.length > 0 && fields[0].startsWith("V") ? 1 : 0;
        // Needs 16 fields after the optional version field; for example, a V2 code with 17 parts
        // passes and one with 16 parts fails.
        if (fields.length < start + 16) {
            return false;
        }
        String[] f = new String[16];
        for (int i = 0; i < 16; i++) {
            // Each field goes back to its original bytes and is decoded as UTF-8, so names in
            // non-Latin scripts come out intact.
            f[i] = new String(fields[start + i].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
        }
        // Only the first four characters of the reference id are kept; a shorter id gives "".
        uid = f[1].length() >= 4 ? f[1].substring(0, 4) : "";
        name = f[2];
        dob = normaliseDate(f[3]);
        // After normalising, dob is dd-MM-yyyy, so index 6 onward is the year; for example,
        // 07-03-1990 gives 1990, and an unreadable date gives "".
        yob = dob.length() == 10 ? dob.substring(6) : "";
        gender = normaliseGender(f[4]);
        co = f[5];
        dist = f[6];
        house = f[8];
        pc = f[10];
        po = f[11];
        state = f[12];
        street = f[13];
        vtc = f[15];
        // The parse counts as a success only when a name was found.
        return !name.isEmpty();
    }

    private static String normaliseGender(String value) {
        // Example: "female" gives F and "T" gives O; Locale.ROOT keeps upper-casing the same on
        // every device locale.
        String g = value.trim().toUpperCase(Locale.ROOT);
        if (g.isEmpty()) {
            return "";
        }
        if (g.startsWith("M")) {
            return "M";
        }
        if (g.startsWith("F")) {
            return "F";
        }
        return "O";
    }

    /** dd/MM/yyyy, dd-MM-yyyy, yyyy-MM-dd or yyyy/MM/dd to dd-MM-yyyy; anything else to "". */
    private static String normaliseDate(String value) {
        String[] parts = value.trim().split("[-/]");
        if (parts.length != 3) {
            return "";
        }
        // A four-digit first part means the year comes first, so the parts are reversed; for
        // example, 1990/3/7 becomes 7, 3, 1990 and then 07-03-1990.
        if (parts[0].length() == 4) {
            parts = new String[]{parts[2], parts[1], parts[0]};
        }
        // Day and month are checked only as digits, not as ranges, so 31-02-1990 is accepted.
        if (!parts[0].matches("\\d{1,2}") || !parts[1].matches("\\d{1,2}") || !parts[2].matches("\\d{4}")) {
            return "";
        }
        return String.format(Locale.ROOT, "%02d-%02d-%s", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), parts[2]);
    }

    /** The date of birth when known, else 1 January of the year of birth (dd-MM-yyyy), else "". */
    public String getDobGuess(String dob, String yob) {
        if (dob != null && !dob.isEmpty()) {
            return dob;
        }
        // Example: with an empty dob and a yob of " 1985", the result is 01-01-1985.
        if (yob != null && yob.trim().matches("\\d{4}")) {
            return "01-01-" + yob.trim();
        }
        return "";
    }

    public String getStatusText(int statusCode) {
        switch (statusCode) {
            case STATUS_SUCCESS:
                return "Aadhaar details read";
            // Covers STATUS_PARSE_ERROR and any other code.
            default:
                return "Could not read Aadhaar details from this QR code";
        }
    }

    public interface ScanParseFinishedListener {
        void onScanParseFinished();

        void onScanParseFailed();
    }
}
