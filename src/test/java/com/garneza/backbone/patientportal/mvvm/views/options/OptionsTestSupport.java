/*
 * Shared steps for the options tests. options() follows the real path from login through the
 * dashboard's patient list and row menu to the options activity. texts, screen and shown walk the
 * view tree so tests can assert on what is visible. grantStorage and downloaded serve the PDF
 * tests: grant storage before clicking, then read the file once it appears in the app's external
 * downloads folder. Every step that waits on loaded data polls through AccountTestSupport.waitFor.
 */
package com.garneza.backbone.patientportal.mvvm.views.options;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.login;
import static com.garneza.backbone.patientportal.AccountTestSupport.open;
import static com.garneza.backbone.patientportal.AccountTestSupport.openLogin;
import static com.garneza.backbone.patientportal.AccountTestSupport.started;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.MyNewDashboardActivity;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.MyPatientListFragment;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;


/** Steps of the patient-options tests: the seed user's linked patient Ravi Kumar, his options screen as the program opens it. */
public final class OptionsTestSupport {

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private OptionsTestSupport() {
    }

    /** Program start, login demo/demo123, dashboard, "My List", Ravi Kumar's menu item; returns the options screen once it shows a screen. */
    public static AllFunctions_Activity options(String menuItem) throws Exception {
        // Each call logs in again, so every test reaches the screen from the same account state.
        login(openLogin(), "demo", "demo123");
        FragmentActivity dashboard = (FragmentActivity) open(started(MyNewDashboardActivity.class));
        MyPatientListFragment[] list = new MyPatientListFragment[1];
        // Waits until the patient-list fragment exists somewhere in the dashboard's fragment tree
        // and shows the seed patient's row with its menu button.
        waitFor("my list", () -> (list[0] = find(dashboard.getSupportFragmentManager())) != null && row(list[0]) != null);
        // the row's menu lists the options once the server's menu settings are stored
        PopupWindow[] menu = new PopupWindow[1];
        // Each poll dismisses the previous popup and opens the menu again. The newest popup then
        // reflects the current menu settings, and polling stops once it lists the wanted item.
        waitFor(menuItem + " in the menu", () -> {
            if (menu[0] != null) menu[0].dismiss();
            click(row(list[0]).findViewById(R.id.action_menu));
            menu[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return Arrays.asList(texts(menu[0].getContentView()).split("\n")).contains(menuItem);
        });
        List<String> items = Arrays.asList(texts(menu[0].getContentView()).split("\n"));
        // Takes the item's line index as its child index, which only holds while each menu child
        // contributes exactly one line of text.
        click(((ViewGroup) menu[0].getContentView()).getChildAt(items.indexOf(menuItem)));
        AllFunctions_Activity options = (AllFunctions_Activity) open(started(AllFunctions_Activity.class));
        // Waits for both the spinner's adapter and the frame's first fragment, which
        // options-screen tests read right away.
        waitFor("options spinner", () -> ((AppCompatSpinner) options.findViewById(R.id.id_Spinner)).getAdapter() != null
                && options.getSupportFragmentManager().findFragmentById(R.id.id_Frame) != null);
        return options;
    }

    /**
     * Searches depth-first through each fragment and its child fragments for a patient-list
     * fragment that has a view. A list fragment without a view is skipped, and null is returned
     * when none is found.
     */
    private static MyPatientListFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof MyPatientListFragment && f.getView() != null) return (MyPatientListFragment) f;
            MyPatientListFragment child = find(f.getChildFragmentManager());
            if (child != null) return child;
        }
        return null;
    }

    /**
     * Only rows laid out as RecyclerView children are seen. A row counts only if its name text
     * equals the patient's name exactly and it has a menu button.
     */
    private static View row(MyPatientListFragment list) {
        RecyclerView r = list.requireView().findViewById(R.id.my_patient_list_recycler);
        for (int i = 0; i < r.getChildCount(); i++) {
            TextView name = r.getChildAt(i).findViewById(R.id.id_PatientFirstName);
            if (name != null && name.getText().toString().equals("Ravi Kumar") && r.getChildAt(i).findViewById(R.id.action_menu) != null) return r.getChildAt(i);
        }
        return null;
    }

    public static String screen(FragmentActivity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The non-empty texts of the shown views under a view, one per line. */
    public static String texts(View view) {
        // A view that is not VISIBLE contributes nothing, and neither does any of its subtree.
        // Text is gathered depth-first with a container's own text first, so the result follows
        // layout order.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The first shown view with this id under root, or null. */
    public static View shown(View root, int id) {
        // Hidden subtrees are skipped. The first match in depth-first order wins, so the root
        // itself is returned when it has the id.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Grants storage, as the user does on the permission prompt. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A downloaded file's first bytes as text, once the file is there. */
    public static String downloaded(String fileName) throws Exception {
        // The file is read from the app's external files directory for downloads.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), fileName);
        waitFor(fileName, file::exists);
        // ISO-8859-1 maps each byte to exactly one char, so binary PDF bytes survive and raw
        // markers like "%PDF-" can be matched.
        return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
    }
}
