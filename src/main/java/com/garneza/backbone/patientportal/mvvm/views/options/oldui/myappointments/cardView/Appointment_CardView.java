/*
 * RecyclerView adapter that shows one card per Appointment_ListView. Each card is inflated from
 * cardview_myactive_appointment and filled with the item's schedule date, slot number and doctor
 * name. A tap on a card passes that item's schedule date, registration number and slot number to
 * the Get_SelectedAppointmentDetails callback given to the constructor. The list is kept by
 * reference, so changes to it only appear after its owner notifies the adapter.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments.cardView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import java.util.List;

public class Appointment_CardView extends RecyclerView.Adapter<Appointment_CardView.ViewHolder> {
    private Context context;
    private List<Appointment_ListView> appointment_listViews;
    /**
     * Receiver of card taps, supplied by the constructor.
     */
    Get_SelectedAppointmentDetails get_selectedAppointmentDetails;

    public Appointment_CardView(Context context, List<Appointment_ListView> appointment_listViews, Get_SelectedAppointmentDetails get_selectedAppointmentDetails) {
        this.context = context;
        this.appointment_listViews = appointment_listViews;
        this.get_selectedAppointmentDetails = get_selectedAppointmentDetails;

    }

    @NonNull
    @Override
    public Appointment_CardView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params come from it.
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_myactive_appointment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Appointment_CardView.ViewHolder holder, int position) {
        Appointment_ListView appointment_listView = appointment_listViews.get(position);

        holder.tv_Date.setText(appointment_listView.getSchDt());
        holder.tv_Slot.setText(appointment_listView.getSchNo());
        holder.tv_DoctorName.setText(appointment_listView.getDocName());
        // The lambda captures the item bound at this position, so a tap reports that item's
        // values; the schedule date fills the parameter named regDate, and the slot number fills
        // slotNo.
        holder.itemView.setOnClickListener(view ->  get_selectedAppointmentDetails.get_SelectedAppoint_Details(appointment_listView.getSchDt(), appointment_listView.getRegNo(), appointment_listView.getSchNo()));
    }

    @Override
    public int getItemCount() {
        // The card count follows the current size of the shared list.
        return appointment_listViews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Date, tv_Slot, tv_DoctorName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The three text views are looked up once per holder and reused each time the holder
            // is rebound to another position.
            tv_Date = itemView.findViewById(R.id.id_Date);
            tv_Slot = itemView.findViewById(R.id.id_Slot);
            tv_DoctorName = itemView.findViewById(R.id.id_Doctor);
        }
    }
}
