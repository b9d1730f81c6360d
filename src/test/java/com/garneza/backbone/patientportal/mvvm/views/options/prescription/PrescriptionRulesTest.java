/*
 * Checks how prescription lines become the screen's grouped, ordered list. One test feeds parsed
 * JSON lines straight into the view model's response listener and waits for the grouped map in
 * LiveData. It then sorts the headers and builds child views through the expandable adapter to
 * read each line's intake text. The other test checks the ordering used by the screen (sort, then
 * reverse) when one header has an empty date.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.prescription;

import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.mvvm.views.options.OptionsTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.garneza.backbone.patientportal.AccountTestSupport;

import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionDetail;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionHeader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

/** Prescription lines are grouped by prescription number, prescriptions ordered by date, intake codes named. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionRulesTest {

    /**
     * Builds the JSON for one medicine line. The prescription id is 3000 plus the prescription
     * number, and the intake is inserted raw as bPRN, so it must be a quoted code or the literal
     * null.
     */
    static String line(int medsId, int presNo, String date, String drug, String intake) {
        return "{\"iEmr_Meds_id\":" + medsId + ",\"iEmr_Pres_id\":" + (3000 + presNo) + ",\"iEmr_Pres_No\":" + presNo + ",\"MedsDate\":\"" + date
                + "\",\"PresDoc\":\"Anita Rao\",\"DrugBrand\":\"" + drug + "\",\"iQty\":1,\"bPRN\":" + intake + ",\"MedsRemarks\":\"\",\"PresREmarks\":\" \"}";
    }

    @Test
    public void linesGroupByPrescriptionNumberPrescriptionsOrderByDateAndIntakeIsNamed() throws Exception {
        // Runs the shared setup first, because this test builds its own view model.
        AccountTestSupport.setUp();
        PrescriptionViewModel vm = new PrescriptionViewModel(RuntimeEnvironment.getApplication());
        // Four lines: prescription 7 has two lines (A, C), and 5 and 6 have one each. Their intake
        // codes are B, A, W, and null for D.
        LinkedList<MyPrescriptionDetail> lines = new Gson().fromJson("[" + line(1, 7, "10-01-2025", "A", "\"B\"") + "," + line(2, 5, "02-12-2024", "B", "\"A\"") + ","
                + line(3, 7, "10-01-2025", "C", "\"W\"") + "," + line(4, 6, "25-12-2024", "D", "null") + "]", new TypeToken<LinkedList<MyPrescriptionDetail>>() { }.getType());
        // Calls the response listener directly, so no network call is involved.
        vm.generalApiResponseListener.onResponseGot(lines);
        waitFor("grouped", () -> vm.getMyPrescriptionHeaderListHashMapMutableLiveData().getValue() != null);
        HashMap<MyPrescriptionHeader, LinkedList<MyPrescriptionDetail>> grouped = vm.getMyPrescriptionHeaderListHashMapMutableLiveData().getValue();

        LinkedList<MyPrescriptionHeader> order = new LinkedList<>(grouped.keySet());
        // The natural order of the headers is by date, oldest first, which gives 5, 6, 7. Within
        // 7, the lines keep their input order, A then C.
        Collections.sort(order);
        StringBuilder shown = new StringBuilder();
        for (MyPrescriptionHeader h : order) {
            shown.append(h.getiEmr_Pres_No()).append(':');
            for (MyPrescriptionDetail d : grouped.get(h)) shown.append(' ').append(d.DrugBrand);
            shown.append('\n');
        }
        assertEquals("5: B\n6: D\n7: A C\n", shown.toString());

        // The adapter needs an activity context to inflate child rows, and the FrameLayout serves
        // as their parent.
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        PrescriptionExpandableAdapter adapter = new PrescriptionExpandableAdapter(parent.getContext(), grouped, order, vm);
        StringBuilder intake = new StringBuilder();
        for (int g = 0; g < 3; g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) intake.append(texts(adapter.getChildView(g, c, false, null, parent)).replace('\n', ' ')).append('|');
        }
        // Traced from the lines: code "A" gives After Food (B), null gives no text (D), "B" gives
        // Before Food (A), and "W" gives With Food (C).
        assertEquals("B  ( Qty : 1 ) After Food |D  ( Qty : 1 ) |A  ( Qty : 1 ) Before Food |C  ( Qty : 1 ) With Food |", intake.toString());
    }

    @Test
    public void aPrescriptionWithoutADateIsListedAfterTheDatedOnes() {
        LinkedList<MyPrescriptionHeader> headers = new LinkedList<>();
        // Prescription 8 has an empty date.
        headers.add(new MyPrescriptionHeader("", "Anita Rao", 1, 3008, 8, ""));
        headers.add(new MyPrescriptionHeader("10-01-2025", "Anita Rao", 1, 3007, 7, ""));
        headers.add(new MyPrescriptionHeader("02-12-2024", "Anita Rao", 1, 3005, 5, ""));
        // as the prescription screen orders them: sorted, then reversed
        Collections.sort(headers);
        // Reversing gives newest first, so 7 comes before 5. The undated prescription 8 sorts
        // first and so ends up last.
        Collections.reverse(headers);
        assertEquals(7, (int) headers.get(0).getiEmr_Pres_No());
        assertEquals(5, (int) headers.get(1).getiEmr_Pres_No());
        assertEquals(8, (int) headers.get(2).getiEmr_Pres_No());
    }
}
