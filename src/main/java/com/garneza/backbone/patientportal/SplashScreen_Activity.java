/*
 * Shows a splash screen with the version text, initializes MySharedPref, and creates
 * Configuration_Class and Animation_Class with this activity. After a two second delay a posted
 * runnable picks the next screen. It opens onboarding when the persistent Onboarding flag is
 * false, the dashboard when usr_logged is set, and login otherwise, and the splash finishes itself
 * in each case. onDestroy cancels the pending runnable, so leaving early starts no screen.
 */
package com.garneza.backbone.patientportal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.animationC.Animation_Class;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.MyNewDashboardActivity;
import com.garneza.backbone.patientportal.mvvm.views.login_Activity.LoginActivity;
import com.garneza.backbone.patientportal.mvvm.views.onboarding.OnBoarding_Activity;

public class SplashScreen_Activity extends AppCompatActivity {

    /**
     * A Handler made with no arguments uses the looper of the thread that creates it, which is the
     * main thread during activity construction. The delayed runnable therefore runs on the main
     * thread.
     */
    private final Handler splashHandler = new Handler();
    private Runnable splashRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_);

        TextView version_code = findViewById(R.id.version_code);
        String versionName = "1.0.3";
        version_code.setText(String.format("Version : %s", versionName));

        MySharedPref.getInstance().initialize(this);

        new Configuration_Class(this);
        new Animation_Class(this);

        splashRunnable = new Runnable() {
            @Override
            public void run() {
                // The onboarding flag is read through the persistent data reader, which takes this
                // activity as its context.
                if (!(MySharedPref.getInstance().readPreference_PersistantData("Onboarding", SplashScreen_Activity.this))) {
                    startActivity(new Intent(getApplicationContext(), OnBoarding_Activity.class));
                    finish();
                } else {
                    // MySharedPref is initialized again right before the usr_logged read.
                    MySharedPref.getInstance().initialize(SplashScreen_Activity.this);
                    if (MySharedPref.getInstance().readPreference("usr_logged")) {
                        //if usr_logged
                        startActivity(new Intent(getApplicationContext(), MyNewDashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    } else {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    }
                }
            }
        };
        splashHandler.postDelayed(splashRunnable, 2000);   //2 sec

    }

    @Override
    protected void onDestroy() {
        // Removes the runnable if it has not run yet. Without this, backing out within the two
        // seconds would still open the next screen.
        splashHandler.removeCallbacks(splashRunnable);
        super.onDestroy();
    }
}
