/*
 * Lets the user pick a visit date on a month calendar and hands that date to the activity-scoped
 * TimeSlotViewModel, which the time-list fragment also observes. initializeViews limits the
 * calendar to the range from today to 31 December of the current year, and preselects today.
 * Tapping a day only relabels the button. Pressing the button turns the selected LocalDate into a
 * Calendar through its ISO text and publishes it twice; the second call is the one the time-list
 * fragment answers by redrawing its date and reloading slots.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TimeSlotViewModel;
import com.garneza.backbone.patientportal.utils.MyDateUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;

public class TimeSlotCalendarFragment extends BaseFragment {


    private MaterialCalendarView materialCalendarView;
    private AppCompatButton show_slot;
    private TimeSlotViewModel timeSlotViewModel;
    private String TAG = TimeSlotCalendarFragment.class.getSimpleName();

    public TimeSlotCalendarFragment() {
        // Required empty public constructor
    }


    /**
     * Both string parameters are ignored, and the fragment gets an empty argument Bundle.
     */
    public static TimeSlotCalendarFragment newInstance(String param1, String param2) {
        TimeSlotCalendarFragment fragment = new TimeSlotCalendarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Scoped to the activity, so this fragment and the time-list fragment share one view model
        // instance.
        timeSlotViewModel = new ViewModelProvider(mActivity).get(TimeSlotViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_time_slot_calendar, container, false);
        // initializeViews must run first, because setListeners attaches to the views it looks up.
        initializeViews(view);
        setListeners();
        return view;
    }

    private void setListeners() {
        timeSlotViewModel.getDoctorSelectedLiveData().observe(getViewLifecycleOwner(), new Observer<DoctorsListResponse>() {
            @Override
            public void onChanged(DoctorsListResponse selectedDoctor) {

            }
        });

        show_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // LocalDate.toString() gives zero-padded ISO year-month-day text, which matches
                // the pattern parsed on the next line. The round trip turns the calendar's day
                // into a Date at the start of that day.
                LocalDate localDate = materialCalendarView.getSelectedDate().getDate();
                String dateSelectedString = localDate.toString();

                try {
                    Date dateSelected = MyDateUtils.getInstance().getSimpleDateFormat("yyyy-MM-dd").parse(dateSelectedString);
                    MyLog.i(TAG, "Converted from :" + localDate.toString() + " to :" + dateSelected.toString());

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateSelected);

                    // The same Calendar goes to both setters. The time-list fragment's observer
                    // for setSelectedDateLiveData only stores the reference, while its observer
                    // for setSelectedCalendarDate also refreshes its label and reloads slots.
                    timeSlotViewModel.setSelectedDateLiveData(calendar);
                    timeSlotViewModel.setSelectedCalendarDate(calendar);

                } catch (
                        ParseException e) {
                    MyLog.e(TAG, "Exception parsing date:" + e.getMessage());

                }


            }
        });
        // Runs on each day tap. It only rewrites the button text and publishes nothing until the
        // button is pressed.
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                LocalDate localDate = date.getDate();
                Date dateSelected = null;
                String dateSelectedString = localDate.toString();
                try {
                    dateSelected = MyDateUtils.getInstance().getSimpleDateFormat("yyyy-MM-dd").parse(dateSelectedString);
                } catch (ParseException e) {
                    MyLog.e(TAG, "Parse exception:" + e.getMessage());
                }
                MyLog.i(TAG, "Converted from :" + localDate.toString() + " to :" + dateSelected.toString());

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateSelected);

                // The label shows the day of month, the abbreviated month name and the four-digit
                // year.
                String userReadableDate = MyDateUtils.getInstance().getSimpleDateFormat("dd MMM yyyy").format(calendar.getTime());
                show_slot.setText(String.format("Show Timeslot for %s", userReadableDate));

            }
        });
    }

    private void initializeViews(View view) {
        materialCalendarView = view.findViewById(R.id.calendarView);
        show_slot = view.findViewById(R.id.show_slot);
        // SHOW_ALL also draws days from neighbouring months in the grid.
        materialCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        LocalDate instance = LocalDate.now();
        materialCalendarView.setSelectedDate(instance);
        LocalDate min = LocalDate.now();
        // The upper bound always falls in today's year. Near the end of a year only a few days
        // remain selectable, and days of the following year cannot be chosen.
        LocalDate max = LocalDate.of(instance.getYear(), Month.DECEMBER, 31);

        materialCalendarView.state().edit()
                .setMinimumDate(min)
                .setMaximumDate(max)
                .commit();
    }


}
