/*
 * Shows one expandable header row per time-of-day group, with an icon chosen by position and
 * either a nested grid of slot chips or a "No Time Slots Available." message. For groups with
 * data, binding builds a fresh TimeSlotsForTimeAdapter from the group's slot list, the shared
 * selection listener and the calendar most recently passed to setCalendarSelected. That setter
 * therefore has to run before rows bind for the chosen date to reach the nested adapter. The
 * expanded flag lives on each group model: binding sets it from whether data is present, and
 * tapping a row with data toggles it, shows or hides the nested grid and rotates the arrow.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotTimesOfDay;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TimeSlotViewModel;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot.SelectTimeSlotFragment;

import java.util.Calendar;
import java.util.List;

public class TimeSlotHeaderAdapter extends RecyclerView.Adapter<TimeSlotHeaderAdapter.TimeSlotViewHolder>{

    private String TAG = TimeSlotHeaderAdapter.class.getSimpleName();

    private List<MyTimeSlotTimesOfDay> myTimeSlotTimesOfDayList;
    private TimeSlotViewModel timeSlotViewModel;
    /**
     * Handed unchanged to every nested TimeSlotsForTimeAdapter, which invokes it when an available
     * slot is tapped.
     */
    SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener;
    /**
     * Read at bind time, so a change only affects rows bound afterwards.
     */
    private Calendar calendarSelected;

    private int mExpandedPosition = 0;
    private int previousExpandedPosition;


    private int sizeOfList = 0;
    /**
     * Read by each view holder at creation to pick the nested grid's column count; it stays 0
     * unless assigned elsewhere.
     */
    private int lengthOfTheItem = 0;

    /**
     * The list must be non-null here, because its size is read immediately.
     */
    public TimeSlotHeaderAdapter(List<MyTimeSlotTimesOfDay> myTimeSlotTimesOfDayList,
                                 SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener) {
        this.myTimeSlotTimesOfDayList = myTimeSlotTimesOfDayList;
        this.timeSlotSelectedListener = timeSlotSelectedListener;

        sizeOfList = myTimeSlotTimesOfDayList.size();

        setLengthOfItem();
    }

    /**
     * Call before the rows bind, since each bind copies the current value into the nested adapter.
     */
    public void setCalendarSelected(Calendar calendarSelected) {
        this.calendarSelected = calendarSelected;
    }

    private void setLengthOfItem() {

        MyLog.i(TAG,"LenCal:");
    }

    /**
     * Replaces the groups and recomputes the cached size; it does not by itself refresh rows
     * already on screen.
     */
    public void setMyTimeSlotTimesOfDayList(List<MyTimeSlotTimesOfDay> myTimeSlotTimesOfDayList) {
        this.myTimeSlotTimesOfDayList = myTimeSlotTimesOfDayList;
        sizeOfList = myTimeSlotTimesOfDayList.size();
        setLengthOfItem();
    }

    @NonNull
    @Override
    public TimeSlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_time_slot_header, parent, false);
        return new TimeSlotViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull TimeSlotViewHolder holder, int position) {
        holder.time_of_the_day.setText(myTimeSlotTimesOfDayList.get(position).getTimeSlotName());
        holder.icon_time_of_day.setImageResource(getImageResource(position));

        holder.itemView.setTag(position);


        // A group with data gets a new nested adapter on every bind, so the slot chips always
        // reflect the group's current split list.
        if (myTimeSlotTimesOfDayList.get(position).getDataPresent()) {
            TimeSlotsForTimeAdapter timeSlotsForTimeAdapter =
                    new TimeSlotsForTimeAdapter(myTimeSlotTimesOfDayList.get(position).getMyTimeSlotSplitModelList(), timeSlotSelectedListener, calendarSelected);

            holder.time_slots_recycler.setAdapter(timeSlotsForTimeAdapter);
            holder.time_slots_recycler.setVisibility(View.VISIBLE);
            holder.info_text.setVisibility(View.GONE);

            // Binding forces the group open whenever data exists, so any collapse done by a tap is
            // undone when the row is rebound.
            myTimeSlotTimesOfDayList.get(position).setExpanded(true);
        } else {
            holder.info_text.setText("No Time Slots Available.");
            holder.info_text.setVisibility(View.VISIBLE);

            holder.time_slots_recycler.setVisibility(View.GONE);
            myTimeSlotTimesOfDayList.get(position).setExpanded(false);

        }

        // The listener captures this bind's position and holder, and a new listener replaces the
        // old one on every rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without data ignore taps entirely, so their message stays visible and no
                // flag changes.
                if (myTimeSlotTimesOfDayList.get(position).getDataPresent()) {
                    if (myTimeSlotTimesOfDayList.get(position).getExpanded()) {
                        MyLog.i(TAG,"already checked, so closing");

                        myTimeSlotTimesOfDayList.get(position).setExpanded(false);
                        holder.time_slots_recycler.setVisibility(View.GONE);
                    } else {
                        MyLog.i(TAG,"already not checked, so opening");
                        myTimeSlotTimesOfDayList.get(position).setExpanded(true);
                        holder.time_slots_recycler.setVisibility(View.VISIBLE);
                    }

                    boolean isExpanded = myTimeSlotTimesOfDayList.get(position).getExpanded();
                    MyLog.i(TAG,"isExpanded:"+ isExpanded+" at:"+position);
                    // The arrow points up (180°) when expanded and down (0°) when collapsed.
                    // Binding itself never sets the rotation, so a recycled holder keeps its last
                    // angle.
                    holder.expand_collapse_image.setRotation(isExpanded ? 180f : 0f);
                }

            }
        });


    }


    /**
     * Maps row order to an icon. For example, position 0 gives the morning icon, 1 gives
     * afternoon, and 2 or any later position gives evening.
     */
    private int getImageResource(int position) {
        int resource;
        switch (position) {
            case 0:
                resource = R.drawable.ic_morning;
                break;
            case 1:
                resource = R.drawable.ic_afternoon;
                break;
            default:
                resource = R.drawable.ic_evening;
        }
        return resource;

    }

    @Override
    public int getItemCount() {
        // A null group list gives zero rows.
        return myTimeSlotTimesOfDayList != null ? myTimeSlotTimesOfDayList.size() : 0;
    }

    public class TimeSlotViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView time_of_the_day;
        private ImageView icon_time_of_day;
        private ImageView expand_collapse_image;
        private RecyclerView time_slots_recycler;
        private AppCompatTextView info_text;

        public TimeSlotViewHolder(@NonNull View itemView) {
            super(itemView);
            time_of_the_day = itemView.findViewById(R.id.time_of_the_day);
            icon_time_of_day = itemView.findViewById(R.id.icon_time_of_day);
            expand_collapse_image = itemView.findViewById(R.id.expand_collapse_image);
            time_slots_recycler = itemView.findViewById(R.id.time_slots_recycler);
            info_text = itemView.findViewById(R.id.info_text);

            MyLog.i(TAG,"LenCal:AdapterLayoutMgr");
            // The column count is fixed once per holder. A value above 5 gives a two-column grid;
            // otherwise three columns are used. For example, 6 gives 2 columns and 5 gives 3.
            if (lengthOfTheItem > 5) {
                MyLog.i(TAG,"LenCal:AdapterLayoutMgr:2");
                GridLayoutManager gridLayoutManager =
                        new GridLayoutManager(itemView.getContext(), 2);
                time_slots_recycler.setLayoutManager(gridLayoutManager);

            } else {
                MyLog.i(TAG,"LenCal:AdapterLayoutMgr:3");
                GridLayoutManager gridLayoutManager =
                        new GridLayoutManager(itemView.getContext(), 3);
                time_slots_recycler.setLayoutManager(gridLayoutManager);
            }
        }
    }
}
