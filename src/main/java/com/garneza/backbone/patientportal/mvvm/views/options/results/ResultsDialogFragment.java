/*
 * Full-screen dialog that shows one result in a WebView. Lab results (type 2) are loaded as HTML
 * fetched by request number; any other type loads a URL that ResultsViewModel assembles from a
 * template, the patient's registration number and the order detail id. onCreate reads the
 * arguments into the view model, and onViewCreated forwards the activity-shared patient info and
 * observes the right LiveData. While a page loads, a handler cycles "Loading." text every second;
 * page finish or 100% progress stops it, and if an error was flagged during the load, the WebView
 * is hidden and an error message is shown instead.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.results;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientInfoGlobalAccess;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientOptionsViewModel;
import com.garneza.backbone.patientportal.mvvm.views.BaseDialogFragment;

public class ResultsDialogFragment extends BaseDialogFragment {


    private String TAG = ResultsDialogFragment.class.getSimpleName();
    private WebView web_view;
    private ProgressBar progress_horizontal;
    private String URL_TEMPLATE;
    private ResultsViewModel resultsViewModel;
    /**
     * Stays "" when there are no arguments and no saved state; it is also what gets saved and
     * restored across recreation.
     */
    private String requestNumber = "";
    /**
     * 2 selects the lab-result path in onViewCreated; any other value selects the diagnostic-URL
     * path.
     */
    private byte TYPE_OF_RESULT;
    private String ORDER_DETAIL_ID;
    private AppCompatTextView info_text_webview;
    private ImageView closebtn;
    private PatientOptionsViewModel patientOptionsViewModel;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * drives both the loading animation and setTextUI.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    private boolean isPageLoaded = false;
    /**
     * Reset when each page starts and set by either error callback, then read by
     * showDataForPageError to choose between the page and the error text.
     */
    private boolean isPageError = false;

    public ResultsDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each dialog gets its own results state and URL chain.
        resultsViewModel = new ViewModelProvider(this).get(ResultsViewModel.class);
        // Scoped to the host activity, so patient info is shared with the other screens of that
        // activity.
        patientOptionsViewModel = new ViewModelProvider(getActivity()).get(PatientOptionsViewModel.class);
        MyLog.i(TAG, "onCreate");
        if (getArguments() != null) {
            requestNumber = getArguments().getString("request_number");
            // The default of 2 applies only when arguments exist but lack the key; with no
            // arguments at all the field stays 0, which takes the diagnostic path.
            TYPE_OF_RESULT = getArguments().getByte("typer", (byte) 2);
            ORDER_DETAIL_ID = getArguments().getString("od_dtlid", "");
            URL_TEMPLATE = getArguments().getString("url_templ", "");
            // Starts the last stage of the view model's URL chain; an empty id never completes it,
            // so a diagnostic URL would never be emitted.
            resultsViewModel.setiEmr_Order_dtl_id_LiveData(ORDER_DETAIL_ID);
        }
        // A saved bundle overrides the argument value after recreation; Bundle.getString returns
        // null if the key is absent.
        MyLog.i(TAG, "requestNumber 1 :" + requestNumber);
        if (savedInstanceState != null)
            requestNumber = savedInstanceState.getString("request_number");
        MyLog.i(TAG, "requestNumber:" + requestNumber);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored before calling super so the value is part of the bundle the framework keeps.
        outState.putString("request_number", requestNumber);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hideTheDefaultDialogTitleBar();
        makeBackgroundTransparent();
        View view = inflater.inflate(R.layout.results_dialog_html, container);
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
            public void onClick(View v) {
                dismiss();
            }
        });

        // The callbacks below only update the error flag and trigger the result check; they do not
        // change which URL or content is loaded.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MyLog.i(TAG, "onPageStarted");
                info_text_webview.setVisibility(View.VISIBLE);
                // Clearing the flag here lets a fresh load succeed even if an earlier one failed.
                isPageError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isPageLoaded = true;
                // May run together with the 100% progress callback below, so showDataForPageError
                // can execute twice for one load.
                showDataForPageError();
            }

            // This overload carries a WebResourceRequest and is delivered on newer platforms,
            // including for failing subresources, so any failed resource marks the whole page as
            // failed.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // WebResourceError.getDescription exists only from API 23 (M); older builds log
                // the object's toString instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    MyLog.e(TAG, "Error Received reserr..:" + error.getDescription().toString());
                else
                    MyLog.e(TAG, "Error Received reserr..:" + error.toString());

                isPageError = true;
            }

            // Older overload used by earlier platform versions; it sets the same flag.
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
                // At 100 the bar is hidden for good and the result check runs, which also stops
                // the loading animation.
                if (newProgress == 100) {
                    progress_horizontal.setVisibility(View.GONE);
                    showDataForPageError();
                }
            }
        });
        showLoadingText();
    }

    /**
     * Self-reposting runnable: the count goes 1, 2, 3 and then resets to 0, so the ticks at 1 s, 2
     * s, 3 s and 4 s show "Loading.", "Loading..", "Loading..." and "Loading.", and so on. The
     * first text appears only after the initial one-second delay.
     */
    private void showLoadingText() {
        runnable = new Runnable() {
            int count = 0;

            @Override
            public void run() {
                count++;
                if (count == 1)
                    info_text_webview.setText("Loading.");
                else if (count == 2) {
                    info_text_webview.setText("Loading..");
                } else if (count == 3) {
                    info_text_webview.setText("Loading...");
                }
                // Resetting at 3 makes the next tick increment back to 1, which keeps the cycle
                // going forever until the callbacks are removed.
                if (count == 3)
                    count = 0;
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Removing the pending callback breaks the repost chain; INVISIBLE hides the text but keeps
     * its layout space.
     */
    private void stopLoadingText() {
        if (handler != null) {
            if (runnable != null)
                handler.removeCallbacks(runnable);
        }
        info_text_webview.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts the update onto the handler's looper instead of setting the text directly.
     */
    private void setTextUI(String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                info_text_webview.setText(text);
            }
        });
    }


    //showing proper result or no result depending upon error and response
    private void showDataForPageError() {
        // stopLoadingText hides the info text first; only the error branch makes it visible again,
        // so on success only the WebView remains.
        MyLog.i(TAG, "showdata for page error");
        stopLoadingText();
        // The WebView is made INVISIBLE and nothing restores it here, so a later successful load
        // in the same view stays hidden.
        if (isPageError) {
            web_view.setVisibility(View.INVISIBLE);
            info_text_webview.setVisibility(View.VISIBLE);
            info_text_webview.setText(R.string.sorry_someting_wrong_workingonit);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.i(TAG, "onViewCreated");

        progress_horizontal.setVisibility(View.VISIBLE);
        // Forwards each non-null patient info into ResultsViewModel, which unblocks the
        // registration-number stage of its URL chain; null values are ignored.
        patientOptionsViewModel.getPatientInfoGlobal().observe(getViewLifecycleOwner(), new Observer<PatientInfoGlobalAccess>() {
            @Override
            public void onChanged(PatientInfoGlobalAccess patientInfoGlobalAccess) {
                MyLog.i(TAG, "Patinetinfo global access set");
                if (patientInfoGlobalAccess != null) {
                    MyLog.i(TAG, "Patinetinfo global access not null");
                    resultsViewModel.setPatientInformationGlobalRef(patientInfoGlobalAccess);
                }
            }
        });

        // type 2 is the lab result, anything else is a diagnostic result
        if (TYPE_OF_RESULT == 2) {
            MyLog.i(TAG, "listening for lab result");
            resultsViewModel.getResultsHtmlContentResponseLiveData(requestNumber).observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String htmlContent) {
                    MyLog.i(TAG, "onChanged::htmlcontent:" + htmlContent);
                    loadHtmlIntoWebview(htmlContent);
                }
            });
        } else {
            MyLog.i(TAG, "listening for diagnostic result");
            //here we require url to be loaded with patient's ordering results
            resultsViewModel.getOldDiagnosticFaxReportURL_WithParams().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String urlForDiagnostics) {
                    MyLog.i(TAG, "Getting URL for diagnostics:" + urlForDiagnostics);
                    loadURLIntoWebview(urlForDiagnostics);
                }
            });
        }
    }

    private void loadHtmlIntoWebview(String datahtml) {
        MyLog.i(TAG, "Loading html content into webview");
        // Both load paths apply the same settings: JavaScript and DOM storage on, pinch zoom, and
        // the page scaled to fit a wide viewport.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setUseWideViewPort(true);
        // With a null base URL WebView uses about:blank as the base, so relative links in the HTML
        // do not resolve against a server.
        web_view.loadDataWithBaseURL(null, datahtml, "text/html", "UTF-8", null);


    }

    private void loadURLIntoWebview(String url) {
        MyLog.i(TAG, "Loading URL into webview");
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
        // Runs on every resume, so the dialog is resized to full screen again after returning from
        // the background.
        showFullScreenDialog();
    }

    @Override
    public void onDestroyView() {
        // Stops the loading animation so it cannot touch the destroyed view's text after the view
        // is gone.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }
}
