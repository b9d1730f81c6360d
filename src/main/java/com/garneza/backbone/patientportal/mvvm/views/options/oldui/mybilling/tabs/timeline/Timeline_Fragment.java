/*
 * Shows a patient's billing timeline as a list and opens a bill-detail bottom sheet when a row is
 * tapped. onCreate obtains a TimelineViewModel scoped to this fragment and a
 * PatientOptionsViewModel scoped to the activity. onCreateView builds the list and then registers
 * three observers tied to the view's lifecycle. Patient info from the activity-wide model is
 * forwarded to the timeline model; its timeline list feeds the adapter, and its state data drives
 * the loading dialog and the empty-list message. onStop asks the Volley singleton to cancel
 * pending requests under this fragment's tag.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.tabs.timeline;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.model.options.billing.MyTimeline;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientInfoGlobalAccess;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientOptionsViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.billing.TimelineViewModel;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.BillDtlBtmSheetDialog;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.Timeline_Adapter;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;

import java.util.ArrayList;
import java.util.List;

public class Timeline_Fragment extends BaseFragment {
    /**
     * Also serves as the key passed to cancelPendingRequests in onStop.
     */
    private static final String TAG = "Timeline_Fragment";
    private PatientOptionsViewModel patientOptionsViewModel;
    private TimelineViewModel timelineViewModel;
    private RecyclerView recyclerView;

    private Timeline_Adapter timeline_adapter;
    /**
     * The list behind the rows. The click listener indexes this field by position, so it is
     * reassigned each time a new timeline arrives.
     */
    private List<MyTimeline> item_listViews;

    private BillDtlBtmSheetDialog billDtlBtmSheetDialog;
    private AlertDialog loadingTimeline;
    private Context context;
    private AppCompatTextView info_text_recycler;

    public static Timeline_Fragment newInstance() {
        return new Timeline_Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timelineViewModel = new ViewModelProvider(this).get(TimelineViewModel.class);
        // Scoped to the activity, so this instance and its patient info are shared with the
        // activity's other fragments. getActivity() is non-null here because onCreate runs after
        // attachment.
        patientOptionsViewModel = new ViewModelProvider(getActivity()).get(PatientOptionsViewModel.class);
        MyLog.i(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        MyLog.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_categorywise_bill_, container, false);
        context = getContext();
        item_listViews = new ArrayList<>();
        recyclerView = view.findViewById(R.id.id_RecyclerView);
        info_text_recycler = view.findViewById(R.id.info_text_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // One dialog instance per created view, reused for every tap with fresh arguments set
        // before each show.
        billDtlBtmSheetDialog = new BillDtlBtmSheetDialog();
        // The adapter starts with an empty list; rows arrive later through the timeline observer.
        timeline_adapter = new Timeline_Adapter(context, item_listViews, onItemTouchListener);
        recyclerView.setAdapter(timeline_adapter);
        // Observers are registered only after the adapter and the info text exist, because their
        // callbacks use both.
        showTimelineDate();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    public interface OnItemTouchListener {
        void setItemClicked(int position);
    }

    /**
     * Built during field initialisation, so it already exists when onCreateView hands it to the
     * adapter.
     */
    private OnItemTouchListener onItemTouchListener = position -> {
        // Showing a fragment that is already added throws, so a second tap while the sheet is open
        // is ignored.
        if (billDtlBtmSheetDialog.isAdded()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Passes the tapped row's patient id and date to the sheet under these two keys.
        bundle.putString("bn_PatientID", item_listViews.get(position).getPatid());
        bundle.putString("bn_PatientDate", item_listViews.get(position).getDt());
        billDtlBtmSheetDialog.setArguments(bundle);
        billDtlBtmSheetDialog.show(getChildFragmentManager(), "SHOW_DIALOG");
    };


    /**
     * Each observer is bound to getViewLifecycleOwner, so it stops when the view is destroyed and
     * is registered afresh when the view is recreated.
     */
    private void showTimelineDate() {

        // ---- Show Loading Dialog ----

        if (loadingTimeline == null) {
            // Made only while the field is null, so a recreated view reuses the same dialog
            // object.
            loadingTimeline = showLoadingDialog("Loading Data ...");
        }

        //get The Patient id & Get My timeline (data from Model class) - Observer

        //==patientOptionsViewModel====
        patientOptionsViewModel.getPatientInfoGlobal().observe(
                getViewLifecycleOwner(), new Observer<PatientInfoGlobalAccess>() {
                    @Override
                    public void onChanged(PatientInfoGlobalAccess patientInfoGlobalAccess) {
                        // Each patient info change is handed to the timeline view model; nothing
                        // else in this fragment passes the patient to it.
                        MyLog.i(TAG, "Patientid:" + patientInfoGlobalAccess.getPatientId());
                        //pass the patient info on to the timeline viewmodel
                        timelineViewModel.setPatientInfoGlobal(patientInfoGlobalAccess);
                    }
                });

        //==MY timeline LiveData====
        timelineViewModel.getTimelineLiveDataFromApi().observe(
                getViewLifecycleOwner(), new Observer<List<MyTimeline>>() {
                    @Override
                    public void onChanged(List<MyTimeline> myTimeline) {
                        MyLog.i(TAG, "GetMyTimeline:" + myTimeline.size());

                        // An empty list leaves the loading dialog and no-data text untouched here;
                        // the state-data observer below handles empty results.
                        if (myTimeline.size() != 0) {

                            hideNodata();
                            // ---- Hide Loading Dialog ----
                            dismissLoadingDialog(loadingTimeline);
                        }


                        // The click listener and the adapter both switch to the new list, and
                        // notifyDataSetChanged then redraws every row.
                        item_listViews = myTimeline;
                        MyLog.i(TAG, "This recycler:" + item_listViews.size());
                        timeline_adapter.setNewData(item_listViews);
                        timeline_adapter.notifyDataSetChanged();

                    }
                });

        //==Observe the Mediator LiveData====
        timelineViewModel.getMediatorLiveData().observe(
                getViewLifecycleOwner(), new Observer<StateData<List<MyTimeline>>>() {
                    @Override
                    public void onChanged(StateData<List<MyTimeline>> myTimelineList) {
                        MyLog.i(TAG, "onChanged..:Mediator");

                        MyLog.i(TAG, "onChanged-statelive data");

                        if (myTimelineList.getStatus() == StateData.DataStatus.COMPLETE) {
                            MyLog.i(TAG, "onChanged..:Mediator COMPLETE");
                        }
                        if (myTimelineList.getStatus() == StateData.DataStatus.ERROR) {
                            MyLog.i(TAG, "onChanged..:Mediator ERROR");
                        }
                        if (myTimelineList.getStatus() == StateData.DataStatus.LOADING) {
                            MyLog.i(TAG, "onChanged..:Mediator LOADING");
                        }

                        // Any status other than LOADING, including ERROR, closes the loading
                        // dialog, so a failed load does not leave it on screen.
                        if (myTimelineList.getStatus() != StateData.DataStatus.LOADING) {
                            MyLog.i(TAG, "onChanged..:Mediator DISMISS LOADING");
                            dismissLoadingDialog(loadingTimeline);
                        }


                        // A non-null empty list shows the no-data message. Null data is only
                        // logged and leaves the message as it was.
                        if (myTimelineList.getData() != null) {
                            MyLog.i(TAG, "get data not null");
                            if (myTimelineList.getData().size() == 0) {
                                showNoData();
                            } else {

                                hideNodata();
                            }
                        } else {
                            MyLog.e(TAG, "NULL GET DATA");
                        }

                    }
                });

    }

    private void showNoData() {
        info_text_recycler.setText("You do not have any Records");
        info_text_recycler.setVisibility(View.VISIBLE);
    }

    private void hideNodata() {
        // INVISIBLE keeps the text's layout space, unlike GONE.
        info_text_recycler.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling in onStop, rather than on destroy, drops any still-pending requests whenever
        // the screen leaves view.
        MyLog.i(TAG, "onStop-----<><><>");
        // Cancel pending network requests

        MyVolleySingleton.getInstance(context).cancelPendingRequests(TAG);
    }
}
