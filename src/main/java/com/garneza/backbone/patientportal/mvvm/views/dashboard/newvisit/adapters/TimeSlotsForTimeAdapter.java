/*
 * Renders one time-of-day group's slots as cards showing each token number, coloured by whether
 * any capacity remains. Tapping a card with a positive slot count forwards that slot and the
 * selected calendar to TimeSlotSelectedListener, while a full slot only shows a short toast. The
 * Context used for colours and the toast is captured when a holder is created, so binding and
 * clicks depend on onCreateViewHolder having run first.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotSplitModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TimeSlotViewModel;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot.SelectTimeSlotFragment;
import com.google.android.material.card.MaterialCardView;

import java.util.Calendar;
import java.util.List;

public class TimeSlotsForTimeAdapter extends RecyclerView.Adapter<TimeSlotsForTimeAdapter.TimeSlotsForTimeViewHolder> {

    private List<MyTimeSlotSplitModel> myTimeSlotSplitModelList;
    /**
     * Captured from the parent in onCreateViewHolder and reused for resources and toasts.
     */
    private Context context;

    private TimeSlotViewModel timeSlotViewModel;
    private SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener;
    /**
     * Passed back unchanged with every selected slot, so the listener learns which date the slot
     * belongs to.
     */
    private Calendar calendarSelected;

    public TimeSlotsForTimeAdapter(List<MyTimeSlotSplitModel> myTimeSlotSplitModelList,
                                   SelectTimeSlotFragment.TimeSlotSelectedListener timeSlotSelectedListener,
                                   Calendar calendarSelected) {
        this.myTimeSlotSplitModelList = myTimeSlotSplitModelList;
        this.timeSlotSelectedListener = timeSlotSelectedListener;
        this.calendarSelected=calendarSelected;
    }

    @NonNull
    @Override
    public TimeSlotsForTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_time_slots_time, parent, false);
        // Set on every holder creation, so it always holds the parent's context before any bind
        // uses it.
        context = parent.getContext();
        return new TimeSlotsForTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeSlotsForTimeViewHolder holder, int position) {

        holder.time_available.setText(myTimeSlotSplitModelList.get(position).getTokenNo());
        // A count of zero or less marks the slot as full, giving a grey card and inactive text.
        // For example, 0 renders grey, while 3 renders a white card with green text.
        if (myTimeSlotSplitModelList.get(position).getSlotcount() <= 0) {
            holder.timeslot_Card.setCardBackgroundColor(context.getResources().getColor(R.color.bg_grey));
            holder.time_available.setTextColor(context.getResources().getColor(R.color.inactive_text));
        } else {
            holder.timeslot_Card.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.time_available.setTextColor(context.getResources().getColor(R.color.green_available));
        }

    }

    @Override
    public int getItemCount() {
        // A null slot list yields no cards.
        return myTimeSlotSplitModelList != null ? myTimeSlotSplitModelList.size() : 0;
    }

    public class TimeSlotsForTimeViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView time_available;
        private MaterialCardView timeslot_Card;

        public TimeSlotsForTimeViewHolder(@NonNull View itemView) {
            super(itemView);

            time_available = itemView.findViewById(R.id.time_available);
            timeslot_Card = itemView.findViewById(R.id.timeslot_Card);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips clicks on rows that are mid-removal or not yet laid out, where the
                    // position would be -1.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The count is re-read at click time from the current position, so a slot that
                    // filled up after binding still shows the toast.
                    if (myTimeSlotSplitModelList.get(getBindingAdapterPosition()).getSlotcount() > 0) {

                        // With no listener set, tapping an available slot does nothing.
                        if (timeSlotSelectedListener != null)
                            timeSlotSelectedListener.onTimeSlotSelected(myTimeSlotSplitModelList.get(getBindingAdapterPosition()),calendarSelected);
                    } else {
                        // A full slot never reaches the listener; only this short message appears.
                        Toast.makeText(context,
                                "Slot is completely booked, " +
                                        "please try another slot."
                                        , Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }
}
