/*
 * Shows a bill-payment page inside an in-app WebView. The activity reads a path suffix from its
 * launch extras, appends it to the configured payment base address, and loads the result. A custom
 * WebViewClient keeps every link inside the same view and logs load, finish and error events. The
 * toolbar's up arrow closes the screen.
 */
package com.garneza.backbone.patientportal.mvvm.paybill;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;

public class Advance_Payment extends AppCompatActivity {
    private String TAG = Advance_Payment.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance__payment);
        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);
        MyLog.i(TAG, "Advancepayemnt");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Payment");
        }
        String s_URl = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extras hold no "bn_URL" key, s_URl becomes null and String.format later
            // writes the text "null" as the suffix.
            s_URl = bundle.getString("bn_URL");
        }



        WebView webView = findViewById(R.id.id_WebView);
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.i(TAG, "shuud");
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                MyLog.i(TAG, "onload");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MyLog.i(TAG, "page finsihed loading");

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MyLog.e(TAG, "ERror:" + description);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels the load on a certificate error, so
                // this override only adds logging.
                super.onReceivedSslError(view, handler, error);
                MyLog.e(TAG, "Errorssl:");
            }
        });
        // The suffix is joined after a slash: an extra of "abc" loads the pay_url resource
        // followed by "/abc".
        webView.loadUrl(String.format(getString(R.string.pay_url)+"/%s", s_URl));
        MyLog.i(TAG, "Loading:" + String.format(getString(R.string.pay_url)+"/%s", s_URl));


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closing the activity returns the user to the previous screen.
        finish();
        return super.onSupportNavigateUp();
    }
}
