/*
 * Shows the confirmation step of an appointment booking inside a stepper and runs confirmation and
 * payment from it. Appointment details arrive from an activity-scoped ConfirmationViewModel. The
 * fragment keeps them in appointmentDetails and fills the doctor, patient, date and fee views. For
 * a revisit, it adds up the fee items returned by a web service. A Confirm, Pay now or Pay later
 * tap sets payNow and signals the view model; the actual confirmation runs when
 * getAppointmentDetailsLiveDataOneTimeListen emits. The confirmation response then opens the
 * payment gateway or reports back through the listener, and a completed payment, observed on the
 * activity, ends the flow.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.common.PathHelpers;
import com.garneza.backbone.patientportal.mvvm.model.PatientDetails;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.patientportal.mvvm.viewmodels.AppointmentStepViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.ConfirmationViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyPatientInformationViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TimeSlotViewModel;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.NewRegistrationAmountResponse;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.AppointmentConfirmationDialog;
import com.garneza.backbone.patientportal.mvvm.views.payment.NewPaymentViewModel;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.Web_Activity;
import com.garneza.backbone.paymentmethods.AppointmentDetails;
import com.bumptech.glide.Glide;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Acts as a blocking stepper step whose confirmation results leave through the
 * AppointmentConfirmationListener. The fields appointmentDetails, payNow and revisitFeesGlobal
 * carry state between the view-model callbacks. appointmentDetails must be set by the details
 * observer before a fee result or a confirmation is handled, because those paths read and write
 * it.
 */
public class AppointmentConfirmationFragment extends BaseFragment implements BlockingStep {

    private String TAG = AppointmentConfirmationFragment.class.getSimpleName();
    private ConstraintLayout my_confirmation_layout;
    private FrameLayout container_payment;
    private TextView tv_DoctorName;
    private TextView id_doctor_designation;
    private TextView tv_DoctorDepartment;
    private TextView tv_PatientName;
    private TextView tv_Age;
    private TextView tv_Gender;
    private TextView tv_RegistrationNumber;
    private TextView tv_PhoneNumber;
    private TextView tv_City;
    private TextView tv_AppointmentDateTime;
    private TextView registration_fees_text;
    /**
     * Set with session from each one-time details emission and passed to the revisit confirmation
     * call, which includes the retries started from the try-again dialog.
     */
    private String selectedDate = "";
    private String session = "";
    private LinearLayout paylayout;
    private AppCompatButton pay_now;
    private AppCompatButton pay_later;
    private CircleImageView doctor_image;
    /**
     * Only the one-argument constructor sets this. It must be present before any confirmation or
     * completed payment reaches a branch that calls it.
     */
    private AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener;
    /**
     * True for Pay now and false for Confirm and Pay later. It picks the branch in
     * handleConfirmationRespnse, is passed on to the listener, and survives recreation through the
     * saved bundle.
     */
    private boolean payNow = false;
    private AlertDialog feeInfoProgress;
    private ConfirmationViewModel confirmationViewModel;
    private MyPatientInformationViewModel myPatientInformationViewModel;
    /**
     * Created on the first confirm tap and reused afterwards. Its text changes while loading, and
     * it is dismissed on a result or in onStop.
     */
    private AlertDialog appointmentConfirmationProgress;
    /**
     * Created only once, on the first LOADING state of the revisit fee request, and dismissed on
     * SUCCESS or ERROR.
     */
    private AlertDialog revisitFeeLoading;
    private AppointmentStepViewModel appointmentStepViewModel;
    private NewPaymentViewModel newPaymentViewModel;
    private TimeSlotViewModel timeSlotViewModel;
    private Button btn_Confirmation;
    private AppointmentDetails appointmentDetails;
    private PathHelpers pathHelpers;
    /**
     * Either "new" or "rev", read from the "calling_frm" argument. Several checks test both values
     * explicitly, so any other value skips the fee request and the payment-complete branches.
     */
    private String callingFrom = "rev";
    /**
     * Counts the retry taps made from showAlertToTryAgain. It is compared with maxRetryCount and
     * is never reset while this fragment instance lives.
     */
    private int retryCount = 0;

    /**
     * Leaves appointmentConfirmationListener null.
     */
    public AppointmentConfirmationFragment() {
    }

    /**
     * Stores the listener that receives onAppointmentConfirmation(payNow) when a visit is
     * confirmed or a revisit payment completes.
     */
    public AppointmentConfirmationFragment(AppointmentConfirmationDialog.AppointmentConfirmationListener appointmentConfirmationListener) {
        this.appointmentConfirmationListener = appointmentConfirmationListener;
    }

