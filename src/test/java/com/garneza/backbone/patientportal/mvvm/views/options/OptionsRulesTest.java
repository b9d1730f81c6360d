/*
 * Checks the options screens' rules without the full app flow. The menu test feeds the visibility
 * string into the local settings repository and collects the keys emitted by its LiveData. The
 * bill tests bind OPCollBillAdapter and Timeline_Adapter view holders by hand into a FrameLayout
 * parent and compare the rows' concatenated texts, including the bill filter's matching rules.
 */
package com.garneza.backbone.patientportal.mvvm.views.options;

import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.mvvm.views.options.OptionsTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.garneza.backbone.patientportal.AccountTestSupport;

import com.garneza.backbone.patientportal.mvvm.model.options.billing.MyTimeline;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails.opcolcardview.BillList_ListView;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails.opcolcardview.OPCollBillAdapter;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.Timeline_Adapter;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuOptionsSettingLocalRepo;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules of the options menu and the bill screens. */
@RunWith(RobolectricTestRunner.class)
public class OptionsRulesTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.setUp();
    }

    @Test
    public void theServersMenuFlagsBecomeTheVisibleMenuKeys() {
        MenuOptionsSettingLocalRepo repo = new MenuOptionsSettingLocalRepo(RuntimeEnvironment.getApplication());
        List<Integer> keys = new ArrayList<>();
        // observeForever needs no lifecycle owner; each emission rebuilds the key list from
        // scratch.
        repo.getMenuSettingsList().observeForever(rows -> {
            keys.clear();
            for (MenuSettings m : rows) keys.add(m.getMenuKey());
        });
        // as the app stores the answer: quotes already removed
        repo.insertVisibilityString("[{Timeline:1,Appointments:1,Billdetails:0,Treatmentsummaryresult:1,Allresult:1,Labresult:0,"
                + "Diagnosticresult:1,Medicineindex:1,Medicinelist:1,Medicalrecord:0,Livechat:1}]");
        // Eight flags are 1, yet six keys come out, so not every enabled flag becomes a menu key.
        waitFor("stored menu", () -> keys.size() == 6);
        // Sorted because the stored order is not part of the rule.
        Collections.sort(keys);
        // appointments, all results (3 and 7), prescriptions (4), diagnostic results (9), treatment summary (10)
        assertEquals(Arrays.asList(1, 3, 4, 7, 9, 10), keys);
    }

    /**
     * Only bill number, date and type vary; the three amounts are fixed at 10.00, 20.00 and 30.00.
     */
    static BillList_ListView bill(String no, String date, int type) {
        return new BillList_ListView("100001", "0", no, "Ravi Kumar", date, "10.00", "20.00", "30.00", type, "");
    }

    @Test
    public void billRowsShowTheirTypesAmountAndSearchMatchesBillNumberOrDate() {
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        OPCollBillAdapter adapter = new OPCollBillAdapter(new ArrayList<>());
        List<BillList_ListView> bills = Arrays.asList(bill("IP12", "01-02-2024", 0), bill("OP7", "12-03-2024", 1), bill("PH9", "05-05-2024", 6));
        // The filter searches this copy, so filtering with "" publishes all three bills.
        adapter.setBillList_listViewsCopy(bills);
        StringBuilder rows = new StringBuilder();
        adapter.getFilter().filter("");
        waitFor("all bills", () -> adapter.getItemCount() == 3);
        for (int i = 0; i < 3; i++) {
            // The holders are created and bound directly, so no RecyclerView layout pass is
            // needed.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder((OPCollBillAdapter.ViewHolder) holder, i);
            rows.append(texts(holder.itemView));
        }
        // Worked mapping: type 0 shows "IP" with 20.00, type 1 shows "OP" with 10.00, and type 6
        // shows "Pharm" with 30.00, so the amount shown depends on the type.
        assertEquals("IP12 ( IP )\n01-02-2024\nRs. 20.00\nOP7 ( OP )\n12-03-2024\nRs. 10.00\nPH9 ( Pharm )\n05-05-2024\nRs. 30.00\n", rows.toString());

        // The query is trimmed to "12", which matches bill IP12 and date 12-03-2024, giving 2.
        adapter.getFilter().filter(" 12 ");
        waitFor("bill no or date with 12", () -> adapter.getItemCount() == 2);
        adapter.getFilter().filter("ph9");
        // "ph9" does not match "PH9", so the search is case-sensitive.
        waitFor("case matters", () -> adapter.getItemCount() == 0);
    }

    @Test
    public void aTimelineDayListsOnlyTheKindsOfBillsItHas() {
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        MyTimeline day = new MyTimeline();
        day.Dt = "05-11-2024";
        day.TotalCollection = "545.00";
        day.OPCollection = "300.00";
        day.IPCollection = "0.00";
        day.PharmacyCollection = "245.00";
        // The click listener does nothing; only the binding is checked.
        Timeline_Adapter adapter = new Timeline_Adapter(parent.getContext(), Collections.singletonList(day), position -> { });
        Timeline_Adapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        // IP collection is 0.00, so it is left off the line, and only OP and Pharmacy are listed.
        assertEquals("05-11-2024\nRs. 545.00\nOP : 300.00    Pharmacy : 245.00 \n", texts(holder.itemView));
    }
}
