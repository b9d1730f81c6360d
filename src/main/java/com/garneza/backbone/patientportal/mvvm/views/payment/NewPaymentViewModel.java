/*
 * Holds one appointment's payment state and exposes each step to the screen as LiveData. Call
 * setCommonPaymentGatewayParams first, because the HDFC and WordLine parameters, the Razorpay
 * order, verification, save and the status request all read those appointment details. Each
 * network step gets a MutableLiveData from NewPaymentWebRepository or RazorpayUtils. That source
 * is forwarded into a long-lived MediatorLiveData and detached once SUCCESS or ERROR arrives, so
 * the screen observes one stable object across requests. The Razorpay path runs startRazorpay,
 * then setRazorPayOrderResponseForReferece, verifyPaymentSignature and saveRazorpayPaymentStatus,
 * each relying on state stored by the steps before it. resetPaymentForNext clears every stream
 * before another attempt.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.views.payment.data.RazorpayUtils;
import com.garneza.backbone.patientportal.mvvm.views.payment.params.HDFC_PaymentParams;
import com.garneza.backbone.patientportal.mvvm.views.payment.params.WordLinePaymentParams;
import com.garneza.backbone.paymentmethods.AppointmentDetails;
import com.garneza.backbone.paymentmethods.AvailablePaymentMethods;
import com.garneza.backbone.paymentmethods.PaymentStatusResponse;
import com.garneza.backbone.paymentmethods.razorpay.RazorpayOrderResponse;
import com.garneza.backbone.paymentmethods.razorpay.RazorpayVerifyPaymentResponse;
import com.garneza.backbone.paymentmethods.razorpay.SaveRazorpayRequest;
import com.razorpay.PaymentData;

import java.util.Calendar;
import java.util.List;

public class NewPaymentViewModel extends AndroidViewModel {
    /**
     * Log tag used by the PayU redirect request below.
     */
    private String TAG=NewPaymentViewModel.class.getSimpleName();
    /**
     * Source that setOnPaymentComplete writes and relays once into the mediator below; screens
     * observe only the mediator, through getOnPaymentComplete.
     */
    private MutableLiveData<Integer> onPaymentComplete=new MutableLiveData<>();
    private MediatorLiveData<Integer> onPaymentCompleteMediator=new MediatorLiveData<>();

    /**
     * Null until setCommonPaymentGatewayParams runs. Only the HDFC and WordLine getters check for
     * null; startRazorpay, verifyPaymentSignature, saveRazorpayPaymentStatus and
     * getStatusOfTranscation dereference it directly and throw a NullPointerException without it.
     */
    private AppointmentDetails appointmentDetails;
    /**
     * Default text, replaced by a patient-specific description in setCommonPaymentGatewayParams.
     */
    private String descriptionForPayment="For Appointment";


    /**
     * The one object returned by every getMyPaymentGatewayOptionsWithNewApi call, so an observer
     * attached once keeps receiving later requests.
     */
    private MediatorLiveData<Resource<List<AvailablePaymentMethods>>> availablePaymentMethodsMediator=new MediatorLiveData<>();

    /**
     * Publishes the chosen method; resetPaymentForNext puts a placeholder whose gateway is "NONE"
     * here instead of null.
     */
    private MutableLiveData<AvailablePaymentMethods> availablePaymentMethodsMutableLiveData=new MutableLiveData<>();
    /**
     * Plain copy of the last selection, read by saveRazorpayPaymentStatus for currency and key id;
     * stays null until setSelectedPaymentMethod is called.
     */
    private AvailablePaymentMethods selectedPaymentMethodReference=null;


    private MediatorLiveData<Resource<RazorpayVerifyPaymentResponse>> verifyResponseRazorpayMediator=new MediatorLiveData<>();
    private MediatorLiveData<Resource<String>> razorpaySaveStatusResponseMediator=new MediatorLiveData<>();

    /**
     * These two flags drive the result dialogs: the show methods set them true and only
     * resetPaymentForNext sets them back to false.
     */
    private MutableLiveData<Boolean> showPaymentSuccessFunction=new MutableLiveData<>();
    private MutableLiveData<Boolean> showPaymentFailedFunction=new MutableLiveData<>();


    private MediatorLiveData<Resource<PaymentStatusResponse>> paymentStatusResponseMediator =new MediatorLiveData<>();

    /**
     * Starts with no value, and the options request forwards nothing until this becomes true.
     */
    private MutableLiveData<Boolean> isPaymentStepNowActive =new MutableLiveData<>();

    private MediatorLiveData<Resource<String>> payURedirectURLMediator =new MediatorLiveData<>();



    private NewPaymentWebRepository newPaymentWebRepository;
    private RazorpayUtils razorpayUtils;
    /**
     * The repository and Razorpay helper are created once per ViewModel with the application, so
     * they live as long as this ViewModel.
     */
    public NewPaymentViewModel(@NonNull Application application) {
        super(application);
        newPaymentWebRepository=new NewPaymentWebRepository(application);
        razorpayUtils=new RazorpayUtils(application);
    }

    public AppointmentDetails getAppointmentDetails() {
        return appointmentDetails;
    }

    public String getDescriptionForPayment() {
        return descriptionForPayment;
    }


    public LiveData<MyPaymentGateway> getMyPaymentGateway(){
        return newPaymentWebRepository.getConfiguredPaymentGateway();
    }

    /**
     * Set by the screen after the order from startRazorpay arrives; verification sends it and the
     * save step reads its order id, so it must be set before either.
     */
    private RazorpayOrderResponse razorPayOrderResponseForRefereceReference;


    /**
     * Also builds the description in the app's fixed locale; for a patient named X it becomes
     * "Appointment for X".
     */
    public void setCommonPaymentGatewayParams(AppointmentDetails appointmentDetails) {
        this.appointmentDetails = appointmentDetails;
        this.descriptionForPayment=  String.format(MyConstants.GLOBAL_APP_LOCALE,"Appointment for %s",appointmentDetails.getPatientName());
    }




    /**
     * Cached result of the last build, overwritten on every getHdfcParams call.
     */
    private HDFC_PaymentParams hdfcParams;

    /**
     * Returns empty parameters when no appointment is set; otherwise it rebuilds from the current
     * details, so a later setCommonPaymentGatewayParams is reflected.
     */
    public HDFC_PaymentParams getHdfcParams(boolean isNewVisit) {
        if(appointmentDetails==null){
            return new HDFC_PaymentParams();
        }else{
            setUpHdFcPaymentParams(isNewVisit);
            if(hdfcParams==null){
                return new HDFC_PaymentParams();
            }else{
                return hdfcParams;
            }
        }
    }

    /**
     * Copies the appointment into HDFC fields. Billing and shipping get the same name, address,
     * city, state, country and phone. The doctor appointment id goes into the description and the
     * registration number into the reference. The toString call throws if the doctor id is null.
     */
    private void setUpHdFcPaymentParams(boolean isNewVisit) {
        HDFC_PaymentParams hdfcPaymentParams=new HDFC_PaymentParams();
        hdfcPaymentParams.setReference_no(appointmentDetails.getPatientRegistrationNumber());
        hdfcPaymentParams.setDescription(appointmentDetails.getDoctorAppointmentId());
        hdfcPaymentParams.setName(appointmentDetails.getPatientName());
        hdfcPaymentParams.setAddress(appointmentDetails.getPatientAddress());
        hdfcPaymentParams.setCity(appointmentDetails.getPatientCity());
        hdfcPaymentParams.setState(appointmentDetails.getState());
        hdfcPaymentParams.setShip_name(appointmentDetails.getPatientName());
        hdfcPaymentParams.setShip_address(appointmentDetails.getPatientAddress());
        hdfcPaymentParams.setShip_city(appointmentDetails.getPatientCity());
        hdfcPaymentParams.setShip_state(appointmentDetails.getState());
        hdfcPaymentParams.setShip_country(appointmentDetails.getCountry());
        hdfcPaymentParams.setCountry(appointmentDetails.getCountry());
        hdfcPaymentParams.setPostal_code(appointmentDetails.getPincode());
        hdfcPaymentParams.setShip_phone(appointmentDetails.getPatientPhone());
        hdfcPaymentParams.setPhone(appointmentDetails.getPatientPhone());
        hdfcPaymentParams.setAbBookdate(appointmentDetails.getAppointmentDateYMD());
        hdfcPaymentParams.setAcdoctor(appointmentDetails.getDoctorId().toString());
        hdfcPaymentParams.setAddept(appointmentDetails.getIdeptId());
        hdfcPaymentParams.setAfpatid(appointmentDetails.getPatientId());
        hdfcPaymentParams.setAmount(appointmentDetails.getAmount());
        hdfcPaymentParams.setEmail(appointmentDetails.getPatientEmail());
        hdfcPaymentParams.setNewVisit(isNewVisit);
        hdfcParams=hdfcPaymentParams;
    }



    /**
     * Returns the mediator rather than the source, so observers see only values relayed by
     * setOnPaymentComplete or posted by resetPaymentForNext.
     */
    public MediatorLiveData<Integer> getOnPaymentComplete() {
        return onPaymentCompleteMediator;
    }


    /**
     * Calls setValue, so it must run on the main thread. It first posts PAYMENT_REFRESH, then sets
     * every Resource stream to a reset state with null data and both dialog flags to false, so an
     * observer of any stream can tell a fresh attempt from a finished one.
     */
    public void resetPaymentForNext() {
        onPaymentCompleteMediator.setValue(MyConstants.PAYMENT_REFRESH);
        payURedirectURLMediator.setValue(Resource.reset(null));

        AvailablePaymentMethods availablePaymentMethods=new AvailablePaymentMethods();
        availablePaymentMethods.setPayGateway("NONE");
        availablePaymentMethodsMutableLiveData.setValue(availablePaymentMethods);
        showPaymentFailedFunction.setValue(false);
        showPaymentSuccessFunction.setValue(false);
        paymentStatusResponseMediator.setValue(Resource.reset(null));
        availablePaymentMethodsMediator.setValue(Resource.reset(null));
        verifyResponseRazorpayMediator.setValue(Resource.reset(null));
        razorpaySaveStatusResponseMediator.setValue(Resource.reset(null));
    }

    /**
     * The source is removed before it is re-added because each call makes a new Observer, and
     * MediatorLiveData rejects re-adding the same source with a different observer. Setting the
     * value before addSource means an active mediator receives it as soon as the source is
     * attached.
     */
    public void setOnPaymentComplete(Integer setOnPaymentComplete) {
        onPaymentCompleteMediator.removeSource(onPaymentComplete);
        onPaymentComplete.setValue(setOnPaymentComplete);
        onPaymentCompleteMediator.addSource(onPaymentComplete, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer_) {
                // Forwards the value once and then detaches, so later writes to the source stay
                // hidden until the next call.
                onPaymentCompleteMediator.setValue(integer_);
                onPaymentCompleteMediator.removeSource(onPaymentComplete);
            }
        });
    }




    ////WordLine
    private WordLinePaymentParams wordLinePaymentParams;
    /**
     * Same contract as getHdfcParams: empty parameters without an appointment, otherwise rebuilt
     * from the current details on each call.
     */
    public WordLinePaymentParams getWordLinePaymentParams(boolean isNewVisit) {
        if(appointmentDetails==null){
            return new WordLinePaymentParams(isNewVisit);
        }else{
            setWordLinePaymentParams( isNewVisit);
            if(wordLinePaymentParams==null){
                return new WordLinePaymentParams(isNewVisit);
            }else{
                return wordLinePaymentParams;
            }
        }
    }


    /**
     * Public, and it reads appointmentDetails without a null check. Most fields come from the
     * appointment, with the doctor appointment id as order id. Email, auth id and advance type are
     * fixed strings, and the suffix depends on the current hour.
     */
    public void setWordLinePaymentParams(boolean isNewVisit) {
        WordLinePaymentParams wordLinePaymentParams_=new WordLinePaymentParams(isNewVisit);
        wordLinePaymentParams_.setOrderID(appointmentDetails.getDoctorAppointmentId());
        wordLinePaymentParams_.setName(appointmentDetails.getPatientName());
        wordLinePaymentParams_.setAddress(appointmentDetails.getPatientAddress());
        wordLinePaymentParams_.setCity(appointmentDetails.getPatientCity());
        wordLinePaymentParams_.setState(appointmentDetails.getState());
        wordLinePaymentParams_.setCountry(appointmentDetails.getCountry());
        wordLinePaymentParams_.setPostal_code(appointmentDetails.getPincode());
        wordLinePaymentParams_.setPhone(appointmentDetails.getPatientPhone());
        wordLinePaymentParams_.setEmail("Garneza");
        wordLinePaymentParams_.setOnlineAuthid("0");
        wordLinePaymentParams_.setDocappAdvance("DoctorAppointment");
        wordLinePaymentParams_.setBookdate(appointmentDetails.getAppointmentDateYMD());
        wordLinePaymentParams_.setSuffix(getSuffix());
        wordLinePaymentParams_.setDoctor(appointmentDetails.getDoctorId().toString());
        wordLinePaymentParams_.setDepartment(appointmentDetails.getIdeptId());
        wordLinePaymentParams_.setPatid(appointmentDetails.getPatientId());
        wordLinePaymentParams=wordLinePaymentParams_;

    }

    /**
     * Uses the device's default time zone: hours 0–11 give "1" and 12–23 give "2", so 11:59 yields
     * "1" and 12:00 yields "2". The initial "1" is overwritten in both branches.
     */
    private String getSuffix(){
        String suffix="1";
        Calendar calendar = Calendar.getInstance();
        MyLog.i("TAGTestss","Hourofday:"+calendar.get(Calendar.HOUR_OF_DAY));
        if(calendar.get(Calendar.HOUR_OF_DAY)<12){
            //AM
            suffix="1";
        }else{
            //PM
            suffix="2";
        }
        return suffix;
    }


    /**
     * Detaches both possible sources first, so repeated calls leave one chain. It then watches the
     * step flag, ignoring false. On the first true it detaches the flag and attaches the options
     * source, so results reach the mediator only once the payment step is active. If the flag is
     * already true, an active mediator gets it immediately.
     */
    public MutableLiveData<Resource<List<AvailablePaymentMethods>>> getMyPaymentGatewayOptionsWithNewApi() {

        MutableLiveData<Resource<List<AvailablePaymentMethods>>> availableMethods = newPaymentWebRepository.getAvailablePaymentGatewayOptions();
        availablePaymentMethodsMediator.removeSource(availableMethods);
        availablePaymentMethodsMediator.removeSource(isPaymentStepNowActive);


        //as if movement is not in payment step then dont let api run
        availablePaymentMethodsMediator.addSource(isPaymentStepNowActive, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPaymentScreenActive) {

                if(isPaymentScreenActive){
                    availablePaymentMethodsMediator.removeSource(isPaymentStepNowActive);
                    availablePaymentMethodsMediator.addSource(availableMethods, new Observer<Resource<List<AvailablePaymentMethods>>>() {
                        @Override
                        public void onChanged(Resource<List<AvailablePaymentMethods>> listResource) {
                            // SUCCESS and ERROR are final, so the source is detached before
                            // forwarding. LOADING is forwarded but keeps the source attached for
                            // the final result.
                            switch (listResource.status){
                                case SUCCESS:
                                case ERROR:
                                    availablePaymentMethodsMediator.removeSource(availableMethods);
                                    availablePaymentMethodsMediator.setValue(listResource);
                                    break;
                                case LOADING:
                                    availablePaymentMethodsMediator.setValue(listResource);
                                    break;
                            }
                        }
                    });
                }
            }
        });
        return availablePaymentMethodsMediator;
    }

    public MutableLiveData<AvailablePaymentMethods> getPaymentOptionSelectedListener() {
        return availablePaymentMethodsMutableLiveData;
    }

    /**
     * Stores the method for the later Razorpay save as well as publishing it to the selection
     * stream.
     */
    public void setSelectedPaymentMethod(AvailablePaymentMethods availablePaymentMethod){
        selectedPaymentMethodReference=availablePaymentMethod;
        availablePaymentMethodsMutableLiveData.setValue(availablePaymentMethod);
    }



    /**
     * Creates an order for the patient's registration number and amount. Its result must be passed
     * to setRazorPayOrderResponseForReferece before verifyPaymentSignature runs.
     */
    public MutableLiveData<Resource<RazorpayOrderResponse>> startRazorpay() {
        return razorpayUtils.createRazorpayOrder(appointmentDetails.getPatientRegistrationNumber(),appointmentDetails.getAmount());
    }






    public void setRazorPayOrderResponseForReferece(RazorpayOrderResponse razorPayOrderResponseForRefereceReference) {
        this.razorPayOrderResponseForRefereceReference = razorPayOrderResponseForRefereceReference;
    }


    public MutableLiveData<Resource<RazorpayVerifyPaymentResponse>> getVerifyResponseRazorpayListener() {
        return verifyResponseRazorpayMediator;
    }





    private PaymentData paymentDataAfterPaymentComplete;
    /**
     * Keeps the PaymentData for saveRazorpayPaymentStatus, which reads its signature and payment
     * id. It then verifies against the stored order and the appointment amount, relaying the
     * result through the long-lived mediator.
     */
    public void verifyPaymentSignature(PaymentData paymentData) {
       paymentDataAfterPaymentComplete=paymentData;
       MutableLiveData<Resource<RazorpayVerifyPaymentResponse>> verifyResponseRazorpay=razorpayUtils.verifyPaymentSignature(razorPayOrderResponseForRefereceReference,paymentData,appointmentDetails.getAmount());
       verifyResponseRazorpayMediator.removeSource(verifyResponseRazorpay);
       verifyResponseRazorpayMediator.addSource(verifyResponseRazorpay, new Observer<Resource<RazorpayVerifyPaymentResponse>>() {
           @Override
           public void onChanged(Resource<RazorpayVerifyPaymentResponse> razorpayVerifyPaymentResponseResource) {
               // LOADING keeps the source attached; SUCCESS and ERROR forward the final result,
               // then detach.
               switch (razorpayVerifyPaymentResponseResource.status){
                   case SUCCESS:
                       verifyResponseRazorpayMediator.setValue(razorpayVerifyPaymentResponseResource);
                       verifyResponseRazorpayMediator.removeSource(verifyResponseRazorpay);
                       break;
                   case ERROR:
                       verifyResponseRazorpayMediator.setValue(razorpayVerifyPaymentResponseResource);
                       verifyResponseRazorpayMediator.removeSource(verifyResponseRazorpay);
                       break;
                   case LOADING:
                       verifyResponseRazorpayMediator.setValue(razorpayVerifyPaymentResponseResource);
                       break;
               }
           }
       });
    }


    /**
     * Razorpay checkout reports only to the host activity; its PaymentResultWithDataListener hands
     * the result here. A payment is verified with the server (then saved and its status asked), an
     * error or cancel shows the failed dialog.
     */
    public void onRazorpayPaymentSuccess(PaymentData paymentData) {
        verifyPaymentSignature(paymentData);
    }

    public void onRazorpayPaymentError() {
        showPaymentFailedFunction();
    }

    public MediatorLiveData<Resource<String>> getRazorpaySaveStatusResponseMediator() {
        return razorpaySaveStatusResponseMediator;
    }

    /**
     * Needs the appointment, the selected method, the stored PaymentData and the order response
     * all set; any missing one throws a NullPointerException. The request combines them:
     * registration and amount from the appointment, currency and key id from the method, signature
     * and payment id from PaymentData, order id from the order, and time and status from the
     * verify response.
     */
    public void saveRazorpayPaymentStatus(RazorpayVerifyPaymentResponse razorpayVerifyPaymentResponse){



        SaveRazorpayRequest saveRazorpayRequest=new SaveRazorpayRequest();
        saveRazorpayRequest.setRegistrationNumber(appointmentDetails.getPatientRegistrationNumber());
        saveRazorpayRequest.setCurrency(selectedPaymentMethodReference.getCompCur());
        // The appointment amount is passed as stored, with no conversion here.
        saveRazorpayRequest.setAmountWithoutMultiplication(appointmentDetails.getAmount());
        saveRazorpayRequest.setTransactionTimeAsString(razorpayVerifyPaymentResponse.getTimeCreated());
        saveRazorpayRequest.setMerchantKeyId(selectedPaymentMethodReference.getMIDorKeyId());
        saveRazorpayRequest.setSignature(paymentDataAfterPaymentComplete.getSignature());
        saveRazorpayRequest.setOrderIdAtTimeOfPaymentInitiation(razorPayOrderResponseForRefereceReference.getOrderId());
        saveRazorpayRequest.setTransactionStatus(razorpayVerifyPaymentResponse.getStatus());
        saveRazorpayRequest.setRazorpayPaymentID(paymentDataAfterPaymentComplete.getPaymentId());





        MutableLiveData<Resource<String>> razorpayStatusResponse = razorpayUtils.saveRazorpayStatusToServer(saveRazorpayRequest);
        razorpaySaveStatusResponseMediator.removeSource(razorpayStatusResponse);
        razorpaySaveStatusResponseMediator.addSource(razorpayStatusResponse, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                // Same forwarding rule as the other steps: only SUCCESS and ERROR detach the
                // source.
                switch (stringResource.status){
                    case SUCCESS:
                        razorpaySaveStatusResponseMediator.removeSource(razorpayStatusResponse);
                        razorpaySaveStatusResponseMediator.setValue(stringResource);
                        break;
                    case ERROR:
                        razorpaySaveStatusResponseMediator.removeSource(razorpayStatusResponse);
                        razorpaySaveStatusResponseMediator.setValue(stringResource);
                        break;
                    case LOADING:
                        razorpaySaveStatusResponseMediator.setValue(stringResource);
                        break;
                }
            }
        });
    }

    public MutableLiveData<Boolean> getShowPaymentSuccessFunctionListener() {
        return showPaymentSuccessFunction;
    }

    /**
     * Only ever sets true; resetPaymentForNext is the one place that clears it.
     */
    public void showPaymentSuccessFunction() {
        showPaymentSuccessFunction.setValue(true);
    }

    public MutableLiveData<Boolean> getShowPaymentFailedFunctionListener() {
        return showPaymentFailedFunction;
    }

    public void showPaymentFailedFunction() {
        showPaymentFailedFunction.setValue(true);
    }

   public MutableLiveData<Resource<PaymentStatusResponse>> getPaymentStatusResponse() {
        return paymentStatusResponseMediator;
    }

    /**
     * Queries the transaction status by the patient's registration number and relays it through
     * the long-lived mediator until SUCCESS or ERROR.
     */
    public void getStatusOfTranscation() {
        MutableLiveData<Resource<PaymentStatusResponse>> paymentStatusResponse = newPaymentWebRepository.getStatusOfTransaction(appointmentDetails.getPatientRegistrationNumber());
        paymentStatusResponseMediator.removeSource(paymentStatusResponse);
        paymentStatusResponseMediator.addSource(paymentStatusResponse, new Observer<Resource<PaymentStatusResponse>>() {
            @Override
            public void onChanged(Resource<PaymentStatusResponse> paymentStatusResponseResource) {
                switch (paymentStatusResponseResource.status){
                    case SUCCESS:
                    case ERROR:
                        paymentStatusResponseMediator.removeSource(paymentStatusResponse);
                        paymentStatusResponseMediator.setValue(paymentStatusResponseResource);
                        break;
                    case LOADING:
                        paymentStatusResponseMediator.setValue(paymentStatusResponseResource);
                        break;
                }
            }
        });
    }


    public MutableLiveData<Boolean> getIsPaymentStepNowActive() {
        return isPaymentStepNowActive;
    }

    /**
     * Drives the gate in getMyPaymentGatewayOptionsWithNewApi; a true value releases the pending
     * options request, and it accepts only a primitive, so this path never sets null.
     */
    public void setPaymentStepIsNowActive(boolean isNowActive) {
        this.isPaymentStepNowActive.setValue(isNowActive);
    }


    public MediatorLiveData<Resource<String>> getPayURedirectURL() {
        return payURedirectURLMediator;
    }

    /**
     * Fetches the PayU redirect URL and logs each stage. The result ends up in a mediator that
     * resetPaymentForNext sets back to a reset state.
     */
    public void getPayURedirectURLWithApi() {
        MutableLiveData<Resource<String>> payURedirectURL = newPaymentWebRepository.getPayURedirectURLWithApi();
        payURedirectURLMediator.removeSource(payURedirectURL);
        payURedirectURLMediator.addSource(payURedirectURL, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                switch (stringResource.status){
                    case SUCCESS:
                    case ERROR:
                        MyLog.i(TAG,"getPayURedirectURLWithApi:setvalluu");
                        payURedirectURLMediator.removeSource(payURedirectURL);
                        payURedirectURLMediator.setValue(stringResource);
                        break;
                    case LOADING:
                        MyLog.i(TAG,"getPayURedirectURLWithApi:setloading");
                        payURedirectURLMediator.setValue(stringResource);
                        break;
                }
            }
        });
    }
}
