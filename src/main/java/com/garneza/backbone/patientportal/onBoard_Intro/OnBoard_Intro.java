/*
 * Shows the onboarding intro screen by inflating its layout; no other behaviour is attached to the
 * activity.
 */
package com.garneza.backbone.patientportal.onBoard_Intro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garneza.backbone.patientportal.R;

public class OnBoard_Intro extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_board__intro);
    }
}
