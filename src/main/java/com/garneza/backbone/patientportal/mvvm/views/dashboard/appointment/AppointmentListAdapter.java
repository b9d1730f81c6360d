/*
 * RecyclerView adapter that renders AppointmentModel rows and reports download taps. The list is
 * swapped in by reference through setAppointmentModelList, and callers must then notify the
 * adapter. Each row's download area looks up its appointment at tap time and passes the date,
 * registration number and schedule number to the DownloadButtonListener.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListAdapter extends RecyclerView.Adapter<AppointmentListAdapter.AppointmentListViewHolder> {
    /**
     * This initializer is replaced by the constructor argument. The list is held by reference, and
     * both rendering and click lookups read this field.
     */
    private List<AppointmentModel> appointmentModelList = new ArrayList<>();
    private DownloadButtonListener downloadButtonListener;

    public AppointmentListAdapter(List<AppointmentModel> appointmentModelList, DownloadButtonListener downloadButtonListener) {
        this.appointmentModelList = appointmentModelList;
        this.downloadButtonListener = downloadButtonListener;
    }

    /**
     * Only replaces the reference. The caller must call a notify method afterwards, as both
     * fragments do with notifyDataSetChanged.
     */
    public void setAppointmentModelList(List<AppointmentModel> appointmentModelList) {
        this.appointmentModelList = appointmentModelList;
    }

    @NonNull
    @Override
    public AppointmentListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.apppointment_list_row, parent, false);
        return new AppointmentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentListViewHolder holder, int position) {
        AppointmentModel appointment_listView = appointmentModelList.get(position);
        holder.appointment_for.setText(String.format("Appointment for : %s", appointment_listView.getcPat_Name()));
        holder.tv_Date.setText(appointment_listView.getSchDt());
        // The slot text comes from the schedule number.
        holder.tv_Slot.setText(appointment_listView.getSchNo());
        holder.tv_DoctorName.setText(appointment_listView.getDocName());
        // The status line depends on getAuthNo(). For example, auth "A12" with status "Confirmed"
        // gives "Approve.No. A12 Confirmed", while a null auth gives "Status : Confirmed".
        if (appointment_listView.getAuthNo() != null) {
            String stats = String.format("Approve.No. %s %s", appointment_listView.getAuthNo(), appointment_listView.getSTATUS());
            holder.status.setText(stats);
        } else {
            String stats = String.format("Status : %s", appointment_listView.getSTATUS());
            holder.status.setText(stats);
        }
    }

    @Override
    public int getItemCount() {
        return appointmentModelList.size();
    }

    /**
     * A non-static inner class, so the click handler reads the adapter's current list and
     * listener.
     */
    public class AppointmentListViewHolder extends RecyclerView.ViewHolder {
        TextView appointment_for;
        TextView tv_Date;
        TextView tv_Slot;
        TextView tv_DoctorName;
        TextView status;
        LinearLayout download_layout;

        public AppointmentListViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_Date = itemView.findViewById(R.id.id_Date);
            tv_Slot = itemView.findViewById(R.id.id_Slot);
            tv_DoctorName = itemView.findViewById(R.id.id_Doctor);
            status = itemView.findViewById(R.id.status);
            download_layout = itemView.findViewById(R.id.download_layout);
            appointment_for = itemView.findViewById(R.id.appointment_for);
            // The listener is set once per holder. The position is read at click time, so a
            // recycled holder reports the row currently bound to it.
            download_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadButtonListener != null) {
                        // getBindingAdapterPosition returns NO_POSITION (-1) for a row that is
                        // being removed, and such a tap is ignored.
                        int position = getBindingAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        AppointmentModel appointment_listView = appointmentModelList.get(position);
                        // Passes the same three values that the fragments forward to
                        // ShowAppointmentDownload.get_PrintViewData.
                        downloadButtonListener.onDownloadButtonClickListener(appointment_listView.getSchDt(), appointment_listView.getRegNo(), appointment_listView.getSchNo());
                    }
                }
            });

        }
    }

    public interface DownloadButtonListener {
        void onDownloadButtonClickListener(String schDt, String regNo, String schNo);
    }
}
