/*
 * Hosts NewVisitFragment in an activity with a toolbar whose up arrow closes the screen.
 */
package com.garneza.backbone.patientportal.new_registration;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.NewVisitFragment;
import com.garneza.backbone.patientportal.utils.BaseActivity;

/**
 * New-visit (new patient) registration opened from the old home screen's quick actions; the form
 * itself is the dashboard's NewVisitFragment.
 */
public class Activity_NewVisit_Registration extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_visit_registration);
        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            replaceMyFragment(NewVisitFragment.newInstance(), R.id.new_visit_container);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this activity, so up behaves like back.
        finish();
        return super.onSupportNavigateUp();
    }
}
