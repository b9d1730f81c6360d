/*
 * Lets a signed-in user change their password in a full-screen dialog. It first re-checks the old
 * password through the shared login call and only then sends the new one. A button click validates
 * the three fields, marks that a check was sent, and calls the activity-scoped LoginViewModel with
 * the stored username (or phone) and the old password. Its observer shows a wrong-password alert
 * on a "0" reply and otherwise asks the fragment-scoped EditProfileViewModel to store the new
 * password. A second observer on that update shows progress, then either a success alert that
 * closes the dialog or an error toast.
 */
package com.garneza.backbone.patientportal.mvvm.views.editprofile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.views.BaseDialogFragment;
import com.garneza.backbone.patientportal.mvvm.views.login_Activity.LoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChangePasswordDialogFragment extends BaseDialogFragment {

    /**
     * Each layout wraps the edit text of the same name and displays that field's validation error.
     */
    private TextInputLayout old_password_til, new_password_til, re_type_password_til;
    private TextInputEditText old_password_et, new_password_et, re_type_password_et;
    private AppCompatButton change_password;
    private EditProfileViewModel editProfileViewModel;
    private LoginViewModel loginViewModel;
    // The activity-scoped login result is sticky: only a check sent from this dialog is acted on.
    private boolean passwordCheckSent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless full-screen style, so the layout fills the screen instead of sitting in a
        // floating dialog window.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        // Scoped to this fragment, so each new dialog instance creates its own
        // EditProfileViewModel and with it a fresh update mediator.
        editProfileViewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        // Scoped to the host activity, so the login result it holds is shared beyond this dialog
        // and is delivered again to every new observer.
        loginViewModel = new ViewModelProvider(getActivity()).get(LoginViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_password_in_profile, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initalizeViews(view);
        // Bound to the view lifecycle so the observer is dropped when the dialog's view is
        // destroyed.
        loginViewModel.getLoginResponseMediator().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                if (!passwordCheckSent) {
                    return;
                }
                switch (stringResource.status) {
                    case SUCCESS:

                        dismissMyLoading();
                        // Clearing the flag on a final status means any later or replayed login
                        // result is ignored until the button is pressed again.
                        passwordCheckSent = false;
                        String response = stringResource.data;
                        // "0" (plain or quoted) means the old password was rejected
                        if (response.equals("0")) {
                            showAlertWronPass();
                        } else if (response.equals("\"0\"")) {
                            showAlertWronPass();
                        } else {
                            // Re-reads the new password from its field at the moment the check
                            // succeeds, trimmed the same way validFields checked it, and sends it
                            // with the stored user ID.
                            editProfileViewModel.updateNewPasswordForUser(new_password_et.getText().toString().trim(), MySharedPref.getInstance().get_UserID());
                        }

                        break;
                    case LOADING:
                        // LOADING leaves the flag set, so the SUCCESS or ERROR that follows is
                        // still handled.
                        showMyLoading("Checking Your Password..");
                        break;
                    case ERROR:
                        dismissMyLoading();
                        passwordCheckSent = false;
                        Toast.makeText(getContext(), getString(R.string.sorry_something_wrong), Toast.LENGTH_SHORT).show();

                        break;
                }
            }
        });
        // No flag is needed here: this mediator belongs to the fragment's own ViewModel and only
        // gets values after updateNewPasswordForUser is called above.
        editProfileViewModel.getUpdatePasswordMediator().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                switch (stringResource.status) {
                    case SUCCESS:
                        dismissMyLoading();
                        showSuccessAlert();
                        break;

                    case LOADING:
                        showMyLoading("Updating Your Password...");
                        break;
                    case ERROR:
                        dismissMyLoading();
                        // The message is the readable Volley error text that the repository puts
                        // into Resource.error.
                        Toast.makeText(getContext(), "" + stringResource.message, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

    }

    /**
     * Confirms the change; its OK button closes the alert and then this whole dialog fragment.
     */
    private void showSuccessAlert() {
        new AlertDialog.Builder(getContext())
                .setTitle("Password Changed Successfully")
                .setMessage("Please use the new password from now on.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dismiss();
                    }
                })
                .show();
    }

    /**
     * Only the alert is closed, so the form stays filled in and the user can correct the old
     * password and retry.
     */
    private void showAlertWronPass() {
        new AlertDialog.Builder(getContext())
                .setTitle("Password Wrong")
                .setMessage("Sorry, but the old password you entered was wrong, please check and try again.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Binds the views and wires the button and the three text watchers; this must run before the
     * observers can reach the fields.
     */
    private void initalizeViews(View view) {
        old_password_til = view.findViewById(R.id.old_password_til);
        new_password_til = view.findViewById(R.id.new_password_til);
        re_type_password_til = view.findViewById(R.id.re_type_password_til);
        old_password_et = view.findViewById(R.id.old_password_et);
        new_password_et = view.findViewById(R.id.new_password_et);
        re_type_password_et = view.findViewById(R.id.re_type_password_et);
        change_password = view.findViewById(R.id.change_password);
        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Run the api for checking the password first from server
                if (validFields()) {
                    String username = MySharedPref.getInstance().getUserName();
                    String phone = MySharedPref.getInstance().get_UserPhone();
                    String identifier;
                    // Uses the stored phone number as the login identifier when the saved username
                    // is empty, and the username otherwise.
                    if (username.isEmpty()) {
                        identifier = phone;
                    } else {
                        identifier = username;
                    }
                    String password = old_password_et.getText().toString().trim();

                    // Set before the call, so any value the call produces passes the guard in the
                    // login observer.
                    passwordCheckSent = true;
                    loginViewModel.callLoginApi(identifier, password);

                }
            }
        });
        old_password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears the error once the field has non-blank text. This watcher trims, so
                // typing only spaces leaves its error in place. The two watchers below do not
                // trim, so spaces alone clear their errors.
                if (charSequence.toString().trim().isEmpty()) {
                } else {
                    old_password_til.setError(null);
                    old_password_til.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        new_password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().isEmpty()) {
                } else {
                    new_password_til.setError(null);
                    new_password_til.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        re_type_password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().isEmpty()) {
                } else {
                    re_type_password_til.setError(null);
                    re_type_password_til.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time, and all checks use trimmed text. Example: old "abc", new "abcd", retype "abcd"
     * passes the three empty checks and fails the length check on the new field.
     */
    private boolean validFields() {
        if (old_password_et.getText().toString().trim().isEmpty()) {
            old_password_til.setErrorEnabled(true);
            old_password_til.setError("Please Fill");
            return false;
        } else if (new_password_et.getText().toString().trim().isEmpty()) {
            new_password_til.setErrorEnabled(true);
            new_password_til.setError("Please Fill");
            return false;
        } else if (re_type_password_et.getText().toString().trim().isEmpty()) {
            re_type_password_til.setErrorEnabled(true);
            re_type_password_til.setError("Please Fill");
            return false;
        } else if (new_password_et.getText().toString().trim().length() < 5) {
            new_password_til.setErrorEnabled(true);
            new_password_til.setError("Minimum 5 letters please.");
            return false;
        } else if (!new_password_et.getText().toString().trim().equals(re_type_password_et.getText().toString().trim())) {
            re_type_password_til.setErrorEnabled(true);
            re_type_password_til.setError("Passwords do not match");
            return false;
        }
        return true;
    }
}
