package com.garneza.backbone.patientportal.mvvm.views.options;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.mvvm.views.options.OptionsTestSupport.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import com.garneza.backbone.patientportal.AccountTestSupport;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription.MyPrescription;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription.Tab.Medicine_Index;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.DoctorWisw.OtherClass.MyResult_DoctorWise;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.diagresultstab.DiagnosticResults_Fragment;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.allresulttab.AllReportList_Fragment;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.LabResults_Fragment;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.header.LabResultHeaderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older option screens no screen opens any more (prescription tabs, result tabs), shown on a patient's options. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OldOptionScreensTest {

    @Before
    public void setUp() throws Exception {
        // Shared account setup before each test.
        AccountTestSupport.setUp();
    }

    /**
     * Swaps the screen into id_Frame with commitNow, so its view exists as soon as this returns.
     * Any earlier screen in the frame is replaced.
     */
    static View show(AllFunctions_Activity options, Fragment screen) {
        options.getSupportFragmentManager().beginTransaction().replace(R.id.id_Frame, screen).commitNow();
        return screen.requireView();
    }

    @Test
    public void theOldPrescriptionTabAndTheMedicineIndexListThePatientsMedicines() throws Exception {
        AllFunctions_Activity options = options("Prescriptions");
        View tabs = show(options, new MyPrescription());
        // Only the start of the text is matched: the tab heading, prescription 102 with its
        // doctor, and then its first drug.
        waitFor("prescription tab", () -> texts(tabs).startsWith("Prescription Details\nClick here for more info\n 102\n18-12-2024\nDr. Vikram Shah\nAspirin 75mg Tab"));
        View index = show(options, new Medicine_Index());
        waitFor("medicine index", () -> texts(index).startsWith("Paracetamol 650mg Tab\n101\n05-11-2024\nAnita Rao\nActive\nCetirizine 10mg Tab\n"));
    }

    @Test
    public void theOldResultTabsListLabDiagnosticAndPerDoctorResults() throws Exception {
        AllFunctions_Activity options = options("Results");
        View lab = show(options, LabResults_Fragment.newInstance());
        // The lab tab must list the Haemoglobin request and must not include the ECG, which
        // belongs to the diagnostic tab.
        waitFor("lab results", () -> texts(lab).contains("LO24110501\n05-11-2024\nHaemoglobin\nAPPROVED\n") && !texts(lab).contains("ECG"));
        View diagnostic = show(options, DiagnosticResults_Fragment.newInstance());
        waitFor("diagnostic results", () -> texts(diagnostic).startsWith("LO24121801\n18-12-2024\nECG\nStatus : APPROVED\n") && !texts(diagnostic).contains("Haemoglobin"));
        View byDoctor = show(options, MyResult_DoctorWise.newInstance());
        // The doctor list comes first, with each name split over two lines, and then the first
        // doctor's results.
        waitFor("first doctor's results", () -> texts(byDoctor).startsWith("Anita\nRao\nVikram\nShah\nJoseph\nMathew\nLO24110501\n05-11-2024\nHaemoglobin\n"));
        // Index 2 is the third doctor row, Joseph Mathew. Clicking it replaces the results shown
        // at the end of the text.
        click(((androidx.recyclerview.widget.RecyclerView) byDoctor.findViewById(R.id.id_RecyclerView_DoctorList)).getChildAt(2));
        waitFor("Dr. Mathew's results", () -> texts(byDoctor).endsWith("LO24020101\n01-02-2024\nX-Ray Right Knee AP/LAT\nAPPROVED\nLO24020101\n01-02-2024\nSynovial Fluid Analysis\nAPPROVED\n"));
    }

    @Test
    public void theOldAllResultsSearchListsOnlyTheMatchingRequests() throws Exception {
        AllFunctions_Activity options = options("Results");
        View all = show(options, AllReportList_Fragment.newInstance());
        ExpandableListView requests = all.findViewById(R.id.id_ExpandableListView);
        // Before any search, all three requests are listed as groups.
        waitFor("all results", () -> requests.getExpandableListAdapter() != null && requests.getExpandableListAdapter().getGroupCount() == 3);
        ((EditText) all.findViewById(R.id.id_Search)).setText("Haemoglobin");
        waitFor("the one matching request", () -> requests.getExpandableListAdapter().getGroupCount() == 1
                && ((LabResultHeaderModel) requests.getExpandableListAdapter().getGroup(0)).getReqno().equals("LO24110501"));
    }

    @Test
    public void leavingThePerDoctorResultsBeforeTheyLoadIsSafe() throws Exception {
        AllFunctions_Activity options = options("Results");
        // The first per-doctor screen is replaced at once, before its results arrive. The second
        // screen must still load normally.
        show(options, MyResult_DoctorWise.newInstance());
        View again = show(options, MyResult_DoctorWise.newInstance());
        waitFor("first doctor's results", () -> texts(again).startsWith("Anita\nRao\nVikram\nShah\nJoseph\nMathew\nLO24110501\n"));
    }
}
