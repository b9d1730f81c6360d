/*
 * Shows a list of doctors in a RecyclerView, with each row giving a doctor's name and a
 * qualification label. Tapping a row passes that row's doctor ID to the
 * Get_RecentlyVisitedDoctorID callback given to the constructor.
 */
package com.garneza.backbone.patientportal.my_PatientList.DoctorList_BottomSheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.my_PatientList.Get_RecentlyVisitedDoctorID;

import java.util.List;

public class DoctorList_Adapter extends RecyclerView.Adapter<DoctorList_Adapter.ViewHolder> {

    /**
     * Kept by reference rather than copied, so changes the caller makes to this list show up only
     * after the adapter is notified.
     */
    private final List<DoctorList_ListView> doctorList_listViews;
    /**
     * Receives the ID of the doctor in whichever row is tapped.
     */
    private final Get_RecentlyVisitedDoctorID get_recentlyVisitedDoctorID;

    public DoctorList_Adapter(List<DoctorList_ListView> doctorList_listViews,
                              Context context, Get_RecentlyVisitedDoctorID get_recentlyVisitedDoctorID) {
        this.doctorList_listViews = doctorList_listViews;
        this.get_recentlyVisitedDoctorID = get_recentlyVisitedDoctorID;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_small_doctor_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DoctorList_ListView doctorList_listView = doctorList_listViews.get(position);
        holder.tv_DoctorName.setText(doctorList_listView.getS_DoctorName());
        holder.tv_Qualification.setText("MBBS");

        // The listener captures the item bound at this position. Each rebind replaces the
        // listener, so a tap always reports the doctor the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_recentlyVisitedDoctorID.get_DoctorID(doctorList_listView.getS_DoctorID());
            }
        });
    }

    @Override
    public int getItemCount() {
        return doctorList_listViews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tv_DoctorName, tv_Qualification;

        ViewHolder(View itemView) {
            super(itemView);
            tv_DoctorName = itemView.findViewById(R.id.id_DoctorName);
            tv_Qualification = itemView.findViewById(R.id.id_Qualification);
        }
    }
}
