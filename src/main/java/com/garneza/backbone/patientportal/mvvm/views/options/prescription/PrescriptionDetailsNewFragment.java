/*
 * Shows a patient's prescriptions in an expandable list, one group per prescription header, and
 * handles downloading a prescription. When the patient info LiveData emits, the fragment asks
 * PrescriptionViewModel for details and waits for a map of header to detail rows. It sorts the
 * headers on the app executor and binds the adapter on the main thread with every group expanded.
 * Downloads pass through a chain of LiveData: a permission request, then a check or request for
 * WRITE_EXTERNAL_STORAGE, then a granted flag that triggers downloadPDF. From there a URL goes to
 * MyDownloadManagerViewmodel, and a completion dialog follows. All three ViewModels are scoped to
 * the activity, so their state is shared with other fragments of that activity.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.prescription;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.common.DownloadCompleteDialog;
import com.garneza.backbone.patientportal.mvvm.common.MyDownloadManagerViewmodel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientInfoGlobalAccess;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientOptionsViewModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.BackwardCompabilityModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DownloadReportModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DynamicUrlModel;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionDetail;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionHeader;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

public class PrescriptionDetailsNewFragment extends BaseFragment {
  private String TAG = PrescriptionDetailsNewFragment.class.getSimpleName();
  private ExpandableListView expandable_list_prescription;

  private PrescriptionExpandableAdapter prescriptionExpandableAdapter;
  private PatientOptionsViewModel patientOptionsViewModel;
  private PrescriptionViewModel prescriptionViewModel;
  private MyDownloadManagerViewmodel myDownloadManagerViewmodel;
  private AppCompatTextView info_view, info_text_nodata;
  private ConstraintLayout info_row;
  /**
   * True while the help row is shown; the info_view click handler flips it together with the row's
   * visibility and the link text.
   */
  private boolean isVisibleInfo = false;
  /**
   * Created when a detail request starts and dismissed once the response is bound.
   */
  private AlertDialog loadingDialog;
  /**
   * Null until the first response. After that it holds the sorted headers given to the adapter,
   * and showWebViewResult updates the same header objects in place.
   */
  private LinkedList<MyPrescriptionHeader> allHeadings;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();


    prescriptionViewModel = new ViewModelProvider(getActivity()).get(PrescriptionViewModel.class);
    patientOptionsViewModel = new ViewModelProvider(getActivity()).get(PatientOptionsViewModel.class);
    myDownloadManagerViewmodel = new ViewModelProvider(getActivity()).get(MyDownloadManagerViewmodel.class);
    // Ties the download ViewModel to the fragment's lifecycle rather than the view's, so it
    // outlives view recreation.
    getLifecycle().addObserver(myDownloadManagerViewmodel);

  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_options_prescription, container, false);
    // initializeViews must run first, because setListeners and the observers use the views it
    // looks up.
    initializeViews(view);
    setListeners();
    setObservers();
    return view;
  }

  private void setObservers() {
    // When the ViewModel asks for storage access, a permission not yet held is requested and its
    // answer arrives in onRequestPermissionsResult. A permission already held sets the granted
    // flag directly, so both paths end in the same storagePermissionGranted observer.
    prescriptionViewModel.getPermissionRequest().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override public void onChanged(Boolean aBoolean) {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
          MyLog.d(TAG, "Permission is granted");
          requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else {

          prescriptionViewModel.setStoragePermissionGranted(true);
        }
      }
    });

    prescriptionViewModel.getStoragePermissionGranted().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override public void onChanged(Boolean storagePermissionGranted) {
        if (storagePermissionGranted) {

          // The file transfer itself starts in the DynamicUrlModel observer below, which passes
          // the URL to MyDownloadManagerViewmodel.
          prescriptionViewModel.downloadPDF();


        } else {


          Toast.makeText(getContext(), "Sorry, But Storage Permission Is Required to Save Your Report.", Toast.LENGTH_SHORT).show();
        }
      }
    });


    prescriptionViewModel.getObserverForDynamicUrl().observe(getViewLifecycleOwner(), new Observer<DynamicUrlModel>() {
      @Override public void onChanged(DynamicUrlModel fullURL) {
        MyLog.i(TAG, "Complete URL:Presc:" + fullURL );
        myDownloadManagerViewmodel.startDownload(fullURL);
      }
    });


    prescriptionViewModel.getObserveDynamicUrlCompability().observe(getViewLifecycleOwner(), new Observer<String>() {
      @Override public void onChanged(String s) {
      }
    });


    // Fires when the download manager reports a finished download, and shows a dialog built from
    // that download's DynamicUrlModel. Cancelling the dialog does nothing extra.
    myDownloadManagerViewmodel.getDownloadCompleteListener().observe(getViewLifecycleOwner(), new Observer<DynamicUrlModel>() {
      @Override public void onChanged(DynamicUrlModel dynamicUrlModel) {
        DownloadCompleteDialog downloadCompleteDialog = new DownloadCompleteDialog(getContext(), true, new DialogInterface.OnCancelListener() {
          @Override public void onCancel(DialogInterface dialogInterface) {


          }
        }, dynamicUrlModel);

        downloadCompleteDialog.show();

      }
    });
  }

  /**
   * Marks every header to hide its print icon on the executor, then posts notifyDataSetChanged to
   * the main thread so the visible rows redraw. If no response has arrived yet, allHeadings is
   * null and nothing changes.
   */
  private void showWebViewResult(BackwardCompabilityModel allReport) {
    MyLog.i(TAG,"showWebViewResult");
    MyApplicationClass.getExecutor().execute(new Runnable() {
      @Override public void run() {
        MyLog.i(TAG,"run");

        if (allHeadings != null) {
          MyLog.i(TAG,"allHeadings != null");

          for (int i = 0; i < allHeadings.size(); i++) {
            allHeadings.get(i).setHidePrintIcon(true);
          }


          MyApplicationClass.getMainThreadHandler().post(new Runnable() {
            @Override public void run() {
              // The adapter only exists after showResponse has bound a response.
              if  (prescriptionExpandableAdapter != null) {
                MyLog.i(TAG,"PrescriptionAdapter Not null");

                prescriptionExpandableAdapter.notifyDataSetChanged();
              }
              MyLog.i(TAG,"end of runnable here here..");

            }
          });


        }
      }
    });

  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the request code passed to requestPermissions in setObservers is handled; other codes
    // fall through with no effect.
    switch (requestCode) {
      case REQUEST_STORAGE_PERMISSION:
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Feeds the same LiveData as the already-granted path, which triggers downloadPDF.
          prescriptionViewModel.setStoragePermissionGranted(true);
        } else {
          Toast.makeText(getContext(), "Sorry, permission denied, could not download ", Toast.LENGTH_SHORT).show();
        }
        return;
    }

  }

  private void initializeViews(View view) {
    expandable_list_prescription = view.findViewById(R.id.expandable_list_prescription);
    // With no indicators and zero-height white dividers, groups and children show no expand arrows
    // or separator lines.
    expandable_list_prescription.setGroupIndicator(null);
    expandable_list_prescription.setChildIndicator(null);
    expandable_list_prescription.setChildDivider(getResources().getDrawable(R.color.white));
    expandable_list_prescription.setDivider(getResources().getDrawable(R.color.white));
    expandable_list_prescription.setDividerHeight(0);

    // Consuming every group click, together with the expandGroup loop in showResponse, keeps all
    // prescriptions permanently open.
    expandable_list_prescription.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true; // This way the expander cannot be collapsed
      }
    });

    info_text_nodata = view.findViewById(R.id.info_text_nodata);
    info_view = view.findViewById(R.id.info_view);
    info_row = view.findViewById(R.id.info_row);
  }

  private void setListeners() {
    info_view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (isVisibleInfo) {

          info_row.setVisibility(View.GONE);
          isVisibleInfo = false;
          info_view.setText(R.string.click_here_for_info);
        } else {
          info_row.setVisibility(View.VISIBLE);
          info_view.setText(R.string.click_here_to_hide_info);
          isVisibleInfo = true;
        }
      }
    });
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Each patient change starts a fresh load for that patient id.
    patientOptionsViewModel.getPatientInfoGlobal().observe(getViewLifecycleOwner(), new Observer<PatientInfoGlobalAccess>() {
      @Override public void onChanged(PatientInfoGlobalAccess patientInfoGlobalAccess) {
        getPrescriptionDetail(patientInfoGlobalAccess.getPatientId());
      }
    });

    setupInfoLayout();

    MyLog.i(TAG, "Setting hide/show download icon");
    prescriptionViewModel.getShowCompabilityWebViewForOldServers().observe(getViewLifecycleOwner(), new Observer<BackwardCompabilityModel>() {
      @Override public void onChanged(BackwardCompabilityModel backwardCompabilityModel) {
        MyLog.i(TAG,"lietener");
        showWebViewResult(backwardCompabilityModel);
      }
    });
  }

  /**
   * Fills the help row with fixed label text. The child_info block labels the fields of a detail
   * row and the head_info block labels the fields of a header row.
   */
  private void setupInfoLayout() {
    LinearLayout linearLayout = info_row.findViewById(R.id.child_info);
    AppCompatTextView medicine_name = linearLayout.findViewById(R.id.medicine_name);
    medicine_name.setText("Medicine Name");
    AppCompatTextView frequencyDetailed = linearLayout.findViewById(R.id.frequencyDetailed);
    frequencyDetailed.setText("How Frequent To Consume");
    AppCompatTextView remarks = linearLayout.findViewById(R.id.remarks);
    remarks.setText("Remarks, if any");
    AppCompatTextView medicine_food_info = linearLayout.findViewById(R.id.medicine_food_info);
    medicine_food_info.setText("When to intake");


    LinearLayout linearLayoutHeader = info_row.findViewById(R.id.head_info);
    AppCompatTextView prescription_num = linearLayoutHeader.findViewById(R.id.prescription_num);
    prescription_num.setText("Prescription Number");
    AppCompatTextView prescription_date = linearLayoutHeader.findViewById(R.id.prescription_date);
    prescription_date.setText("Prescription Date");
    AppCompatTextView prescription_doctor = linearLayoutHeader.findViewById(R.id.prescription_doctor);
    prescription_doctor.setText("Doctor");
    AppCompatTextView prescription_remarks = linearLayoutHeader.findViewById(R.id.prescription_remarks);
    prescription_remarks.setText("Remarks, if any");

  }

  private void getPrescriptionDetail(String patientId) {
    // The dialog is kept in loadingDialog so showResponse can dismiss it once data arrives.
    loadingDialog = showLoadingDialog("Please Wait..");
    prescriptionViewModel.getMyPrescriptionDetails(patientId);
    // The result comes back through this LiveData, not from the call above, and showResponse runs
    // on each emission.
    prescriptionViewModel.getMyPrescriptionHeaderListHashMapMutableLiveData().observe(getViewLifecycleOwner(), new Observer<HashMap<MyPrescriptionHeader, LinkedList<MyPrescriptionDetail>>>() {
      @Override public void onChanged(HashMap<MyPrescriptionHeader, LinkedList<MyPrescriptionDetail>> myPrescriptionHeaderListHashMap) {
        showResponse(myPrescriptionHeaderListHashMap);
      }
    });
  }

  private void showResponse(HashMap<MyPrescriptionHeader, LinkedList<MyPrescriptionDetail>> myPrescriptionHeaderListHashMap) {


    MyApplicationClass.getExecutor().execute(new Runnable() {
      @Override public void run() {

        // The map's keys are copied, sorted by MyPrescriptionHeader's natural ordering and then
        // reversed. For example, headers that compare A < B < C end up as C, B, A. This is done
        // off the main thread.
        allHeadings = new LinkedList<>(myPrescriptionHeaderListHashMap.keySet());
        Collections.sort(allHeadings);
        Collections.reverse(allHeadings);
        MyApplicationClass.getMainThreadHandler().post(new Runnable() {
          @Override public void run() {
            // Posted to the main thread because the adapter and views may only be touched there.
            if (loadingDialog != null) {
              loadingDialog.dismiss();
            }
            prescriptionExpandableAdapter = new PrescriptionExpandableAdapter(getContext(), myPrescriptionHeaderListHashMap, allHeadings, prescriptionViewModel);
            expandable_list_prescription.setAdapter(prescriptionExpandableAdapter);
            ((BaseAdapter) expandable_list_prescription.getAdapter()).notifyDataSetChanged();
            // Groups can only be expanded once the adapter is set, so this loop must follow
            // setAdapter. It opens every group.
            for (int i = 0; i < prescriptionExpandableAdapter.getGroupCount(); i++) {
              expandable_list_prescription.expandGroup(i);
            }

            MyLog.i(TAG, "All headings size:" + allHeadings.size());
            // An empty map gives zero headings, so the no-data text replaces the list.
            if (allHeadings.size() == 0) {
              showNoDataFound();
            } else {
              hideNoDataFound();
            }


            DownloadReportModel downloadReportModel = new DownloadReportModel();
            // Runs after every response, including an empty one.
            prescriptionViewModel.openPDF(downloadReportModel, true);

          }
        });


      }
    });

  }


  private void hideNoDataFound() {
    // INVISIBLE, not GONE, so the views keep their place in the layout while hidden.
    info_text_nodata.setVisibility(View.INVISIBLE);
    expandable_list_prescription.setVisibility(View.VISIBLE);
  }

  private void showNoDataFound() {
    info_text_nodata.setVisibility(View.VISIBLE);
    expandable_list_prescription.setVisibility(View.INVISIBLE);
  }

}
