/*
 * Checks that ModuleSummaryFragment groups summary rows by header and visit id, and within a visit
 * by entry type. Types keep their first-seen order, and the names of repeated types are merged.
 * The test hosts the fragment in a bare activity and waits for its own load. It then passes parsed
 * rows to the private grouping method by reflection and reads back each group's header text and
 * child entries.
 */
package com.example.eordermodule.summary;

import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.mvvm.views.options.OptionsTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.eordermodule.summary.model.SummaryResponseModel;
import com.garneza.backbone.patientportal.AccountTestSupport;
import com.garneza.backbone.patientportal.mvvm.views.options.OptionsTest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Summary rows are grouped per visit (OP/IP and visit id), then per entry type in the order they come. */
@RunWith(RobolectricTestRunner.class)
public class SummaryRulesTest {

    /**
     * Builds one JSON row. The day of month is the visit id, so the id must be 1 to 9 for the date
     * text to stay well formed; the time gets seconds appended.
     */
    static String row(String header, int visit, String time, String type, String name) {
        return "{\"header\":\"" + header + "\",\"IPOPId\":" + visit + ",\"ddate\":\"2025-01-0" + visit + " " + time + ":00\",\"DocName\":\"Dr.X\",\"bType\":\""
                + type + "\",\"Name\":\"" + name + "\"}";
    }

    @Test
    public void rowsGroupByVisitThenByTypeWithoutMixingVisits() throws Exception {
        AccountTestSupport.setUp();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ModuleSummaryFragment summary = ModuleSummaryFragment.newInstance("0", "1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, summary).commitNow();
        ExpandableListView visits = summary.requireView().findViewById(com.example.eordermodule.R.id.expandible_listview);
        // Waiting for the adapter first lets the fragment's own load settle, so that load cannot
        // replace the test's groups afterwards.
        waitFor("the patient's (empty) summary", () -> visits.getExpandableListAdapter() != null);

        // Five rows form three groups. OP visit 1 collects Fever and Cough even though other rows
        // come between them. IP visit 2 and OP visit 2 stay apart because their headers differ.
        List<SummaryResponseModel> rows = new Gson().fromJson("[" + row("OP", 1, "09:30", "Complaints", "Fever") + "," + row("OP", 1, "09:30", "Diagnosis", "Flu") + ","
                + row("IP", 2, "18:05", "Diagnosis", "Sprain") + "," + row("OP", 1, "09:30", "Complaints", "Cough") + "," + row("OP", 2, "11:00", "Medicines", "ORS") + "]",
                new TypeToken<List<SummaryResponseModel>>() { }.getType());
        Method group = ModuleSummaryFragment.class.getDeclaredMethod("processAndGroupTheResponse", List.class);
        group.setAccessible(true);
        group.invoke(summary, rows);
        waitFor("visits", () -> visits.getExpandableListAdapter().getGroupCount() == 3);

        ExpandableListAdapter adapter = visits.getExpandableListAdapter();
        // A TreeMap sorts groups by header text, so the assertion does not depend on the adapter's
        // group order.
        Map<String, String> shown = new TreeMap<>();
        for (int g = 0; g < 3; g++) {
            shown.put(texts(adapter.getGroupView(g, false, null, visits)).replace('\n', ' '),
                    OptionsTest.entries((ExpandableListView) adapter.getChildView(g, 0, true, null, visits)));
        }
        assertEquals("{IP 2025-01-02 18:05 =Diagnosis: Sprain; , OP 2025-01-01 09:30 =Complaints: Fever, Cough; Diagnosis: Flu; , "
                + "OP 2025-01-02 11:00 =Medicines: ORS; }", shown.toString());
    }
}
