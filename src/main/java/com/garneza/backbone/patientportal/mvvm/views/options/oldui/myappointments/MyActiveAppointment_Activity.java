/*
 * Lists the signed-in user's upcoming appointments across all of that user's patients and shows a
 * printable slip for one of them. Startup first fetches the patient list, then sends one POST per
 * patient registration number for that patient's appointments, keeping only rows scheduled after
 * today. The shared counter s_index tracks the appointment replies, so the list is refreshed and
 * the loading dialog closed once the last one arrives. When the adapter invokes the selection
 * callback, the slip data is fetched, bound into a bottom sheet with a QR code, and shown. From
 * there the slip layout can be shared, or drawn to a bitmap and written under the public Pictures
 * folder after a storage permission check.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments.cardView.Appointment_CardView;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments.cardView.Appointment_ListView;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments.cardView.Get_SelectedAppointmentDetails;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActiveAppointment_Activity extends BaseActivity {
    private static final String TAG = "MyActiveAppointment_Activity";
    RecyclerView recyclerView;
    /**
     * Rows shown by the adapter. Only show_MyAppointments appends to it, and the adapter is told
     * to refresh only once every patient's appointment reply has been counted.
     */
    List<Appointment_ListView> appointment_listViews;
    RecyclerView.Adapter appointment_cardView;
    /**
     * Filled from the first request. Its size is the number of appointment replies s_index must
     * reach before the list is refreshed.
     */
    List<MyPatient_ListView> myPatient_listViews;
    /**
     * One loading dialog spans the whole patient-then-appointments load. It is dismissed on any
     * error, on an empty result, or after the final appointment reply.
     */
    AlertDialog spotsDialog;
    /**
     * Counts the appointment replies that reached the success listener since the activity was
     * created. It is compared with myPatient_listViews.size(). With three patients, only the third
     * counted reply refreshes the list.
     */
    private int s_index;
    //------Bottom sheet dialog-------
    private BottomSheetDialog bottomSheetDialog;
    private TextView tv_BottomSheetDialog_DoctorName, tv_BottomSheetDialog_DoctorDepartment,
            tv_BottomSheetDialog_PatientName, tv_BottomSheetDialog_Age, tv_BottomSheetDialog_Gender, tv_BottomSheetDialog_RegistrationNumber, tv_BottomSheetDialog_PhoneNumber, tv_BottomSheetDialog_City, tv_TokenNumber, tv_AppointmentDate, tv_TimeSlot;
    private ImageView im_BarCode;
    LinearLayout linearLayout_PrintLayout;
    Button btn_DownloadCopy;
    private Button btn_Share;
