/*
 * Shows a patient's details, passed in as a JSON array string under the extra "bn_PatientDetails",
 * and confirms adding that patient by posting the entered OTP and the stored user id to a web
 * service. The reply goes through ResponseHelpers.remove_Html and is parsed as a JSON array. The
 * "status" of its first object decides the outcome: "1" returns RESULT_OK with "bn_PatientAdded"
 * set to true and closes the screen, and "2" shows a wrong-OTP toast. onCreate binds every field
 * before show_PatientDetails fills them and before the confirm button can start the request.
 */
package com.garneza.backbone.patientportal.my_PatientList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPatient_Activity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "AddPatient_Activity";
    /**
     * Set once in onCreate. Most of these fields are only filled for display; et_OTP is read
     * later, when Volley builds the request parameters.
     */
    private EditText et_RegistrationNumber, et_name, et_Gender, et_Age, et_DOB, et_MaritalStatus, et_Relation;
    private EditText et_Mobile, et_Email, et_City, et_State, et_OTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient_);

        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras is null when the activity is started without extras, and then every field
        // stays empty.
        Bundle bundle = getIntent().getExtras();

        et_RegistrationNumber = findViewById(R.id.id_RegistratioNumber);
        et_name = findViewById(R.id.id_OPCollection);
        et_Gender = findViewById(R.id.id_Gender);
        et_Age = findViewById(R.id.id_Age);
        et_DOB = findViewById(R.id.id_DOB);
        et_MaritalStatus = findViewById(R.id.id_MaritalStatus);
        et_Relation = findViewById(R.id.id_Relation);
        et_Mobile = findViewById(R.id.id_Mobile);
        et_Email = findViewById(R.id.id_Email);
        et_City = findViewById(R.id.id_City);
        et_State = findViewById(R.id.id_State);
        EditText et_Country = findViewById(R.id.id_Country);
        et_OTP = findViewById(R.id.id_OTP);
        Button btn_Confirm = findViewById(R.id.id_AddtoMyList);
        btn_Confirm.setOnClickListener(this);

        if (bundle != null) {
            // With the "" default, new JSONArray("") throws JSONException, which
            // show_PatientDetails catches, so the fields stay blank.
            MyLog.i(TAG, "onCreate: " + bundle.getString("bn_PatientDetails", ""));
            show_PatientDetails(bundle.getString("bn_PatientDetails", ""));
        }

        Toast.makeText(this, "Please enter OTP bellow", Toast.LENGTH_LONG).show();
    }

    private void show_PatientDetails(String bn_patientDetails) {
        try {
            // Only the first array element is used. getString throws on a missing key, and the
            // catch then ends the method, so the fields after that key stay unset. The name field
            // joins salutation and name with a dot, e.g. "Mr" and "A" give "Mr.A".
            JSONObject jsonObject = new JSONArray(bn_patientDetails).getJSONObject(0);
            et_RegistrationNumber.setText(jsonObject.getString("iReg_No"));
            et_name.setText(jsonObject.getString("cSal") + "." + jsonObject.getString("cpat_name"));
            et_Gender.setText(jsonObject.getString("cSex"));
            et_Age.setText(jsonObject.getString("age"));
            et_DOB.setText(jsonObject.getString("dDob"));
            et_MaritalStatus.setText(jsonObject.getString("cMarital_St"));
            et_Relation.setText(jsonObject.getString("cRelationName"));
            et_Mobile.setText(jsonObject.getString("cMobile"));
            et_Email.setText(jsonObject.getString("Email"));
            et_City.setText(jsonObject.getString("cCity"));
            et_State.setText(jsonObject.getString("State"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // No result is set on this path, so the caller receives the default RESULT_CANCELED.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button registers this listener in onCreate.
        if (v.getId() == R.id.id_AddtoMyList)
            add_PatientToMyList();
    }

    private void add_PatientToMyList() {
        // Volley delivers both listeners on the main thread, so they can show toasts and finish
        // the activity directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.baseURL) + "/wsPatientInfo.asmx/Getdataset1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // check_OTPStatus expects the cleaned text, not the raw response body.
                String s = ResponseHelpers.remove_Html(response);
                check_OTPStatus(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If the error has no message, the concatenation shows "Error: null".
                Toast.makeText(AddPatient_Activity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The base result is discarded; the form body is made only from the map built
                // below.
                super.getParams();
                Map<String, String> params = new HashMap<>();
                // quotes in the entered code are doubled so it stays inside the SQL string literal
                String s_Query = "exec User_loginregister @opt=29,@mobileverifycode='"
                        + et_OTP.getText().toString().replace("'", "''")
                        + "',@userid=" + MySharedPref.getInstance().get_UserID();

                // The server receives the query text and a connection name under these two form
                // keys.
                params.put("strQuery", s_Query);
                params.put("strCon", "BBOnline");

                return params;
            }
        };

        // A new queue is created on each tap, and every tap sends another request, even while an
        // earlier one is pending.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void check_OTPStatus(String response) {
        try {
            // Any status other than "1" or "2" does nothing. A reply that is not a JSON array with
            // a "status" key only prints a stack trace, and the user gets no feedback.
            String status = new JSONArray(response).getJSONObject(0).getString("status");
            if ("1".equals(status))
                success_OTP();
            else if ("2".equals(status))
                unSuccess_OTP();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void unSuccess_OTP() {
        Toast.makeText(this, "OTP you entered is wrong!", Toast.LENGTH_LONG).show();
    }

    private void success_OTP() {
        // The caller checks this boolean extra to know a patient was added.
        Intent intent = new Intent().putExtra("bn_PatientAdded", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
