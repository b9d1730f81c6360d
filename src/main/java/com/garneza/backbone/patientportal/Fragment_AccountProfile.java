/*
 * Builds the account profile screen: it fills the name, phone and email from the MySharedPref
 * singleton, and turns card taps into activity launches. onViewCreated watches the stored profile
 * image bytes and loads them with Glide into both the large picture and the small toolbar picture.
 * onOffsetChanged shows the toolbar name and small picture only while the app bar is fully
 * collapsed. A permission and image picker flow runs through onRequestPermissionsResult and
 * onActivityResult, which puts a picked image into the same two views. MySharedPref.initialize
 * runs in onCreateView before any of its getters are read.
 */
package com.garneza.backbone.patientportal;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment.NewAppointmentListAndHistoryActivity;
import com.garneza.backbone.patientportal.mvvm.views.editprofile.EditProfile_Activity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;
import com.garneza.backbone.patientportal.my_PatientList.My_PatientList_Activity;
import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The fragment registers itself as the app bar offset listener and as the click listener for every
 * card and the large picture, so all of these reach onOffsetChanged or onClick.
 */
public class Fragment_AccountProfile extends Fragment implements AppBarLayout.OnOffsetChangedListener,View.OnClickListener {
    /**
     * Used as the log tag for every MyLog call in this class.
     */
    private static final String TAG = "ContentValues";

    private TextView tv_ToolbarUserName;
    private ImageView im_ToolbarUserProfilePic,im_ProfilePic;
    private Uri mCropImageUri;

    public Fragment_AccountProfile() {
    }

    /**
     * Takes no arguments and sets no argument bundle, so it is the same as calling the
     * constructor.
     */
    public static Fragment_AccountProfile newInstance() {
        return new Fragment_AccountProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_fragment__profile,
                container, false);
        // Done before the getters near the end of this method read the stored display name, phone
        // and email.
        MySharedPref.getInstance().initialize(getContext());
        AppBarLayout appBarLayout=view.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(this);
        TextView id_client=view.findViewById(R.id.id_client);
        // The client name comes from a string resource, not from the stored profile.
        id_client.setText(getString(R.string.client_name));


        tv_ToolbarUserName=view.findViewById(R.id.id_ToolbarUserName);
        TextView tv_UserName=view.findViewById(R.id.id_UserName);
        TextView tv_UserPhoneNumber=view.findViewById(R.id.id_UserPhoneNumber);
        TextView tv_UserEmail=view.findViewById(R.id.id_UserEmail);

        // Both pictures are always updated together, by the image observer and by
        // onActivityResult.
        im_ToolbarUserProfilePic=view.findViewById(R.id.id_ProfilePictureSmall);
        im_ProfilePic=view.findViewById(R.id.id_ProfilePicture_Large);

       
        im_ProfilePic.setOnClickListener(this);

        CardView cv_MyList=view.findViewById(R.id.id_MyList);
        CardView cv_MyBill=view.findViewById(R.id.id_MyBill);
        CardView cv_MyResults=view.findViewById(R.id.id_MyResults);
        CardView cv_MyRecords=view.findViewById(R.id.id_MyRecords);


        CardView c_Prescriptions=view.findViewById(R.id.id_MyPrescriptions);

        CardView c_MyActiveAppointments=view.findViewById(R.id.id_MyActiveAppointments);
        CardView id_Appointment_History=view.findViewById(R.id.id_Appointment_History);

        CardView id_olddashboard_options=view.findViewById(R.id.id_olddashboard_options);
        CardView id_olddashboard_options1=view.findViewById(R.id.id_olddashboard_options1);
        CardView id_olddashboard_options2=view.findViewById(R.id.id_olddashboard_options2);

        cv_MyList.setOnClickListener(this);
        cv_MyBill.setOnClickListener(this);
        cv_MyResults.setOnClickListener(this);
        cv_MyRecords.setOnClickListener(this);

        c_Prescriptions.setOnClickListener(this);
        c_MyActiveAppointments.setOnClickListener(this);
        id_Appointment_History.setOnClickListener(this);

        id_olddashboard_options.setOnClickListener(this);
        id_olddashboard_options1.setOnClickListener(this);
        id_olddashboard_options2.setOnClickListener(this);

        // A card set to GONE cannot be tapped, so the listeners attached above take effect only if
        // these cards are shown again.
        id_olddashboard_options.setVisibility(View.GONE);
        id_olddashboard_options1.setVisibility(View.GONE);
        id_olddashboard_options2.setVisibility(View.GONE);

