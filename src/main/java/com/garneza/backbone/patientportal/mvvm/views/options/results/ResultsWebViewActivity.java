/*
 * Activity that only inflates the results web view layout; it wires up no views, data or listeners
 * of its own.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.results;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garneza.backbone.patientportal.R;

public class ResultsWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_web_view);
    }
}
