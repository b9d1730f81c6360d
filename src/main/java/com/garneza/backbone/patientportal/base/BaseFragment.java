/*
 * Base fragment that supplies shared helpers: toasts, a pretty-printing Gson, keyboard hiding,
 * scrolling to a nested view, child fragment transactions with fade animations, and URLs read from
 * string resources. It manages two kinds of loading indicator. The first is one MyLoadingDialog
 * built in onCreate, driven by the showMyLoading family and dismissed in onPause. The second is a
 * MyCustomAlertDialog built per call and returned to the caller, who keeps it in order to update
 * its text or dismiss it. onAttach stores the host activity, which the alert dialog builder needs
 * in order to size its window.
 */
package com.garneza.backbone.patientportal.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.garneza.backbone.core.MyLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BaseFragment extends Fragment {
    private String TAG = BaseFragment.class.getSimpleName();

    /**
     * Set in onAttach only when the context is an Activity and null before that;
     * showAlertECGDialog reads it to get the display width.
     */
    protected FragmentActivity mActivity;

    public final int REQUEST_STORAGE_PERMISSION = 102;

    protected void makeToast(String message) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to Toast.
        if (getContext() != null)
            Toast.makeText(getContext(), "" + message, Toast.LENGTH_LONG).show();
    }

    protected Gson prettyPrintGson() {
        final GsonBuilder builder = new GsonBuilder();
        // serializeNulls writes null fields as explicit nulls instead of leaving them out of the
        // output.
        builder.serializeNulls();
        return builder
                .setPrettyPrinting()
                .create();
    }

    /**
     * Built in onCreate, so showMyLoading, updateMyLoadingDialogText, dismissMyLoading and onPause
     * all depend on onCreate having run first.
     */
    private MyLoadingDialog loadingDialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i(TAG, "onCreate Base");
        loadingDialog = new MyLoadingDialog(getContext());
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel turned off, the back key and outside taps leave it open, so it closes only
        // through dismissMyLoading or onPause.
        loadingDialog.setCancelable(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the loading dialog from staying on screen once the fragment leaves
        // the foreground.
        loadingDialog.dismiss();
    }


    private void hideProgress(AlertDialog spotsDialogInstance) {
        if (spotsDialogInstance != null) {
            MyLog.i(TAG, "hide progress");
            if (spotsDialogInstance.isShowing()) {
                MyLog.i(TAG, "is showing, so lets dismiss");
                spotsDialogInstance.dismiss();
            }
        }
    }

    protected void hideMyKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    protected void scrollToView(final ScrollView scrollViewParent, final View view) {
        // Get deepChild Offset
        Point childOffset = new Point();
        // Starts at the view's direct parent; the recursion sums each level's left and top until
        // it reaches the scroll view.
        getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);
        // Scroll to child.
        scrollViewParent.smoothScrollTo(0, childOffset.y);
    }

    /**
     * Each parent is cast to ViewGroup, and the scroll view must be an ancestor of the child.
     * Example: a view with top 40 inside a LinearLayout with top 200, which sits directly in the
     * ScrollView, gives 40 + 200 = 240.
     */
    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    /**
     * Builds the dialog without showing it, so the caller must call show itself.
     */
    protected AlertDialog getLoadingAlertDialogInstanceWithMessage(String loadingMsg) {
        return showAlertECGDialog(loadingMsg, false);
    }

    protected AlertDialog showLoadingDialog(String loadingMsg) {
        return showAlertECGDialog(loadingMsg, true);
    }

    protected AlertDialog showLoadingDialog(String loadingMsg, Context mContext) {
        return showAlertECGDialog(loadingMsg, true);
    }

    protected void dismissLoadingDialog(AlertDialog alertDialogInstance) {
        MyLog.i(TAG, "Dismiss Loading...");
        // A null instance is skipped here; the instanceof check below is also false for null, so
        // null input only produces log lines.
        if (alertDialogInstance != null) {
            MyLog.i(TAG, "not null alert");
            hideProgress(alertDialogInstance);
            alertDialogInstance.dismiss();
            MyLog.i(TAG, "end of dismiss");
        }

        MyCustomAlertDialog alertDialog = null;
        // check instance
        if (alertDialogInstance instanceof MyCustomAlertDialog) {
            MyLog.i(TAG, "Dismiss instance...");
            alertDialog = (MyCustomAlertDialog) alertDialogInstance;
        }
        if (alertDialog != null) {
            MyLog.i(TAG, "Dismiss Loading here...");
            alertDialog.dismiss();
        }


    }

    protected void addMyFragment(Fragment fragment, int container_view_id, boolean isAddTobackStack) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The transaction runs on the child fragment manager, so the container id must belong to
        // this fragment's own view.
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.add(container_view_id, fragment);
        ft.commit();

    }

    protected void replaceMyFragment(Fragment fragment, int container_view_id, boolean isAddTobackStack) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(container_view_id, fragment);
        ft.commit();
    }

    protected void addMyFragment(Fragment fragment, int container_view_id, boolean isAddTobackStack, String fragmentName) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.add(container_view_id, fragment, fragmentName);
        // The tag is also used as the back stack entry name, so popping by that name undoes this
        // add.
        if (isAddTobackStack)
            ft.addToBackStack(fragmentName);
        ft.commit();

    }

    protected void replaceMyFragment(Fragment fragment, int container_view_id, boolean isAddTobackStack, String fragmentName) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(container_view_id, fragment, fragmentName);
        if (isAddTobackStack)
            ft.addToBackStack(fragmentName);
        ft.commit();
    }

    protected String getBaseUrl() {
        return getString(R.string.baseURL);
    }

    protected String getDataSetApiURL() {
        MyLog.i(TAG, "GetURL Dataset:-->");
        // The dataset URL is the base URL resource followed by the dataset path resource.
        return getBaseUrl() + getString(R.string.dataset_api_new);
    }


    // DIALOG UPDATE
    public void updateLoadingDialogText(AlertDialog alertLoadingDialog, String loadingText) {
        MyCustomAlertDialog alertDialog = null;
        // Only MyCustomAlertDialog can change its text; any other AlertDialog, or null, is only
        // logged.
        if (alertLoadingDialog instanceof MyCustomAlertDialog) {
            alertDialog = (MyCustomAlertDialog) alertLoadingDialog;
        }
        if (alertDialog != null) {
            MyLog.i(TAG, "Updating text of AlertDialog");
            alertDialog.updateText(loadingText);
        } else {
            MyLog.i(TAG, "Update called, but null reference, " +
                    "so should creating new instance ? . But new instance" +
                    "will not have a reference point to dismiss");
        }

    }


    protected String getKeyForCompanyId() {
        return getContext().getString(R.string.Companyid);
    }

    private AlertDialog showAlertECGDialog(String loadingMsg, boolean isLoadingAty) {
        AlertDialog alertDialog;

        // Cancelable with an empty cancel listener, so the back key closes the dialog and nothing
        // else happens.
        alertDialog = new MyCustomAlertDialog(getContext(), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }, loadingMsg);

        alertDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // When isLoadingAty is false the dialog is built and sized here but not shown.
        if (isLoadingAty)
            alertDialog.show();
        // The window is set to 75% of the display width. For example, 1080 px gives (int)(1080 *
        // 0.75) = 810 px.
        float widthPecent = .75f;
        DisplayMetrics metrics = new DisplayMetrics();
        // Throws if mActivity is still null, for example when called before onAttach.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = metrics.widthPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        int dialogwindowwidth = (int) (displayWidth * widthPecent);
        layoutParams.width = dialogwindowwidth;
        alertDialog.getWindow().setAttributes(layoutParams);
        return alertDialog;
    }


    @Override
    public void onAttach(Context context) {
        MyLog.i(TAG, "--ON ATTACH - BASE FRAG--");
        super.onAttach(context);
        if (context instanceof Activity) {
            // An Activity host that is not a FragmentActivity makes this cast throw
            // ClassCastException.
            mActivity = (FragmentActivity) context;
        }

    }

    protected void showMyLoading() {
        // Dismissing first means repeated calls still leave exactly one visible dialog, which then
        // gets the new text.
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

    protected void updateMyLoadingDialogText(String message) {
        loadingDialog.setTextOfLoading(message);
    }

    protected void dismissMyLoading() {
        loadingDialog.dismiss();
    }
}
