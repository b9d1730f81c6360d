/*
 * Lets a user choose a patient and pay a bill as an advance, outstanding or deposit payment. A
 * patient comes either as a JSON string in the host activity's intent extras or from a patient
 * list dialog. On the intent path, show_PatientDetails fills in the demographics and requests
 * admission details. check_PatientAdmissionType then stores the OP, IP and patient IDs and enables
 * radio buttons to match; for inpatients, show_PaymentAmount fetches the outstanding amount and
 * picks Outstanding or Deposit. The Pay button sends the amount and the stored IDs to the view
 * model call chosen by the checked radio button.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.paybill;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.paybill.Payment_Activity;
import com.garneza.backbone.patientportal.mvvm.paybill.patientinfo.Patient_Info;
import com.garneza.backbone.patientportal.mvvm.repository.MyPaymentWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyPayBillViewModel;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.MyPatientListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayBillFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = PayBillFragment.class.getSimpleName();
    private Button paybill_activity;
    private ImageButton im_ReselectPatient;
    /**
     * The placeholder layout shows until a patient is displayed; after that the details layout
     * shows in its place.
     */
    private LinearLayout linearLayout_NoPatientDetailsAvailable, getLinearLayout_PatientDetails;

    private TextView tv_PatientName, tv_PatientAge, tv_PatientGender, tv_PatientReg, tv_PatientPhoneNumber, tv_PatientCity;
    private EditText et_PayableAmount;
    private RadioGroup radioGroup_PaymentType_IP;
    private RadioButton rb_AdvancePayment, rb_Outstanding, rb_Deposit;
    private AlertDialog spotsDialog;
    private MyPayBillViewModel myPayBillViewModel;
    /**
     * Holds the patient parsed from the intent extras, if any. Outstanding and Deposit payments
     * use its first entry's iPat_id in place of s_PatientID.
     */
    private List<Patient_Info> patient_infos;
    /**
     * The IDs are set by the admission lookup or by a dialog selection. s_OutStandingAmount stays
     * null until an outstanding amount arrives, and while it is null the Outstanding listener
     * leaves the amount field alone.
     */
    private String s_OPID = "", s_PatientID = "", s_IPID = "", s_OutStandingAmount;
    private MyPatientListDialog myPatientListDialog;


    public static PayBillFragment newInstance() {
        return new PayBillFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init builds the loading dialog and the view model here, before onCreateView runs. This
        // order matters because initializeViews may call show_PatientDetails, which uses both.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pay_bill, container, false);
        initializeViews(view);
        setListeners(view);
        return view;
    }

    private void initializeViews(View view) {
        paybill_activity = view.findViewById(R.id.paybill_activity);
        im_ReselectPatient = view.findViewById(R.id.id_ReselectPatient);
        // The list is recreated with each new view, so a patient from an earlier view does not
        // carry over.
        patient_infos = new ArrayList<>();
        linearLayout_NoPatientDetailsAvailable = view.findViewById(R.id.id_NoPatientDetails);
        getLinearLayout_PatientDetails = view.findViewById(R.id.id_PatientDemography);
        // Patient details are read from the host activity's intent, not from the fragment
        // arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        linearLayout_NoPatientDetailsAvailable.setVisibility((View.VISIBLE));
        getLinearLayout_PatientDetails.setVisibility((View.GONE));

        tv_PatientName = view.findViewById(R.id.id_PatientName);
        tv_PatientAge = view.findViewById(R.id.id_Age);
        tv_PatientGender = view.findViewById(R.id.id_Gender);
        tv_PatientReg = view.findViewById(R.id.id_RegistrationNumber);
        tv_PatientPhoneNumber = view.findViewById(R.id.id_PhoneNumber);
        tv_PatientCity = view.findViewById(R.id.id_City);

        et_PayableAmount = view.findViewById(R.id.id_Payable_Amount);
        radioGroup_PaymentType_IP = view.findViewById(R.id.id_IP_PaymentTypeRadioGroup);
        rb_AdvancePayment = view.findViewById(R.id.id_IPAdvancePayment);
        rb_Outstanding = view.findViewById(R.id.id_OutStading);
        rb_Deposit = view.findViewById(R.id.id_Deposit);


        // If the "bn_PatientDetails" extra is missing or empty, the placeholder stays visible.
        if (bundle != null) {
            if (!bundle.getString("bn_PatientDetails", "").equals("")) {
                linearLayout_NoPatientDetailsAvailable.setVisibility((View.GONE));
                getLinearLayout_PatientDetails.setVisibility((View.VISIBLE));
                show_PatientDetails(bundle.getString("bn_PatientDetails", ""));
            }
        }

        // The dialog's callback dismisses the dialog first. A null selection then leaves the
        // screen as it was.
        myPatientListDialog = new MyPatientListDialog(new MyPatientListFragment.MyPatientClickListener() {
            @Override
            public void onMyPatientClick(MyPatientListResponse myPatientListResponseSelected) {
                myPatientListDialog.dismiss();
                if (myPatientListResponseSelected != null) {
                    linearLayout_NoPatientDetailsAvailable.setVisibility((View.GONE));
                    getLinearLayout_PatientDetails.setVisibility((View.VISIBLE));
                    show_PatientDetails_NEWMETHOD(myPatientListResponseSelected);
                }
            }
        });
    }


    /**
     * Only the patient ID is taken from the selected entry. The IP and OP IDs are blanked and
     * patient_infos is cleared, so later payments send s_PatientID with empty visit IDs. The text
     * views and radio button states are not refreshed here.
     */
    private void show_PatientDetails_NEWMETHOD(MyPatientListResponse myPatientListResponseSelected) {
        patient_infos.clear();
        s_IPID = "";
        s_OPID = "";
        s_PatientID = myPatientListResponseSelected.getPatid();
    }


    private void show_PaymentResult(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }


    private void setListeners(View view) {
        // This button is hidden but still gets the click listener that opens Payment_Activity.
        paybill_activity.setVisibility(View.INVISIBLE);
        Button btn_GotoMyPatient = view.findViewById(R.id.id_GotoMyPatinet);
        btn_GotoMyPatient.setOnClickListener(this);
        paybill_activity.setOnClickListener(this);


        rb_Outstanding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking Outstanding copies the stored amount into the field, and an empty or
                // "0" amount clears the field instead. For example, "1500" fills in "1500" and "0"
                // gives an empty field.
                if (isChecked && s_OutStandingAmount != null) {
                    if (s_OutStandingAmount.equals("") || s_OutStandingAmount.equals("0"))
                        et_PayableAmount.setText("");
                    else
                        et_PayableAmount.setText(s_OutStandingAmount);
                }
            }
        });

        Button btn_Payment = view.findViewById(R.id.id_Payment);
        btn_Payment.setOnClickListener(this);

        im_ReselectPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPatientListDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (view.getId() == R.id.paybill_activity) {
            // FLAG_ACTIVITY_NEW_TASK starts the payment activity in a new task.
            Intent paybillactivity = new Intent(getContext(), Payment_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(paybillactivity);
        } else if (viewId == R.id.id_GotoMyPatinet) {
            showPatientListDialog();
        } else if (viewId == R.id.id_Payment) {

            // This query string is only written to the log; the payment itself goes through the
            // view model calls below.
            String s_OPPaymentQuery = "exec OnlineRegPayment @opt=2,@iPat_id='" + s_PatientID + "',@cAmount='" + et_PayableAmount.getText().toString() + "',@bPaid_Status=0," +
                    "@iop_id='" + s_OPID + "'";
            MyLog.i(TAG, "MakePayment: " + s_OPPaymentQuery);

            // The checked radio button picks the call. Advance payment sends the OP ID, while
            // Outstanding and Deposit send the IP ID. With nothing checked the ID is -1, so the
            // default case asks the user to choose a type.
            switch (radioGroup_PaymentType_IP.getCheckedRadioButtonId()) {
                case R.id.id_IPAdvancePayment:
                    myPayBillViewModel.get_Admin_OP_AdvancePayment(s_PatientID, et_PayableAmount.getText().toString(), s_OPID,
                            new MyPaymentWebServiceRepository.MyResponseListener() {
                                @Override
                                public void onResponseReceived(String resposne) {

                                }

                                @Override
                                public void onResponseFailure(String error) {
                                    // Only a failure gives the user feedback; a received response
                                    // is ignored.
                                    show_PaymentResult("Payment failed, please try again");
                                }
                            });
                    break;
                case R.id.id_OutStading: {
                    String patient;
                    // The intent-loaded record's iPat_id is preferred. After a dialog selection
                    // the list is empty, so s_PatientID is used.
                    if (patient_infos == null || patient_infos.size() == 0)
                        patient = s_PatientID;
                    else
                        patient = patient_infos.get(0).getiPat_id();

                    myPayBillViewModel.get_Admin_IP_Outstanding(patient, et_PayableAmount.getText().toString(), s_IPID,
                            new MyPaymentWebServiceRepository.MyResponseListener() {
                                @Override
                                public void onResponseReceived(String response) {

                                }

                                @Override
                                public void onResponseFailure(String error) {
                                    show_PaymentResult("Payment failed, please try again");
                                }
                            });
                    break;
                }
                case R.id.id_Deposit: {
                    String patient;
                    if (patient_infos == null || patient_infos.size() == 0)
                        patient = s_PatientID;
                    else
                        patient = patient_infos.get(0).getiPat_id();

                    myPayBillViewModel.get_Admin_IP_Deposit(patient, et_PayableAmount.getText().toString(), s_IPID,
                            new MyPaymentWebServiceRepository.MyResponseListener() {
                                @Override
                                public void onResponseReceived(String response) {

                                }

                                @Override
                                public void onResponseFailure(String error) {
                                    show_PaymentResult("Payment failed, please try again");
                                }
                            });
                    break;
                }
                default:
                    Toast.makeText(getContext(), "Please select the payment type", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void init() {
        getArguments();

        spotsDialog = getLoadingAlertDialogInstanceWithMessage(getString(R.string.loading));
        // Because the view model is scoped to this fragment, it survives configuration changes
        // along with the fragment.
        myPayBillViewModel = new ViewModelProvider(this).get(MyPayBillViewModel.class);

    }


    private void show_PatientDetails(String bn_patientDetails) {
        if (!bn_patientDetails.equals("")) {
            // The loading dialog stays up until the admission lookup answers.
            // check_PatientAdmissionType, the empty-result branch or the failure callback
            // dismisses it.
            spotsDialog.show();
            try {
                // Expects a JSON array whose first object holds the patient fields. An empty array
                // or a missing key throws JSONException, which is printed, and the remaining steps
                // in the try are skipped.
                JSONArray jsonArray = new JSONArray(bn_patientDetails);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                // The name is shown as salutation, a dot, then the name; for example, "Mrs" and
                // "Devi" give "Mrs.Devi".
                tv_PatientName.setText(String.format("%s.%s", jsonObject.getString("cSal").trim(), jsonObject.getString("cpat_name").trim()));
                tv_PatientAge.setText(jsonObject.getString("age").trim());
                tv_PatientGender.setText(jsonObject.getString("cSex").trim());
                tv_PatientReg.setText(jsonObject.getString("iReg_No").trim());
                tv_PatientPhoneNumber.setText(jsonObject.getString("cMobile").trim());
                tv_PatientCity.setText(jsonObject.getString("cCity").trim());

                // The admission lookup is keyed by registration number and runs asynchronously
                // while parsing continues below.
                myPayBillViewModel.get_PatientAdmissionDetails(jsonObject.getString("iReg_No").trim(), new MyPaymentWebServiceRepository.MyResponseListener() {
                    @Override
                    public void onResponseReceived(String response) {
                        // The literal "[]" means no admission record was found, so the placeholder
                        // layout comes back.
                        if (response.equals("[]")) {
                            spotsDialog.dismiss();
                            Toast.makeText(getContext(), "Unable to get patient details, please try again ", Toast.LENGTH_SHORT).show();
                            linearLayout_NoPatientDetailsAvailable.setVisibility((View.VISIBLE));
                            getLinearLayout_PatientDetails.setVisibility((View.GONE));
                        } else
                            check_PatientAdmissionType(response);
                    }

                    @Override
                    public void onResponseFailure(String error) {
                        spotsDialog.dismiss();
                        Toast.makeText(getContext(), "Unable to get patient details, please try again ", Toast.LENGTH_SHORT).show();
                    }
                });
                // Any key missing from this long list throws before the add. In that case
                // patient_infos stays empty and payments fall back to s_PatientID.
                patient_infos.add(new Patient_Info(
                        jsonObject.getString("cSal"),
                        jsonObject.getString("cpat_name"),
                        jsonObject.getString("dDob"),
                        jsonObject.getString("age"),
                        jsonObject.getString("cSex"),
                        jsonObject.getString("cMarital_St"),
                        jsonObject.getString("cPat_Relation"),
                        jsonObject.getString("cRelationName"),
                        jsonObject.getString("cAddress1"),
                        jsonObject.getString("cAddress2"),
                        jsonObject.getString("cAddress3"),
                        jsonObject.getString("cCity"),
                        jsonObject.getString("cPinCode"),
                        jsonObject.getString("ConcessionSource"),
                        jsonObject.getString("RefId"),
                        jsonObject.getString("DepEmpId"),
                        jsonObject.getString("iPat_Type_id"),
                        jsonObject.getString("CorpId"),
                        jsonObject.getString("CorpName"),
                        jsonObject.getString("cMobile"),
                        jsonObject.getString("iReg_No"),
                        jsonObject.getString("RegDt"),
                        jsonObject.getString("iPat_id"),
                        jsonObject.getString("FirstRef"),
                        jsonObject.getString("helt"),
                        jsonObject.getString("health"),
                        jsonObject.getString("pic"),
                        jsonObject.getString("ReviewValid"),
                        jsonObject.getString("Nation"),
                        jsonObject.getString("Nationid"),
                        jsonObject.getString("PPNo"),
                        jsonObject.getString("ExpDt"),
                        jsonObject.getString("VisaNo"),
                        jsonObject.getString("VisaDt"),
                        jsonObject.getString("PriceLstId"),
                        jsonObject.getString("PriceList"),
                        jsonObject.getString("DptId"),
                        jsonObject.getString("DptName"),
                        jsonObject.getString("DocId"),
                        jsonObject.getString("DocName"),
                        jsonObject.getString("CSTId"),
                        jsonObject.getString("CSType"),
                        jsonObject.getString("RefDocId"),
                        jsonObject.getString("MLC"),
                        jsonObject.getString("VIP"),
                        jsonObject.getString("CityId"),
                        jsonObject.getString("HCNO"),
                        jsonObject.getString("ValidUpto"),
                        jsonObject.getString("FileDiscard"),
                        jsonObject.getString("Dead"),
                        jsonObject.getString("HCBlock"),
                        jsonObject.getString("Email"),
                        jsonObject.getString("cCompany_Name"),
                        jsonObject.getString("cComp_ShortName"),
                        jsonObject.getString("cAddress11"),
                        jsonObject.getString("cAddress21"),
                        jsonObject.getString("cAddress31"),
                        jsonObject.getString("cPhone"),
                        jsonObject.getString("cFax"),
                        jsonObject.getString("cEmail"),
                        jsonObject.getString("cWeb"),
                        jsonObject.getString("cTNGST_No"),
                        jsonObject.getString("cSign_Text"),
                        jsonObject.getString("cPin"),
                        jsonObject.getString("cTanNo"),
                        jsonObject.getString("cServTaxRegNo"),
                        jsonObject.getString("cComp_Message"),
                        jsonObject.getString("ComCity"),
                        jsonObject.getString("iClass"),
                        jsonObject.getString("State")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These lines also run after a JSONException, so the details layout shows whatever
            // fields were set before the error.
            linearLayout_NoPatientDetailsAvailable.setVisibility((View.GONE));
            getLinearLayout_PatientDetails.setVisibility((View.VISIBLE));
        }
    }


    private void check_PatientAdmissionType(String response) {

        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            // The IDs come from the first admission entry and replace any values set earlier.
            s_OPID = jsonObject.getString("OPID");
            s_IPID = jsonObject.getString("IPID");
            s_PatientID = jsonObject.getString("PatId");

            // An OP ID of "0" or empty is treated as an inpatient case. The outstanding amount is
            // fetched by IP ID, and Deposit and Advance stay disabled until show_PaymentAmount
            // decides. Otherwise only Advance Payment stays enabled, and it is pre-checked.
            if (s_OPID.equals("0") || s_OPID.equals("")) {
                //fetch outstanding amount
                myPayBillViewModel.get_IPOutstandingAmount(s_IPID, new MyPaymentWebServiceRepository.MyResponseListener() {
                    @Override
                    public void onResponseReceived(String response) {
                        // A response without the text "osamount" is ignored, leaving the radio
                        // buttons as set above.
                        if (response.contains("osamount"))
                            show_PaymentAmount(response);
                    }

                    @Override
                    public void onResponseFailure(String errorMessage) {
                    }
                });

                rb_Deposit.setEnabled(false);
                rb_AdvancePayment.setEnabled(false);
            } else {
                rb_Outstanding.setEnabled(false);
                rb_Deposit.setEnabled(false);
                rb_AdvancePayment.setEnabled(true);
                rb_AdvancePayment.setChecked(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed whether or not parsing succeeded, without waiting for the
        // outstanding-amount request.
        spotsDialog.dismiss();
    }


    private void show_PaymentAmount(String response) {

        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            rb_AdvancePayment.setEnabled(false);
            // org.json's getString returns the text "null" for a JSON null. For example, osamount
            // 2500 checks Outstanding and fills in "2500", while a null value checks Deposit
            // instead.
            if (!jsonObject.getString("osamount").equals("null")) {
                rb_Outstanding.setEnabled(true);
                rb_Outstanding.setChecked(true);
                rb_Deposit.setEnabled(false);
                // The amount is stored so that re-checking Outstanding later can refill the field.
                s_OutStandingAmount = jsonObject.getString("osamount");
                et_PayableAmount.setText(s_OutStandingAmount);
            } else {
                rb_Outstanding.setEnabled(false);
                rb_Deposit.setEnabled(true);
                rb_Deposit.setChecked(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void showPatientListDialog() {
        // The null check covers clicks that come before initializeViews has created the dialog.
        // The tag names the dialog in the child fragment manager.
        if (myPatientListDialog != null)
            myPatientListDialog.show(getChildFragmentManager(), "patientlistfragdialog");
    }

}
