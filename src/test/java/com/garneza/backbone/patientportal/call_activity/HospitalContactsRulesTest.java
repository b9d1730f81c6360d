/*
 * Fills a CallAdapter with three contacts that have only a display name, runs its filter with
 * several queries, and counts the rows shown after each. The expected counts trace the matching
 * rule: " city " trims to "city" and matches City Hospital only, "cE" matches "ce" in Reception
 * and Ambulance, "pharmacy" matches nothing, and an empty query shows all three.
 */
package com.garneza.backbone.patientportal.call_activity;

import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.garneza.backbone.patientportal.call_activity.CardView_Call.CallAdapter;
import com.garneza.backbone.patientportal.call_activity.CardView_Call.CallListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The contact search: a case-insensitive match of the trimmed text inside the contact's name; no text lists all. */
@RunWith(RobolectricTestRunner.class)
public class HospitalContactsRulesTest {

    private static int shownFor(CallAdapter adapter, String query) {
        // The count starts at -1, so a filter that finds nothing (0) still ends the wait.
        int[] count = {-1};
        // Filter works off the main thread and calls this listener after publishing, so the test
        // waits on the looper.
        adapter.getFilter().filter(query, c -> count[0] = c);
        waitFor("filter " + query, () -> count[0] >= 0);
        // This returns what the adapter shows after publishing, not the count passed to the
        // listener.
        return adapter.getItemCount();
    }

    @Test
    public void searchMatchesTrimmedNamePartIgnoringCase() {
        List<CallListView> contacts = new ArrayList<>();
        for (String name : new String[]{"City Hospital", "Reception", "Ambulance"}) {
            CallListView c = new CallListView();
            c.DisName = name;
            contacts.add(c);
        }
        CallAdapter adapter = new CallAdapter(contacts, RuntimeEnvironment.getApplication());
        // This gives the filter the full list it searches.
        adapter.setNewListForSearch(contacts);
        assertEquals(1, shownFor(adapter, " city "));
        assertEquals(2, shownFor(adapter, "cE"));
        assertEquals(0, shownFor(adapter, "pharmacy"));
        assertEquals(3, shownFor(adapter, ""));
    }
}
