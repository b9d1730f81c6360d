/*
 * Runs the app in Robolectric from its launch intent and follows each activity that opens another
 * by itself, until a screen opens nothing within the wait. It can tap one view showing a given
 * text to continue. It then prints the final screen's texts and draws its decor view into a PNG.
 * start drives the loop, follow lets each screen's timers and answers run, findText locates the
 * tap target, and printTexts walks the same view tree. Every start runs inside this one test, so
 * all starts share one Application and its stored data.
 */
package com.garneza.backbone.patientportal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import backendstandin.BackendStandIn;

/**
 * The README's start command (not a test): starts the backend stand-in, launches the LAUNCHER activity,
 * follows the screens the program opens by itself, prints where it lands with the texts on screen and
 * saves target/screen-N.png. -Dstarts=N starts the program N times on the same app data; -Dtap=TEXT taps
 * the view with that text where a start would stop (e.g. Skip on the onboarding pages) and follows on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class ProgramStart {

    @Test
    public void start() throws Exception {
        // The backend is listening before any activity is built, so requests the screens send
        // while follow idles get answers.
        BackendStandIn.start(BackendStandIn.PORT);
        Context context = RuntimeEnvironment.getApplication();
        // Integer.getInteger falls back to 1 when the property is absent or not a number.
        int starts = Integer.getInteger("starts", 1);
        for (int n = 1; n <= starts; n++) {
            // The launch intent is resolved again for every start, so each run begins at the
            // manifest's launcher activity and only the app's stored data carries over.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = null;
            String tap = System.getProperty("tap");
            while (intent != null) {
                // setup() creates, starts, resumes and shows the activity, so delayed tasks posted
                // during those callbacks are already queued when follow advances the clock.
                activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                System.out.println("Start " + n + " opens " + activity.getClass().getName());
                intent = follow(activity);
                // The tap target is searched only after follow has let the screen settle, so it is
                // found among the views the screen shows at that point.
                View button = tap == null ? null : findText(activity.getWindow().getDecorView(), tap);
                // With tap=Skip on an onboarding page, follow returns null, Skip is found and
                // clicked, and follow runs again. If the click also opens nothing, intent stays
                // null and the loop ends on this screen, so each screen is tapped at most once.
                if (intent == null && button != null) {
                    System.out.println("Start " + n + " taps " + tap);
                    button.performClick();
                    intent = follow(activity);
                }
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Start " + n + " lands on " + activity.getClass().getName() + ":");
            printTexts(root);
            // The bitmap takes the decor view's laid-out size, which the Config qualifiers fix in
            // dp at mdpi, where one dp is one pixel.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if the
            // target directory does not exist.
            try (FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png")) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved as target/screen-" + n + ".png");
        }
    }

    /** Lets the screen's timers and answers run; returns the next screen it opens, or null. */
    private static Intent follow(Activity activity) throws InterruptedException {
        Intent intent = null;
        // This is at most 60 rounds of 100 ms of looper time, 6 s in all, which is enough for a 2
        // s splash timer. The 20 ms real sleeps give network threads time to post their answers.
        for (int i = 0; i < 60 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static View findText(View view, String text) {
        // contentEquals compares characters exactly, including case, and also accepts styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first and returns the first match in child order. Unlike printTexts,
        // it does not skip hidden views.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank fields print no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
