/*
 * Keeps one tag, currentTag, naming which fragment fills id_DashboardFrame; it survives recreation
 * through the saved state and drives the toolbar items. Switching goes through showScreen, which
 * replaces the fragment, updates the tag and then sets the home and FAQ icon flags in
 * MyDashboardViewModel. Observers of those flags, of the hospital contacts and of today's count
 * call invalidateOptionsMenu or update the banner, and onPrepareOptionsMenu reads the current
 * values back. Menu actions switch screens, start other activities or log out, and Razorpay
 * results are forwarded to NewPaymentViewModel.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard;

import com.garneza.backbone.patientportal.mvvm.views.payment.NewPaymentViewModel;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.patientportal.Fragment_AccountProfile;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.call_activity.Activity_Call_Hospital_Contacts;
import com.garneza.backbone.patientportal.faq.Fragment_FAQ;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment.NewAppointmentListAndHistoryActivity;
import com.garneza.backbone.patientportal.mvvm.views.login_Activity.LoginActivity;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.AboutUs;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.Web_Activity;
import com.garneza.backbone.patientportal.utils.BaseActivity;

/**
 * Home after login: hosts the home tabs, the account profile and the FAQ (one at a time, switched
 * from the toolbar), shows today's appointment count and starts contacts, about, policy pages and
 * logout.
 */
public class MyNewDashboardActivity extends BaseActivity implements PaymentResultWithDataListener {

