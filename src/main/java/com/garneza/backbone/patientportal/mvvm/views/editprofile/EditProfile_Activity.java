/*
 * Lets the logged-in user edit their name, mobile and e-mail, prefilled from MySharedPref; the
 * name and phone can be overridden by intent extras. saveProfile clears earlier errors, checks the
 * fields in order and stops at the first one that fails. Only when every check passes are the
 * values written through MySharedPref.updateProfile and the screen closed. The profile image is
 * observed from MySharedPref, so it refreshes whenever that LiveData changes.
 */
package com.garneza.backbone.patientportal.mvvm.views.editprofile;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.utils.BaseActivity;
import com.garneza.backbone.patientportal.utils.MyValidationUtils;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Edits the name, mobile and e-mail kept for the logged-in user and opens the change-password
 * dialog. There is no profile-update API, so the details are saved on the device only.
 */
public class EditProfile_Activity extends BaseActivity {

    private TextInputLayout til_Name, til_Mobile, til_Email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Initialised before the getters below read the stored name, phone and e-mail.
        MySharedPref.getInstance().initialize(this);

        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit Profile");

        til_Name = findViewById(R.id.id_TIL_EditName);
        til_Mobile = findViewById(R.id.id_TIL_EditMobile);
        til_Email = findViewById(R.id.id_TIL_EditEmail);
        Bundle extras = getIntent().getExtras();
        String name = MySharedPref.getInstance().get_UserDisplayName();
        String phone = MySharedPref.getInstance().get_UserPhone();
        if (extras != null) {
            // A missing key falls back to the stored value, so a caller can pass just one of the
            // two extras.
            name = extras.getString(MyConstants.BundleExtras.NAME_PROFILE, name);
            phone = extras.getString(MyConstants.BundleExtras.PHONE_NUMBER, phone);
        }
        til_Name.getEditText().setText(name);
        til_Mobile.getEditText().setText(phone);
        // The profile screen does not pass the e-mail.
        til_Email.getEditText().setText(MySharedPref.getInstance().get_UserEmail());

        ImageView im_Profile = findViewById(R.id.id_EditProfilePicture);
        // Glide loads whatever bytes the LiveData emits and shows the placeholder while loading.
        MySharedPref.getInstance().getMyProfileImage().observe(this, imageBytes ->
                Glide.with(EditProfile_Activity.this).load(imageBytes).placeholder(R.drawable.ic_user_profile_placeholder).into(im_Profile));

        findViewById(R.id.id_SaveProfile).setOnClickListener(v -> saveProfile());
        findViewById(R.id.id_ChangePassword).setOnClickListener(v ->
                new ChangePasswordDialogFragment().show(getSupportFragmentManager(), "change_password"));
    }

    private void saveProfile() {
        String name = til_Name.getEditText().getText().toString().trim();
        String mobile = til_Mobile.getEditText().getText().toString().trim();
        String email = til_Email.getEditText().getText().toString().trim();
        // All three errors are cleared first, so a message from an earlier attempt does not stay
        // on a field that now passes.
        til_Name.setErrorEnabled(false);
        til_Mobile.setErrorEnabled(false);
        til_Email.setErrorEnabled(false);
        if (name.isEmpty()) {
            til_Name.setError("Enter Your Name");
        } else if (mobile.length() != 10 || !TextUtils.isDigitsOnly(mobile)) {
            til_Mobile.setError(getString(R.string.err_phone));
        } else if (!MyValidationUtils.isValidEmail(email)) {
            til_Email.setError(getString(R.string.err_email));
        } else {
            // Note the argument order: e-mail, then mobile, then name, which differs from the
            // order of the fields on screen.
            MySharedPref.getInstance().updateProfile(email, mobile, name);
            makeToast("Profile Updated");
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
