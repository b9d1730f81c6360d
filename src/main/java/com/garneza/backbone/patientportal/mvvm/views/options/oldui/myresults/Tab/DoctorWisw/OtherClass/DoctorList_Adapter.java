/*
 * Shows doctors as cards and reports taps back through a Get_ResulyByDoctor callback given at
 * construction. Each doctor's name is split on single spaces, and the first two words go into two
 * separate text views. Tapping a card passes that row's doctor id to the callback.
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

public  class DoctorList_Adapter extends RecyclerView.Adapter<DoctorList_Adapter.ViewHolder> {
    private final List<Doctor_ListView> doctor_listViews;
    /**
     * The callback receives the id of whichever card is tapped.
     */
    private final Get_ResulyByDoctor get_resulyByDoctor;
    public DoctorList_Adapter(List<Doctor_ListView> doctor_listViews, Get_ResulyByDoctor get_resulyByDoctor) {
    this.doctor_listViews = doctor_listViews;
    this.get_resulyByDoctor=get_resulyByDoctor;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_doctorlist,parent,false);
    return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Doctor_ListView doctor_listView=doctor_listViews.get(position);
        // For a name "First Middle Last" the split gives three words, so the card shows "First"
        // and "Middle" and drops "Last". A leading space, as in " Last", yields an empty first
        // word, which leaves the first view blank.
        String[] docName=doctor_listView.getS_doctorname().split(" ");
        holder.tv_Name1.setText(docName[0]);
        // With a one-word name the second view is cleared, so a recycled card shows no text from
        // its previous row.
        if(docName.length>1){
            holder.tv_Name2.setText(docName[1]);
        } else {
            holder.tv_Name2.setText("");
        }
        // The lambda captures the row bound at this position. Rebinding a recycled card replaces
        // the listener, so a tap always sends the currently shown doctor's id.
        holder.itemView.setOnClickListener(v->get_resulyByDoctor.get_ResulyByDoctor(doctor_listView.getS_docid()));
    }
    @Override
    public int getItemCount() {
        return doctor_listViews.size();
    }
    public  class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_Name1,tv_Name2;
        ViewHolder(View itemView) {
            super(itemView);
            tv_Name1=itemView.findViewById(R.id.id_Name1);
            tv_Name2=itemView.findViewById(R.id.id_Name2);
        }
    }
}
