/*
 * Base dialog fragment that owns one reusable loading dialog for its whole life and adds window,
 * keyboard and child-fragment helpers. The loading dialog is built in onCreate, so the show,
 * update and dismiss helpers work only after that point. onPause closes the dialog so it never
 * stays up over a paused screen. The window helpers act on getDialog(), so they apply only once
 * the dialog exists.
 */
package com.garneza.backbone.patientportal.mvvm.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.MyLoadingDialog;

public class BaseDialogFragment extends DialogFragment {
    private String TAG = BaseDialogFragment.class.getSimpleName();

    /**
     * Shared by all the loading helpers below; it stays null until onCreate runs.
     */
    private MyLoadingDialog loadingDialog = null;


    /**
     * Base dialog fragment with helpers to show a loading dialog, hide the keyboard and
     * perform fragment transactions. The loading dialog is dismissed in onPause().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadingDialog = new MyLoadingDialog(getContext());
        // A transparent window background leaves only the dialog's own layout visible, and
        // setCancelable(false) stops back presses from closing it.
        this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.loadingDialog.setCancelable(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.loadingDialog.dismiss();
    }


    protected void showFullScreenDialog() {
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The attributes object is cast back to WindowManager.LayoutParams, the type
        // Window.getAttributes returns; setting it applies the full-screen size.
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
    }

    protected void hideTheDefaultDialogTitleBar() {
        // Android only accepts window features before the content is set, so this must run before
        // the dialog's view is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    protected void makeBackgroundTransparent() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    //STATIC FUNCTION - Generic Keyboard closing function for any activity. Can be used exclusively in any portion of code
    public static void hideKeyboardInAndroidFragment(View view) {
        if(view != null && view.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void hideKeyboard() {
        try {
            if (getActivity() != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() is null when no view has focus; the exception that results is
                // caught below and only logged.
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception n) {
            MyLog.e(TAG, "Getactivity null for hidekayboard");
        }
    }

    protected void replaceMyFragment(Fragment fragment, @IdRes int container_view_id,
                                     boolean addToBackStack, String tag) {
        // Uses the child fragment manager, so the container id must belong to this dialog's own
        // view.
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        // Set before replace because custom animations only affect the operations added after
        // them.
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(container_view_id, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    protected void showMyLoading() {
        // A dialog already on screen is dismissed first, so repeated calls leave one dialog
        // showing the newest text.
        if(this.loadingDialog.isShowing())
            this.loadingDialog.dismiss();
        this.loadingDialog.show();
        this.loadingDialog.setTextOfLoading("Loading...");
    }

    protected void showMyLoading(String text) {
        if(this.loadingDialog.isShowing())
            this.loadingDialog.dismiss();

        this.loadingDialog.show();
        this.loadingDialog.setTextOfLoading(text);
    }

    protected void updateMyLoadingDialogText(String text) {
        this.loadingDialog.setTextOfLoading(text);
    }

    protected void dismissMyLoading() {
        this.loadingDialog.dismiss();
    }


}
