/*
 * Shows prescription medicine entries in a RecyclerView. Each ViewHolder inflates the medicine
 * index card once and caches its five text views, and onBindViewHolder copies the matching item's
 * fields into them as rows come into view. The list is held by reference, not copied, so a caller
 * that changes it must notify the adapter before rows refresh.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription.Tab.medicineindexcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import java.util.List;

public class MedicineIndex_Adapter extends RecyclerView.Adapter<MedicineIndex_Adapter.ViewHolder> {
    private final List<MedicineIndex_ListView> medicineIndex_listViews;

    public MedicineIndex_Adapter(List<MedicineIndex_ListView> medicineIndex_listViews) {
        this.medicineIndex_listViews = medicineIndex_listViews;
    }

    @NonNull
    @Override
    public MedicineIndex_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_madicine_index, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MedicineIndex_Adapter.ViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount()-1, so get stays in range while
        // the list is unchanged.
        MedicineIndex_ListView medicineIndex_listView = medicineIndex_listViews.get(position);
        holder.tv_PresNo.setText(medicineIndex_listView.getiEMR_Pres_no());
        holder.tv_Date.setText(medicineIndex_listView.getMedsDate());
        holder.tv_Status.setText(medicineIndex_listView.getStatus());
        holder.tv_DoctorName.setText(medicineIndex_listView.getPresDoc());
        holder.id_medicine.setText(medicineIndex_listView.getcDrug_Brand());
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list each time, so an empty list shows no rows.
        return medicineIndex_listViews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_PresNo;
        final TextView tv_Date;
        final TextView tv_Status;
        final TextView tv_DoctorName;
        final TextView id_medicine;

        ViewHolder(View view) {
            super(view);
            tv_PresNo = view.findViewById(R.id.id_PresNo);
            tv_Date = view.findViewById(R.id.id_Date);
            tv_Status = view.findViewById(R.id.id_Status);
            tv_DoctorName = view.findViewById(R.id.id_DoctorName);
            // The view ids are looked up once here, so binding does not search the view tree on
            // every scroll.
            id_medicine = view.findViewById(R.id.id_medicine);
        }
    }
}
