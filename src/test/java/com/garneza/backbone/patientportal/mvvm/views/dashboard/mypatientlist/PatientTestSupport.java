package com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist;

import static com.garneza.backbone.patientportal.AccountTestSupport.newAccount;
import static com.garneza.backbone.patientportal.AccountTestSupport.login;
import static com.garneza.backbone.patientportal.AccountTestSupport.open;
import static com.garneza.backbone.patientportal.AccountTestSupport.openLogin;
import static com.garneza.backbone.patientportal.AccountTestSupport.started;
import static com.garneza.backbone.patientportal.AccountTestSupport.post;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.MyNewDashboardActivity;

import org.json.JSONArray;

import backendstandin.BackendStandIn;


/** Steps shared by the patient-list tests: a logged-in start, the "My List" page, its rows and sheets. */
final class PatientTestSupport {

    private PatientTestSupport() {
    }

    /**
     * Set by newUser() and read by dashboard(), so each test must call newUser() first.
     */
    private static String account;

    /** A new account with its mobile and e-mail verified; the next {@link #dashboard()} logs in as it. Returns its user id. */
    static String newUser() throws Exception {
        account = newAccount("pl");
        // The password is the account name plus "pw", the same pair that dashboard() logs in with.
        String userId = new JSONArray(post("/api/Login", "username", account, "password", account + "pw")).getJSONObject(0).getString("iUser_id");
        verify(userId, 28, "mobileverifycode", BackendStandIn.lastOtpForUser(account, "mobile"));
        verify(userId, 27, "emailverifycode", BackendStandIn.lastOtpForUser(account, "email"));
        return userId;
    }

    private static void verify(String userId, int opt, String codeKey, String code) throws Exception {
        post("/api/Getlocal", "strCon", "BBOnline", "strQuery", "exec User_loginregister @opt=" + opt + ",@" + codeKey + "='" + code + "',@userid='" + userId + "'");
    }

    /** From the program's start, logs in as the new user and returns the dashboard. */
    static FragmentActivity dashboard() throws Exception {
        Activity login = openLogin();
        login(login, account, account + "pw");
        return (FragmentActivity) open(started(MyNewDashboardActivity.class));
    }

    /** Links a hospital patient to the user on the stand-in (a pending link, as the add call leaves it); returns the link id. */
    static String pendingLink(String userId, String patId, String regNo, String name, String phone) throws Exception {
        // The response is a quoted JSON string, and stripping the quotes leaves the bare link id:
        // "\"17\"" becomes 17.
        return post("/api/AddPatient", "userid", userId, "lblpatid", patId, "lregno", regNo, "patientname", name, "phone", phone,
                "otptype", "1", "mailid", "").replace("\"", "");
    }

    /** A verified link, as the OTP leaves it. */
    static void verifiedLink(String userId, String patId, String regNo, String name, String phone) throws Exception {
        String linkId = pendingLink(userId, patId, regNo, name, phone);
        // Option 29 with the link id in @userid and that link's last OTP turns the pending link
        // into a verified one.
        post("/api/Getlocal", "strCon", "BBOnline", "strQuery", "exec User_loginregister @opt=29,@mobileverifycode='"
                + BackendStandIn.lastOtpForLink(linkId) + "',@userid='" + linkId + "'");
    }

    static MyPatientListFragment myList(FragmentActivity dashboard) {
        MyPatientListFragment[] found = new MyPatientListFragment[1];
        // The fragment is found as soon as it is added, but its view may not exist yet, so both
        // conditions are awaited.
        waitFor("my list", () -> (found[0] = find(dashboard.getSupportFragmentManager())) != null && found[0].getView() != null);
        return found[0];
    }

    /**
     * Searches depth-first through child fragment managers, because the list may sit inside
     * another fragment. Returns the first match, or null.
     */
    private static MyPatientListFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof MyPatientListFragment) return (MyPatientListFragment) f;
            MyPatientListFragment child = find(f.getChildFragmentManager());
            if (child != null) return child;
        }
        return null;
    }

    static RecyclerView recycler(MyPatientListFragment list) {
        return list.requireView().findViewById(R.id.my_patient_list_recycler);
    }

    /** The row showing this patient name, or null. */
    static RecyclerView.ViewHolder row(MyPatientListFragment list, String name) {
        RecyclerView r = recycler(list);
        // Only laid-out children are scanned, so a row scrolled out of view is not found.
        for (int i = 0; i < r.getChildCount(); i++) {
            View child = r.getChildAt(i);
            TextView first = child.findViewById(R.id.id_PatientFirstName);
            if (first != null && name.equals(first.getText().toString())) return r.getChildViewHolder(child);
        }
        return null;
    }

    /** Waits until the patient's row is shown with this view type (1 verified, -2 pending). */
    static RecyclerView.ViewHolder waitForRow(MyPatientListFragment list, String name, int viewType) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // Waits for the view type too, because a row that is verified later is rebound from -2 to
        // 1.
        waitFor(name + " as " + viewType, () -> (holder[0] = row(list, name)) != null && holder[0].getItemViewType() == viewType);
        return holder[0];
    }

    static View sheet(MyPatientListFragment list, String tag) {
        DialogFragment[] sheet = new DialogFragment[1];
        // Sheets are looked up by tag in the list's child fragment manager, and are ready only
        // once their view exists.
        waitFor("sheet " + tag, () -> (sheet[0] = (DialogFragment) list.getChildFragmentManager().findFragmentByTag(tag)) != null
                && sheet[0].getView() != null);
        return sheet[0].requireView();
    }

    static boolean showing(MyPatientListFragment list, String tag) {
        DialogFragment sheet = (DialogFragment) list.getChildFragmentManager().findFragmentByTag(tag);
        // False when the sheet was never added, has no dialog, or has been dismissed.
        return sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing();
    }

    /** The patients the stand-in lists for the logged-in user (opt 18 verified, opt 34 pending), names only. */
    static String serverList(boolean verified) throws Exception {
        JSONArray rows = new JSONArray(post("/api/Getlocal", "strCon", "BBOnline",
                "strQuery", "exec User_loginregister @opt=" + (verified ? 18 : 34) + ",@onuserid='" + MySharedPref.getInstance().get_UserID() + "'"));
        StringBuilder names = new StringBuilder();
        // Each name is followed by a newline, and no rows give an empty string.
        for (int i = 0; i < rows.length(); i++) names.append(rows.getJSONObject(i).getString("PatName")).append('\n');
        return names.toString();
    }
}
