/*
 * Full-screen dialog that shows AppointmentConfirmationFragment as a child. It passes its
 * AppointmentConfirmationListener to that fragment along with a "calling_frm" argument of "new".
 * The dialog itself never calls the listener; only the child fragment receives it.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.BaseDialogFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.AppointmentConfirmationFragment;

public class AppointmentConfirmationDialog extends BaseDialogFragment {
    private AppointmentConfirmationListener appointmentConfirmationListener;

    public AppointmentConfirmationDialog(AppointmentConfirmationListener appointmentConfirmationListener) {
        this.appointmentConfirmationListener =  appointmentConfirmationListener;
    }

    /**
     * When the framework re-creates the dialog it uses this constructor, so the listener is null
     * in that case.
     */
    public AppointmentConfirmationDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog and its view are built, for the
        // full-screen theme to take effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hideTheDefaultDialogTitleBar();
        AppointmentConfirmationFragment appointmentConfirmationFragment = new AppointmentConfirmationFragment(appointmentConfirmationListener);

        Bundle bundle = new Bundle();
        // Tells the child fragment it was opened from the new-visit flow.
        bundle.putString("calling_frm","new");
        appointmentConfirmationFragment.setArguments(bundle);

        View v = inflater.inflate( R.layout.appointment_confirmation_dialog, container,false);
        // The commit runs asynchronously, so the R.id.fragment_confirm_appointment container
        // inside the returned view exists by the time the fragment is attached.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_confirm_appointment, appointmentConfirmationFragment).commit();
        return v;
    }

    /**
     * The child fragment reports the user's choice through this interface.
     */
    public interface AppointmentConfirmationListener{
        void onAppointmentConfirmation(boolean isConfirmed);
    }
}
