/*
 * Lists the appointments of one selected patient. onViewCreated shows a loading dialog and watches
 * the patient list. A non-empty list fills the spinner, preselects the first patient and asks the
 * view model for that patient's appointments. Later spinner picks re-show the dialog and request
 * again. Lists arriving on getListOfAppointmentsForPatient fill the adapter, close the dialog and
 * toggle the empty-state text. Download taps from rows go to ShowAppointmentDownload with their
 * own dialog.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class AppointmentHistoryFragment extends BaseFragment implements AppointmentListAdapter.DownloadButtonListener {
    private String TAG = AppointmentHistoryFragment.class.getSimpleName();
    private MaterialSpinner patient_list;
    private RecyclerView appointment_list;
    private AppointmentListAdapter appointmentListAdapter;
    private AppointmentListViewModel appointmentListViewModel;
    private AppCompatTextView info_text_no_data;
    private AlertDialog loadingDialog;
    private AlertDialog loadingDialogDownloadAppointment;

    public AppointmentHistoryFragment() {
    }

    /**
     * Unlike the active-appointment screen, no arguments Bundle is attached here.
     */
    public static AppointmentHistoryFragment newInstance() {
        AppointmentHistoryFragment fragment = new AppointmentHistoryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so the patient and appointment LiveData
        // survive view recreation.
        appointmentListViewModel = new ViewModelProvider(this).get(AppointmentListViewModel.class);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment_tabs, container, false);
        initalizeViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is built only once per fragment instance and reused by the spinner listener
        // below.
        if (loadingDialog == null) {
            loadingDialog = showLoadingDialog("Please Wait");
        }
        appointmentListViewModel.getMyPatientListLiveData().observe(getViewLifecycleOwner(), new Observer<List<MyPatientListResponse>>() {
            @Override
            public void onChanged(List<MyPatientListResponse> myPatientListResponseList) {
                MyLog.i(TAG, "onChanged patientlist response");
                // Each patient entry is labeled with its toString().
                ArrayAdapter<MyPatientListResponse> myPatientListResponseArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, myPatientListResponseList);
                patient_list.setAdapter(myPatientListResponseArrayAdapter);
                if (myPatientListResponseList.size() > 0) {
                    hideNoAppointments();
                    // The first patient is requested directly, so appointments load without user
                    // action. The loading dialog shown above stays until that list arrives.
                    patient_list.setVisibility(View.VISIBLE);
                    patient_list.setSelectedIndex(0);
                    appointmentListViewModel.setPatientSelected(myPatientListResponseList.get(0));
                } else {
                    // INVISIBLE keeps the spinner's space in the layout, so the message below it
                    // does not shift. No request follows, so the loading dialog ends here.
                    loadingDialog.dismiss();
                    patient_list.setVisibility(View.INVISIBLE);
                    info_text_no_data.setText(R.string.no_active_patients);
                    info_text_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
        patient_list.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Reuses the existing dialog; dismiss then show re-displays it rather than
                // creating another.
                if (loadingDialog == null) {
                    loadingDialog = showLoadingDialog("Please Wait");
                } else {
                    loadingDialog.dismiss();
                    loadingDialog.show();
                }
                MyPatientListResponse myPatientSelected = (MyPatientListResponse) item;
                appointmentListViewModel.setPatientSelected(myPatientSelected);
            }
        });
        // Watches per-patient results. Each delivery, empty or not, closes the dialog and replaces
        // the adapter's list.
        appointmentListViewModel.getListOfAppointmentsForPatient().observe(getViewLifecycleOwner(), new Observer<List<AppointmentModel>>() {
            @Override
            public void onChanged(List<AppointmentModel> appointmentModelList) {
                loadingDialog.dismiss();
                appointmentListAdapter.setAppointmentModelList(appointmentModelList);
                // notifyDataSetChanged rebinds every row because the adapter computes no diff.
                appointmentListAdapter.notifyDataSetChanged();
                if (appointmentModelList.size() > 0) {
                    MyLog.i(TAG, "has appoinemtns");
                    hideNoAppointments();
                } else {
                    MyLog.i(TAG, "no appointments");
                    showNoAppointments();
                }
            }
        });
    }

    private void hideNoAppointments() {
        info_text_no_data.setVisibility(View.INVISIBLE);
    }

    private void showNoAppointments() {
        // The text is set again here because the same view may still show the no-active-patients
        // message from the patient observer.
        info_text_no_data.setText(getString(R.string.you_do_not_have_any_appointments));
        info_text_no_data.setVisibility(View.VISIBLE);
    }

    private void initalizeViews(View view) {
        patient_list = view.findViewById(R.id.patient_list);
        appointment_list = view.findViewById(R.id.appointment_list);
        info_text_no_data = view.findViewById(R.id.info_text_no_data);
        appointment_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty, so the RecyclerView shows no rows until the first list is
        // delivered.
        appointmentListAdapter = new AppointmentListAdapter(new ArrayList<>(), this);
        appointment_list.setAdapter(appointmentListAdapter);
    }

    /**
     * A separate dialog keeps download progress apart from list loading. A new
     * ShowAppointmentDownload is made per tap, and both of its callbacks close the dialog.
     */
    @Override
    public void onDownloadButtonClickListener(String schDt, String regNo, String schNo) {
        MyLog.i(TAG, "onDownloadButtonClicked.");
        if (loadingDialogDownloadAppointment == null)
            loadingDialogDownloadAppointment = showLoadingDialog("Please Wait..");
        ShowAppointmentDownload showAppointmentDownload = new ShowAppointmentDownload(getActivity(), getContext(), new ShowAppointmentDownload.GetAppointmentDetailsListener() {
            @Override
            public void onAppointmentDetailsGot() {
                dismissLoadingDialog(loadingDialogDownloadAppointment);
            }

            @Override
            public void onAppointmentDetailsGetFailed(String error) {
                dismissLoadingDialog(loadingDialogDownloadAppointment);
            }
        });
        showAppointmentDownload.get_PrintViewData(schDt, regNo, schNo);
    }
}
