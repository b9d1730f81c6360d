/*
 * Shows one medical record as HTML in a full-screen dialog. It shares MRDViewModel with its parent
 * fragment and observes the LiveData that getMrdDataListener picks, animating a Loading text while
 * it waits. On SUCCESS it hands the HTML to a WebView, whose clients track progress and errors
 * through isPageError. showDataForPageError runs at page finish and at 100% progress, and it swaps
 * the page for an error message when the main page failed. A single Handler drives the text
 * animation, and onDestroyView stops it.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mymrdrecords;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientOptionsViewModel;
import com.garneza.backbone.patientportal.mvvm.views.BaseDialogFragment;

public class MRDDialogFragment extends BaseDialogFragment {


    private String TAG = MRDDialogFragment.class.getSimpleName();
    private WebView web_view;
    private ProgressBar progress_horizontal;
    private ImageView closebtn;
    private MRDViewModel mrdViewModel;
    private AppCompatTextView info_text_webview;
    private PatientOptionsViewModel patientOptionsViewModel;



    /**
     * Bound to the looper of the thread that creates the fragment; both the animation and
     * setTextUI post to it.
     */
    private Handler handler=new Handler();
    private Runnable runnable;

    private boolean isPageLoaded=false; //set once the page has finished loading
    private boolean isPageError=false; //set when the page fails to load


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the parent fragment, so this dialog gets the same MRDViewModel the parent
        // filled through getMrdData. That call must come first, or getMrdDataListener falls back
        // to the plain mrdData.
        mrdViewModel = new ViewModelProvider(getParentFragment()).get(MRDViewModel.class);
        MyLog.i(TAG,"onCreate");


        // Without arguments idParameter keeps its initial empty string.
        if (getArguments()!=null){
            idParameter=getArguments().getString("id_param");


        }




    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        hideTheDefaultDialogTitleBar();
        makeBackgroundTransparent();






        View view=inflater.inflate(R.layout.results_dialog_html,container);


        initializeViews(view);



        return view;
    }

    private String idParameter="";

    private void initializeViews(View view) {

        web_view=view.findViewById(R.id.web_view);
        progress_horizontal=view.findViewById(R.id.progress_horizontal);
        info_text_webview=view.findViewById(R.id.info_text_webview);
        closebtn=view.findViewById(R.id.closebtn);

        closebtn.setOnClickListener(view2->{
            dismiss();

        });


        // Each page start clears the error flag, and each finish reads it through
        // showDataForPageError.
        web_view.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MyLog.i(TAG,"onPageStarted");
                info_text_webview.setVisibility(View.VISIBLE);
                // Cleared at each start so an error from an earlier load doesn't hide a later
                // successful one.
                isPageError=false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


                isPageLoaded=true;
                // This runs the same check as the 100% progress callback. Because it only stops
                // the animation and reacts to the flag, running it twice gives the same screen.
                showDataForPageError();

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    MyLog.e(TAG,"Error Received reserr..:"+error.getDescription().toString());
                } else{
                    MyLog.e(TAG,"Error Received reserr..:"+error.toString());
                }

                // Only main-frame failures count, so a failing image or script inside a page that
                // loaded leaves the page visible.
                if (request.isForMainFrame())
                    isPageError=true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);


                MyLog.e(TAG,"Error Received:"+description);

                // This older overload sets the flag on every call, with no main-frame test.
                isPageError=true;


            }
        });


        web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MyLog.i(TAG,"Progress Changed:"+newProgress);
                progress_horizontal.setProgress(newProgress);

                // Either this or onPageFinished may come first; each runs the same check, so the
                // later one sees the latest flag.
                if (newProgress==100) {

                    progress_horizontal.setVisibility(View.GONE);

                    showDataForPageError();


                }
            }
        });



        // Starts the animation as soon as the views exist, before any data arrives; a later
        // LOADING state restarts it instead of adding a second one.
        showLoadingText();



    }



    private void showLoadingText(){

        // only one loading animation may run at a time
        if (runnable!=null)
            handler.removeCallbacks(runnable);

        // count cycles 1, 2, 3, 0 with ticks one second apart. The text reads "Loading." at 1 s,
        // "Loading.." at 2 s and "Loading..." at 3 s, then "Loading." again at 4 s.
        runnable=new Runnable() {
            int count=0;

            @Override
            public void run() {
                count++;
                if (count==1)
                    info_text_webview.setText("Loading.");
                else if (count==2)
                    info_text_webview.setText("Loading..");
                else if (count==3)
                    info_text_webview.setText("Loading...");

                if (count==3){

                    count=0;
                }
               // The animation reschedules itself with no end, so only stopLoadingText, a new
               // showLoadingText or onDestroyView stops it.
               handler.postDelayed(this,1000);
            }
        };

        // The first text appears only after one second; until then the text view keeps what it
        // showed before.
        handler.postDelayed(runnable,1000);
    }

    /**
     * Cancels the pending tick and hides the text. INVISIBLE keeps the view's space in the layout,
     * and runnable stays set for later removeCallbacks calls.
     */
    private void stopLoadingText(){
        if (handler!=null)
            if (runnable!=null)
            handler.removeCallbacks(runnable);

        info_text_webview.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts the update through the handler, so a caller on any thread reaches the text view on the
     * handler's looper.
     */
    private void setTextUI(String text){

        handler.post(new Runnable() {
            @Override public void run() {
                //call functions to update ui
                info_text_webview.setText(text);
            }
        });
    }



    /**
     * The animation is always stopped first, which hides the text. On a page error the text is
     * shown again with the error message and the WebView is hidden. In the reverse order the hide
     * in stopLoadingText would cover the message.
     */
    private void showDataForPageError(){
        MyLog.i(TAG,"showdata for page error");
        //show message

        stopLoadingText();


        if (isPageError){
            MyLog.i(TAG,"isPageError is true");
            web_view.setVisibility(View.INVISIBLE);
            info_text_webview.setVisibility(View.VISIBLE);
            info_text_webview.setText(R.string.sorry_someting_wrong_workingonit);
        }
    }





    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.i(TAG,"onViewCreated");


        // The bar shows before data arrives and is hidden again at 100% page progress or on ERROR.
        progress_horizontal.setVisibility(View.VISIBLE);


        // Observed with the view's lifecycle, so the observer goes away with the view and a
        // recreated view registers a fresh one. The three status checks are independent ifs, and
        // each state handles the text animation itself.
        mrdViewModel.getMrdDataListener().observe(getViewLifecycleOwner(), new Observer<StateData<String>>() {
            @Override
            public void onChanged(StateData<String> htmlContent) {

                MyLog.i(TAG,"Showing here....");
                if (htmlContent.getStatus() == StateData.DataStatus.SUCCESS) {
                    MyLog.i(TAG,"COMPLETE");

                    stopLoadingText();


                    String response=htmlContent.getData();
                    MyLog.i(TAG,"Responsee::::"+response);

                    loadHtmlIntoWebview(response);



                }

                if (htmlContent.getStatus() == StateData.DataStatus.LOADING) {
                    MyLog.i(TAG,"LOADING YES");



                    // Restarting cancels the animation begun in initializeViews, so only one runs.
                    showLoadingText();


                }

                if (htmlContent.getStatus() == StateData.DataStatus.ERROR) {
                    MyLog.i(TAG,"ERRROR");

                    stopLoadingText();
                    progress_horizontal.setVisibility(View.GONE);


                    // Concatenating with "" turns a null error into the text "null" instead of
                    // failing.
                    Toast.makeText(getContext(), ""+htmlContent.getError(), Toast.LENGTH_SHORT).show();
                }




            }

        });


    }

    private void loadHtmlIntoWebview(String datahtml){
        MyLog.i(TAG,"Loading html content into webview");
        MyLog.i(TAG,"Loading :"+datahtml);


        // Settings are applied before loading so the first render already has JavaScript, DOM
        // storage, pinch zoom and a wide viewport fitted to the screen width.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setUseWideViewPort(true);
        // The HTML is loaded inline, with no base URL, so relative resources in the response
        // will not resolve.
        web_view.loadDataWithBaseURL(null, datahtml, "text/html", "UTF-8", null);

    }

    /**
     * Uses the same settings as loadHtmlIntoWebview but loads the page from a URL, so the same
     * client callbacks report its progress and errors.
     */
    private void loadURLIntoWebview(String url){
        MyLog.i(TAG,"Loading URL into webview");


        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setUseWideViewPort(true);
        web_view.loadUrl(url);

    }

    @Override
    public void onDestroyView() {
        // The runnable reposts itself and touches info_text_webview, so it is cancelled before the
        // view is torn down.
        if (runnable!=null)
            handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first.
        showFullScreenDialog();
    }

}
