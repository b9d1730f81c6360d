/*
 * Shows diagnostic report rows in a RecyclerView and narrows them by procedure name through
 * Android's Filter. The adapter keeps two lists: the one it binds and counts, and a copy that
 * serves as the filter source. updateList replaces both lists, while a filter pass replaces only
 * the displayed list, so updateList must run before filtering or nothing can match. Tapping a
 * row's status opens a results dialog for that request number when the row has an HTML result, and
 * otherwise shows a toast.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.diagresultstab.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.results.ResultsDialogFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdapterDiag extends RecyclerView.Adapter<ReportListAdapterDiag.ViewHolder> implements Filterable {

    private String TAG = ReportListAdapterDiag.class.getSimpleName();
    private Context context;
    private FragmentActivity fragmentActivity;

    /**
     * Bound and counted by the adapter; both updateList and publishResults reassign it, so adapter
     * positions index whichever list was assigned last.
     */
    private List<ReportList> doctorReport_listViews;
    /**
     * Unfiltered source for ReportFilter; it stays empty until updateList runs, so a filter pass
     * before then publishes an empty list even for a blank query.
     */
    private List<ReportList> doctorReport_listViews_Copy;
    /**
     * Created lazily in getFilter and reused on every later call.
     */
    private Filter doctorFilter = null;


    private OnItemTouchListener onItemTouchListener;

    public interface OnItemTouchListener {
        void onItemTouchListener();
    }

    public ReportListAdapterDiag(Context context, List<ReportList> doctorReport_listViews, OnItemTouchListener onItemTouchListener_Adapter,
                                 FragmentActivity activity) {
        this.context = context;
        this.doctorReport_listViews = doctorReport_listViews;
        this.onItemTouchListener = onItemTouchListener_Adapter;
        doctorReport_listViews_Copy = new ArrayList<>();
        fragmentActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_doctor_report_list, parent, false);
        return new ViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReportList doctorReport_listView =
                doctorReport_listViews.get(position);

        holder.tv_OrderDate.setText(doctorReport_listView.getOrderDate());
        holder.tv_ReqNumber.setText(doctorReport_listView.getReqno());
        holder.tv_ProcedureName.setText(doctorReport_listView.getProcName());
        // Shows the progress status here; the plain status field is used for the icon on the next
        // line instead.
        holder.tv_Status.setText("Status : "+doctorReport_listView.getProgressstatus());
        // The status string is handed to Glide as the image source for status_icon, so it must be
        // a value Glide can load.
        Glide.with(context).load(doctorReport_listView.getStatus()).into(holder.status_icon);

    }


    @Override
    public int getItemCount() {
        // Counts the displayed list, so after a filter pass this is the number of matches and not
        // the full set.
        return doctorReport_listViews.size();
    }

    /**
     * Class to save the data in the holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tv_ReqNumber;
        final TextView tv_OrderDate;
        final TextView tv_ProcedureName;
        final TextView tv_Status;
        final ImageView status_icon;


        /**
         * Views are looked up once per holder; the click listener reads the row through
         * getBindingAdapterPosition at tap time, so it follows the holder when it is rebound to
         * another position.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tv_ReqNumber = (TextView) itemView.findViewById(R.id.id_ReqNumber);
            tv_OrderDate = (TextView) itemView.findViewById(R.id.id_OrderDate);
            tv_ProcedureName = (TextView) itemView.findViewById(R.id.id_ProcedureName);
            tv_Status = (TextView) itemView.findViewById(R.id.id_Status);
            status_icon = (ImageView)itemView.findViewById(R.id.status_icon);

            tv_Status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is reported while the holder is being removed or the data
                    // changed without a new layout yet; indexing the list with it would throw.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;

                    // The row is read from the displayed list, so after filtering the position
                    // refers to the filtered row and not to the full set.
                    if (doctorReport_listViews.get(getBindingAdapterPosition()).isHtmlResult()) {
                        ResultsDialogFragment resultsDialogFragment = new ResultsDialogFragment();
                        Bundle bundle = new Bundle();
                        // The request number reaches ResultsDialogFragment as a string argument
                        // under the key request_number.
                        bundle.putString("request_number",
                                doctorReport_listViews.get(getBindingAdapterPosition()).getReqno());
                        resultsDialogFragment.setArguments(bundle);
                        resultsDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "reportdialog");


                    } else {
                        Toast.makeText(context, "No Attachments Present", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }

    /**
     * Uses the given list as the displayed list and takes a new ArrayList copy of it as the filter
     * source, so later adds or removes on dataHolder change the display but not what the filter
     * searches; then redraws every row.
     */
    public void updateList(List<ReportList> dataHolder) {
        this.doctorReport_listViews = dataHolder;
        this.doctorReport_listViews_Copy = new ArrayList<>(dataHolder);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {

        if (doctorFilter == null) {
            doctorFilter = new ReportFilter();
        }
        return doctorFilter;
    }


    private class ReportFilter extends Filter {

        /**
         * Runs on a worker thread, as Android's Filter does, and reads only the copy. A null or
         * empty query returns the copy itself. Otherwise a row is kept when its trimmed,
         * upper-cased procedure name contains the trimmed, upper-cased query; for example, the
         * query " mri" becomes "MRI" and matches "Brain MRI".
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            MyLog.i(TAG, "performFiltering");
            if (constraint != null && constraint.length() != 0) {
                ArrayList<ReportList> fRecords = new ArrayList<>();

                MyLog.i(TAG, "Size of list copy:" + doctorReport_listViews_Copy.size());
                for (ReportList doctor : doctorReport_listViews_Copy) {
                    String searchFor = doctor.getProcName();
                    MyLog.i(TAG, "Searching for:" + searchFor + " with:" + constraint);
                    if (searchFor.toUpperCase().trim().contains(constraint.toString().toUpperCase().trim())) {
                        MyLog.i(TAG, "Contains..");
                        fRecords.add(doctor);
                    }
                }
                filterResults.values = fRecords;
                filterResults.count = fRecords.size();

            } else {
                MyLog.i(TAG, "constraint null");
                // The copy object itself becomes the displayed list, so both fields point at the
                // same instance until the next updateList or filter pass.
                filterResults.values = doctorReport_listViews_Copy;
                filterResults.count = doctorReport_listViews_Copy.size();
            }
            return filterResults;

        }

        /**
         * Runs on the main thread after performFiltering; the cast holds because both branches
         * store an ArrayList, either the new matches or the copy.
         */
        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            doctorReport_listViews = (ArrayList<ReportList>) filterResults.values;
            MyLog.i(TAG, "publishresults:" + doctorReport_listViews.size());

            notifyDataSetChanged();
        }
    }
}