        // The toolbar copy of the name starts filled but stays hidden until onOffsetChanged sees
        // the app bar fully collapsed.
        tv_ToolbarUserName.setText(MySharedPref.getInstance().get_UserDisplayName());
        tv_UserName.setText(MySharedPref.getInstance().get_UserDisplayName());
        tv_UserPhoneNumber.setText(MySharedPref.getInstance().get_UserPhone());
        tv_UserEmail.setText(MySharedPref.getInstance().get_UserEmail());



        ImageButton im_Edit=view.findViewById(R.id.id_Edit);
        // The values are read from the TextViews at tap time, so they match what is on screen. The
        // bundle carries the keys prof_name and phone_num and no email.
        im_Edit.setOnClickListener((View v)->
        {
            Bundle bundle=new Bundle();
            bundle.putString("prof_name",tv_UserName.getText().toString());
            bundle.putString("phone_num",tv_UserPhoneNumber.getText().toString());
            bundle.putString("prof_name",tv_UserName.getText().toString());

            // Like every destination in onClick, the edit screen is started with
            // FLAG_ACTIVITY_NEW_TASK.
            startActivity(new Intent(getContext(), EditProfile_Activity.class).setFlags(FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //update profile after it is updated
        MyLog.i(TAG, "Observing..");
        // The observer is tied to the view lifecycle, so it stops once the view is destroyed and
        // is attached again for a new view. This keeps image loads from targeting image views that
        // no longer exist.
        MySharedPref.getInstance().getMyProfileImage().observe(getViewLifecycleOwner(), new Observer<byte[]>() {
            @Override
            public void onChanged(byte[] imageBytes) {
                // The length check only affects logging. Glide still loads every emitted array,
                // including an empty one, and shows the placeholder until the image is ready.
                if (imageBytes.length>0){
                    MyLog.i(TAG, "ProfileImageGot><><>");
                }
                // The same bytes go into both pictures, so the large and toolbar images always
                // match.
                Glide.with(Fragment_AccountProfile.this).load(imageBytes).placeholder(R.drawable.ic_user_profile_placeholder).into(im_ProfilePic);
                Glide.with(Fragment_AccountProfile.this).load(imageBytes).placeholder(R.drawable.ic_user_profile_placeholder).into(im_ToolbarUserProfilePic);            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

       // verticalOffset is zero or negative, so its absolute value is compared with the scroll
       // range. For example, with a range of 400, an offset of -400 shows the toolbar views, while
       // an offset of -200 falls through to the middle branch and hides them.
       if(Math.abs(verticalOffset)==appBarLayout.getTotalScrollRange()){
           tv_ToolbarUserName.setVisibility(View.VISIBLE);
           im_ToolbarUserProfilePic.setVisibility(View.VISIBLE);

           MyLog.d(TAG, "onOffsetChanged: Collapsed "+Math.abs(verticalOffset));
       }

       else if (verticalOffset==0){
           tv_ToolbarUserName.setVisibility(View.GONE);
           im_ToolbarUserProfilePic.setVisibility(View.GONE);
           MyLog.d(TAG, "onOffsetChanged: Open "+Math.abs(verticalOffset));
       }
        else

           {
               tv_ToolbarUserName.setVisibility(View.GONE);
               im_ToolbarUserProfilePic.setVisibility(View.GONE);
               MyLog.d(TAG, "onOffsetChanged: Middle "+Math.abs(verticalOffset));
           }
    }

    @Override
    public void onClick(View v) {
        
        // A fresh bundle is made on every tap, and only the AllFunctions_Activity branches put
        // anything in it.
        Bundle bundle = new Bundle();
        Intent intent;
        int id = v.getId();
        // the profile picture and the old dashboard options have no action
        if (id == R.id.id_MyList) {

                intent = new Intent(getContext(), My_PatientList_Activity.class);
                intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                // The branches launch through the context's startActivity, not the fragment's own
                // startActivity.
                getContext().startActivity(intent);
        } else if (id == R.id.id_MyBill) {
                // bn_OptionID selects the screen shown in AllFunctions_Activity: 0 bill, 1
                // results, 2 prescriptions, 3 records (MRD).
                bundle.putString("bn_OptionID", "0");
                 intent = new Intent(getContext(), AllFunctions_Activity.class);
                intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
        } else if (id == R.id.id_MyResults) {
                bundle.putString("bn_OptionID", "1");
                 intent = new Intent(getContext(), AllFunctions_Activity.class);
                intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
        } else if (id == R.id.id_MyRecords) {
                bundle.putString("bn_OptionID", "3");
                 intent = new Intent(getContext(), AllFunctions_Activity.class);
                intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
        } else if (id == R.id.id_MyPrescriptions) {
               bundle.putString("bn_OptionID", "2");
                intent = new Intent(getContext(), AllFunctions_Activity.class);
                intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
        } else if (id == R.id.id_MyActiveAppointments) {
                intent = new Intent(getContext(), NewAppointmentListAndHistoryActivity.class);
                // The key appointment_listt, set to ACTIVE here and HISTORY below, tells the same
                // activity which appointment list to show.
                intent.putExtra("appointment_listt", MyConstants.IntentExtras.ACTIVE);
                intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
        } else if (id == R.id.id_Appointment_History) {
                intent = new Intent(getContext(), NewAppointmentListAndHistoryActivity.class);
                intent.putExtra("appointment_listt", MyConstants.IntentExtras.HISTORY);
                intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
        }
    }


    /**
     * OK dismisses the dialog and requests all three permissions again with code 3455, whose
     * result returns to onRequestPermissionsResult. Cancel only dismisses.
     */
    private void Show_Alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Message");
        builder.setMessage("Please enable permission for both Camera and Storage access!");
        builder.setPositiveButton("Ok", (dialog, which) ->
        {
            dialog.dismiss();
            requestPermissions(new String[]{CAMERA,READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE},3455);
        });
        builder.setNegativeButton("cancel", ((DialogInterface dialog, int which) ->
        {
            dialog.dismiss();
        }));
        builder.create().show();
    }

    private void onSelectImageClick() {

        // Launches the picker with cropping, compression to about 1024 KB and at most 1080 by 1080
        // pixels. The chosen image comes back through onActivityResult.
        ImagePicker.Companion.with(this)
                .crop()	    			//Crop image
                .compress(1024)			//Final image size will be less than 1 MB
                .maxResultSize(1080, 1080)	//Final image resolution will be less than 1080 x 1080
                .start();

    }



    /**
     * Returns true only when camera, write and read storage are all granted. If any one is missing
     * it returns false without asking the user.
     */
    private boolean check_Permissions(){
        if ((ContextCompat.checkSelfPermission(getContext(), CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(),
                READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        else {
            //Permission is granted
            MyLog.i(TAG, "check_RequiredPermissions: Camera,Storage Permission Granted");
        }
        return true;
    }





    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted first entry opens the picker whatever the request code or the other entries.
        // For example, the results GRANTED, DENIED, DENIED still open it.
        if ((grantResults.length > 0) && (grantResults[0]== PackageManager.PERMISSION_GRANTED)) {
            onSelectImageClick();
        } else {

            // This point is reached only when the array is empty or its first entry is denied.
            // With code 3455 and three results, the alert is shown again and can request once
            // more. With code 3455 and any other length, nothing happens.
            if (requestCode==3455) {
                if (grantResults.length == 3)  {
                    if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED) && (grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                        MyLog.i(TAG, "check_RequiredPermissions: Camera,Storage Permission Granted");
                        Toast.makeText(getContext(), "Please tap profile picture to edit", Toast.LENGTH_LONG).show();
                    } else {
                        Show_Alert();
                    }
                }
            }
            else {
                // Any request code other than 3455 that reaches here only shows this message.
                Toast.makeText(getContext(), "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
           }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The request code is logged both before and after the call to super.
        MyLog.i(TAG, "Request Code befiore super:"+requestCode);

        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i(TAG, "Request Code:"+requestCode);
        // The request code is not checked, so any OK result is treated as a picked image, and data
        // is read without a null check.
        if (resultCode==RESULT_OK){
             Uri fileUri = data.getData();

             im_ToolbarUserProfilePic.setImageURI(fileUri);
             im_ProfilePic.setImageURI(fileUri);
             ImagePicker.Companion.getFile(data);

             // The file path is only logged here.
             String filePath = ImagePicker.Companion.getFilePath(data);

            MyLog.i(TAG, "File Path:"+filePath);

        }else if (resultCode==ImagePicker.RESULT_ERROR){
            // The error text comes from ImagePicker and is read from the result intent.
            Toast.makeText(getContext(), ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        }else{
            // Any other result code, such as the user backing out of the picker, ends here.
            Toast.makeText(getContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
        }

    }
}
