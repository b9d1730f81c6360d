/*
 * Shows either the privacy policy or the terms and conditions in a WebView, chosen by the integer
 * "from" extra. It first loads a URL from string resources, then observes the ViewModel's stored
 * URLs. Whenever a stored URL is non-empty it reloads the page with it, so a downloaded URL
 * replaces the built-in default once it arrives. The progress bar hides when any page finishes
 * loading.
 */
package com.garneza.backbone.patientportal.mvvm.views.web_activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.utils.BaseActivity;

public class Web_Activity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;


    private PrivacyTermsAndDynamicParamsViewModel privacyTermsAndDynamicParamsViewModel;

    private String TAG = Web_Activity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // requestFeature has to come before setContentView, because Android rejects window
        // features requested after content has been added.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        setContentView(R.layout.activity_web_);


        privacyTermsAndDynamicParamsViewModel =  new ViewModelProvider(this).get(PrivacyTermsAndDynamicParamsViewModel.class);

        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView =  findViewById(R.id.id_WebView);
        progressBar =  findViewById(R.id.progressBar);
        webView.setWebViewClient(new WebViewClient() {
            // Loading the link here and returning true keeps every tapped link inside this WebView
            // instead of handing it to an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This hides on any finished load, including reloads started by the observers.
                // Nothing in this class makes the bar visible again.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only a toast is shown, and the page is not retried.
                Toast.makeText(Web_Activity.this, "Sorry, there was an error loading the page.", Toast.LENGTH_SHORT).show();
            }

        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);



        if(getIntent()!=null){
            // Any "from" value other than the privacy constant opens the terms page, including a
            // missing extra, which reads as -1.
            if(getIntent().getExtras().getInt("from",-1)==MyConstants.IntentExtras.PRIVACY_POLICY.intValue()){

                String url = getString(R.string.privacy_policy_url);
                webView.loadUrl(url);
                getSupportActionBar().setTitle("Privacy Policy");

            }else {

                String url = getString(R.string.terms_url);
                webView.loadUrl(url);
                getSupportActionBar().setTitle("Terms and Conditions");
            }
        }

        // Observers attach after the default load, so a stored URL delivered on first observation
        // immediately replaces the resource URL.
        setObservers();





    }



    private void setObservers() {


        // This observer reloads only when the screen was opened for privacy, matching the check in
        // onCreate. A null or empty stored value leaves the resource URL in place.
        privacyTermsAndDynamicParamsViewModel.getPrivacyPolicyUrl().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String privacyPolicyURL) {

                MyLog.i(TAG,"Privacy URL Dynamic:"+privacyPolicyURL);

                if(getIntent()!=null){
                    if(getIntent().getExtras().getInt("from",-1)==MyConstants.IntentExtras.PRIVACY_POLICY.intValue()){
                        if(privacyPolicyURL!=null && !privacyPolicyURL.isEmpty()){
                            webView.loadUrl(privacyPolicyURL);
                        }
                    }
                }
            }
        });

        privacyTermsAndDynamicParamsViewModel.getTermsAndConditionsUrl().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String termsAndConditionsUrl) {
                MyLog.i(TAG,"Terms URL Dynamic:"+termsAndConditionsUrl);

                if(getIntent()!=null){
                    // The negated test means every non-privacy opening, including a missing
                    // "from", follows the terms URL.
                    if(getIntent().getExtras().getInt("from",-1)!=MyConstants.IntentExtras.PRIVACY_POLICY.intValue()){
                        if(termsAndConditionsUrl!=null && !termsAndConditionsUrl.isEmpty()){
                            webView.loadUrl(termsAndConditionsUrl);
                        }
                    }
                }
            }
        });



        privacyTermsAndDynamicParamsViewModel.getLabDiagReportUrlDynamic().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String radiologyURL) {
                MyLog.i(TAG,"radiology:"+radiologyURL);


                if(radiologyURL!=null){

                    String replace = radiologyURL.replace("FillOrdDtlId", "100");
                    String modifiedUrl = replace.replace("FillRegno", "225");

                    MyLog.i(TAG,"ModifiedUrl:"+modifiedUrl);
                }


            }
        });

    }








    @Override
    public boolean onSupportNavigateUp() {

        // finish() closes this screen whichever parent is declared, and the result of the super
        // call is returned unchanged.
        finish();
        return super.onSupportNavigateUp();
    }
}
