/*
 * Shows a patient list in a RecyclerView, one data-bound row per MyPatientListResponse, and sends
 * taps on each row to callbacks or to the appointment screen. The owner passes listeners to a
 * constructor, supplies the list through setMyPatientListResponseList and turns card taps on with
 * setPatientCardEnabled. A card tap on a verified patient goes to the patient click listener when
 * one was given; otherwise it opens AppointmentStepsActivity. Before either, setSelectedPatient
 * points the CompanyUtils singleton at that patient's company. The verify and delete buttons pass
 * the row's patient to the verify and options listeners.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.databinding.RowUnverifiedListBindingImpl;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.views.appointmentsteps.AppointmentStepsActivity;

import java.util.List;

public class MyPatientListUnverifiedAdapter extends RecyclerView.Adapter<MyPatientListUnverifiedAdapter.MyPatientListViewHolder>{
    private String TAG = MyPatientListAdapter.class.getSimpleName();

   /**
    * Kept by reference, not copied. While it is null the adapter reports zero rows, and the click
    * handlers index into it by the holder's bound position.
    */
   private List<MyPatientListResponse> myPatientListResponseList;
    private Context context;

    private MyPatientListAdapter.PatientOptionsClickListener patientOptionsClickListener;
    private MyPatientListAdapter.PatientVerifyClickListener patientVerifyClickListener;
    private MyPatientListFragment.MyPatientClickListener myPatientClickListener;
    /**
     * Starts false, so every card tap shows the "Access Restricted" toast until the owner calls
     * setPatientCardEnabled(true).
     */
    private boolean enablePatientCard = false;
  /**
   * Written only by setSelectedPatient. gotoAppointmentSteps and the delete handler read it right
   * after a tap sets it.
   */
  private   MyPatientListResponse selectedPatient;

    /**
     * Leaves myPatientClickListener null, so a tap on a verified patient's card starts
     * AppointmentStepsActivity straight from this adapter. The isQuickaction flag is not stored.
     */
    public MyPatientListUnverifiedAdapter(Context context, MyPatientListAdapter.PatientOptionsClickListener patientOptionsClickListener,
                                 MyPatientListAdapter.PatientVerifyClickListener patientVerifyClickListener, boolean isQuickaction){
        this.context = context;
        this.patientOptionsClickListener = patientOptionsClickListener;
        this.patientVerifyClickListener = patientVerifyClickListener;

    }
    /**
     * With myPatientClickListener set, taps on verified patients go to that listener and the
     * adapter starts no activity itself.
     */
    public MyPatientListUnverifiedAdapter(Context context, MyPatientListFragment.MyPatientClickListener myPatientClickListener, MyPatientListAdapter.PatientOptionsClickListener patientOptionsClickListener,
                                 MyPatientListAdapter.PatientVerifyClickListener patientVerifyClickListener, boolean isQuickaction){
        this.context = context;
        this.myPatientClickListener = myPatientClickListener;
        this.patientOptionsClickListener = patientOptionsClickListener;
        this.patientVerifyClickListener = patientVerifyClickListener;

    }

    public void setPatientCardEnabled(boolean isEnabled){
        enablePatientCard = isEnabled;
    }


    /**
     * Calls no notify method, so the caller must tell the adapter the data changed before the rows
     * redraw.
     */
    public void setMyPatientListResponseList(List<MyPatientListResponse> myPatientListResponseList) {
        this.myPatientListResponseList = myPatientListResponseList;
    }

    @NonNull
    @Override
    public MyPatientListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        RowUnverifiedListBindingImpl myPatientListBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.row_unverified_list, parent, false);

        return new MyPatientListViewHolder(myPatientListBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPatientListViewHolder holder, int position) {
        // Passes the whole patient object to the binding, which fills the row's views from it.
        holder.itemView.setModal(myPatientListResponseList.get(position));

    }

    @Override
    public int getItemCount() {
        return myPatientListResponseList != null ? myPatientListResponseList.size() : 0
                ;    }

    private void showAccessRestricted(){
        Toast.makeText(context, "Access Restricted", Toast.LENGTH_SHORT).show();
    }



    /**
     * Using the position as the view type gives every row its own type, so a holder is only reused
     * for the same position.
     */
    @Override
    public int getItemViewType(int position){
        return position;
    }

    public class MyPatientListViewHolder extends RecyclerView.ViewHolder{
        private RowUnverifiedListBindingImpl itemView;
        public MyPatientListViewHolder(@NonNull RowUnverifiedListBindingImpl itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;

            itemView.patientCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a row is being removed or laid out, the position is NO_POSITION (-1),
                    // and calling get(-1) on the list would throw.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;

                    if(enablePatientCard){
                        MyLog.d(TAG, "onClick in adapter");
                        // Only patients whose verified value equals MyConstants.IS_VERIFIED_USER
                        // can go on. Any other value just shows the "User Not Verified." toast.
                        if(myPatientListResponseList.get(getBindingAdapterPosition()).getVerified() == MyConstants.IS_VERIFIED_USER) {
                            MyLog.i(TAG, "onClickVerified");
                            if (myPatientClickListener != null) {
                                MyLog.i(TAG, "onClickInAdapter:name:" + myPatientListResponseList.get(getBindingAdapterPosition()).getPatName());
                                MyLog.i(TAG, "onClickInAdapter:regno:" + myPatientListResponseList.get(getBindingAdapterPosition()).getRegNo());
                                // The selection is set first so the patient's company is already
                                // active when the listener runs.
                                setSelectedPatient(myPatientListResponseList.get(getBindingAdapterPosition()));
                                myPatientClickListener.onMyPatientClick(myPatientListResponseList.get(getBindingAdapterPosition()));
                            }else{
                                MyLog.i(TAG, "PatientClick NULL So setting selected patient as local one");
                                setSelectedPatient(myPatientListResponseList.get(getBindingAdapterPosition()));
                                // Depends on the selectedPatient assigned on the line before,
                                // because it reads its extras from that field.
                                gotoAppointmentSteps();
                            }
                        }else{
                            MyLog.i(TAG, "User Not Verified");
                            Toast.makeText(context, "User Not Verified.",Toast.LENGTH_SHORT ).show();
                        }
                    }else{
                        showAccessRestricted();
                    }
                }
            });

            itemView.verifyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if(patientVerifyClickListener != null){
                        MyLog.i(TAG, "Patient Verify Clicked");
                        // Passes the tapped row's patient so the listener can start verification
                        // for it.
                        patientVerifyClickListener.onPatientVerifyClicked(myPatientListResponseList.get(getBindingAdapterPosition()));
                    }else{
                        MyLog.e(TAG, "PatientVerifyNull");
                    }
                }
            });
            itemView.deleteUnverifiedUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if(patientVerifyClickListener != null){
                        MyLog.i(TAG, "Patient Verify Clicked");
                       // The row is stored as the selected patient, which also switches the active
                       // company. That same object is then sent with
                       // MyPatientListAdapter.ID_DELTE_PATIENT.
                       setSelectedPatient(myPatientListResponseList.get(getBindingAdapterPosition()));
                       patientOptionsClickListener.onPatientOptionClicked(MyPatientListAdapter.ID_DELTE_PATIENT, selectedPatient);
                    }else{
                        MyLog.e(TAG, "PatientVerifyNull");
                    }
                }
            });
        }
    }


    /**
     * Switches the app-wide company through CompanyUtils to the patient's company id, then keeps
     * the patient for later reads.
     */
    private void setSelectedPatient(MyPatientListResponse myPatientListResponse){
        CompanyUtils.getInstance(MyApplicationClass.getApplication())
                .setCompanyForSelectedPatient(myPatientListResponse.getiCompany_id());
        this.selectedPatient = myPatientListResponse;

    }

    /**
     * Sends registration number, patient id, name and company id under the keys pat_reg, pat_id,
     * patname and pat_comp. AppointmentStepsActivity must read these same keys.
     */
    private void gotoAppointmentSteps(){
        Intent appointmentIntent = new Intent(context, AppointmentStepsActivity.class);
        appointmentIntent.putExtra("pat_reg", selectedPatient.getRegNo());
        appointmentIntent.putExtra("pat_id", selectedPatient.getPatid());
        appointmentIntent.putExtra("patname", selectedPatient.getPatName());
        appointmentIntent.putExtra("pat_comp", selectedPatient.getiCompany_id());
        context.startActivity(appointmentIntent);
    }



    /**
     * A callback that gets an option id, such as ID_DELTE_PATIENT, together with the patient it
     * applies to.
     */
    public interface PatientOptionsClickListener{
        public void onPatientOptionClicked(int optionId, MyPatientListResponse myPatientListResponse);
    }

    /**
     * A callback that gets the patient whose verify button was tapped.
     */
    public interface PatientVerifyClickListener{
        public void onPatientVerifyClicked(MyPatientListResponse myPatientListResponse);
    }
}
