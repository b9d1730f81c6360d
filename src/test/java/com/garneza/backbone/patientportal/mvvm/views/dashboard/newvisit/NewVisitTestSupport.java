/*
 * Shared steps for the new-visit tests, which drive real screens under Robolectric. The helpers
 * read and write fields by view id and pick a date through the date dialog. They also reach one of
 * two forms: the dashboard's "New Visit" tab, through launcher, splash and login, or the older
 * registration screen, built directly. Each opener polls with waitFor until asynchronously loaded
 * content is present, so callers get a ready screen.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.find;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.new_registration.Activity_NewVisit_Registration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Shared steps of the new-visit tests. */
final class NewVisitTestSupport {

    /**
     * Only static helpers; never instantiated.
     */
    private NewVisitTestSupport() {
    }

    /**
     * Sets the text directly without key events; the view for id must be an EditText or the cast
     * fails.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Works for any TextView, EditText included; an empty field gives "".
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Needs the click to open a DatePickerDialog as the latest dialog, otherwise the cast fails;
     * month follows DatePicker's zero-based months.
     */
    static void pickDate(View dateField, int year, int month, int day) {
        click(dateField);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Pressing the positive button lets the dialog's date listener write the chosen date into
        // the field.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Launcher, login as the seeded user, dashboard, "New Visit" tab: the tab's fragment. */
    static NewVisitFragment openNewVisitTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes the persistent "Onboarding" flag as true before launch, so the launcher starts
        // with that flag already set.
        MySharedPref.getInstance().writePreference_PersistantData("Onboarding", true, context);
        // The launcher activity is read from the package manager, so the walk follows whatever
        // activity the app declares as its launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Advances the main looper by two seconds of scheduler time so the splash's delayed work
        // runs and starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity login = Robolectric.buildActivity(
                Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
        type(login.getWindow().getDecorView(), R.id.id_UserName, "demo");
        type(login.getWindow().getDecorView(), R.id.id_UserPassword, "demo123");
        click(login.findViewById(R.id.id_Login));
        // A one-slot array because the lambda can only capture effectively final locals; it keeps
        // the intent once one appears.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the value is stored on the same poll that
        // finds it.
        waitFor("dashboard", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        FragmentActivity dashboard = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(FragmentActivity.class), next[0]).setup().visible().get();
        // The view pager may appear only after the dashboard's content loads, so the switch to tab
        // index 3 waits for it.
        waitFor("home tabs", () -> dashboard.findViewById(R.id.home_view_pager) != null);
        ((ViewPager2) dashboard.findViewById(R.id.home_view_pager)).setCurrentItem(3, false);
        NewVisitFragment[] found = new NewVisitFragment[1];
        // The fragment can exist before its view is created, so both the fragment and its view
        // must be present.
        waitFor("new visit tab", () -> (found[0] = find(dashboard.getSupportFragmentManager(), NewVisitFragment.class)) != null
                && found[0].getView() != null);
        return found[0];
    }

    /** The older registration screen, once its hospital is filled in. */
    static Activity_NewVisit_Registration openRegistrationScreen() {
        // The hospital field fills asynchronously; waiting until it is non-empty gives callers a
        // loaded form.
        Activity_NewVisit_Registration screen = Robolectric.buildActivity(Activity_NewVisit_Registration.class).setup().visible().get();
        waitFor("hospital", () -> text(screen.getWindow().getDecorView(), R.id.id_ac_HospitalName).length() > 0);
        return screen;
    }

    static View firstChild(View root, int recyclerId) {
        // Returns null when root is null, the id has no RecyclerView, or the list has no laid-out
        // children yet.
        RecyclerView r = root == null ? null : root.findViewById(recyclerId);
        return r == null || r.getChildCount() == 0 ? null : r.getChildAt(0);
    }
}
