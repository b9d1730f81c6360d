/*
 * Checks whether the Google account tied to the view model's fitness options already holds those
 * permissions, and shows GoogleFitReadDataFragment at once if it does. Otherwise it starts
 * Google's permission request and waits for onActivityResult. A granted request adds the same
 * fragment through showFitData.
 */
package com.garneza.backbone.patientportal.mvvm.views.googlefit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.patientportal.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Asks for read access to Google Fit, then shows GoogleFitReadDataFragment. Without the access the
 * screen closes.
 */
public class GoogleFitActivity extends AppCompatActivity {

    /**
     * Ties the permission request to its result in onActivityResult; results with other request
     * codes are passed to the superclass and otherwise ignored.
     */
    private static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 1001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit);
        setTitle("Google Fit");
        // On recreation the fragment manager restores the fragment already added, so returning
        // here avoids a second copy and a second permission prompt.
        if (savedInstanceState != null) {
            return;
        }
        GoogleFitViewModel googleFitViewModel = new ViewModelProvider(this).get(GoogleFitViewModel.class);
        // The same fitness options are used to get the account, to check it and to request
        // permissions, so all three refer to the same data types.
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(this, googleFitViewModel.getFitnessOptions());
        if (GoogleSignIn.hasPermissions(account, googleFitViewModel.getFitnessOptions())) {
            showFitData();
        } else {
            GoogleSignIn.requestPermissions(this, GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, account, googleFitViewModel.getFitnessOptions());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
            // Any result other than RESULT_OK, including the user backing out of the prompt, is
            // treated as a refusal.
            if (resultCode == RESULT_OK) {
                showFitData();
            } else {
                Toast.makeText(this, "Google Fit access is needed to show your fitness data", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private void showFitData() {
        // replace rather than add, so calling this twice leaves one fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.google_fit_container, new GoogleFitReadDataFragment())
                .commit();
    }
}
