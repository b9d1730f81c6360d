/*
 * Base activity that gives subclasses shared UI helpers. A single non-cancellable loading dialog
 * is created in onCreate, reused by the showMyLoading calls and dismissed on every pause. A second
 * kind of loading dialog, MyCustomAlertDialog, is built fresh on each request, centred and sized
 * to 75 percent of the screen width. Fragment helpers run transactions with fade animations. Other
 * helpers build URLs from string resources and trim a large field from JSON responses. Subclasses
 * must let onCreate run before using the loading helpers, because loadingDialog stays null until
 * then.
 */
package com.garneza.backbone.patientportal.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.MyCustomAlertDialog;
import com.garneza.backbone.patientportal.base.MyLoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    private String TAG = BaseActivity.class.getSimpleName();
    /**
     * One instance per activity; every showMyLoading, update and dismiss call works on this same
     * dialog.
     */
    private MyLoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new MyLoadingDialog(this);
        // A transparent window background leaves only the dialog's own layout visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close it, so it stays up until dismissMyLoading
        // runs or the activity pauses.
        loadingDialog.setCancelable(false);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog whenever the activity leaves the foreground; dismiss has no
        // effect if the dialog is not showing.
        loadingDialog.dismiss();
    }

    protected void showMyLoading() {

        // A showing dialog is dismissed and then shown again, so a second call restarts the same
        // dialog with the new text and does not stack a second one.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog.show();
        loadingDialog.setTextOfLoading("Loading...");
    }

    protected void showMyLoading(String message) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog.show();
        loadingDialog.setTextOfLoading(message);
    }

    /**
     * Changes only the text of the shared dialog; it does not show or dismiss it.
     */
    protected void updateMyLoadingDialogText(String message) {
        loadingDialog.setTextOfLoading(message);
    }

    protected void dismissMyLoading() {
        loadingDialog.dismiss();
    }

    protected void makeToast(String message) {
        Toast.makeText(BaseActivity.this, "" + message, Toast.LENGTH_LONG).show();
    }

    /*
    Strips the imgCompDigitalSign field from the first element of the response array.
     */

    protected String removeBigData(String response) {
        // The input should be a JSON array whose first element is an object. If parsing fails, the
        // array is empty or the first element is not an object, the JSONException is caught and
        // the original string is returned unchanged.
        try {
            JSONArray arrayResponse = new JSONArray(response);
            JSONObject jsonObjectResponse = arrayResponse.getJSONObject(0);
            if (jsonObjectResponse.has("imgCompDigitalSign")) {
                MyLog.i(TAG, "Removed big data tag :imgCompDigitalSign");
                jsonObjectResponse.remove("imgCompDigitalSign");
            }
            // Writes the edited object back at index 0; only the first element is checked, so
            // later elements keep any imgCompDigitalSign field.
            arrayResponse.put(0, jsonObjectResponse);
            // The result is the array serialised again without the removed field, so its
            // formatting can differ from the input text.
            response = arrayResponse.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Shows the screen density in a toast. densityDpi is compared with exact constants, so a 320
     * dpi screen matches none of 240, 160 or 120 and falls into the last branch.
     */
    protected void showScreenDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int density = metrics.densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {
            Toast.makeText(this, "DENSITY_HIGH... Density is " + String.valueOf(density), Toast.LENGTH_LONG).show();
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            Toast.makeText(this, "DENSITY_MEDIUM... Density is " + String.valueOf(density), Toast.LENGTH_LONG).show();
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            Toast.makeText(this, "DENSITY_LOW... Density is " + String.valueOf(density), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Density is neither HIGH, MEDIUM OR LOW.  Density is " + String.valueOf(density), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds the fragment without a tag and next to any fragments already in the container, so none
     * are removed.
     */
    protected void addMyFragment(Fragment fragment, int container_view_id, boolean addToBackStack) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.add(container_view_id, fragment);
        ft.commit();
    }

    /**
     * Replace removes the fragments now in the container before adding this one. No back-stack
     * entry is recorded, so Back does not bring the earlier fragment back.
     */
    protected void replaceMyFragment(Fragment fragment, int container_view_id) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(container_view_id, fragment);
        ft.commit();
    }

    protected void addMyFragment(Fragment fragment, int container_view_id, boolean addToBackStack, String tag) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.add(container_view_id, fragment, tag);
        // The same tag names both the fragment and its back-stack entry, so the fragment can be
        // found by tag and the entry can be popped by name.
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    protected void replaceMyFragment(Fragment fragment, int container_view_id, boolean addToBackStack, String tag) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(container_view_id, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    /**
     * Builds the dialog at full setup but does not show it; the caller shows it when needed.
     */
    protected AlertDialog getLoadingAlertDialogInstance(String textOfLoading) {
        return showAlertECGDialog(textOfLoading, false);
    }

    protected AlertDialog showLoadingDialog(String textOfLoading) {
        return showAlertECGDialog(textOfLoading, true);
    }

    /**
     * A showing MyCustomAlertDialog gets its text updated in place, and a hidden one only causes
     * an error log. Any other dialog, including null, leads to a new dialog being shown with the
     * text; that dialog is not returned, so the caller's reference still points to the old one.
     */
    public void updateLoadingDialogText(AlertDialog alertLoadingDialog, String newText) {
        MyCustomAlertDialog myCustomAlertDialog = null;
        if (alertLoadingDialog instanceof MyCustomAlertDialog) {
            myCustomAlertDialog = (MyCustomAlertDialog) alertLoadingDialog;
        }
        if (myCustomAlertDialog != null) {
            if (myCustomAlertDialog.isShowing()) {
                myCustomAlertDialog.updateText(newText);
            } else {
                MyLog.e(TAG, "ALERT LOADING NOT SHOWING, BUT CALLED UPDATE FUNCTION BASE ACTIVITY");
            }
        } else {
            showAlertECGDialog(newText, true);
        }
    }

    /**
     * A null argument does nothing; otherwise the dialog is dismissed, with extra log lines when
     * it is a MyCustomAlertDialog.
     */
    protected void dismissLoadingDialog(AlertDialog alertDialog) {
        MyCustomAlertDialog myCustomAlertDialog = null;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (alertDialog instanceof MyCustomAlertDialog) {
            MyLog.i(TAG, "Dismiss instance...");
            myCustomAlertDialog = (MyCustomAlertDialog) alertDialog;
        }
        if (myCustomAlertDialog != null) {
            MyLog.i(TAG, "Dismiss Loading here...");
            myCustomAlertDialog.dismiss();
        }
    }

    private AlertDialog showAlertECGDialog(String textOfLoading, boolean show) {
        // The cancel listener is empty, so cancelling the dialog closes it without any further
        // action.
        final MyCustomAlertDialog myCustomAlertDialog = new MyCustomAlertDialog(BaseActivity.this, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        }, textOfLoading);
        myCustomAlertDialog.getWindow().setGravity(Gravity.CENTER);
        myCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // When show is true the width below is applied after showing; for a hidden dialog it is
        // set before the first show.
        if (show) {
            myCustomAlertDialog.show();
        }

        // 75 percent of the display width: on a screen 1080 pixels wide the dialog window becomes
        // (int)(1080 * 0.75) = 810 pixels wide.
        float widthPecent = 75f / 100;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // copyFrom keeps the window's current attributes, such as the centred gravity set above,
        // so only the width is overridden.
        layoutParams.copyFrom(myCustomAlertDialog.getWindow().getAttributes());
        int dialogWindowWidth = (int) (displayWidth * widthPecent);
        layoutParams.width = dialogWindowWidth;
        myCustomAlertDialog.getWindow().setAttributes(layoutParams);

        return myCustomAlertDialog;

    }


    protected String getBaseUrl() {
        return getString(R.string.baseURL);
    }

    protected String getDataSetApiURL() {
        MyLog.i(TAG, "GetURL Dataset:-->");
        // Joined with no separator: the dataset URL is baseURL followed directly by
        // dataset_api_new.
        return getBaseUrl() + getString(R.string.dataset_api_new);
    }

    /**
     * Static so any Activity can call it, including ones that do not extend this class.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
