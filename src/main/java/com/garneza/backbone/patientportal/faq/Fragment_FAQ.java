/*
 * Shows a list of FAQ entries fetched from the server in a RecyclerView. onCreateView builds the
 * view and binds an adapter to the fragment's list, then update_FAQ sends a Volley POST. Its
 * response is stripped of HTML by remove_Html, and either the no-data text is shown or show_Faq
 * parses the JSON into FAQ_ListView items. show_Faq then tells the adapter to redraw.
 */
package com.garneza.backbone.patientportal.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.faq.CardView_FAQ.FAQ_Adapter;
import com.garneza.backbone.patientportal.faq.CardView_FAQ.FAQ_ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Fragment_FAQ extends Fragment {

    private static final String TAG = "Fragment_FAQ";

    /*Non-Assets*/
    private List<FAQ_ListView> faq_listViews;
    /**
     * Created once per view in onCreateView over faq_listViews, so show_Faq refreshes the screen
     * by refilling that same list and notifying this adapter.
     */
    private RecyclerView.Adapter adapter;

    /*Assets*/
    private AppCompatTextView info_text_nodata;

    public Fragment_FAQ() {
        // Required empty public constructor
    }

    public static Fragment_FAQ newInstance() {
        return new Fragment_FAQ();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view_full = inflater.inflate(R.layout.fragment_fragment__faq, container, false);

        // The list, the no-data text and the adapter must exist before update_FAQ runs, because
        // its callbacks use all three.
        RecyclerView recyclerView = view_full.findViewById(R.id.id_RecyclerView);

        info_text_nodata = view_full.findViewById(R.id.info_text_nodata);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        faq_listViews = new ArrayList<>();
        adapter = new FAQ_Adapter(faq_listViews, getContext());
        recyclerView.setAdapter(adapter);
        update_FAQ();

        return view_full;
    }

    private void update_FAQ() {
        MyLog.i(TAG, "Loading FAQ");

        /*Ready the request*/
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, getString(R.string.baseURL) + getString(R.string.one_dataset_api_new), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "FAQResponse:" + response);
                // Jsoup keeps only the text content, so a body wrapped in markup such as
                // "<string>[]</string>" becomes "[]" before the check below.
                response = remove_Html(response);
                switch (response) {
                    // Only the exact text "[]" counts as empty; any other body, even one that is
                    // not JSON, goes to show_Faq.
                    case "[]":
                        info_text_nodata.setVisibility(View.VISIBLE);
                        info_text_nodata.setText("FAQ List is Not Available");
                        MyLog.i(TAG, "onResponse: ");
                        break;
                    default:
                        MyLog.i(TAG, "Show Response");
                        info_text_nodata.setVisibility(View.INVISIBLE);
                        show_Faq(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.e(TAG, "FAQError:" + error.getMessage());
                // A detached fragment has no context, and getString would throw there, so the
                // toast is skipped.
                if (!isAdded()) return;
                Toast.makeText(getContext(), getString(R.string.sorry_something_wrong), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();

                Map<String, String> map = new HashMap<>();
                map.put("strQuery", "exec SP_Hospital_MobileApp @opt=6");
                map.put("strCon", "BB_CONSTR");

                MyLog.i(TAG, "FAQRequst:" + map.toString());

                return map;
            }

        };
        // Each call builds a new request queue from the fragment's context.
        Volley.newRequestQueue(getContext()).add(stringRequest);
    }

    private void show_Faq(String response_faq) {
        // Clearing first means a repeated load replaces the old entries instead of adding to them.
        faq_listViews.clear();

        /*Parse the FAQ list*/
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response_faq);
            for (int cur_json_array = 0; cur_json_array < jsonArray.length(); cur_json_array++) {
                JSONObject cur_json_obj = jsonArray.getJSONObject(cur_json_array);

                // Every object must carry all three string keys. A missing key or malformed text
                // throws JSONException, which stops the loop and is only printed.
                FAQ_ListView faq_listView = new FAQ_ListView(cur_json_obj.getString("iMast_Faq_Entry_id"), cur_json_obj.getString("cMast_Faq_Title"), cur_json_obj.getString("cMast_Faq_Category"));
                faq_listViews.add(faq_listView);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String remove_Html(String v_html) {
        Document document = Jsoup.parse(v_html);
        // text() returns the combined visible text with whitespace collapsed.
        return document.text();
    }
}
