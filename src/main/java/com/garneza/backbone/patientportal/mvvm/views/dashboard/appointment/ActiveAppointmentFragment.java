/*
 * Lists the active appointments of every patient linked to the account at once, rather than one
 * chosen patient. onCreate reads the "days" argument and, for TODAY, tells the view model to limit
 * results to today. onViewCreated shows a loading dialog and watches the patient list; a non-empty
 * list is joined into comma-separated patient ids and handed to the view model. Lists arriving on
 * getListActiveAppointments then fill the adapter, close the dialog and toggle the empty-state
 * text. A download tap on a row goes to ShowAppointmentDownload, which has its own loading dialog.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class ActiveAppointmentFragment extends BaseFragment implements AppointmentListAdapter.DownloadButtonListener {
    private String TAG = ActiveAppointmentFragment.class.getSimpleName();
    private MaterialSpinner patient_list;
    private RecyclerView appointment_list;
    private AppointmentListAdapter appointmentListAdapter;
    private AppointmentListViewModel appointmentListViewModel;
    private AppCompatTextView info_text_no_data, info_text;
    private AlertDialog loadingDialog;
    private AlertDialog loadingDialogDownloadAppointment;
    /**
     * The last joined id string; it stays empty until a non-empty patient list has arrived.
     */
    private String csvIds = "";
    /**
     * Overwritten in onCreate whenever arguments exist. A Bundle with no "days" key returns 0 from
     * getInt, so this default holds only when no arguments are set at all.
     */
    int choiceOfView = MyConstants.BundleExtras.TODAY_AND_FUTURE;

    public ActiveAppointmentFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty Bundle, so onCreate always takes the getArguments branch for instances
     * made here.
     */
    public static ActiveAppointmentFragment newInstance() {
        ActiveAppointmentFragment fragment = new ActiveAppointmentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            choiceOfView = getArguments().getInt("days");
        }
        // The view model is scoped to this fragment and outlives view recreation. The today-only
        // flag is set here, before onViewCreated attaches any observer.
        appointmentListViewModel = new ViewModelProvider(this).get(AppointmentListViewModel.class);
        if (choiceOfView == MyConstants.BundleExtras.TODAY) {
            appointmentListViewModel.setTodayAlone(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_appointment, container, false);
        initalizeViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is made once per fragment instance. This check stops a second dialog from
        // being built when the view is recreated, for example on return from the back stack.
        if (loadingDialog == null) {
            loadingDialog = showLoadingDialog("Please Wait");
        }
        // The spinner and extra info text stay hidden because this screen covers all patients at
        // once through the id string, not through a selection.
        patient_list.setVisibility(View.GONE);
        info_text.setVisibility(View.GONE);
        appointmentListViewModel.getMyPatientListLiveData().observe(getViewLifecycleOwner(), new Observer<List<MyPatientListResponse>>() {
            @Override
            public void onChanged(List<MyPatientListResponse> myPatientListResponseList) {
                MyLog.i(TAG, "onChanged patientlist response");
                // The ArrayAdapter labels each entry with the patient object's toString().
                ArrayAdapter<MyPatientListResponse> myPatientListResponseArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, myPatientListResponseList);
                patient_list.setAdapter(myPatientListResponseArrayAdapter);
                // On a non-empty list the dialog stays up until the appointment list arrives. On
                // an empty list nothing more is requested, so the dialog is closed here.
                if (myPatientListResponseList.size() > 0) {
                    hideNoAppointments();
                    makeResponseIdCsv(myPatientListResponseList);
                } else {
                    loadingDialog.dismiss();
                    info_text_no_data.setText(R.string.no_active_patients);
                    info_text_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
        patient_list.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // If the spinner is ever shown, a selection reuses the one dialog; dismiss then
                // show re-displays it instead of stacking a new one.
                if (loadingDialog == null) {
                    loadingDialog = showLoadingDialog("Please Wait");
                } else {
                    loadingDialog.dismiss();
                    loadingDialog.show();
                }
                // The item comes from the adapter built in the patient observer, which holds only
                // MyPatientListResponse entries.
                MyPatientListResponse myPatientSelected = (MyPatientListResponse) item;
                appointmentListViewModel.setPatientSelected(myPatientSelected);
            }
        });
        appointmentListViewModel.getListActiveAppointments().observe(getViewLifecycleOwner(), new Observer<List<AppointmentModel>>() {
            @Override
            public void onChanged(List<AppointmentModel> appointmentModelList) {
                // Every delivery closes the dialog, an empty list included, so the spinner never
                // outlives the load.
                loadingDialog.dismiss();
                // The adapter keeps this list reference. notifyDataSetChanged redraws every row
                // because no diff is computed.
                appointmentListAdapter.setAppointmentModelList(appointmentModelList);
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

    /**
     * Collects getPatid() in list order, keeping duplicates, and joins them. For example, patients
     * "101" and "205" give "101,205". The result is kept in csvIds and passed to the view model.
     */
    private void makeResponseIdCsv(List<MyPatientListResponse> myPatientListResponseList) {
        List<String> myPatientIds = new ArrayList<>();
        for (int i = 0; i < myPatientListResponseList.size(); i++) {
            String patId = myPatientListResponseList.get(i).getPatid();
            myPatientIds.add(patId);
        }
        csvIds = TextUtils.join(",", myPatientIds);
        MyLog.i(TAG, "Csvids:" + csvIds);
        appointmentListViewModel.setAllMyPatientsCSV(csvIds);

    }

    /**
     * INVISIBLE keeps the text's layout space, so the list does not shift when the message
     * toggles.
     */
    private void hideNoAppointments() {
        info_text_no_data.setVisibility(View.INVISIBLE);
    }

    private void showNoAppointments() {
        info_text_no_data.setVisibility(View.VISIBLE);
    }

    /**
     * Called from onCreateView, so every view field is set before onViewCreated uses it. The
     * adapter starts with an empty list, which makes getItemCount 0 until data arrives.
     */
    private void initalizeViews(View view) {
        patient_list = view.findViewById(R.id.patient_list);
        appointment_list = view.findViewById(R.id.appointment_list);
        info_text_no_data = view.findViewById(R.id.info_text_no_data);
        info_text = view.findViewById(R.id.info_text);

        appointment_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        appointmentListAdapter = new AppointmentListAdapter(new ArrayList<AppointmentModel>(), this);
        appointment_list.setAdapter(appointmentListAdapter);
    }

    /**
     * Uses a dialog separate from the list dialog so that a list update cannot close a download in
     * progress. Each tap builds a new ShowAppointmentDownload, and both the success and the
     * failure callback close the dialog.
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
