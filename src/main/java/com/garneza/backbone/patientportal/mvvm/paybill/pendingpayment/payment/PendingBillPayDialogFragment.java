/*
 * Shows a full-screen dialog that loads a bill's payment page into a WebView. The page link comes
 * from a PaymentPendingBillsModel published through an activity-scoped
 * PendingBillPaymentViewModel. Once the view exists, onViewCreated observes that LiveData, and
 * each emitted model loads its pay link. While a page loads, a Handler animates a loading text and
 * a horizontal bar tracks WebChromeClient progress. WebViewClient callbacks set an error flag that
 * is checked when the page finishes or progress reaches 100; on an error the WebView is hidden and
 * a message is shown instead.
 */
package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.payment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PaymentPendingBillsModel;
import com.garneza.backbone.patientportal.mvvm.views.BaseDialogFragment;

public class PendingBillPayDialogFragment extends BaseDialogFragment {

    private String TAG = PendingBillPayDialogFragment.class.getSimpleName();
    private ImageView closebtn;
    private PendingBillPaymentViewModel pendingBillPaymentViewModel;
    private WebView web_view;
    private ProgressBar progress_horizontal;
    private AppCompatTextView info_text_webview;

    public PendingBillPayDialogFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity makes this dialog get the same instance, and so the same
        // LiveData, that the calling screen fills through setURLForPayment.
        pendingBillPaymentViewModel = new ViewModelProvider(getActivity()).get(PendingBillPaymentViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        hideTheDefaultDialogTitleBar();
        makeBackgroundTransparent();
        View view = inflater.inflate(R.layout.pending_bill_dialog_pay, container);

        // Listeners and the loading animation are set up here, before any URL exists; the URL only
        // arrives later through the observer in onViewCreated.
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
        web_view = view.findViewById(R.id.web_view);
        progress_horizontal = view.findViewById(R.id.progress_horizontal);
        info_text_webview = view.findViewById(R.id.info_text_webview);
        closebtn = view.findViewById(R.id.closebtn);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Page state lives in isPageError: it is cleared on each page start, set on errors and
        // read by showDataForPageError.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MyLog.i(TAG, "onPageStarted");
                // Made visible so the dots from showLoadingText can be seen while the page is
                // starting.
                info_text_webview.setVisibility(View.VISIBLE);
                // Clearing on every start keeps an error from an earlier load from hiding a later
                // page that loads fine.
                isPageError = false;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isPageLoaded = true;
                // This may run a second time per load, from onProgressChanged at 100; repeating it
                // is harmless because it removes the same callback and sets the same view state.
                showDataForPageError();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MyLog.e(TAG, "Error Received reserr..:" + error.getDescription().toString());
                } else {
                    MyLog.e(TAG, "Error Received reserr..:" + error.toString());
                }
                // Only a main-frame failure marks the page as failed; a failing image or script
                // inside the page is only logged.
                if (request.isForMainFrame()) {
                    isPageError = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MyLog.e(TAG, "Error Received:" + description);
                isPageError = true;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MyLog.i(TAG, "Progress Changed:" + newProgress);
                progress_horizontal.setProgress(newProgress);
                // At 100 the bar is removed and the same error check as in onPageFinished runs, so
                // the result shows on whichever callback comes first.
                if (newProgress == 100) {
                    progress_horizontal.setVisibility(View.GONE);
                    showDataForPageError();
                }
            }


        });

        // The first text change appears after one second, so a fast page may never show the dots.
        showLoadingText();

    }

    /**
     * Stops the loading animation and hides the info text; only when isPageError is set does it
     * then hide the WebView and reuse the info text for the error message.
     */
    private void showDataForPageError() {

        MyLog.i(TAG, "showdata for page error");
        stopLoadingText();

        if (isPageError) {
            web_view.setVisibility(View.INVISIBLE);
            info_text_webview.setVisibility(View.VISIBLE);
            info_text_webview.setText(R.string.sorry_someting_wrong_workingonit);
        }
    }

    /**
     * Shared by showLoadingText, stopLoadingText and onDestroyView; runnable refers to the one
     * callback that keeps reposting itself.
     */
    private Handler handler = new Handler();
    private Runnable runnable;

    private void showLoadingText() {
        // Cycles the loading text through one to three dots every second.
        runnable = new Runnable() {
            // The counter lives in each new runnable, so every call starts fresh: runs one, two
            // and three show one, two and three dots, then the count resets to 0 and the fourth
            // run shows one dot again.
            int count = 0;

            @Override
            public void run() {
                count++;
                if (count == 1) {
                    info_text_webview.setText("Loading.");
                } else if (count == 2) {
                    info_text_webview.setText("Loading..");
                } else if (count == 3) {
                    info_text_webview.setText("Loading...");
                }
                if (count == 3) {
                    count = 0;
                }
                // Reposts itself every second until stopLoadingText or onDestroyView removes it.
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1 * 1000);
    }

    private void stopLoadingText() {

        // Removing the pending post ends the self-repost chain.
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);

        info_text_webview.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tying the observer to the view lifecycle stops updates after onDestroyView and avoids
        // piling up observers when the view is recreated. LiveData hands its current value to a
        // new observer, so a bill set before the dialog opened loads at once.
        pendingBillPaymentViewModel.getURLToLoadPayment().observe(getViewLifecycleOwner(), new Observer<PaymentPendingBillsModel>() {
            @Override
            public void onChanged(PaymentPendingBillsModel pendingBillsModel) {
                MyLog.i(TAG, "onChanged:pendingBillPaymentViewModel");
                loadURLIntoWebview(pendingBillsModel.getPayLink());
            }
        });


    }

    /**
     * Both flags are written from the WebViewClient callbacks; showDataForPageError reads
     * isPageError.
     */
    private boolean isPageError = false;
    private boolean isPageLoaded = false;

    private void loadURLIntoWebview(String url) {
        MyLog.i(TAG, "Loading URL into webview:" + url);

        // Settings are applied again on every load; wide viewport and overview mode scale the page
        // to the dialog's width.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setUseWideViewPort(true);
        web_view.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        showFullScreenDialog();
    }

    @Override
    public void onDestroyView() {
        // Removing the callback before the view is torn down stops the loading loop from touching
        // info_text_webview afterwards.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }
}
