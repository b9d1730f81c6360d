/*
 * Binds a list of MyList_ListView items to cards that show the patient name and registration
 * number. Each card's six option labels call Show_DoctorDetails.open_Activity with an option code
 * from 0 to 5: appointment, billing, result, prescription, medical records and pay bill. A tap on
 * the card itself calls open_Dialog. The adapter keeps the caller's list object rather than a
 * copy, so the caller must notify the adapter after changing it.
 */
package com.garneza.backbone.patientportal.my_PatientList.CardView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.my_PatientList.Show_DoctorDetails;

import java.util.List;

public class MyList_Adapter extends RecyclerView.Adapter<MyList_Adapter.ViewHolder> {
    private String TAG = MyList_Adapter.class.getSimpleName();
    /**
     * Receives every click. It decides which screen or dialog each option code opens.
     */
    private final Show_DoctorDetails show_doctorDetails;
    private final List<MyList_ListView> myList_listViews;

    public MyList_Adapter(List<MyList_ListView> myList_listViews, Context context, Show_DoctorDetails showDoctorDetails) {
        this.myList_listViews = myList_listViews;
        this.show_doctorDetails = showDoctorDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_mylist_with_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the anonymous listeners capture this item. Listeners are set again on
        // each bind, so a recycled holder always acts on the item now shown.
        final MyList_ListView myList_listView = myList_listViews.get(position);
        holder.tv_PatientName.setText(myList_listView.getPatName());
        holder.tv_RegistrationNumber.setText(myList_listView.getRegNo());

        holder.tv_Appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG, "Click appointment");
                // Code 0 stands for appointment. The argument order is registration number, birth
                // year, code, patient id.
                show_doctorDetails.open_Activity(myList_listView.getRegNo(), myList_listView.getDobyear(), 0, myList_listView.getPatid());
            }
        });
        holder.tv_Billing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG, "Click billing");
                // Code 1 stands for billing.
                show_doctorDetails.open_Activity(myList_listView.getRegNo(), myList_listView.getDobyear(), 1, myList_listView.getPatid());
            }
        });
        holder.tv_Result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 stands for the results label.
                show_doctorDetails.open_Activity(myList_listView.getRegNo(), myList_listView.getDobyear(), 2, myList_listView.getPatid());
            }
        });
        holder.tv_Prescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 3 stands for prescription.
                show_doctorDetails.open_Activity(myList_listView.getRegNo(), myList_listView.getDobyear(), 3, myList_listView.getPatid());
            }
        });
        holder.tv_MedicalRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 4 stands for medical records.
                show_doctorDetails.open_Activity(myList_listView.getRegNo(), myList_listView.getDobyear(), 4, myList_listView.getPatid());
            }
        });
        holder.tv_PayBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 5 stands for pay bill.
                show_doctorDetails.open_Activity(myList_listView.getRegNo(), myList_listView.getDobyear(), 5, myList_listView.getPatid());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open_Dialog takes its arguments in a different order from open_Activity: patient
                // id comes before birth year.
                show_doctorDetails.open_Dialog(myList_listView.getRegNo(), myList_listView.getPatid(), myList_listView.getDobyear());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it changes only when the caller changes that list.
        return myList_listViews.size();
    }

    /**
     * Looks up the card's text views once per inflated card, so a rebind does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_PatientName, tv_RegistrationNumber, tv_Appointment, tv_Billing
                , tv_MedicalRecords, tv_Result, tv_Prescription, tv_PayBill;

        ViewHolder(View itemView) {
            super(itemView);

            tv_PatientName = (TextView) itemView.findViewById(R.id.id_Patient_FirstName);
            tv_RegistrationNumber = (TextView) itemView.findViewById(R.id.id_PatientRegistrationNumber);
            tv_Appointment = (TextView) itemView.findViewById(R.id.id_Appointment);
            tv_Billing = (TextView) itemView.findViewById(R.id.id_Billing);
            tv_Result = (TextView) itemView.findViewById(R.id.id_Results);
            tv_Prescription = (TextView) itemView.findViewById(R.id.id_Prescription);
            tv_MedicalRecords = (TextView) itemView.findViewById(R.id.id_MedicalRecord);
            tv_PayBill = (TextView) itemView.findViewById(R.id.id_PayBill);
        }
    }

}
