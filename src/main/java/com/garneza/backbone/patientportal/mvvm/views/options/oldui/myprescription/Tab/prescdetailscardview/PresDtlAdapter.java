/*
 * Shows a list of MedicineIndex_ListView items as cards, one per item, writing each item's
 * prescription number, date, status and doctor into four text views. The adapter keeps the list it
 * is given and does not copy it, so the item count and every bind read that same list.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription.Tab.prescdetailscardview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myprescription.Tab.medicineindexcard.MedicineIndex_ListView;

import java.util.List;

public class PresDtlAdapter extends RecyclerView.Adapter<PresDtlAdapter.ViewHolder> {

    /**
     * Item count and binding both read this list, so each position from 0 to size minus 1 maps to
     * one card.
     */
    private final List<MedicineIndex_ListView> medicineIndex_listViews;

    public PresDtlAdapter(List<MedicineIndex_ListView> medicineIndex_listViews) {
        this.medicineIndex_listViews = medicineIndex_listViews;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the returned view to the parent
        // itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_madicine_index,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MedicineIndex_ListView medicineIndex_listView=medicineIndex_listViews.get(position);
        holder.tv_PresNo.setText(medicineIndex_listView.getiEMR_Pres_no());
        holder.tv_Date.setText(medicineIndex_listView.getMedsDate());
        holder.tv_Status.setText(medicineIndex_listView.getStatus());
        holder.tv_DoctorName.setText(medicineIndex_listView.getPresDoc());
    }

    @Override
    public int getItemCount() {
        return medicineIndex_listViews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_PresNo;
        final TextView tv_Date;
        final TextView tv_Status;
        final TextView tv_DoctorName;

        /**
         * The four views are looked up once when the holder is created, so each rebind only sets
         * text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tv_PresNo=itemView.findViewById(R.id.id_PresNo);
            tv_Date=itemView.findViewById(R.id.id_Date);
            tv_Status=itemView.findViewById(R.id.id_Status);
            tv_DoctorName=itemView.findViewById(R.id.id_DoctorName);
        }
    }
}
