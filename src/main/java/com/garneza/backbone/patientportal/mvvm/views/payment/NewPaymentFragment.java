/*
 * Runs the payment step of a stepper booking flow. It gets the available payment methods from an
 * activity-scoped view model and picks one automatically when only one is offered; otherwise the
 * user chooses. Depending on the choice, it loads a gateway page into the WebView, swaps in a
 * Razorpay fragment, or goes straight to a status check for pay at hospital. For WebView gateways,
 * onPageFinished watches each finished URL for that gateway's end point and then calls
 * callApiAndCheckStatusOfPayment, which waits and asks the view model for the transaction status.
 * The status observer builds a ticket from the result plus registration data already held in
 * ConfirmationViewModel, publishes it, and signals success or failure, which opens the matching
 * dialog. SELECTED_GATEWAY is the shared state that decides which URLs end a payment, how long the
 * status check waits, and whether a result shows a dialog.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.logic.NewHDFCURLGenerator;
import com.garneza.backbone.patientportal.mvvm.logic.NewPayUURLGenerator;
import com.garneza.backbone.patientportal.mvvm.logic.NewWorldLineURLGenerator;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.patientportal.mvvm.viewmodels.ConfirmationViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TimeSlotViewModel;
import com.garneza.backbone.patientportal.mvvm.views.payment.dialog.PaymentOptionSelectDialog;
import com.garneza.backbone.patientportal.payupayment.PayUViewModel;
import com.garneza.backbone.paymentmethods.AllPaymentsViewModel;
import com.garneza.backbone.paymentmethods.AvailablePaymentMethods;
import com.garneza.backbone.paymentmethods.PaymentStatusResponse;
import com.garneza.backbone.paymentmethods.razorpay.RazorpayOrderResponse;
import com.garneza.backbone.paymentmethods.razorpay.RazorpayVerifyPaymentResponse;
import com.garneza.backbone.razorpay.RazorpayPaymentGatewayFragment;
import com.google.android.material.appbar.MaterialToolbar;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link NewPaymentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewPaymentFragment extends BaseFragment implements BlockingStep {
    /**
     * Log tag built from the class name.
     */
    private String TAG = NewPaymentFragment.class.getSimpleName();
    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the "isnewvisit" argument in onCreate; stays false when the fragment has no
     * arguments.
     */
    private boolean isNewVisit = false;
    /**
     * True when the chosen gateway runs inside the WebView; when false, the option observer hides
     * the WebView's loading bar and text.
     */
    private boolean paymentGatewayIsWebView = false;
    /**
     * Gateway code set when a method is chosen: 1, 2 and 3 load pages in the WebView, each with
     * its own end-URL test in onPageFinished, 4 is Razorpay in a child fragment, 5 is pay at
     * hospital. With 0, no finished URL starts a status check.
     */
    private byte SELECTED_GATEWAY = 0x00; //no selection,

    /**
     * Shows gateway pages; hidden by showFragmentAndHideWeb for Razorpay and by onPageFinished
     * when the page had an error.
     */
    private WebView id_WebView;
    private TextView test_tv;
    private ProgressBar progress_bar;
    private AppCompatTextView loading_tv;
    private AppCompatTextView error_tv;

    private String mParam1;
    private String mParam2;

    private NewPaymentViewModel newPaymentViewModel;
    private ConfirmationViewModel confirmationViewModel;
    private AllPaymentsViewModel allPaymentsViewModel;

    /**
     * Hosts the Razorpay fragment instead of the WebView.
     */
    private FragmentContainerView other_payment_gateway_container;


    /**
     * End-point path for gateway 2. Replaced by the redirect URL the view model returns before
     * that page is loaded, so onPageFinished compares finished URLs against the server value, not
     * this default.
     */
    private String PAYU_REDIRECT_URL = "/ccavResponseHandler.aspx";
    /**
     * Set when a finished URL contains "/ipg/cancelPayment".
     */
    private boolean isPaymentCancelled = false;
    /**
     * Reset in onPageStarted and set in onReceivedError, so onPageFinished can tell whether the
     * page that just finished failed.
     */
    private boolean isPageError = false;
    /**
     * Loading dialog for the status request; created on a LOADING emission only while null and
     * dismissed on SUCCESS or ERROR.
     */
    private AlertDialog paymentStatusLoad = null;
    /**
     * Loading dialog for the Razorpay order request, handled the same way as paymentStatusLoad.
     */
    private AlertDialog showOrderLoading = null;
    private PaymentSuccessDialog paymentSuccessDialog;
    private PaymentFailedDialog paymentFailedDialog;
    /**
     * Last list of payment methods received; the no-argument showPaymentOptionsDialog reuses it
     * when the user retries after a failure or an unsupported choice.
     */
    private List<AvailablePaymentMethods> dataPaymentOptions = new ArrayList<>();
    private PaymentOptionSelectDialog paymentOptionSelectDialog;
    /**
     * Loading dialog for the payment options request.
     */
    private AlertDialog gatewayOptions = null;
    /**
     * True when the chosen gateway name contains "test" in any letter case.
     */
    private boolean isSandBoxPayU = false;
    private PayUViewModel payUViewModel;
    /**
     * The method last handed to createPayUParamsAndGo.
     */
    private AvailablePaymentMethods selectedPaymentMethod;
    private TimeSlotViewModel timeSlotViewModel;

    public NewPaymentFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewPaymentFragment.
     */
    public static NewPaymentFragment newInstance(String param1, String param2) {
        // Wraps the two strings in an arguments bundle so they survive recreation of the fragment.
        NewPaymentFragment fragment = new NewPaymentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i(TAG, "TestPay:StaticAdd:onCreate");

        MyLog.i(TAG, "PayNowTrace:NewPaymentFragment");
        // Only the "isnewvisit" flag is read here; it defaults to false when the key is absent.
        if (getArguments() != null) {
            isNewVisit = getArguments().getBoolean("isnewvisit", false);
            MyLog.i(TAG, "isNewVisit:" + isNewVisit);
        }


        // All view models are scoped to the activity, so the selection, registration response and
        // payment results are shared with the other stepper fragments.
        newPaymentViewModel = new ViewModelProvider(getActivity()).get(NewPaymentViewModel.class);
        confirmationViewModel = new ViewModelProvider(getActivity()).get(ConfirmationViewModel.class);

        allPaymentsViewModel = new ViewModelProvider(getActivity()).get(AllPaymentsViewModel.class);
        payUViewModel = new ViewModelProvider(getActivity()).get(PayUViewModel.class);
        timeSlotViewModel = new ViewModelProvider(getActivity()).get(TimeSlotViewModel.class);

        // Makes the window resize when the keyboard opens, so gateway form fields in the WebView
        // stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.i(TAG, "TestPay:StaticAdd:oncreateView");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_payment, container, false);

        MaterialToolbar toolbar = view.findViewById(R.id.id_Toolbar);

        // The menu holds a desktop_mode item that switches the WebView's user agent.
        toolbar.inflateMenu(R.menu.payment_options);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.desktop_mode) {
                    // The check state is flipped here, and the new value decides whether desktop
                    // mode is turned on or off.
                    item.setChecked(!item.isChecked());
                    MyLog.i(TAG, "MenuItemChecked:" + item.isChecked());
                    enableDesktopMode(id_WebView, item.isChecked());
                }
                // Returns true for every item, so each click counts as handled.
                return true;
            }
        });


        initializeViews(view);


        return view;
    }

    private void initializeViews(View view) {


        // Views are looked up once here and reused by the WebView callbacks and the loading
        // helpers.
        id_WebView = view.findViewById(R.id.id_WebView);
        test_tv = view.findViewById(R.id.test_tv);
        test_tv.setVisibility(View.GONE);

        progress_bar = view.findViewById(R.id.progress_bar);
        loading_tv = view.findViewById(R.id.loading_tv);
        error_tv = view.findViewById(R.id.error_tv);

        other_payment_gateway_container = view.findViewById(R.id.other_payment_gateway_container);


        //show loading if page is in progress loading
        id_WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Shows the bar only when it was gone, so it reappears when a new page starts
                // after an earlier one finished.
                if (newProgress < 100 && progress_bar.getVisibility() == View.GONE) {
                    progress_bar.setVisibility(View.VISIBLE);
                    loading_tv.setVisibility(View.VISIBLE);
                }

                progress_bar.setProgress(newProgress);
                // At 100 percent the bar and text are hidden again.
                if (newProgress == 100) {
                    hideLoadingTextForWebView();
                }
            }
        });


        id_WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears the error flag of the previous page so an old failure does not hide a
                // good page.
                isPageError = false;


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView; returning true tells WebView
                // the load has been handled here.
                MyLog.i(TAG, "shuud");

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                MyLog.i(TAG, "onload");

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MyLog.i(TAG, "page_finished_loading:" + url);
                try {
                    // Marks the payment as cancelled when the gateway's cancel page finishes.
                    if (url.contains("/ipg/cancelPayment")) {
                        isPaymentCancelled = true;
                    }

                    // Gateway 1 ends on any URL containing the response handler page.
                    if (SELECTED_GATEWAY == 1) {
                        if (url.contains("ccavResponseHandler.aspx")) {
                            callApiAndCheckStatusOfPayment();


                        }
                    } else if (SELECTED_GATEWAY == 2) {

                        // Gateway 2 ends on the exact redirect URL or on a URL containing it, but
                        // a URL that contains the path together with "&sucessuri=" is skipped. For
                        // example, "<redirect>?status=x" starts the check, while
                        // "...?a=1&sucessuri=<redirect>" does not.
                        if (url.equals(PAYU_REDIRECT_URL) || (url.contains(PAYU_REDIRECT_URL) && !url.contains("&sucessuri="))) {
                            MyLog.i(TAG, "NewVisit:PayCheck:URL contains");
                            callApiAndCheckStatusOfPayment();
                        }


                    } else if (SELECTED_GATEWAY == 3) {

                        // Gateway 3 ends on either of two success pages.
                        if (url.contains("Paymentsucces.html") || url.contains("meTrnSuccess.aspx")) {
                            //call api to check status of payment

                            MyLog.i(TAG, "TestWorldLine:URL end point reached");

                            callApiAndCheckStatusOfPayment();

                        }
                    }


                    // isPageError is only true when onReceivedError ran after this page started;
                    // the page is then replaced by an error text.
                    if (isPageError) {
                        MyLog.i(TAG, "page error spotted, why is text view not showing");
                        id_WebView.setVisibility(View.GONE);
                        error_tv.setVisibility(View.VISIBLE);
                        error_tv.setText("Sorry, something went wrong");
                    } else {
                        // INVISIBLE keeps the error text's layout space while hiding it.
                        error_tv.setVisibility(View.INVISIBLE);
                    }


                } catch (Exception e) {
                    MyLog.e(TAG, "Exception:" + e.getMessage());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Read by onPageFinished, which runs after this for the same page.
                isPageError = true;

                MyLog.e(TAG, "ERror:Webview:" + description + " Code:" + errorCode);
                makeToast(getString(R.string.sorry_something_wrong));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base implementation cancels the load, so the user only sees the toast and
                // the page does not continue.
                super.onReceivedSslError(view, handler, error);

                MyLog.e(TAG, "Errorssl:");
                makeToast(getString(R.string.ssl_error_payment));
            }
        });


        /**
         * Shows the payment success dialog when signalled by the view model
         */
        newPaymentViewModel.getShowPaymentSuccessFunctionListener().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showPaySuccess) {

                MyLog.i(TAG, "NewVisit:PayCheck:showPaySuccess:" + showPaySuccess);
                // Only a true value opens the dialog, so posting false leaves the screen
                // unchanged.
                if(showPaySuccess){
                    showPaymentSuccessAlert();
                }
            }
        });

        // Mirrors the success listener: a true value opens the failure dialog.
        newPaymentViewModel.getShowPaymentFailedFunctionListener().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showPaymentFailed) {
                if(showPaymentFailed){
                    showPaymentFailedAlert();
                }
            }
        });
    }

    /**
     * The bar is GONE, so onProgressChanged can detect that a new load has started; the text is
     * only made INVISIBLE.
     */
    private void hideLoadingTextForWebView() {
        progress_bar.setVisibility(View.GONE);
        loading_tv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MyLog.i(TAG, "TestPay:StaticAdd:onViewCreated");

        // The options, selection and redirect observers are attached before the status observer
        // below.
        setObservers();

        newPaymentViewModel.getPaymentStatusResponse().observe(getViewLifecycleOwner(), new Observer<Resource<PaymentStatusResponse>>() {
            @Override
            public void onChanged(Resource<PaymentStatusResponse> paymentStatusResponseResource) {
                MyLog.i(TAG, "TestPayEnd:onChangePOayStatus");
                MyLog.i(TAG, "NewVisit:PayCheck:getpayStatus");
                // LOADING shows one wait dialog; ERROR offers a retry; SUCCESS builds the ticket
                // and picks the next screen.
                switch (paymentStatusResponseResource.status) {
                    case ERROR:
                        MyLog.i(TAG, "TestPayEnd:onChangePOayStatus:ERROR");

                        /**
                         * The status of the payment could not be verified,
                         * offer the user to check it again
                         */
                        dismissLoadingDialog(paymentStatusLoad);

                        AlertDialog tryCheckAgain = new AlertDialog.Builder(getContext())
                                .setTitle("Status of payment")
                                .setMessage("Sorry, we were unable to verify the status of your payment," +
                                        "Check status of payment again ?")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        callApiAndCheckStatusOfPayment();

                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                        break;
                    case LOADING:
                        MyLog.i(TAG, "TestPayEnd:onChangePOayStatus:LOADING");
                        // A dialog is created only the first time; later LOADING emissions reuse
                        // the field.
                        if (paymentStatusLoad == null) {
                            paymentStatusLoad = showLoadingDialog("Please Wait...");
                        }
                        break;
                    case SUCCESS:

                        dismissLoadingDialog(paymentStatusLoad);
                        MyLog.i(TAG, "TestPayEnd:onChangePOayStatus:SUCCESS");

                        //save all data in viewmodel and setup data fro confirmation

                        NewRegAndAppointmentCommonResponse ticketData = new NewRegAndAppointmentCommonResponse();
                        PaymentStatusResponse paymentStatusResponse = paymentStatusResponseResource.data;
                        //redirect depending of success or failiure of payment

                        ticketData.setAppointmentDate(paymentStatusResponse.getdAppointment_dt());
                        ticketData.setDoctorName(paymentStatusResponse.getcDocName());
                        ticketData.setPatientName(paymentStatusResponse.getPatName());
                        ticketData.setRegistrationNumber(paymentStatusResponse.getRegNo());
                        ticketData.setBillAmount(paymentStatusResponse.getBillAmtString());
                        ticketData.setDoctorDepartmentName(paymentStatusResponse.getcDept_Name());
                        ticketData.setDoctorQualification(paymentStatusResponse.getcDept_Name());
                        ticketData.setIsPaid(paymentStatusResponse.getPaid());
                        // Slot time and token name are not in the status response, so they come
                        // from the registration response already held in the shared view model;
                        // so do the OP id, visit kind and patient id a retried payment needs.
                        ticketData.setSlotTime(confirmationViewModel.getNewRegistrationResponseGlobalAccess().getSlotTime());
                        ticketData.setTokenName(confirmationViewModel.getNewRegistrationResponseGlobalAccess().getTokenName());
                        ticketData.setOpId(confirmationViewModel.getNewRegistrationResponseGlobalAccess().getOpId());
                        ticketData.setNewVisit(confirmationViewModel.getNewRegistrationResponseGlobalAccess().getNewVisit());
                        ticketData.setPatientID(confirmationViewModel.getNewRegistrationResponseGlobalAccess().getPatientID());

                        MyLog.i(TAG, "Revisit:Checking:setRegistrationResponseLiveData");


                        //payStatus is 1 if it succeeded, 0 if it failed,
                        confirmationViewModel.setIsPaid(paymentStatusResponse.getPaid());
                        MyLog.i(TAG, "TokenName:test at newpay:" + confirmationViewModel.getNewRegistrationResponseGlobalAccess().getTokenName());
                        MyLog.i(TAG, "TokenName:setreg 446:");
                        // Publishes the ticket for the confirmation step.
                        confirmationViewModel.setRegistrationResponseLiveData(ticketData);



                        // For gateway 5, the step completes at once whatever the paid value, with
                        // no success or failure dialog; break leaves the switch.
                        if(SELECTED_GATEWAY == 0x05) //hospital payment, proceed
                        {
                            newPaymentViewModel.setOnPaymentComplete(MyConstants.PAYMENT_COMPLETE);
                            break;
                        }
                        // A paid value of 1 opens the success dialog; 0 or any other value opens
                        // the failure dialog.
                        if(paymentStatusResponseResource.data.getPaid() == 1){
                            newPaymentViewModel.showPaymentSuccessFunction();
                        }else{
                            newPaymentViewModel.showPaymentFailedFunction();
                        }

                        break;
                }

            }
        });
    }

    private void setObservers() {
        // Loads the payment methods and decides whether the user has to choose one.
        newPaymentViewModel.getMyPaymentGatewayOptionsWithNewApi().observe(getViewLifecycleOwner(), new Observer<Resource<List<AvailablePaymentMethods>>>() {
            @Override
            public void onChanged(Resource<List<AvailablePaymentMethods>> listResource) {

                MyLog.i(TAG, "getPaymentgateway options");
                switch (listResource.status) {
                    case ERROR:
                        dismissLoadingDialog(gatewayOptions);
                        Toast.makeText(getContext(), "" + listResource.message, Toast.LENGTH_SHORT).show();
                        break;
                    case LOADING:
                        if (gatewayOptions == null)
                            gatewayOptions = showLoadingDialog("Getting Payment Options..");

                        break;
                    case SUCCESS:
                        MyLog.i(TAG, "TestPay:StaticAdd:Got Pay Options, showing dialog");

                        dismissLoadingDialog(gatewayOptions);


                        // With exactly one method, it is stored as the selection without any
                        // dialog. An empty list falls into the else branch and opens the dialog
                        // with no options.
                        if (listResource.data.size() == 1) {
                            //if just one option in ListResource, then just go with that,
                            MyLog.e(TAG, "ONLY ONE PAYMENT OPTION AVAILABLE, LOADING IT WITHOUT DIALOG");
                            dataPaymentOptions.clear();
                            dataPaymentOptions.addAll(listResource.data);
                            newPaymentViewModel.setSelectedPaymentMethod(listResource.data.get(0));
                        } else {
                            showPaymentOptionsDialog(listResource.data);
                        }


                        break;
                }
            }
        });


        // Attached, but performs no action on change.
        newPaymentViewModel.getIsPaymentStepNowActive().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        });

        //so we set, logo Id, Email, phoneNumber, themeColor
        allPaymentsViewModel.setLogoToDisplay(R.mipmap.ic_launcher);
        // Branding and contact details for the gateway screens come from app resources and from
        // the user's saved email and phone.
        allPaymentsViewModel.setThemeColor(R.color.colorPrimary);
        allPaymentsViewModel.setEmailId(MySharedPref.getInstance().get_UserEmail());
        allPaymentsViewModel.setPhoneNumber(MySharedPref.getInstance().get_UserPhone());


        // to detect which option the user has selected
        // so that we can move to the payment gateway
        newPaymentViewModel.getPaymentOptionSelectedListener().observe(getViewLifecycleOwner(), new Observer<AvailablePaymentMethods>() {
            @Override
            public void onChanged(AvailablePaymentMethods selectedPaymentMethod) {
                // Reacts to each selection published by the options dialog or the single-option
                // path.
                MyLog.i(TAG, "FunctionCallcheck:" + "getPaymentOptionSelectedListener: onChange, i guess this may get called with old data");

                MyLog.i(TAG, "getPayURedirectURLWithApi:" + "getPaymentOptionSelectedListener");
                MyLog.i(TAG, "selectedPaymentOption:" + selectedPaymentMethod.getPayGateway() + "was selected");

                // Closes the options dialog, if one was shown, before the chosen gateway starts.
                if (paymentOptionSelectDialog != null) {
                    paymentOptionSelectDialog.dismiss();
                }


                if(selectedPaymentMethod != null){
                    //when paygateway is NONE, nothing is passed on
                    if (!selectedPaymentMethod.getPayGateway().equals("NONE")) {
                        //pass to the allPaymentsViewModel
                        allPaymentsViewModel.setPaymentGatewayParams(selectedPaymentMethod);
                        // Gateway parameters and appointment details are copied for every gateway
                        // name except "NONE".
                        allPaymentsViewModel.setAppointmentDetails(newPaymentViewModel.getAppointmentDetails());
                    }


                    // Names are tested in order and the first match wins. For example, "PayU Test"
                    // reaches the third branch and sets sandbox mode, "Pay at Hospital" the
                    // fourth, and "NONE" the final else, which only logs.
                    if (selectedPaymentMethod.getPayGateway().equalsIgnoreCase("hdfc")) {

                        // Page URL is built locally and loaded at once.
                        SELECTED_GATEWAY = 1; //hdfc
                        createNewHDFCPagePaymentParams(selectedPaymentMethod);
                        paymentGatewayIsWebView = true;

                    } else if (selectedPaymentMethod.getPayGateway().equalsIgnoreCase("razorpay")) {

                        paymentGatewayIsWebView = false;

                        // Razorpay runs in a child fragment, not the WebView.
                        SELECTED_GATEWAY = 4;
                        startRazorpayPayment();

                    } else if(selectedPaymentMethod.getPayGateway().contains("PayU") || selectedPaymentMethod.getPayGateway().equalsIgnoreCase("PayU Test")){

                        paymentGatewayIsWebView = true;
                        SELECTED_GATEWAY = 2;
                        // Sandbox mode is detected from the name, e.g. "PayU Test" lowercased
                        // contains "test".
                        isSandBoxPayU = selectedPaymentMethod.getPayGateway().toLowerCase().contains("test");
                        // Only requests the redirect URL; the page loads later in the
                        // getPayURedirectURL observer.
                        createPayUParamsAndGo(selectedPaymentMethod);

                    } else if(selectedPaymentMethod.getPayGateway().equals("Pay at Hospital") || selectedPaymentMethod.getPayGateway().contains("Hospital")){

                        paymentGatewayIsWebView = false;
                        // Pay at hospital skips any gateway and goes to the status check with its
                        // 1 s delay.
                        SELECTED_GATEWAY = 5;
                        //we confirm our appointment, and send ourselves back to the confirmation,
                        callApiAndCheckStatusOfPayment();
                    }
                    else if (selectedPaymentMethod.getPayGateway().equalsIgnoreCase("WorldLine")) {
                        paymentGatewayIsWebView = true;
                        // Gateway 3 is detected by its success pages in onPageFinished.
                        SELECTED_GATEWAY = 3; //redirect

                        createNewWorldLinePaymentParams(selectedPaymentMethod);
                    } else {

                        // An unknown name shows a notice whose OK reopens the options with the
                        // last list; "NONE" is a reset value and only logs.
                        if(!selectedPaymentMethod.getPayGateway().equals("NONE")){
                            new AlertDialog.Builder(getContext())
                                    .setTitle("Information")
                                    .setMessage("Sorry, but can you please choose another option," +
                                            " or update your app to get the latest payment options ?")
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            showPaymentOptionsDialog();

                                        }
                                    }).show();
                        }else{
                            MyLog.e(TAG,"FunctionCallcheck: CHILL OUT, JUST A RESET CALL FOR SELECT PATYMENT");
                        }

                    }
                }



                // Non-WebView gateways never finish a page load, so the loading bar is hidden here
                // instead.
                if (!paymentGatewayIsWebView) { //hides the web view loading UI
                    hideLoadingTextForWebView();
                }
            }
        });


        // Razorpay: a verified payment is saved, then its status is asked as for the other gateways.
        newPaymentViewModel.getVerifyResponseRazorpayListener().observe(getViewLifecycleOwner(), new Observer<Resource<RazorpayVerifyPaymentResponse>>() {
            @Override
            public void onChanged(Resource<RazorpayVerifyPaymentResponse> verifyResponse) {
                // A verified payment is saved; a verification error shows its message and the
                // failure dialog; LOADING is ignored.
                if (verifyResponse.status == Resource.Status.SUCCESS) {
                    newPaymentViewModel.saveRazorpayPaymentStatus(verifyResponse.data);
                } else if (verifyResponse.status == Resource.Status.ERROR) {
                    makeToast(verifyResponse.message);
                    newPaymentViewModel.showPaymentFailedFunction();
                }
            }
        });
        newPaymentViewModel.getRazorpaySaveStatusResponseMediator().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> saveResponse) {
                // Either outcome of the save leads to the status check, so the server's paid value
                // decides which dialog appears.
                if (saveResponse.status == Resource.Status.SUCCESS || saveResponse.status == Resource.Status.ERROR) {
                    callApiAndCheckStatusOfPayment();
                }
            }
        });

        MyLog.i(TAG, "FunctionCallcheck:Listening for getPayURedirectURL");
        //when the paymentOption is selected we craft the appropriate URL
        newPaymentViewModel.getPayURedirectURL().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {

                MyLog.i(TAG, "getPayURedirectURLWithApi:" + "onChanged(can get called for RESET)");
                MyLog.i(TAG, "FunctionCallcheck:Listening for getPayURedirectURL onChanged");

                switch (stringResource.status) {
                    case ERROR:
                        MyLog.i(TAG, "FunctionCallcheck:Listening for getPayURedirectURL onChanged:ERROR");
                        // On error the loading is removed and nothing is loaded, so the user stays
                        // on this step.
                        dismissMyLoading();
                        break;
                    case LOADING:
                        //inform the user
                        showMyLoading("Setting Up Payment...");
                        // The loading shown above is removed on SUCCESS or ERROR.
                        MyLog.i(TAG, "FunctionCallcheck:Listening for getPayURedirectURL onChanged:LOADING");
                        break;
                    case SUCCESS:
                        MyLog.i(TAG, "FunctionCallcheck:Listening for getPayURedirectURL onChanged:SUCCESS");
                        MyLog.i(TAG, "getPayURedirectURLWithApi:" + "SUCCESS");
                        dismissMyLoading();

                        //here we have the redirect url,
                        PAYU_REDIRECT_URL = stringResource.data;

                        // Uses the method stored in allPaymentsViewModel by the selection
                        // observer, the registration response and the redirect URL just received.
                        NewPayUURLGenerator newPayUURLGenerator = new NewPayUURLGenerator();
                        String urlToLoad = newPayUURLGenerator.getPayUURL(allPaymentsViewModel.getSelectedPaymentMethod(), getContext(), confirmationViewModel.getNewRegistrationResponseGlobalAccess(), stringResource.data);

                        // A null or empty URL shows an alert instead of loading anything.
                        if(urlToLoad == null || urlToLoad.isEmpty()){

                            //something wrong happend here,
                            alertUserAboutPaymentURLIssue();
                        }else{
                            loadUrlIntoWebView(urlToLoad);

                        }

                        break;
                }
            }
        });
    }

    private void alertUserAboutPaymentURLIssue() {
        // The dialog is only built while the fragment still has a context, since this can run
        // after an asynchronous result.
        if(getContext() != null){
            new AlertDialog.Builder(getContext())
                    .setTitle("Sorry for the inconvenience")
                    .setMessage("We are facing issues with Payment, can you please try again ?")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    private void startRazorpayPayment() {

        // The container is made visible before the Razorpay fragment is put into it.
        showFragmentAndHideWeb();
        replaceMyFragment(
                RazorpayPaymentGatewayFragment.newInstance(
                        newPaymentViewModel.getDescriptionForPayment(),""
                ),
                R.id.other_payment_gateway_container,
                true,
                RazorpayPaymentGatewayFragment.class.getSimpleName()
        );

        // The order request is observed here. LOADING shows a wait dialog, ERROR a toast, and
        // SUCCESS hands the order to both view models.
        newPaymentViewModel.startRazorpay().observe(getViewLifecycleOwner(), new Observer<Resource<RazorpayOrderResponse>>() {
            @Override
            public void onChanged(Resource<RazorpayOrderResponse> razorpayOrderResponseResource) {

                switch (razorpayOrderResponseResource.status){
                    case ERROR:

                        dismissLoadingDialog(showOrderLoading);
                        Toast.makeText(getContext(), ""+razorpayOrderResponseResource.message, Toast.LENGTH_SHORT).show();
                        break;
                    case LOADING:
                        if(showOrderLoading == null)
                            showOrderLoading = showLoadingDialog("Please Wait");
                        break;
                    case SUCCESS:
                        dismissLoadingDialog(showOrderLoading);
                        // The order is kept in newPaymentViewModel for later verification and
                        // passed to allPaymentsViewModel for the gateway fragment.
                        newPaymentViewModel.setRazorPayOrderResponseForReferece(razorpayOrderResponseResource.data);
                        allPaymentsViewModel.setRazorPayOrderResponse(razorpayOrderResponseResource.data);

                        break;
                }
            }
        });
    }

    private void showFragmentAndHideWeb() {

        // Only one of the two payment surfaces is visible at a time.
        id_WebView.setVisibility(View.GONE);
        other_payment_gateway_container.setVisibility(View.VISIBLE);
    }


    private void showPaymentOptionsDialog(List<AvailablePaymentMethods> data) {
        // Replaces rather than appends, so the list never holds options from an earlier response.
        dataPaymentOptions.clear();
        dataPaymentOptions.addAll(data);
        MyLog.i(TAG, "AvailablePaymentMethods:" + dataPaymentOptions.size());
        showPaymentOptionsDialog();

    }

    /**
     * this dialog contains options of the payment methods, if any is selected,
     * selectedPaymentOptionListener is triggered
     */
    private void showPaymentOptionsDialog() {
        // A new non-cancelable dialog is built each time, so the user has to pick a method to
        // continue.
        paymentOptionSelectDialog = new PaymentOptionSelectDialog(dataPaymentOptions);
        paymentOptionSelectDialog.setCancelable(false);
        paymentOptionSelectDialog.show(getChildFragmentManager(), PaymentOptionSelectDialog.class.getSimpleName());
    }


    private void createNewHDFCPagePaymentParams(AvailablePaymentMethods selectedPaymentMethod) {

        NewHDFCURLGenerator newHDFCURLGenerator = new NewHDFCURLGenerator();
        // Builds the gateway 1 URL from the method and the registration response, then loads it at
        // once.
        String urlToLoad = newHDFCURLGenerator.getHDFCPaymentParameter(selectedPaymentMethod, getContext(), confirmationViewModel.getNewRegistrationResponseGlobalAccess());

        loadUrlIntoWebView(urlToLoad);


    }

    private void createNewWorldLinePaymentParams(AvailablePaymentMethods selectedPaymentMethod) {
        MyLog.i(TAG, "TestWorldLine:getParams");


        NewWorldLineURLGenerator newWorldLineURLGenerator = new NewWorldLineURLGenerator();
        // Gateway 3 also needs the appointment details from ConfirmationViewModel.
        String urlToLoad = newWorldLineURLGenerator.getWorldLinePaymentParameter(
                selectedPaymentMethod,
                getContext(),
                confirmationViewModel.getNewRegistrationResponseGlobalAccess(),
                confirmationViewModel.getAppointmentDetailsReference()
        );

        loadUrlIntoWebView(urlToLoad);


    }

    /**
     * To load the webview
     * with selected urls,
     * or urls with query params
     *
     * @param paymetURL
     */
    private void loadUrlIntoWebView(String paymetURL) {

        // Settings are reapplied and the cache and history cleared before every load; the validity
        // check is only logged and does not stop the load.
        setUPWebViewSettins();
        MyLog.i(TAG, "ISSSURL VALID ???:" + URLUtil.isValidUrl(paymetURL));
        id_WebView.loadUrl(paymetURL);
        MyLog.i(TAG, "Loading>>> :" + paymetURL);

    }

    private void setUPWebViewSettins() {
        WebSettings webSettings = id_WebView.getSettings();
        // Gateway pages rely on JavaScript, pop-up windows and DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);

        // Clearing history means back navigation in onBackClicked cannot return to pages from an
        // earlier attempt.
        id_WebView.clearCache(true);
        id_WebView.clearHistory();
    }

    private void enableDesktopMode(WebView webView, boolean enable) {
        // Starts from the current user agent, which stays in place if the rewrite below fails.
        String newUserAgent = webView.getSettings().getUserAgentString();
        if (enable) {

            try {
                String ua = webView.getSettings().getUserAgentString();
                // Takes the text from the first "(" through the first ")", e.g. "(Linux; Android
                // 13; Pixel)", and swaps it for a desktop Linux platform. A user agent without
                // parentheses makes substring throw, which is caught, and the agent stays
                // unchanged.
                String androidOSString = webView.getSettings().getUserAgentString().substring(ua.indexOf("("), ua.indexOf(")") + 1);
                newUserAgent = webView.getSettings().getUserAgentString().replace(androidOSString, "(X11; Linux x86_64)");
                MyLog.i(TAG, "EnableDesktopMode:" + newUserAgent);
            } catch (Exception e) {
                MyLog.e(TAG, "EnableDesktopModeError:" + e.getMessage());
            }
        } else {
            // Passing null restores WebView's default user agent.
            newUserAgent = null;
        }


        // Also clears the cache and history before the reload.
        setUPWebViewSettins();
        webView.getSettings().setUserAgentString(newUserAgent);
        // Wide viewport and overview mode follow the flag, so desktop layouts are zoomed out to
        // fit.
        webView.getSettings().setUseWideViewPort(enable);
        webView.getSettings().setLoadWithOverviewMode(enable);
        webView.reload();
    }

    private void showPaymentSuccessAlert() {

        // OK closes the dialog and completes the payment step; the cancel listener does nothing.
        paymentSuccessDialog = new PaymentSuccessDialog(getContext(), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        }, new PaymentSuccessDialog.OkButtonClickListener() {
            @Override
            public void onOkButtonClicked() {
                paymentSuccessDialog.dismiss();
                MyLog.i(TAG,"NewVisit:PayCheck:Ok click");

                //and move on to the next step,
                newPaymentViewModel.setOnPaymentComplete(MyConstants.PAYMENT_COMPLETE);

            }
        });

        // Gravity and a transparent background let the dialog's own layout show its shape.
        paymentSuccessDialog.getWindow().setGravity(Gravity.CENTER);
        paymentSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        paymentSuccessDialog.setCancelable(false);
        MyLog.i(TAG, "NewVisit:PayCheck:going to show");


        // Shows the dialog only when it is not already visible.
        if (!paymentSuccessDialog.isShowing()) {
            MyLog.i(TAG, "NewVisit:PayCheck:Show");
            paymentSuccessDialog.show();
        }

        // Width is 70 percent of the screen, e.g. 1080 px gives 756 px; height wraps the content.
        float widthPecent = 0.7f;
        // size the dialog width relative to the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the current window attributes, then overrides only width and height.
        layoutParams.copyFrom(paymentSuccessDialog.getWindow().getAttributes());
        layoutParams.width = (int) (displayWidth * widthPecent);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        paymentSuccessDialog.getWindow().setAttributes(layoutParams);
        paymentSuccessDialog.getWindow().setGravity(Gravity.CENTER);
    }

    private void showPaymentFailedAlert() {

        // OK closes the dialog and reopens the payment options for another try; Cancel closes it
        // and releases the last blocked time slot.
        paymentFailedDialog = new PaymentFailedDialog(getContext(), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        }, new PaymentFailedDialog.OkButtonClickListener() {
            @Override
            public void onOkButtonClicked() {
                paymentFailedDialog.dismiss();

                showPaymentOptionsDialog();

            }

            @Override
            public void onCancelButtonClicked() {
                paymentFailedDialog.dismiss();
                // Cancelling gives up the booked slot instead of retrying payment.
                timeSlotViewModel.cancelLastBlockedTimeslot();

            }
        });


        paymentFailedDialog.getWindow().setGravity(Gravity.CENTER);
        paymentFailedDialog.setCancelable(false);
        paymentFailedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (!paymentFailedDialog.isShowing()) {
            paymentFailedDialog.show();
        }

        // Width is 80 percent of the screen, e.g. 1080 px gives 864 px.
        float widthPecent = 0.8f;
        // size the dialog width relative to the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int displayWidth = displayMetrics.widthPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(paymentFailedDialog.getWindow().getAttributes());
        layoutParams.width = (int) (displayWidth * widthPecent);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        paymentFailedDialog.getWindow().setAttributes(layoutParams);
        paymentFailedDialog.getWindow().setGravity(Gravity.CENTER);

    }

    /**
     * @param selectedPaymentMethod
     */
    private void createPayUParamsAndGo(AvailablePaymentMethods selectedPaymentMethod) {

        MyLog.i(TAG, "createPayUParamsAndGo");

        boolean isSandBox = selectedPaymentMethod.getPayGateway().contains("test"); //sand box condition final : TODO:
        // Stored for the redirect URL flow that follows.
        this.selectedPaymentMethod = selectedPaymentMethod; //used in onChange of the payurredirect url call,


        // Starts the redirect URL request; the getPayURedirectURL observer in setObservers builds
        // and loads the page.
        newPaymentViewModel.getPayURedirectURLWithApi();

    }


    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Returning null lets the stepper accept this step without any check.
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {

    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        //the payment will take users to wherever the transaction ends

    }



    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        MyLog.i(TAG, "Back Presseddddddd <<<<<<<<<<<<<");
        // Back steps through the WebView's history. The stepper callback is not called in either
        // branch, so back never leaves this step from here.
        if (id_WebView.canGoBack()) {
            MyLog.i(TAG, "isWebView, Going back");
            id_WebView.goBack();
        } else {
            MyLog.i(TAG, "WebView Cannot go back further, end of back");

        }

    }

    private void callApiAndCheckStatusOfPayment() {
        // The loading is removed just before the request; the request's own LOADING emission then
        // shows paymentStatusLoad.
        showMyLoading("Getting Status...");


        // Waits 10 s by default before asking for the status, or 1 s for gateway 5.
        long delay = 10000;

        if(SELECTED_GATEWAY == 0x05){ //shorter delay for hospital payments
            delay = 1000;
        }


        // Handler created without a looper uses the calling thread's looper, here the main thread,
        // so the view model call runs on it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissMyLoading();
                newPaymentViewModel.getStatusOfTranscation();
            }
        }, delay);

    }



}