    /**
     * Only payNow is saved. callingFrom is read again from the arguments, and the view models
     * outlive recreation because they are scoped to the activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("paynow", payNow);
        super.onSaveInstanceState(outState);
    }

    /**
     * Gets the five view models from the activity, so this fragment shares their state with the
     * other steps hosted there. It then registers the activity-scoped payment observer once per
     * fragment instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pathHelpers = new PathHelpers(getContext());

        MyLog.i("LIFECYCLETEST", "onCreate:" + TAG);
        if (getArguments() != null) {
            // The "rev" default applies when the argument is absent.
            callingFrom = getArguments().getString("calling_frm", "rev");
        }


        if (savedInstanceState != null) {
            // Restores the payment choice after recreation, so a response handled after a restore
            // takes the same branch it would have taken before.
            payNow = savedInstanceState.getBoolean("paynow", false);
        }

        confirmationViewModel = new ViewModelProvider(getActivity()).get(ConfirmationViewModel.class);
        myPatientInformationViewModel = new ViewModelProvider(getActivity()).get(MyPatientInformationViewModel.class);
        appointmentStepViewModel = new ViewModelProvider(getActivity()).get(AppointmentStepViewModel.class);
        newPaymentViewModel = new ViewModelProvider(getActivity()).get(NewPaymentViewModel.class);
        timeSlotViewModel = new ViewModelProvider(getActivity()).get(TimeSlotViewModel.class);
        // Must come after the view models above, because setListeners reads newPaymentViewModel.
        setListeners();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.i("LIFECYCLETEST", "onCreateView:" + TAG);
        View view = inflater.inflate(R.layout.fragment_appointment_confirmation, container, false);
        initlaizeView(view);
        confirmationPrivacyTermsSetup(view);
        return view;
    }

    /**
     * Turns two fixed character ranges of the by_click_the_confirm string into links. Each link
     * opens Web_Activity with a different "from" extra.
     */
    private void confirmationPrivacyTermsSetup(View view) {
        AppCompatTextView acceptance = (AppCompatTextView) view.findViewById(R.id.acceptance);

        String longtext = getString(R.string.by_click_the_confirm);

        SpannableString termsPoliciseSpan =
                new SpannableString(longtext);
        ClickableSpan privacyClicked = new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                Intent i = new Intent(getContext(), Web_Activity.class);
                // FLAG_ACTIVITY_NEW_TASK is set on each link intent.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("from", MyConstants.IntentExtras.PRIVACY_POLICY);
                startActivity(i);
            }
        };
        ClickableSpan termsClicked = new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                Intent i = new Intent(getContext(), Web_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("from", MyConstants.IntentExtras.TERMS_AND_CONDITIONS);
                startActivity(i);
            }
        };
        // The offsets 39–53 and 55–74 are fixed. If the string resource is edited, the links move
        // with the characters at these positions, and setSpan throws if the text becomes shorter
        // than 74 characters.
        termsPoliciseSpan.setSpan(privacyClicked, 39, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsPoliciseSpan.setSpan(termsClicked, 55, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        acceptance.setText(termsPoliciseSpan);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        acceptance.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reacts to payment status codes published by NewPaymentViewModel. PAYMENT_COMPLETE ends the
     * booking: a new visit asks the view model to show the booked state, while a revisit reports
     * to the listener. The payment state is then reset.
     */
    private void setListeners() {

        MyLog.i(TAG, "FunctionCallcheck:Observer:getOnPaymentComplete");
        // The owner here is the activity, not the view, so this observer stays active until the
        // activity is destroyed, also after the confirmation dialog has closed for the payment.
        // It is registered once per fragment, from onCreate.
        newPaymentViewModel.getOnPaymentComplete().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer statusCode) {
                MyLog.i(TAG, "FunctionCallcheck:Observer:getOnPaymentComplete<<onChanged>>");
                MyLog.i(TAG, "NewVisit:PayCheck:onPaymentComplete");
                // The switch unboxes statusCode, so the LiveData must not emit null. Codes other
                // than PAYMENT_REFRESH and PAYMENT_COMPLETE fall through with no action.
                switch (statusCode) {
                    case MyConstants.PAYMENT_REFRESH:
                        MyLog.e(TAG, "FunctionCallcheck:Observer:getOnPaymentComplete<<onChanged>>:PAYMENT_REFRESH ONLY, NOT CALLED ANY FUNCTION, JUST CHILL");

                        break;
                    case MyConstants.PAYMENT_COMPLETE:
                        MyLog.i(TAG, "FunctionCallcheck:Observer:getOnPaymentComplete<<onChanged>>:PAYMENT_COMPLETE");
                        MyLog.i(TAG, "onAppointmentConfirmation 140");

                        if (callingFrom.equals("new")) {
                            MyLog.i(TAG, "getOnPaymentComplete:NEWVISIT:show booked dialog");

                            MyLog.i(TAG, "NewVisit:PayCheck:going to show booking complete");

                            MyLog.i(TAG, "FunctionCallcheck:Observer:getOnPaymentComplete<<onChanged>>:showBookingCompleteForNewVisit");

                            confirmationViewModel.showBookingCompleteForNewVisit();
                        } else if (callingFrom.equals("rev")) {
                            MyLog.i(TAG, "getOnPaymentComplete:REVISIT:Move to next screen");
                            MyLog.i(TAG, "FunctionCallcheck:onAppointmentConfirmation:196");

                            appointmentConfirmationListener.onAppointmentConfirmation(payNow);
                        }
                        MyLog.i(TAG, "RESET PAYMENT COMPLETE LISTENER HERE... HERE ... HERE... ");
                        // Runs after either branch, and also when callingFrom matches neither
                        // value.
                        newPaymentViewModel.resetPaymentForNext();
                        break;
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MyLog.i(TAG, "FunctionCallcheck:Observer:getAppointmentDetailsLiveData");
        // This observer is bound to the view lifecycle. Each emission stores the details, refreshes the
        // screen and requests fees. A new visit takes its fee from the details. A revisit asks the
        // web service, and the result arrives through getRevisitFeeMediator.
        confirmationViewModel.getAppointmentDetailsLiveData().observe(getViewLifecycleOwner(), new Observer<AppointmentDetails>() {
            @Override
            public void onChanged(AppointmentDetails appointmentDetails) {
                MyLog.i(TAG, "FunctionCallcheck:Observer:getAppointmentDetailsLiveData <<onChanged>>");
                MyLog.i(TAG, "Confirming the viist onchanged inside onviewcreated!!!");

                MyLog.i(TAG, "TestParamsCorrect:appointmentDetails from lineno.228");
                // Later methods read this field, including the fee formatters, the patient-detail
                // observer, goToPaymentGateway and the revisit confirmation call.
                AppointmentConfirmationFragment.this.appointmentDetails = appointmentDetails;
                setDetailsAvailable();
                if (callingFrom.equals("new")) {
                    // For a new visit the fee comes straight from the details, so no fee request
                    // or loading dialog is involved.
                    setUIElements(appointmentDetails.getAmount());
                } else if (callingFrom.equals("rev")) {
                    // Both getDoctorId() and getGetiMast_class_id() are converted with toString(),
                    // so both must be non-null when a revisit emits.
                    confirmationViewModel.getRevisitAppointmentFeesFromWebService(appointmentDetails.getDoctorId().toString(), appointmentDetails.getAppointmentDateYMD(),
                            appointmentDetails.getIdeptId(), appointmentDetails.getPatientId(), appointmentDetails.getSession(), timeSlotViewModel.getGetiMast_class_id().toString());
                }

                // Clears the mediator after each emission has been handled.
                confirmationViewModel.reset_appointmentDetailsLiveDataMediator();

            }
        });

         MyLog.i(TAG, "FunctionCallcheck:Observer:getAppointmentDetailsLiveDataOneTimeListen");
        // Fires when a confirmation should go ahead. A new visit is handed on at once, with no web
        // call. Any other callingFrom sends the revisit to the web service, but only when a
        // registration number exists and a fee has been loaded.
        confirmationViewModel.getAppointmentDetailsLiveDataOneTimeListen().observe(getViewLifecycleOwner(), new Observer<AppointmentDetails>() {
            @Override
            public void onChanged(AppointmentDetails appointmentDetails) {

                MyLog.i(TAG, "FunctionCallcheck:Observer:getAppointmentDetailsLiveDataOneTimeListen:<<>>");
                MyLog.i(TAG, "payLater:Trace:Click observer with details of appointment");
                MyLog.i(TAG, "PayNowTrace:getAppointmentDetailsLiveDataOneTimeListen");
                MyLog.i(TAG, "TestOrderOfExec:SET getAppointmentDetailsLiveData ");
                MyLog.i(TAG, "TestREvisitConf:getAppointmentDetailsLiveDataOneTimeListen");
                MyLog.i(TAG, "Confirming the viist onchanged inside on click from mediator event");
                // Kept in fields because confirmRevisitAndMakeAppointment and its retries read
                // them later.
                selectedDate = appointmentDetails.getAppointmentDateYMD();
                session = appointmentDetails.getSession();
                if (callingFrom.equals("new")) {
                    MyLog.i(TAG, "PayNowTrace:from registraiton");
                    MyLog.i(TAG, "TestOrderOfExec:SET so we miss setting here ");
                    MyLog.i(TAG, "payLater:Trace:Confirm new visit %-%-%-%-%-%-%-");
                    prepareForNewVisitPayment();
                }
                else{
                    MyLog.i(TAG, "TestREvisitConf:confirmRevisitRegistrationWithWebService");
                    MyLog.i("TestingCrashViewlife", "Code reached here, if again, means problem");
                    MyLog.i(TAG, "PayNowTrace: appointmendetail null check");
                    // With no registration number nothing is sent, and the one-time listener is
                    // still reset below.
                    if (appointmentDetails.getPatientRegistrationNumber() != null) {
                        MyLog.i(TAG, "Revisit Appointment confirming processs....");
                        // revisitFeesGlobal starts as "" and is filled only by the fee formatters.
                        // When getContext() is null this block is skipped and the code continues
                        // to the confirmation call.
                        if (revisitFeesGlobal == null || revisitFeesGlobal.isEmpty()) {
                            MyLog.e(TAG, "Revisit EMPTY feeee");
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Sorry, Could not proceed without fetching fee.", Toast.LENGTH_SHORT).show();

                                dismissLoadingDialog(appointmentConfirmationProgress);
                                btn_Confirmation.setEnabled(true);
                                // Reset here because the return skips the reset at the end of the
                                // method. The confirm button is re-enabled, so the user can tap
                                // again once a fee is available.
                                confirmationViewModel.resetAppointmentDetailsOneTimeListener();
                                return;
                            }
                        }
                        MyLog.i(TAG, "PayNowTrace: appointmendetailnotnull");
                        if (payNow) {
                            MyLog.i(TAG, "PayNowTrace: paynow is selected,so we should not confirm here,we should complete payment and then confirm.");

                            MyLog.i(TAG, "CheckConf:Call@288");
                            confirmRevisitAndMakeAppointment();
                        } else {
                            MyLog.i(TAG, "CheckConf:Call@293");
                            confirmRevisitAndMakeAppointment();
                        }
                    }
                }
                confirmationViewModel.resetAppointmentDetailsOneTimeListener();

            }
        });
        // Only revisits request fees from the web service, so only they observe the fee result.
        if (callingFrom.equals("rev")) {
            MyLog.i(TAG, "RevisitTest:This is revisit, so observing");
            MyLog.i(TAG, "FeesDetailsDebug:getRevisitFeeMediator NOTE: MUST BE REGISTERED ONLY ONCE. ><><");
            confirmationViewModel.getRevisitFeeMediator().observe(getViewLifecycleOwner(), new Observer<Resource<List<NewRegistrationAmountResponse>>>() {
                @Override
                public void onChanged(Resource<List<NewRegistrationAmountResponse>> newRegistrationAmountResponseResource) {
                    MyLog.i(TAG, "FeesDetailsDebug:getRevisitFeeMediator:onChanged");
                    switch (newRegistrationAmountResponseResource.status) {
                        case LOADING:
                            MyLog.i(TAG, "FeesDetailsDebug:LOADING");
                            MyLog.i(TAG, "RevisitTest:LOADING");
                            // The dialog is created once and reused on later LOADING states.
                            if (revisitFeeLoading == null) {
                                revisitFeeLoading = showLoadingDialog("Getting Fees Details..");

                            }
                            break;
                        case SUCCESS:
                            MyLog.i(TAG, "RevisitTest:SUCCESS");
                            MyLog.i(TAG, "FeesDetailsDebug:SUCCESS");
                            dismissLoadingDialog(revisitFeeLoading);
                            // Stores the fee list in the view model first, then sums it into the
                            // on-screen text and into revisitFeesGlobal.
                            confirmationViewModel.setRevisitFeesDetailsModel(newRegistrationAmountResponseResource.data);
                            setNewUIElementRevisitData(newRegistrationAmountResponseResource.data);

                            break;

                        case ERROR:
                            MyLog.i(TAG, "RevisitTest:ERROR");
                            MyLog.i(TAG, "FeesDetailsDebug:ERROR");
                            dismissLoadingDialog(revisitFeeLoading);
                            // A null message is shown as the text "null", because it is
                            // concatenated onto "".
                            Toast.makeText(getContext(), "" + newRegistrationAmountResponseResource.message, Toast.LENGTH_SHORT).show();
                            break;
                    }

                }
            });
        }

        // Confirmation responses are bound to the view lifecycle. When the view is recreated, the
        // latest value is delivered again but is not handled a second time.
        confirmationViewModel.getCONFIRMATION_RESPONSE().observe(getViewLifecycleOwner(), stringStateData -> {

            // The comparison is by reference. Only the exact same Resource object is skipped, and
            // a new object with the same content is still handled.
            if (stringStateData == lastConfirmationResponse) {
                return;
            }
            lastConfirmationResponse = stringStateData;
            handleConfirmationRespnse(stringStateData);


        });

    }

    /**
     * The fee string sent with the revisit confirmation. It is empty until
     * setNewUIElementRevisitData or setUIElements has run.
     */
    private String revisitFeesGlobal = "";

    /**
     * The last confirmation Resource that was handled, kept across views because it is a fragment
     * field.
     */
    private Resource<NewRegAndAppointmentCommonResponse> lastConfirmationResponse;

    /**
     * Adds up the service amounts and joins the service names with " + ". For example, items A at
     * 300 and B at 200 give "500" and the text "Rs. 500 ( A + B )". An empty list gives "Rs. 0 (
     * )".
     */
    private void setNewUIElementRevisitData(List<NewRegistrationAmountResponse> feeData) {
        Float totalFee = 0f;
        StringBuilder feesDetails = new StringBuilder();
        feesDetails.append("( ");
        // The index of the last item. The separator is left off for it, so n names get n−1
        // separators.
        int sizeOfData = feeData.size() -1;
        MyLog.i(TAG,"CheckFee:Size-1="+sizeOfData);
        for(int i = 0; i<feeData.size(); i++){
            MyLog.i(TAG,"CheckFee:i="+i);
            NewRegistrationAmountResponse oneData = feeData.get(i);
            totalFee+=oneData.getServiceAmount();
            MyLog.i(TAG,"CheckFee:totalFee="+totalFee);
            feesDetails.append(oneData.getServiceName());
            if(sizeOfData != i){
                feesDetails.append(" + ");
            }
            MyLog.i(TAG,"CheckFee:feesDetails="+feesDetails);

        }
        feesDetails.append(" )");
        // "%.0f" rounds to a whole number with no decimals, in the app's global locale.
        String revisitFee = String.format(MyConstants.GLOBAL_APP_LOCALE, "%.0f", totalFee);
        revisitFeesGlobal = revisitFee;
        // Writes the fee into the shared details object, which goToPaymentGateway later passes to
        // the payment view model.
        appointmentDetails.setFees(revisitFee);
        String feeString;
        if (revisitFee != null) {
            if (!revisitFee.isEmpty()) {
                if(revisitFee.equals("null")){
                    feeString = String.format(MyConstants.GLOBAL_APP_LOCALE, "Rs. %s ", "0");
                } else {
                    feeString = String.format(MyConstants.GLOBAL_APP_LOCALE, "Rs. %s ", revisitFee);
                }
            } else {
                feeString = String.format(MyConstants.GLOBAL_APP_LOCALE, "Rs. %s ", "0");
            }
        } else {
            feeString = String.format(MyConstants.GLOBAL_APP_LOCALE, "Rs. %s ", "0");

        }
        feeString+=feesDetails.toString();
        registration_fees_text.setText(feeString);

    }

    /**
     * Sends the stored date and session, the user id from shared preferences, the loaded fee and
     * the current details. The response arrives through getCONFIRMATION_RESPONSE. The try-again
     * dialog also calls this method.
     */
    private void confirmRevisitAndMakeAppointment() {
        MyLog.i(TAG,"CheckConf:Callingtimes");
        confirmationViewModel.confirmRevisitRegistrationWithWebService(selectedDate, session, MySharedPref.getInstance().get_UserID(), revisitFeesGlobal, appointmentDetails);

    }

    /**
     * Nothing in the switch runs unless data is non-null, so any status without data is ignored,
     * including an error that carries only a message. On SUCCESS the response is published first.
     * With Pay now, status "1" opens the gateway, "2" frees the slot and shows the already-booked
     * alert, and "0" offers a retry. Other statuses do nothing.
     */
    private void handleConfirmationRespnse(Resource<NewRegAndAppointmentCommonResponse> stringStateData) {
        MyLog.i(TAG, "Status:");
        if (stringStateData.data != null) {
            switch (stringStateData.status) {
                case LOADING:
                    // Renames the progress dialog created in confirmTheVisit instead of opening a
                    // new one.
                    updateLoadingDialogText(appointmentConfirmationProgress, "Confirming Appointment");
                    MyLog.d(TAG, "RVF:LOADING");
                    break;
                case SUCCESS:
                    btn_Confirmation.setEnabled(true);
                    MyLog.d(TAG, "RVF:SUCCESS");

                    dismissLoadingDialog(appointmentConfirmationProgress);

                    MyLog.i(TAG, "TestOrderOfExec:SET REgistrationresponse initating function here");
                    if (stringStateData.data != null) {
                        MyLog.i(TAG, "TestREvisitConf:handleConfirmationRespnse");
                        MyLog.i(TAG, "stringStateData:not null");
                        MyLog.i(TAG, "Revisit:Checking:setRegistrationResponseLiveData in 334");


                        MyLog.i(TAG, "TokenName:setreg 454:");
                        // Published before branching, so other observers see the registration
                        // response whichever path follows.
                        confirmationViewModel.setRegistrationResponseLiveData(stringStateData.data);

                        if (payNow) {
                            MyLog.i(TAG, "is in paynow");
                            // getResponseStatus() must be non-null, because equals is called on
                            // it.
                            if (stringStateData.data.getResponseStatus().equals("1")) {
                                makeToast("Appointment Confirmed");

                                goToPaymentGateway(stringStateData.data);


                            } else if (stringStateData.data.getResponseStatus().equals("2")) {
                                // Frees the held time slot before telling the user the appointment
                                // already exists.
                                timeSlotViewModel.cancelLastBlockedTimeslot();
                                showAlreadyAppointmentMadeAlert(stringStateData.data.getMessageFromResponse());
                            } else if (stringStateData.data.getResponseStatus().equals("0")) {
                                // getContext() is dereferenced without a check here.
                                showAlertToTryAgain(getContext().getString(R.string.sorry_something_wrong));
                            }
                        } else {
                            MyLog.i(TAG, "onAppointmentConfirmation 447");

                            MyLog.i(TAG, "FunctionCallcheck:onAppointmentConfirmation:461");

                            // Pay later ends here, without going through the payment gateway.
                            // Status "2" (already booked) is refused as in the pay-now branch.
                            if (stringStateData.data.getResponseStatus().equals("2")) {
                                timeSlotViewModel.cancelLastBlockedTimeslot();
                                showAlreadyAppointmentMadeAlert(stringStateData.data.getMessageFromResponse());
                            } else {
                                // Any status other than "2", including "0", is reported to the
                                // listener as a confirmed visit without payment.
                                appointmentConfirmationListener.onAppointmentConfirmation(payNow);
                            }
                        }
                    } else {
                        MyLog.e(TAG, "NULL NULL DATA");
                        makeToast("Sorry Something Went Wrong");
                    }


                    break;
                case ERROR:
                    btn_Confirmation.setEnabled(true);
                    MyLog.e(TAG, "RVF:ERROR");
                    dismissLoadingDialog(appointmentConfirmationProgress);
                    if (stringStateData != null && stringStateData.message != null) {
                        showAlertToTryAgain(stringStateData.message);
                    }


                    break;

            }
        }

    }

    /**
     * Shows the server's message with a single OK button. OK clears the appointment details and
     * closes the hosting activity. Because the builder's default is cancelable, dismissing the
     * dialog by other means does neither.
     */
    private void showAlreadyAppointmentMadeAlert(String messageFromResponse) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle("Already Booked")
                    .setMessage(messageFromResponse)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            confirmationViewModel.resetAppointmentDetailsLiveData();
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * Trace: retryCount 0 → retry dialog, tap → 1; fails again → 1 < 2 → retry, tap → 2; fails
     * again → 2 < 2 is false → final dialog. The user gets two retries.
     */
    private int maxRetryCount = 2;

    /**
     * While retries remain, offers Try again, which resends the revisit confirmation, or Cancel.
     * Once they run out, OK frees the blocked slot, clears the details and goes back one screen.
     * Nothing happens when the fragment is detached.
     */
    private void showAlertToTryAgain(String message) {
        if (getContext() != null) {
            if(retryCount<maxRetryCount){
                new AlertDialog.Builder(getContext())
                        .setTitle("Sorry, We ran into an issue.")
                        .setMessage(message)
                        .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MyLog.i(TAG, "CheckConf:Call@465");
                                confirmRevisitAndMakeAppointment();

                                // Incremented after the call has been sent, so the count covers
                                // requests already made.
                                retryCount++;
                            }

                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }else{
                new AlertDialog.Builder(getContext())
                        .setTitle("Sorry, We ran into an issue.")
                        .setMessage("Please try again by selecting timeslot. Sorry for the inconvenience caused.")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                timeSlotViewModel.cancelLastBlockedTimeslot();
                                confirmationViewModel.resetAppointmentDetailsLiveData();
                                if(getActivity()  != null) {
                                    getActivity().onBackPressed();
                                }
                            }

                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }



        }
    }

    /**
     * For a new visit, attaches the doctor appointment id held by the view model, passes the
     * details to the payment view model and hands control to the listener with the current payNow.
     * It does not wait for any web response.
     */
    private void prepareForNewVisitPayment() {

        MyLog.i(TAG, "Confirmation flow for new registraion");


        MyLog.i(TAG, "onAppointmentConfirmation 397");

        appointmentDetails.setDoctorAppointmentId(confirmationViewModel.getDoctorAppointmentIdForNewVisit());
        newPaymentViewModel.setCommonPaymentGatewayParams(appointmentDetails);

        MyLog.i(TAG, "payLater:Trace:onAppointmentConfirmationCalled");
        MyLog.i(TAG, "FunctionCallcheck:onAppointmentConfirmation:603");

        // Closes the progress dialog that confirmTheVisit opened and re-enables Confirm, because
        // no confirmation response will arrive on this path.
        dismissLoadingDialog(appointmentConfirmationProgress);
        appointmentConfirmationListener.onAppointmentConfirmation(payNow);
        btn_Confirmation.setEnabled(true);
    }

    /**
     * Formats a fee that comes straight from the details. For example, "450" becomes "Rs. 450  (
     * <description> ) ", while null, "" or "null" become "Rs. 0 ". revisitFeesGlobal and the
     * details receive the raw value, not the formatted one.
     */
    private void setUIElements(String fee) {

        String feeString = fee;
        revisitFeesGlobal = fee;

        appointmentDetails.setFees(fee);
        if (feeString != null) {
            if (!feeString.isEmpty()) {
                if(feeString.equals("null")){
                    feeString = String.format(MyConstants.GLOBAL_APP_LOCALE, "Rs. %s ", "0");

                } else {
                    feeString = String.format(MyConstants.GLOBAL_APP_LOCALE, "Rs. %s ", fee);
                }
            } else {
                feeString = String.format(MyConstants.GLOBAL_APP_LOCALE, "Rs. %s ", "0");
            }
        } else {
            feeString = String.format(MyConstants.GLOBAL_APP_LOCALE, "Rs. %s ", "0");

        }
        if (callingFrom.equals("new")) {
            feeString += " ( " + appointmentDetails.getServiceAmoutDescriptionConcat() + " ) ";
        }

        registration_fees_text.setText(feeString);
    }

    /**
     * Shows whatever the details already hold, loads the doctor photo, then asks the patient view
     * model for full patient data to complete the screen. Each call adds a new observer owned by
     * the fragment rather than the view, and it stays until the fragment is destroyed.
     */
    private void setDetailsAvailable() {


        setUIBasicData();

        // Load doctor image
        if (getContext() != null) {
            Glide.with(getContext())
                    .load(pathHelpers.getDoctorProfilePath(appointmentDetails.getDoctorProfileImagePath()))

                    .placeholder(R.drawable.ic_user_profile_placeholder)
                    .into(doctor_image);
        }

        // A null registration number only raises a toast; the method goes on and still passes null
        // to the patient view model.
        if (appointmentDetails.getPatientRegistrationNumber() != null) {
            if (appointmentDetails.getPatientRegistrationNumber().isEmpty()) {
                MyLog.i(TAG, "empty reg no, for temp registration this is normal");
                tv_RegistrationNumber.setVisibility(View.GONE);
            } else {
                tv_RegistrationNumber.setVisibility(View.VISIBLE);

            }
        } else {
            makeToast("Please Select A Patient");


        }
        MyLog.i(TAG, "TestParamsCorrect:appointmentDetails:this line setRegNum can trigger getPatDetails");

        // Setting the registration number comes before observing, so the observer receives the
        // details fetched for this number, or an already-held value straight away.
        myPatientInformationViewModel.setRegistrationNumber(appointmentDetails.getPatientRegistrationNumber());
        myPatientInformationViewModel.getPatientDetailsLiveData().observe(this, new Observer<PatientDetails>() {
            @Override
            public void onChanged(PatientDetails patientDetails) {
                MyLog.i(TAG, "Got patient info ---------- ******* ------- ****** ------___----- ");
                if (patientDetails != null) {
                    MyLog.i(TAG, "not null patient details");

                    MyLog.i(TAG, "TestParamsCorrect:appointmentDetails update from lineno.696");

                    // Copies the patient's data into the shared details. getPatId() must be
                    // non-null because toString() is called on it.
                    appointmentDetails.setPatientAge(patientDetails.getAge());
                    appointmentDetails.setPatientGender(patientDetails.getcSex());
                    appointmentDetails.setPatientPhone(patientDetails.getcMobile());
                    appointmentDetails.setPatientCity(patientDetails.getCity());
                    appointmentDetails.setPatientId(patientDetails.getPatId().toString());
                    MyLog.i("TestPatid:","patid setting in confirmation:"+patientDetails.getPatId());
                    tv_PatientName.setText(appointmentDetails.getPatientName());
                    tv_RegistrationNumber.setText(String.format("Registration Number : %s", appointmentDetails.getPatientRegistrationNumber()));
                    tv_PhoneNumber.setText(appointmentDetails.getPatientPhone());
                    tv_City.setText(appointmentDetails.getPatientCity());
                    MyLog.i(TAG, "SetTextTest:AgeSetHere @ Line 710");
                    tv_Age.setText(appointmentDetails.getPatientAge());
                    tv_Gender.setText(appointmentDetails.getPatientGender());
                    appointmentDetails.setPatientEmail(patientDetails.getEmail());
                    // Renders again from the updated details. This also replaces the untruncated
                    // name set above with the truncated one.
                    setUIBasicData();
                }
            }
        });

    }

    /**
     * Writes each field with a fallback for null or blank values. The date line reads "<date> (
     * <token> )". A name longer than 10 characters is cut, so "ABCDEFGHIJKL" shows as
     * "ABCDEFGHIJ...". The length check uses the untrimmed name.
     */
    private void setUIBasicData() {
        //check and display Doctor name
        if (appointmentDetails.getDoctorName() != null && !appointmentDetails.getDoctorName().isEmpty()) {
            tv_DoctorName.setText(appointmentDetails.getDoctorName());
        } else {
            tv_DoctorName.setText("Name: N/A");
        }

        // check and display department
        if (appointmentDetails.getDoctorDepartment() != null && !appointmentDetails.getDoctorDepartment().trim().isEmpty()) {
            tv_DoctorDepartment.setText(appointmentDetails.getDoctorDepartment().trim());
        } else {
            tv_DoctorDepartment.setText("Dept: N/A");
        }

        // check and display doctor designation
        if (appointmentDetails.getDoctorQualification() != null && !appointmentDetails.getDoctorQualification().trim().isEmpty()) {
            id_doctor_designation.setText(appointmentDetails.getDoctorQualification().trim());
            id_doctor_designation.setVisibility(View.VISIBLE);
        } else {
            id_doctor_designation.setText("N/A");
            id_doctor_designation.setVisibility(View.GONE);
        }

        // check and show patient name
        if (appointmentDetails.getPatientName() != null && !appointmentDetails.getPatientName().trim().isEmpty()) {
            tv_PatientName.setText(appointmentDetails.getPatientName().trim());
            // Length is measured on the untrimmed name, so leading spaces count towards the
            // 10-character limit.
            if(appointmentDetails.getPatientName().length() > 10){
                tv_PatientName.setText(appointmentDetails.getPatientName().substring(0, 10)+"...");

            }
        } else {
            tv_PatientName.setText("Name: N/A");
        }

        // check and show Registration Number
        if (appointmentDetails.getPatientRegistrationNumber() != null && !appointmentDetails.getPatientRegistrationNumber().trim().isEmpty()) {
            tv_RegistrationNumber.setText(String.format("Registration Number : %s", appointmentDetails.getPatientRegistrationNumber()));
        } else {
            tv_RegistrationNumber.setText("Reg.No: N/A");
        }

        // check and show phone number
        if (appointmentDetails.getPatientPhone() != null && !appointmentDetails.getPatientPhone().trim().isEmpty()) {
            tv_PhoneNumber.setText(appointmentDetails.getPatientPhone());
        } else {
            tv_PhoneNumber.setText("Mobile: N/A");
        }

        // check and show city
        if (appointmentDetails.getPatientCity() != null && !appointmentDetails.getPatientCity().trim().isEmpty()) {
            tv_City.setText(appointmentDetails.getPatientCity());
        } else {
            tv_City.setText("City: N/A");
        }

        // check and show appointment details
        if (appointmentDetails.getAppointmentOnHumanReadable() != null && !appointmentDetails.getAppointmentOnHumanReadable().trim().isEmpty()) {
            tv_AppointmentDateTime.setText(String.format("%s ( %s )", appointmentDetails.getAppointmentOnHumanReadable(), appointmentDetails.getTokenName()));
        } else {
            tv_AppointmentDateTime.setText("N/A");
        }

        if (appointmentDetails.getPatientAge() != null && !appointmentDetails.getPatientAge().trim().isEmpty()) {
            tv_Age.setText(appointmentDetails.getPatientAge());
            MyLog.i(TAG, "SetTextTest:AgeSetHere @ Line 793");
        } else {
            tv_Age.setText("");
            MyLog.i(TAG, "SetTextTest:AgeSetHere @ Line 791");

        }

        if (appointmentDetails.getPatientGender() != null && !appointmentDetails.getPatientGender().trim().isEmpty()) {
            tv_Gender.setText(appointmentDetails.getPatientGender());
        } else {
            tv_Gender.setText("");
        }
    }

    /**
     * Binds the views and wires three buttons that differ only in payNow, and in whether the
     * confirm button gets disabled.
     */
    private void initlaizeView(View view) {

        my_confirmation_layout = (ConstraintLayout) view.findViewById(R.id.my_confirmation_layout);
        container_payment = (FrameLayout) view.findViewById(R.id.container_payment);
        tv_DoctorName = (TextView) view.findViewById(R.id.id_Doctor_Name);
        id_doctor_designation = (TextView) view.findViewById(R.id.id_doctor_designation);
        tv_DoctorDepartment = (TextView) view.findViewById(R.id.id_Doctor_Department);
        tv_PatientName = (TextView) view.findViewById(R.id.id_PatientName);
        tv_Age = (TextView) view.findViewById(R.id.id_Age);
        tv_Gender = (TextView) view.findViewById(R.id.id_Gender);
        tv_RegistrationNumber = (TextView) view.findViewById(R.id.id_RegistrationNumber);
        tv_PhoneNumber = (TextView) view.findViewById(R.id.id_PhoneNumber);
        tv_City = (TextView) view.findViewById(R.id.id_City);
        tv_AppointmentDateTime = (TextView) view.findViewById(R.id.id_Appointment_DateTime);
        registration_fees_text = (TextView) view.findViewById(R.id.registration_fees_text);
        paylayout = (LinearLayout) view.findViewById(R.id.paylayout);
        pay_now = (AppCompatButton) view.findViewById(R.id.pay_now);
        pay_later = (AppCompatButton) view.findViewById(R.id.pay_later);
        doctor_image = (CircleImageView) view.findViewById(R.id.doctor_image);
        btn_Confirmation = (Button) view.findViewById(R.id.id_FindNewDoctor);

        // Confirm button: confirms without paying now
        btn_Confirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payNow = false;
                // Disabled until a fee failure, a new-visit handoff or a confirmation result
                // re-enables it, which stops repeat taps.
                btn_Confirmation.setEnabled(false);
                performConfirmAction();
            }
        });

        pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLog.i(TAG, "PayNowTrace:Click");

                payNow = true;
                performConfirmAction();
            }
        });

        pay_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payNow = false;
                MyLog.i(TAG, "payLater:Trace:Click");

                performConfirmAction();
            }
        });

    }

    /**
     * Prepares and starts payment for a confirmed Pay now booking. It clears the details LiveData,
     * copies the OP id from the response, for a revisit takes the registration number from the
     * response, and passes the details to the payment view model. Only then does it flag the Pay
     * now click, so the payment parameters are in place first.
     */
    private void goToPaymentGateway(NewRegAndAppointmentCommonResponse response) {
        confirmationViewModel.resetAppointmentDetailsLiveData();

        MyLog.i(TAG, "PayNowTrace:goToPaymentGateway");

        appointmentDetails.setOPID(response.getOpId());

        if (callingFrom.equals("rev")) {
            MyLog.i(TAG, "RegNoTest:Setting RegNoHere:" + response.getRegistrationNumber());
            appointmentDetails.setPatientRegistrationNumber(response.getRegistrationNumber());
        }
        newPaymentViewModel.setCommonPaymentGatewayParams(appointmentDetails);
        appointmentStepViewModel.setPayNowClicked(true);
    }

    private void hideConfirmationLayoutAndShowPayment() {
        my_confirmation_layout.setVisibility(View.GONE);
    }

    private void showConfirmationAndHidePayment() {
        my_confirmation_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by all three buttons once payNow has been set.
     */
    private void performConfirmAction() {

        MyLog.i(TAG, "Confirmation flow for existing registraiton");

        confirmTheVisit();

    }

    /**
     * Opens the progress dialog if none exists, then only flags the click on the view model. The
     * confirmation itself runs from the one-time details observer.
     */
    private void confirmTheVisit() {
        MyLog.i(TAG, "payLater:Trace:Confirm");
        MyLog.i(TAG, "Confirm the visit");
        if (appointmentConfirmationProgress == null) {
            appointmentConfirmationProgress = showLoadingDialog("Fetching Few Details...");
        }

        MyLog.i(TAG, "TestREvisitConf:confirmTheVisit");
        MyLog.i(TAG, "TestOrderOfExec:SET REgistrationresponse confirmTheVisit 584 ");
        confirmationViewModel.setClickOnPayNowOrLater(true);

    }

    /**
     * The step never blocks Next; it moves forward at once.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        callback.goToNextStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    /**
     * Frees the time slot held for this booking before the stepper returns to the previous step.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        MyLog.i(TAG, "onBackPressed:ForAppointmentConfirmation");
        timeSlotViewModel.cancelLastBlockedTimeslot();
        MyLog.i(TAG, "CancelLastBlockedtimeSlot:Called from appointmentconfirmationfrag");
        //Back Step
        callback.goToPrevStep();
    }

    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(VerificationError error) {

    }

    @Override
    public void onStop() {
        super.onStop();

        MyLog.i("LIFECYCLETEST", "onStop:" + TAG);
        dismissLoadingDialog(feeInfoProgress);
        dismissLoadingDialog(appointmentConfirmationProgress);

    }

    @Override
    public void onPause() {
        super.onPause();

        MyLog.i("LIFECYCLETEST", "onPause:" + TAG);
        MyLog.i(TAG, "TestREvisitConf:onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.i("LIFECYCLETEST", "onResume:" + TAG);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.i("LIFECYCLETEST", "onDestroy:" + TAG);

    }
}
