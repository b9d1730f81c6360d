/*
 * Hosts MyPatientListFragment inside a full-screen dialog and hands it the same click listener
 * this dialog was built with. The layout is inflated first, and the fragment is then placed into
 * its container. The full-screen size is applied each time the dialog resumes.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.paybill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.BaseDialogFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.MyPatientListFragment;

/**
 * Full-screen dialog showing the user's patient list; the picked patient goes to the listener.
 */
public class MyPatientListDialog extends BaseDialogFragment {

    private final MyPatientListFragment.MyPatientClickListener myPatientClickListener;

    public MyPatientListDialog() {
        // The no-argument form leaves the listener null, and that null is passed on unchanged to
        // the list fragment.
        this(null);
    }

    public MyPatientListDialog(MyPatientListFragment.MyPatientClickListener myPatientClickListener) {
        this.myPatientClickListener = myPatientClickListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, so the full-screen window size is applied again every time the dialog
        // becomes visible.
        showFullScreenDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hideTheDefaultDialogTitleBar();
        View view = inflater.inflate(R.layout.my_patient_list_dialog, container, false);
        // The list fragment is put into a container of the layout inflated just above, so the
        // inflation has to come first.
        replaceMyFragment(new MyPatientListFragment(myPatientClickListener), R.id.my_patient_list_container, false, "mypatientlist");
        return view;
    }
}
