/*
 * Shows a scrollable list of locations fetched from a web service. onCreate wires the toolbar with
 * an up button, attaches an adapter over an empty list, then sends one Volley POST. The response
 * is stripped of markup with Jsoup, and unless the remaining text is an empty JSON array it is
 * parsed into location entries that are appended to the shared list before the adapter is
 * notified. Network errors surface as a toast; JSON errors are only printed.
 */
package com.garneza.backbone.patientportal.location;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class LocationActivity extends AppCompatActivity {
    private final static String TAG="LocationActivity";
    private RecyclerView.Adapter adapter;
    /**
     * The same list instance the adapter reads; show_Locations changes it in place, so it must not
     * be reassigned after the adapter is created.
     */
    private List<DefaultLocation_ListView> defaultLocation_listViews;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar was called just
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.id_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        defaultLocation_listViews = new ArrayList<>();
        adapter = new DefaultLocation_Adapter(defaultLocation_listViews, this);
        recyclerView.setAdapter(adapter);
        get_LocationList();
    }
    private void get_LocationList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Jsoup's text() keeps only the text content of the parsed markup, so for
                        // example a body of <string>[]</string> becomes [] before the switch
                        // below.
                        String response_jsoup_parser = remove_Html(response);
                        // Only the exact text "[]" counts as empty; anything else goes to
                        // show_Locations, where text that is not a JSON array throws and is
                        // caught.
                        switch (response_jsoup_parser) {
                            case "[]":
                                MyLog.i(TAG, "onResponse: no response");
                                break;
                            default:
                                //display the list on recyclerview
                                show_Locations(response_jsoup_parser);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(LocationActivity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The superclass result is discarded; only the two fields built here are sent as
                // the form-encoded POST body.
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                params.put("strQuery", "exec SP_Hospital_MobileApp @opt=5");
                params.put("strCon", "BB_CONSTR");
                return params;
            }
        };
        // newRequestQueue creates and starts a queue for this request; Volley runs the listeners
        // above on the main thread when it completes.
        Volley.newRequestQueue(this).add(stringRequest);
    }
    private String remove_Html(String response) {
        return Jsoup.parse(response).text();
    }
    private void show_Locations(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws JSONException if any of the five keys is missing, which ends
                // the loop; entries added before that stay in the list, but notifyDataSetChanged
                // is skipped.
                DefaultLocation_ListView defaultLocation_listView = new DefaultLocation_ListView(
                        jsonObject.getString("LocContId"),
                        jsonObject.getString("LocId"),
                        jsonObject.getString("DisName"),
                        jsonObject.getString("ContactNo"),
                        jsonObject.getString("EmrgcyNo"));
                defaultLocation_listViews.add(defaultLocation_listView);
            }
            //notify the changes for data binding
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // finish closes this screen when the up arrow is pressed.
        finish();
        return super.onSupportNavigateUp();
    }
}
