/*
 * Shows a patient's results as an expandable list of dated groups, filtered by result type and
 * doctor, with text search, PDF download and a dialog fallback for older servers. Inputs such as
 * the type code, doctor, search text and patient info go into an activity-scoped view model. The
 * fragment observes the filtered list and hands it back for conversion into a header-to-subgroup
 * map, then sorts the headers newest first on a background executor and binds an adapter on the
 * main thread. Downloads run in a chain: permission request, permission granted, downloadPDF,
 * built URL, download manager, completion dialog. The list observer sets sizeOfList and the status
 * observer reads it.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.common.DownloadCompleteDialog;
import com.garneza.backbone.patientportal.mvvm.common.MyDownloadManagerViewmodel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientOptionsViewModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet.AllReportFilter_BottomSheetDialog;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.BackwardCompabilityModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DynamicUrlModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.NewAllResultsModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.ChildsChildRecycler;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.ExpandableChildsHeaderForRecycler;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.NewLabResultHeaderModel;
import com.garneza.backbone.patientportal.mvvm.views.options.results.ResultsDialogFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewAllResultsFragment extends BaseFragment {

    /**
     * Used as the log tag for every MyLog call in this fragment.
     */
    private String TAG = NewAllResultsFragment.class.getSimpleName();

    private NewAllResultsFragmentViewModel newAllResultsFragmentViewModel;
    private PatientOptionsViewModel patientOptionsViewModel;
    private ImageView id_SortBy;
    private AppCompatTextView id_Title;
    private AlertDialog progress;
    private AppCompatTextView info_text_no_data;
    private ExpandableListView id_ExpandableListView;
    private ProgressBar progressBar;
    /**
     * Result-type code: 3 shows "All Results", 4 "Lab Results" and 5 "Diagnostic Results". It is
     * sent to the view model as the selected filter, and the bottom sheet's showAllReport callback
     * replaces it.
     */
    private byte filterBy;

    //Searching Data
    private LinkedList<NewLabResultHeaderModel> allHeadingsSearched = new LinkedList<>();
    private Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>>
            newLabResultHeaderModelHashMapMapSearched = new HashMap<>();

    /**
     * Size of the last non-null list from the filtered-list observer. The SUCCESS branch of the
     * status observer reads it to pick the no-data text. It starts at 0, so a SUCCESS that arrives
     * before any list shows "No Records Found".
     */
    private Integer sizeOfList = 0;
    private MyDownloadManagerViewmodel myDownloadManagerViewmodel;
    /**
     * Set by the bottom-sheet callbacks so that the next filtered list alone decides whether the
     * empty-state text shows. The list observer resets it after one use.
     */
    private boolean filterSelectedAndActive = false;
    /**
     * Snapshot of the sorted header order, written in updateUI on the executor thread.
     */
    private LinkedList<NewLabResultHeaderModel> allHeadingsCoy = new LinkedList<>();
    /**
     * Shallow copy of the header map taken in updateUI; the inner LinkedHashMaps are shared with
     * the original.
     */
    private Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>>
            newLabResultHeaderModelHashMapMapCopy = new HashMap<>();
    /**
     * Created once per view in onViewCreated and shown when the sort icon is tapped.
     */
    private AllReportFilter_BottomSheetDialog allReportFilter_bottomSheetDialog;

    /**
     * Android recreates fragments through this public no-argument constructor, so the filter code
     * must come through arguments and not through a constructor.
     */
    public NewAllResultsFragment() {

    }

    /**
     * Stores the type code under the key "filtery" so it survives recreation; onCreate reads it
     * back.
     */
    public static NewAllResultsFragment newInstance(byte filterBy) {
        NewAllResultsFragment fragment = new NewAllResultsFragment();
        Bundle args = new Bundle();
        args.putByte("filtery", filterBy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing key falls back to 3, the all-results code. With no arguments at all,
            // filterBy keeps its field default of 0, which matches no case in
            // switchAndFindFilterTitle.
            filterBy = getArguments().getByte("filtery", (byte) 3);
        }

        // All three view models are scoped to the activity, so they outlive this fragment's view
        // and are shared with other fragments of the same activity.
        patientOptionsViewModel = new ViewModelProvider(getActivity()).get(PatientOptionsViewModel.class);
        newAllResultsFragmentViewModel = new ViewModelProvider(getActivity()).get(NewAllResultsFragmentViewModel.class);
        myDownloadManagerViewmodel = new ViewModelProvider(getActivity()).get(MyDownloadManagerViewmodel.class);
        // The download view model observes the fragment's own lifecycle, not the view lifecycle.
        getLifecycle().addObserver(myDownloadManagerViewmodel);
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_result_list_item, container, false);
        // Views are only wired when the root is a ConstraintLayout; otherwise the fields stay
        // null, and onViewCreated applies the same check before using them.
        if (view instanceof ConstraintLayout) {
            Context context = view.getContext();
            EditText id_Search = view.findViewById(R.id.id_Search);
            ImageView id_Clear = view.findViewById(R.id.id_Clear);
            id_SortBy = view.findViewById(R.id.id_SortBy);
            id_Title = view.findViewById(R.id.id_Title);
            TextView id_ClearFilter = view.findViewById(R.id.id_ClearFilter);
            info_text_no_data = view.findViewById(R.id.info_text_no_data);
            id_ExpandableListView = view.findViewById(R.id.id_ExpandableListView);
            progressBar = view.findViewById(R.id.progressBar);

            // Only hides and blanks the label; the filter held in the view model stays as it was.
            id_ClearFilter.setOnClickListener(v -> {
                id_ClearFilter.setText("");
                id_ClearFilter.setVisibility(View.GONE);
            });


            id_Search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                    MyLog.i(TAG, "onTextChanged:" + charSequence.toString());
                    searchAndFilterCurrentList(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
        return view;
    }

    /**
     * Stores the query in the view model so the search outlives view recreation.
     */
    private void searchAndFilterCurrentList(String searchQuery) {
        newAllResultsFragmentViewModel.setLastSearchQuery(searchQuery);
    }

    private void updateNewSearchFilteredList() {
    }


    /**
     * Codes other than 3, 4 and 5 leave the title as it is.
     */
    private void switchAndFindFilterTitle() {
        switch (filterBy) {
            case 3:
                showFilterTitle("All Results");
                break;
            case 4:
                showFilterTitle("Lab Results");
                break;
            case 5:
                showFilterTitle("Diagnostic Results");
                break;
        }
    }

    private void showFilterTitle(String title) {
        // Concatenation with an empty string turns a null title into the text "null" rather than
        // throwing.
        id_Title.setText("" + title);
    }

    /**
     * Lab, culture and pathology types open the dialog with typer 2 and only the request number.
     * Every other type uses typer 1 and also passes the order detail id and an empty URL template.
     * Both branches use the tag "reportdialog" in the child fragment manager.
     */
    private void showWebViewResult(BackwardCompabilityModel backwardCompabilityModel) {
        boolean isLabResult = false;
        if (backwardCompabilityModel.getTypeOfResults() == TypeOfResults.LAB_RESULT.getTYPE_OF_RESULT() ||
                backwardCompabilityModel.getTypeOfResults() == TypeOfResults.CultureResult.getTYPE_OF_RESULT() ||
                backwardCompabilityModel.getTypeOfResults() == TypeOfResults.PathologyResult.getTYPE_OF_RESULT()) {
            isLabResult = true;
        }
        if (isLabResult) {
            Toast.makeText(getContext(), "Lab Result", Toast.LENGTH_SHORT).show();
            ResultsDialogFragment resultsDialogFragment = new ResultsDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("request_number", backwardCompabilityModel.getRequestNumber());
            bundle.putByte("typer", (byte) 2);
            resultsDialogFragment.setArguments(bundle);
            resultsDialogFragment.show(getChildFragmentManager(), "reportdialog");
        } else {
            Toast.makeText(getContext(), "Diagnostic Result", Toast.LENGTH_SHORT).show();

            ResultsDialogFragment resultsDialogFragment = new ResultsDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("request_number", backwardCompabilityModel.getRequestNumber());
            bundle.putByte("typer", (byte) 1);
            bundle.putString("od_dtlid", backwardCompabilityModel.getiEmr_Order_dtl_id());
            bundle.putString("url_templ", "");
            resultsDialogFragment.setArguments(bundle);
            resultsDialogFragment.show(getChildFragmentManager(), "reportdialog");
        }
    }

    /**
     * Receives the answer to the requestPermissions call made in the permission-request observer.
     * Only the first result is checked because only one permission is asked for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Setting this triggers the storage-permission observer, which starts
                    // downloadPDF.
                    newAllResultsFragmentViewModel.setStoragePermissionGranted(true);
                } else {
                    Toast.makeText(getContext(), "Sorry, permission denied, could not download ", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ConstraintLayout) {
            switchAndFindFilterTitle();

            // A doctor choice keeps the current type and sets the doctor. showAllReport replaces
            // the type, refreshes the title and clears the doctor. Both callbacks raise
            // filterSelectedAndActive before calling the view model setters, because those setters
            // may cause the list emission that reads the flag.
            allReportFilter_bottomSheetDialog = new AllReportFilter_BottomSheetDialog(new AllReportFilter_BottomSheetDialog.OnItemTouchListener() {
                @Override
                public void onDoctorSelected(String doctorName) {
                    MyLog.i(TAG, "Doctor Name Selected:" + doctorName);
                    filterSelectedAndActive = true;
                    // Sends the current type again alongside the doctor, so the view model holds
                    // both filter parts.
                    newAllResultsFragmentViewModel.setFilterSelected(filterBy);
                    newAllResultsFragmentViewModel.setDoctorSelected(doctorName);
                }

                @Override
                public void showAllReport(byte filterBy) {
                    MyLog.i(TAG, "Show All Report - Filter");
                    NewAllResultsFragment.this.filterBy = filterBy;
                    // the next list decides the empty text, as after a doctor choice
                    filterSelectedAndActive = true;
                    switchAndFindFilterTitle();
                    newAllResultsFragmentViewModel.setFilterSelected(filterBy);
                    newAllResultsFragmentViewModel.setDoctorSelected("");
                }
            });


            id_SortBy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    allReportFilter_bottomSheetDialog.show(getChildFragmentManager(), "allreport_bs");
                }
            });

            // Removes the default expand indicators and uses white, zero-height dividers, so
            // groups and children sit flush.
            id_ExpandableListView.setGroupIndicator(null);
            id_ExpandableListView.setChildIndicator(null);
            id_ExpandableListView.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.color.white, null));
            id_ExpandableListView.setDivider(ResourcesCompat.getDrawable(getResources(), R.color.white, null));
            id_ExpandableListView.setDividerHeight(0);
            // Returning true consumes every group click, so groups cannot be collapsed; together
            // with expanding all groups in updateUI, every group stays open.
            id_ExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    return true;
                }
            });


            newAllResultsFragmentViewModel.getPermissionRequest().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean startRequestPermission) {
                    // If write-storage permission is missing, the user is asked and the answer
                    // comes back to onRequestPermissionsResult. If it is already held, the
                    // fragment marks it granted, which leads straight to the download.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        MyLog.d(TAG, "Permission is granted");
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                    } else {
                        newAllResultsFragmentViewModel.setStoragePermissionGranted(true);
                    }
                }
            });

            newAllResultsFragmentViewModel.getStoragePermissionGranted().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean storagePermissionGranted) {
                    // True starts building the PDF download in the view model; false only shows a
                    // toast.
                    if (storagePermissionGranted) {
                        newAllResultsFragmentViewModel.downloadPDF();
                    } else {
                        Toast.makeText(getContext(), "Sorry, But Storage Permission Is Required to Save Your Report.", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            //Show the result dialog directly for older servers.
            newAllResultsFragmentViewModel.getShowCompabilityWebViewForOldServers().observe(getViewLifecycleOwner(), new Observer<BackwardCompabilityModel>() {
                @Override
                public void onChanged(BackwardCompabilityModel backwardCompabilityModel) {
                    showWebViewResult(backwardCompabilityModel);
                }
            });

            // Pushes patient info, the type code and an empty doctor as the initial inputs the
            // view model uses to produce the filtered list.
            newAllResultsFragmentViewModel.setPatientInfoGlobalRefernce(patientOptionsViewModel.getPatientInfoGlobalAccess());
            newAllResultsFragmentViewModel.setFilterSelected(filterBy);
            newAllResultsFragmentViewModel.setDoctorSelected("");

            // The received list goes back to the view model for conversion into the grouped map,
            // which arrives later through getLabResultsHashMapMutable. Its size is stored for the
            // status observer.
            newAllResultsFragmentViewModel.getMyLabResultsWithDoctorAndTypeFilter().observe(getViewLifecycleOwner(), new Observer<List<NewAllResultsModel>>() {
                @Override
                public void onChanged(List<NewAllResultsModel> newAllResultsModelList) {
                    MyLog.i(TAG, "onChanged Here Newallresult");
                    MyLog.i(TAG, "OrderOfExec:getMyLabResultsWithDoctorAndTypeFilter");
                    dismissLoadingDialog(progress);
                    if (newAllResultsModelList != null) {
                        MyLog.i(TAG, "onChangedGotNewAllres:" + newAllResultsModelList.size());
                        newAllResultsFragmentViewModel.setListReadyForConversion(newAllResultsModelList);
                        sizeOfList = newAllResultsModelList.size();

                        //if filter selected
                        if (filterSelectedAndActive) {
                            if (sizeOfList == 0) {
                                showNoDataFound();
                            } else {
                                hideNoDataFound();
                            }
                            filterSelectedAndActive = false;
                        }
                    } else {
                        // A null list is treated as no data.
                        showNoDataFound();
                    }
                }
            });

            // Each converted map is sorted and bound through handleHashmapResponseOfResults.
            newAllResultsFragmentViewModel.getLabResultsHashMapMutable().observe(getViewLifecycleOwner(), new Observer<Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>>>() {
                @Override
                public void onChanged(Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>> newLabResultHeaderModelHashMapMap) {
                    MyLog.i(TAG, "Converted to hashmap:::");
                    MyLog.i(TAG, "OrderOfExec:getLabResultsHashMapMutable");
                    handleHashmapResponseOfResults(newLabResultHeaderModelHashMapMap);
                }
            });

            // The view model emits the built download target after downloadPDF. The download
            // manager reports completion through getDownloadCompleteListener, observed below.
            newAllResultsFragmentViewModel.getObserverForDynamicUrl().observe(getViewLifecycleOwner(), new Observer<DynamicUrlModel>() {
                @Override
                public void onChanged(DynamicUrlModel fullURL) {
                    MyLog.i(TAG, "Complete URL and starting download:" + fullURL);
                    //start the download
                    myDownloadManagerViewmodel.startDownload(fullURL);
                }
            });
            newAllResultsFragmentViewModel.getObserveDynamicUrlCompability().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String s) {

                }
            });

            // Opens a new completion dialog for each finished download; cancelling it does nothing
            // extra.
            myDownloadManagerViewmodel.getDownloadCompleteListener().observe(getViewLifecycleOwner(), new Observer<DynamicUrlModel>() {
                @Override
                public void onChanged(DynamicUrlModel dynamicUrlModel) {
                    DownloadCompleteDialog downloadCompleteDialog = new DownloadCompleteDialog(getContext(), true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {

                        }
                    }, dynamicUrlModel);
                    downloadCompleteDialog.show();
                }
            });

            //The response and list results observer..
            newAllResultsFragmentViewModel.getLitstenToResponseLabResult().observe(getViewLifecycleOwner(), new Observer<Resource<List<NewAllResultsModel>>>() {
                @Override
                public void onChanged(Resource<List<NewAllResultsModel>> listResource) {
                    MyLog.i(TAG, "LabRes:JUST A LISTENER SET FOR GETTING RESPONSE.");
                    MyLog.d(TAG, "LabRes:onChanged getLitstenToResponseLabResult Status");
                    MyLog.i(TAG, "LabRes:Got Resource list here ::");
                    MyLog.i(TAG, "OrderOfExec:getLitstenToResponseLabResult");
                    // A null resource, or one whose data is null, is ignored completely, including
                    // its status.
                    if (listResource != null) {
                        MyLog.i(TAG, "LabRes:Got Resource getLitstenToResponseLabResult NOT NULL");
                        if (listResource.data != null) {
                            MyLog.i(TAG, "LabRes:Got Resource getLitstenToResponseLabResult.status:" + listResource.status);
                            switch (listResource.status) {
                                // While loading, the label reads "Loading.." and the progress bar
                                // shows.
                                case LOADING:
                                    MyLog.i(TAG, "OrderOfExec:LOADING");
                                    info_text_no_data.setText("Loading..");
                                    info_text_no_data.setVisibility(View.VISIBLE);
                                    showProgressBar();
                                    MyLog.i(TAG, "LabRes:LOADING@ getLitstenToResponseLabResult..");
                                    break;
                                case ERROR:
                                    MyLog.i(TAG, "OrderOfExec:ERROR");
                                    hideProgressBar();
                                    info_text_no_data.setText(getString(R.string.sorry_something_wrong));
                                    info_text_no_data.setVisibility(View.INVISIBLE);
                                    MyLog.i(TAG, "LabRes:ERROR getLitstenToResponseLabResult...");
                                    break;
                                // Uses the sizeOfList last set by the filtered-list observer. For
                                // example, with sizeOfList 0 it shows "No Records Found", and with
                                // 5 it hides the label.
                                case SUCCESS: {
                                    MyLog.i(TAG, "OrderOfExec:SUCCESS");
                                    hideProgressBar();
                                    if (sizeOfList == 0) {
                                        showNoDataFound();
                                    } else {
                                        hideNoDataFound();
                                    }
                                    MyLog.i(TAG, "LabRes:SUCCESS getLitstenToResponseLabResult...");
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sorts the header keys off the main thread: the key set is copied into a list, sorted
     * ascending by getTimestampOrderBy and then reversed. For timestamps 100, 300 and 200 the
     * ascending sort gives 100, 200, 300, and the reverse gives 300, 200, 100, newest first. The
     * map itself is not reordered; the list alone sets the group order.
     */
    private void handleHashmapResponseOfResults(Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler,
            List<ChildsChildRecycler>>> newLabResultHeaderModelHashMapMap) {

        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                LinkedList<NewLabResultHeaderModel> allHeadings = new LinkedList<>(newLabResultHeaderModelHashMapMap.keySet());
                Collections.sort(allHeadings, new Comparator<NewLabResultHeaderModel>() {
                    @Override
                    public int compare(NewLabResultHeaderModel newLabResultHeaderModel, NewLabResultHeaderModel t1) {
                        return Long.compare(newLabResultHeaderModel.getTimestampOrderBy(), t1.getTimestampOrderBy());
                    }
                });
                Collections.reverse(allHeadings);
                updateUI(allHeadings, newLabResultHeaderModelHashMapMap);
            }
        });
    }

    /**
     * Called on the executor thread. The copies are stored there, and adapter creation is posted
     * to the main thread because views may only be touched on it.
     */
    private void updateUI(LinkedList<NewLabResultHeaderModel> allHeadings, Map<NewLabResultHeaderModel,
            LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>> newLabResultHeaderModelHashMapMap) {

        this.allHeadingsCoy = new LinkedList<>(allHeadings);
        this.newLabResultHeaderModelHashMapMapCopy = new HashMap<>(newLabResultHeaderModelHashMapMap);

        MyApplicationClass.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {

                // The adapter takes the original map for its children and the sorted list for its
                // group order.
                NewResultsExpandableAdapter newResultsExpandableAdapter = new NewResultsExpandableAdapter(newLabResultHeaderModelHashMapMap,
                        allHeadings, getContext(), getActivity());
                id_ExpandableListView.setAdapter(newResultsExpandableAdapter);
                ((BaseAdapter) id_ExpandableListView.getAdapter()).notifyDataSetChanged();

                // Expand all Groups
                for (int i = 0; i < newResultsExpandableAdapter.getGroupCount(); i++) {
                    // Expands every group so all children show as soon as the list is bound.
                    id_ExpandableListView.expandGroup(i);
                }

                MyLog.i(TAG, "All headings size:" + allHeadings.size());

            }
        });
    }


    /**
     * INVISIBLE keeps the label's space in the layout, unlike the GONE used for the progress bar.
     */
    private void hideNoDataFound() {
        info_text_no_data.setVisibility(View.INVISIBLE);
    }

    /**
     * Overwrites any "Loading.." or error text with the fixed empty-state message.
     */
    private void showNoDataFound() {
        info_text_no_data.setText("No Records Found");
        info_text_no_data.setVisibility(View.VISIBLE);
    }




    /**
     * Only calls the superclass; the lifecycle observer added in onCreate is tied to this same
     * lifecycle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }








}