    /**
     * Bundle key under which currentTag is saved and restored.
     */
    private static final String CURRENT_SCREEN = "dash_screen";
    private MyDashboardViewModel myDashboardViewModel;
    /**
     * Starts as home and changes only once showScreen has replaced the fragment.
     */
    private String currentTag = MyConstants.FragmentTags.HOME_FRAGMENT;
    /**
     * True only for a non-empty contacts list; null counts as none, hiding the call item.
     */
    private boolean hasHospitalContacts = false;
    /**
     * Set in onRestart, which runs only when the activity comes back from being stopped, so
     * onResume can tell a return from a first start or a recreation.
     */
    private boolean restarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_dashboard);
        // Initialized before the subtitle below reads the user name from it.
        MySharedPref.getInstance().initialize(this);

        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.client_name);
        getSupportActionBar().setSubtitle(MySharedPref.getInstance().get_UserNameWithWelcome());

        TextView tv_TodayAppointments = findViewById(R.id.id_TodayAppointments);
        // Opens the active appointment list filtered to today.
        tv_TodayAppointments.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), NewAppointmentListAndHistoryActivity.class)
                .putExtra(MyConstants.IntentExtras.APPOINTMENT_LIST_TYPE, MyConstants.IntentExtras.ACTIVE)
                .putExtra(MyConstants.BundleExtras.DAYS, MyConstants.BundleExtras.TODAY)));

        myDashboardViewModel = new ViewModelProvider(this).get(MyDashboardViewModel.class);
        // Each flag change rebuilds the menu, so onPrepareOptionsMenu picks up the new visibility.
        myDashboardViewModel.getHomeIconVisible().observe(this, visible -> invalidateOptionsMenu());
        myDashboardViewModel.getFaqIconVisible().observe(this, visible -> invalidateOptionsMenu());
        myDashboardViewModel.getHospitalContactNumbersLiveData().observe(this, contacts -> {
            hasHospitalContacts = contacts != null && !contacts.isEmpty();
            invalidateOptionsMenu();
        });
        myDashboardViewModel.getTodaysAppointmentCountMediator().observe(this, count -> {
            // A count of 2 shows "You have 2 appointment(s) today. Tap to view."; 0 hides the
            // banner.
            tv_TodayAppointments.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            tv_TodayAppointments.setText(String.format(MyConstants.GLOBAL_APP_LOCALE, "You have %d appointment(s) today. Tap to view.", count));
        });

        // On recreation the fragment manager restores the fragment itself, so only the tag and
        // icons are restored; calling showScreen(HOME) here would discard a restored profile or
        // FAQ screen.
        if (savedInstanceState == null) {
            showScreen(MyConstants.FragmentTags.HOME_FRAGMENT);
        } else {
            currentTag = savedInstanceState.getString(CURRENT_SCREEN, MyConstants.FragmentTags.HOME_FRAGMENT);
            updateIcons();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(CURRENT_SCREEN, currentTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restarted) {
            restarted = false;
            // The profile may have been edited meanwhile.
            getSupportActionBar().setSubtitle(MySharedPref.getInstance().get_UserNameWithWelcome());
            // The profile fragment is recreated so it shows the edited data; other screens are
            // left as they are.
            if (currentTag.equals(MyConstants.FragmentTags.PROFILE_FRAGMENT)) {
                replaceMyFragment(Fragment_AccountProfile.newInstance(), R.id.id_DashboardFrame, false, currentTag);
            }
        }
    }

    private void showScreen(String tag) {
        // The fragment check lets the first call in onCreate through although currentTag already
        // starts as home; a repeat tap on the shown screen does nothing.
        if (tag.equals(currentTag) && getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        Fragment fragment;
        if (tag.equals(MyConstants.FragmentTags.PROFILE_FRAGMENT)) {
            fragment = Fragment_AccountProfile.newInstance();
        } else if (tag.equals(MyConstants.FragmentTags.FAQ)) {
            fragment = Fragment_FAQ.newInstance();
        } else {
            // Any tag other than profile or FAQ shows the home tabs.
            fragment = HomeTabsFragment.newInstance("", "");
        }
        replaceMyFragment(fragment, R.id.id_DashboardFrame, false, tag);
        currentTag = tag;
        updateIcons();
    }

    private void updateIcons() {
        // Each icon hides on its own screen: on profile both home and FAQ show, on FAQ only home.
        myDashboardViewModel.setHomeIconVisible(!currentTag.equals(MyConstants.FragmentTags.HOME_FRAGMENT));
        myDashboardViewModel.setFaqIconVisible(!currentTag.equals(MyConstants.FragmentTags.FAQ));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Boolean.TRUE.equals treats a flag not yet set as hidden.
        menu.findItem(R.id.action_home).setVisible(Boolean.TRUE.equals(myDashboardViewModel.getHomeIconVisible().getValue()));
        menu.findItem(R.id.action_faq).setVisible(Boolean.TRUE.equals(myDashboardViewModel.getFaqIconVisible().getValue()));
        // The profile item follows currentTag directly rather than a view-model flag.
        menu.findItem(R.id.action_profile).setVisible(!currentTag.equals(MyConstants.FragmentTags.PROFILE_FRAGMENT));
        menu.findItem(R.id.action_call).setVisible(hasHospitalContacts);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home) {
            showScreen(MyConstants.FragmentTags.HOME_FRAGMENT);
        } else if (id == R.id.action_faq) {
            showScreen(MyConstants.FragmentTags.FAQ);
        } else if (id == R.id.action_profile) {
            showScreen(MyConstants.FragmentTags.PROFILE_FRAGMENT);
        } else if (id == R.id.action_call) {
            startActivity(new Intent(getApplicationContext(), Activity_Call_Hospital_Contacts.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (id == R.id.action_about) {
            startActivity(new Intent(getApplicationContext(), AboutUs.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (id == R.id.action_privacy) {
            // PRIVACY_POLICY and TERMS_AND_CONDITIONS are sent as int values under the same From
            // key.
            startActivity(new Intent(getApplicationContext(), Web_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(MyConstants.IntentExtras.From, MyConstants.IntentExtras.PRIVACY_POLICY.intValue()));
        } else if (id == R.id.action_terms) {
            startActivity(new Intent(getApplicationContext(), Web_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(MyConstants.IntentExtras.From, MyConstants.IntentExtras.TERMS_AND_CONDITIONS.intValue()));
        } else if (id == R.id.action_logout) {
            logout();
        } else {
            // Unhandled items go to the superclass; every handled one returns true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Clears the user's prefs and database; the persistent prefs (onboarding flag) stay. */
    private void logout() {
        MySharedPref.getInstance().clearAll();
        PatientPortalDatabase.getDatabase(this).clearAllDbEntries();
        // CLEAR_TASK with NEW_TASK empties the task before LoginActivity starts, so Back cannot
        // return to a logged-out dashboard.
        startActivity(new Intent(getApplicationContext(), LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back from profile or FAQ returns to home first; only on home does it leave the activity.
        if (!currentTag.equals(MyConstants.FragmentTags.HOME_FRAGMENT)) {
            showScreen(MyConstants.FragmentTags.HOME_FRAGMENT);
        } else {
            super.onBackPressed();
        }
    }

    /** Razorpay's Checkout reports its result to the host activity; the payment step handles it. */
    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        // Only paymentData is forwarded; the payment id argument is not used.
        new ViewModelProvider(this).get(NewPaymentViewModel.class).onRazorpayPaymentSuccess(paymentData);
    }

    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        // Code and response text are dropped; the view model only hears of the failure.
        new ViewModelProvider(this).get(NewPaymentViewModel.class).onRazorpayPaymentError();
    }
}
