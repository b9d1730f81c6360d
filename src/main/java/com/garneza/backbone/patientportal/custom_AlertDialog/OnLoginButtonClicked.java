/*
 * Callback that receives the login dialog when its login button is tapped.
 */
package com.garneza.backbone.patientportal.custom_AlertDialog;

import android.app.AlertDialog;

interface OnLoginButtonClicked {

    void onLoginClicked(AlertDialog alertDialog);
}
