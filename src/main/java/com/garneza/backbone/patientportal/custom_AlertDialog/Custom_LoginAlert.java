/*
 * Shows a login dialog built from a custom layout and passes taps on its login button, together
 * with the dialog, to a callback the caller supplies. The layout is inflated in the constructor,
 * but the dialog only exists after onLoginButtonClick, so that call must come before show or
 * dismiss.
 */
package com.garneza.backbone.patientportal.custom_AlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.garneza.backbone.patientportal.R;

public class Custom_LoginAlert {
    private Context context;
    private View dialogView;
    /**
     * Static, so all instances share it; the most recent onLoginButtonClick decides which dialog
     * show and dismiss act on.
     */
    private static AlertDialog alertDialog;
    OnLoginButtonClicked loginButtonClicked;
    Button btn_Login;
    public Custom_LoginAlert(Context mContext) {
        this.context=mContext;
        init_Layout();
    }

    private void init_Layout() {
        dialogView= LayoutInflater.from(context).inflate(R.layout.custom_login_dialog,null,false);
        btn_Login=(Button)dialogView.findViewById(R.id.id_Login);
    }


    public void onLoginButtonClick(onLoginButtonClicked loginButtonClicked) {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialogView);
        alertDialog=builder.create();
        btn_Login.setOnClickListener(v -> loginButtonClicked.onLoginClicked(alertDialog));
    }

    public void show(){
        if (alertDialog!=null)
            alertDialog.show();
    }

    public void dismiss(){
        alertDialog.dismiss();
    }

    /**
     * Public abstract form of the package-private callback interface, so code outside this package
     * can supply the login handler.
     */
    public static abstract class onLoginButtonClicked implements OnLoginButtonClicked{

        @Override
        public abstract void onLoginClicked( AlertDialog alertDialog);
    }

}
