/*
 * Tests the rules behind the results screens without the UI, using Robolectric only for the
 * Application context. The first test stores models through the local repository and reads the
 * type and print flag it set on them, then runs its filter queries. The second feeds rows to the
 * view model's grouping. The third runs openPDF and then downloadPDF for each result type to check
 * the report file name and query. value() turns any LiveData into a value by observing it and
 * polling until it is non-null.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results;

import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;
import com.garneza.backbone.patientportal.AccountTestSupport;

import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DownloadReportModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DynamicUrlModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.NewAllResultsModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.ChildsChildRecycler;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.ExpandableChildsHeaderForRecycler;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.NewLabResultHeaderModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.repository.NewAllResultsLocalRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The rules the results screens rest on: test groups to result types, the type and doctor filters, the 3-level grouping, report URLs. */
@RunWith(RobolectricTestRunner.class)
public class ResultsRulesTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.setUp();
    }

    /**
     * Builds one result row for patient 77 and company "1", which the filter queries below pass.
     * The day digit comes from the id; for example, id 5 gives 5 % 9 + 1 = 6, so ids 1 to 8 each
     * get their own day.
     */
    static NewAllResultsModel test(int taskId, String order, String group, String name, String doctor, String status) {
        NewAllResultsModel m = new NewAllResultsModel();
        m.TaskDtlid = taskId;
        m.ROrderid = order;
        m.Grouptype = group;
        m.col1 = name;
        m.Docname = doctor;
        m.OStatus = status;
        m.Patid = 77;
        m.OrderByDate = "2025-03-0" + (taskId % 9 + 1);
        m.setCompanyIdOfPatient("1");
        return m;
    }

    /**
     * Attaches an observer that is never removed and polls until a non-null value arrives, so a
     * LiveData that only emits null keeps waitFor polling.
     */
    static <T> T value(LiveData<T> data) {
        Object[] got = new Object[1];
        data.observeForever(v -> got[0] = v);
        waitFor("value", () -> got[0] != null);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    /**
     * Sorts the names so that assertions do not depend on query order; an empty list gives "".
     */
    static String names(List<NewAllResultsModel> rows) {
        List<String> out = new ArrayList<>();
        for (NewAllResultsModel r : rows) out.add(r.getCol1());
        out.sort(null);
        return String.join(",", out);
    }

    @Test
    public void groupsGiveTheResultTypeAndFinishedTestsArePrintableThenTheFiltersPickTypeDoctorAndText() {
        NewAllResultsLocalRepository repo = new NewAllResultsLocalRepository(RuntimeEnvironment.getApplication());
        List<NewAllResultsModel> tests = Arrays.asList(test(1, "A1", "Lab", "Sugar", "Anita Rao", "APPROVED"),
                test(2, "A1", "Culture", "Urine Culture", "Anita Rao", "SAMPLE COLLECTED"), test(3, "B2", "Pathology", "Biopsy", "Vikram Shah", "DISPATCHED"),
                test(4, "B2", "Radiology", "X-Ray", "Vikram Shah", "REPORT COMPLETED"), test(5, "C3", "Cardiology", "ECG", "Anita Rao", "ORDERED"));
        AtomicInteger stored = new AtomicInteger();
        // The inserts run on the application's executor. The counter is set only after the last
        // insert, and waitFor polls on it.
        MyApplicationClass.getExecutor().execute(() -> {
            for (NewAllResultsModel t : tests) repo.insertLogic(t);
            stored.set(tests.size());
        });
        waitFor("stored", () -> stored.get() == 5);
        StringBuilder types = new StringBuilder();
        // Reads the type and print flag back from the same objects, which insertLogic set on them.
        // In this set the group gives types 1 to 5 in input order, and APPROVED, DISPATCHED and
        // REPORT COMPLETED are printable while SAMPLE COLLECTED and ORDERED are not.
        for (NewAllResultsModel t : tests) types.append(t.getTypeOfResult()).append(t.isShowPrintIcon() ? "P " : "- ");
        assertEquals("1P 2- 3P 4P 5- ", types.toString());

        // The byte picks the type filter. With 3 every stored test comes back, 4 keeps the Lab,
        // Culture and Pathology tests, and 5 keeps Radiology and Cardiology.
        assertEquals("Biopsy,ECG,Sugar,Urine Culture,X-Ray", names(value(repo.getResultListFilterDoctor("", "77", (byte) 3, "", "1"))));
        assertEquals("Biopsy,Sugar,Urine Culture", names(value(repo.getResultListFilterDoctor("", "77", (byte) 4, "", "1"))));
        // A null doctor filter gives the same rows as an empty one would for this type.
        assertEquals("ECG,X-Ray", names(value(repo.getResultListFilterDoctor(null, "77", (byte) 5, "", "1"))));
        // The doctor filter matches part of a name, so "Rao" keeps that doctor's only type-5 test.
        assertEquals("ECG", names(value(repo.getResultListFilterDoctor("Rao", "77", (byte) 5, "", "1"))));
        // The order filter keeps only that order's two tests.
        assertEquals("Biopsy,X-Ray", names(value(repo.getResultListFilterDoctor("", "77", (byte) 3, "B2", "1"))));
        // Another company id returns nothing, even for the same patient.
        assertEquals("", names(value(repo.getResultListFilterDoctor("", "77", (byte) 3, "", "2"))));
    }

    @Test
    public void resultsAreGroupedByOrderThenByTestGroup() {
        // Grouping is by order id, then by test group inside each order, keeping input order
        // within a group. Urea joins Sugar under A1's Lab even though a Culture row came between
        // them. A TreeMap sorts the orders so the printed map is stable.
        NewAllResultsFragmentViewModel vm = new NewAllResultsFragmentViewModel(RuntimeEnvironment.getApplication());
        vm.setListReadyForConversion(Arrays.asList(test(1, "A1", "Lab", "Sugar", "Anita Rao", "APPROVED"), test(3, "B2", "Pathology", "Biopsy", "Vikram Shah", "OK"),
                test(2, "A1", "Culture", "Urine Culture", "Anita Rao", "OK"), test(6, "A1", "Lab", "Urea", "Anita Rao", "OK")));
        Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>> grouped = value(vm.getLabResultsHashMapMutable());
        Map<String, String> shown = new TreeMap<>();
        for (Map.Entry<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>> order : grouped.entrySet()) {
            StringBuilder groups = new StringBuilder(order.getKey().getDoctorname());
            for (Map.Entry<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>> group : order.getValue().entrySet()) {
                groups.append(" | ").append(group.getKey().getHeadingName()).append(':');
                for (ChildsChildRecycler t : group.getValue()) groups.append(' ').append(t.getTestName());
            }
            shown.put(order.getKey().getReqno(), groups.toString());
        }
        assertEquals("{A1=Anita Rao | Lab: Sugar Urea | Culture: Urine Culture, B2=Vikram Shah | Pathology: Biopsy}", shown.toString());
    }

    @Test
    public void eachResultTypeDownloadsItsReportByOrderOrTestId() {
        NewAllResultsFragmentViewModel vm = new NewAllResultsFragmentViewModel(RuntimeEnvironment.getApplication());
        DynamicUrlModel[] report = new DynamicUrlModel[1];
        // Each LiveData gets an observer, so the view model's emissions reach the test.
        vm.getObserverForDynamicUrl().observeForever(m -> report[0] = m);
        boolean[] asked = new boolean[1];
        vm.getObserveDynamicUrlCompability().observeForever(s -> { });
        vm.getPermissionRequest().observeForever(b -> asked[0] = true);
        vm.getShowCompabilityWebViewForOldServers().observeForever(b -> asked[0] = true);
        StringBuilder out = new StringBuilder();
        for (byte type = 1; type <= 5; type++) {
            DownloadReportModel r = new DownloadReportModel();
            r.setOrderId("LO9");
            r.setTaskDtlid(41000 + type);
            r.setTypeOfResponse(type);
            asked[0] = false;
            // openPDF ends in either a permission request or the compatibility web view for old
            // servers, and either one sets the flag the wait below checks.
            vm.openPDF(r);
            waitFor("stored report address read", () -> asked[0]);
            report[0] = null;
            // downloadPDF then emits the report model with its type name, file name and complete
            // address.
            vm.downloadPDF();
            waitFor("report " + type, () -> report[0] != null);
            // The base address is stripped, so only the query part is compared.
            out.append(report[0].getTypeOfResult()).append(' ').append(report[0].getFileNameToKeep()).append(' ')
                    .append(report[0].getCompleteUrl().replace("http://127.0.0.1:8089/api/ReportGenerator/GetReportDetails", "")).append('\n');
        }
        // Types 1 and 2 use the order id and types 3 to 5 use the task id, both in the file name
        // and as the OrderId parameter. RptID always equals the type here.
        assertEquals("Lab Result PP_Lab_LO9.pdf ?OrderId=LO9&RptID=1&RptFormat=pdf&Companyid=1\n"
                + "Culture Result PP_Lab_LO9.pdf ?OrderId=LO9&RptID=2&RptFormat=pdf&Companyid=1\n"
                + "Pathology Result PP_Lab_41003.pdf ?OrderId=41003&RptID=3&RptFormat=pdf&Companyid=1\n"
                + "Radiology Result PP_Lab_41004.pdf ?OrderId=41004&RptID=4&RptFormat=pdf&Companyid=1\n"
                + "Cardiology Result PP_Lab_41005.pdf ?OrderId=41005&RptID=5&RptFormat=pdf&Companyid=1\n", out.toString());
    }
}
