/*
 * Shows either the active-appointment fragment or the appointment-history fragment in a single
 * container. The choice comes from a byte intent extra, and history is the default when the extra
 * is absent. The active view also receives a day-range argument taken from the intent.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.utils.BaseActivity;

public class NewAppointmentListAndHistoryActivity extends BaseActivity {

    private FrameLayout appointment_container;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before `super.onCreate` so the fade transition applies when this screen opens.
        overridePendingTransition(R.anim.fadein_activity, R.anim.fadeout_activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_appointment_list_and_history);

        appointment_container = (FrameLayout) findViewById(R.id.appointment_container);
        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        if(getIntent() != null)
        {
            // The sender must use the exact key "appointment_listt".
            Byte operation = getIntent().getByteExtra("appointment_listt", MyConstants.IntentExtras.HISTORY);
            // Only the active fragment uses this value; the history path ignores it.
            Integer days = getIntent().getIntExtra("days", MyConstants.BundleExtras.TODAY_AND_FUTURE);
            // Any value other than `ACTIVE` or `HISTORY` loads no fragment and leaves the toolbar
            // title unset.
            if( operation.equals(MyConstants.IntentExtras.ACTIVE)){
                ActiveAppointmentFragment activeAppointmentFragment = ActiveAppointmentFragment.newInstance();
                toolbar.setTitle("Active Appointments");
                Bundle args = new Bundle();
                args.putInt("days", days);
                activeAppointmentFragment.setArguments(args);
                replaceMyFragment(activeAppointmentFragment, R.id.appointment_container, false, "activeAppointmentFragment");
            }
            else if(operation.equals(MyConstants.IntentExtras.HISTORY))
            {
                toolbar.setTitle("Appointment History");
                AppointmentHistoryFragment appointmentHistoryFragment = AppointmentHistoryFragment.newInstance();
                replaceMyFragment(appointmentHistoryFragment, R.id.appointment_container, false, "appointhis");
            }

        }
    }
}
