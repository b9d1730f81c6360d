/*
 * Shows a list of hospital contact entries as RecyclerView cards and lets the user narrow them by
 * name. The constructor shows the passed list and keeps a separate copy as the master list. The
 * filter always searches the master and swaps its result in as the displayed list, then the
 * adapter redraws. Each card dials the entry's emergency or main number through
 * ContactCallMessageMailHelper and shows a short toast.
 */
package com.garneza.backbone.patientportal.call_activity.CardView_Call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.intents.ContactCallMessageMailHelper;

import java.util.ArrayList;
import java.util.List;

public class CallAdapter extends RecyclerView.Adapter<CallAdapter.ViewHolder> implements Filterable {
    private final Context context;
    private ContactListFilter contactListFilter;
    private String TAG = CallAdapter.class.getSimpleName();
    private ContactCallMessageMailHelper contactCallMessageMailHelper;
    private List<CallListView> call_listViews_copy;


    public CallAdapter(List<CallListView> call_listViews, Context context) {
        // The caller's list object itself is shown until the first filter result replaces it; the
        // copy made below does not see later changes to it.
        this.call_listViews = call_listViews;
        this.context = context;
        contactCallMessageMailHelper=new ContactCallMessageMailHelper(context);

        call_listViews_copy=new ArrayList<>(call_listViews); //this is the master copy used for filtering
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_contactlist, parent, false);//This inflates the layout which you have written.
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

       // Final so the click listeners below capture the entry bound at this position; each rebind
       // installs new listeners for the new entry.
       final CallListView call_listView = call_listViews.get(position);

        holder.tv_HospitalName.setText(call_listView.getDisName());
        holder.tv_HospitalLocation.setText("Location");


        // A tap anywhere on the emergency row dials the entry's emergency number, not its main
        // contact number.
        holder.emergency_call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactCallMessageMailHelper.dialThisNumber(call_listView.getEmrgcyNo());
                Toast.makeText(context,"Calling Emergency",Toast.LENGTH_SHORT).show();

            }
        });

        holder.im_Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    contactCallMessageMailHelper.dialThisNumber(call_listView.getContactNo());
                    Toast.makeText(context,"Calling Hospital",Toast.LENGTH_SHORT).show();
                }

        });

        holder.mail_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"Mail Unavailable", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public int getItemCount() {
        return call_listViews.size();
    }



    /////////////////////////////////////////////////////////////////
    ////////Filterable implemenation begin/////////////////////////
    private List<CallListView> call_listViews;

    /**
     * Replaces only the master copy; the displayed list stays as it is until the filter runs
     * again.
     */
    public void setNewListForSearch(List<CallListView> call_listViews) {
        call_listViews_copy=new ArrayList<>(call_listViews);
    }


    /**
     * Creates the filter once and returns the same instance on later calls, so all searches share
     * one ContactListFilter.
     */
    @Override
    public Filter getFilter() {
        if (contactListFilter == null){
            contactListFilter = new ContactListFilter();
        }
        return contactListFilter;

    }


    class ContactListFilter extends Filter{

        /**
         * Runs on the Filter's worker thread and reads only the master list. A null or empty query
         * returns the master list object itself, so afterwards the displayed list and the master
         * are the same list. Any other query keeps the entries whose trimmed, upper-cased name
         * contains the trimmed, upper-cased query.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            MyLog.i(TAG,"Perform Filtering on:"+constraint+" list size:"+ call_listViews_copy.size());
            if (constraint == null || constraint.length() == 0){
                //no constraint given, just return all the data. (no search)
                MyLog.i(TAG,"Empty string, returning full:"+ call_listViews_copy.size());
                filterResults.values = call_listViews_copy;//whole list..
                filterResults.count = call_listViews_copy.size();
            }
            else{//do the search
                MyLog.i(TAG,"Perform filtering");
                ArrayList<CallListView> fRecords = new ArrayList<>();
                for (CallListView oneItem : call_listViews_copy){
                    String searchFor=oneItem.getDisName();
                    // Example: the query " clinic " becomes "CLINIC" and the name "Central Clinic"
                    // becomes "CENTRAL CLINIC", which contains it, so the entry is kept; a match
                    // can fall anywhere in the name.
                    if (searchFor.toUpperCase().trim().contains(constraint.toString().toUpperCase().trim())){
                        fRecords.add(oneItem);
                    }

                }

                filterResults.values = fRecords;
                filterResults.count = fRecords.size();

            }
            return filterResults;
        }

        /**
         * Called on the UI thread with the result of performFiltering; that list becomes the
         * displayed list and a full refresh redraws every card.
         */
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            call_listViews = (ArrayList<CallListView>) filterResults.values;
            notifyDataSetChanged();
        }
    }
    ////////Filterable implemenation end/////////////////////////
   /////////////////////////////////////////////////////////////////

    public class ViewHolder extends RecyclerView.ViewHolder{
        final TextView tv_HospitalName;
        final TextView tv_HospitalLocation;

        final ImageView im_EmergencyCall;
        final ImageView im_Call;
        final ImageView mail_hospital;
        final ConstraintLayout emergency_call_layout;

        /**
         * Looks up each child view once when the card is created, so binding only has to set text
         * and listeners.
         */
        ViewHolder(final View itemView) {
            super(itemView);

            tv_HospitalName=(TextView)itemView.findViewById(R.id.id_HospitalName);
            tv_HospitalLocation=(TextView)itemView.findViewById(R.id.id_HospitalLocation);

            im_EmergencyCall=(ImageView)itemView.findViewById(R.id.id_EmergerncyCall);
            im_Call=(ImageView)itemView.findViewById(R.id.id_Call);
            mail_hospital=(ImageView)itemView.findViewById(R.id.mail_hospital);

            emergency_call_layout=(ConstraintLayout)itemView.findViewById(R.id.emergency_call_layout);

        }

    }

}
