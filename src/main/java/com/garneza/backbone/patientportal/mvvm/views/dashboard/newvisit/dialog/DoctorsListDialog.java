/*
 * Full-screen dialog that hosts DoctorListFragment, passing it the DoctorClickListener given at
 * construction. The no-argument constructor leaves that listener null, and the framework uses it
 * when re-creating the dialog.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.BaseDialogFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.doctorslist.DoctorListFragment;

public class DoctorsListDialog extends BaseDialogFragment {
    private DoctorListFragment.DoctorClickListener doctorClickListener;

    public DoctorsListDialog() {
    }

    /***
     * @param doctorClickListener
     */
    public DoctorsListDialog(DoctorListFragment.DoctorClickListener doctorClickListener) {
        this.doctorClickListener = doctorClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hideTheDefaultDialogTitleBar();
        // Doctor clicks go from the child fragment straight to the stored listener; this dialog
        // does not intercept them.
        DoctorListFragment doctorListFragment = new DoctorListFragment(doctorClickListener);
        View v = inflater.inflate( R.layout.doctor_list_dialog, container,false);
        getChildFragmentManager().beginTransaction().add(R.id.fragmentDoctorList, doctorListFragment).commit();
        return v;
    }

    /**
     * Only calls super, so resuming adds no behaviour of its own.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
