/*
 * Shows recently visited doctors as a RecyclerView list, inflating each row from recent_doc_row
 * and filling in only the doctor's name. The caller supplies a click listener when constructing
 * the adapter and a list through the setter; getItemCount treats a null list as empty. When a row
 * is tapped, the adapter reads that row's current position and copies the entry's doctor id and
 * name into a new DoctorsListResponse. It then hands that object to the listener, so the receiver
 * gets a DoctorsListResponse rather than the recent-doctor entry itself.
 */
package com.garneza.backbone.patientportal.mvvm.views.appointmentsteps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.appointment.RecentDoctorsListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DoctorGridAdapter extends RecyclerView.Adapter<DoctorGridAdapter.MyDoctorGridViewHolder> {

    private String TAG = DoctorGridAdapter.class.getSimpleName() ;

    /**
     * Receives the converted doctor on every valid row tap. It is called without a null check, so
     * the constructor argument must not be null.
     */
    private OnRecentDoctorClickedListener onRecentDoctorClickedListener ;

    private List<RecentDoctorsListResponse> recentDoctorsListResponseList = new ArrayList<>() ;


    /**
     * Swaps in the list reference only. Rows already on screen keep their old text until the
     * adapter is told the data changed. Passing null is allowed because getItemCount then reports
     * 0 rows.
     */
    public void setRecentDoctorsListResponseList(List<RecentDoctorsListResponse> recentDoctorsListResponseList) {
        this.recentDoctorsListResponseList = recentDoctorsListResponseList;
    }


    public DoctorGridAdapter(OnRecentDoctorClickedListener onRecentDoctorClickedListener) {
        this.onRecentDoctorClickedListener = onRecentDoctorClickedListener ;
    }

    @NonNull
    @Override
    public MyDoctorGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_doc_row, parent, false);
        return new MyDoctorGridViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyDoctorGridViewHolder holder, int position) {

        // RecyclerView only binds positions below getItemCount, so a null list never reaches this
        // get.
        RecentDoctorsListResponse recentDoctorsListResponse = recentDoctorsListResponseList.get(position) ;
        holder.doctor_name.setText(recentDoctorsListResponse.getcDocName());

    }

    @Override
    public int getItemCount() {

        return recentDoctorsListResponseList != null ? recentDoctorsListResponseList.size() : 0 ;

    }

    public class MyDoctorGridViewHolder extends RecyclerView.ViewHolder {

        CircleImageView doctor_image ;
        AppCompatTextView doctor_name ;
        AppCompatTextView doctor_qualification ;

        public MyDoctorGridViewHolder(@NonNull View itemView) {

            super(itemView);

            doctor_name = itemView.findViewById(R.id.id_DoctorName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, not when the row is bound. If the
                    // list changes while a click is pending, getBindingAdapterPosition can return
                    // NO_POSITION (-1), and the tap is ignored.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;

                    MyLog.i(TAG, "Doctor clicked in adapter");

                    // Looks the entry up in whichever list the field holds at tap time, so a list
                    // swapped in later by the setter is the one read.
                    RecentDoctorsListResponse recentDoctorsListResponse = recentDoctorsListResponseList.get(getBindingAdapterPosition()) ;

                    // Only the id and name are copied; every other field of the new
                    // DoctorsListResponse keeps its default value.
                    DoctorsListResponse doctorsListResponse = new DoctorsListResponse() ;
                    doctorsListResponse.setIdoc_id(recentDoctorsListResponse.getiDoc_id());
                    doctorsListResponse.setcDocName(recentDoctorsListResponse.getcDocName());

                    onRecentDoctorClickedListener.onRecentDoctorClicked(doctorsListResponse);

                }
            });

        }
    }

    public interface OnRecentDoctorClickedListener{

        void onRecentDoctorClicked(DoctorsListResponse doctorsListResponse) ;
    }


}
