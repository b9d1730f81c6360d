/*
 * Fetches the patient's medical records through MRDViewModel and shows them in a RecyclerView
 * inside a fragment. onCreateView builds the list and adapter, asks the view model to load, then
 * attaches the observers. A SUCCESS result hands the raw JSON text to a background executor for
 * parsing, and UI changes are posted back through the handler. A separate download flag opens
 * MRDDialogFragment, and onStop cancels Volley requests queued under this class's tag.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mymrdrecords;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mymrdrecords.CardView.Record;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mymrdrecords.CardView.Record_Adapter;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMRDRecords_Activity extends BaseFragment {

    /**
     * Serves both as the log tag and as the Volley request tag that onStop cancels, so only
     * requests queued under this same string are cancelled there.
     */
    private String TAG = MyMRDRecords_Activity.class.getSimpleName();

    private MRDViewModel mrdViewModel;

    /**
     * The executor runs JSON parsing off the UI thread, and the handler posts every view and list
     * change back, so the two are always used together.
     */
    private Executor executor = MyApplicationClass.getExecutor();
    private Handler handler = MyApplicationClass.getMainThreadHandler();
    private Context context;

    // recycler view elements...
    private List<Record> records;
    private Record_Adapter record_adapter;

    // no details found text view
    private AppCompatTextView info_text_no_data;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.activity_my_records_, container, false);

        mrdViewModel = new ViewModelProvider(this).get(MRDViewModel.class);

        context = getContext();

        // initialise recycler view
        records = new ArrayList<>();
        // The cast holds because records was created as an ArrayList on the line above.
        record_adapter = new Record_Adapter(context, (ArrayList<Record>) records, this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.id_RecyclerView);
        info_text_no_data = (AppCompatTextView) view.findViewById(R.id.info_text_no_data);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(record_adapter);

        // The fetch starts before the observers are attached, but LiveData hands the latest value
        // to an observer once it becomes active, so a result set in between is still delivered.
        loadRecyclerView();

        setListeners();

        return view;
    }

    private  void setListeners() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed even
        // though the fragment may live on.
        mrdViewModel.getClickedOnDownload().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                MyLog.i(TAG, "onChanged herere....");
                // Only true opens the dialog, with an empty arguments bundle; false is ignored.
                if (aBoolean) {
                    MRDDialogFragment resultsDialogFragment = new MRDDialogFragment();
                    Bundle mybundle = new Bundle();
                    resultsDialogFragment.setArguments(mybundle);
                    resultsDialogFragment.show(getChildFragmentManager(), "MRDDialogFragment");
                }
            }
        });

        mrdViewModel.getMrdResponseMediator().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                switch (stringResource.status) {
                    case LOADING:
                        showMyLoading("Fetching Medical Records ...");
                        break;
                    case ERROR:
                        dismissMyLoading();
                        Toast.makeText(context, getString(R.string.sorry_something_wrong), Toast.LENGTH_SHORT).show();
                        break;
                    case SUCCESS:
                        dismissMyLoading();


                        // Parsing runs on the executor; showRecords routes all UI work through the
                        // handler.
                        executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    showRecords(stringResource.data);

                                }
                            });
                        break;
                }
            }
        });
    }


    private void loadRecyclerView() {
        mrdViewModel.getMRDListFromApi();
    }

    private void showNoDataFound() {
        info_text_no_data.setVisibility(View.VISIBLE);
    }

    private void hideNoDataFound() {
        info_text_no_data.setVisibility(View.INVISIBLE);
    }

    private void showRecords(String response) {
        // Only the exact text [] takes this branch; any other array, even one with no elements,
        // goes through parsing and hides the no-data text.
        if (response.equals("[]")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissMyLoading();
                    showNoDataFound();
                    Toast.makeText(context, "No details available", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            final List<Record> parsed = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Ids, Heading, CreatedDate and Imag are required, because getString throws
                    // when a key is missing; ScanNoteDtlid is optional and defaults to an empty
                    // value.
                    Record record = new Record(
                            jsonObject.getString("Ids"),
                            jsonObject.getString("Heading"),
                            jsonObject.getString("CreatedDate"),
                            jsonObject.getString("Imag"),
                            jsonObject.optString("ScanNoteDtlid", "")
                    );

                    parsed.add(record);
                }

            } catch (JSONException e) {
                // On a parse error the loop stops, and records read before the failing element are
                // still shown. For example, an error at element 3 keeps elements 0 to 2.
                MyLog.e(TAG, "JSONEXCEPTION:" + e.getMessage());
            }

            // Handler messages run in the order they are posted, so this addAll runs before the
            // notifyDataSetChanged that updateUI posts next.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    records.addAll(parsed);
                }
            });
            updateUI();
        }
    }

    private void updateUI() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideNoDataFound();
                record_adapter.notifyDataSetChanged();
                dismissMyLoading();
            }
        });
    }



    @Override
    public void onPause() {
        super.onPause();
        // Closes the loading indicator whenever the fragment leaves the foreground, so it does not
        // stay on screen.
        dismissMyLoading();
    }


    @Override
    public void onStop() {
        super.onStop();
        // cancel pending network calls queued under this tag

        MyVolleySingleton.getInstance(context).cancelPendingRequests(TAG);
    }
}
