/*
 * Shows a list of DoctorList records in a RecyclerView, one cardview_doctor_search card per record
 * with the doctor's name and department. Tapping a card sends that record's name and id to the
 * Doctor_Name_Selector passed to the constructor. The adapter keeps the list it receives, not a
 * copy, so the row count and contents follow that list.
 */
package com.garneza.backbone.patientportal.new_registration.search_DoctorName.CardView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.new_registration.Doctor_Name_Selector;

import java.util.List;

public class DoctorList_Adapter extends RecyclerView.Adapter<DoctorList_Adapter.ViewHolder> {
    private final List<DoctorList> doctorLists;
    private final Doctor_Name_Selector doctor_name_selector;

    public DoctorList_Adapter(List<DoctorList> doctorLists, Doctor_Name_Selector doctor_name_selector) {
        this.doctorLists = doctorLists;
        this.doctor_name_selector = doctor_name_selector;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; the parent is still
        // passed so the layout's root parameters are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_doctor_search, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // position indexes doctorLists directly, so the list must not change without notifying the
        // adapter, or the index can point at the wrong record or past the end.
        DoctorList doctorList = doctorLists.get(position);
        holder.tv_DoctorName.setText(doctorList.getcDocName());
        holder.tv_Department.setText(doctorList.getDeptName());

        // A new listener is set on every bind, replacing the one from the row's previous record,
        // so the captured doctorList always matches the text shown on the card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doctor_name_selector.update_DoctorName(doctorList.getcDocName(), doctorList.getIdoc_id());

            }
        });
    }

    @Override
    public int getItemCount() {
        return doctorLists.size();
    }

    /**
     * Looks up the two TextViews once per inflated card, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tv_Department;
        final TextView tv_DoctorName;

        ViewHolder(View v) {
            super(v);
            tv_Department = v.findViewById(R.id.id_Department);
            tv_DoctorName = v.findViewById(R.id.id_DoctorName);

        }

    }


}
