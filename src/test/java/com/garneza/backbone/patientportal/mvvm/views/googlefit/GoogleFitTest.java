/*
 * Checks the Google Fit screen's order of steps: at setup it starts Google Sign-In for a result,
 * and it shows no data views until that result arrives. An OK result leads to the week's calories
 * text. A second instance is cancelled instead, and it must finish itself.
 */
package com.garneza.backbone.patientportal.mvvm.views.googlefit;

import static com.garneza.backbone.patientportal.AccountTestSupport.texts;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garneza.backbone.patientportal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Google Fit for a patient: the Fit read access is asked first, then the week's data is shown. */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitTest {

    @Test
    public void asksForFitAccessThenShowsTheWeek() {
        GoogleFitActivity fit = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        // Setup alone starts the sign-in activity; Robolectric records it instead of running it.
        Intent signIn = shadowOf(fit).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.getComponent().getClassName());
        // Before access is granted, the calories view is not in the layout at all.
        assertEquals(null, fit.findViewById(R.id.calories_burnt));

        // The empty reply intent stands for a granted sign-in.
        shadowOf(fit).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        // The view is looked up again on each poll because it only exists once data is shown.
        waitFor("calories", () -> fit.findViewById(R.id.calories_burnt) != null
                && texts(fit.findViewById(R.id.calories_burnt)).startsWith("Calories Burnt: 0.0 kcal From "));

        GoogleFitActivity refused = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        // A cancelled sign-in with null data must close the screen rather than show empty data.
        shadowOf(refused).receiveResult(shadowOf(refused).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());
    }
}
