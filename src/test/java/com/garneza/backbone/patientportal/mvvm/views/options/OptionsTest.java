/*
 * Drives the patient options screen end to end in Robolectric, the way a user reaches it. Most
 * tests call options() to log in with the seed account and open the options activity from the
 * dashboard's patient-list menu. One test opens it through the dashboard profile menu and the
 * patient picker instead. Loads finish asynchronously, so each check polls with waitFor until the
 * flattened visible text from screen or texts matches. Expected strings therefore depend on the
 * layouts' view order and visibility. The tall window qualifier matters because RecyclerView only
 * creates child views for rows that fit, and several tests loop over those children to find a row.
 */
package com.garneza.backbone.patientportal.mvvm.views.options;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.login;
import static com.garneza.backbone.patientportal.AccountTestSupport.open;
import static com.garneza.backbone.patientportal.AccountTestSupport.openLogin;
import static com.garneza.backbone.patientportal.AccountTestSupport.started;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.mvvm.views.options.OptionsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.eordermodule.summary.SecondLevelAdapter;
import com.garneza.backbone.patientportal.AccountTestSupport;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.MyNewDashboardActivity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.MyBillingList;
import com.garneza.backbone.patientportal.my_PatientList.my_PatientList_Select.My_PatientList_Select_Activity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The patient options of the seed user's patient Ravi Kumar, opened from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OptionsTest {

    /**
     * Runs AccountTestSupport's shared setup before each test; every test then logs in again
     * itself, through options() or login().
     */
    @Before
    public void setUp() throws Exception {
        AccountTestSupport.setUp();
    }

    @Test
    public void theOptionsShowThePatientAndTheScreensTheServerAllows() throws Exception {
        // Bill Details is the item opened here, so the options activity starts on the billing
        // screen that the last assertion checks for.
        AllFunctions_Activity options = options("Bill Details");
        AppCompatSpinner spinner = options.findViewById(R.id.id_Spinner);
        StringBuilder items = new StringBuilder();
        // Joins every spinner item with a newline so that one assertion checks both which screens
        // are offered and their order.
        for (int i = 0; i < spinner.getCount(); i++) items.append(spinner.getAdapter().getItem(i)).append('\n');
        assertEquals("Bill Details\nResult\nPrescription\nMRD\nsummary\n", items.toString());
        // The patient header renders as one text per line: name, age, sex and further detail
        // fields, in layout order.
        assertTrue(screen(options).contains("Ravi Kumar,\n41 Years\nMale\n100001\n9000000001\nCoimbatore\n"));
        assertTrue(options.getSupportFragmentManager().findFragmentById(R.id.id_Frame) instanceof MyBillingList);
    }

    @Test
    public void aPatientPickedOnTheOptionsCanBeReselected() throws Exception {
        // Unlike options(), this path reaches the options activity through the dashboard's profile
        // menu and My Bill button, with no patient chosen yet, so the activity starts the patient
        // picker for a result.
        login(openLogin(), "demo", "demo123");
        FragmentActivity dashboard = (FragmentActivity) open(started(MyNewDashboardActivity.class));
        shadowOf(dashboard).clickMenuItem(R.id.action_profile);
        waitFor("profile", () -> dashboard.findViewById(R.id.id_MyBill) != null);
        click(dashboard.findViewById(R.id.id_MyBill));
        AllFunctions_Activity options = (AllFunctions_Activity) open(started(AllFunctions_Activity.class));
        // A one-element array lets the polling lambda store the recorded start, because a lambda
        // can only capture effectively final locals.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        waitFor("picker", () -> (pick[0] = shadowOf(options).getNextStartedActivityForResult()) != null);
        assertEquals(My_PatientList_Select_Activity.class.getName(), pick[0].intent.getComponent().getClassName());
        // Pins the request code the options activity used, so the result handed back below is
        // matched to this request.
        assertEquals(3455, pick[0].requestCode);

        // The shadow only records the start and does not launch the picker, so the test builds it
        // from the same intent.
        Activity picker = Robolectric.buildActivity(My_PatientList_Select_Activity.class, pick[0].intent).setup().get();
        RecyclerView patients = picker.findViewById(R.id.id_RecyclerViewMyList);
        waitFor("patients", () -> texts(patients).contains("Ravi Kumar"));
        // Matching on the name plus a newline requires the row's first text to be exactly that
        // name, not merely to begin with it.
        for (int i = 0; i < patients.getChildCount(); i++) {
            if (texts(patients.getChildAt(i)).startsWith("Ravi Kumar\n")) click(patients.getChildAt(i));
        }
        // The picker finishing is the sign that it has set its result after the click.
        waitFor("picked", picker::isFinishing);
        // Delivers the picker's result code and data back to the options activity, as the system
        // would when the picker closes.
        shadowOf(options).receiveResult(pick[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The bill list loading with the patient's title and a bill total shows the picked patient
        // was applied.
        waitFor("bills of the picked patient", () -> screen(options).contains("Mr.Ravi Kumar\n") && screen(options).contains("Rs. 545.00"));

        // Reselect finishes this activity and starts a new options activity, passing option id "0"
        // as a string extra.
        click(options.findViewById(R.id.id_Reselect));
        assertTrue(options.isFinishing());
        Intent again = shadowOf(options).getNextStartedActivity();
        assertEquals(AllFunctions_Activity.class.getName(), again.getComponent().getClassName());
        assertEquals("0", again.getStringExtra("bn_OptionID"));
    }

    @Test
    public void theBillTimelineListsEachDayWithItsTotals() throws Exception {
        AllFunctions_Activity options = options("Bill Details");
        // Each day shows its date, its total and a per-type breakdown whose spacing is matched
        // exactly; for example 300.00 OP plus 245.00 pharmacy gives the day total 545.00.
        waitFor("timeline", () -> screen(options).contains("18-12-2024\nRs. 650.00\nOP : 650.00  \n"
                + "05-11-2024\nRs. 545.00\nOP : 300.00    Pharmacy : 245.00 \n"));
    }

    @Test
    public void aTimelineDayOpensItsOpIpAndPharmacyBills() throws Exception {
        AllFunctions_Activity options = options("Bill Details");
        waitFor("timeline", () -> screen(options).contains("05-11-2024\nRs. 545.00"));
        RecyclerView days = options.findViewById(R.id.id_RecyclerView);
        // Clicks only the row whose first text is that day's date.
        for (int i = 0; i < days.getChildCount(); i++) {
            if (texts(days.getChildAt(i)).startsWith("05-11-2024\n")) click(days.getChildAt(i));
        }
        // The dialog lists OP, IP and pharmacy sections in that order; an empty section shows a
        // placeholder line instead of rows.
        waitFor("the day's bills", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .equals("OP Bills\nOP900001\n05-11-2024\n300.00\nIP Bills\nNo IP bills on this day\nPharmacy Bills\nPH500101\n05-11-2024\n245.00\n"));
    }

    @Test
    public void theBillListFiltersByTypeAndSearches() throws Exception {
        AllFunctions_Activity options = options("Bill Details");
        TabLayout tabs = options.findViewById(R.id.id_TabLayout);
        // The second tab switches the frame to the searchable bill list.
        tabs.getTabAt(1).select();
        // The search box's parent is taken as the bill list container, so only that part of the
        // screen is compared.
        waitFor("bill list", () -> options.findViewById(R.id.id_Search) != null
                && texts((View) options.findViewById(R.id.id_Search).getParent()).contains("All Bills\nOP500103 ( OP )\n18-12-2024\nRs. 650.00\n"));
        View bills = (View) options.findViewById(R.id.id_Search).getParent();

        // The sort button opens a sheet whose options set the bill type filter.
        click(bills.findViewById(R.id.id_SortBy));
        waitFor("sort sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.id_PharmacyCollection) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_PharmacyCollection));
        waitFor("pharmacy bills", () -> texts(bills).equals("Pharmacy Bills\nPH500101 ( Pharm )\n05-11-2024\nRs. 245.00\nPH600102 ( Pharm )\n03-02-2024\nRs. 1120.00\n"));

        ((EditText) bills.findViewById(R.id.id_Search)).setText("6001");
        // The typed text appears in the flattened output because an EditText is a TextView. Of the
        // pharmacy bills, only PH600102 contains 6001.
        waitFor("searched", () -> texts(bills).equals("Pharmacy Bills\n6001\nPH600102 ( Pharm )\n03-02-2024\nRs. 1120.00\n"));
        click(bills.findViewById(R.id.id_SortBy));
        waitFor("sort sheet", () -> ShadowDialog.getLatestDialog().isShowing());
        // Switching back to all bills keeps the search, so IP600101, which also contains 6001,
        // reappears alongside the pharmacy bill.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_AllBills));
        waitFor("all bills, still searched", () -> texts(bills).equals("All Bills\n6001\nIP600101 ( IP )\n05-02-2024\nRs. 15200.00\n"
                + "PH600102 ( Pharm )\n03-02-2024\nRs. 1120.00\n"));
    }

    @Test
    public void prescriptionsAreListedNewestFirstWithTheirMedicines() throws Exception {
        AllFunctions_Activity options = options("Prescriptions");
        ExpandableListView list = options.findViewById(R.id.expandable_list_prescription);
        // Prescription 102 comes before 101, newest first. Each header shows number, date and
        // doctor, and is followed by its medicines with quantity, count and timing. Remarks sit
        // after the medicines in the first and before them in the second, following the layout.
        waitFor("prescriptions", () -> texts(list).startsWith(" 102\n18-12-2024\nDr. Vikram Shah\nAspirin 75mg Tab  ( Qty : 30 )\n30\nAfter Food\n"
                + "Atorvastatin 10mg Tab  ( Qty : 30 )\n30\nAfter Food\nRemarks: Take at bedtime\n 101\n05-11-2024\nDr. Anita Rao\nRemarks : Review if fever persists\n"
                + "Paracetamol 650mg Tab  ( Qty : 10 )\n3\nAfter Food\n"));
    }

    @Test
    public void aPrescriptionPdfIsDownloaded() throws Exception {
        AllFunctions_Activity options = options("Prescriptions");
        ExpandableListView list = options.findViewById(R.id.expandable_list_prescription);
        // Waits until an attachment icon is actually visible, because shown() skips hidden views.
        waitFor("prescriptions", () -> shown(list, R.id.attachment_icon) != null);
        // Permission is granted before the click so the download does not stop at a permission
        // prompt.
        grantStorage();
        click(shown(list, R.id.attachment_icon));
        String pdf = downloaded("PP_Presc_3002.pdf");
        // The raw bytes are checked for the PDF header and a text run from the page content.
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("(Prescription No 102   Date: 18-12-2024   Dr. Vikram Shah)"));
        waitFor("done", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Prescription Downloaded\nPP_Presc_3002.pdf is saved in "));
    }

    @Test
    public void resultsAreGroupedByOrderAndTestGroup() throws Exception {
        AllFunctions_Activity options = options("Results");
        // Results group under the order number, date and doctor, then under each test group with
        // its test name and status.
        waitFor("results", () -> screen(options).contains("All Results\n LO24121801\n2024-12-18\nDr. Vikram Shah\n"
                + " Lab\nLipid Profile\nSAMPLE COLLECTED\n Cardiology\nECG\nAPPROVED\n Radiology\nChest X-Ray PA View\nDISPATCHED\n"));
    }

    @Test
    public void theResultFilterShowsDiagnosticResultsOrOneDoctorsResults() throws Exception {
        AllFunctions_Activity options = options("Results");
        waitFor("results", () -> screen(options).contains(" LO24121801\n"));
        View sheet = filterSheet(options);
        ListView doctors = sheet.findViewById(R.id.id_DoctorList);
        // The filter sheet lists the doctors, one line each.
        waitFor("doctors", () -> texts(doctors).equals("Anita Rao\nVikram Shah\nJoseph Mathew\n"));
        // Choosing diagnostic records changes the heading and hides groups that are not
        // diagnostic, such as Lab.
        click(sheet.findViewById(R.id.id_ShowDiagnosticRecords));
        waitFor("diagnostic", () -> screen(options).contains("Diagnostic Results\n LO24121801\n2024-12-18\nDr. Vikram Shah\n Cardiology\nECG\n"));

        // The sheet is opened again because choosing an option closed it.
        ListView doctors2 = filterSheet(options).findViewById(R.id.id_DoctorList);
        waitFor("doctors", () -> doctors2.getCount() == 3);
        // Clicks the third doctor at position and id 2. The list stays in diagnostic mode, so only
        // that doctor's diagnostic order shows and the earlier order must be gone.
        doctors2.performItemClick(doctors2.getChildAt(2), 2, 2);
        waitFor("Dr. Mathew's", () -> screen(options).contains("Diagnostic Results\n LO24020101\n2024-02-01\nDr. Joseph Mathew\n Radiology\nX-Ray Right Knee AP/LAT\nAPPROVED\n")
                && !screen(options).contains("LO24121801"));
    }

    /**
     * Opens the results filter sheet and returns its window's root view. The sheet is a dialog
     * fragment tagged "allreport_bs" inside the results fragment, which is itself nested in the
     * frame fragment's fragment_container, so it is searched two fragment managers deep. Polling
     * continues until its dialog exists and is showing. It expects the results screen to be open.
     */
    private static View filterSheet(AllFunctions_Activity options) {
        click(options.findViewById(R.id.id_SortBy));
        Fragment results = options.getSupportFragmentManager().findFragmentById(R.id.id_Frame).getChildFragmentManager().findFragmentById(R.id.fragment_container);
        DialogFragment[] sheet = new DialogFragment[1];
        waitFor("filter sheet", () -> (sheet[0] = (DialogFragment) results.getChildFragmentManager().findFragmentByTag("allreport_bs")) != null
                && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing());
        return sheet[0].getDialog().getWindow().getDecorView();
    }

    @Test
    public void aResultPdfIsDownloaded() throws Exception {
        AllFunctions_Activity options = options("Results");
        waitFor("results", () -> screen(options).contains("ECG\nAPPROVED\n"));
        grantStorage();
        // Clicks the first visible attachment icon in the results list.
        click(shown(options.findViewById(R.id.id_ExpandableListView), R.id.attachment_icon));
        String pdf = downloaded("PP_Lab_41012.pdf");
        // The PDF must carry the cardiology report title and the ECG line with its status.
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("(Cardiology Report)") && pdf.contains("(ECG: Normal sinus rhythm   APPROVED)"));
        waitFor("done", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Cardiology Result Downloaded\nPP_Lab_41012.pdf is saved in "));
    }

    @Test
    public void medicalRecordsAreListedAndOneIsShown() throws Exception {
        AllFunctions_Activity options = options("MRD");
        RecyclerView records = options.findViewById(R.id.id_RecyclerView);
        // Two records, each shown as its title followed by its date.
        waitFor("records", () -> texts(records).equals("DISCHARGE SUMMARY\n05-02-2024\nSCANNED NOTE - OP CASE SHEET\n05-11-2024\n"));
        click(records.getChildAt(0));
        Fragment list = options.getSupportFragmentManager().findFragmentById(R.id.id_Frame);
        DialogFragment[] record = new DialogFragment[1];
        // The record opens as a dialog fragment in the list fragment's child manager. Polling
        // waits until its WebView has been handed HTML, which happens after the fragment's view
        // exists.
        waitFor("record", () -> (record[0] = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("MRDDialogFragment")) != null
                && record[0].getView() != null && shadowOf((android.webkit.WebView) record[0].requireView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf((android.webkit.WebView) record[0].requireView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        // The loaded HTML must carry the discharge summary heading and its IP number.
        assertTrue(html.contains("<h3>Discharge Summary</h3>") && html.contains("IP No: 600101"));
    }

    @Test
    public void theTreatmentSummaryGroupsEachVisitsEntriesByType() throws Exception {
        AllFunctions_Activity options = options("Summary");
        ExpandableListView visits = options.findViewById(com.example.eordermodule.R.id.expandible_listview);
        // Waits until the adapter is set and holds three visits.
        waitFor("visits", () -> visits.getExpandableListAdapter() != null && visits.getExpandableListAdapter().getGroupCount() == 3);
        ExpandableListAdapter adapter = visits.getExpandableListAdapter();
        String december = null;
        // Renders each group header to find the visit by its type, date and time text, rather than
        // relying on group order.
        for (int g = 0; g < 3; g++) {
            String header = texts(adapter.getGroupView(g, false, null, visits));
            // The group's first child is itself an ExpandableListView whose adapter holds that
            // visit's entry types.
            if (header.startsWith("OP\n2024-12-18\n10:20\n")) december = entries((ExpandableListView) adapter.getChildView(g, 0, true, null, visits));
        }
        assertEquals("Complaints: Chest discomfort on exertion; Diagnosis: Suspected stable angina; Advice: Avoid strenuous exercise, review with reports; "
                + "Investigations: Lipid Profile, ECG, Chest X-Ray PA View; Medicines: Aspirin 75mg Tab, Atorvastatin 10mg Tab; ", december);
        // No entry from a different visit may leak into this visit's entries.
        assertFalse(december.contains("Viral fever"));
    }

    /**
     * Flattens a visit's second-level adapter into one string: each type name with a colon, its
     * entries after a space and separated by commas, then "; ". For example, Medicines with two
     * entries gives "Medicines: A, B; ", and a type with no entries gives "Medicines:; ".
     */
    public static String entries(ExpandableListView visit) {
        SecondLevelAdapter types = (SecondLevelAdapter) visit.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        for (int t = 0; t < types.getGroupCount(); t++) {
            out.append(types.getGroup(t)).append(':');
            for (int n = 0; n < types.getChildrenCount(t); n++) out.append(n == 0 ? " " : ", ").append(types.getChild(t, n));
            out.append("; ");
        }
        return out.toString();
    }
}
