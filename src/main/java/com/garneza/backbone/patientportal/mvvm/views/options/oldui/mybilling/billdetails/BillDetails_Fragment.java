/*
 * Loads the patient's bills with one POST request, turns the JSON reply into list rows, and lets
 * the user narrow them by bill type through a bottom sheet and by text through a search box. The
 * full parsed set is kept in billList_listViewsArrayList_copy, while billList_listViewsArrayList
 * is the list the adapter was built on; filters clear and refill that list on the application
 * executor. Each filter then posts its view changes to the main thread handler. Parsing also runs
 * on the executor, and every Volley request carries TAG so that onStop can cancel it.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientInfoGlobalAccess;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientOptionsViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.billing.BillingViewModel;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails.opcolcardview.BillList_ListView;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails.opcolcardview.OPCollBillAdapter;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDetails_Fragment extends BaseFragment implements DialogInterface.OnDismissListener {
    /**
     * The same instance is handed to the adapter in onCreateView, so filters must clear and refill
     * it in place for the adapter to see the change.
     */
    private List<BillList_ListView> billList_listViewsArrayList;
    private OPCollBillAdapter opColl_bill_adapter;
    private RecyclerView recyclerView;
    /**
     * Snapshot of every bill from the last parsed reply; each type filter reads from it, and it is
     * never filtered itself.
     */
    private List<BillList_ListView> billList_listViewsArrayList_copy;
    private BillingViewModel billingViewModel;
    private static final String TAG = "BillDetails_Fragment";
    private Context context;
    private TextView tv_SelectedTitle;
    private AlertDialog spotsDialog;
    private TextView tv_NoDetailsAvailable;
    private EditText id_Search;
    private BillDtlBtmSheetDialog billDtlBtmSheetDialog;
    private PatientOptionsViewModel patientOptionsViewModel;

    /**
     * Maps the bottom sheet position to a bill type code: 0 gives OP (1), 1 gives IP (0), 2 gives
     * pharmacy (6) and 3 gives all (-1). Each case shows the loader first, and updateUIFromHere
     * dismisses it once filtering ends.
     */
    private final BillDtlBtmSheetDialog.OnItemSelected onItemSelected = position -> {
        switch (position) {
            case 0:
                spotsDialog.show();
                getOpBillDetails();
                break;
            case 1:
                spotsDialog.show();
                get_IPBillDetails();
                break;
            case 2:
                spotsDialog.show();
                get_PharmacyCollectionBillDetails();
                break;
            case 3:
                spotsDialog.show();
                // -1 is not a bill type id; filterThisResult takes it to mean "copy every bill
                // back".
                Integer billType = -1;
                filterThisResult(billType);
                break;
        }

    };


    public static BillDetails_Fragment newInstance() {
        return new BillDetails_Fragment();
    }

    //1 op, 0 IP, 6 pharmacy
    private void getOpBillDetails() {
        Integer billType = 1;
        filterThisResult(billType);
    }

    /**
     * On the executor, clears the shown list and refills it from the snapshot, either whole for -1
     * or keeping only rows whose getIbill_type_id matches billType. For example, a snapshot with
     * type ids [1, 6, 1] and billType 1 leaves two rows. Nothing is run while the shown list is
     * null.
     */
    private void filterThisResult(final Integer billType) {
        MyLog.i(TAG, "Filter Result::");
        if (billList_listViewsArrayList != null) {
            MyApplicationClass.getExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    MyLog.i(TAG, "Insert filter result");
                    billList_listViewsArrayList.clear();
                    if (billType == -1) {
                        MyLog.i(TAG, "Updating here... with old list");
                        billList_listViewsArrayList.addAll(billList_listViewsArrayList_copy);
                    } else {
                        for (int i = 0; i < billList_listViewsArrayList_copy.size(); i++) {
                            MyLog.i(TAG, "i=" + i + " bill type:" + billList_listViewsArrayList_copy.get(i).getBill_Type() + " comp with:" + String.valueOf(billType));
                            if (billList_listViewsArrayList_copy.get(i).getIbill_type_id() == billType) {
                                billList_listViewsArrayList.add(billList_listViewsArrayList_copy.get(i));
                            }
                        }
                    }
                    updateUIFromHere(billType);

                }
            });
        }

    }

    /**
     * Views may only be touched on the main thread, hence the post. The type code picks the title
     * and the empty message; a code other than 1, 6, 0 or -1 leaves the title as it was and the
     * message empty.
     */
    private void updateUIFromHere(final Integer billType) {
        MyLog.i(TAG, "Updating UI");
        MyApplicationClass.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                String noDataFoundText = "";
                if (billType == 1) {//OP
                    tv_SelectedTitle.setText(getString(R.string.opCollection));
                    noDataFoundText = "You do not have any Out Patient Bills";
                } else if (billType == 6) {//pharm
                    noDataFoundText = "You do not have any Pharmacy Bills";
                    tv_SelectedTitle.setText(getString(R.string.pharmacyCollection));
                } else if (billType == 0) {
                    noDataFoundText = "You do not have any In Patient Bills";
                    tv_SelectedTitle.setText(getString(R.string.ipCollection));
                } else if (billType == -1) {
                    noDataFoundText = "You do not have any Bills";
                    tv_SelectedTitle.setText(getString(R.string.all_bills));
                }

                // Emptiness is judged on the type-filtered list, before the search text narrows it
                // further.
                if (billList_listViewsArrayList.size() == 0) {
                    showNoDataFound(noDataFoundText);
                } else {
                    hideNoDataFound();
                }
                MyLog.i(TAG, "Updating UI");
                // the adapter shows the search result of its own copy, so the filtered list
                // becomes that copy and the current search runs again over it
                opColl_bill_adapter.setBillList_listViewsCopy(billList_listViewsArrayList);
                opColl_bill_adapter.getFilter().filter(id_Search.getText());
                spotsDialog.dismiss();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the hosting activity, so other fragments of that activity
        // get the same instances.
        billingViewModel = new ViewModelProvider(getActivity()).get(BillingViewModel.class);
        patientOptionsViewModel = new ViewModelProvider(getActivity()).get(PatientOptionsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_datewise_bill_, container, false);
        context = getContext();
        // The loader shown here stays up until the bill request answers or fails.
        spotsDialog = getLoadingAlertDialogInstanceWithMessage(getString(R.string.loading));
        spotsDialog.setCancelable(false);
        spotsDialog.setCanceledOnTouchOutside(true);
        recyclerView = view.findViewById(R.id.id_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));
        tv_SelectedTitle = view.findViewById(R.id.id_Title);
        id_Search = view.findViewById(R.id.id_Search);
        tv_NoDetailsAvailable = view.findViewById(R.id.id_NoDetailsAvailable);
        billList_listViewsArrayList = new ArrayList<>();
        billList_listViewsArrayList_copy = new ArrayList<>();
        // The adapter is built on the shown list, not on the snapshot.
        opColl_bill_adapter = new OPCollBillAdapter(billList_listViewsArrayList);
        recyclerView.setAdapter(opColl_bill_adapter);
        ImageView im_SortBy = view.findViewById(R.id.id_SortBy);
        billDtlBtmSheetDialog = new BillDtlBtmSheetDialog(onItemSelected);
        // The sort icon toggles the sheet: a tap while it is visible closes it.
        im_SortBy.setOnClickListener(v -> {
            if (billDtlBtmSheetDialog.isVisible()) {
                billDtlBtmSheetDialog.dismiss();
            } else {
                billDtlBtmSheetDialog.show(getChildFragmentManager(), "ShowFilter");
            }
        });

        spotsDialog.show();
        setListeners();

        // The request takes the patient id from AllFunctions_Activity.getPatID(), not from the
        // view model observed below.
        get_AllBillDetails();
        setViewModelListeners();
        return view;
    }

    private void setListeners() {
        id_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke reruns the adapter's filter over its own copy of the rows.
                opColl_bill_adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Passes each patient info the shared view model emits on to the billing view model; the
     * observer ends with the view lifecycle.
     */
    private void setViewModelListeners() {
        patientOptionsViewModel.getPatientInfoGlobal().observe(getViewLifecycleOwner(), new Observer<PatientInfoGlobalAccess>() {
            @Override
            public void onChanged(PatientInfoGlobalAccess patientInfo) {
                MyLog.i(TAG, "Patientid:" + patientInfo.getPatientId());
                billingViewModel.setPatientInfoGlobalAccess(patientInfo);
            }
        });
    }

    /**
     * When the snapshot already holds bills, rebuilds the shown list from it and returns without a
     * request. Otherwise it posts the query to getDataSetApiURL() and hands the reply to
     * showBillList on the executor.
     */
    private void get_AllBillDetails() {
        if (billList_listViewsArrayList_copy != null) {
            if (billList_listViewsArrayList_copy.size() != 0) {
                tv_SelectedTitle.setText(getString(R.string.all_bill));
                MyLog.i(TAG, "We already have the data, so.. just set it/show it");
                billList_listViewsArrayList = new ArrayList<>(billList_listViewsArrayList_copy);
                opColl_bill_adapter.notifyDataSetChanged();
                return;
            }
        }
        tv_SelectedTitle.setText(getString(R.string.all_bill));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getDataSetApiURL(), response -> {
            MyLog.i(TAG, "Response:getOpBill:" + response);
            {
                MyApplicationClass.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // JSON parsing runs off the main thread; showBillList posts its own view
                        // updates back.
                        showBillList(response);
                    }
                });

            }
        }, error -> {
            // On failure the loader is dismissed and a toast shown; the list keeps whatever it
            // held before.
            spotsDialog.dismiss();
            Toast.makeText(context, getString(R.string.sorry_something_wrong), Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                // escape quotes so the patient id cannot break out of the SQL literal
                String sQuery = "exec Astil_Patient_portal_New @opt=9, @Patid='" + String.valueOf(AllFunctions_Activity.getPatID()).replace("'", "''") + "'";
                params.put("strQuery", sQuery);
                // Besides the query, the form names the connection and sends the company id under
                // the key from getKeyForCompanyId.
                params.put("strCon", "BILL_CONSTR");
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(MyApplicationClass.getApplication()).getCompanyId());
                MyLog.i(TAG, "getParams:get_OPBillDetails: " + params.toString());
                return params;
            }
        };
        // The TAG lets onStop cancel this request if it is still queued.
        MyVolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest, TAG);

    }

    private void get_IPBillDetails() {
        tv_SelectedTitle.setText(getString(R.string.ipCollection));
        Integer billType = 0;
        filterThisResult(billType);


    }


    private void get_PharmacyCollectionBillDetails() {
        MyLog.i(TAG, "get_PharmacyCollectionBillDetails");
        tv_SelectedTitle.setText(getString(R.string.pharmacyCollection));
        Integer billType = 6;
        filterThisResult(billType);


    }

    /**
     * Runs on the executor. Only the exact body "[]" counts as no bills; any other body is parsed
     * as a JSON array, one row per object. The registration number is read from "iReg_no", then
     * "ireg_no". The IP number comes from "IPNO", then "ipno". The type id defaults to -1 and the
     * type name to "". The other fields use getString, so a missing one throws, the error is
     * logged, rows added before it stay, and the snapshot keeps its old contents.
     */
    final void showBillList(String response) {
        MyLog.i(TAG, "Show Bill list");
        if (response.equals("[]")) {
            MyLog.i(TAG, "Empty response");
            MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    spotsDialog.dismiss();
                    showNoDataFound(getString(R.string.no_bills_available));
                    Toast.makeText(context, "No Details available", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            MyLog.i(TAG, "Not empty so continue");
            billList_listViewsArrayList.clear();
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String iRegNo = jsonObject.optString("iReg_no", "");
                    if (iRegNo.isEmpty()) {
                        iRegNo = jsonObject.optString("ireg_no", "");
                    }
                    BillList_ListView billList_listView = new BillList_ListView(
                            iRegNo,
                            jsonObject.optString("IPNO", jsonObject.optString("ipno", "")),
                            jsonObject.getString("bill_no"),
                            jsonObject.getString("patientname"),
                            jsonObject.getString("dt"),
                            jsonObject.getString("OPCollection"),
                            jsonObject.getString("IPCollection"),
                            jsonObject.getString("PharmacyCollection"),
                            jsonObject.optInt("ibill_type_id", -1),
                            jsonObject.optString("Bill Type", "")
                    );
                    billList_listViewsArrayList.add(billList_listView);
                }
                // The snapshot is taken only after a full parse, so later type filters start from
                // every bill.
                billList_listViewsArrayList_copy = new ArrayList<>(billList_listViewsArrayList);
                MyLog.i(TAG, "Sizeoflist:" + billList_listViewsArrayList.size());
            } catch (JSONException e) {
                MyLog.e(TAG, "JSONEXCEPTION:" + e.getMessage());
            }
            // Reached even after a parse error, so the loader is dismissed and whatever rows were
            // parsed are shown.
            setUIInformation();
        }
    }

    private void hideNoDataFound() {
        MyLog.i(TAG, "Hide No Data found");
        // INVISIBLE rather than GONE keeps the message's space in the layout.
        tv_NoDetailsAvailable.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoDataFound(String noBillsAvailable) {
        MyLog.i(TAG, "Showing no data available");
        tv_NoDetailsAvailable.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        tv_NoDetailsAvailable.setText(noBillsAvailable);

    }

    /**
     * On the main thread, refreshes the adapter and makes the shown list its search copy, so
     * searching covers all parsed bills.
     */
    private void setUIInformation() {
        MyApplicationClass.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG, "setting ui info");
                opColl_bill_adapter.notifyDataSetChanged();
                opColl_bill_adapter.setBillList_listViewsCopy(billList_listViewsArrayList);
                hideNoDataFound();
                spotsDialog.dismiss();
            }
        });
    }


    @Override
    public void onDismiss(DialogInterface dialog) {


        dialog.dismiss();
    }


    @Override
    public void onStop() {
        super.onStop();
        MyLog.i(TAG, "onStop>>>>");
        // Cancels every queued request carrying TAG, so a reply arriving after the fragment stops
        // is not delivered to it.
        MyVolleySingleton.getInstance(context).cancelPendingRequests(TAG);
    }
}
