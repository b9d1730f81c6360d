package com.garneza.backbone.patientportal.mvvm.paybill;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.openStarted;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static com.garneza.backbone.patientportal.MiscTestSupport.workingDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.AccountTestSupport;
import com.garneza.backbone.patientportal.MiscTestSupport;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PaymentPendingBillsModel;

import org.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import backendstandin.PaymentCalls;

/** Paying a bill (the patient menu's "Payments" screen): the pending bills by type and their pay page, and the advance payment page. */
@RunWith(RobolectricTestRunner.class)
public class PayBillTest {

    @Before
    public void startStandIn() throws Exception {
        // Shared account setup before each test.
        AccountTestSupport.setUp();
    }

    @Test
    public void pendingBillOpensItsPayPageAndAnAdvanceOpensTheGatewayPage() throws Exception {
        // what the patient's menu ("Payments") starts: the patient's details as the stand-in gives them
        Context context = RuntimeEnvironment.getApplication();
        // Fetches the patient record through the dataset API, using the same query the patient
        // menu uses. The screen reads it from the "bn_PatientDetails" extra.
        String patient = AccountTestSupport.post(context.getString(R.string.dataset_api_new),
                "strCon", "BB_CONSTR", "Companyid", "1", "strQuery", "exec FO_Online_ReviewReg @opt=1,@regno='100001'");
        Intent intent = new Intent(context, Payment_Activity.class).putExtra("bn_PatientDetails", patient).putExtra("bn_Reselect", true);
        // visible() makes the activity lay out its views, so the bills RecyclerView gets child
        // rows that the test can read.
        Payment_Activity payBill = Robolectric.buildActivity(Payment_Activity.class, intent).setup().visible().get();

        RecyclerView bills = payBill.findViewById(R.id.pending_bills_list);
        // Row 0 is the type heading "Pharmacy" and row 1 is the first bill under it, so at least
        // two children are needed.
        waitFor("pending bills", () -> bills.getChildCount() > 1);
        assertEquals("Pharmacy", text(bills.getChildAt(0), R.id.tvTitle));
        assertEquals("PH800001", text(bills.getChildAt(1), R.id.billNumber));
        click(bills.getChildAt(1).findViewById(R.id.payBtn));
        // The pay page is a dialog fragment added under the tag "pendingbill".
        waitFor("pay page", () -> payBill.getSupportFragmentManager().findFragmentByTag("pendingbill") != null);
        WebView payPage = ((DialogFragment) payBill.getSupportFragmentManager().findFragmentByTag("pendingbill")).getView().findViewById(R.id.web_view);
        // The bill shown as PH800001 opens PayBill.aspx with TransId=800001, built on the baseURL
        // string resource.
        assertEquals(context.getString(R.string.baseURL) + "/PayBill.aspx?TransId=800001", shadowOf(payPage).getLastLoadedUrl());

        // A payment type has to be checked before the payment click, so the test waits until the
        // radio group has a selection, meaning its id is no longer -1.
        waitFor("payment type", () -> ((RadioGroup) payBill.findViewById(R.id.id_IP_PaymentTypeRadioGroup)).getCheckedRadioButtonId() != -1);
        ((EditText) payBill.findViewById(R.id.id_Payable_Amount)).setText("500");
        click(payBill.findViewById(R.id.id_Payment));
        Advance_Payment advance = openStarted(Advance_Payment.class);
        String page = shadowOf((WebView) advance.findViewById(R.id.id_WebView)).getLastLoadedUrl();
        // The gateway URL is matched by prefix. reference_no carries the registration number
        // 100001, and the rest of the query string varies.
        assertTrue(page, page.startsWith(context.getString(R.string.pay_url) + "/HDFCPayment.aspx?__VIEWSTATE=%2fwEPDwUJNzY4MDIzMzkwZGQ%3d&channel=10&account_id=0&secretkey=0&reference_no=100001&"));
        // Each value is checked with an "&" on both sides, so a longer value such as amount=5000
        // would not match amount=500.
        assertTrue(page, page.contains("&phone=9000000001&") && page.contains("&amount=500&"));
    }

    @Test
    public void aVisitPaidSinceTheLastRefreshLeavesThePendingBills() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Books doctor 5001 on a working day 40 days ahead. The OPID from the first object of the
        // returned array identifies the visit, and it is compared with a bill's TransId.
        int opId = new JSONArray(MiscTestSupport.book("5001", workingDay(LocalDate.now().plusDays(40)))).getJSONObject(0).getInt("OPID");
        String patient = AccountTestSupport.post(context.getString(R.string.dataset_api_new),
                "strCon", "BB_CONSTR", "Companyid", "1", "strQuery", "exec FO_Online_ReviewReg @opt=1,@regno='100001'");
        Intent intent = new Intent(context, Payment_Activity.class).putExtra("bn_PatientDetails", patient).putExtra("bn_Reselect", true);
        // Asking ViewModelProvider with the screen's own activity returns the same
        // PaymentViewModel instance that the screen fills.
        PaymentViewModel first = new ViewModelProvider(Robolectric.buildActivity(Payment_Activity.class, intent).setup().get()).get(PaymentViewModel.class);
        waitFor("the unpaid visit listed", () -> lists(first.getLinkedHashMapOfTheList().getValue(), opId));

        assertTrue(PaymentCalls.markPaid("100001"));
        // Resets the recorded last call time for "pen_pay" before the second screen opens.
        MySharedPref.getInstance().updateApiLastCalledTimeToRESET(RuntimeEnvironment.getApplication(), "pen_pay");
        PaymentViewModel again = new ViewModelProvider(Robolectric.buildActivity(Payment_Activity.class, intent).setup().get()).get(PaymentViewModel.class);
        // The non-null check matters because lists returns false for a null map. Without it, the
        // wait would pass before the second screen had loaded anything.
        waitFor("the paid visit gone", () -> again.getLinkedHashMapOfTheList().getValue() != null && !lists(again.getLinkedHashMapOfTheList().getValue(), opId));
    }

    /**
     * Reports whether any bill of any type has the given TransId, checking every list in the map.
     * A null map counts as not listed.
     */
    private static boolean lists(Map<String, List<PaymentPendingBillsModel>> bills, int transId) {
        if (bills != null) for (List<PaymentPendingBillsModel> type : bills.values()) for (PaymentPendingBillsModel bill : type) if (bill.TransId == transId) return true;
        return false;
    }
}
