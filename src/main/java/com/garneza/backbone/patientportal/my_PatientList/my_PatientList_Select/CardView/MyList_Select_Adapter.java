/*
 * Shows the patient list in a RecyclerView, with each row giving a name and a registration number.
 * Binding only sets those two texts. The click listener is attached once, when a holder is
 * created, and reads the holder's adapter position at tap time. A tap passes that item's
 * registration number, patient ID and dobyear to Show_DoctorDetails.open_Dialog.
 */
package com.garneza.backbone.patientportal.my_PatientList.my_PatientList_Select.CardView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.my_PatientList.Show_DoctorDetails;

import java.util.List;

public class MyList_Select_Adapter extends RecyclerView.Adapter<MyList_Select_Adapter.ViewHolder> {

    /**
     * Kept by reference, so any change to the caller's list must be followed by an adapter
     * notification before rows and counts match it.
     */
    private final List<MyList_Select_ListView> myList_listViews;
    private final Show_DoctorDetails show_doctorDetails;

    public MyList_Select_Adapter(List<MyList_Select_ListView> myList_listViews,
                                 Context context, Show_DoctorDetails show_doctorDetails) {
        this.myList_listViews = myList_listViews;
        this.show_doctorDetails = show_doctorDetails;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_mylist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only text is set here. The tap behaviour comes from the listener the ViewHolder installs
        // once, so rebinding does not have to replace it.
        MyList_Select_ListView myList_listView = myList_listViews.get(position);

        holder.tv_Patientname.setText(myList_listView.getPatName());
        holder.tv_RegistrationNumber.setText(myList_listView.getRegNo());
    }

    @Override
    public int getItemCount() {
        return myList_listViews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tv_Patientname, tv_RegistrationNumber;

        ViewHolder(View itemView) {
            super(itemView);
            tv_Patientname = itemView.findViewById(R.id.id_Patient_FirstName);
            tv_RegistrationNumber = itemView.findViewById(R.id.id_PatientRegistrationNumber);

            // Set once per holder and reused across every rebind. That is why it has to look the
            // item up again on each tap instead of capturing it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at click time because a recycled holder may now show
                    // another row; it is NO_POSITION (-1) while a layout is pending, and such a tap
                    // is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    MyList_Select_ListView myList_listView = myList_listViews.get(pos);
                    // The arguments go in this order: registration number, patient ID, dobyear.
                    show_doctorDetails.open_Dialog(myList_listView.getRegNo(),
                            myList_listView.getPatid(), myList_listView.getDobyear());
                }
            });
        }
    }
}
