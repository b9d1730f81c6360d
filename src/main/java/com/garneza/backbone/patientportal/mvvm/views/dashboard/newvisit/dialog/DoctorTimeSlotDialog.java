/*
 * Full-screen dialog that hosts SelectTimeSlotFragment in its R.id.fragmentDoctorList container.
 * It hands over the TimeSlotSelectedListener it was constructed with. The listener is null when
 * the no-argument constructor is used, which is also the one the framework calls when it
 * re-creates the dialog. The keyboard is hidden once the view exists.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.BaseDialogFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot.SelectTimeSlotFragment;

public class DoctorTimeSlotDialog extends BaseDialogFragment {
    private SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener;

    public DoctorTimeSlotDialog() {
    }

    public DoctorTimeSlotDialog(SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener) {

        this.timeSlotSelectedListener = timeSlotSelectedListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       hideTheDefaultDialogTitleBar();

        // The child fragment, not this dialog, receives the listener and reports the chosen slot.
        SelectTimeSlotFragment selectTimeSlotFragment = new SelectTimeSlotFragment(timeSlotSelectedListener);
        View v = inflater.inflate( R.layout.time_slot_top_layout, container,false);
        getChildFragmentManager().beginTransaction().add(R.id.fragmentDoctorList, selectTimeSlotFragment).commit();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the view exists, since hiding the keyboard needs a view attached to the
        // window.
        hideKeyboardInAndroidFragment(view);
    }
}
