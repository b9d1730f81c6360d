package com.garneza.backbone.patientportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backendstandin.BackendStandIn;

/** Shared steps of the sign-in and account tests: waiting for the stand-in, the login screen from the launcher, started screens. */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /**
     * Starts the stand-in. Robolectric gives each test a new Application and data directory, while
     * the app keeps its Room database, lifecycle its view-model factory and Volley its queue in
     * statics, and earlier tests' screens stay started: drops the database and the factory, so this
     * test's view models get this test's Application (and its prefs), and cancels earlier tests'
     * requests, so that their answers change nothing that earlier screens observe (their view
     * models would point MySharedPref at their own Application's prefs).
     */
    public static void setUp() throws Exception {
        BackendStandIn.start(BackendStandIn.PORT);
        // The static fields are cleared by name through reflection; a renamed field fails here
        // with NoSuchFieldException.
        for (Field field : new Field[] {PatientPortalDatabase.class.getDeclaredField("INSTANCE"),
                ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        MyVolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // Polls for up to 60 s of real time. Each round advances the paused main looper by 50 ms,
        // then sleeps 20 ms so that background threads, such as network answers, can post back.
        for (long end = System.nanoTime() + 60_000_000_000L; System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static void click(View view) {
        StartTest.click(view);
    }

    /** The login screen as the program reaches it after the first run (onboarding done). */
    public static Activity openLogin() throws Exception {
        // Marks onboarding done in the persistent prefs, so the launcher passes the onboarding
        // pages and reaches login.
        MySharedPref.getInstance().writePreference_PersistantData("Onboarding", true, RuntimeEnvironment.getApplication());
        return open(StartTest.startFromLauncher());
    }

    public static Activity open(Intent intent) throws Exception {
        // Builds the class the intent names with that same intent, so its extras reach the
        // activity. setup() takes it through create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible().get();
    }

    /** Waits for the next activity the app starts and checks its class. */
    public static Intent started(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        // Started intents are taken in order. An earlier start that nobody took comes first and
        // fails the class check below.
        waitFor(expected.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Types user name and password into the login screen and taps Login. */
    public static void login(Activity login, String user, String password) {
        type(login, R.id.id_UserName, user);
        type(login, R.id.id_UserPassword, password);
        click(login.findViewById(R.id.id_Login));
    }

    public static void type(Activity screen, int editTextOrLayoutId, String text) {
        type(screen.getWindow().getDecorView(), editTextOrLayoutId, text);
    }

    public static void type(View root, int editTextOrLayoutId, String text) {
        // Accepts the id of a TextInputLayout, whose inner EditText is used, or of a TextView. Any
        // other view type throws ClassCastException.
        View v = root.findViewById(editTextOrLayoutId);
        ((TextView) (v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : v)).setText(text);
    }

    public static String error(Activity screen, int layoutId) {
        return error(screen.getWindow().getDecorView(), layoutId);
    }

    public static String error(View root, int layoutId) {
        CharSequence e = ((TextInputLayout) root.findViewById(layoutId)).getError();
        // null when the layout shows no error.
        return e == null ? null : e.toString();
    }

    /** All visible texts under a view (a screen or a dialog), one per line. */
    public static String texts(View view) {
        // Views that are not VISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    public static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked; an older one still showing is not seen.
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
    }

    /** Posts a form to the stand-in (test set-up and clean-up only) and returns its answer. */
    public static String post(String path, String... keyValues) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.baseURL) + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        // keyValues alternate key and value, and an odd count throws on the last key. Only values
        // are URL-encoded, keys go in as given.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the whole body one token; an empty body gives "".
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** A new account (unverified, as sign-up leaves it) with a unique user name "<prefix><n>", mobile 8<9 digits> and e-mail <name>@example.com; returns the user name. */
    public static String newAccount(String prefix) throws Exception {
        // The last nine digits of nanoTime make the name. For example, 12345678901234 gives n =
        // 678901234 and mobile 8678901234. A shorter n is zero-padded, so n = 42 gives 8000000042.
        String n = String.valueOf(System.nanoTime() % 1_000_000_000L);
        String name = prefix + n;
        post("/api/Getlocal", "strCon", "BBOnline", "strQuery", "exec User_loginregister @opt=1,@dispname='" + name + "',@login='" + name
                + "',@mobile='8" + String.format("%09d", Long.parseLong(n)) + "',@email='" + name + "@example.com',@password='" + name + "pw'");
        return name;
    }

    public static String mobileOf(String account) {
        // Rebuilds the mobile from every digit in the user name, so the prefix must contain none.
        // For example, "pat42" gives 8000000042.
        return "8" + String.format("%09d", Long.parseLong(account.replaceAll("\\D", "")));
    }

    /** The first fragment of that type under fm, its children included, or null. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Pre-order: each fragment is checked, then its children, before the next sibling.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The window of a showing dialog fragment of host, or null. */
    public static View dialogView(Fragment host, String tag) {
        DialogFragment d = (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
        // Also null while the fragment exists but its dialog is not yet created or no longer
        // showing.
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null : d.getDialog().getWindow().getDecorView();
    }
}
