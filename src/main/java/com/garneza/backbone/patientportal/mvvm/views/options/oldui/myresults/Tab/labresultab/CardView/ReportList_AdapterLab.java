/*
 * Binds lab report rows into a RecyclerView and filters them by procedure name. Each row shows the
 * order date, request number, procedure name and a status cell. Rows flagged as HTML results show
 * a link-styled "View Result" with an attachment icon; tapping it opens ResultsDialogFragment for
 * that request number. Tapping any other row's status shows a toast. The adapter keeps two lists:
 * the displayed list, and a backup copy that the search filter scans. updateList replaces both,
 * while a filter pass replaces only the displayed list, so searches always start from the last
 * full list passed to updateList.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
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

import java.util.ArrayList;
import java.util.List;

public class ReportList_AdapterLab extends RecyclerView.Adapter<ReportList_AdapterLab.ViewHolder> implements Filterable {

    private String TAG = ReportList_AdapterLab.class.getSimpleName();
    /**
     * The list the rows are drawn from. onBindViewHolder, getItemCount and the click handler all
     * index into it. Both updateList and publishResults replace it.
     */
    private List<ReportListLabDiagAndAll> doctorReport_listViews;
    /**
     * The backup that the filter searches. The constructor leaves it empty, so until updateList is
     * first called a non-empty query finds no rows, and an empty query shows an empty list.
     */
    private List<ReportListLabDiagAndAll> doctorReport_listViews_Copy;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private Filter doctorFilter = null;
    private OnItemTouchListener onItemTouchListener;
    private Context context;
    /**
     * Supplies the support FragmentManager used to show the result dialog.
     */
    private FragmentActivity activity;

    public interface OnItemTouchListener {
        void onItemTouchListener();
    }

    public ReportList_AdapterLab(Context context, List<ReportListLabDiagAndAll> doctorReport_listViews,
                                 OnItemTouchListener onItemTouchListener_Adapter, FragmentActivity activity) {
        this.context = context;
        // The given list becomes the displayed list as it is, but the filter backup starts empty
        // and is only filled by updateList.
        this.doctorReport_listViews = doctorReport_listViews;
        onItemTouchListener = onItemTouchListener_Adapter;
        doctorReport_listViews_Copy = new ArrayList<>();
        this.activity = activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_doctor_report_list, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReportListLabDiagAndAll doctorReport_listView = doctorReport_listViews.get(position);
        holder.tv_OrderDate.setText(doctorReport_listView.getOrderDate());
        holder.tv_ReqNumber.setText(doctorReport_listView.getReqno());
        holder.tv_ProcedureName.setText(doctorReport_listView.getProcName());
        // Holders are recycled, so each branch sets the compound drawable. The non-HTML branch
        // clears it so that an attachment icon left from an earlier HTML row does not show.
        if (doctorReport_listView.isHtmlResult()) {
            holder.tv_Status.setText("View Result");
            CharSequence text = holder.tv_Status.getText();
            SpannableString spannableString = new SpannableString(text);
            // The span covers the whole text, from 0 to 11 for "View Result", to give it link
            // styling. The actual tap is handled by the click listener set on tv_Status in
            // ViewHolder.
            spannableString.setSpan(new URLSpan(""), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_Status.setText(spannableString, TextView.BufferType.SPANNABLE);
            Drawable img = context.getResources().getDrawable(R.drawable.ic_attach_file_simple);
            holder.tv_Status.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        } else {
            holder.tv_Status.setText(doctorReport_listView.getStatus());
            holder.tv_Status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }


    }

    @Override
    public int getItemCount() {
        return doctorReport_listViews.size();
    }

    public void updateList(List<ReportListLabDiagAndAll> dataHolder) {
        doctorReport_listViews = dataHolder;
        // The backup is a new ArrayList, so later filtering never changes it. The displayed list
        // is the caller's own list object. Any query already typed is not reapplied here; all rows
        // show until the search text changes again.
        doctorReport_listViews_Copy = new ArrayList<>(dataHolder);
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

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            MyLog.i(TAG, "performFiltering");
            // A null or empty query returns the whole backup, the same list object, which restores
            // every row.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<ReportListLabDiagAndAll> fRecords = new ArrayList<>();
                MyLog.i(TAG, "Size of list copy:" + doctorReport_listViews_Copy.size());
                for (ReportListLabDiagAndAll doctor : doctorReport_listViews_Copy) {

                    String searchFor = doctor.getProcName();
                    MyLog.i(TAG, "Searching for:" + searchFor + " with:" + constraint);
                    // Both sides are upper-cased and trimmed before a substring test. For example,
                    // the query " hb " becomes "HB", which is found in "HBA1C", so a procedure
                    // named "HbA1c" matches.
                    if (searchFor.toUpperCase().trim().contains(constraint.toString().toUpperCase().trim())) {
                        MyLog.i(TAG, "Contains..");
                        fRecords.add(doctor);
                    }

                }
                filterResults.values = fRecords;
                filterResults.count = fRecords.size();
            } else {
                MyLog.i(TAG, "constraint null");
                filterResults.values = doctorReport_listViews_Copy;
                filterResults.count = doctorReport_listViews_Copy.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread after performFiltering. The cast holds because values is
            // always set to an ArrayList in performFiltering: either fRecords or the backup copy.
            doctorReport_listViews = (ArrayList<ReportListLabDiagAndAll>) filterResults.values;
            MyLog.i(TAG, "publishresults:" + doctorReport_listViews.size());
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tv_ReqNumber;
        final TextView tv_OrderDate;
        final TextView tv_ProcedureName;
        final TextView tv_Status;
        final ImageView status_icon;

        ViewHolder(View itemView) {
            super(itemView);
            tv_ReqNumber = itemView.findViewById(R.id.id_ReqNumber);
            tv_OrderDate = itemView.findViewById(R.id.id_OrderDate);
            tv_ProcedureName = itemView.findViewById(R.id.id_ProcedureName);
            tv_Status = itemView.findViewById(R.id.id_Status);
            status_icon = itemView.findViewById(R.id.status_icon);
            // The position is looked up at click time. A tap at NO_POSITION (-1), during a layout
            // change, is ignored.
            tv_Status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The tapped row's request number goes into the bundle under "request_number",
                    // and the dialog is shown with the tag "reportdialog".
                    if (doctorReport_listViews.get(position).isHtmlResult()) {
                        ResultsDialogFragment resultsDialogFragment = new ResultsDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("request_number",doctorReport_listViews.get(getBindingAdapterPosition()).getReqno());
                        resultsDialogFragment.setArguments(bundle);
                        resultsDialogFragment.show(activity.getSupportFragmentManager(), "reportdialog");
                    } else {
                        Toast.makeText(context, "No Attachments Present", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }
}
