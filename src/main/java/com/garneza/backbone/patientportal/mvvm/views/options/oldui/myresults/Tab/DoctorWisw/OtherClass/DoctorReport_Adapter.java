/*
 * Binds each DoctorReport_ListView in a given list to a card showing its order date, request
 * number, procedure name and status. The row's other fields are not displayed. The list is held as
 * passed in, and the card count is its size.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.DoctorWisw.OtherClass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import java.util.List;

public class DoctorReport_Adapter extends RecyclerView.Adapter<DoctorReport_Adapter.ViewHolder> {
    private final List<DoctorReport_ListView> doctorReport_listViews;
    public DoctorReport_Adapter(List<DoctorReport_ListView> doctorReport_listViews) {
        this.doctorReport_listViews = doctorReport_listViews;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToParent is false because RecyclerView attaches the view itself.
    View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_doctor_report_list,parent,false);
    return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // Position always lies between 0 and the list size minus 1, because getItemCount returns that
    // size.
    DoctorReport_ListView doctorReport_listView=doctorReport_listViews.get(position);
    // The getters return raw strings, and TextView shows a null one as empty text.
    holder.tv_OrderDate.setText(doctorReport_listView.getS_OrderDate());
    holder.tv_ReqNumber.setText(doctorReport_listView.getS_Reqno());
    holder.tv_ProcedureName.setText(doctorReport_listView.getS_ProcName());
    holder.tv_Status.setText(doctorReport_listView.getS_status());
    }
    @Override
    public int getItemCount() {
    return doctorReport_listViews.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_ReqNumber;
        final TextView tv_OrderDate;
        final TextView tv_ProcedureName;
        final TextView tv_Status;
        /**
         * The views are looked up once per holder, so binding only assigns text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tv_ReqNumber=itemView.findViewById(R.id.id_ReqNumber);
            tv_OrderDate=itemView.findViewById(R.id.id_OrderDate);
            tv_ProcedureName=itemView.findViewById(R.id.id_ProcedureName);
            tv_Status=itemView.findViewById(R.id.id_Status);
        }
    }
}
