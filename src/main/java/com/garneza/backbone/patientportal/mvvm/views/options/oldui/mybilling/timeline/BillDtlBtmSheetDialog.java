/*
 * Shows a patient's bill details for one date in a bottom sheet, split into three lists:
 * outpatient, inpatient and pharmacy collections. onCreateView builds the three RecyclerViews and
 * their adapters, reads the patient ID and date from the fragment arguments, then sends three POST
 * requests to the same Getdataset endpoint. The requests differ only in the @opt value of the
 * query. Each response either reveals that section's empty-state text or is parsed into card
 * items, which are appended to the list that section's adapter already holds before the adapter is
 * refreshed. The three requests run independently, so the sections can fill in any order.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.IPCollectionTableCardView.IPCardListView;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.ipcollection.IPCardAdapter;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.opcollection.CardAdapter;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.opcollection.CardListView;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.pharmacycollection.PCCardAdapter;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.pharmacycollection.PCCardListView;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDtlBtmSheetDialog extends BottomSheetDialogFragment {
    private String TAG = BillDtlBtmSheetDialog.class.getSimpleName();
    private int Count = 1;
    /**
     * Backing lists shared by reference with the adapters built in onCreateView; the add methods
     * append to these same instances, so the adapters see every new row without being replaced.
     */
    private List<CardListView> card_listViews;
    private List<IPCardListView> ip_card_listViews;
    private List<PCCardListView> pc_card_listViews;
    private CardAdapter card_adapter;
    private IPCardAdapter ip_card_adapter;
    private PCCardAdapter pc_card_adapter;
    TextView tvNoPc;

    private Context context;
    OnTouchListener onTouchListener;
    TextView tv_NoOP,tv_NoIP;


    /**
     * Set from the argument keys bn_PatientID and bn_PatientDate. If the fragment has no arguments
     * they stay null, and String.valueOf then writes the text null into the query.
     */
    private String s_PatID, s_Date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View sheetView = inflater.inflate(R.layout.content_dialog_bottom_sheet, container, false);

        context = this.getContext();

        // Created before the adapters and before any request is sent, because the response
        // callbacks append to these lists.
        card_listViews = new ArrayList<>();
        ip_card_listViews = new ArrayList<>();
        pc_card_listViews = new ArrayList<>();
        tv_NoOP = sheetView.findViewById(R.id.id_NoOPCollection);
        tv_NoIP = sheetView.findViewById(R.id.id_NoIPCollection);
        tvNoPc = sheetView.findViewById(R.id.id_NoPharmacyCollection);
        RecyclerView recyclerView_OP = (RecyclerView) sheetView.findViewById(R.id.id_RecyclerViewOPCollection);
        RecyclerView recyclerView_IP = (RecyclerView) sheetView.findViewById(R.id.id_RecyclerViewIPCollection);
        RecyclerView recyclerView_PC = (RecyclerView) sheetView.findViewById(R.id.id_RecyclerViewPharmacyCollection);

        recyclerView_OP.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_IP.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_PC.setLayoutManager(new LinearLayoutManager(context));

        card_adapter = new CardAdapter(context, card_listViews);
        ip_card_adapter = new IPCardAdapter(context, ip_card_listViews);
        pc_card_adapter = new PCCardAdapter(context, pc_card_listViews);

        recyclerView_OP.setAdapter(card_adapter);
        recyclerView_IP.setAdapter(ip_card_adapter);
        recyclerView_PC.setAdapter(pc_card_adapter);



        // Each getString falls back to an empty string when its key is absent. The date is
        // expected as dd-MM-yyyy so that convert_DateFormat can reorder it.
        Bundle mArgs = getArguments();
        if(mArgs != null) {
            s_PatID = mArgs.getString("bn_PatientID", "");
            s_Date = mArgs.getString("bn_PatientDate", "");
        }

        // All three requests are queued here and answer asynchronously. Nothing depends on their
        // order, since each callback touches only its own empty-state view, list and adapter.
        get_OPBillDetails();
        get_IPBillDetails();
        get_PCBillDetails();
        return sheetView;
    }

    private void get_PCBillDetails() {

        // Same endpoint and connection key as the other two loaders; @opt=3 selects the rows that
        // feed the pharmacy list.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s_Response = ResponseHelpers.remove_Html(response);
                MyLog.i(TAG, "RESPONSE:PAHARMACY:" + s_Response);
                // Only an exact [] left after ResponseHelpers.remove_Html counts as empty. Any
                // other text, including brackets with surrounding whitespace, goes to the parser.
                if(s_Response.equals("[]"))
                {
                    Toast.makeText(context, "No details found", Toast.LENGTH_SHORT).show();
                    tvNoPc.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvNoPc.setVisibility(View.GONE);
                    addPCBillDetails(s_Response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only shows a toast; the empty-state text and the list are left
                // as they were. When the error carries no message, the toast reads Error: null.
                Toast.makeText(context, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                params.put("strCon", "BILL_CONSTR");
                params.put("strQuery", "Exec Astil_Patient_portal_New @opt=3,@Patid='" + String.valueOf(s_PatID).replace("'", "''") + "',@ddate='"+ convert_DateFormat(s_Date) +"'");
                MyLog.i(TAG, "ParamsFor:get_PCBillDetails:" + params.toString());
                return params;

            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the pharmacy JSON array into PCCardListView items. Each optString pair accepts either
     * of two key spellings, for example iReg_no or iReg_No, and falls back to an empty string.
     * IPNO and the three collection fields use getString, which throws if the key is absent.
     */
    private void addPCBillDetails(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i=0; i<jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                PCCardListView o_PCCardListView = new PCCardListView(jsonObject.optString("iReg_no",jsonObject.optString("iReg_No","")),
                        jsonObject.getString("IPNO"),
                        jsonObject.optString("bill_no", jsonObject.optString("BIll_no","")),
                        jsonObject.optString("patientname", jsonObject.optString("PatientName","")),
                        jsonObject.optString("dt", jsonObject.optString("dCreate_Dt","")),
                        jsonObject.getString("OPCollection"),
                        jsonObject.getString("IPCollection"),
                        jsonObject.getString("PharmacyCollection"));

                pc_card_listViews.add(o_PCCardListView);
            }

        } catch (JSONException e) {
            // A JSONException ends the loop, but rows already added stay in the list and the
            // adapter is still refreshed below. For example, a bad row at index 2 leaves rows 0
            // and 1 visible.
            e.printStackTrace();

            MyLog.e(TAG, "JSON Excpetion:" + e.getMessage());
        }

        // Runs after both success and a parse failure, so the RecyclerView shows whatever rows
        // were appended.
        pc_card_adapter.notifyDataSetChanged();


    }

    private void get_IPBillDetails() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String s_Response = ResponseHelpers.remove_Html(response);
                MyLog.i(TAG, "RESPONSE:get_IPBillDetails:" + s_Response);
                if(s_Response.equals("[]"))
                {
                    Toast.makeText(context, "No details found", Toast.LENGTH_SHORT).show();
                    tv_NoIP.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv_NoIP.setVisibility(View.GONE);
                    addIPBillDetails(s_Response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                params.put("strCon", "BILL_CONSTR");
                // @opt=2 selects the inpatient rows, which go to the IP list.
                params.put("strQuery", "Exec Astil_Patient_portal_New @opt=2,@Patid='" + String.valueOf(s_PatID).replace("'", "''") + "',@ddate='"+ convert_DateFormat(s_Date) +"'");
                MyLog.i(TAG, "ParamsFor:get_IPBillDetails:" + params.toString());
                return params;

            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Only the registration number and IPNO accept two key spellings here. bill_no, patientname,
     * dt and the collection fields must appear exactly as written, or getString throws and ends
     * the loop at that row.
     */
    private void addIPBillDetails(String response) {
        try {
             JSONArray jsonArray = new JSONArray(response);

             for (int i=0; i<jsonArray.length(); i++)
             {
                 JSONObject jsonObject = jsonArray.getJSONObject(i);
                 IPCardListView o_IPCardListView = new IPCardListView(jsonObject.optString("iReg_no",jsonObject.optString("ireg_no","")),
                         jsonObject.optString("IPNO", jsonObject.optString("ipno","")),
                         jsonObject.getString("bill_no"),
                         jsonObject.getString("patientname"),
                         jsonObject.getString("dt"),
                         jsonObject.getString("OPCollection"),
                         jsonObject.getString("IPCollection"),
                         jsonObject.getString("PharmacyCollection"));

                ip_card_listViews.add(o_IPCardListView);

             }
        } catch (JSONException e) {
            // Only the stack trace is printed here; rows parsed before the failure are kept and
            // the adapter below is still notified.
            e.printStackTrace();
        }
        ip_card_adapter.notifyDataSetChanged();
    }


    private void get_OPBillDetails() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String s_Response = ResponseHelpers.remove_Html(response);
                MyLog.i(TAG, "RESPONSE:get_OPBillDetails:" + s_Response);
                if(s_Response.equals("[]"))
                {
                    Toast.makeText(context, "No details found", Toast.LENGTH_SHORT).show();
                    tv_NoOP.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv_NoOP.setVisibility(View.GONE);
                    addBillDetails(s_Response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                params.put("strCon", "BILL_CONSTR");
                // @opt=1 selects the outpatient rows, which go to the OP list.
                params.put("strQuery", "Exec Astil_Patient_portal_New @opt=1,@Patid='" + String.valueOf(s_PatID).replace("'", "''") + "',@ddate='"+ convert_DateFormat(s_Date) +"'");
                MyLog.i(TAG, "ParamsFor:get_OPBillDetails:" + params.toString());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Outpatient parsing uses getString for every field, so all eight keys must appear with this
     * exact spelling. A missing key throws at that row, and earlier rows are kept.
     */
    private void addBillDetails(String response) {

        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i=0; i<jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                CardListView o_CardListView = new CardListView(jsonObject.getString("iReg_no"),
                        jsonObject.getString("IPNO"),
                        jsonObject.getString("bill_no"),
                        jsonObject.getString("patientname"),
                        jsonObject.getString("dt"),
                        jsonObject.getString("OPCollection"),
                        jsonObject.getString("IPCollection"),
                        jsonObject.getString("PharmacyCollection"));

                card_listViews.add(o_CardListView);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        card_adapter.notifyDataSetChanged();
    }

    // Converts dd-MM-yyyy to yyyy-MM-dd; returns null if the date can't be parsed
    private String convert_DateFormat(String s_date)
    {
        // Formatters are built on each call, so the three requests share no formatter state.
        DateFormat  targetFormat = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
        DateFormat sourceFormat = new SimpleDateFormat("dd-MM-yyyy",  Locale.getDefault());

        Date sourceDate;
        String targetDate = null;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into
            // the following month instead of failing. Text that does not match the pattern raises
            // ParseException and leaves targetDate null.
            sourceDate = sourceFormat.parse(s_date);
            targetDate = targetFormat.format(sourceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return targetDate;
    }

    /**
     * Declares one no-argument callback for a close action; the onTouchListener field is of this
     * type.
     */
    public interface OnTouchListener {
        void onCloseClicked();
    }

}
