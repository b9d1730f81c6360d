/*
 * Shows a booked appointment as a printable slip in a bottom sheet, and lets the user share it or
 * save it to the public Pictures directory as an image. The caller invokes get_PrintViewData,
 * which posts a stored-procedure query through the shared Volley queue. On success
 * bind_PrintViewData fills the inflated views, shows the sheet and tells the
 * GetAppointmentDetailsListener, then builds a QR code on the application executor. The finished
 * QR image is posted back to the main-thread handler. The views and dialog are created once in the
 * constructor and reused by every later request on the same instance.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments.Share_PrintPage;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance owns one BottomSheetDialog, and each successful call to get_PrintViewData
 * overwrites the text in the same views before showing it again.
 */
public class ShowAppointmentDownload {
    private String TAG = ShowAppointmentDownload.class.getSimpleName();
    private Context context;
    private Activity activity;
    private BottomSheetDialog bottomSheetDialog;
    private TextView tv_BottomSheetDialog_DoctorName,tv_BottomSheetDialog_DoctorDepartment,tv_BottomSheetDialog_PatientName,
            tv_BottomSheetDialog_Age,tv_BottomSheetDialog_Gender,tv_BottomSheetDialog_RegistrationNumber,
            tv_BottomSheetDialog_PhoneNumber,tv_BottomSheetDialog_City,tv_TokenNumber,tv_AppointmentDate,tv_TimeSlot;
    private ImageView im_BarCode;
    private CircleImageView doctor_image_appointment;
    private AppCompatButton btn_Share,btn_DownloadCopy;
    private LinearLayout linearLayout_PrintLayout;
    /**
     * Receives exactly one callback per request: onAppointmentDetailsGot after binding, or
     * onAppointmentDetailsGetFailed on an empty body or a Volley error.
     */
    private GetAppointmentDetailsListener getAppointmentDetailsListener;
    /**
     * Main-thread handler; the QR bitmap is built on the executor, so setting it on im_BarCode has
     * to be posted back through this.
     */
    private Handler handler;
    private Executor executor;

    /**
     * init_BottomSheetDialog must run after the dialog exists, because it ends by calling
     * setContentView on it.
     */
    public ShowAppointmentDownload(Activity activity, Context context, GetAppointmentDetailsListener getAppointmentDetailsListener) {
        this.activity = activity;
        this.context = context;
        this.getAppointmentDetailsListener = getAppointmentDetailsListener;
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        init_BottomSheetDialog();
        executor = MyApplicationClass.getExecutor();
        handler = MyApplicationClass.getMainThreadHandler();
    }

    /**
     * Resolves strings through the activity rather than the context field.
     */
    private String getString(int resId) {
        return activity.getString(resId);
    }