//------Bottom sheet dialog-------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appointment_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        spotsDialog = getLoadingAlertDialogInstance(getString(R.string.loading));
        appointment_listViews = new ArrayList<>();
        myPatient_listViews = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.id_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The callback field is initialised during construction, before onCreate runs, so the
        // adapter receives a non-null listener here.
        appointment_cardView = new Appointment_CardView(this, appointment_listViews, get_selectedAppointmentDetails);
        recyclerView.setAdapter(appointment_cardView);

        //------Bottom sheet dialog-------
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);
        // Order matters: in the Android dialog classes, enabling cancel-on-touch-outside also
        // turns cancelling back on after the previous call.
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // The sheet's views must exist before any print-view response tries to bind into them.
        init_BottomSheetDialog();

        // Starts the load chain: patients first, then one appointment request per patient.
        get_MyPatientList();
    }

    //-----------------Init views for bottomsheet dialog----------------------
    private void init_BottomSheetDialog() {
        // Inflated once with no parent and reused for every selected appointment. Each bind
        // overwrites the previous values.
        View view = LayoutInflater.from(this).inflate(R.layout.bottomsheetdialog_appointment_printview, null);
        tv_BottomSheetDialog_DoctorName = (TextView) view.findViewById(R.id.id_Doctor_Name);
        tv_BottomSheetDialog_DoctorDepartment = (TextView) view.findViewById(R.id.id_Doctor_Department);
        tv_BottomSheetDialog_PatientName = (TextView) view.findViewById(R.id.id_PatientName);
        tv_BottomSheetDialog_Age = (TextView) view.findViewById(R.id.id_Age);
        tv_BottomSheetDialog_Gender = (TextView) view.findViewById(R.id.id_Gender);
        tv_BottomSheetDialog_RegistrationNumber = (TextView) view.findViewById(R.id.id_RegistrationNumber);
        tv_BottomSheetDialog_PhoneNumber = (TextView) view.findViewById(R.id.id_PhoneNumber);
        tv_BottomSheetDialog_City = (TextView) view.findViewById(R.id.id_City);
        tv_TokenNumber = (TextView) view.findViewById(R.id.id_Appointment_Token);
        tv_AppointmentDate = (TextView) view.findViewById(R.id.id_Appointment_Date);
        tv_TimeSlot = (TextView) view.findViewById(R.id.id_Appointment_TimeSlot);
        im_BarCode = (ImageView) view.findViewById(R.id.id_Appointment_BarCode);
        linearLayout_PrintLayout = (LinearLayout) view.findViewById(R.id.id_PrintLayoutCopy);

        btn_Share = (Button) view.findViewById(R.id.id_Share);
        btn_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the slip layout to Share_PrintPage. This is the same layout that the
                // download button renders to a file.
                new Share_PrintPage(MyActiveAppointment_Activity.this, linearLayout_PrintLayout).startShare();
            }
        });
        btn_DownloadCopy = (Button) view.findViewById(R.id.id_DownloadCopy);
        btn_DownloadCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission is checked at click time. If it is missing, saving resumes from
                // onRequestPermissionsResult once the user grants it.
                if ((ContextCompat.checkSelfPermission(MyActiveAppointment_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    start_SavingImage();
                } else {
                    request_Permission();
                }

            }
        });
        bottomSheetDialog.setContentView(view);
    }

    private void request_Permission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MyConstants.RequestCodes.WRITE_STORAGE);
    }

    //-------------------------------to get permission------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's storage request code is handled. grantResults is empty when the
        // request is interrupted, so its length is checked before index 0.
        if (requestCode == MyConstants.RequestCodes.WRITE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                start_SavingImage();
            } else {
                Toast.makeText(this, "to download image please enable permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    //----------------saving linear layout as a image----------------
    private void start_SavingImage() {
        // saveBitMap returns null only when creating or writing the file throws an IOException.
        if (saveBitMap(this, linearLayout_PrintLayout) != null)
            Toast.makeText(this, "Image Saved in Gallery", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, "Unable to save in Gallery", Toast.LENGTH_LONG).show();
    }

    private File saveBitMap(Context context, View linearLayout_printLayout) {
        // A subfolder of the shared Pictures directory, created on the first save if absent.
        File file_PictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Doctor Appointment");
        if (!file_PictureDirectory.exists()) {
            file_PictureDirectory.mkdirs();
        }
        // Names the file with the current epoch milliseconds, so repeated saves get distinct names
        // instead of overwriting.
        String s_FileName = file_PictureDirectory.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file_PictureFile = new File(s_FileName);
        Bitmap bitmap = getBitmapFromView(linearLayout_printLayout);
        try {
            file_PictureFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file_PictureFile);
            // Quality 100 is passed to the compressor, and the stream is flushed before closing so
            // every byte reaches the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Reached only after a successful write. The scan makes the new file visible to gallery
        // apps.
        scanGallery(context, file_PictureFile.getAbsolutePath());
        return file_PictureDirectory;
    }

    private Bitmap getBitmapFromView(View linearLayout_printLayout) {
        // The bitmap takes the view's current laid-out size, so the layout must already be
        // measured. That holds here because the buttons live inside the shown sheet. A zero width
        // or height makes createBitmap throw.
        Bitmap create_BitmapImage = Bitmap.createBitmap(linearLayout_printLayout.getWidth(), linearLayout_printLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(create_BitmapImage);
        // The background is painted first because View.draw on a canvas may leave transparent
        // areas. White is the fallback when the layout has no background drawable.
        Drawable bgDrawable = linearLayout_printLayout.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        linearLayout_printLayout.draw(canvas);
        return create_BitmapImage;
    }

    //---------------Scanning output into gallery---------------------
    private void scanGallery(Context context, String absolutePath) {
        try {
            // The scan runs asynchronously and its completion result is ignored. Any exception
            // from starting it is only printed.
            MediaScannerConnection.scanFile(context, new String[]{absolutePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge from the adapter to the network. Each selected appointment's booking date,
     * registration number and slot are forwarded to the print-view fetch.
     */
    Get_SelectedAppointmentDetails get_selectedAppointmentDetails = new Get_SelectedAppointmentDetails() {
        @Override
        public void get_SelectedAppoint_Details(String bookDt, String regNo, String schNo) {
            get_PrintViewData(bookDt, regNo, schNo);
        }
    };

    //-----------Get data for Print view---------------
    private void get_PrintViewData(String bookDt, String regNo, String schNo) {
        MyLog.i(TAG, "Func:get_PrintViewData");
        String s_UrlLink = getString(R.string.baseURL) + getString(R.string.dataset_api);
        // The request is posted to baseURL joined with the dataset_api_new path string.
        String url = getString(R.string.baseURL) + getString(R.string.dataset_api_new);
        MyLog.i(TAG, "Func:get_PrintViewData:url:" + url);
        //-----------------api call using volley---------------------------------------------------
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               String s1= ResponseHelpers.remove_Html(response);
                MyLog.i(TAG, "Response:" + s1);
                // After HTML stripping, an empty string or "[]" means the server returned no row
                // for this booking.
                if (!s1.equals("[]") && !s1.equals("")) {
                    // schNo is passed through because the slot text comes from the selected card,
                    // not from this response.
                    bind_PrintViewData(s1, schNo);
                } else {
                    Toast.makeText(MyActiveAppointment_Activity.this, "Unable to get the appointment details", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so no toast appears and the sheet stays closed.
                MyLog.i(TAG, "onErrorResponse: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                // The registration number has each single quote doubled before being placed inside
                // quotes. The booking date is rewritten from dd-MM-yyyy to yyyy-MM-dd by
                // get_ConvertedDate.
                String s_Query="exec FO_Online_ReviewReg @Opt=40,@regno='"+ String.valueOf(regNo).replace("'", "''") + "',@bookDt='" + get_ConvertedDate(bookDt)+"'";
                MyLog.i(TAG, "get_PrintViewData: " + s_Query);
                params.put("strQuery", s_Query);
                params.put("strCon", "BB_CONSTR");
                // The company id goes under a key chosen by ResponseHelpers, alongside the query
                // and connection name.
                params.put(ResponseHelpers.getKeyForCompanyId(MyActiveAppointment_Activity.this),
                        CompanyUtils.getInstance(getApplication()).getCompanyId());
                MyLog.i(TAG, "PramsActiveapp:" + params.toString());
                return params;
            }
        };

        // Each call builds a new Volley queue rather than sharing one across requests.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    private void bind_PrintViewData(String response, String schNo) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            // Only the first row of the result array is used for the slip.
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            tv_BottomSheetDialog_DoctorName.setText(String.format("Dr.%s",jsonObject.getString("AppDoctor")));
            tv_BottomSheetDialog_DoctorDepartment.setText(jsonObject.getString("DptName"));
            tv_BottomSheetDialog_PatientName.setText(jsonObject.getString("cpat_name"));
            tv_BottomSheetDialog_Age.setText(jsonObject.getString("age"));
            tv_BottomSheetDialog_Gender.setText(jsonObject.getString("cSex"));
            tv_BottomSheetDialog_RegistrationNumber.setText(jsonObject.getString("iReg_No"));
            tv_BottomSheetDialog_PhoneNumber.setText(jsonObject.getString("cMobile"));
            tv_BottomSheetDialog_City.setText(jsonObject.getString("cCity"));
            tv_TokenNumber.setText(String.format("Appointment No : %s",jsonObject.getString("AppontNo")));
            tv_AppointmentDate.setText(String.format("Appointment Date : %s",jsonObject.getString("AppointDate")));
            tv_TimeSlot.setText(String.format("Slot / Time : %s",schNo));
            //----------Create Bar code image----------------------
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                // The whole stripped response text is encoded as a 200 by 200 QR code. If encoding
                // throws WriterException, the image view keeps whatever bitmap it showed before.
                BitMatrix bitMatrix = multiFormatWriter.encode(response, BarcodeFormat.QR_CODE, 200, 200);
                BarcodeEncoder barcodeEncoder=new BarcodeEncoder();
                Bitmap bitmap=barcodeEncoder.createBitmap(bitMatrix);
                im_BarCode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside both try blocks, so the sheet opens even when parsing throws partway through
        // binding.
        bottomSheetDialog.show();
    }


    private String get_ConvertedDate(String bookDt) {
        Date date = null;
        // Two formats: the incoming dd-MM-yyyy booking date is parsed, then re-emitted as
        // yyyy-MM-dd for the query.
        DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            date = inputFormat.parse(bookDt);
        } catch (ParseException e) {
            MyLog.e(TAG,"get_ConvertedDate: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
        //converting to required date format
        return outputFormat.format(date);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen when the toolbar's up arrow is pressed, before delegating to the base
        // implementation.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Returns true only when the given dd-MM-yyyy date is strictly after today. An appointment
     * dated today gives false, one dated tomorrow gives true, and an unparsable date gives false.
     */
    public boolean check_Date(String s_EndDate) {
        boolean s_Status = false;
        // Today is formatted to dd-MM-yyyy and parsed back, which drops the time of day so the
        // comparison is by calendar day only.
        String startDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            s_Status = sdf.parse(startDate).before(sdf.parse(s_EndDate));
        } catch (ParseException e) {
            MyLog.e(TAG, "excp:" + e.getMessage());
            e.printStackTrace();
        }
        return s_Status;
    }

    private void get_MyPatientList() {
        MyLog.i(TAG, "Getpatientlist");
        String s_UrlLink = getString(R.string.baseURL) + getString(R.string.one_dataset_api);
        String url = getString(R.string.baseURL) + getString(R.string.one_dataset_api_new);
        // The shared loading dialog opens here and stays up across all the appointment requests
        // that follow.
        spotsDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            String s1 = ResponseHelpers.remove_Html(response);
            MyLog.i(TAG, "ResponseFor:get_MyPatientList:" + s1);
            // An empty patient list ends the chain: no appointment requests are sent and the
            // dialog is closed.
            if (!s1.equals("[]") && !s1.equals("")) {
                show_Response(s1);
            } else {
                spotsDialog.dismiss();
                Toast.makeText(this, "You have no patients to make appointments", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            spotsDialog.dismiss();
            Toast.makeText(this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();
                // The stored user id is inserted into the stored-procedure call through %s.
                params.put("strQuery", String.format("exec User_loginregister @opt=18,@onuserid=%s",
                        MySharedPref.getInstance().get_UserID()));
                // The patient lookup uses a different connection name from the appointment
                // queries, which send BB_CONSTR.
                params.put("strCon", "BBOnline");
                MyLog.i(TAG, "ParamsPatList:" + params.toString());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void show_Response(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Any missing key throws JSONException and stops the loop. Patients parsed before
                // it stay in the list.
                MyPatient_ListView myPatient_listView = new MyPatient_ListView(
                        jsonObject.getString("patid"),
                        jsonObject.getString("RegNo"),
                        jsonObject.getString("PatName"),
                        jsonObject.getString("DisDetails"),
                        jsonObject.getString("cUser_Photo_Path"),
                        jsonObject.getString("dobyear")
                );
                myPatient_listViews.add(myPatient_listView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // get_AppointmentList still runs after this, so requests go out for whichever patients
            // were parsed.
            spotsDialog.dismiss();
        }
        // Runs after the try block whether parsing succeeded or not.
        get_AppointmentList();
    }

    private void get_AppointmentList() {
        // One request per patient is sent without waiting, so replies can arrive in any order.
        // That is why completion is tracked by counting in s_index rather than by position.
        if (myPatient_listViews.size() > 0) {
            for (int i = 0; i < myPatient_listViews.size(); i++) {
                get_ActiveAppointmentList(myPatient_listViews.get(i).getRegNo());
            }
        } else {
            spotsDialog.dismiss();
        }
    }

    private void get_ActiveAppointmentList(String s_RegNumber) {
        // Each appointment request also gets its own short-lived loading dialog, separate from
        // spotsDialog.
        AlertDialog alertDialog = showLoadingDialog("Loading..");
        String s_UrlLink = getString(R.string.baseURL) + getString(R.string.dataset_api);
        String url = getString(R.string.baseURL) + getString(R.string.dataset_api_new);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            dismissLoadingDialog(alertDialog);
            // The counter is advanced before parsing so that show_MyAppointments sees a count that
            // already includes this reply.
            s_index++;
            String s1 = ResponseHelpers.remove_Html(response);
            MyLog.i(TAG, "Get Active appointmetn list resp:" + s1);
            if (!s1.equals("[]") && !s1.equals("")) {
                show_MyAppointments(s1);
            } else if (s_index == myPatient_listViews.size()) {
                appointment_cardView.notifyDataSetChanged();
                spotsDialog.dismiss();
            }
        }, error -> {
            // An error does not advance s_index. The shared dialog is closed immediately along
            // with this request's own dialog.
            dismissLoadingDialog(alertDialog);
            spotsDialog.dismiss();
            Toast.makeText(this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();

                Map<String, String> params = new HashMap<>();
                // The registration number has single quotes doubled. The date and mobile filters
                // are sent as empty strings.
                String s_Query = "exec FO_OnlineReg_Search @Opt=2,@RegNo='" + String.valueOf(s_RegNumber).replace("'", "''") + "',@FrmDt='',@ToDt='',@Mobile=''";
                MyLog.i(TAG, "getParams: " + s_Query);
                params.put("strQuery", s_Query);
                params.put("strCon", "BB_CONSTR");
                params.put(ResponseHelpers.getKeyForCompanyId(MyActiveAppointment_Activity.this),
                        CompanyUtils.getInstance(getApplication()).getCompanyId());
                MyLog.i(TAG, "ParamsAact:" + params.toString());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void show_MyAppointments(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            MyLog.i(TAG, "Lenght:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Rows whose schedule date is today or earlier are skipped, which keeps this list
                // to future appointments.
                if (check_Date(jsonObject.getString("SchDt"))) {
                    // Note that the key "Patient Name" contains a space. Like every other key
                    // here, a missing one throws and ends parsing of this reply.
                    Appointment_ListView appointment_listView = new Appointment_ListView(
                            jsonObject.getString("TRegId"),
                            jsonObject.getString("RegNo"),
                            jsonObject.getString("RegDt"),
                            jsonObject.getString("Patient Name"),
                            jsonObject.getString("DocName"),
                            jsonObject.getString("Addr"),
                            jsonObject.getString("City"),
                            jsonObject.getString("Contact"),
                            jsonObject.getString("SchDt"),
                            jsonObject.getString("SchNo"),
                            jsonObject.getString("RegType"),
                            jsonObject.getString("RegTypeImg"),
                            jsonObject.getString("cPat_Name"),
                            jsonObject.getString("Paid"),
                            jsonObject.getString("BillNo"),
                            jsonObject.getString("PatInEMR"),
                            jsonObject.getString("BookDt"),
                            jsonObject.getString("OPDt"),
                            jsonObject.getString("STATUS"),
                            jsonObject.getString("RaisedStatus")
                    );
                    appointment_listViews.add(appointment_listView);
                }
            }
            MyLog.i(TAG, "show_MyAppointments: " + appointment_listViews.size());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.e(TAG, "Exception:" + e.getMessage());
        }
        // Earlier replies only append rows. With three patients, the adapter is notified and the
        // dialog dismissed once, when s_index reaches 3.
        if (s_index == myPatient_listViews.size()) {
            appointment_cardView.notifyDataSetChanged();
            spotsDialog.dismiss();
        }
    }

}
