/*
 * Holds the state of a revisit booking confirmation screen and relays repository web calls to the
 * UI through LiveData. The fee and confirmation requests each get a LiveData from
 * ConfirmationWebServiceRepository. That LiveData is attached to a long-lived MediatorLiveData,
 * which forwards LOADING and detaches it after SUCCESS or ERROR. Appointment details go from
 * setAppointmentDetailsLiveData into a private MutableLiveData and out through two mediators: one
 * forwards each set once, the other forwards only after the pay now or later flag turns true. The
 * fee list stored by setRevisitFeesDetailsModel is sent with the confirmation, so it must be set
 * before confirmRevisitRegistrationWithWebService runs. Plain fields keep the last appointment,
 * registration response, appointment id and paid flag for synchronous reads.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.patientportal.mvvm.repository.ConfirmationWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.NewRegistrationAmountResponse;
import com.garneza.backbone.paymentmethods.AppointmentDetails;

import java.util.List;

/**
 * Extends AndroidViewModel so the constructor can build the repository from the Application.
 */
public class ConfirmationViewModel extends AndroidViewModel {
    private String TAG = ConfirmationViewModel.class.getSimpleName();
    
    private ConfirmationWebServiceRepository confirmationWebServiceRepository;
    
    private MutableLiveData<String> revisitFeesLiveData = new MutableLiveData<>();
    
    /**
     * Exposes the raw click flag, which keeps its last value independently of the one-time
     * mediator below.
     */
    public MutableLiveData<Boolean> getClickOnPayNowOrLater() {
        return clickOnPayNowOrLater;
    }
    
    private MutableLiveData<Boolean> clickOnPayNowOrLater = new MutableLiveData<>();
    
