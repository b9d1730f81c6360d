/*
 * Shows the bookable time slots for one day and lets the user move that day in three ways: with
 * the previous and next arrows, with a date label that opens a DatePickerDialog, or from the
 * calendar fragment through the shared TimeSlotViewModel. Each date change goes through
 * refreshDate, which relabels the date, passes it to the header adapter, publishes it to the view
 * model and asks the view model to reload slots. Results arrive on two LiveData streams: a
 * per-time-of-day answer fills a vertical list through TimeSlotHeaderAdapter, while a token-system
 * answer swaps in a three-column grid of TimeSlotsForTimeAdapter. showInfoText and hideInfoText
 * alternate the list with a message line.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotSplitModel;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotTimesOfDay;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyNewVisitViewModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TimeSlotViewModel;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.adapters.TimeSlotHeaderAdapter;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.adapters.TimeSlotsForTimeAdapter;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeSlotTimeSelectAloneFragment extends BaseFragment {

    /**
     * Handed to both slot adapters, which report the user's slot choice through it.
     */
    private SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener;
    private ImageView previous_date;
    private ImageView next_date;
    private AppCompatTextView date_selected;
    private RecyclerView time_select_recycler;
    private AppCompatTextView info_text_view;
    private String TAG = TimeSlotTimeSelectAloneFragment.class.getSimpleName();
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat simpleDateFormat;
    private TimeSlotViewModel timeSlotViewModel;
    /**
     * Starts as now. The date observers replace it with the view model's Calendar, and the arrows
     * and the picker change it in place.
     */
    private Calendar calendarSelected = Calendar.getInstance();
    private TimeSlotHeaderAdapter timeSlotHeaderAdapter;
    /**
     * Only the initial, empty backing list of the header adapter. Later results are set on the
     * adapter directly.
     */
    private List<MyTimeSlotTimesOfDay> myTimeSlotTimesOfDayList = new ArrayList<>();
    private MyNewVisitViewModel myNewVisitViewModel;
    private DoctorsListResponse doctorClicked;
    /**
     * Set to true once the selected doctor's AVAILABLE_DAYS holds an entry equal to 0.
     */
    private boolean thereIsAtleasetOneAvailableDay = false;

    public TimeSlotTimeSelectAloneFragment() {
        // Required empty public constructor
    }

    /**
     * The listener is held only in a field. An instance rebuilt through the empty constructor takes
     * its activity as the listener in onCreate when the activity is one.
     */
    public TimeSlotTimeSelectAloneFragment(SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener) {
        this.timeSlotSelectedListener = timeSlotSelectedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Covers an instance recreated through the empty constructor, where the field is still
        // null.
        if (timeSlotSelectedListener == null && getActivity() instanceof SelectTimeSlotFragment.TimeSlotSelectedListener) {
            timeSlotSelectedListener = (SelectTimeSlotFragment.TimeSlotSelectedListener) getActivity();
        }
        // Both view models are scoped to the activity, so the calendar fragment's published dates
        // reach the observers here.
        timeSlotViewModel = new ViewModelProvider(getActivity()).get(TimeSlotViewModel.class);
        myNewVisitViewModel = new ViewModelProvider(getActivity()).get(MyNewVisitViewModel.class);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_time_slot_time_select_alone, container, false);
        // The order matters. initializeViews creates the views and the header adapter that
        // setListeners and initializeDate use, and initializeDate sets simpleDateFormat, which
        // refreshDate needs.
        initializeViews(view);
        setListeners();
        initializeDate();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeSlotViewModel.getDoctorSelectedLiveData().observe(getViewLifecycleOwner(), new Observer<DoctorsListResponse>() {
            @Override
            public void onChanged(DoctorsListResponse doctorsListResponse) {
                doctorClicked = doctorsListResponse;
                MyLog.i(TAG, "Set Selected Time Slot here in timeslot selected alone fragment");
                // The reload is requested for every emitted doctor, including null, before the
                // available-day scan.
                getAllTimeSlotsForThisDocTypeAndDate();

                if (doctorsListResponse != null) {
                    int[] available_days = doctorsListResponse.getAVAILABLE_DAYS();
                    for (int i = 0; i < available_days.length; i++) {
                        int available_day = available_days[i];
                        // An entry of 0 marks a bookable weekday, the same meaning
                        // findNextAvailable uses. The loop stops at the first one.
                        if (available_day == 0) {
                            MyLog.i(TAG,"There is atleast one availabe day.");
                            thereIsAtleasetOneAvailableDay = true;
                            break;
                        }
                    }
                }
            }
        });
        // Only stores the reference. The label and the slot list are not refreshed here.
        timeSlotViewModel.getSelectedDateLiveData().observe(getViewLifecycleOwner(), new Observer<Calendar>() {
            @Override
            public void onChanged(Calendar calendar) {
                calendarSelected = calendar;
            }
        });
        // This is the stream the calendar fragment's button drives, so it also relabels the date
        // and reloads slots.
        timeSlotViewModel.getSelectedCalendarDate().observe(getViewLifecycleOwner(), new Observer<Calendar>() {
            @Override
            public void onChanged(Calendar calendar) {
                calendarSelected = calendar;
                refreshDate();
            }
        });

        // GONE keeps the list out of the layout until the appointment-type flag arrives. After
        // that it toggles between VISIBLE and INVISIBLE.
        time_select_recycler.setVisibility(View.GONE);

        timeSlotViewModel.getIsAppointmentTypeLoaded().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    time_select_recycler.setVisibility(View.VISIBLE);
                }else {
                    time_select_recycler.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initializeViews(View view) {
        previous_date = view.findViewById(R.id.previous_date);
        next_date = view.findViewById(R.id.next_date);
        date_selected = view.findViewById(R.id.date_selected);
        time_select_recycler = view.findViewById(R.id.time_select_recycler);
        info_text_view = view.findViewById(R.id.info_text_view);
        // Item changes never resize the RecyclerView itself, which lets it skip layout passes on
        // updates.
        time_select_recycler.setHasFixedSize(true);

        time_select_recycler.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        timeSlotHeaderAdapter = new TimeSlotHeaderAdapter(myTimeSlotTimesOfDayList,
                timeSlotSelectedListener);
        timeSlotHeaderAdapter.setCalendarSelected(calendarSelected);
        time_select_recycler.setAdapter(timeSlotHeaderAdapter);
    }

    private void setListeners() {
        next_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Does nothing until a doctor has been emitted. Otherwise it moves exactly one
                // calendar day forward.
                findNextAvailableDayForThisDoctor();
            }
        });
        previous_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date never goes before today. A tap on today keeps the date but still
                // reloads through refreshDate.
                if (!DateUtils.isToday(calendarSelected.getTimeInMillis())) {
                    calendarSelected.add(Calendar.DATE, -1);
                }
                refreshDate();
            }
        });
        date_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is rebuilt on each tap, so it opens on the current calendarSelected
                // instead of the date it held when initializeDate ran.
                datePickerDialog = new DatePickerDialog(getContext(),
                        onDateSetListener,
                        calendarSelected.get(Calendar.YEAR),
                        calendarSelected.get(Calendar.MONTH),
                        calendarSelected.get(Calendar.DAY_OF_MONTH));
                // Dates before the current moment cannot be picked in the dialog.
                datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
                datePickerDialog.show();
            }
        });
        timeSlotViewModel.getTimeSlotResponse().observe(getViewLifecycleOwner(), new Observer<Resource<List<MyTimeSlotTimesOfDay>>>() {
            @Override
            public void onChanged(Resource<List<MyTimeSlotTimesOfDay>> listResource) {
                // Each Resource state is mapped to the message line or the list. LOADING and ERROR
                // hide the list behind text.
                switch (listResource.status) {

                    case ERROR:
                        MyLog.i(TAG, "TokenNo:getTimeSlotResp:ERROR");
                        showInfoText(listResource.message);

                        break;
                    case SUCCESS:

                        MyLog.i(TAG, "TokenNo:getTimeSlotResp:SUCCCESS");
                        MyLog.i(TAG, "Response got for time slot");

                        // An empty list shows the message; a null data on SUCCESS would fail at
                        // size().
                        // an earlier token-system answer may have put its grid adapter in place
                        if (time_select_recycler.getAdapter() != timeSlotHeaderAdapter) {
                            time_select_recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                            time_select_recycler.setAdapter(timeSlotHeaderAdapter);
                        }
                        timeSlotHeaderAdapter.setMyTimeSlotTimesOfDayList(listResource.data);
                        timeSlotHeaderAdapter.notifyDataSetChanged();
                        if (listResource.data.size() == 0) {
                            showInfoText("No Time Slot found for this date, Please try another date.");
                        } else {
                            hideInfoText();
                        }

                        break;
                    case LOADING:
                        MyLog.i(TAG, "TokenNo:getTimeSlotResp:LOADING");

                        showInfoText("Loading...");

                        break;
                }
            }
        });
        timeSlotViewModel.getResponseClassTimeslotTokenSystem().observe(getViewLifecycleOwner(), new Observer<Resource<List<MyTimeSlotSplitModel>>>() {
            @Override
            public void onChanged(Resource<List<MyTimeSlotSplitModel>> listResource) {
                switch (listResource.status) {

                    case ERROR:
                        MyLog.i(TAG, "TokenNo:getResponseClassTimes:ERROR");
                        showInfoText(listResource.message);

                        break;
                    case SUCCESS:

                        MyLog.i(TAG, "TokenNo:getResponseClassTimes:SUCCCESS");
                        int numberofcolums = 3;
                        // Token-system slots are laid out three per row. A new adapter is built
                        // for each success, and a later per-time-of-day success switches back to
                        // the header adapter.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), numberofcolums);
                        time_select_recycler.setLayoutManager(gridLayoutManager);

                        TimeSlotsForTimeAdapter adapter = new TimeSlotsForTimeAdapter(listResource.data,
                                timeSlotSelectedListener, calendarSelected);
                        time_select_recycler.setAdapter(adapter);
                        // Called after setAdapter, so an empty grid is still installed but hidden
                        // behind the message.
                        if (listResource.data.size() == 0) {
                            showInfoText("No Time Slot found for this date, Please try another date.");
                        } else {
                            hideInfoText();
                        }

                        break;
                    case LOADING:
                        MyLog.i(TAG, "TokenNo:getResponseClassTimes:LOADING");
                        showInfoText("Loading...");

                        break;
                }
            }
        });
        // Any new class id emitted by the view model triggers a reload for the current doctor and
        // date.
        timeSlotViewModel.getGetiMast_class_idListener().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                getAllTimeSlotsForThisDocTypeAndDate();
            }
        });
    }

    /**
     * Advances exactly one day and refreshes. It does not consult the doctor's available days.
     */
    private void findNextAvailableDayForThisDoctor() {
        MyLog.i(TAG, "FindNextAvailableDay");
        if (doctorClicked != null) {
            MyLog.i(TAG, "Not null doc");
            getNextDay();
            refreshDate();
        }

    }

    /**
     * Maps nextDay to a Monday-first index and returns it when that weekday's entry is 0.
     * Otherwise it moves calendarSelected forward a day and repeats on it. The array needs at
     * least seven entries, because indexes reach 6.
     */
    private Calendar findNextAvailable(int[] available_days, Calendar nextDay) {
        int indexOfTheNextDay = getMyDayIndex(nextDay);
        MyLog.i(TAG, "indexOfTheNextDay=" + indexOfTheNextDay + " " + "the day is:" + simpleDateFormat.format(nextDay.getTimeInMillis()));
        if (available_days[indexOfTheNextDay] == 0) {
            return nextDay;
        } else {
            calendarSelected.add(Calendar.DAY_OF_MONTH, 1);
            return findNextAvailable(available_days, calendarSelected);
        }
    }

    private void getNextDay() {
        calendarSelected.add(Calendar.DATE, 1);
    }

    /**
     * Converts Calendar.DAY_OF_WEEK, which runs from Sunday=1 to Saturday=7, into a Monday-first
     * index: Monday 2 becomes 0, Saturday 7 becomes 5, and Sunday 1 is mapped to 6.
     */
    private int getMyDayIndex(Calendar calendar) {
        int indexOfTheNextDay;
        MyLog.i(TAG, "print:DAY_OF_WEEK:" + calendar.get(Calendar.DAY_OF_WEEK));
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            indexOfTheNextDay = 6;
        } else {
            indexOfTheNextDay = (calendar.get(Calendar.DAY_OF_WEEK) - 2);
        }
        return indexOfTheNextDay;
    }

    private void initializeDate() {
        // Formats the date as the abbreviated weekday, the two-digit day, the full month name and
        // the year. refreshDate reuses this formatter, so this method must run before any refresh.
        simpleDateFormat = MyDateUtils.getInstance().getSimpleDateFormat("E, dd MMMM yyyy");
        date_selected.setText(simpleDateFormat.format(calendarSelected.getTimeInMillis()));
        datePickerDialog = new DatePickerDialog(getContext(),
                onDateSetListener,
                calendarSelected.get(Calendar.YEAR),
                calendarSelected.get(Calendar.MONTH),
                calendarSelected.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.setTitle(getString(R.string.date_of_appointment));
        // Publishes the starting date without requesting a reload. Loading starts when a doctor or
        // class id is emitted.
        timeSlotViewModel.setSelectedDateLiveData(calendarSelected);
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // Reads the values from the DatePicker rather than from the callback arguments. Both
            // carry the same date.
            calendarSelected.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
            calendarSelected.set(Calendar.YEAR, datePicker.getYear());
            calendarSelected.set(Calendar.MONTH, datePicker.getMonth());
            refreshDate();
        }
    };

    private void showInfoText(String s) {
        // The message and the list are shown one at a time; hideInfoText reverses both
        // visibilities.
        time_select_recycler.setVisibility(View.INVISIBLE);
        info_text_view.setVisibility(View.VISIBLE);
        info_text_view.setText(s);
    }

    private void hideInfoText() {
        info_text_view.setVisibility(View.INVISIBLE);
        time_select_recycler.setVisibility(View.VISIBLE);
    }

    private void getAllTimeSlotsForThisDocTypeAndDate() {
        // The call carries no date or doctor, so refreshDate publishes the date to the view model
        // before calling this.
        timeSlotViewModel.loadTimeSlotBasedOnClassAndDoc();
    }

    private void refreshDate() {
        date_selected.setText(simpleDateFormat.format(calendarSelected.getTimeInMillis()));
        // Keeps the header adapter's date in step, so slot taps report the day being shown.
        timeSlotHeaderAdapter.setCalendarSelected(calendarSelected);
        shouldShowPreviousDate();
        timeSlotViewModel.setSelectedDateLiveData(calendarSelected);
        getAllTimeSlotsForThisDocTypeAndDate();
    }

    private void shouldShowPreviousDate() {
        // Hiding the arrow on today matches the previous-day click handler, which never steps
        // before today.
        if (DateUtils.isToday(calendarSelected.getTimeInMillis())) {
            previous_date.setVisibility(View.INVISIBLE);
        } else {
            previous_date.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the view model's visibility flag while this page is paused, and onResume sets it
        // back.
        timeSlotViewModel.setTimeSlotFragmetIsVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        timeSlotViewModel.setTimeSlotFragmetIsVisible(true);

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

    }
}
