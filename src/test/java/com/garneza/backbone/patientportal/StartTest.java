/*
 * Checks how the program starts. The launcher's splash shows its version, finishes after its 2 s
 * timer, and opens onboarding on a first run or login once onboarding has been completed.
 * Onboarding's Back and Next buttons move its pager, and Next on the last page stores the flag and
 * opens login. A splash left with back before its timer fires starts nothing. startFromLauncher
 * and click are package-private so other tests reuse them.
 */
package com.garneza.backbone.patientportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import androidx.viewpager2.widget.ViewPager2;

import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.views.login_Activity.LoginActivity;
import com.garneza.backbone.patientportal.mvvm.views.onboarding.OnBoarding_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The program's start: the launcher's splash, onboarding on the first run, login afterwards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launches what the manifest launches, lets its 2 s timer run, and returns the intent it started. */
    static Intent startFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals("Version : 1.0.3", ((TextView) splash.findViewById(R.id.version_code)).getText().toString());
        // Advancing the main looper clock by 2 s runs the splash's delayed task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The splash must finish itself, so it does not stay behind the screen it opens.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    static void click(android.view.View view) {
        view.performClick();
        // idle() runs only tasks already due, such as pager moves posted by the click, without
        // advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunShowsOnboardingThenLaterStartsGoToLogin() throws Exception {
        // A new Application has no stored Onboarding flag, so the splash chooses onboarding.
        Intent next = startFromLauncher();
        assertEquals(OnBoarding_Activity.class.getName(), next.getComponent().getClassName());

        OnBoarding_Activity onboarding = Robolectric.buildActivity(OnBoarding_Activity.class, next).setup().get();
        ViewPager2 pager = onboarding.findViewById(R.id.view_pager);
        TextView back = onboarding.findViewById(R.id.id_Previous);
        TextView nextButton = onboarding.findViewById(R.id.id_Next);
        // On page 0 the back label is empty, and after one Next it reads "Back".
        assertEquals("", back.getText().toString());
        click(nextButton);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Back", back.getText().toString());
        click(back);
        assertEquals(0, pager.getCurrentItem());
        // Pages run from 0 to 2, so two Next taps reach the last page, and the third Next leaves
        // onboarding.
        click(nextButton);
        click(nextButton);
        assertEquals(2, pager.getCurrentItem());
        click(nextButton);
        assertEquals(LoginActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MySharedPref.getInstance().readPreference_PersistantData("Onboarding", onboarding));

        // The flag is now stored in the same Application, so a second launch skips onboarding.
        assertEquals(LoginActivity.class.getName(), startFromLauncher().getComponent().getClassName());

        // A splash left with back before its timer runs opens nothing.
        ActivityController<SplashScreen_Activity> left = Robolectric.buildActivity(SplashScreen_Activity.class).setup();
        left.get().onBackPressed();
        // Destroying the splash before its 2 s pass must cancel its pending start. The idle that
        // follows would otherwise run it.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
