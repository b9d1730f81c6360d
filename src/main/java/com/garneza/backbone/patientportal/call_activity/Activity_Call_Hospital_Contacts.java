/*
 * Shows a searchable single-column list of hospital contacts and a button that dials a fixed
 * emergency number. On creation it sets up the toolbar and RecyclerView, then observes
 * CallHospitalViewModel, whose Resource states drive a loading dialog, an error toast, or a refill
 * of the list shared with CallAdapter. Typing in the search box sends the text to the adapter's
 * filter. The no-data text and the ambulance button are made visible when a successful load
 * returns no contacts, and hidden otherwise.
 */
package com.garneza.backbone.patientportal.call_activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.call_activity.CardView_Call.CallAdapter;
import com.garneza.backbone.patientportal.call_activity.CardView_Call.CallListView;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.intents.ContactCallMessageMailHelper;
import com.garneza.backbone.patientportal.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Activity_Call_Hospital_Contacts extends BaseActivity {
	private static final String TAG = "Activity_Call_Hospital_Contacts";

	private CallAdapter adapter;
	/**
	 * Backing list passed to CallAdapter at construction. Each successful load clears and refills
	 * it in place rather than replacing it, then passes it to setNewListForSearch.
	 */
	private List<CallListView> call_listViews;
	private TextView                        info_text_no_data;
	private CallHospitalViewModel callHospitalViewModel;

	/**
	 * Number handed to the dialer helper when the ambulance button is tapped.
	 */
	private String EMERGENCY_CONTACT_NUMBER = "108";
	private AppCompatButton call_ambulance;

	@Override
	public boolean onSupportNavigateUp() {
		// Closes this screen when the toolbar up arrow is pressed, before the default up handling
		// runs.
		finish();
		return super.onSupportNavigateUp();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call);

		call_listViews = new ArrayList<>();

		// Scoped to this activity, so the same view model instance is returned across
		// configuration changes.
		callHospitalViewModel = new ViewModelProvider(this).get(CallHospitalViewModel.class);

		info_text_no_data = findViewById(R.id.info_text_no_data);
		call_ambulance = findViewById(R.id.call_ambulance);

		Toolbar toolbar = findViewById(R.id.id_Toolbar);
		setSupportActionBar(toolbar);
		// Relies on the toolbar having just been installed; without setSupportActionBar,
		// getSupportActionBar would return null here.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_RecyclerView);
		// A span count of 1 makes the grid a vertical single-column list.
		RecyclerView.LayoutManager manager = new GridLayoutManager(this, 1);
		recyclerView.setLayoutManager(manager);

		// The adapter must exist before getContactsWithCache, because the observer's success
		// branch calls notifyDataSetChanged on it.
		adapter = new CallAdapter(call_listViews, this);
		recyclerView.setAdapter(adapter);

		getContactsWithCache();


		EditText id_Search = findViewById(R.id.id_Search);
		id_Search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				MyLog.i(TAG, "ontextchangged:" + charSequence);
				// Each keystroke re-runs the adapter's filter with the full current text of the
				// box.
				adapter.getFilter().filter(charSequence);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		ContactCallMessageMailHelper contactCallMessageMailHelper = new ContactCallMessageMailHelper(this);

		call_ambulance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contactCallMessageMailHelper.dialThisNumber(EMERGENCY_CONTACT_NUMBER);

			}
		});


	}

	private void getContactsWithCache() {
		// Observing with this activity as lifecycle owner stops updates once it is destroyed, so
		// the callback can touch views directly.
		callHospitalViewModel.getContactDetails().observe(this, new Observer<Resource<List<CallListView>>>() {
			@Override
			public void onChanged(Resource<List<CallListView>> listResource) {
				MyLog.i(TAG, "onChange>>");
				switch (listResource.status) {
					// A success replaces the whole displayed list with the emitted data. For
					// example, three cached contacts followed by two fresh ones leave two rows,
					// not five.
					case SUCCESS: {
						MyLog.i(TAG, "onChange>>success");
						dismissMyLoading();
						call_listViews.clear();
						call_listViews.addAll(listResource.data);
						setAdapter();
						break;
					}
					case LOADING:
						MyLog.i(TAG, "onChange>>loading");
						// The dialog stays up until a SUCCESS or ERROR branch dismisses it.
						showMyLoading("Getting Contacts...");
						break;
					case ERROR: {
						dismissMyLoading();
						MyLog.i(TAG, "onChange>> error");
						// Concatenating with an empty string turns a null message into the text
						// "null". An error leaves the previously shown list untouched.
						Toast.makeText(Activity_Call_Hospital_Contacts.this, listResource.message + "", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}
		});


	}

	/**
	 * Notifies the adapter and hands it the refreshed list for later searches, then toggles the
	 * empty-state views by size. Zero contacts shows the no-data text and the ambulance button;
	 * one or more hides both.
	 */
	private void setAdapter() {
		adapter.notifyDataSetChanged();
		adapter.setNewListForSearch(call_listViews);
		if (call_listViews.size() == 0) {
			MyLog.i(TAG, "onChange>> show");
			shoNoDataFound();
		} else {
			MyLog.i(TAG, "onChange>> hide");
			hideNoDataFound();
		}
	}

	private void hideNoDataFound() {
		// INVISIBLE rather than GONE keeps both views' space in the layout.
		info_text_no_data.setVisibility(View.INVISIBLE);
		call_ambulance.setVisibility(View.INVISIBLE);
	}

	private void shoNoDataFound() {
		info_text_no_data.setVisibility(View.VISIBLE);
		call_ambulance.setVisibility(View.VISIBLE);
	}
}
