/*
 * Lets a user pick a patient, works out which kind of bill payment applies, and hands a
 * server-prepared payment link to Advance_Payment, while also listing that patient's pending
 * bills. Patient JSON comes from the launching intent or from the picker started with request code
 * 3455; show_PatientDetails parses it on the background executor, fills the views, stores a
 * Patient_Info at index 0 of patient_infos and starts the admission lookup. That lookup fills
 * s_OPID, s_IPID and s_PatientID: a usable OP id enables advance payment, otherwise the IP
 * outstanding lookup picks Outstanding or Deposit. The Pay button sends an OnlineRegPayment query
 * through the dataset API, and the returned onlineauthid together with the stored patient fields
 * forms the link. Network replies are cleaned and parsed on the executor, and views are changed
 * through the main thread handler; the patient id pushed to PaymentViewModel drives the pending
 * bills list and its pay dialog.
 */
package com.garneza.backbone.patientportal.mvvm.paybill;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.paybill.patientinfo.Patient_Info;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PaymentPendingBillsModel;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PendingBillsAdapter;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.payment.PendingBillPayDialogFragment;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.payment.PendingBillPaymentViewModel;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.section.PendingBillSection;
import com.garneza.backbone.patientportal.my_PatientList.my_PatientList_Select.My_PatientList_Select_Activity;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.BaseActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payment_Activity extends BaseActivity {
    /**
     * Used both as the log tag and as the Volley request tag that onStop cancels by, so every
     * request queued in this class must keep using it.
     */
    private static final String TAG = "Payment_Activity";
    /**
     * Loading dialog shown when patient parsing starts; the admission lookup path dismisses it on
     * an empty reply, a network error or after its options update, and onPause dismisses it too.
     */
    private AlertDialog spotsDialog;
    /**
     * Ids from the admission lookup; they start empty and stay so until check_PatientAdmissionType
     * parses a reply. s_OPID decides between the OP and IP branches, s_IPID goes into the IP
     * queries and links, and s_PatientID into the OP advance query and PaymentViewModel.
     */
    private String s_OPID="",s_PatientID="",s_IPID="";
    private ImageButton im_ReselectPatient;
    private RadioGroup radioGroup_PaymentType_IP;
    private RadioButton rb_AdvancePayment,rb_Outstanding,rb_Deposit;
    private TextView tv_PatientName,tv_PatientAge,tv_PatientGender,tv_PatientReg,tv_PatientPhoneNumber,tv_PatientCity;
    /**
     * Patient records built from the selected details; the newest is inserted at index 0, and the
     * payment methods read only that element, so at least one patient must be parsed before any
     * payment request is built.
     */
    private List<Patient_Info> patient_infos;
    private LinearLayout linearLayout_NoPatientDetailsAvailable;
    private LinearLayout getLinearLayout_PatientDetails;
    private EditText et_PayableAmount;
    /**
     * Outstanding amount from the last IP outstanding reply; it stays null until then and is
     * copied into the payable field whenever the Outstanding option becomes checked.
     */
    private String s_OutStandingAmount;



    /**
     * Receives the patient id after the admission lookup and supplies both the pending bills
     * resource and the grouped map that setUpResponse observes.
     */
    private PaymentViewModel paymentViewModel;
    /**
     * Carries the bill picked in the pending list to the observer in setObservers that opens the
     * pay dialog.
     */
    private PendingBillPaymentViewModel pendingBillPaymentViewModel;
    private RecyclerView pending_bills_list;
    /**
     * Replaced by a new instance each time the grouped bill map changes, then set on
     * pending_bills_list.
     */
    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    private AppCompatTextView appCompatTextView_noBills;
    private TableLayout table_header;
    private PendingBillsAdapter pendingBillsAdapter;


    /**
     * Background executor for HTML stripping and JSON parsing; the handler below posts results
     * back to the main thread, where the views are changed.
     */
    private Executor executor= MyApplicationClass.getExecutor();
    private Handler handler=MyApplicationClass.getMainThreadHandler();


    /**
     * Row click handler given to each PendingBillSection; it only forwards the picked bill to
     * pendingBillPaymentViewModel, whose LiveData observer opens PendingBillPayDialogFragment.
     */
    PendingBillSection.ClickListener pendingBillClick= new PendingBillSection.ClickListener() {
        @Override
        public void onItemRootViewClicked(PendingBillSection section, int itemAdapterPosition, PaymentPendingBillsModel paymentPendingBillsModelSelected) {
            MyLog.i(TAG,"OnClickBill");
            pendingBillPaymentViewModel.setURLForPayment(paymentPendingBillsModelSelected);

        }
    };

    /**
     * Builds the view models, loading dialog and toolbar, binds views and click handlers, then
     * either shows patient details passed in the intent or opens the patient picker, and registers
     * the LiveData observers last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_);

        // Both view models are obtained through this activity's ViewModelProvider, so they are
        // scoped to it and kept across configuration changes.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        pendingBillPaymentViewModel = new ViewModelProvider(this).get(PendingBillPaymentViewModel.class);

        spotsDialog=getLoadingAlertDialogInstance(getString(R.string.loading));

        Toolbar toolbar=findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Whether want to select new patient
        im_ReselectPatient=findViewById(R.id.id_ReselectPatient);

        pending_bills_list=findViewById(R.id.pending_bills_list);
        appCompatTextView_noBills=findViewById(R.id.info_text);
        table_header=findViewById(R.id.table_header);
        // Pending bills are listed top to bottom; no adapter is attached until the grouped map
        // observer builds one.
        pending_bills_list.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // Opens the patient picker with the same extras and request code as the other two launch
        // sites, so onActivityResult handles all three the same way.
        im_ReselectPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle =new Bundle();
                bundle.putBoolean("bn_GotoMyPatient",true);
                bundle.putString("bn_GotoMyPatient_Title","Select a patient");
                bundle.putString("bn_GotoMyPatient_Activity", "PayBill");
                Intent intent=new Intent(Payment_Activity.this, My_PatientList_Select_Activity.class).putExtras(bundle);
                // 3455 is the request code that onActivityResult checks before reading the chosen
                // patient.
                startActivityForResult(intent,3455);
            }
        });

        patient_infos= new ArrayList<>();
        linearLayout_NoPatientDetailsAvailable=findViewById(R.id.id_NoPatientDetails);
        getLinearLayout_PatientDetails=findViewById(R.id.id_PatientDemography);
        Bundle bundle=getIntent().getExtras();
        //Show the "no patient" view until patient details are loaded
        linearLayout_NoPatientDetailsAvailable.setVisibility(View.VISIBLE);
        getLinearLayout_PatientDetails.setVisibility(View.GONE);
        // Button inside the no-patient layout; it launches the same picker as the reselect button.
        Button btn_GotoMyPatient=findViewById(R.id.id_GotoMyPatinet);
        btn_GotoMyPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle =new Bundle();
                bundle.putBoolean("bn_GotoMyPatient",true);
                bundle.putString("bn_GotoMyPatient_Title","Select a patient");
                bundle.putString("bn_GotoMyPatient_Activity", "PayBill");
                Intent intent=new Intent(Payment_Activity.this, My_PatientList_Select_Activity.class).putExtras(bundle);
                startActivityForResult(intent,3455);
            }
        });

        tv_PatientName= findViewById(R.id.id_PatientName);
        tv_PatientAge=findViewById(R.id.id_Age);
        tv_PatientGender=findViewById(R.id.id_Gender);
        tv_PatientReg=findViewById(R.id.id_RegistrationNumber);
        tv_PatientPhoneNumber=findViewById(R.id.id_PhoneNumber);
        tv_PatientCity=findViewById(R.id.id_City);
        et_PayableAmount=findViewById(R.id.id_Payable_Amount);

        radioGroup_PaymentType_IP=findViewById(R.id.id_IP_PaymentTypeRadioGroup);
        rb_AdvancePayment=findViewById(R.id.id_IPAdvancePayment);
        rb_Outstanding=findViewById(R.id.id_OutStading);
        rb_Deposit=findViewById(R.id.id_Deposit);
        // When Outstanding becomes checked, the payable field gets the last fetched outstanding
        // amount, or is cleared when none is known. Example: s_OutStandingAmount of "0" or null
        // leaves the field empty, while "1500" puts 1500 in it. Unchecking leaves the field
        // untouched.
        rb_Outstanding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    if(s_OutStandingAmount!=null && !s_OutStandingAmount.equals("") && !s_OutStandingAmount.equals("0"))
                        et_PayableAmount.setText(s_OutStandingAmount);
                    else
                        et_PayableAmount.setText("");
                }
            }
        });

        Button btn_Payment=findViewById(R.id.id_Payment);
        // Sends the payable field text to the request method for the checked payment type; with no
        // type checked only a toast is shown and nothing is sent.
        btn_Payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyLog.i(TAG,"Amount:"+ et_PayableAmount.getText().toString());
                //For Op
                String s_OPPaymentQuery= "exec OnlineRegPayment @opt=2,@iPat_id='"+s_PatientID+"',@cAmount='"+et_PayableAmount.getText().toString()+"',@bPaid_Status=0,@iop_id='"+s_OPID+"'";
                MyLog.i(TAG,"MakePayment: "+s_OPPaymentQuery);
                //Pay according to the selected payment type
                    int checked_Id= radioGroup_PaymentType_IP.getCheckedRadioButtonId();

                    if(checked_Id==R.id.id_IPAdvancePayment) {
                        get_Admin_OP_AdvancePayment(et_PayableAmount.getText().toString());
                    }
                    else if(checked_Id==R.id.id_OutStading) {
                        get_Admin_IP_Outstanding(et_PayableAmount.getText().toString());
                    }
                    else if(checked_Id==R.id.id_Deposit) {
                        get_Admin_IP_Deposit(et_PayableAmount.getText().toString());
                    }
                    else
                        Toast.makeText(Payment_Activity.this, "Please select the payment type", Toast.LENGTH_SHORT).show();


            }
        });


        // Patient details arrive as a JSON array string in the bn_PatientDetails extra; a missing
        // or empty extra sends the user straight to the picker instead.
        if(bundle!=null && !bundle.getString("bn_PatientDetails","").equals(""))
        {
            //Patient Details
            linearLayout_NoPatientDetailsAvailable.setVisibility(View.GONE);
            getLinearLayout_PatientDetails.setVisibility(View.VISIBLE);
            show_PatientDetails(bundle.getString("bn_PatientDetails",""));
        }
        else {
            MyLog.i(TAG,"Bundle not null and not empty for bn_PatientDetails");
            Bundle bn =new Bundle();
            bn.putBoolean("bn_GotoMyPatient",true);
            bn.putString("bn_GotoMyPatient_Title","Select a patient");
            bn.putString("bn_GotoMyPatient_Activity", "PayBill");
            Intent intent=new Intent(Payment_Activity.this, My_PatientList_Select_Activity.class).putExtras(bn);
            startActivityForResult(intent,3455);
        }

        // Registered after the patient branch; the patient id reaches PaymentViewModel only later,
        // from check_PatientAdmissionType, and that triggers setUpResponse through the observer.
        setObservers();


    }


    /**
     * Start --- To Make Payment for OP ADVANCE PAYMENT
     */

    private void get_Admin_OP_AdvancePayment(final String s_payableAmount)
    {
        // Queues a POST to the dataset API asking the server to run OnlineRegPayment for an OP
        // advance with the patient id, amount and OP id from the admission lookup. The reply is
        // HTML-stripped on the executor and handed to pay_OP_Advance_Amount on the main thread; a
        // network error only shows a toast.
        MyLog.i(TAG,"Spayable:"+ s_payableAmount);
        MyLog.i(TAG,"getAdminOpPay:"+ getString(R.string.baseURL)+"/wsPatientInfo.asmx/Getdataset");
        MyLog.i(TAG,"getAdminOpPay:"+getDataSetApiURL());
        StringRequest stringRequest=new StringRequest(Request.Method.POST, getDataSetApiURL(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String apiResponse) {
                // Stripping and logging run off the main thread; pay_OP_Advance_Amount starts an
                // activity, so it is posted back to the main thread.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        String response= ResponseHelpers.remove_Html(apiResponse);
                        MyLog.i(TAG,"onResponse: "+response);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                // Unlike the IP paths, the reply is passed on without first
                                // checking for onlineauthid; a reply that is not the expected JSON
                                // ends in the JSONException log there.
                                pay_OP_Advance_Amount(response);
                            }
                        });
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Payment_Activity.this, "Error: "+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                // Volley calls getParams when building the body, so the query uses the id fields
                // as they are at send time. Single quotes in each value are doubled so the value
                // stays inside its quoted literal; for example an amount of 12'5 is sent as
                // '12''5'.
                String s_Query=String.format("exec OnlineRegPayment @opt=2,@iPat_id='%s',@cAmount='%s',@bPaid_Status=0,@iop_id='%s'",s_PatientID.replace("'","''"),s_payableAmount.replace("'","''"),
                        s_OPID.replace("'","''"));
                Map<String,String> params1= new HashMap<>();
                params1.put("strQuery",s_Query);
                // strCon is sent as BB_CONSTR here, as in the admission query; the IP outstanding
                // lookup sends BILL_CONSTR instead.
                params1.put("strCon","BB_CONSTR");
                MyLog.i(TAG,"Params admin op adv:"+ params1.toString());
                return params1;
            }
        };

        // Tagged with TAG so onStop can cancel it if the screen stops before the reply arrives.
        MyVolleySingleton.getInstance(this).addToRequestQueue(stringRequest,TAG);

    }

    /**
     * Reads the first row of the reply; when its onlineauthid is non-empty, builds a relative
     * payment page URL and starts Advance_Payment with it in bn_URL. An empty auth id does
     * nothing, and a missing key, empty array or malformed JSON is only logged. Patient fields
     * come from patient_infos.get(0), so the latest selected patient must already be stored.
     */
    private void pay_OP_Advance_Amount(String response)
    {
        String s_OP_PaymentLink="";
        try {
            JSONArray jsonArray=new JSONArray(response);
            JSONObject jsonObject=jsonArray.getJSONObject(0);

            // getString throws when onlineauthid is absent, which lands in the catch below.
            if(!jsonObject.getString("onlineauthid").equals("")) {
                String s_AuthID=jsonObject.getString("onlineauthid");
                // Free-text patient fields (name, address, city, state, pin, country, email,
                // phone) go through Uri.encode, while registration number, auth id, patient id and
                // amount are appended unchanged. The amount is read again from the field here, not
                // taken from the request. Example: reg 1001 and auth 55 give description=' 1001~
                // 55'.
                s_OP_PaymentLink="HDFCPayment.aspx?__VIEWSTATE=%2fwEPDwUJNzY4MDIzMzkwZGQ%3d" +
                        "&channel=10" +
                        "&account_id=0" +
                        "&secretkey=0" +
                        "&reference_no="+patient_infos.get(0).getiReg_No()+
                        "&currency=INR" +
                        "&display_currency=INR" +
                        "&display_currency_rates=1" +
                        "&description=' "+patient_infos.get(0).getiReg_No()+"~ " +s_AuthID+"'"+
                        "&return_url=" +
                        "&mode=LIVE" +
                        "&payment_mode=" +
                        "&card_brand=" +
                        "&payment_option=" +
                        "&bank_code=" +
                        "&emi=" +
                        "&page_id=" +
                        "&name="+Uri.encode(patient_infos.get(0).getCpat_name())+
                        "&address="+Uri.encode(String.format("%s,%s,%s",patient_infos.get(0).getcAddress1(),patient_infos.get(0).getcAddress2(),patient_infos.get(0).getcAddress3()))+
                        "&city="+Uri.encode(patient_infos.get(0).getcCity())+
                        "&state="+Uri.encode(patient_infos.get(0).getState())+
                        "&postal_code="+Uri.encode(patient_infos.get(0).getcPinCode())+
                        "&country="+Uri.encode(patient_infos.get(0).getNation())+
                        "&email="+Uri.encode(patient_infos.get(0).getEmail())+
                        "&phone="+Uri.encode(patient_infos.get(0).getcMobile())+
                        "&ship_name="+Uri.encode(patient_infos.get(0).getCpat_name())+
                        "&ship_address="+Uri.encode(String.format("%s,%s,%s",patient_infos.get(0).getcAddress1(),patient_infos.get(0).getcAddress2(),patient_infos.get(0).getcAddress3()))+
                        "&ship_city="+Uri.encode(patient_infos.get(0).getcCity())+
                        "&ship_state="+Uri.encode(patient_infos.get(0).getState())+
                        "&ship_postal_code="+Uri.encode(patient_infos.get(0).getcPinCode())+
                        "&ship_country="+Uri.encode(patient_infos.get(0).getNation())+
                        "&ship_phone="+Uri.encode(patient_infos.get(0).getcMobile())+
                        "&submitted=Submit" +
                        "&aasuffix=" +
                        "&abBookdate=" +
                        "&acdoctor=" +
                        "&addept=" +
                        "&aeFrom=Advancepayment" +
                        "&afpatid="+patient_infos.get(0).getiPat_id()+
                        "&amount="+ et_PayableAmount.getText().toString()+
                        "&agipid=" +
                        "&ahpayadvanceamt=amountserver" +
                        "&aiOnlineauthid="+s_AuthID;

                // The link travels in the bn_URL extra; starting from the application context
                // needs FLAG_ACTIVITY_NEW_TASK, so the flag is set.
                Bundle bundle=new Bundle();
                bundle.putString("bn_URL",s_OP_PaymentLink);
                MyLog.i(TAG,"PayLink1:"+s_OP_PaymentLink);
                startActivity(new Intent(getApplicationContext(), Advance_Payment.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));

            }

        } catch (JSONException exception) {
            MyLog.e(TAG,"Error:"+exception.getMessage());
        }

    }


    /**
     * @START --Pay Oustanding For IP
     * @param s_Amount
     */

    private void get_Admin_IP_Outstanding(final String s_Amount)
    {
        // Queues the IP outstanding payment: OnlineRegPayment with the patient id from
        // patient_infos.get(0), the amount, and @iip_id set to s_IPID. On the main thread, a reply
        // containing onlineauthid goes to pay_OutstandingAmount and any other reply shows a retry
        // toast; network errors show a toast.
        MyLog.i(TAG,"get_Admin_IP_Outstanding:"+ getString(R.string.baseURL)+getString(R.string.dataset_api));
        MyLog.i(TAG,"get_Admin_IP_Outstanding:"+getDataSetApiURL());
        StringRequest stringRequest=new StringRequest(Request.Method.POST, getDataSetApiURL(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String apiResponse) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        String response=ResponseHelpers.remove_Html(apiResponse);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A plain substring test that only screens out replies lacking the
                                // key; the real parsing still happens in pay_OutstandingAmount.
                                if(response.contains("onlineauthid"))
                                    pay_OutstandingAmount(response);
                                else
                                    Toast.makeText(Payment_Activity.this, "Unable to make payment please try again.", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Payment_Activity.this, "Error: "+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                // The patient id is taken from the stored Patient_Info rather than s_PatientID,
                // and the IP id goes in @iip_id where the OP request uses @iop_id; quotes are
                // doubled as in the OP request.
                String s_Query="exec  OnlineRegPayment @opt=2,@iPat_id='"+ String.valueOf(patient_infos.get(0).getiPat_id()).replace("'","''")+"', @cAmount='"+s_Amount.replace("'","''")+"',@bPaid_Status=0,@iip_id='"+s_IPID.replace("'","''")+"'";
                Map<String,String> params1= new HashMap<>();
                params1.put("strQuery",s_Query);
                params1.put("strCon","BB_CONSTR");
                MyLog.i(TAG,"Params:getAdminIPOut:"+ params1.toString());
                return params1;
            }
        };

        MyVolleySingleton.getInstance(this).addToRequestQueue(stringRequest,TAG);


    }
    /**
     * Same link building as pay_OP_Advance_Amount, except agipid carries s_IPID and the address
     * parts are joined by concatenation instead of String.format; aeFrom still reads
     * Advancepayment.
     */
    private void pay_OutstandingAmount(String response)
    {
        String s_IP_PaymentLink="";
        try {
            JSONArray jsonArray=new JSONArray(response);
            JSONObject jsonObject=jsonArray.getJSONObject(0);
            if(!jsonObject.getString("onlineauthid").equals(""))
            {
                String s_AuthID= jsonObject.getString("onlineauthid");
                s_IP_PaymentLink= "HDFCPayment.aspx?__VIEWSTATE=%2fwEPDwUJNzY4MDIzMzkwZGQ%3d"+
                        "&channel=10"+
                        "&account_id=0"+
                        "&secretkey=0"+
                        "&reference_no="+patient_infos.get(0).getiReg_No()+
                        "&currency=INR"+
                        "&display_currency=INR"+
                        "&display_currency_rates=1"+
                        "&description=' "+ patient_infos.get(0).getiReg_No()+"~ "+s_AuthID+
                        "'"+
                        "&return_url="+
                        "&mode=LIVE"+
                        "&payment_mode="+
                        "&card_brand="+
                        "&payment_option="+
                        "&bank_code="+
                        "&emi="+
                        "&page_id="+
                        "&name="+ Uri.encode(patient_infos.get(0).getCpat_name())+
                        "&address="+ Uri.encode(patient_infos.get(0).getcAddress1()+","+patient_infos.get(0).getcAddress2()+","+patient_infos.get(0).getcAddress3())+
                        "&city="+ Uri.encode(patient_infos.get(0).getcCity())+
                        "&state="+ Uri.encode(patient_infos.get(0).getState())+
                        "&postal_code="+Uri.encode(patient_infos.get(0).getcPinCode())+
                        "&country="+ Uri.encode(patient_infos.get(0).getNation())+
                        "&email="+ Uri.encode(patient_infos.get(0).getEmail())+
                        "&phone="+ Uri.encode(patient_infos.get(0).getcMobile())+
                        "&ship_name="+ Uri.encode(patient_infos.get(0).getCpat_name())+
                        "&ship_address="+ Uri.encode(patient_infos.get(0).getcAddress1()+","+patient_infos.get(0).getcAddress2()+","+patient_infos.get(0).getcAddress3())+
                        "&ship_city="+ Uri.encode(patient_infos.get(0).getcCity())+
                        "&ship_state="+ Uri.encode(patient_infos.get(0).getState())+
                        "&ship_postal_code="+Uri.encode(patient_infos.get(0).getcPinCode())+
                        "&ship_country="+ Uri.encode(patient_infos.get(0).getNation())+
                        "&ship_phone="+ Uri.encode(patient_infos.get(0).getcMobile())+
                        "&submitted=Submit"+
                        "&aasuffix="+
                        "&abBookdate="+
                        "&acdoctor="+
                        "&addept="+
                        "&aeFrom=Advancepayment"+
                        "&afpatid="+ patient_infos.get(0).getiPat_id()+
                        "&amount="+ et_PayableAmount.getText().toString()+
                        "&agipid="+s_IPID+
                        "&ahpayadvanceamt=amountserver"+
                        "&aiOnlineauthid="+s_AuthID;
                // Handed to Advance_Payment in the bn_URL extra, the same way as the OP link.
                Bundle bundle=new Bundle();
                bundle.putString("bn_URL",s_IP_PaymentLink);
                MyLog.i(TAG,"PayLink2ip:"+s_IP_PaymentLink);
                startActivity(new Intent(getApplicationContext(), Advance_Payment.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));

            }

        } catch (JSONException e) {
            MyLog.e(TAG,"JSONeXCEPTION:"+e.getMessage());
        }

    }


    /**
     * @Start ---IP Deposit Payment
     * @param s_Amount
     */

    private void get_Admin_IP_Deposit(final String s_Amount)
    {
        // Sends exactly the same OnlineRegPayment query as get_Admin_IP_Outstanding; choosing
        // Deposit only changes which method handles the reply, pay_IP_DepositAmount.
        MyLog.i(TAG,"getAdminIPDeposit:"+getString(R.string.baseURL)+"/wsPatientInfo.asmx/Getdataset");
        MyLog.i(TAG,"getAdminIPDeposit:"+getDataSetApiURL());
        StringRequest stringRequest=new StringRequest(Request.Method.POST,getDataSetApiURL(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String apiResponse) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        String response=ResponseHelpers.remove_Html(apiResponse);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Same onlineauthid substring screen as the outstanding path, with
                                // the same retry toast when it fails.
                                if(response.contains("onlineauthid"))
                                    pay_IP_DepositAmount(response);
                                else
                                    Toast.makeText(Payment_Activity.this, "Unable to make payment please try again.", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Payment_Activity.this, "Error: "+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                String s_Query="exec  OnlineRegPayment @opt=2,@iPat_id='"+String.valueOf(patient_infos.get(0).getiPat_id()).replace("'","''")+"', @cAmount='"+s_Amount.replace("'","''")+"',@bPaid_Status=0,@iip_id='"+s_IPID.replace("'","''")+"'";
                Map<String,String> params1= new HashMap<>();
                params1.put("strQuery",s_Query);
                params1.put("strCon","BB_CONSTR");
                MyLog.i(TAG,"params:admin ip dep:"+ params1.toString());
                return params1;
            }
        };

        MyVolleySingleton.getInstance(this).addToRequestQueue(stringRequest,TAG);



    }

    /**
     * Builds the same link as pay_OutstandingAmount, field for field, and starts Advance_Payment
     * with it when onlineauthid is non-empty.
     */
    private void pay_IP_DepositAmount(String response)
    {
        String s_IP_PaymentLink="";
        try {
            JSONArray jsonArray=new JSONArray(response);
            JSONObject jsonObject=jsonArray.getJSONObject(0);
            if(!jsonObject.getString("onlineauthid").equals(""))
            {
                String s_AuthID= jsonObject.getString("onlineauthid");
                s_IP_PaymentLink= "HDFCPayment.aspx?__VIEWSTATE=%2fwEPDwUJNzY4MDIzMzkwZGQ%3d"+
                        "&channel=10"+
                        "&account_id=0"+
                        "&secretkey=0"+
                        "&reference_no="+patient_infos.get(0).getiReg_No()+
                        "&currency=INR"+
                        "&display_currency=INR"+
                        "&display_currency_rates=1"+
                        "&description=' "+ patient_infos.get(0).getiReg_No()+"~ "+s_AuthID+
                        "'"+
                        "&return_url="+
                        "&mode=LIVE"+
                        "&payment_mode="+
                        "&card_brand="+
                        "&payment_option="+
                        "&bank_code="+
                        "&emi="+
                        "&page_id="+
                        "&name="+ Uri.encode(patient_infos.get(0).getCpat_name())+
                        "&address="+ Uri.encode(patient_infos.get(0).getcAddress1()+","+patient_infos.get(0).getcAddress2()+","+patient_infos.get(0).getcAddress3())+
                        "&city="+ Uri.encode(patient_infos.get(0).getcCity())+
                        "&state="+ Uri.encode(patient_infos.get(0).getState())+
                        "&postal_code="+Uri.encode(patient_infos.get(0).getcPinCode())+
                        "&country="+ Uri.encode(patient_infos.get(0).getNation())+
                        "&email="+ Uri.encode(patient_infos.get(0).getEmail())+
                        "&phone="+ Uri.encode(patient_infos.get(0).getcMobile())+
                        "&ship_name="+ Uri.encode(patient_infos.get(0).getCpat_name())+
                        "&ship_address="+ Uri.encode(patient_infos.get(0).getcAddress1()+","+patient_infos.get(0).getcAddress2()+","+patient_infos.get(0).getcAddress3())+
                        "&ship_city="+ Uri.encode(patient_infos.get(0).getcCity())+
                        "&ship_state="+ Uri.encode(patient_infos.get(0).getState())+
                        "&ship_postal_code="+Uri.encode(patient_infos.get(0).getcPinCode())+
                        "&ship_country="+ Uri.encode(patient_infos.get(0).getNation())+
                        "&ship_phone="+ Uri.encode(patient_infos.get(0).getcMobile())+
                        "&submitted=Submit"+
                        "&aasuffix="+
                        "&abBookdate="+
                        "&acdoctor="+
                        "&addept="+
                        "&aeFrom=Advancepayment"+
                        "&afpatid="+ patient_infos.get(0).getiPat_id()+
                        "&amount="+ et_PayableAmount.getText().toString()+
                        "&agipid="+s_IPID+
                        "&ahpayadvanceamt=amountserver"+
                        "&aiOnlineauthid="+s_AuthID;
                Bundle bundle=new Bundle();
                bundle.putString("bn_URL",s_IP_PaymentLink);
                MyLog.i(TAG,"PayLinke3:"+s_IP_PaymentLink);
                startActivity(new Intent(getApplicationContext(), Advance_Payment.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
            }

        } catch (JSONException e) {
            MyLog.e(TAG,"JSONEXCEPTION:"+e.getMessage());
        }

    }




    /*Select a new patient Selection*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picker from any of the three launch sites that use 3455; a cancelled result
        // or missing data leaves the current patient shown.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==3455) //New Patient Data
        {
            if(resultCode==RESULT_OK && data!=null)
            {
                // The picker returns details under the same bn_PatientDetails key and format as
                // the launching intent, so both go through show_PatientDetails.
                show_PatientDetails(data.getStringExtra("bn_PatientDetails"));
            }
        }
    }

    /**
     * Parses the first object of the patient JSON array on the executor, posts the view updates
     * and the admission lookup to the main thread, and inserts a Patient_Info for the same object
     * into patient_infos. An empty string does nothing. The loading dialog shown here is closed by
     * the admission lookup path, not by this method.
     */
    private void show_PatientDetails(final  String bn_patientDetails)
    {
        if(!bn_patientDetails.equals("")) {
            MyLog.i(TAG,"Patient Details Are empty");

            spotsDialog.show();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONArray jsonArray = new JSONArray(bn_patientDetails);
                        final JSONObject jsonObject = jsonArray.getJSONObject(0);

                        MyLog.i(TAG, "TheJsonObject:" + jsonObject.toString());

                        // Salutation and name use optString and fall back to empty, while the
                        // other fields use getString, so a missing key stops the remaining setText
                        // calls and skips the admission lookup.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Example: cSal "Mr" and cpat_name " X " are trimmed and shown
                                    // as Mr.X.
                                    tv_PatientName.setText(String.format("%s.%s", jsonObject.optString("cSal", "").trim(), jsonObject.optString("cpat_name", "").trim()));
                                    tv_PatientAge.setText(jsonObject.getString("age").trim());
                                    tv_PatientGender.setText(jsonObject.getString("cSex").trim());
                                    tv_PatientReg.setText(jsonObject.getString("iReg_No").trim());
                                    tv_PatientPhoneNumber.setText(jsonObject.getString("cMobile").trim());
                                    tv_PatientCity.setText(jsonObject.getString("cCity").trim());
                                    // Starts the admission lookup with the trimmed registration
                                    // number; the ids and payment options depend on its reply.
                                    get_PatientAdmissionDetails(jsonObject.getString("iReg_No").trim());
                                }catch (JSONException e)
                                {
                                    MyLog.e(TAG,"ExceptionJson:"+e.getMessage());
                                }
                            }
                        });

                        // The latest selected patient is kept first, as payments read index 0
                        patient_infos.add(0, new Patient_Info(
                                jsonObject.getString("cSal")
                                , jsonObject.getString("cpat_name")
                                , jsonObject.getString("dDob")
                                , jsonObject.getString("age")
                                , jsonObject.getString("cSex")
                                , jsonObject.getString("cMarital_St")
                                , jsonObject.getString("cPat_Relation")
                                , jsonObject.getString("cRelationName")
                                , jsonObject.getString("cAddress1")
                                , jsonObject.getString("cAddress2")
                                , jsonObject.getString("cAddress3")
                                , jsonObject.getString("cCity")
                                , jsonObject.getString("cPinCode")
                                , jsonObject.getString("ConcessionSource")
                                , jsonObject.getString("RefId")
                                , jsonObject.getString("DepEmpId")
                                , jsonObject.getString("iPat_Type_id")
                                , jsonObject.getString("CorpId")
                                , jsonObject.getString("CorpName")
                                , jsonObject.getString("cMobile")
                                , jsonObject.getString("iReg_No")
                                , jsonObject.getString("RegDt")
                                , jsonObject.getString("iPat_id")
                                , jsonObject.getString("FirstRef")
                                , jsonObject.getString("helt")
                                , jsonObject.getString("health")
                                , jsonObject.getString("pic")
                                , jsonObject.getString("ReviewValid")
                                , jsonObject.getString("Nation")
                                , jsonObject.getString("Nationid")
                                , jsonObject.getString("PPNo")
                                , jsonObject.getString("ExpDt")
                                , jsonObject.getString("VisaNo")
                                , jsonObject.getString("VisaDt")
                                , jsonObject.getString("PriceLstId")
                                , jsonObject.getString("PriceList")
                                , jsonObject.getString("DptId")
                                , jsonObject.getString("DptName")
                                , jsonObject.getString("DocId")
                                , jsonObject.getString("DocName")
                                , jsonObject.getString("CSTId")
                                , jsonObject.getString("CSType")
                                , jsonObject.getString("RefDocId")
                                , jsonObject.getString("MLC")
                                , jsonObject.getString("VIP")
                                , jsonObject.getString("CityId")
                                , jsonObject.getString("HCNO")
                                , jsonObject.getString("ValidUpto")
                                , jsonObject.getString("FileDiscard")
                                , jsonObject.getString("Dead")
                                , jsonObject.getString("HCBlock")
                                , jsonObject.getString("Email")
                                , jsonObject.getString("cCompany_Name")
                                , jsonObject.getString("cComp_ShortName")
                                , jsonObject.getString("cAddress11")
                                , jsonObject.getString("cAddress21")
                                , jsonObject.getString("cAddress31")
                                , jsonObject.getString("cPhone")
                                , jsonObject.getString("cFax")
                                , jsonObject.getString("cEmail")
                                , jsonObject.getString("cWeb")
                                , jsonObject.getString("cTNGST_No")
                                , jsonObject.getString("cSign_Text")
                                , jsonObject.getString("cPin")
                                , jsonObject.getString("cTanNo")
                                , jsonObject.getString("cServTaxRegNo")
                                , jsonObject.getString("cComp_Message")
                                , jsonObject.optString("ComCity", "")
                                , jsonObject.optString("iClass", "")
                                , jsonObject.optString("State","")
                        ));

                    } catch (JSONException e) {
                        // Reached when the array, its first object or any getString key is
                        // missing; the record is then not added, though the view update may
                        // already be queued.
                        MyLog.e(TAG, "Json exception:" + e.getMessage());
                    }

                    // Posted whether or not parsing succeeded, so the details layout becomes
                    // visible even after a JSON error; an empty admission reply later switches it
                    // back.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //Patient Details
                            linearLayout_NoPatientDetailsAvailable.setVisibility(View.GONE);
                            getLinearLayout_PatientDetails.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });

        }
    }

    /**
     * Get Patient Admission Details for OP Outstanding and Ip Outstanding Payment
     * @param iReg_no
     */
    private void get_PatientAdmissionDetails(final String iReg_no)
    {
        // Asks Schedule_OPIP_Info with option 1 for the OP and IP ids of a registration number.
        // The reply is stripped on the executor; an empty array dismisses the dialog, shows a
        // toast and returns to the no-patient layout, and anything else goes to
        // check_PatientAdmissionType, still on the executor thread.
        MyLog.i(TAG,"Patient Admission Details:"+getString(R.string.baseURL)+"/wsPatientInfo.asmx/Getdataset");
        MyLog.i(TAG,"Patient Admission Details:"+getDataSetApiURL());
        StringRequest stringRequest=new StringRequest(Request.Method.POST, getDataSetApiURL(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String responseFromApi) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        String response=ResponseHelpers.remove_Html(responseFromApi);
                        MyLog.i(TAG,"get_PatientAdmissionDetails: "+response);
                        // An exact comparison after stripping: only the literal [] counts as no
                        // admission, and every other reply is parsed.
                        if(response.equals("[]"))
                        {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    spotsDialog.dismiss();
                                    Toast.makeText(Payment_Activity.this, "Unable to get patient details, please try again ", Toast.LENGTH_SHORT).show();
                                    linearLayout_NoPatientDetailsAvailable.setVisibility(View.VISIBLE);
                                    getLinearLayout_PatientDetails.setVisibility(View.GONE);
                                }
                            });
                        }
                        else
                        {
                            check_PatientAdmissionType(response);
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure closes the dialog but leaves whichever patient layout is
                // showing.
                spotsDialog.dismiss();
                Toast.makeText(Payment_Activity.this, "Error: "+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String,String> params1= new HashMap<>();
                params1.put("strQuery","EXEC Schedule_OPIP_Info @opt=1, @RegNo='"+iReg_no.replace("'","''")+"'");
                params1.put("strCon","BB_CONSTR");
                MyLog.i(TAG,"Params:PatientAdmiss:"+params1.toString());
                return params1;
            }
        };

        MyVolleySingleton.getInstance(this).addToRequestQueue(stringRequest,TAG);

    }

    /**
     * Runs on the executor thread. Stores OPID, IPID and PatId from the first row, then on the
     * main thread passes the patient id to PaymentViewModel and sets the options: a non-empty OPID
     * other than "0" allows only advance payment; otherwise the IP outstanding lookup starts with
     * Deposit and Advance disabled. Example: OPID "0" and IPID "77" take the IP path.
     */
    private void check_PatientAdmissionType(String response)
    {
        try {
            JSONArray jsonArray=new JSONArray(response);
            JSONObject jsonObject=jsonArray.getJSONObject(0);
            // getString throws if a key is absent, skipping the posted update; the dialog is still
            // dismissed below.
            s_OPID=jsonObject.getString("OPID");
            s_IPID=jsonObject.getString("IPID");
            s_PatientID=jsonObject.getString("PatId");

            handler.post(new Runnable() {
                @Override
                public void run() {
                    paymentViewModel.setPatientId(s_PatientID);
                    //Enable OP PAYMENT IF OPID NOT EMPTY AND OPID NOT ZERO
                    if(!s_OPID.equals("0") && !s_OPID.equals(""))
                    {
                        rb_Outstanding.setEnabled(false);
                        rb_Deposit.setEnabled(false);
                        rb_AdvancePayment.setEnabled(true);
                        rb_AdvancePayment.setChecked(true);
                    }
                    //Otherwise fetch the IP outstanding amount to choose the IP payment option
                    else
                    {
                        // Outstanding is left as it was here; show_PaymentAmount enables either
                        // Outstanding or Deposit once a reply with osamount arrives.
                        get_IPOutstandingAmount(s_IPID);
                        rb_Deposit.setEnabled(false);
                        rb_AdvancePayment.setEnabled(false);
                    }


                }
            });

        } catch (JSONException e) {
            MyLog.e(TAG,"JsonException:"+e.getMessage());
        }

        // Posted after the options update, so the main thread runs the dismissal after it; it also
        // runs when parsing failed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                spotsDialog.dismiss();
            }
        });


    }

    /**
     * Requests ASTil_IPOutstanding for the IP id over BILL_CONSTR; a stripped reply containing
     * osamount is parsed by show_PaymentAmount on the executor, and any other reply is only
     * logged, leaving Outstanding and Deposit as they were.
     */
    private void get_IPOutstandingAmount(final String ipid)
    {
        MyLog.i(TAG,"IPOutstandingAmt:"+getString(R.string.baseURL)+"/wsPatientInfo.asmx/Getdataset");
        MyLog.i(TAG,"IPOutstandingAmt:"+getDataSetApiURL());
        StringRequest stringRequest=new StringRequest(Request.Method.POST,getDataSetApiURL(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String apiResponse) {
               executor.execute(new Runnable() {
                   @Override
                   public void run() {
                       String response=ResponseHelpers.remove_Html(apiResponse);
                       MyLog.i(TAG,"get_IPOutstandingAmount: "+response);
                       if(response.contains("osamount"))
                       {
                           show_PaymentAmount(response);
                       }
                   }
               });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Payment_Activity.this, "Error: "+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String,String> params1= new HashMap<>();
                params1.put("strQuery","EXEC ASTil_IPOutstanding  @ipId='"+ipid.replace("'","''")+"'");
                params1.put("strCon","BILL_CONSTR");
                MyLog.i(TAG,"Params:getIpOut:"+ params1.toString());
                return params1;
            }
        };

        MyVolleySingleton.getInstance(this).addToRequestQueue(stringRequest,TAG);


    }

    /**
     * Parses the first row off the main thread, then on the main thread disables Advance and picks
     * a type: an osamount value enables and checks Outstanding and fills the payable field, while
     * the text "null", as a JSON null reads through getString, enables and checks Deposit instead.
     * Example: osamount 2500 checks Outstanding with 2500 payable.
     */
    private void show_PaymentAmount(String response)
    {
        try {
            JSONArray jsonArray=new JSONArray(response);
            final JSONObject jsonObject=jsonArray.getJSONObject(0);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    rb_AdvancePayment.setEnabled(false);
                    try {
                    if(!jsonObject.getString("osamount").equals("null")){
                        rb_Outstanding.setEnabled(true);
                        // Checking Outstanding fires its listener at once, and that listener still
                        // sees the older s_OutStandingAmount; the two lines after it store the new
                        // amount and overwrite the field, so the final text is the new amount.
                        rb_Outstanding.setChecked(true);
                        rb_Deposit.setEnabled(false);
                        s_OutStandingAmount=jsonObject.getString("osamount");
                        et_PayableAmount.setText(s_OutStandingAmount);
                    }
                    else
                    {
                        rb_Outstanding.setEnabled(false);
                        rb_Deposit.setEnabled(true);
                        rb_Deposit.setChecked(true);
                    }
                    } catch (JSONException e) {
                        MyLog.e(TAG,"JSONExcption:show_PaymentAmount():"+e.getMessage());
                    }
                }
            });

        } catch (JSONException e) {
            MyLog.e(TAG,"JsonException:"+e.getMessage());
        }

    }


    /**
     * Closes the screen when the toolbar's up arrow is pressed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Cancels every request this class queued under TAG, so Volley delivers no further replies for
     * them once the screen has stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MyVolleySingleton.getInstance(this).cancelPendingRequests(TAG);
    }

    /**
     * Closes the loading dialog whenever the activity leaves the foreground, whatever request is
     * still pending.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissLoadingDialog(spotsDialog);
    }

    /**
     * Links the view models to the screen: a new patient id from PaymentViewModel loads that
     * patient's pending bills through setUpResponse, and a bill chosen in the list opens
     * PendingBillPayDialogFragment. Both observers follow this activity's lifecycle.
     */
    private void setObservers()
    {
        MyLog.i(TAG,"setObserver");

        paymentViewModel.getPatientIdLiveDataMediator().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String patientId) {

                MyLog.i(TAG,"patientid got at activity:"+patientId);
                setUpResponse(patientId);
            }
        });

        pendingBillPaymentViewModel.getURLToLoadPayment().observe(this, new Observer<PaymentPendingBillsModel>() {
            @Override
            public void onChanged(PaymentPendingBillsModel paymentPendingBillsModel) {
                MyLog.i(TAG,"onChangedPaympending");
                // The chosen bill is not passed to the fragment here; it is held by the view model
                // LiveData that triggered this call.
                PendingBillPayDialogFragment payDialogFragment=new PendingBillPayDialogFragment();
                payDialogFragment.show(getSupportFragmentManager(),"pendingbill");

            }
        });




    }

    /**
     * Observes the pending payments for a patient id and, on success, asks the view model to group
     * the list; the grouped map is observed separately and drives the list UI. A null resource or
     * null data is ignored, so such a result leaves the list area unchanged.
     */
    private void setUpResponse(String patientId)
    {


        paymentViewModel.getPendingPayments(patientId).observe(this, new Observer<Resource<List<PaymentPendingBillsModel>>>() {
            @Override
            public void onChanged(Resource<List<PaymentPendingBillsModel>> listResource) {

                MyLog.i(TAG,"Got Resource list here ::");

                if(listResource!=null) {

                    MyLog.i(TAG,"Got Resource listResource NOT NULL");

                    if(listResource.data!=null) {

                        MyLog.i(TAG,"Got Resource listResource.data not nulll");

                        MyLog.i(TAG,"Got Resource listResource.status:"+listResource.status);

                        // LOADING only logs; ERROR replaces the list area with the fetch-failure
                        // message; SUCCESS hides the message and hands the data to
                        // getLinkedHashMapFromList, whose result comes back through the map
                        // observer below.
                        switch (listResource.status) {
                            case LOADING:
                                MyLog.i(TAG,"LOADING...");
                                break;
                            case ERROR:
                                MyLog.i(TAG,"ERROR...");
                                appCompatTextView_noBills.setText(getString(R.string.sorry_we_couldnt_fetch));
                                appCompatTextView_noBills.setVisibility(View.VISIBLE);
                                table_header.setVisibility(View.INVISIBLE);
                                break;
                            case SUCCESS:
                                appCompatTextView_noBills.setVisibility(View.INVISIBLE);
                                table_header.setVisibility(View.VISIBLE);
                                MyLog.i(TAG,"SUCCESS...");
                                paymentViewModel.getLinkedHashMapFromList(listResource.data);
                                break;

                        }
                    }

                }

            }
        });

        // An empty map shows the no-pending-bills message; otherwise each key with at least one
        // bill becomes a section, in the map's iteration order. Example: key A with two bills and
        // key B with none give a single section built from A.
        paymentViewModel.getLinkedHashMapOfTheList().observe(this, new Observer<Map<String, List<PaymentPendingBillsModel>>>() {
            @Override
            public void onChanged(Map<String, List<PaymentPendingBillsModel>> stringListMap) {
                MyLog.i(TAG,"Got Linked hashmap in activity");
                MyLog.i(TAG,"Lets Check the size:"+stringListMap.size());
                if(stringListMap.size()==0)
                {
                    appCompatTextView_noBills.setText(getString(R.string.you_do_not_have_pending));
                    appCompatTextView_noBills.setVisibility(View.VISIBLE);
                    table_header.setVisibility(View.INVISIBLE);
                }
                else
                {
                    appCompatTextView_noBills.setVisibility(View.INVISIBLE);
                    table_header.setVisibility(View.VISIBLE);
                    // A new adapter replaces the old one on every change instead of updating it,
                    // so the list always matches the latest map.
                    sectionedRecyclerViewAdapter=new SectionedRecyclerViewAdapter();
                    for (Map.Entry<String, List<PaymentPendingBillsModel>> entry : stringListMap.entrySet() ) {

                        // Empty groups are skipped, so no section is added without rows.
                        if(entry.getValue().size()>0)
                        {
                            sectionedRecyclerViewAdapter.addSection(new PendingBillSection(entry.getKey(),entry.getValue(),pendingBillClick));
                        }



                    }
                    pending_bills_list.setAdapter(sectionedRecyclerViewAdapter);

                }
            }
        });



    }
}