    /**
     * Swaps in empty one-time, appointment and confirmation mediators; anything still observing
     * the old instances gets no further values, so callers must fetch them again through the
     * getters and re-observe.
     */
    public void resetAppointmentDetailsLiveData(){
        appointmentDetailsLiveDataOneTimeListen = new MediatorLiveData<>();
        appointmentDetailsLiveDataMediator =  new MediatorLiveData<>();
        CONFIRMATION_RESPONSE =  new MediatorLiveData<>();
        
    }
    
    
    public void setClickOnPayNowOrLater(Boolean clickOnPayNowOrLater) {
        MyLog.i(TAG,"FunctionCallcheck:setClickOnPayNowOrLater");
        MyLog.i(TAG, "payLater:Trace:click viewmodel");
        MyLog.i(TAG, "PayNowTrace:setclickonpaynoworlater");
        // The flag is stored before the source is re-added so that the new observer receives it as
        // soon as the mediator has an active observer; setValue must run on the main thread.
        this.clickOnPayNowOrLater.setValue(clickOnPayNowOrLater);
        
        // MediatorLiveData.addSource throws if a source is already registered with a different
        // observer, so the previous click observer is dropped before each new one is attached.
        appointmentDetailsLiveDataOneTimeListen.removeSource(this.clickOnPayNowOrLater);
        appointmentDetailsLiveDataOneTimeListen.addSource(this.clickOnPayNowOrLater,new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean clicked) {
                MyLog.i(TAG,"FunctionCallcheck:setClickOnPayNowOrLater:onChanged 1");
                MyLog.i(TAG, "PayNowTrace:onchange:clicked?:"+clicked);
                MyLog.i(TAG, "onChanged:>>clicked");
                // A false value leaves this observer attached and does nothing, so a later true
                // value on the same source still triggers the hand-off.
                if(clicked){
                    MyLog.i(TAG, "ConfirmationViewModel:removing source.");
                    // Detaching the click source makes the hand-off one-shot until
                    // setClickOnPayNowOrLater is called again.
                    appointmentDetailsLiveDataOneTimeListen.removeSource(ConfirmationViewModel.this.clickOnPayNowOrLater);
                    appointmentDetailsLiveDataOneTimeListen.removeSource(appointmentDetailsLiveData);
                    // Adding the appointment source delivers its current value once the mediator
                    // is active, so details already set by setAppointmentDetailsLiveData are
                    // forwarded right after the click.
                    appointmentDetailsLiveDataOneTimeListen.addSource(appointmentDetailsLiveData, new Observer<AppointmentDetails>() {
                        @Override
                        public void onChanged(AppointmentDetails appointmentDetails) {
                            MyLog.i(TAG,"FunctionCallcheck:setClickOnPayNowOrLater:onChanged 2");
                            MyLog.i(TAG, "ConfirmationViewModel:removing source. appointmentlive data");
                            // Removing before setValue limits this mediator to one appointment
                            // value per true click; later appointment updates do not reach it.
                            appointmentDetailsLiveDataOneTimeListen.removeSource(appointmentDetailsLiveData);
                            appointmentDetailsLiveDataOneTimeListen.setValue(appointmentDetails);
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Emits appointment details only after a pay now or later click; replaced wholesale by the
     * reset methods, which cuts off existing observers.
     */
    private MediatorLiveData<AppointmentDetails> appointmentDetailsLiveDataOneTimeListen = new MediatorLiveData<>();
    
    public MediatorLiveData<AppointmentDetails> getAppointmentDetailsLiveDataOneTimeListen() {
        return appointmentDetailsLiveDataOneTimeListen;
    }
    
    public void resetAppointmentDetailsOneTimeListener(){
        appointmentDetailsLiveDataOneTimeListen=new MediatorLiveData<>();
    }
    
    /**
     * Has the same effect as reset_appointmentDetailsLiveDataMediator.
     */
    public void resetForAFreshPatient(){
        appointmentDetailsLiveDataMediator = new MediatorLiveData<>();
    }
    
    
    /**
     * Private source behind both appointment mediators; it has no getter, so observers only see
     * what the mediators forward.
     */
    private MutableLiveData<AppointmentDetails> appointmentDetailsLiveData = new MutableLiveData<>();
    
    public void reset_appointmentDetailsLiveDataMediator() {
        this.appointmentDetailsLiveDataMediator = new MediatorLiveData<>();
    }
    
    private MediatorLiveData<AppointmentDetails> appointmentDetailsLiveDataMediator = new MediatorLiveData<>();
    
    /**
     * Returns the mediator, not the private source, so each setAppointmentDetailsLiveData call
     * yields at most one value here.
     */
    public MediatorLiveData<AppointmentDetails> getAppointmentDetailsLiveData() {
        return appointmentDetailsLiveDataMediator;
    }
    
    /**
     * Plain copy of the last details for synchronous reads; null until the first set.
     */
    private AppointmentDetails appointmentDetailsReference = null;
    
    public AppointmentDetails getAppointmentDetailsReference() {
        return appointmentDetailsReference;
    }
    
    public void setAppointmentDetailsLiveData(AppointmentDetails appointmentDetails) {
        MyLog.i(TAG, "TestWorldLine:AppointmentDetailsSEt");
        this.appointmentDetailsReference = appointmentDetails;
        // a new booking starts unpaid; only its own payment status sets it paid
        this.isPaid = 0;
        // Must run on the main thread; the mediator below picks up this value when its one-shot
        // observer is attached.
        this.appointmentDetailsLiveData.setValue(appointmentDetails);
        appointmentDetailsLiveDataMediator.removeSource(appointmentDetailsLiveData);
        appointmentDetailsLiveDataMediator.addSource(appointmentDetailsLiveData, new Observer<AppointmentDetails>() {
            @Override
            public void onChanged(AppointmentDetails appointmentDetails) {
                appointmentDetailsLiveDataMediator.setValue(appointmentDetails);
                // Detaching after the first forward means each setAppointmentDetailsLiveData call
                // delivers one value, and the next call attaches the source again.
                appointmentDetailsLiveDataMediator.removeSource(appointmentDetailsLiveData);
            }
        });
    }
    
    /**
     * Outlives individual fee requests; each request's LiveData is attached in turn and removed
     * once it finishes.
     */
    private MediatorLiveData<Resource<List<NewRegistrationAmountResponse>>> revisitFeeMediator = new MediatorLiveData<>();
    
    public MediatorLiveData<Resource<List<NewRegistrationAmountResponse>>> getRevisitFeeMediator() {
        MyLog.i(TAG, "FeesDetailsDebug:getRevisitFeeMediator in viewmodel");
        return revisitFeeMediator;
    }
    
    public MutableLiveData<Resource<List<NewRegistrationAmountResponse>>> getRevisitAppointmentFeesFromWebService(String doctorId,
                                                                                                                  String bookedDate, String departmentId, String patientId, String sessionId,
                                                                                                                  String appointmentClassId) {
        
        MyLog.i(TAG, "FeesDetailsDebug: inviewmodel");
        // The repository supplies the LiveData that reports this request's progress.
        MutableLiveData<Resource<List<NewRegistrationAmountResponse>>> revisitFee_State_Live_Data =
                confirmationWebServiceRepository.getNewApiRevisitAppointmentFees(doctorId, bookedDate, departmentId,
                        patientId, sessionId, appointmentClassId);
        
        // Clears any earlier registration of the same instance, since addSource throws if it is
        // already attached with another observer.
        revisitFeeMediator.removeSource(revisitFee_State_Live_Data);
        revisitFeeMediator.addSource(revisitFee_State_Live_Data, new Observer<Resource<List<NewRegistrationAmountResponse>>>() {
            @Override
            public void onChanged(Resource<List<NewRegistrationAmountResponse>> newRegistrationAmountResponseResource) {
                
                MyLog.i(TAG, "FeesDetailsDebug: inviewmodel onchange");
                
                switch (newRegistrationAmountResponseResource.status) {
                    case LOADING:
                        MyLog.i(TAG, "FeesDetailsDebug: inviewmodel LOADING");
                        // LOADING is forwarded but the source stays attached so the final result
                        // still arrives.
                        revisitFeeMediator.setValue(newRegistrationAmountResponseResource);
                        break;
                    case SUCCESS:
                        MyLog.i(TAG, "FeesDetailsDebug: inviewmodel SUCCESS");
                        revisitFeeMediator.setValue(newRegistrationAmountResponseResource);
                        // After a final status the source is detached, so later emissions from
                        // this request are not relayed.
                        revisitFeeMediator.removeSource(revisitFee_State_Live_Data);
                        break;
                    case ERROR:
                        MyLog.i(TAG, "FeesDetailsDebug: inviewmodel ERROR");
                        revisitFeeMediator.setValue(newRegistrationAmountResponseResource);
                        revisitFeeMediator.removeSource(revisitFee_State_Live_Data);
                        break;
                    default:
                        break;
                }
            }
        });
        // The raw LiveData is returned too, so a caller can follow this one request without going
        // through the shared mediator.
        return revisitFee_State_Live_Data;
    }
    
    
    private MediatorLiveData<Resource<NewRegAndAppointmentCommonResponse>> CONFIRMATION_RESPONSE = new MediatorLiveData<>();
    
    public MediatorLiveData<Resource<NewRegAndAppointmentCommonResponse>> getCONFIRMATION_RESPONSE() {
        return CONFIRMATION_RESPONSE;
    }
    
    
    public void confirmRevisitRegistrationWithWebService(String bookingDate, String session, String userId,
                                                         String billAmount, AppointmentDetails appointmentDetails) {
        
        // Sends the fee list stored by setRevisitFeesDetailsModel, which is null if that setter
        // was never called.
        MutableLiveData<Resource<NewRegAndAppointmentCommonResponse>> mutableLiveDataConfirmation =
                confirmationWebServiceRepository
                        .newApiRevisitAppointment(bookingDate, session, userId, billAmount,
                                appointmentDetails, newRegistrationAmountResponse);
        CONFIRMATION_RESPONSE.removeSource(mutableLiveDataConfirmation);
        CONFIRMATION_RESPONSE.addSource(mutableLiveDataConfirmation, new Observer<Resource<NewRegAndAppointmentCommonResponse>>() {
            @Override
            public void onChanged(Resource<NewRegAndAppointmentCommonResponse> newRegAndAppointmentCommonResponseResource) {
                switch (newRegAndAppointmentCommonResponseResource.status) {
                    case LOADING:
                        CONFIRMATION_RESPONSE.setValue(newRegAndAppointmentCommonResponseResource);
                        break;
                    case SUCCESS:
                    case ERROR:
                        // For both final statuses the source is detached before the value is set,
                        // so observers see exactly one terminal result per request.
                        CONFIRMATION_RESPONSE.removeSource(mutableLiveDataConfirmation);
                        CONFIRMATION_RESPONSE.setValue(newRegAndAppointmentCommonResponseResource);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    /**
     * Hands back the repository's own LiveData directly, bypassing CONFIRMATION_RESPONSE and its
     * detach logic.
     */
    public MutableLiveData<Resource<NewRegAndAppointmentCommonResponse>> listenerForCompletionOfNewVisit() {
        return confirmationWebServiceRepository.getConfirmRevisitResponseLiveData();
    }
    
    /**
     * Changed only by setRegistrationResponseLiveData, not by the reference-only setter.
     */
    private MutableLiveData<NewRegAndAppointmentCommonResponse> registrationResponseLiveData = new MutableLiveData<>();
    
    
    public MutableLiveData<NewRegAndAppointmentCommonResponse> getRegistrationResponseLiveData() {
        return registrationResponseLiveData;
    }
    
    /**
     * Last registration response from either setter; null until one runs.
     */
    private NewRegAndAppointmentCommonResponse newRegAndAppointmentCommonResponseGlobalAccess = null;
    
    public NewRegAndAppointmentCommonResponse getNewRegistrationResponseGlobalAccess() {
        MyLog.i(TAG, "TestOrderOfExec:GetREgistrationresponse");
        return newRegAndAppointmentCommonResponseGlobalAccess;
    }
    
    /**
     * Stores the response for synchronous reads without notifying observers of
     * registrationResponseLiveData.
     */
    public void setRegistrationResponseLiveDataForReferenceAlone(NewRegAndAppointmentCommonResponse registrationResponseLiveData) {
        MyLog.i(TAG, "TokenName:ForReferenceAlone");
        MyLog.i(TAG, "TestOrderOfExec:SET setRegistrationResponseLiveDataForRefernceAlone");
        this.newRegAndAppointmentCommonResponseGlobalAccess = registrationResponseLiveData;
    }
    
    public void setRegistrationResponseLiveData(NewRegAndAppointmentCommonResponse registrationResponseLiveData) {
        MyLog.i(TAG, "TokenName:ResponseLiveData:");
        MyLog.i(TAG, "TestOrderOfExec:SET REgistrationresponse:");
        // The argument must be non-null because its token name is read here for logging.
        MyLog.i(TAG, "TokenName:setreg:"+registrationResponseLiveData.getTokenName());
        this.newRegAndAppointmentCommonResponseGlobalAccess = registrationResponseLiveData;
        // Notifying observers after storing the reference lets them read it back through
        // getNewRegistrationResponseGlobalAccess.
        this.registrationResponseLiveData.setValue(registrationResponseLiveData);
    }
    
    public void setDoctorAppointmentIdForNewVisit(String doctorAppointmentIdForNewVisit) {
        MyLog.i(TAG,"doctorAppointmentId:"+doctorAppointmentIdForNewVisit);
        this.doctorAppointmentIdForNewVisit = doctorAppointmentIdForNewVisit;
    }
    
    private String doctorAppointmentIdForNewVisit = "";
    
    public String getDoctorAppointmentIdForNewVisit() {
        return doctorAppointmentIdForNewVisit;
    }
    
    /**
     * Fee list forwarded with the confirmation call; null until setRevisitFeesDetailsModel runs.
     */
    private List<NewRegistrationAmountResponse> newRegistrationAmountResponse = null;
    
    public void setRevisitFeesDetailsModel(List<NewRegistrationAmountResponse> newRegistrationAmountResponse) {
        this.newRegistrationAmountResponse = newRegistrationAmountResponse;
    }
    
    public MutableLiveData<Boolean> getShowBookingCompleteForNewVisitListener() {
        return showBookingCompleteForNewVisit;
    }
    
    private MutableLiveData<Boolean> showBookingCompleteForNewVisit = new MutableLiveData<>();
    
    public void showBookingCompleteForNewVisit() {
        // setValue dispatches even when the value is already true, so each call notifies observers
        // again.
        showBookingCompleteForNewVisit.setValue(true);
    }
    
    
    public ConfirmationViewModel(@NonNull Application application) {
        super(application);
        confirmationWebServiceRepository = new ConfirmationWebServiceRepository(application);
    }
    
    /**
     * 0 until setIsPaid runs, and reset to 0 whenever new appointment details are set.
     */
    private Integer isPaid = 0;
    public Integer getIsPaid() {
        return isPaid;
    }
    
    public void setIsPaid(Integer isPaid) {
        this.isPaid = isPaid;
    }
}