    /**
     * bookDt is expected as dd-MM-yyyy and is converted to yyyy-MM-dd for the query; schNo is not
     * sent to the server and is only shown as the slot text.
     */
    public void get_PrintViewData(final String bookDt, final String regNo,final String schNo){
        MyLog.i(TAG,"Func:get_PrintViewData");
        String dataSetApiUrl = getString(R.string.baseURL) + getString(R.string.dataset_api);
        // Only this URL is used for the request below.
        String url = getString(R.string.baseURL) + getString(R.string.dataset_api_new);
        MyLog.i(TAG,"Func:get_PrintViewData:url:"+url);
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String response, boolean isRawResponse) {
                MyLog.i(TAG,"Response:"+response);
                // Only an exact "[]" or an empty body counts as no data; any other text, including
                // whitespace-padded "[]", goes on to JSON parsing in bind_PrintViewData.
                if(response.equals("[]") || response.equals("")){
                    Toast.makeText(context,"Unable to get the appointment details",Toast.LENGTH_SHORT).show();
                    getAppointmentDetailsListener.onAppointmentDetailsGetFailed("Unable to get the appointment details");
                }else {
                    bind_PrintViewData(response,schNo);
                }
            }
        };
        // On a network or server error a toast is shown and the listener gets the same localized
        // message.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.e(TAG,"Error in get_PrintViewData:"+error.getMessage());
                Toast.makeText(activity,""+context.getString(R.string.sorry_something_wrong),Toast.LENGTH_SHORT).show();
                getAppointmentDetailsListener.onAppointmentDetailsGetFailed(context.getString(R.string.sorry_something_wrong));
            }
        };
        // A POST whose form fields come from getParams, which Volley calls when it builds the
        // request body, so the query text is assembled only when the request is sent.
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(com.android.volley.Request.Method.POST, url, mySuccessListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                // A null regNo is concatenated as the text null, so the query then contains
                // @regno='null'.
                Map<String, String> params1 = new HashMap<String, String>();
                // single quotes are doubled so the value cannot break out of the SQL string literal
                String s_Query = "exec FO_Online_ReviewReg @Opt=40,@regno='"
                        + (regNo == null ? null : regNo.replace("'", "''"))
                        + "',@bookDt='"
                        + get_ConvertedDate(bookDt) + "'";
                MyLog.i(TAG, "get_PrintViewData: " + s_Query);
                params1.put("strQuery", s_Query);
                // Form fields sent with the query: the connection name, plus a company id under a
                // key that ResponseHelpers chooses for this activity.
                params1.put("strCon", "BB_CONSTR");
                params1.put(ResponseHelpers.getKeyForCompanyId(activity),
                        CompanyUtils.getInstance(activity.getApplication()).getCompanyId());
                MyLog.i(TAG, "PramsActiveapp:" + params1.toString());
                return params1;
            }
        };
        // Requests are tagged with TAG in the shared queue.
        MyVolleySingleton.getInstance(context).addToRequestQueue(myVolleyCustomRequest,TAG);

    }

    /**
     * Inflates the slip layout once and keeps references to each view; linearLayout_PrintLayout is
     * the region that both share and save turn into an image.
     */
    private void init_BottomSheetDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.bottomsheetdialog_appointment_printview, null);
        tv_BottomSheetDialog_DoctorName = view.findViewById(R.id.id_Doctor_Name);
        tv_BottomSheetDialog_DoctorDepartment = view.findViewById(R.id.id_Doctor_Department);
        tv_BottomSheetDialog_PatientName = view.findViewById(R.id.id_PatientName);
        tv_BottomSheetDialog_Age = view.findViewById(R.id.id_Age);
        tv_BottomSheetDialog_Gender = view.findViewById(R.id.id_Gender);
        tv_BottomSheetDialog_RegistrationNumber = view.findViewById(R.id.id_RegistrationNumber);
        tv_BottomSheetDialog_PhoneNumber = view.findViewById(R.id.id_PhoneNumber);
        tv_BottomSheetDialog_City = view.findViewById(R.id.id_City);
        tv_TokenNumber = view.findViewById(R.id.id_Appointment_Token);
        tv_AppointmentDate = view.findViewById(R.id.id_Appointment_Date);
        tv_TimeSlot = view.findViewById(R.id.id_Appointment_TimeSlot);
        im_BarCode = view.findViewById(R.id.id_Appointment_BarCode);
        doctor_image_appointment = view.findViewById(R.id.doctor_image_appointment);
        linearLayout_PrintLayout = view.findViewById(R.id.id_PrintLayoutCopy);
        btn_Share = view.findViewById(R.id.id_Share);
        // Sharing hands the print layout region to Share_PrintPage, with no permission check.
        btn_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Share_PrintPage(context,linearLayout_PrintLayout).startShare();
            }
        });
        btn_DownloadCopy = view.findViewById(R.id.id_DownloadCopy);
        btn_DownloadCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs straight away only when write access is already granted.
                if(ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    start_SavingImage();
                } else {
                    // Without the permission this click only asks for it under the WRITE_STORAGE
                    // request code; no image is saved by this click.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MyConstants.RequestCodes.WRITE_STORAGE);
                }
            }
        });
        bottomSheetDialog.setContentView(view);
    }

    /**
     * Shows a success toast when saveBitMap returns a file and a failure toast when it returns
     * null.
     */
    private void start_SavingImage() {
        File file = saveBitMap(context, linearLayout_PrintLayout);	//which view you want to pass that view as parameter
        if (file != null) {
            Toast.makeText(context, "Image Saved in Gallery", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Unable to save in Gallery", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Renders the given view into a bitmap and writes it under Pictures in the "Doctor
     * Appointment" folder, returning the written File or null after an IOException.
     */
    private File saveBitMap(Context context1, View linearLayout_printLayout) {
        File pictureFileDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES), "Doctor Appointment");	// folder "Doctor Appointment" inside the public Pictures directory

        // The folder is created, with any missing parents, on first use.
        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdirs();
        }

        // The name is the current time in milliseconds, so each save normally creates a new file
        // instead of overwriting an earlier one.
        String s_FileName = pictureFileDir.getPath() +File.separator+ System.currentTimeMillis()+".jpg";
        File file = new File(s_FileName);
        Bitmap bitmap = getBitmapFromView(linearLayout_printLayout);
        try {
            pictureFileDir.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            // Returning null is how start_SavingImage learns the write failed.
            return null;
        }
        return file;
    }

    /**
     * Draws the view's background, or plain white when there is none, and then the view itself
     * into a same-sized ARGB_8888 bitmap. The view must already be laid out with a non-zero width
     * and height, because createBitmap rejects zero dimensions.
     */
    private Bitmap getBitmapFromView(View linearLayout_printLayout) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(linearLayout_printLayout.getWidth(), linearLayout_printLayout.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = linearLayout_printLayout.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        linearLayout_printLayout.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Reads only the first row of the response array into the slip views, then shows the sheet and
     * builds the QR code. A JSONException is only logged, so the sheet is still shown and the
     * success callback still fires, with any views not yet set keeping their previous text.
     */
    private void bind_PrintViewData(String response,String schNo) {
        JSONArray jsonArray_QR = new JSONArray();
        try {
            // The body is passed through ResponseHelpers.removeBigData before it is parsed as
            // JSON.
            response = ResponseHelpers.removeBigData(response);
            MyLog.i(TAG,"ResponseAppoint:"+response);
            JSONArray jsonArray = new JSONArray(response);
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
            // The slot comes from the caller's schNo argument, not from the response.
            tv_TimeSlot.setText(String.format("Slot : %s",schNo));
            // The QR payload is a one-element array holding the patient id and name; if parsing
            // failed before the put, the array stays empty and the QR encodes "[]".
            JSONObject jsonObject_QR = new JSONObject();
            jsonObject_QR.put("iPat_id",jsonObject.getString("iPat_id"));
            jsonObject_QR.put("cpat_name",jsonObject.getString("cpat_name"));
            jsonArray_QR.put(jsonObject_QR);
        } catch (JSONException e) {
            MyLog.e(TAG,"Error:"+e.getMessage());
        }
        // Listeners are told only after the sheet is already showing.
        bottomSheetDialog.show();
        getAppointmentDetailsListener.onAppointmentDetailsGot();
        // QR encoding runs on the shared executor, off the main thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                try {
                    MyLog.i(TAG,"MakingBarCode:"+String.valueOf(jsonArray_QR));
                    // Encodes the payload text as a 200 by 200 QR matrix; an encoding failure is
                    // only logged and leaves the barcode view as it was.
                    BitMatrix bitMatrix = multiFormatWriter.encode(jsonArray_QR.toString(), BarcodeFormat.QR_CODE, 200, 200);
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                    // View updates must happen on the main thread, so the Glide load is posted
                    // through the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(context).load(bitmap).into(im_BarCode);
                        }
                    });
                } catch (WriterException e) {
                    MyLog.e(TAG,"WriteExcpetion:"+e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Reorders a dd-MM-yyyy date into yyyy-MM-dd using the device default locale; for example day
     * 07, month 03 of year Y becomes Y-03-07.
     */
    private String get_ConvertedDate(String bookDt) {
        Date date = null;
        DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            // A parse failure is logged and leaves date as null.
            date = originalFormat.parse(bookDt);
        } catch (ParseException e) {
            MyLog.e(TAG, "get_ConvertedDate: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return targetFormat.format(date);
    }

    /**
     * Callback contract for get_PrintViewData: the failure method receives a user-readable message
     * that has already been shown in a toast.
     */
    public interface GetAppointmentDetailsListener{
        public void onAppointmentDetailsGot();
        public void onAppointmentDetailsGetFailed(String s_Error);
    }
}
