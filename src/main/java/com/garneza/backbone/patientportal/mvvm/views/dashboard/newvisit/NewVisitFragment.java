/*
 * Runs a patient's new-visit booking screen. The form collects patient details, a hospital, a
 * doctor and a time slot, then registers the visit with the hospital and books the appointment.
 * Submitting validates the form and creates a temporary entry through MyNewVisitViewModel. If the
 * typed mobile equals the logged-in user's phone, the screen goes straight to the fee request;
 * otherwise it first requests an OTP and checks the typed code. The fee response opens a
 * confirmation dialog, whose answer triggers the save call; a successful save links the patient to
 * the cloud and ends in a pay-now dialog or a booking-complete dialog that clears the form.
 * Picking a slot checks and blocks it through TimeSlotViewModel, a countdown releases the block on
 * timeout, and each step hands off to the next through activity-scoped LiveData observers and
 * shared fields.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.company.CompanyListViewModel;
import com.garneza.backbone.patientportal.mvvm.company.CompanyModel;
import com.garneza.backbone.patientportal.mvvm.logic.MySession;
import com.garneza.backbone.patientportal.mvvm.logic.ParseMyTempRegistrationTask;
import com.garneza.backbone.patientportal.mvvm.logic.ScanResult;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.AadharScanResult;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MartialStatus;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MyCity;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MySalutation;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewApiNewVisitDoneResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.RelationshipType;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotSplitModel;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.TimeSlotBlockResponse;
import com.garneza.backbone.patientportal.mvvm.viewmodels.BookingCompleteViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.ConfirmationViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyApiResponseListener;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyNewVisitViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyPatientListViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TimeSlotViewModel;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.doctorslist.DoctorListFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.adapters.CityAdapter;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.FormatBillDetailAndCharges;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.GetNewRegAmountRequest;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.NewRegistrationAmountResponse;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.NewRegistrationOfNewVisitParams;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.AppointmentConfirmationDialog;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.BarCodeInfoDialog;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.BookingCompletedDialog;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.CityListDialog;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.DoctorTimeSlotDialog;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.DoctorsListDialog;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog.PayNowDialogFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot.SelectTimeSlotFragment;
import com.garneza.backbone.patientportal.mvvm.views.payment.NewPaymentViewModel;
import com.garneza.backbone.patientportal.utils.MyDateUtils;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.garneza.backbone.paymentmethods.AppointmentDetails;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationHolder;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implements View.OnClickListener so that one onClick method serves the submit button, the
 * dropdown fields, the profile picture, the QR buttons, the verify button and the hospital field,
 * choosing the action by view id.
 */
