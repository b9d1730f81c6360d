/*
 * Activity that fetches one FAQ article by id and renders its HTML description in a WebView,
 * titled with the FAQ title from the launching intent. onCreate wires the views and progress bar,
 * then calls get_FullArticale, which posts a stored-procedure query through Volley. Each response
 * is reduced to text with Jsoup, checked for an empty array, then handed to show_resposne for
 * parsing. Volley delivers its callbacks on the main thread, so they touch the views directly.
 */
package com.garneza.backbone.patientportal.faq.full_article_read;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Fragment_FullArticle extends AppCompatActivity {
    private final String TAG = "Fragment_FullArticle";

    /*Assets*/
    private WebView tv_FullArticile;
    private ProgressBar progress_bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__faqfull_details);

        // Obtain the WebView element from the layout file
        tv_FullArticile = findViewById(R.id.id_WebView);

        progress_bar = findViewById(R.id.progress_bar);

        // Drives the bar from page-load progress: a value of 40 makes a hidden bar visible and
        // sets it to 40, while 100 fills it and then hides it again.
        tv_FullArticile.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView wv, int value) {
                if (value < 100 && progress_bar.getVisibility() == ProgressBar.GONE) {
                    progress_bar.setVisibility(ProgressBar.VISIBLE);
                }
                progress_bar.setProgress(value);
                if (value == 100) {
                    progress_bar.setVisibility(ProgressBar.GONE);
                }
            }
        });


        Toolbar toolbar = findViewById(R.id.id_ToolbarSmall); // Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);
        // The action bar exists here because setSupportActionBar was just called; the Up arrow
        // enabled below is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // Missing extras fall back to an empty id, which sql_literal still quotes, so the request
        // is sent either way.
        String bn_FaqID = extras != null ? extras.getString("bn_FaqID") : "";
        get_FullArticale(bn_FaqID);
        getSupportActionBar().setTitle(extras != null ? extras.getString("bn_FaqTitle") : "");
    }

    /**
     * Creates a new request queue on each call; errors are logged and shown as a short toast with
     * Volley's message.
     */
    private void get_FullArticale(final String s_ArticaleID) {
        MyLog.i(TAG, "getFAQFullArticle:" + "url:" + getString(R.string.baseURL) + getString(R.string.one_dataset_api_new));

        /*Ready the request*/
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, getString(R.string.baseURL) + getString(R.string.one_dataset_api_new), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "ResponseForFullArticle:" + response);
                // Jsoup's text rendering drops any markup and collapses whitespace, so the string
                // compared and parsed below is that text rather than the raw body.
                response = remove_html(response);

                switch (response) {
                    // An empty result array means no article matched the id; nothing is loaded and
                    // the WebView stays blank.
                    case "[]":
                        MyLog.i(TAG, "onResponse: No resposne");
                        break;
                    default:
                        show_resposne(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.e(TAG, "ErrorForFullFAQ:" + error.getMessage());
                Toast.makeText(Fragment_FullArticle.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();

                Map<String, String> map = new HashMap<>();
                // The id is embedded as a quoted literal, so O'Neil yields exec
                // SP_Hospital_MobileApp @opt=7,@Search='O''Neil'.
                map.put("strQuery", "exec SP_Hospital_MobileApp @opt=7" + ",@Search=" + sql_literal(s_ArticaleID));
                map.put("strCon", "BB_CONSTR");

                MyLog.i(TAG, "Params:" + map.toString());

                return map;
            }

        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void show_resposne(String response) {
        /*Parse the article and show it*/
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            // Only the first row is shown; a body that is not an array or lacks the column throws
            // JSONException, which is printed and leaves the page empty.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // With a null base URL, relative links in the description have no site to resolve
            // against.
            tv_FullArticile.loadDataWithBaseURL(null, jsonObject.getString("cTMast_Faq_Desc"), "text/html", "utf-8", null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String sql_literal(String value) {
        // A null value becomes bare NULL; otherwise each single quote is doubled and the whole
        // value is wrapped in single quotes.
        return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
    }

    private String remove_html(String v_html) {
        Document document = Jsoup.parse(v_html);
        return document.text();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing first makes Up return to the previous screen in the task.
        finish();
        return super.onSupportNavigateUp();
    }
}