public class NewVisitFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = NewVisitFragment.class.getSimpleName();
    private AutoCompleteTextView ac_Salutation, ac_City, ac_MaritalStatus, ac_RelationType, ac_DoctorName, ac_Nationality;
    private TextInputLayout til_MaritalStatus, til_RelationType, til_RelationName, til_DOB,
            til_DoctorName, til_Address, til_Pincode,
            id_TIL_Nationality,til_Salutation,til_PatientName,til_MobileNumber,til_EmailID,id_TIL_AppointmentDate,til_Age;
    private TextInputEditText id_EmailID;
    private RadioGroup rg_RadioGroupGender;
    private EditText et_Age, et_PatientName, et_RelationName, et_Address, et_Pincode, et_DOB, et_MobileNumber;
    private MyNewVisitViewModel myNewVisitViewModel;
    private MyPatientListViewModel myPatientListViewModel;
    private NewPaymentViewModel newPaymentViewModel;
    private AwesomeValidation mAwesomeValidation;
    private Uri mCropImageUri;
    /**
     * Day, month and year used to open the date-of-birth picker. They are copied from
     * dobDateCalendarSelector each time the picker opens and overwritten with the chosen values
     * when a date is set.
     */
    private int mDay, mMonth, mYear;
    private AppCompatEditText id_AppointmentDate;
    private ScrollView scroll_view_newvisit;
    private CircleImageView id_ProfilePicture;
    private AppCompatTextView id_Mobile_OTP_Verify_btn, otp_info_text_view;
    private TextInputLayout id_TIL_OTP;
    private EditText id_MobileNumberOTP;
    /**
     * String form of doctorIdSelected, sent as the doctor id in the fee request, the save request
     * and the temporary-registration query. It stays "" until a doctor is picked from the doctor
     * list dialog.
     */
    private String S_DoctorID= "";

    /**
     * Shared loading dialog for the verify-and-register steps. verifyMyOTP creates it only when it
     * is still null, several steps change its text, and most failure paths dismiss it so the user
     * can retry.
     */
    private AlertDialog beginRegistrationWithOTPLoading;
    private ExtendedFloatingActionButton create_visit_btn_unverified;
    private BookingCompletedDialog bookingCompletedDialog;
    /**
     * Save response kept after a status "1" result. Both the pay-later path and the pay-now
     * completion observer read its patient id when they call showBooking.
     */
    private NewApiNewVisitDoneResponse newApiNewVisitDoneResponse;

    private AlertDialog registerDialog;
    private BookingCompleteViewModel bookingCompleteViewModel;

    /**
     * dateOfAppointment holds the booked day as yyyy-MM-dd and is what getBookedDate returns for
     * the fee, save and duplicate requests; dateOfAppointmentAPIFormat holds the same day as
     * yy-MM-dd. Both are empty until a slot is blocked.
     */
    private String dateOfAppointment = "",dateOfAppointmentAPIFormat="";
    /**
     * Day of the blocked slot, set only when the block response arrives. Submitting needs it to be
     * non-null, and resetDateOfAppointment sets it back to null after a booking or a timeout.
     */
    private Calendar selectedAppointementCalendar = null;
    //Time slot
    private DoctorTimeSlotDialog doctorTimeSlotDialog;
    private TimeSlotViewModel timeSlotViewModel;
    private DoctorsListDialog doctorsListDialog;
    private CityListDialog cityListDialog;
    /**
     * Answer from the confirmation dialog. prepareAppointmentBooked reads it after a successful
     * save: true opens the pay-now dialog, false finishes the booking at once.
     */
    private Boolean payNow = false;
    private TextInputLayout id_TIL_HospitalName;
    private AutoCompleteTextView id_ac_HospitalName;
    /**
     * Loading dialog shown while a slot is checked. It is created only when null, and both the
     * "available" path (through the block response) and the "not available" path dismiss it.
     */
    private AlertDialog checkAvailability;
    /**
     * The block response, the selected slot model and its calendar. The slot model and calendar
     * are stored when the user taps a slot, before availability is known, so that the availability
     * and block observers can use them once the asynchronous answers arrive.
     */
    private TimeSlotBlockResponse timeSlotBlockResponseGlobal;
    private Calendar calendarSelectedGlobal;
    private MyTimeSlotSplitModel myTimeSlotSplitModelGlobal;
    private ImageView im_ProfilePicture;
    /**
     * Id of the blocked slot, or -1 when none is blocked; getScheduleId turns -1 into an empty
     * schedule id.
     */
    private Integer timeSlotIdSelected = -1;
    /**
     * Name, start time and token of the blocked slot, copied from the slot model when the block
     * succeeds. The start time picks the session in the fee request, and the name and token are
     * shown in the appointment details.
     */
    private String timeSlotName="",timeSlotStartTime="",timeSlotTokenName="";
    private PayNowDialogFragment payNowDialogFragment = null;
    /**
     * One details object reused across bookings. showConfirmationDialog fills it, the save success
     * adds the registration number, and it is published to ConfirmationViewModel for the dialogs
     * that read it.
     */
    private AppointmentDetails appointmentDetails = new AppointmentDetails();
    /**
     * Fee list from the last successful fee response. It is stored right after the confirmation
     * dialog is shown, so it is in place before the user can tap confirm, which passes it to
     * useNewApiToRegisterNewVisit.
     */
    private Resource<List<NewRegistrationAmountResponse>> globalNewVisitFeesDetails = null;

    public static NewVisitFragment newInstance() {
        NewVisitFragment fragment = new NewVisitFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Pan mode moves the window content up instead of resizing it, so the focused field stays
        // visible above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Every view model here is scoped to the activity, so any other fragment or dialog of the
        // same activity that asks for the same class gets the same instance. That sharing is how
        // the confirmation, payment and booking dialogs talk back to this screen.
        myNewVisitViewModel = new ViewModelProvider(getActivity()).get(MyNewVisitViewModel.class);
        timeSlotViewModel = new ViewModelProvider(getActivity()).get(TimeSlotViewModel.class);
        confirmationViewModel = new ViewModelProvider(getActivity()).get(ConfirmationViewModel.class);
        bookingCompleteViewModel = new ViewModelProvider(getActivity()).get(BookingCompleteViewModel.class);
        newPaymentViewModel = new ViewModelProvider(getActivity()).get(NewPaymentViewModel.class);
        companyListViewModel = new ViewModelProvider(getActivity()).get(CompanyListViewModel.class);
        myPatientListViewModel = new ViewModelProvider(getActivity()).get(MyPatientListViewModel.class);

        // Registers the view model as a lifecycle observer of this fragment so it receives the
        // fragment's lifecycle events.
        getLifecycle().addObserver(myNewVisitViewModel);
        // These two observers use the activity as owner, so they stay attached until the activity
        // is destroyed, not only while this fragment's view exists; they only log.
        myNewVisitViewModel.getRefreshPatientListListener().observe(getActivity(), new Observer<Resource<List<MyPatientListResponse>>>() {
            @Override
            public void onChanged(Resource<List<MyPatientListResponse>> listResource) {
                MyLog.i(TAG, "PATIENT LSIT UPDATED");
                if (listResource.data != null) {
                    MyLog.i(TAG, "PATIENT LSIT UPDATED:" + listResource.data.size());
                }
            }
        });
        myNewVisitViewModel.listenForData().observe(getActivity(), new Observer<Resource<List<MyPatientListResponse>>>() {
            @Override
            public void onChanged(Resource<List<MyPatientListResponse>> listResource) {
                MyLog.i(TAG, "PATIENT LSIT UPDATE LISTENERRRR");
            }
        });
    }
    private CompanyListViewModel companyListViewModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyLog.d(TAG, "onCreateView:" + TAG);
        // The order matters. initializeViews fills the widget fields; initializeListeners creates
        // mAwesomeValidation, which init_Validation then adds rules to; setInitalValues runs last,
        // once every widget it touches is bound.
        View view= inflater.inflate(R.layout.fragment_new_visit, container, false);
        initializeViews(view);
        initializeListeners();
        init_Validation(view);
        initViewModels();
        setViewModelListeners();
        setInitalValues();
        return view;
    }


    /**
     * Logged-in phone read once, when the fragment object is created. The mobile watcher compares
     * against this copy, while isAlreadyVerifiedNumber reads the preference again on each call.
     */
    private String userPhone = MySharedPref.getInstance().get_UserPhone();
    /**
     * True only when the trimmed mobile field equals the stored user phone exactly. With the
     * stored phone 9876543210, typing " 9876543210 " counts as verified, but "+919876543210" does
     * not.
     */
    private boolean isAlreadyVerifiedNumber() {
        String userPhone = MySharedPref.getInstance().get_UserPhone();
        if (userPhone.equals(et_MobileNumber.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    /**
     * Fills email and mobile from the logged-in user and shows the verified state. The text is set
     * before the watcher is attached, so the prefill does not trigger it. Removing the watcher
     * before adding it keeps a single watcher when clearPage calls this method again.
     */
    private void setInitalValues() {
        id_EmailID.setText(MySharedPref.getInstance().get_UserEmail());
        et_MobileNumber.setText(userPhone);
        showUserIsAlreadyVerifiedAndEnableDirectRegistration();
        et_MobileNumber.removeTextChangedListener(mobileChangedTextWatcher);
        et_MobileNumber.addTextChangedListener(mobileChangedTextWatcher);
    }

    private boolean isUserVerifiedFlow = false;
    private boolean isNewVisitEntryDone = false;
    /**
     * Verified state: the verify button turns green, shows a check icon and is disabled; the main
     * create button is shown and the OTP create button is hidden.
     */
    private void showUserIsAlreadyVerifiedAndEnableDirectRegistration() {
        id_Mobile_OTP_Verify_btn.setText(R.string.already_verified);
        id_Mobile_OTP_Verify_btn.setBackground(getResources().getDrawable(R.drawable.call_button_green));
        id_Mobile_OTP_Verify_btn.setEnabled(false);
        id_Mobile_OTP_Verify_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_verified,0,0,0);
        fab_create_visit.setVisibility(View.VISIBLE);
        create_visit_btn_unverified.setVisibility(View.GONE);
    }

    /**
     * Unverified state: the verify button is enabled again and the main create button is hidden.
     * The OTP create button is left alone here; the OTP-resend observer controls it.
     */
    private void showUserNotVerifiedAndNeedsVerification() {
        showVerifyLayout();
        fab_create_visit.setVisibility(View.GONE);
    }

    private TextWatcher mobileChangedTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Numbers of ten or more characters are compared with the stored phone; shorter text
            // always shows the unverified state. With the stored phone 9876543210, typing the
            // tenth digit of that same number switches back to the verified state, and deleting
            // one digit switches to unverified.
            if (charSequence.toString().length()>9) {
                if (charSequence.toString().trim().equals(userPhone)) {
                    showUserIsAlreadyVerifiedAndEnableDirectRegistration();
                } else {
                    showUserNotVerifiedAndNeedsVerification();
                }
            }else{
                showUserNotVerifiedAndNeedsVerification();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void setViewModelListeners() {
        // A scan result fills the form, and the date-of-birth calendar is then resynced so that
        // the picker opens on the scanned date.
        myNewVisitViewModel.getAadharScanResultMutableLiveData().observe(getViewLifecycleOwner(), new Observer<AadharScanResult>() {
            @Override
            public void onChanged(AadharScanResult aadharScanResult) {
                show_ScanResult(aadharScanResult);
                updateMyCalendarToShowDob();
            }
        });
        // True means an OTP was just requested: the button shows "resend", stays disabled until
        // the countdown in showOTPInputLayout finishes, and the OTP box and its create button
        // appear. False restores the plain verify layout and hides both.
        myNewVisitViewModel.getOtpResendActive().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean resendIsActive) {
                if(resendIsActive){
                    id_Mobile_OTP_Verify_btn.setText(R.string.resend_otp);
                    id_Mobile_OTP_Verify_btn.setBackground(getResources().getDrawable(R.drawable.inactive_otp_verify_btn_bg));
                    id_Mobile_OTP_Verify_btn.setEnabled(false);
                    id_Mobile_OTP_Verify_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.resend_otp,0,0,0);
                    hideMyKeyboard();
                    otp_info_text_view.setVisibility(View.VISIBLE);
                    id_TIL_OTP.setVisibility(View.VISIBLE);
                    create_visit_btn_unverified.setVisibility(View.VISIBLE);
                    id_TIL_OTP.requestFocus();
                }else{
                    showVerifyLayout();
                    hideMyKeyboard();
                    otp_info_text_view.setVisibility(View.GONE);
                    id_TIL_OTP.setVisibility(View.GONE);
                    create_visit_btn_unverified.setVisibility(View.GONE);
                    id_TIL_OTP.clearFocus();
                }
            }
        });

        // Only a SUCCESS result fills the hospital dropdown; LOADING and ERROR leave it unchanged.
        companyListViewModel.
                getMyCompanyList().observe(getViewLifecycleOwner(), new Observer<Resource<List<CompanyModel>>>() {
            @Override
            public void onChanged(Resource<List<CompanyModel>> listResource) {
                MyLog.i(TAG,"getMyCompanyList:CompanyResponse::");
                switch (listResource.status) {
                    case LOADING:
                        break;
                    case ERROR:
                        break;
                    case SUCCESS:
                        MyLog.i(TAG,"CompanySet:SUCCESS Response");
                        setupAutoCompleteForCompany(id_ac_HospitalName, listResource.data);
                        break;
                }

            }
        });


    }

    /**
     * Verify state of the OTP button: green, enabled, with a send icon and the "verify my number"
     * text.
     */
    private void showVerifyLayout() {
        id_Mobile_OTP_Verify_btn.setText(R.string.verify_my_num);
        id_Mobile_OTP_Verify_btn.setBackground(getResources().getDrawable(R.drawable.call_button_green));
        id_Mobile_OTP_Verify_btn.setEnabled(true);
        id_Mobile_OTP_Verify_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_send_black_24dp,0,0,0);
    }

    /**
     * Builds a string of strLength random uppercase letters A to Z; a length of 5 gives five
     * letters, and 0 gives "".
     */
    public static String generateRandomChars(int strLength) {
        String candidateChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < strLength; i++) {
            sb.append(candidateChars.charAt(random.nextInt(candidateChars
                    .length())));
        }
        return sb.toString();
    }

    private void loadDummyData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                et_PatientName.setText("Tester"+generateRandomChars(5));
                et_DOB.setText("31/10/2000");
                rg_RadioGroupGender.check(R.id.id_Male);
                et_Age.setText("20");
                et_RelationName.setText("Relation"+generateRandomChars(5));
                et_MobileNumber.setText("9000000001");
                et_Address.setText("Test Address, Test Street, Test");
                et_Pincode.setText("641010");
                id_EmailID.setText("tester@mail.example");
            }
        }, 2000);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Binds the text input layouts and the QR buttons, then registers the form rules. Because the
     * validator uses the TEXT_INPUT_LAYOUT style, failures appear as errors on each layout, and
     * every call to validate() checks all rules together.
     */
    private void init_Validation(View view) {
        til_MaritalStatus = (TextInputLayout) view.findViewById(R.id.id_TIL_MaritalStatus);
        til_RelationType = (TextInputLayout) view.findViewById(R.id.id_TIL_RelationType);
        til_RelationName = (TextInputLayout) view.findViewById(R.id.id_TIL_RelationName);
        til_DOB = (TextInputLayout) view.findViewById(R.id.id_TIL_DOB);
        til_DoctorName = (TextInputLayout) view.findViewById(R.id.id_TIL_DoctorName);
        til_Address = (TextInputLayout) view.findViewById(R.id.id_TIL_Address);
        til_Pincode = (TextInputLayout) view.findViewById(R.id.id_TIL_Pincode);

        AppCompatTextView info_text_qr = (AppCompatTextView) view.findViewById(R.id.info_text_qr);
        info_text_qr.setOnClickListener(this);
        ImageButton bar_code_scan_aadhar_btn = (ImageButton) view.findViewById(R.id.bar_code_scan_aadhar_btn);
        bar_code_scan_aadhar_btn.setOnClickListener(this);

        // Salutation, relation type and nationality use a pattern stored in string resources;
        // relation name uses another one.
        mAwesomeValidation.addValidation(
                til_Salutation,
                getString(R.string.string_validation),
                getString(R.string.err_salutation));
        // The negative lookahead rejects text that is empty or only whitespace. "  " fails and "
        // A" passes.
        mAwesomeValidation.addValidation(
                til_PatientName,
                "^(?!\\s*$).+",
                getString(R.string.err_name));
        mAwesomeValidation.addValidation(
                til_RelationName,
                getString(R.string.name_validation),
                getString(R.string.err_patient_relation_name));
        mAwesomeValidation.addValidation(
                til_RelationType,
                getString(R.string.string_validation),
                getString(R.string.err_patient_relation_type));
        // Accepts an optional leading "+" with digits, followed by any mix of digits, spaces,
        // parentheses and hyphens.
        mAwesomeValidation.addValidation(
                til_MobileNumber,
                "(^\\+\\d+)?[0-9\\s()-]*",
                getString(R.string.err_phone));
        // Uses Android's built-in email pattern.
        mAwesomeValidation.addValidation(
                til_EmailID,
                Patterns.EMAIL_ADDRESS,
                getString(R.string.err_email));
        // With multiline mode on, the text passes when some line starts, after optional blanks,
        // with a non-blank character. Text made only of spaces and newlines fails.
        mAwesomeValidation.addValidation(
                til_Address,
                "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.err_address));

        mAwesomeValidation.addValidation(
                id_TIL_Nationality,
                getString(R.string.string_validation),
                getString(R.string.enter_nationality));

        /*Use custom validation here*/
        CustomValidation customValidation=new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder validationHolder) {
                MyLog.i(TAG,"Custom validation");
                // The doctor rule passes only when the doctor field has text. The callback puts
                // "Select a doctor" on the layout, and the reset clears it when validation runs
                // again.
                if(ac_DoctorName.getText().toString().isEmpty()){
                    return false;
                }
                return true;
            }
        };
        CustomValidationCallback customValidationCallback=new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder validationHolder) {
                MyLog.i(TAG,"Custom Validation Callback");
                til_DoctorName.setError("Select a doctor");
            }
        };
        CustomErrorReset customErrorReset=new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                MyLog.i(TAG,"OnReset custom validation");
                til_DoctorName.setError(null);
                til_DoctorName.setErrorEnabled(false);
            }
        };
        mAwesomeValidation.addValidation(til_DoctorName,customValidation,customValidationCallback,customErrorReset, getString(R.string.err_doctorname));
        /*End of custom validation*/
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The booking-complete dialog reports its close button through this shared view model; a
        // click resets the form for the next visit.
        bookingCompleteViewModel.getCloseButtonClicked().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean clickedClose) {
                if (clickedClose) {
                    clearPage();
                }
            }
        });

        MyLog.i(TAG,"FunctionCallcheck:getNewVisitNewApiResponse:Registered observer here");
        // Tracks the save call that registers the visit with the hospital. LOADING shows a dialog,
        // ERROR re-enables both create buttons and reports the message, and SUCCESS hands the data
        // to handleResponseOfNewVisitRegistration.
        myNewVisitViewModel.getNewVisitNewApiResponse().observe(getViewLifecycleOwner(), new Observer<Resource<NewApiNewVisitDoneResponse>>() {
            @Override
            public void onChanged(Resource<NewApiNewVisitDoneResponse> newApiNewVisitDoneResponseResource) {
                MyLog.i(TAG,"FunctionCallcheck:newApiRegistrationNewVisit<<onChanged>>");
                switch (newApiNewVisitDoneResponseResource.status) {
                    case LOADING:
                        MyLog.i(TAG,"TestingRegister:LOADING");
                        // The "Registering..." dialog is created only once and reused on later
                        // saves.
                        if (registerAlert == null) {
                            registerAlert = showLoadingDialog("Registering...");
                        }
                        // The slot-hold countdown is paused so the hold cannot time out and be
                        // cancelled while the save is running.
                        pauseTimer();
                        break;
                    case ERROR:
                        MyLog.i(TAG,"FlowTestC:Step 5:ERROR");
                        fab_create_visit.setEnabled(true);
                        MyLog.i(TAG,"TestingRegister:ERROR");
                        dismissLoadingDialog(registerAlert);
                        Toast.makeText(getContext(), "" + newApiNewVisitDoneResponseResource.message, Toast.LENGTH_SHORT).show();
                        // Records the failed save in TimeSlotViewModel and stops the hold
                        // countdown.
                        timeSlotViewModel.setRegistrationComplete(false);
                        create_visit_btn_unverified.setEnabled(true);
                        stopTimer();
                        break;
                    case SUCCESS:
                        create_visit_btn_unverified.setEnabled(true);
                        MyLog.i(TAG,"FlowTestC:Step 5:SUCESS GOT RESPONSE OF APPOINTMENT/SAVE");
                        fab_create_visit.setEnabled(true);
                        dismissLoadingDialog(registerAlert);
                        MyLog.i(TAG,"showPaymentDialog:Test:Success");
                        MyLog.i(TAG,"FunctionCallcheck:getNewVisitNewApiResponse:SUCCESS ");
                        handleResponseOfNewVisitRegistration(newApiNewVisitDoneResponseResource);
                        break;
                }
            }
        });

        // Fires each time the user blocks a slot and starts the countdown that releases the hold
        // if the booking is not finished in time.
        timeSlotViewModel.getLastTimeSlotBlockedByUserTime().observe(getViewLifecycleOwner(), new Observer<Calendar>() {
            @Override
            public void onChanged(Calendar calendar) {
                MyLog.i(TAG,"cancelBlockedTimeSlot:LastBooked Time:"+ MyDateUtils.getHumanReadableTime(calendar));
                startCountDownTimer();
            }
        });

        // Last step of the pay-now path. When payment signals completion, the pay dialog closes
        // and showBooking runs with the patient id from the stored save response, the fee total,
        // the appointment day in year-month-day form and the schedule id.
        confirmationViewModel.getShowBookingCompleteForNewVisitListener().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showBookingComplete) {
                MyLog.i(TAG,"FunctionCallcheck:PayCheck:showBookingComplete:" + showBookingComplete);
                MyLog.i(TAG,"NewVisit:PayCheck:showBookingComplete:" + showBookingComplete);
                if (showBookingComplete) {
                    MyLog.i(TAG,"thats the end of new visit.");
                    if (payNowDialogFragment != null) {
                        payNowDialogFragment.dismiss();
                    }
                    MyLog.i(TAG,"FunctionCallcheck: tgetShowBookingCompleteForNewVisitListener onChange.");
                    String date=MyDateUtils.getInstance().getDateInYMDFormat(selectedAppointementCalendar);
                    showBooking(newApiNewVisitDoneResponse.getPatId().toString(), "" + serviceAmoutGlobal, date, getScheduleId());
                }
            }
        });
        // Listener passed to the cloud-linking call after a successful save. On success it
        // refreshes the local patient list from the web service and resets the view model's
        // one-visit events so that the next booking starts clean; on failure it reports the
        // message.
        myGeneralApiResponseListenerForVerifyOTP = new MyGeneralApiResponseListener<String>() {
            @Override
            public void onResponseGot(String response) {
                MyLog.e(TAG,"FlowTestC: Final new linking and verifying in one go: GOT RESPONE, DONE");
                MyLog.i(TAG,"FlowTestC:STEP 4 UPDATE OTP LOADING...");
                MyLog.i(TAG,"FunctionCallcheck:myGeneralApiResponseListenerForVerifyOTP listener");
                dismissMyLoading();
                myPatientListViewModel.refreshLocalDbWithWebservice();
                MyLog.i(TAG,"RESET OF EVENTS - NEW VISIT, PAYMENT RESET");
                myNewVisitViewModel.resetEventsAfterOneNewVisit();
            }

            @Override
            public void onFailureResponse(String message) {
                MyLog.e(TAG,"FlowTestC:STEP 4 UPDATE OTP FAILIURE..." + message);
                dismissLoadingDialog(beginRegistrationWithOTPLoading);
                makeToast(message);

            }
        };
        // Progress of marking the user as verified: LOADING shows "Verifying...", ERROR dismisses
        // the shared dialog, and SUCCESS only logs.
        myNewVisitViewModel.getUpdateUserAsVerifiedListener().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                switch (stringResource.status) {
                    case LOADING:
                        MyLog.i(TAG,"FlowTestC:STEP 3 VERIFY OTP LOADING...");
                        showMyLoading("Verifying...");
                        break;
                    case ERROR:
                        MyLog.e(TAG,"FlowTestC:STEP 3 VERIFY OTP ERROR:" + stringResource.message);
                        dismissLoadingDialog(beginRegistrationWithOTPLoading);
                        break;
                    case SUCCESS:
                        MyLog.i(TAG,"FlowTestC:STEP 3 VERIFY OTP FINALLY INTEGRATED");
                        break;
                }
            }
        });

        // Receives the fee list that startRegistration requested. SUCCESS adds up the fees and
        // opens the confirmation dialog; ERROR puts the buttons back so the user can retry.
        myNewVisitViewModel.getNewVisitAmountMediator().observe(getViewLifecycleOwner(), new Observer<Resource<List<NewRegistrationAmountResponse>>>() {
            @Override
            public void onChanged(Resource<List<NewRegistrationAmountResponse>> listResourceResponse) {
                switch (listResourceResponse.status) {
                    case LOADING:
                        // The fee loading dialog is created once and reused.
                        if (loadingRegAmount == null) {
                            loadingRegAmount = showLoadingDialog("Please Wait");
                        }
                        break;
                    case ERROR:
                        // Failure path: re-enables both create buttons, closes both loading
                        // dialogs and shows the OTP create button again in the unverified flow.
                        create_visit_btn_unverified.setEnabled(true);
                        MyLog.e(TAG,"FlowTestC:Step 4 show conf-get registration:ERROR");
                        dismissLoadingDialog(loadingRegAmount);
                        enableUIAgain();
                        dismissLoadingDialog(beginRegistrationWithOTPLoading);
                        if (!isUserVerifiedFlow) create_visit_btn_unverified.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "" + getContext().getString(R.string.sorry_something_wrong), Toast.LENGTH_SHORT).show();
                        break;
                    case SUCCESS:
                        MyLog.i(TAG,"FlowTestC:Step 4 show conf-get registration:SUCCESS RESPONSE");
                        dismissLoadingDialog(loadingRegAmount);
                        // An empty or null list only closes the loading dialog; no confirmation
                        // dialog is shown.
                        if (listResourceResponse.data != null && listResourceResponse.data.size() > 0) {
                            try {
                                StringBuilder stringBuilderDesc = new StringBuilder();
                                Float totalAmount = 0f;

                                // Index of the last fee, so that a comma goes between names but
                                // not after the last one. For fees "Reg" 150 and "Consult" 350 the
                                // total is 500, formatted with no decimals as "500", and the
                                // description is "Reg,Consult".
                                int sizeOfData = listResourceResponse.data.size() - 1;

                                for (int i = 0; i < listResourceResponse.data.size(); i++) {
                                    totalAmount = totalAmount + listResourceResponse.data.get(i).getServiceAmount();
                                    stringBuilderDesc.append(listResourceResponse.data.get(i).getServiceName());
                                    if (sizeOfData != i) {
                                        stringBuilderDesc.append(",");
                                    }
                                }
                                MyLog.i(TAG,"TestingTotalAmount:" + totalAmount);
                                serviceAmoutGlobal = String.format(MyConstants.GLOBAL_APP_LOCALE, "%.0f", totalAmount);
                                serviceAmoutDescriptionConcat = stringBuilderDesc.toString();
                                // The confirmation dialog is shown before the fee list is stored,
                                // but the confirm tap that reads the list can only come later,
                                // after both lines have run.
                                showConfirmationDialog("");
                                globalNewVisitFeesDetails = listResourceResponse;
                            }catch(IndexOutOfBoundsException e){
                                MyLog.e(TAG,"INDEX OUT OF BOUND EXCEPTION:" + e.getLocalizedMessage());
                                showAlertAboutIssue();
                            }
                        }
                        break;
                }
            }
        });
    }



    /**
     * Handles the save result. Status "1" records the new registration, publishes it, links the
     * patient to the cloud and moves on to payment or completion; "0" shows a booking-problem
     * alert; "2" is only logged. The hold countdown is stopped in every case.
     */
    private void handleResponseOfNewVisitRegistration(Resource<NewApiNewVisitDoneResponse> newApiNewVisitDoneResponseResource) {
        stopTimer();
        MyLog.i(TAG,"FunctionCallcheck:handleResponseOfNewVisitRegistration");
        NewApiNewVisitDoneResponse newApiNewVisitDoneResponse=newApiNewVisitDoneResponseResource.data;
        if (newApiNewVisitDoneResponse.getStatusOfResponse().equals("1")) {
            MyLog.i(TAG,"FlowTestC:status 1 for save");
            NewRegAndAppointmentCommonResponse newRegAndAppointmentCommonResponse = new NewRegAndAppointmentCommonResponse();
            // Builds the shared registration summary from the save ids plus the patient name,
            // amount and token already held in appointmentDetails.
            newRegAndAppointmentCommonResponse.setOpId(newApiNewVisitDoneResponse.getOpID().toString());

            MyLog.i(TAG,"RegNoTest:Setting RegNoHere: new visit farg:" + newApiNewVisitDoneResponse.getRegisterNumberNew());
            appointmentDetails.setPatientRegistrationNumber(newApiNewVisitDoneResponse.getRegisterNumberNew());

            newRegAndAppointmentCommonResponse.setRegistrationNumber(appointmentDetails.getPatientRegistrationNumber());
            newRegAndAppointmentCommonResponse.setBillAmount(appointmentDetails.getAmount());
            newRegAndAppointmentCommonResponse.setPatientName(appointmentDetails.getPatientName());
            newRegAndAppointmentCommonResponse.setTokenName(appointmentDetails.getTokenName());
            newRegAndAppointmentCommonResponse.setNewVisit(true);

            MyLog.i(TAG,"TokenName:set here?");
            MyLog.i(TAG,"TokenName:set here?::" + appointmentDetails.getTokenName());
            // Published to ConfirmationViewModel so the payment and completion screens can read
            // the registration.
            confirmationViewModel.setRegistrationResponseLiveDataForReferenceAlone(newRegAndAppointmentCommonResponse);
            MyLog.i(TAG,"TestingRegister:SUCCESS");
            dismissLoadingDialog(registerAlert);
            // Tells TimeSlotViewModel the save succeeded; the stored response is then kept for
            // showBooking.
            timeSlotViewModel.setRegistrationComplete(true);
            this.newApiNewVisitDoneResponse = newApiNewVisitDoneResponseResource.data;

            MyLog.i(TAG,"FINISH OFF CALLING AFTER SP CALL>>>>>");
            // Set after a successful save so that the next temporary-entry callback does not
            // request a new OTP; that callback clears the flag again.
            isNewVisitEntryDone=true;

            MyLog.e(TAG,"FlowTestC: Final new linking and verifying in one go");
            // Links the new hospital patient to the cloud account for the chosen company, then
            // moves on to payment or completion without waiting for the link result.
            myNewVisitViewModel.updateOTPAndAlsoLinkPatientToCloud(selectedCompanyID, newApiNewVisitDoneResponse, myGeneralApiResponseListenerForVerifyOTP);
            prepareAppointmentBooked();
        } else if (newApiNewVisitDoneResponse.getStatusOfResponse().equals("2")) {
            MyLog.e(TAG,"FlowTestC:status 2 for save");
        } else if (newApiNewVisitDoneResponse.getStatusOfResponse().equals("0")) {
            MyLog.e(TAG,"FlowTestC:status 0 for save");
            showAlertAboutBookingProblem();
        }
    }

    /**
     * Pay-now shows PayNowDialogFragment and marks the payment step active; the booking then ends
     * through the showBookingComplete observer. Pay-later ends the booking at once through
     * showBooking.
     */
    private void prepareAppointmentBooked() {
        MyLog.i(TAG,"FunctionCallcheck:Trace:prepareAppointmentBooked");
        MyLog.i(TAG,"payLater:Trace:prepareAppointmentBooked");
        String date = MyDateUtils.getInstance().getDateInYMDFormat(selectedAppointementCalendar);
        if (payNow) {
            confirmationViewModel.setAppointmentDetailsLiveData(appointmentDetails);
            MyLog.i(TAG,"Pay Now dialog. show here.");
            FragmentManager fm = getChildFragmentManager();
            // A pay dialog left from an earlier attempt is dismissed before a new one is created.
            if (payNowDialogFragment != null) {
                payNowDialogFragment.dismiss();
            }
            payNowDialogFragment = new PayNowDialogFragment();
            MyLog.i(TAG,"show it show it");
            MyLog.i(TAG,"showPaymentDialog:Test:Here is shown");
            payNowDialogFragment.show(fm, "paynowdialog");
            // Running the pending transactions makes the dialog exist now, so getDialog() returns
            // it and the dismiss listener can be attached.
            fm.executePendingTransactions();
            payNowDialogFragment.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    MyLog.i(TAG,"onDismssmsms pay now dialog");
                }

            });
            newPaymentViewModel.setPaymentStepIsNowActive(true);
        } else {
            MyLog.i(TAG,"payLater:Trace:prepareAppointmentBooked showbooking");
            MyLog.i(TAG,"Pay later, so end the things.");
            showBooking(newApiNewVisitDoneResponse.getPatId().toString(), "" + serviceAmoutGlobal, date, getScheduleId());
        }
    }

    /**
     * Looks up every form widget from the inflated layout and presets nationality to its default
     * string. The main create button gets this fragment as its click listener.
     */
    private void initializeViews(View view) {
        id_ProfilePicture = (CircleImageView) view.findViewById(R.id.id_ProfilePicture);
        til_Age = (TextInputLayout) view.findViewById(R.id.id_TIL_Age);
        til_MobileNumber = (TextInputLayout) view.findViewById(R.id.id_TIL_MobileNumber);
        til_EmailID = (TextInputLayout) view.findViewById(R.id.id_TIL_EmailID);
        TextInputLayout til_City = (TextInputLayout) view.findViewById(R.id.id_TIL_City);
        id_TIL_AppointmentDate = (TextInputLayout) view.findViewById(R.id.id_TIL_AppointmentDate);
        rg_RadioGroupGender = (RadioGroup) view.findViewById(R.id.id_RadioGroup);
        et_PatientName = (EditText) view.findViewById(R.id.id_PatientName);
        et_RelationName = (EditText) view.findViewById(R.id.id_RelationName);
        et_Age = (EditText) view.findViewById(R.id.id_Age);
        et_DOB = (EditText) view.findViewById(R.id.id_DOB);
        et_MobileNumber = (EditText) view.findViewById(R.id.id_MobileNumber);
        et_Address = (EditText) view.findViewById(R.id.id_Address);
        id_EmailID = (TextInputEditText) view.findViewById(R.id.id_EmailID);
        et_Pincode = (EditText) view.findViewById(R.id.id_Pincode);
        ac_RelationType = (AutoCompleteTextView) view.findViewById(R.id.id_RelationType);
        ac_MaritalStatus = (AutoCompleteTextView) view.findViewById(R.id.id_MaritalStatus);
        ac_Salutation = (AutoCompleteTextView) view.findViewById(R.id.id_Salutation);
        ac_City = (AutoCompleteTextView) view.findViewById(R.id.id_City);
        id_AppointmentDate = (AppCompatEditText) view.findViewById(R.id.id_AppointmentDate);
        scroll_view_newvisit = (ScrollView) view.findViewById(R.id.scroll_view_newvisit);
        ac_DoctorName = (AutoCompleteTextView) view.findViewById(R.id.id_DoctorName);
        id_TIL_Nationality = (TextInputLayout) view.findViewById(R.id.id_TIL_Nationality);
        ac_Nationality = (AutoCompleteTextView) view.findViewById(R.id.ac_Nationality);
        ac_Nationality.setText(getString(R.string.default_nationality));
        til_Salutation = (TextInputLayout) view.findViewById(R.id.id_TIL_Salutation);
        til_PatientName = (TextInputLayout) view.findViewById(R.id.id_TIL_PatientName);
        id_Mobile_OTP_Verify_btn = (AppCompatTextView) view.findViewById(R.id.id_Mobile_OTP_Verify_btn);
        otp_info_text_view = (AppCompatTextView) view.findViewById(R.id.otp_info_text_view);
        id_TIL_OTP = (TextInputLayout) view.findViewById(R.id.id_TIL_OTP);
        id_MobileNumberOTP = (EditText) view.findViewById(R.id.id_MobileNumberOTP);
        create_visit_btn_unverified = (ExtendedFloatingActionButton) view.findViewById(R.id.create_visit_btn);
        til_MaritalStatus = (TextInputLayout) view.findViewById(R.id.id_TIL_MaritalStatus);
        til_RelationType = (TextInputLayout) view.findViewById(R.id.id_TIL_RelationType);
        til_RelationName = (TextInputLayout) view.findViewById(R.id.id_TIL_RelationName);
        til_DOB = (TextInputLayout) view.findViewById(R.id.id_TIL_DOB);
        til_DoctorName = (TextInputLayout) view.findViewById(R.id.id_TIL_DoctorName);
        til_Address = (TextInputLayout) view.findViewById(R.id.id_TIL_Address);
        til_Pincode = (TextInputLayout) view.findViewById(R.id.id_TIL_Pincode);

        id_TIL_HospitalName = (TextInputLayout) view.findViewById(R.id.id_TIL_HospitalName);
        id_ac_HospitalName = (AutoCompleteTextView) view.findViewById(R.id.id_ac_HospitalName);

        fab_create_visit=(ExtendedFloatingActionButton)view.findViewById(R.id.fab_create_visit);
        fab_create_visit.setOnClickListener(this);
    }

    /**
     * Id of the chosen hospital, or -1 when none is chosen. It gates opening the doctor list and
     * submitting, and is sent as the company id in the fee and save requests.
     */
    private Integer selectedCompanyID=-1;
    private ExtendedFloatingActionButton fab_create_visit;
    private ConfirmationViewModel confirmationViewModel;

    /**
     * Id of the chosen doctor, or -1 before one is picked. Tapping the appointment field needs a
     * value other than -1.
     */
    private Integer doctorIdSelected=-1;

    /**
     * Attaches the widget and view-model listeners and creates the validator. It must run before
     * init_Validation, which adds rules to that validator.
     */
    private void initializeListeners() {
        // The "slot not available" alert sets this flag when the user agrees to choose again, and
        // the observer reopens the slot dialog.
        timeSlotViewModel.getshowTimeSlotDialogAgainListener().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showDialogAgain) {
                if(showDialogAgain){
                    showTimeSlotDialog();
                }
            }
        });

        // Forces the keyboard to stay visible while the patient name field has focus.
        et_PatientName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        // Pressing Done on the relation name moves focus to relation type and opens its dropdown.
        et_RelationName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    et_RelationName.clearFocus();
                    ac_RelationType.requestFocus();
                    ac_RelationType.showDropDown();
                    return true;
                }
                return false;
            }
        });


        // City pick from the city dialog: the name goes into the field and the id into
        // selectedCityId, which getCityID later sends, and the form scrolls to the bottom.
        CityAdapter.CitySelectedListener citySelectedListener = new CityAdapter.CitySelectedListener() {
            @Override
            public void onMyCitySelected(MyCity mySelectedCity) {
                MyLog.i(TAG,"City sel:" + mySelectedCity.getName());
                if (cityListDialog != null) {
                    MyLog.i(TAG,"dismiss");
                    cityListDialog.dismiss();
                    ac_City.setText(mySelectedCity.getName());
                    selectedCityId = mySelectedCity.getId();
                    hideMyKeyboard();
                    scrollToTheBottom();
                }
            }
        };
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        };
        // The city dialog is built once here and reused each time it is opened.
        cityListDialog = new CityListDialog(getContext(), true, onCancelListener, citySelectedListener);
        ac_City.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCityListDialog();
            }
        });
        et_Age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the age error as soon as the field has any text.
                if (!s.toString().isEmpty()) {
                    til_Age.setError(null);
                    til_Age.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_Age.hasFocus()) {
                    change_Age(s.toString());
                }
            }
        });
        et_PatientName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears the name error once the field is non-empty; it does not set the error
                // again when the field is emptied.
                if (!charSequence.toString().isEmpty()) {
                    til_PatientName.setError(null);
                    til_PatientName.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open_DatePicker();
            }
        });

        // A doctor pick stores the doctor, its id (as a number and as a string), clears the doctor
        // error and opens the slot dialog straight away, so choosing a doctor leads directly to
        // choosing a time.
        doctorsListDialog = new DoctorsListDialog(new DoctorListFragment.DoctorClickListener() {
            @Override
            public void onDoctorClicked(DoctorsListResponse doctorsListResponse) {
                doctorClicked = doctorsListResponse;
                MyLog.d(TAG, "Clicked on doctor:" + doctorClicked.getcDocName());
                MyLog.d(TAG, "Clicked on doctor company:" + doctorClicked.getIcompanyId());
                MyLog.d(TAG, "Clicked on doctor dept:" + doctorClicked.getIdeptId());
                MyLog.d(TAG, "Clicked on doctor docid:" + doctorClicked.getIdocId());
                doctorsListDialog.dismiss();
                ac_DoctorName.setText(doctorClicked.getcDocName());

                doctorIdSelected = doctorClicked.getIdocId();
                S_DoctorID=doctorIdSelected.toString();
                til_DoctorName.setError(null);
                til_DoctorName.setErrorEnabled(false);
                hideMyKeyboard();
                showTimeSlotDialog();
            }
        });
        // A slot pick stores the slot and its day, then asks the view model whether the slot is
        // free; the answer arrives in initalizeCheckTimeSlotListener. A slot without a name skips
        // the check and marks the appointment "Not Available".
        doctorTimeSlotDialog = new DoctorTimeSlotDialog(new SelectTimeSlotFragment.TimeSlotSelectedListener() {
            @Override public void onTimeSlotSelected(MyTimeSlotSplitModel myTimeSlotSplitModel, Calendar calendarSelected) {
                MyLog.d(TAG,"onDoctorTimeSlotSelected");
                id_TIL_AppointmentDate.setError(null);
                id_TIL_AppointmentDate.setErrorEnabled(false);
                myTimeSlotSplitModelGlobal=myTimeSlotSplitModel;
                calendarSelectedGlobal=calendarSelected;
                    if(myTimeSlotSplitModel.getName()!=null) {
                        timeSlotViewModel.checkSlot(myTimeSlotSplitModel.getId().toString(),calendarSelected);
                        if (checkAvailability==null) {
                            checkAvailability = showLoadingDialog("Checking Availability...");
                         }
                    }else{
                         id_AppointmentDate.setText("Not Available");
                    }

                    doctorTimeSlotDialog.dismiss();
            }

        });
        ac_DoctorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The doctor list opens only after a hospital is chosen.
                 if(selectedCompanyID!=-1) {
                     doctorsListDialog.show(getChildFragmentManager(), "myfragmetndoc");
                 }else{
                     Toast.makeText(getContext(), "Please Select a Hospital First.", Toast.LENGTH_LONG).show();
                 }
            }
        });

        id_AppointmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot dialog opens only after a doctor is chosen.
                if(doctorIdSelected!=-1) {
                    showTimeSlotDialog();
                }else{
                    Toast.makeText(getContext(), "Please Select A Doctor First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        et_Address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Next on the address field opens the city picker instead of moving focus.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    showCityListDialog();
                    return true;
                }
                return false;
            }
        });
        id_EmailID.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Next on the email field moves focus to the address.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    et_Address.requestFocus();
                    return true;
                }
                return false;
            }
        });
        ac_RelationType.setOnClickListener(this);
        ac_MaritalStatus.setOnClickListener(this);
        ac_Salutation.setOnClickListener(this);
        // Creates the validator that init_Validation fills. With the TEXT_INPUT_LAYOUT style,
        // errors are shown on the TextInputLayout widgets.
        mAwesomeValidation=new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);

        id_ProfilePicture.setOnClickListener(this);
        id_Mobile_OTP_Verify_btn.setOnClickListener(this);
        id_ac_HospitalName.setOnClickListener(this);

        et_MobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done, Search or Enter on the mobile field: a verified number only hides the
                // keyboard, while any other number starts the temporary entry and OTP request. The
                // action ids are tested first, so the key event is read only for other actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if(isAlreadyVerifiedNumber()){
                        MyLog.i(TAG,"Mobile Done Click Listener>> already verified, no action");
                        hideMyKeyboard();
                    }else{
                        MyLog.i(TAG,"Mobile Done Click Listener>> now verifying..");
                        initateOTPRequestWithTempEntryInDb();
                    }
                    return true;
                }
                return false;
            }
        });

        id_MobileNumberOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done, Search or Enter on the OTP field checks the code and continues
                // registration, the same as the OTP create button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    verifyTheUserAndRegister();
                    return true;
                }
                return false;
            }
        });
        create_visit_btn_unverified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled first to block double taps. The wrong-OTP path and the
                // fee and save error paths enable it again.
                create_visit_btn_unverified.setEnabled(false);
                verifyTheUserAndRegister();
            }
        });

        // clear errors or update events
        et_RelationName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming keeps the error when only spaces are typed; the same rule is used for
                // email, pincode and address below.
                if (!charSequence.toString().trim().isEmpty()) {
                    til_RelationName.setError(null);
                    til_RelationName.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        id_EmailID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().trim().isEmpty()) {
                    til_EmailID.setError(null); til_EmailID.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_Pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().trim().isEmpty()) {
                    til_Pincode.setError(null); til_Pincode.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_Address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().trim().isEmpty()){
                    til_Address.setError(null); til_Address.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        initalizeCheckTimeSlotListener();

    }

    /**
     * Handles the two answers of the slot check: a free slot is blocked, a full slot closes the
     * loading dialog and offers to pick again. Both use the slot and calendar stored when the user
     * tapped the slot.
     */
    private void initalizeCheckTimeSlotListener(){
        timeSlotViewModel.getCheckSlotAvailableMediator().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override public void onChanged(Boolean timeSlotAvailable) {
                MyLog.i(TAG,"TestHEre:");
                if(timeSlotAvailable){
                    timeSlotViewModel.blockThisSlot(myTimeSlotSplitModelGlobal.getId().toString(),calendarSelectedGlobal);
                }else{
                    dismissLoadingDialog(checkAvailability);
                    // The alert is shown only while the fragment still has a context.
                    if (getContext()!=null) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                                .setTitle("Slot Not Available")
                                .setMessage("Sorry, but this slot is completely filled, would you like to select another time slot ?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        timeSlotViewModel.setShowTimeSlotDialogAgain();
                                        dialog.dismiss();
                                    }

                                })
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(android.R.drawable.ic_dialog_alert);

                        MyLog.i(TAG,"TestHEre:AlertDialog:Showwww");
                        alertDialog.show();

                    }


                }
            }
        });
        // A successful block sets the appointment: the day is stored through
        // setDateOfAppointmentSelected, the field shows the token and the day, for example "( 12 )
        // On " followed by the day as dd MMMM yyyy, and the slot id, name, token and start time
        // are copied for the later requests.
        timeSlotViewModel.getTimeSlotBlockResponseMediatorLiveData().observe(getViewLifecycleOwner(), new Observer<TimeSlotBlockResponse>() {
            @Override public void onChanged(TimeSlotBlockResponse timeSlotBlockResponse1) {
                timeSlotBlockResponseGlobal=timeSlotBlockResponse1;
                dismissLoadingDialog(checkAvailability);
                String dateSelected = MyDateUtils.getInstance().getSimpleDateFormat("dd MMMM yyyy").format(calendarSelectedGlobal.getTimeInMillis());
                setDateOfAppointmentSelected(calendarSelectedGlobal);
                id_AppointmentDate.setText(String.format("( %s ) On %s", myTimeSlotSplitModelGlobal.getTokenNo(), dateSelected));
                id_TIL_AppointmentDate.setError(null);
                id_TIL_AppointmentDate.setErrorEnabled(false);
                id_EmailID.requestFocus();

                timeSlotIdSelected=myTimeSlotSplitModelGlobal.getId();
                timeSlotName=myTimeSlotSplitModelGlobal.getName();
                timeSlotTokenName=myTimeSlotSplitModelGlobal.getTokenNo();
                timeSlotStartTime=myTimeSlotSplitModelGlobal.getFromTime();
            }
        });

    }
    /**
     * Posting the scroll delays it until the pending layout pass, so it uses the final height of
     * the form.
     */
    private void scrollToTheBottom(){
        scroll_view_newvisit.post(new Runnable() {
            @Override public void run() {
                scroll_view_newvisit.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
    private void scrollToTheTop(){
        scroll_view_newvisit.post(new Runnable() {
            @Override public void run() {
                scroll_view_newvisit.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Stores the appointment calendar and derives both date strings from it, yyyy-MM-dd for the
     * booked date and yy-MM-dd.
     */
    private void setDateOfAppointmentSelected(Calendar calendarSelected){
        selectedAppointementCalendar=calendarSelected;
        dateOfAppointment = MyDateUtils.getInstance().getSimpleDateFormat("yyyy-MM-dd").format(calendarSelected.getTimeInMillis());
        MyLog.i(TAG,"Date of appointment:" + dateOfAppointment);
        dateOfAppointmentAPIFormat = MyDateUtils.getInstance().getSimpleDateFormat("yy-MM-dd").format(calendarSelected.getTimeInMillis());
        MyLog.i(TAG,"Date of appointment api format:" + dateOfAppointmentAPIFormat);
    }

    /**
     * The window exists only after show(), so the full-screen size is set afterwards.
     */
    private void showCityListDialog() {
        cityListDialog.show();
        cityListDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }
    /**
     * Gives the slot view model the patient name and the picked doctor around showing the slot
     * dialog.
     */
    private void showTimeSlotDialog() {

        timeSlotViewModel.setPatientName(getPatientName());
        doctorTimeSlotDialog.show(getChildFragmentManager(), "timeslotdialog");
        timeSlotViewModel.setDoctorSelected(doctorClicked);

    }

    private void change_Age(String s) {
    }


    @Override
    public void onClick(View view) {
        // For the main create button, checks run in order and stop at the first failure, each with
        // its own message: the form rules, then gender, then a valid age, then a chosen
        // appointment. The button is disabled only when all pass, before the temporary entry
        // starts.
        int viewId = view.getId();
        if (viewId == R.id.fab_create_visit) {
            MyLog.d(TAG, "Click visit");
            if (mAwesomeValidation.validate()) {
                if(isGenderSelected()){
                    if (isAgeCalculatedOrSelected()){
                        if(selectedAppointementCalendar!=null){
                            fab_create_visit.setEnabled(false);
                            initateOTPRequestWithTempEntryInDb();
                        }else{
                            Toast.makeText(getContext(), "Please select your appointment date.", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getContext(), "Please enter your Age", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getContext(), "Please select your Gender", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "Please fill above details!", Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == R.id.id_Salutation) {
            ac_Salutation.showDropDown();
        } else if (viewId == R.id.id_MaritalStatus) {
            ac_MaritalStatus.showDropDown();
        } else if (viewId == R.id.id_RelationType) {
            ac_RelationType.showDropDown();
        } else if (viewId == R.id.id_ProfilePicture) {
            pickImage();
        } else if (viewId == R.id.info_text_qr) {
            showInfoDialogQR();
        } else if (viewId == R.id.bar_code_scan_aadhar_btn) {
            startQRScanAadhar();
        } else if (viewId == R.id.id_Mobile_OTP_Verify_btn) {
            initateOTPRequestWithTempEntryInDb();
        } else if (viewId == R.id.id_ac_HospitalName) {
            id_ac_HospitalName.showDropDown();
        }
    }
    /**
     * False for an empty age. A number from 0 to 131 inclusive passes; a value outside that range
     * shows a toast and fails.
     */
    private boolean isAgeCalculatedOrSelected() {
        if (til_Age.getEditText().getText().toString().isEmpty()) {
            return false;
        } else {
            String ageS = til_Age.getEditText().getText().toString();
            Integer ageI = Integer.parseInt(ageS);
            if (ageI >= 0 && ageI <= 131) {
                return true;
            }
            Toast.makeText(getContext(), "Please Enter a valid age.", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * True only when the checked button is the Female or the Male button.
     */
    private boolean isGenderSelected() {
        int selectedGender = rg_RadioGroupGender.getCheckedRadioButtonId();
        if (selectedGender != 0) {
            if (selectedGender == R.id.id_Female) {
                return true;
            }
            if (selectedGender == R.id.id_Male) {
                return true;
            }
        }
        return false;
    }

    private String getBookedDate() {
        return dateOfAppointment;
    }

    private String getBookedDateApiYYMMDD() {
        return dateOfAppointmentAPIFormat;
    }


    /**
     * Empty string when no slot is blocked, otherwise the slot id as text.
     */
    private String getScheduleId() {
        return timeSlotIdSelected == -1?"":timeSlotIdSelected.toString();
    }

    /**
     * Observers for the city, salutation, marital status and relation type lists and for the
     * profile image. The lookup lists fill their dropdowns only on SUCCESS with non-null data;
     * other states are only logged.
     */
    private void initViewModels() {

        MyLog.d(TAG, "GEt city live data");
        myNewVisitViewModel.getMycityListLiveData().observe(getViewLifecycleOwner(), new Observer<List<MyCity>>() {
            @Override
            public void onChanged(List<MyCity> myCityList) {
                MyLog.d(TAG, "Data changed:" + myCityList.size());
            }
        });
        myNewVisitViewModel.getMysalutationListLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<List<MySalutation>>>() {

            @Override
            public void onChanged(Resource<List<MySalutation>> listResource) {
                MyLog.d(TAG, "onChanged getMysalutation Status");
                MyLog.i(TAG, "Got Resource list here ::");

                if (listResource != null) {
                    MyLog.i(TAG, "Got Resource listResource NOT NULL");
                    if (listResource.data != null) {
                        MyLog.i(TAG, "Got Resource listResource.status:" + listResource.status);
                        switch (listResource.status) {

                            case LOADING:
                                MyLog.i(TAG, "LOADING@ getMysalutation..");
                                break;
                            case ERROR:
                                MyLog.i(TAG, "ERROR getMysalutation...");
                                break;
                            case SUCCESS:
                                MyLog.i(TAG, "Got Resource listResource.data not nulll");
                                if (listResource.data != null) {
                                    MyLog.d(TAG,"Data changed getMysalutation:" + listResource.data.size());
                                    loadSalutationIntoAutoComplete(listResource.data);
                                }
                                break;
                        }
                    }
                }
            }
        });
        myNewVisitViewModel.getMartialStatusLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<List<MartialStatus>>>() {
            @Override
            public void onChanged(Resource<List<MartialStatus>> listResource) {
                MyLog.d(TAG, "onChanged Martial Status");
                MyLog.i(TAG, "Got Resource list here ::");
                if (listResource != null) {
                    MyLog.i(TAG, "Got Resource listResource NOT NULL");
                    if (listResource.data != null) {
                        MyLog.i(TAG, "Got Resource listResource.status:" + listResource.status);
                        switch (listResource.status) {
                            case LOADING:
                                MyLog.i(TAG, "LOADING@ getMartialStatusLiveData..");
                                break;
                            case ERROR:
                                MyLog.i(TAG, "ERROR getMartialStatusLiveData...");
                                break;
                            case SUCCESS:
                                MyLog.i(TAG, "Got Resource listResource.data not nulll");
                                if (listResource.data != null) {
                                    MyLog.d(TAG, "Got Martial Status:" + listResource.data.size());
                                    loadMartialStatusIntoAutocomplete(listResource.data);

                                }
                                break;
                        }
                    }
                }
            }
        });
        myNewVisitViewModel.getRelationshipTypeLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<List<RelationshipType>>>() {
            @Override
            public void onChanged(Resource<List<RelationshipType>> listResource) {
                MyLog.d(TAG, "onChanged getRelationshipType");

                MyLog.i(TAG, "Got Resource list here ::");
                if (listResource != null) {
                    MyLog.i(TAG, "Got Resource listResource NOT NULL");
                    if (listResource.data != null) {
                        MyLog.i(TAG, "Got Resource listResource.status:" + listResource.status);
                        switch (listResource.status) {
                            case LOADING:
                                MyLog.i(TAG, "LOADING@ getRelationshipType..");
                                break;
                            case ERROR:
                                MyLog.i(TAG, "ERROR getRelationshipType...");
                                break;
                            case SUCCESS:
                                MyLog.d(TAG, "getRelationshipType got");
                                if (listResource.data != null) {
                                    MyLog.d(TAG, "Relation Type got:" + listResource.data.size());
                                    loadRelationshipTypesAutoComplete(listResource.data);
                                    if (listResource.data.size() > 0) {
                                        MyLog.d(TAG, "Relation:" + listResource.data.get(0).getName());
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        });

        // Shows the picked profile image once onActivityResult stores its URI in the view model.
        myNewVisitViewModel.getImageUri().observe(getViewLifecycleOwner(), new Observer<Uri>() {
            @Override
            public void onChanged(Uri uri) {
                if (uri != null) {
                    id_ProfilePicture.setImageURI(uri);
                }
            }
        });


    }

    /**
     * Fills the hospital dropdown from a copy of the company list. The adapter shows names through
     * an AbstractList view over that copy. A pick stores the company in CompanyUtils and sets
     * selectedCompanyID.
     */
    private void setupAutoCompleteForCompany(AutoCompleteTextView autoCompleteTextView, List<CompanyModel> objectsListIncoming) {
        final List<CompanyModel> objects = new ArrayList<>(objectsListIncoming);
        MyLog.i(TAG,"CompanySet:SetAdapter");
        MyLog.i(TAG,"CompanySet:SetAdapter:size:" + objects.size());
        List<String> names = new AbstractList<String>() {
            @Override
            public int size() {
                return objects.size();
            }

            @Override
            public String get(int location) {
                CompanyModel item = objects.get(location);
                return item.getName();
            }
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyLog.i(TAG,"CompanySet:onitem click hospital:" + i);
                // Because the adapter may show a filtered list, the clicked text is looked up in
                // the full names list to find the original company; with duplicate names, the
                // first match wins.
                CompanyModel companyPicked = objects.get(names.indexOf(adapterView.getItemAtPosition(i)));
                CompanyUtils.getInstance(MyApplicationClass.getApplication()).setCompanySelected(companyPicked);
                selectedCompanyID = companyPicked.getId();
                id_ac_HospitalName.requestFocus();
                id_TIL_HospitalName.setError(null);id_TIL_HospitalName.setErrorEnabled(false);
                id_ac_HospitalName.setSelection(0);

            }
        });
        // With exactly one hospital, it is chosen at once. Passing false to setText keeps the
        // dropdown from opening for the filled text.
        if(objects.size()==1) {
            id_ac_HospitalName.setSelection(0);
            id_ac_HospitalName.setText(id_ac_HospitalName.getAdapter().getItem(0).toString(),false);
            selectedCompanyID=(objects.get(0)).getId();
        }
    }

    private void loadRelationshipTypesAutoComplete(List<RelationshipType> relationshipTypes) {
        setupAutoCompleteForRelationType(ac_RelationType, relationshipTypes);
    }

    private void loadMartialStatusIntoAutocomplete(List<MartialStatus> martialStatusList) {
        setupAutoCompleteForMartialStatus(ac_MaritalStatus, martialStatusList);
    }

    /**
     * Relation type dropdown. The names view wraps the given list directly, and a pick stores the
     * relation id in selectedRelationId and clears the relation type error.
     */
    private void setupAutoCompleteForRelationType(AutoCompleteTextView autoCompleteTextView, final List<RelationshipType> objects) {
        List<String> names = new AbstractList<String>() {
            @Override
            public int size() {
                return objects.size();
            }

            @Override
            public String get(int location) {
                RelationshipType item = objects.get(location);
                return item.getName();
            }
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyLog.i(TAG,"pos:" + i);
                selectedRelationId = objects.get(names.indexOf(adapterView.getItemAtPosition(i))).getRid();
                til_RelationType.setError(null);
                til_RelationType.setErrorEnabled(false);
                ac_RelationType.setSelection(0);
            }
        });
    }

    /**
     * Marital status dropdown. A pick stores the status id string, clears the error and moves
     * focus to the relation name.
     */
    private void setupAutoCompleteForMartialStatus(AutoCompleteTextView autoCompleteTextView, final List<MartialStatus> objects) {
        List<String> names = new AbstractList<String>() {
            @Override
            public int size() {
                return objects.size();
            }

            @Override
            public String get(int location) {
                MartialStatus item = objects.get(location);
                return item.getName();
            }
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyLog.i(TAG,"onitem click martial:" + i);
                selectedMartialStatus = objects.get(names.indexOf(adapterView.getItemAtPosition(i))).getId();
                et_RelationName.requestFocus();
                til_MaritalStatus.setError(null);
                til_MaritalStatus.setErrorEnabled(false);
                ac_MaritalStatus.setSelection(0);
            }
        });
    }

    private void loadSalutationIntoAutoComplete(List<MySalutation> mySalutationList) {
        setupAutoComplete(ac_Salutation, mySalutationList);
    }

    /**
     * Ids of the dropdown picks. -1 or "" means nothing was picked, and the getters send those as
     * empty values.
     */
    private Integer selectedSalutation = -1;
    private String selectedMartialStatus = "";
    private Integer selectedRelationId=-1;
    private Integer selectedCityId=-1;

    /**
     * Salutation dropdown. A pick clears the error, stores the salutation id and moves focus, with
     * a forced keyboard, to the patient name.
     */
    private void setupAutoComplete(AutoCompleteTextView autoCompleteTextView, final List<MySalutation> objects) {
        List<String> names = new AbstractList<String>() {
            @Override
            public int size() {
                return objects.size();
            }

            @Override
            public String get(int location) {
                MySalutation item = objects.get(location);
                return item.getName();
            }
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names);
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setThreshold(1);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                til_Salutation.setError(null);
                til_Salutation.setErrorEnabled(false);
                MySalutation salutationPicked = objects.get(names.indexOf(parent.getItemAtPosition(position)));
                MyLog.d(TAG,"Selected sal:"+salutationPicked.getName()+"End of String");
                selectedSalutation = salutationPicked.getId();
                ac_Salutation.setSelection(0);
                ac_Salutation.clearFocus();
                til_Salutation.clearFocus();
                et_PatientName.requestFocus();
                til_PatientName.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            }
        });

    }
    //END OF SETTING Salutation list into auto complete
    private Calendar dobDateCalendarSelector = Calendar.getInstance();

    /**
     * Parses the date-of-birth field as dd-MM-yyyy and moves the picker calendar to it. If parsing
     * fails, the calendar keeps its previous day.
     */
    private void updateMyCalendarToShowDob() {

        String dateInDobPicker = et_DOB.getText().toString().trim();
        Date dateInDate = null;
        try {
            dateInDate = MyDateUtils.getInstance().getSimpleDateFormat("dd-MM-yyyy").parse(dateInDobPicker);
            dobDateCalendarSelector.setTime(dateInDate);
        } catch (ParseException e) {
            MyLog.e(TAG,"Exception:" + e.getMessage());
        }
    }

    /**
     * Opens a date picker on the stored birth day. Choosing a date writes it as dd-MM-yyyy and
     * fills the age from it.
     */
    private void open_DatePicker() {

        mYear= dobDateCalendarSelector.get(Calendar.YEAR);
        mMonth=dobDateCalendarSelector.get(Calendar.MONTH);
        mDay=dobDateCalendarSelector.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                String s_Year = "" + year;
                String s_Month = "" + (month + 1);
                String s_Day = "" + day;

                // Months arrive zero-based, so index 2 becomes "03", while index 10 stays "11";
                // days below 10 gain a leading zero, so 7 becomes "07".
                if (month >= 0 && month < 9) {
                    s_Month = "0" + (month + 1);
                }
                if (day>0&&day < 10) {
                    s_Day = "0" + day;
                }

                et_DOB.setText(s_Day + "-" + s_Month + "-" + s_Year);
                datePicker.updateDate(year,month,day);
                et_Age.setText(get_Age(et_DOB.getText().toString()));

                mYear = year;
                mMonth = month;
                mDay = day;
            }
        }, mYear, mMonth, mDay);
        // Future days cannot be picked as a birth date.
        mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        mDatePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                et_DOB.clearFocus();
            }
        });
        mDatePicker.show();
    }

    /**
     * Turns a dd-MM-yyyy string into an age in whole years. The year difference drops by one when
     * today's day-of-year is earlier than the birthday's. For example, a year gap of 24 with today
     * on day 100 and the birthday on day 200 gives "23". A result of zero or less returns "0", and
     * text with fewer than three parts returns "".
     */
    private String get_Age(String s_Date) {
        String date_Split[] = s_Date.split("-");
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        int age = 0;

        if (date_Split != null) {
            if (date_Split.length >= 3) {
                // Calendar months are zero-based, the text holds 1-based months
                dob.set(Integer.parseInt(date_Split[2]), Integer.parseInt(date_Split[1]) - 1, Integer.parseInt(date_Split[0]));

                // Raw gap between the years, corrected on the next line for a birthday not yet
                // reached this year.
                age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

                if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                    age--;
                }
                String s_Age = Integer.toString(age);

                if (age <= 0) {

                    s_Age = "0";
                }

                return s_Age;
            }

            return "";

        }
        return "";
    }

    /**
     * Doctor chosen in the doctor dialog, null until one is picked and again after clearPage. The
     * confirmation dialog, the fee request and the save request all read its department and
     * details.
     */
    private DoctorsListResponse doctorClicked;

    /**
     * Asks the view model whether a visit for this doctor, day and mobile already exists: a
     * duplicate stops with a message, otherwise a temporary registration is created.
     */
    private void check_Duplicate() {
        updateLoadingDialogText(beginRegistrationWithOTPLoading, "Checking Few Details..");
        myNewVisitViewModel.checkDuplicate("" + doctorClicked.getcDocName(), "" + getBookedDate(), "" + et_MobileNumber.getText().toString().trim(), new MyApiResponseListener() {
            @Override
            public void onResponseGotForDuplicate(boolean isDuplicatePresent) {
                MyLog.d(TAG,"Respone got:"+isDuplicatePresent);
                if (isDuplicatePresent) {
                    dismissLoadingDialog(beginRegistrationWithOTPLoading);
                    makeToast("Already Created New Visit !");
                } else {
                    create_TempRegistration();
                }
            }

            @Override
            public void onFailiureResponse(String message) {
                dismissLoadingDialog(beginRegistrationWithOTPLoading);
                MyLog.e(TAG,"Response got error:"+message);
            }

        });

    }

    /**
     * Sends the temporary-registration statement built by get_StringQueryJsonObject; the raw
     * response is parsed on a background task.
     */
    private void create_TempRegistration() {
        updateLoadingDialogText(beginRegistrationWithOTPLoading, "Registration In Progress...");
        MyLog.i(TAG,"query for temp reg:" + get_StringQueryJsonObject());
        myNewVisitViewModel.createTempRegistration(get_StringQueryJsonObject(), new MyGeneralApiResponseListener<String>() {
            @Override
            public void onResponseGot(String response) {
                MyLog.i(TAG,"Temp Reg Ok:" + response);
                parseTempRegistrationResponse(response);
            }

            @Override
            public void onFailureResponse(String message) {
                dismissLoadingDialog(beginRegistrationWithOTPLoading);
                MyLog.e(TAG,"Failuure response for temp reg:" + message);
                makeToast(message);
            }
        });
    }

    private void parseTempRegistrationResponse(String response) {
        // Runs on the serial executor, so parse tasks run one after another. The appointment id
        // from the parse result goes to ConfirmationViewModel before the existing-appointment
        // check.
        new ParseMyTempRegistrationTask(response, new ParseMyTempRegistrationTask.ParseTaskListener() {
            @Override
            public void onParseStarted() {

            }

            @Override
            public void onParseFinished(String query, boolean isDuplicatePresent,String tempId,String doctorAppointmentId) {
                MyLog.i(TAG,"Query:" + query);
                confirmationViewModel.setDoctorAppointmentIdForNewVisit(doctorAppointmentId);
                checkExistingAppointment(query,tempId);
            }

            @Override
            public void onParseError(String errorMsg) {
                dismissLoadingDialog(beginRegistrationWithOTPLoading);
                makeToast(errorMsg);
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    private AppointmentConfirmationDialog appointmentConfirmationDialog=null;


    /**
     * Copies the doctor, patient, slot and fee values into appointmentDetails, publishes them and
     * shows the confirmation dialog, after replacing any dialog still open. Confirming stores the
     * pay-now choice and starts the save with the stored fee list.
     */
    private void showConfirmationDialog(String qID) {
        MyLog.i(TAG,"FunctionCallcheck:showConfirmationDialog");
        if(!isUserVerifiedFlow){
            MyLog.i(TAG,"FlowTestC:Step 5 -Flow:Unverified:Show confirmation dialog");
        }
        dismissLoadingDialog(beginRegistrationWithOTPLoading);

        appointmentDetails.setDoctorId(doctorIdSelected);
        appointmentDetails.setDoctorName(doctorClicked.getcDocName());
        appointmentDetails.setDoctorQualification(doctorClicked.getCdesignation());
        appointmentDetails.setDoctorDepartment(doctorClicked.getDeptName());

        appointmentDetails.setPatientName(getPatientName());
        appointmentDetails.setPatientAge(et_Age.getText().toString().trim());
        appointmentDetails.setPatientGender(getGenderRadioName());
        appointmentDetails.setPatientRegistrationNumber("");
        appointmentDetails.setPatientPhone(getPatientMobile());
        appointmentDetails.setPatientCity(ac_City.getText().toString().trim());
        appointmentDetails.setAppointmentOnHumanReadable(MyDateUtils.getHumanReadableDate(selectedAppointementCalendar));

        appointmentDetails.setTimeSlotName(timeSlotName);
        appointmentDetails.setTokenName(timeSlotTokenName);

        appointmentDetails.setAppointmentDateYMD(MyDateUtils.getInstance().getDateInYMDFormat(selectedAppointementCalendar));
        appointmentDetails.setPatientEmail(id_EmailID.getText().toString().trim());
        appointmentDetails.setDoctorProfilePicture(doctorClicked.getImgdocprofilepath());
        appointmentDetails.setPatientAddress(et_Address.getText().toString().trim());

        appointmentDetails.setDoctorDepartmentID(doctorClicked.getIdeptId().toString());
        appointmentDetails.setFees(serviceAmoutGlobal);
        appointmentDetails.setFeesDetailString(serviceAmoutDescriptionConcat);

        confirmationViewModel.setAppointmentDetailsLiveData(appointmentDetails);

        MyLog.i(TAG,"TestingRegister:showConfirmationDialog");



        if (appointmentConfirmationDialog != null) {
            appointmentConfirmationDialog.dismiss();
        }
        appointmentConfirmationDialog = new AppointmentConfirmationDialog(new AppointmentConfirmationDialog.AppointmentConfirmationListener() {
            @Override
            public void onAppointmentConfirmation(boolean isPayNow) {
                MyLog.i(TAG,"TestingRegister:onAppointmentConfirmation");
                MyLog.i(TAG,"payLater:Trace:onAppointmentConfirmation");
                MyLog.i(TAG,"FunctionCallcheck:onAppointmentConfirmation ");
                MyLog.i(TAG,"FlowTestC:Step : Appointment confirmation happening");
                payNow = isPayNow;
                appointmentConfirmationDialog.dismiss();
                hideMyKeyboard();

                MyLog.i(TAG,"onAppointmentConfirmation:todo in new visit");
                useNewApiToRegisterNewVisit(globalNewVisitFeesDetails);
            }
        });
        appointmentConfirmationDialog.show(getChildFragmentManager(), "appointmentdialog");


    }
    /**
     * Tells the user the booking worked, shows the completion dialog and hands the patient id,
     * amount, day, schedule id, doctor, details and save response to the view model.
     */
    private void showBooking(String s_PatientID, String s_Amount, String s_Date, String s_Schedule) {
        makeToast("Booking Was Successful");
        MyLog.i(TAG,"FunctionCallcheck:Show Booking dialog");
        MyLog.i(TAG,"Show Booking dialog");
        hideMyKeyboard();
        showBookingCompleteDialog();
        MyLog.i(TAG,"Setting to view model");
        MyLog.i(TAG,"payLater:Setting to view model");
        myNewVisitViewModel.setRegistrationRequestPrams(s_PatientID, s_Amount, s_Date, s_Schedule, doctorClicked,appointmentDetails,newApiNewVisitDoneResponse);
    }


    /**
     * Resets the booking view model's events before showing the dialog, so an earlier close click
     * does not fire again. Closing the dialog clears the form.
     */
    private void showBookingCompleteDialog() {
        MyLog.i(TAG,"FunctionCallcheck:PayCheck:showDialog");
        MyLog.i(TAG,"NewVisit:PayCheck:showDialog");
        FragmentManager fm = getChildFragmentManager();
        bookingCompleteViewModel.resetEvents();
        bookingCompletedDialog = new BookingCompletedDialog();
        bookingCompletedDialog.show(fm, "BookingCompletedDialog");
        fm.executePendingTransactions();

        bookingCompletedDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                clearPage();
            }
        });
    }

    /**
     * Clears the patient name, birth date, age, relation name, doctor and appointment, then
     * restores the verified mobile and email. Address, pincode, city, salutation, marital status
     * and hospital stay as they were.
     */
    private void clearPage() {
        et_PatientName.setText("");
        et_DOB.setText("");
        et_Age.setText("");
        et_RelationName.setText("");
        ac_DoctorName.setText("");
        doctorClicked = null;
        doctorIdSelected=-1;
        resetDateOfAppointment();
        hideMyKeyboard();
        scrollToTheTop();
        id_TIL_OTP.setVisibility(View.GONE);
        setInitalValues();
        showUserIsAlreadyVerifiedAndEnableDirectRegistration();
        otp_info_text_view.setVisibility(View.GONE);
    }

    /**
     * Clears the appointment text, the slot id and the calendar, so a new slot must be picked
     * before the next submit.
     */
    private void resetDateOfAppointment() {
        dateOfAppointment = "";
        id_AppointmentDate.setText("");
        timeSlotIdSelected=-1;selectedAppointementCalendar=null;

    }

    /**
     * Writes the registration log; success opens the confirmation dialog, and failure re-enables
     * the create button.
     */
    private void createLogEntry(String query, String tempId) {
        updateLoadingDialogText(beginRegistrationWithOTPLoading, "Process Allmost Complete..");
        myNewVisitViewModel.createReistrationLog(query, new MyGeneralApiResponseListener<String>() {
            @Override
            public void onResponseGot(String response) {
                showConfirmationDialog(tempId);
            }

            @Override
            public void onFailureResponse(String message) {
                //$ make Button Clickable
                makeToast(message);
                fab_create_visit.setEnabled(true);
                dismissLoadingDialog(beginRegistrationWithOTPLoading);
            }
        });
    }

    /**
     * Builds a stored-procedure query with the doctor id, patient name, mobile, birth date
     * (MM/dd/yyyy) and booked day. A response of "[]" means there is no appointment yet, so the
     * flow continues to the log entry; any other text stops with a message, and a null response
     * takes neither branch.
     */
    private void checkExistingAppointment(String query,String tempId) {
        updateLoadingDialogText(beginRegistrationWithOTPLoading, "Checking Appointment Availability...");
        MyLog.i(TAG,"checkExistingAppointment");
        String storedProcedureQuery = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FOOnline_LoadCombos).setOption(MyQuery.QUERY_OPTIONS.CHECK_EXISTING_APPOINTMENT).
                setCustomKeyValue("@Id=", doctorIdSelected.toString()).
                setPatientName(getPatientName()).
                setCustomKeyValue("@Mobile=", getPatientMobile()).
                setPatientDateOfBirth(getDobStringInMDYForApiUse()).
                setDate(getBookedDate()).buildQuery();

        MyLog.i(TAG,"CheckExistingQuery:" + storedProcedureQuery);
        myNewVisitViewModel.checkExistingAppointment(storedProcedureQuery, new MyGeneralApiResponseListener<String>() {
            @Override
            public void onResponseGot(String response) {
                MyLog.i(TAG,"CheckExistingAppointment Response:" + response);
                if (response != null) {
                    if (response.equals("[]")) {
                        createLogEntry(query, tempId);
                    } else {
                        //$ make Button Clickable
                        fab_create_visit.setEnabled(true);
                        dismissLoadingDialog(beginRegistrationWithOTPLoading);
                        makeToast("You Already Have an Appointment on this date");
                    }
                }
            }

            @Override
            public void onFailureResponse(String message) {
                dismissLoadingDialog(beginRegistrationWithOTPLoading);
                MyLog.e(TAG,"Failure response check existing:" + message);
                makeToast(message);
                //$ make Button Clickable
                fab_create_visit.setEnabled(true);
            }
        });

    }

    private String getPatientMobile() {
        return et_MobileNumber.getText().toString().trim();
    }

    private String getPatientName() {
        return et_PatientName.getText().toString().trim();
    }

    private String getGenderRadioName() {
        int selectedGender = rg_RadioGroupGender.getCheckedRadioButtonId();
        if (selectedGender != 0) {
            if (selectedGender == R.id.id_Female) {
                return "F";
            }
            if (selectedGender == R.id.id_Male) {
                return "M";
            }
        }
        return "";
    }

    private String getCityID() {
        return selectedCityId==-1?"":selectedCityId.toString();
    }

    private String get_relationShipTypeID() {
        return selectedRelationId==-1?"":selectedRelationId.toString();
    }

    private String getMaritalStatus() {
        if (ac_MaritalStatus.getText().toString().isEmpty()) {
            return "";
        } else {
            return selectedMartialStatus;
        }
    }

    private String getSalutation() {
        return selectedSalutation==-1?"":selectedSalutation.toString();
    }

    /**
     * Converts the dd-MM-yyyy birth date to yyyy-MM-dd, or returns "" when the field does not
     * parse.
     */
    private String getDobStringInYMd() {
        String dobString="";
        Date apiDob=null;
        try {
            apiDob = MyDateUtils.getInstance().getSimpleDateFormat("dd-MM-yyyy").parse(et_DOB.getText().toString().trim());
            dobString=MyDateUtils.getInstance().getSimpleDateFormat("yyyy-MM-dd").format(apiDob);
            MyLog.i(TAG,"DobStringForApi:"+dobString+" input was:"+et_DOB.getText().toString());
        } catch (ParseException e) {
            MyLog.e(TAG,"parse exception:"+e.getMessage());
        }
        return dobString;
    }
    /**
     * Converts the dd-MM-yyyy birth date to MM/dd/yyyy for the API, or returns "" when the field
     * does not parse.
     */
    private String getDobStringInMDYForApiUse() {
        String dobString="";
        Date apiDob=null;
        try {
            apiDob = MyDateUtils.getInstance().getSimpleDateFormat("dd-MM-yyyy").parse(et_DOB.getText().toString().trim());
            dobString=MyDateUtils.getInstance().getSimpleDateFormat("MM/dd/yyyy").format(apiDob);
            MyLog.i(TAG,"DobStringForApi:"+dobString+" input was:"+et_DOB.getText().toString());
        } catch (ParseException e) {
            MyLog.e(TAG,"parse exception:"+e.getMessage());
        }
        return dobString;
    }

    // doubles single quotes so typed text stays inside its SQL string literal
    private static String escapeSqlValue(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    private String get_StringQueryJsonObject() {
        String dobForApiUse=getDobStringInMDYForApiUse();

        String query = "exec SP_OnlineTempReg_Save @opt=1,@PatSal='"+escapeSqlValue(ac_Salutation.getText().toString())+
                "',@UserId='"+MySharedPref.getInstance().get_UserID()+
                "',@CompId=1"+
                ",@PatName='"+escapeSqlValue(et_PatientName.getText().toString())+"'"+
                ",@PatAge='"+escapeSqlValue(et_Age.getText().toString())+"'"+
                ",@PatDOB='"+dobForApiUse+"'"+
                ",@PatMaritalStatus='"+escapeSqlValue(ac_MaritalStatus.getText().toString())+"'"+
                ",@PatSex='"+getGenderRadioName()+"'"+
                ",@PatRelName='"+escapeSqlValue(et_RelationName.getText().toString())+"'"+
                ",@PatRelType='"+get_relationShipTypeID()+"'"+
                ",@DoctorId='"+S_DoctorID+"'"+
                ",@ResidentAddress1='"+escapeSqlValue(et_Address.getText().toString())+"'"+
                ",@Mobile='"+escapeSqlValue(et_MobileNumber.getText().toString())+"'"+
                ",@ResidentCityId='"+getCityID()+"'"+
                ",@CampId=0"+
                ",@SalId='"+getSalutation()+"'"+
                ",@MaritalStatId='"+escapeSqlValue(getMaritalStatus())+"'"+
                ",@Email='"+escapeSqlValue(til_EmailID.getEditText().getText().toString())+"'"+
                ",@SchduleId='"+getScheduleId()+"'"+
                ",@BookDt='"+getBookedDate()+"'"+
                ",@Nationality='"+escapeSqlValue(ac_Nationality.getText().toString())+"'"+
                ",@PinCode='"+escapeSqlValue(et_Pincode.getText().toString())+"'"+
                ",@Midname='',@Firstname=''";

        return query;
    }

    /**
     * Starts the image picker with cropping, compression to about 1024 KB and a result of at most
     * 1080 by 1080 pixels; the result comes back through onActivityResult.
     */
    public void pickImage() {
        ImagePicker.Companion.with(this).crop().compress(1024).maxResultSize(1080, 1080).start();
    }

    ///<editor-fold desc="Activity on result & Aadhar QR">
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles both image-picker and barcode results. A non-scan result with RESULT_OK passes
        // the image URI to the view model; an error shows the picker's message. After that, the
        // result is also given to the scanner integration, whose contents are parsed when present.
        MyLog.i(TAG,"Request Code befiore super:" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i(TAG,"Request Code:" + requestCode);
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // a QR scan result, read below
        } else if (resultCode == -1) {
            Uri fileUri = data.getData();
            myNewVisitViewModel.setImageUri(fileUri);
            ImagePicker.Companion.getFile(data);
            String filePath = ImagePicker.Companion.getFilePath(data);
            MyLog.i(TAG,"File Path:" + filePath);

        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(getContext(), ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
        }

        // The integration parses only results that carry its own request code; otherwise the
        // result goes back to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                scanResult = new ScanResult( result.getContents(),scanParseFinishedListener);
                scanResult.parseQRAadhar();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private ScanResult scanResult = null;
    /**
     * Called when ScanResult finishes parsing. It copies each parsed field into an
     * AadharScanResult, including a birth date guessed from the full date or the year, and posts
     * it to the view model, whose observer fills the form.
     */
    private ScanResult.ScanParseFinishedListener scanParseFinishedListener = new ScanResult.ScanParseFinishedListener() {
        @Override
        public void onScanParseFinished() {
            MyLog.i(TAG,"onScanParseFinished");
            if(scanResult!=null){
                MyLog.i(TAG,"onScanParseFinishedL:name:" + scanResult.name);
                AadharScanResult aadharScanResult=new AadharScanResult();
                aadharScanResult.setUid(scanResult.uid);
                aadharScanResult.setName(scanResult.name);
                aadharScanResult.setGender(scanResult.gender);
                aadharScanResult.setYearOfBirth(scanResult.yob);
                aadharScanResult.setCareOf(scanResult.co);
                aadharScanResult.setVillageTownOrCityName(scanResult.vtc);
                aadharScanResult.setPostOffice(scanResult.po);
                aadharScanResult.setDistrict(scanResult.dist);
                aadharScanResult.setState(scanResult.state);
                aadharScanResult.setPostCode(scanResult.pc);
                aadharScanResult.setDob(scanResult.dob);
                aadharScanResult.setHouse(scanResult.house);
                aadharScanResult.setStreet(scanResult.street);

                aadharScanResult.setGuessDob(scanResult.getDobGuess(scanResult.dob,scanResult.yob));

                myNewVisitViewModel.setAadharScanResultMutableLiveData(aadharScanResult);

            }
        }

        @Override
        public void onScanParseFailed() {
            MyLog.i(TAG,"onScanParseFailed");
            if(scanResult!=null){
                // A failed parse shows the status text for the scan's status code, or a generic
                // message when no scan object exists.
                makeToast(scanResult.getStatusText(scanResult.statusCode));
            }else{
                makeToast("Scan Was Not Successful");
            }
        }
    };

    /**
     * Scanning through forSupportFragment sends the result to this fragment's onActivityResult. It
     * accepts every code type, uses camera 0, turns the beep off, keeps the barcode image and
     * allows rotation.
     */
    private void startQRScanAadhar() {
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt("Scan Aadhar QR Code");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    /**
     * Shows the dialog explaining the QR scan; cancelling it does nothing else.
     */
    private void showInfoDialogQR() {
        BarCodeInfoDialog barCodeInfoDialog = new BarCodeInfoDialog(getContext(), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        barCodeInfoDialog.show();
    }


    /**
     * Reads scanned XML with a pull parser. When it meets a PrintLetterBarcodeData element, it
     * copies that element's attributes into a new result and posts it to the view model. Parse and
     * read errors are logged and sent to Crashlytics.
     */
    protected void processScannedData(final String scanData) {
        MyLog.d(TAG, "processScannedData  Scanned Result :" + scanData);
        XmlPullParserFactory pullParserFactory;

        AadharScanResult aadharScanResult = null;

        if (scanData != null) {
            try {
                // init the parserfactory
                pullParserFactory = XmlPullParserFactory.newInstance();
                // get the parser
                XmlPullParser parser = pullParserFactory.newPullParser();

                // Namespace processing is off, so attributes are read with a null namespace below.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

                // use the scanned text as input
                parser.setInput(new StringReader(scanData));

                // get the parsers next event
                int eventType = parser.getEventType();

                // while we are not at the end of the document
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // check the current event
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            MyLog.d("Document", "Start document");
                            break;
                        case XmlPullParser.START_TAG:
                            if ("PrintLetterBarcodeData".equals(parser.getName())) {
                                aadharScanResult = new AadharScanResult();
                                String uid = parser.getAttributeValue(null, "uid");
                                aadharScanResult.setUid(uid);
                                String name = parser.getAttributeValue(null, "name");
                                aadharScanResult.setName(name);

                                String gender = parser.getAttributeValue(null, "gender");
                                aadharScanResult.setGender(gender);
                                String yearOfBirth = parser.getAttributeValue(null, "yob");
                                aadharScanResult.setYearOfBirth(yearOfBirth);

                                String careOf = parser.getAttributeValue(null, "co");
                                aadharScanResult.setCareOf(careOf);

                                String villageTehsil = parser.getAttributeValue(null, "vtc");
                                aadharScanResult.setVillageTownOrCityName(villageTehsil);

                                String postOffice = parser.getAttributeValue(null, "po");
                                aadharScanResult.setPostOffice(postOffice);

                                String district = parser.getAttributeValue(null, "dist");
                                aadharScanResult.setDistrict(district);

                                String state = parser.getAttributeValue(null, "state");
                                aadharScanResult.setState(state);

                                String postCode = parser.getAttributeValue(null, "pc");
                                aadharScanResult.setPostCode(postCode);

                                String dob = parser.getAttributeValue(null, "dob");
                                aadharScanResult.setDob(dob);

                                String house = parser.getAttributeValue(null, "house");
                                aadharScanResult.setHouse(house);

                                String street = parser.getAttributeValue(null, "street");
                                aadharScanResult.setStreet(street);

                                myNewVisitViewModel.setAadharScanResultMutableLiveData(aadharScanResult);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            MyLog.d("Activity_NewVisit_Registration", "End tag " + parser.getName());
                            break;

                        case XmlPullParser.TEXT:
                            MyLog.d("Activity_NewVisit_Registration", "Text " + parser.getText());
                            break;

                    }
                    // get the next event
                    eventType = parser.next();
                }


            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
                MyLog.e(TAG,"Exception:" + e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            MyLog.e(TAG,"Scan Data was empty");
        }

    }

    /**
     * Fills the form from a scan. The house, street and town are joined with ",\n", the district
     * goes into the city field, and the full birth date is used when present, otherwise the
     * guessed one. A gender of "M" or "F" also sets the salutation and the radio button; other
     * values leave them unchanged.
     */
    private void show_ScanResult(AadharScanResult aadharScanResult) {
        et_PatientName.setText(aadharScanResult.getName());
        et_Address.setText(aadharScanResult.getHouse() + ",\n"
                + aadharScanResult.getStreet() + ",\n"
                + aadharScanResult.getVillageTownOrCityName());

        ac_City.setText(aadharScanResult.getDistrict());

        if (aadharScanResult.getDob() != null && !aadharScanResult.getDob().isEmpty()) {
            MyLog.i(TAG,"Getdob not null, so using it");
            et_Age.setText(get_Age(aadharScanResult.getDob()));
            et_DOB.setText(aadharScanResult.getDob());
        } else {
            MyLog.i(TAG,"Getdob null, so getting guessed one");
            et_DOB.setText(aadharScanResult.getGuessDob());
            et_Age.setText(get_Age(aadharScanResult.getGuessDob()));
        }

        String Sex = aadharScanResult.getGender();
        switch (Sex) {
            case "M":
                ac_Salutation.setText("Mr");
                rg_RadioGroupGender.check(R.id.id_Male);
                break;

            case "F":
                ac_Salutation.setText("Ms");
                rg_RadioGroupGender.check(R.id.id_Female);
                break;
        }
        // The pincode is set only when the scan has one.
        if (aadharScanResult.getPostCode() != null) {
            et_Pincode.setText(aadharScanResult.getPostCode());
        }

    }

    ///</editor-fold>Activity on result & Aadhar QR//////////////////////////


    private AlertDialog otpVerify,registerAlert;
    /**
     * Hold duration to count from, and the time left at the last tick.
     */
    private long timerStartAt = MyConstants.TIMEOUT_TIMESLOT;
    private long milliLeft;
    /**
     * Re-enables the main create button after a failed or stopped attempt.
     */
    private void enableUIAgain(){
        fab_create_visit.setEnabled(true);
    }
     /**
      * Starts a booking attempt. It first runs the form rules, then needs a name, a mobile and a
      * hospital, each showing its own error. It pauses the hold timer, sets isUserVerifiedFlow
      * from the mobile check and creates the temporary entry with zero patient ids and an empty
      * registration number. An empty mobile or a missing hospital re-enables the button and stops.
      */
     private void initateOTPRequestWithTempEntryInDb() {
        MyLog.i(TAG,"FunctionCallcheck:initateOTPRequestWithTempEntryInDb");
        if (!mAwesomeValidation.validate()) {
            return;
        }
        if (et_PatientName.getText().toString().trim().isEmpty()) {
            et_PatientName.requestFocus();
            et_PatientName.setError("Please enter your name");
            enableUIAgain();
            return;
        } else if (et_MobileNumber.getText().toString().trim().isEmpty()) {
            et_MobileNumber.requestFocus();
            et_MobileNumber.setError("Please enter your mobile number");
            enableUIAgain();
        }else if(selectedCompanyID==-1){
            id_TIL_HospitalName.setError("Please Select");
            enableUIAgain();
        }else {
            MyLog.i(TAG,"FlowTestC:Decide Between Flow 1 and Flow 2");
            pauseTimer();
            if(isAlreadyVerifiedNumber()){
                // Flow 1: the number is already verified, register directly
                MyLog.i(TAG,"FlowTestC:Decided to choose Flow 1- Already Verified User ");
                isUserVerifiedFlow=true;
                MyLog.i(TAG,"Already Verified Number>> Continuing registration");
                NewApiNewVisitDoneResponse newApiNewVisitDoneResponseForStarting=new NewApiNewVisitDoneResponse();
                newApiNewVisitDoneResponseForStarting.setOpID(0);
                newApiNewVisitDoneResponseForStarting.setPatId(0);
                newApiNewVisitDoneResponseForStarting.setRegisterNumberNew("");
                MyLog.i(TAG,"FINISH OFF CALLING FOR UNVERIFIED START ENTRY DB>>>>>");
                LinkingHospitalDataWithCloudTempEntry(newApiNewVisitDoneResponseForStarting);
            }else{
                // Flow 2: the number needs OTP verification first
                MyLog.i(TAG,"FlowTestC:Decided to choose Flow 2- UN - Verified User ");
                isUserVerifiedFlow=false;
                dismissLoadingDialog(beginRegistrationWithOTPLoading);
                MyLog.i(TAG,"Needs Verification");
                NewApiNewVisitDoneResponse newApiNewVisitDoneResponseForStarting=new NewApiNewVisitDoneResponse();
                newApiNewVisitDoneResponseForStarting.setOpID(0);
                newApiNewVisitDoneResponseForStarting.setPatId(0);
                newApiNewVisitDoneResponseForStarting.setRegisterNumberNew("");
                MyLog.i(TAG,"FINISH OFF CALLING FOR UNVERIFIED START ENTRY DB>>>>>");
                LinkingHospitalDataWithCloudTempEntry(newApiNewVisitDoneResponseForStarting);
            }
        }
    }
    /**
     * Sends mobile, name, email and any known patient id and registration number to create the
     * temporary row; a patient id of 0 is sent as "". The returned row id is stored in the view
     * model. The unverified flow then requests an OTP, unless a visit was just saved, and the
     * verified flow goes straight to the fee request.
     */
    private void LinkingHospitalDataWithCloudTempEntry(NewApiNewVisitDoneResponse newApiNewVisitDoneResponse) {
        MyLog.i(TAG,"FunctionCallcheck:finishOffRegistrationByLinkingHospitalDataWithCloud");
        String patient_Id = newApiNewVisitDoneResponse.getPatId().intValue()==0?"":newApiNewVisitDoneResponse.getPatId().toString();
        String patient_regNo = newApiNewVisitDoneResponse.getRegisterNumberNew();

        if(isUserVerifiedFlow){
            showMyLoading("Registering..");
            MyLog.i(TAG,"FlowTestC: Calling Temp Reg");
        }else{
            showMyLoading("Initiating OTP..");
            MyLog.i(TAG,"FlowTestC:Step 1 -Flow:Unverified:Calling Temp Reg");
            MyLog.i(TAG,"FlowTestC: This is also Step 7 -Flow:Unverified:Flow");
        }
        myNewVisitViewModel.initiateOTPWithTempEntryInDb(et_MobileNumber.getText().toString().trim()
                , et_PatientName.getText().toString().trim()
                , id_EmailID.getText().toString().trim()
                , patient_Id
                , patient_regNo, new MyGeneralApiResponseListener<String>() {
                    @Override
                    public void onResponseGot(String patientTempRowId) {
                       dismissMyLoading();
                        myNewVisitViewModel.setPatientTempRowId(patientTempRowId);
                        if (!isUserVerifiedFlow) {
                            MyLog.i(TAG,"Unverified flow, so lets continue to requset otp");
                            MyLog.i(TAG,"FlowTestC:Step 2 -Flow:Unverified:Calling req OTP");
                            if(!isNewVisitEntryDone) {
                                MyLog.i(TAG,"REQUEST OTP FROM SERVER");
                                requestOPTFromServerAfterInitiateProcess();
                            }else{
                                MyLog.i(TAG,"PROBLEM PREVENTED, NOW THE OTP WILL NOT BE REQUESTED AGAIN");
                            }
                        } else {
                            continueWithNormalRegistrationProcess();
                        }

                        // The post-save guard is used once and then cleared, so the next attempt
                        // requests an OTP again.
                        if(isNewVisitEntryDone) {
                            MyLog.e(TAG, "---------------------------------------------");
                            MyLog.e(TAG, "-----------MAKING EMPTY ALL LIVE DATA THINGS--------");
                            MyLog.e(TAG, "---------------------------------------------");
                            isNewVisitEntryDone = false;
                        }
            
                    }

                    @Override
                    public void onFailureResponse(String message) {
                        MyLog.e(TAG,"onfailllsiewwawer");
                        dismissLoadingDialog(beginRegistrationWithOTPLoading);
                        dismissMyLoading();
                        enableUIAgain();
                        Toast.makeText(getContext(), "Sorry, Something Went Wrong, Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Marks OTP resend as active, which shows the OTP box, and counts down 30 seconds in
     * one-second ticks, showing the seconds left (the first tick shows about 29). When the count
     * finishes, the resend button is enabled again, if the fragment is still attached.
     */
    private void showOTPInputLayout() {
        myNewVisitViewModel.setOtpResendActive(true);
        new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                otp_info_text_view.setText(String.format(MyConstants.GLOBAL_APP_LOCALE,
                        "We have sent you an OTP to your mobile. Please type it below." +
                                " In case you did not receive it, you can click on Resend in %d seconds", millisUntilFinished / 1000));
            }

            public void onFinish() {
                if (!isAdded()) return;
                id_Mobile_OTP_Verify_btn.setBackground(getResources().getDrawable(R.drawable.bg_otp_verify_resend));
                id_Mobile_OTP_Verify_btn.setEnabled(true);
                otp_info_text_view.setText(String.format(MyConstants.GLOBAL_APP_LOCALE,
                        "We have sent you an OTP to your mobile. Please type it below. In case you did not receive it, you can click on Resend."));


            }
        }.start();

    }

    /**
     * Requests the OTP only when a non-blank temporary row id exists; otherwise it offers to
     * switch to the logged-in mobile. The code received is stored in the view model for
     * verifyMyOTP to compare.
     */
    private void requestOPTFromServerAfterInitiateProcess() {
        if(myNewVisitViewModel==null){
            showAlertCantProceed();
            return;
        }
        if(myNewVisitViewModel.getPatientTempRowId()==null){
            showAlertCantProceed();
            return;
        }
        if(myNewVisitViewModel.getPatientTempRowId().trim().isEmpty()){
            showAlertCantProceed();
            return;
        }
        showOTPInputLayout();
        String patientTempRowId = myNewVisitViewModel.getPatientTempRowId();
        MyLog.i(TAG,"requestOTPFromServerAfterInitateProcess");

        // The "Verifying Mobile" dialog is created once and reused on resends.
        if(otpVerify==null) {
            otpVerify = showLoadingDialog("Verifying Mobile");
        }
        MyLog.i(TAG,"FlowTestC: Requesting otp from server otp call (just getting otp response, not generating), generating is done by fnaddpatient itself");
        if(patientTempRowId!=null&&!patientTempRowId.isEmpty()) {
            myNewVisitViewModel.requestOTPFromServer(patientTempRowId, new MyGeneralApiResponseListener<String>() {
                @Override
                public void onResponseGot(String otpGot) {
                    otpVerify.dismiss();
                    myNewVisitViewModel.setOtpGot(otpGot);
                    MyLog.i(TAG,"FlowTestC:Got otp");
                }

                @Override
                public void onFailureResponse(String message) {
                    otpVerify.dismiss();
                    Toast.makeText(getContext(), "" + message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Suggests using the logged-in mobile. Accepting puts that number in the field, and the
     * watcher then switches the screen to the verified flow.
     */
    private void showAlertCantProceed() {
        String phone=MySharedPref.getInstance().get_UserPhone();
        new AlertDialog.Builder(getContext())
                .setTitle("Alert")
                .setMessage("We are currently facing issues in verifying users, try the login user mobile : "+phone+" ?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        et_MobileNumber.setText(phone);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();


    }

    /**
     * Hides the OTP create button while the typed code is checked; verifyMyOTP shows it again if
     * the code is wrong.
     */
    private void verifyTheUserAndRegister() {

        create_visit_btn_unverified.setVisibility(View.INVISIBLE);
        Toast.makeText(getContext(), "Registering..", Toast.LENGTH_SHORT).show();
        verifyMyOTP();
    }

    private MyGeneralApiResponseListener<String> myGeneralApiResponseListenerForVerifyOTP;
    /**
     * Compares the trimmed typed code with the code stored from the OTP request, using exact
     * string equality. A match continues to the fee request; a mismatch restores the OTP create
     * button and shows an error.
     */
    private void verifyMyOTP() {
        MyLog.i(TAG,"FlowTestC:Step 3 -Flow:Unverified: Verify OTP here");
        if (beginRegistrationWithOTPLoading == null) {
            beginRegistrationWithOTPLoading = showLoadingDialog("Verifying and Registering...");
        }

        //Step 1: Verify OTP match

        if (id_TIL_OTP.getEditText().getText().toString().trim().equals(myNewVisitViewModel.getOtpGot())) {
            MyLog.i(TAG,"FlowTestC:Step 3 -Flow:Unverified: Verify OTP done");
            MyLog.i(TAG,"FunctionCallcheck:verifyMyOTP()");
                continueWithNormalRegistrationProcess();
                MyLog.i(TAG,"Testing live data value: getting without observing:getvalue:COMPANY NOT YET IMPL");
        } else {
            MyLog.i(TAG,"FlowTestC:Step 3 -Flow:Unverified: Verify OTP WRONG OTP");
            dismissLoadingDialog(beginRegistrationWithOTPLoading);
            create_visit_btn_unverified.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), getString(R.string.otp_not_correct), Toast.LENGTH_SHORT).show();
            create_visit_btn_unverified.setEnabled(true);
        }
    }
    private void continueWithNormalRegistrationProcess(){
        startRegistration();
    }




    private AlertDialog loadingRegAmount;

    /**
     * Runs the form rules again, then requests the visit fees for the hospital, doctor,
     * department, booked day, class id and the session of the slot start time. A missing class id
     * stops with a retry message and restores the buttons. The answer arrives in the fee observer
     * in onViewCreated.
     */
    private void startRegistration() {
        MyLog.i(TAG,"FunctionCallcheck:startRegistration ");
        if(!isUserVerifiedFlow){
            MyLog.i(TAG,"FlowTestC:Step 5 -Flow:Unverified:Starting New reg flow - get amount nwo");
        }
        if (mAwesomeValidation.validate()) {

            MyLog.i(TAG,"AWESOME VALIDATION VALIDATATED FINE");
            GetNewRegAmountRequest getNewRegAmountRequest = new GetNewRegAmountRequest();

            getNewRegAmountRequest.setBookDt(getBookedDate());
            getNewRegAmountRequest.setCompanyId(String.valueOf(selectedCompanyID));
            getNewRegAmountRequest.setDocId(S_DoctorID);
            getNewRegAmountRequest.setDeptId(doctorClicked.getIdeptId().toString());
            if(timeSlotViewModel.getGetiMast_class_id()==null){
                Toast.makeText(getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                enableUIAgain();
                dismissLoadingDialog(beginRegistrationWithOTPLoading);
                if (!isUserVerifiedFlow) create_visit_btn_unverified.setVisibility(View.VISIBLE);
                return;
            }

            MyLog.i(TAG,"FlowTestC:Step 4 show conf-get registration amount");
            getNewRegAmountRequest.setClassId(timeSlotViewModel.getGetiMast_class_id().toString());
            getNewRegAmountRequest.setSession(MySession.getSession(timeSlotStartTime));
            MyLog.i(TAG,"FunctionCallcheck:i doubt this observer maybe registerd twice line 2891. we could use a mediator here.");
            myNewVisitViewModel.getNEWApiRegistrationAmount(getNewRegAmountRequest);

        } else {
            dismissLoadingDialog(beginRegistrationWithOTPLoading);
            Toast.makeText(getContext(), "Please fill above details!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fee total as text with no decimals, and the fee names joined with commas, both set by the
     * fee observer and used in the confirmation dialog and showBooking.
     */
    private String serviceAmoutGlobal = "0.0";
    private String serviceAmoutDescriptionConcat = "";

    /**
     * Alert used when the fee list cannot be processed.
     */
    private void showAlertAboutIssue() {
        if (getContext() != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle("Information")
                    .setMessage("Sorry, we are facing issues in fetching the fees, please try again later.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    })
                    .setIcon(android.R.drawable.ic_dialog_alert);

            alertDialog.show();
        }
    }

    /**
     * Alert used when the save returns status "0".
     */
    private void showAlertAboutBookingProblem() {
        if (getContext() != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle("Information")
                    .setMessage("Sorry, we are facing issues in creating an Appointment, please try again later. Sorry for the inconvenience caused.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    })
                    .setIcon(android.R.drawable.ic_dialog_alert);

            alertDialog.show();
        }
    }

    private void showAlertAboutMoreThan2ArrayNotSupportedIssue() {
        if (getContext() != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle("Information")
                    .setMessage("Sorry, we are facing issues in processing the fees, please try again later.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    })
                    .setIcon(android.R.drawable.ic_dialog_alert);

            alertDialog.show();
        }
    }

    /**
     * Builds the save request from the form, the slot and the fee list, then starts the save. The
     * first fee fills the registration header and service 1, and the second fills the consultation
     * header and service 2. Every fee adds to the total and the bill detail. Three fees of 100,
     * 200 and 50 fill slots 1 and 2 with the first two and give a total of "350". A null or empty
     * list sends nothing.
     */
    private void useNewApiToRegisterNewVisit(Resource<List<NewRegistrationAmountResponse>> listResourceResponse) {
        MyLog.i(TAG,"FunctionCallcheck:useNewApiToRegisterNewVisit ");
        if(!isUserVerifiedFlow){
            MyLog.i(TAG,"FlowTestC:Step 6 -Flow:Unverified:Calling SP TO SAVE");
        }
        String dobForApiUse=getDobStringInMDYForApiUse();
        NewRegistrationOfNewVisitParams params = new NewRegistrationOfNewVisitParams();
        params.setPatName(et_PatientName.getText().toString());
        params.setDob(dobForApiUse);
        params.setGender(getGenderRadioName());
        params.setMobile(et_MobileNumber.getText().toString());
        params.setAddr1(et_Address.getText().toString());
        params.setCityId(getCityID());
        params.setPinCode(et_Pincode.getText().toString());
        params.setDocAppointmentScheduleId(getScheduleId());
        params.setBookDt(getBookedDate());
        params.setDoctorId(S_DoctorID);
        params.setDeptId(doctorClicked.getIdeptId().toString());
        params.setUser_id(MySharedPref.getInstance().get_UserID());
        params.setAge(et_Age.getText().toString());
        params.setCompanyid(String.valueOf(selectedCompanyID));
        params.setSal(ac_Salutation.getText().toString());

        params.setAppointmentClassId(timeSlotViewModel.getGetiMast_class_id());

        if (listResourceResponse != null) {
            if (listResourceResponse.data != null) {
                if (listResourceResponse.data.size() > 0) {
                    try {
                        float amountCalc = 0f;

                        int counter = 0;
                        StringBuilder billDetailFormatted = new StringBuilder();
                        for (int i = 0; i < listResourceResponse.data.size(); i++) {
                            counter = i + 1;
                            NewRegistrationAmountResponse response = listResourceResponse.data.get(i);
                            billDetailFormatted.append(FormatBillDetailAndCharges.getFormattedBillDetailForThisAmount(response));
                            float serviceAmountinFloat = response.getServiceAmount();
                            amountCalc = amountCalc + serviceAmountinFloat;
                            if (counter == 1) {
                                params.setRegHdrId(response.getHeaderId().toString());
                                params.setServID1(response.getServiceId().toString());
                                // Each service amount is sent with two decimals, for example 100
                                // becomes "100.00".
                                params.setServAmt1(String.format(MyConstants.GLOBAL_APP_LOCALE, "%.2f", response.getServiceAmount()));
                            } else if (counter == 2) {
                                params.setConHdrId(response.getHeaderId().toString());
                                params.setServID2(response.getServiceId().toString());
                                params.setServAmt2(String.format(MyConstants.GLOBAL_APP_LOCALE, "%.2f", response.getServiceAmount()));

                            }
                        }
                        // The total is sent with no decimals, and email is sent empty in this
                        // request.
                        params.setTotalBillAmount(String.format(MyConstants.GLOBAL_APP_LOCALE, "%.0f", amountCalc));
                        MyLog.i(TAG,"BILL_CHECK:"+billDetailFormatted.toString());
                        params.setBillDtl(billDetailFormatted.toString());
                        params.setEmail("");
                        MyLog.i(TAG,"FlowTestC:Step 5 CONFIRM APPOINTMETN AND SAVE IN HOSPITAL");

                        MyLog.i(TAG,"TestingRegister:Callingapi");
                        MyLog.i(TAG,"payLater:Trace:NEW API TO REGISTER NEW VISIT CALL");
                        MyLog.i(TAG,"FunctionCallcheck:newApiRegistrationNewVisit");
                        params.setTokenNumber(myTimeSlotSplitModelGlobal.getTokenNo());
                        myNewVisitViewModel.newApiRegistrationNewVisit(params);
                    }catch(IndexOutOfBoundsException e){
                        MyLog.e(TAG,"Index Out Of Bound Exception:" + e.getMessage());
                        showAlertAboutIssue();
                        fab_create_visit.setEnabled(true);
                    }
                }
            }
        }
    }


    /**
     * Single countdown that releases the held slot. It is created in the constructor and started
     * by each new block.
     */
    private CountDownTimer countDownTimerForCancelSlotApi;
    @Override
    public void onPause() {
        super.onPause();
        MyLog.i(TAG,"TestingCancel:onPause");
        // Leaving the screen lets the view model decide whether to cancel the currently blocked
        // slot.
        timeSlotViewModel.decideAndCancelBlockedSlot();
    }
    /**
     * CountDownTimer.start restarts the timer built in the constructor from its full length.
     */
    private void startCountDownTimer() {
        timerStartAt = MyConstants.TIMEOUT_TIMESLOT;
        countDownTimerForCancelSlotApi.start();
    }

    /**
     * cancel stops the countdown without firing onFinish, so the hold is not released while a step
     * runs.
     */
    private void pauseTimer() {
        countDownTimerForCancelSlotApi.cancel();
    }

    /**
     * Stops the countdown and resets the stored start length after a save finishes, either way.
     */
    private void stopTimer() {
        countDownTimerForCancelSlotApi.cancel();
        timerStartAt = MyConstants.TIMEOUT_TIMESLOT;
    }

    private void timerResume() {
        MyLog.i(TAG,"TimerResume ****  **** ***");
        timerStartAt = milliLeft;
        startCountDownTimer();
    }

    /**
     * Non-cancelable timeout alert. OK clears the appointment, closes any confirmation dialog
     * still open and asks for a new slot.
     */
    private void showTimeOutDialot() {
        if (getContext()!=null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.timeout_title)
                    .setMessage(R.string.timeout_message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            resetDateOfAppointment();
                            if (appointmentConfirmationDialog != null) {
                                appointmentConfirmationDialog.dismiss();
                            }
                            id_TIL_AppointmentDate.setError("Please select again");
                        }
                    })
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_baseline_access_time_24);

            alertDialog.show();
        }
    }

    /**
     * Builds the hold countdown with the start length and one-second ticks that record the time
     * left. When it finishes, it shows the timeout alert if a block response is stored, cancels
     * the last blocked slot and tells the user the slot was reset.
     */
    public NewVisitFragment() {
        countDownTimerForCancelSlotApi = new CountDownTimer(timerStartAt, 1000) {
            public void onTick(long millisUntilFinished) {
                milliLeft = millisUntilFinished;
                MyLog.i(TAG,"cancelBlockedTimeSlot:onTick");

            }

            public void onFinish() {
                MyLog.i(TAG,"cancelBlockedTimeSlot:onFinish");
                if(timeSlotViewModel.getTimeSlotLastBlockResponseGlobalCopy()!=null){
                    showTimeOutDialot();
                }
                timeSlotViewModel.cancelLastBlockedTimeslot();
                MyLog.i(TAG,"CancelLastBlockedtimeSlot:Called from new visit frag");
                makeToast("Slot Reset due to timeout");
            }
        };
    }
}
