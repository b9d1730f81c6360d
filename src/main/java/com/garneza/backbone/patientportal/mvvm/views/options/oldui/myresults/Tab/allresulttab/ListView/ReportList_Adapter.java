/*
 * Shows result rows in a RecyclerView. Each card gets the order date, request number and procedure
 * name. The status becomes a link-styled "View Result" with an attachment icon when the row has an
 * HTML result. Two lists are kept: the displayed list, which binding, counting and clicks read,
 * and a full copy that the filter always searches, so narrowing never loses rows. updateList
 * replaces both, while the filter swaps only the displayed list. Tapping the status reads the row
 * at its current position and opens a result dialog, with arguments chosen by whether the result
 * status is "Lab".
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.allresulttab.ListView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.ReportListLabDiagAndAll;
import com.garneza.backbone.patientportal.mvvm.views.options.results.ResultsDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ReportList_Adapter extends RecyclerView.Adapter<ReportList_Adapter.ViewHolder> implements Filterable {


    private Context context;
    /**
     * Rows currently shown; reassigned by updateList and by each filter result.
     */
    private List<ReportListLabDiagAndAll> doctorReport_listViews;
    private OnItemTouchListener onItemTouchListener;
    /**
     * Full unfiltered set that the filter searches; refilled in place by updateList rather than
     * reassigned.
     */
    private List<ReportListLabDiagAndAll> doctorReport_listViews_Copy;
    /**
     * Created lazily in getFilter and reused for every later call.
     */
    private Filter doctorFilter=null;
    private String TAG = ReportList_Adapter.class.getSimpleName();
    private FragmentActivity activity;



    /**
     * Copies the incoming rows into the full-set list so later filtering sees every row, while the
     * incoming list object itself becomes the displayed list.
     */
    public ReportList_Adapter(FragmentActivity activity,Context context, List<ReportListLabDiagAndAll> doctorReport_listView,OnItemTouchListener onItemTouchListener_Adapter)
    {
        this.context = context;
        this.doctorReport_listViews = doctorReport_listView;
        this.onItemTouchListener = onItemTouchListener_Adapter;
        this.activity=activity;
        doctorReport_listViews_Copy = new ArrayList<>();
        doctorReport_listViews_Copy.addAll(doctorReport_listView);
        MyLog.i(TAG,"List constructor:"+doctorReport_listViews_Copy.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_doctor_report_list, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binds from the displayed list, so after filtering a position refers to the filtered row,
        // not the original one.
        final ReportListLabDiagAndAll doctorReport_listView = doctorReport_listViews.get(position);

//        fill all the text
        holder.tv_OrderDate.setText(doctorReport_listView.getOrderDate());
        holder.tv_ReqNumber.setText(doctorReport_listView.getReqno());
        holder.tv_ProcedureName.setText(doctorReport_listView.getProcName());

        //Check if an html result is there
        if(doctorReport_listView.isHtmlResult())
        {
            // Text is set first so the span below covers exactly its length; for "View Result" the
            // span runs from 0 to 11.
            holder.tv_Status.setText("View Result");
            CharSequence text = holder.tv_Status.getText();

            SpannableString spannableString = new SpannableString(text);
            // The span only styles the whole text as a link; the tap is handled by the click
            // listener set in ViewHolder.
            spannableString.setSpan(new URLSpan(""), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_Status.setText(spannableString, TextView.BufferType.SPANNABLE);
            Drawable img = context.getResources().getDrawable( R.drawable.ic_attach_file_simple );

            holder.tv_Status.setCompoundDrawablesWithIntrinsicBounds(null,null,img,null);


        }
        else
        {
            // Both the text and the right-hand icon are reset because holders are recycled; a
            // holder last bound to an HTML row would otherwise keep the attachment icon.
            holder.tv_Status.setText(doctorReport_listView.getStatus());
            holder.tv_Status.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }



    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so the count shrinks and grows with filtering.
        return doctorReport_listViews.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tv_ReqNumber,  tv_OrderDate, tv_ProcedureName,tv_Status;




        ViewHolder(View itemView) {

            super(itemView);


            tv_ReqNumber = itemView.findViewById(R.id.id_ReqNumber);
            tv_OrderDate = itemView.findViewById(R.id.id_OrderDate);
            tv_ProcedureName = itemView.findViewById(R.id.id_ProcedureName);
            tv_Status=itemView.findViewById(R.id.id_Status);







             /*
                Clicking the status opens the lab or diagnostic result dialog
             */
            tv_Status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                   // getBindingAdapterPosition returns NO_POSITION (-1) while the item is being
                   // removed or rebound, so a tap in that window is ignored.
                   if(getBindingAdapterPosition() == RecyclerView.NO_POSITION)
                       return;
                   // Re-reads the row on each tap instead of capturing it at bind time, so the
                   // dialog uses whatever row now sits at this position.
                   if(doctorReport_listViews.get(getBindingAdapterPosition()).isHtmlResult())
                    {
                        // Exact, case-sensitive match: only the string Lab takes this branch, and
                        // any other result status, including lab in lower case, goes to the
                        // diagnostic branch.
                        if(doctorReport_listViews.get(getBindingAdapterPosition()).getResultstatus().equals("Lab"))
                        {
                            Toast.makeText(context, "Lab Result", Toast.LENGTH_SHORT).show();
                            ResultsDialogFragment resultsDialogFragment = new ResultsDialogFragment();
                            Bundle args=new Bundle();
                            args.putString("request_number",doctorReport_listViews.get(getBindingAdapterPosition()).getReqno());
                            // Lab dialogs get only the request number and typer 2; the diagnostic
                            // branch below also adds the order detail id and an empty url_templ,
                            // and sends typer 1.
                            args.putByte("typer",(byte)2);
                            resultsDialogFragment.setArguments(args);
                            resultsDialogFragment.show(activity.getSupportFragmentManager(), "reportdialog");

                        }
                        else
                        {
                            Toast.makeText(context, "Diagnostic Result", Toast.LENGTH_SHORT).show();
                            ResultsDialogFragment resultsDialogFragment = new ResultsDialogFragment();
                            Bundle args=new Bundle();
                            args.putString("request_number",doctorReport_listViews.get(getBindingAdapterPosition()).getReqno());
                            args.putByte("typer",(byte)1);
                            args.putString("od_dtlid", doctorReport_listViews.get(getBindingAdapterPosition()).getiEmr_Order_dtl_id());
                            args.putString("url_templ","");
                            resultsDialogFragment.setArguments(args);
                            resultsDialogFragment.show(activity.getSupportFragmentManager(), "reportdialog");
                        }


                    }
                    else
                   {
                       // Rows without an HTML result still have a clickable status; a tap on them
                       // only shows this toast.
                       Toast.makeText(context, "No Attachments Present", Toast.LENGTH_SHORT).show();
                   }


                }
            });



        }
    }

    public interface OnItemTouchListener
    {
        void onItemTouchListener();
    }


    /**
     * Replaces the displayed list with the given object and refills the full copy from it, so any
     * active filter is dropped until the filter runs again. Everything is redrawn because no
     * per-item change is computed.
     */
    public void updateList(List<ReportListLabDiagAndAll> dataHolder){
        MyLog.i(TAG,"updating list::");
        doctorReport_listViews = dataHolder;
        doctorReport_listViews_Copy.clear();
        doctorReport_listViews_Copy.addAll(dataHolder);
        MyLog.i(TAG,"updating list:sizenow::"+ doctorReport_listViews.size());
        MyLog.i(TAG,"updating list:sizenow:cpy:"+ doctorReport_listViews_Copy.size());
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if(doctorFilter == null)
            doctorFilter = new ReportFilter();
        return doctorFilter;
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches the displayed list.
     */
    private class ReportFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            MyLog.i(TAG,"performFiltering");
            // A null or empty constraint means no filter, and the full copy is returned as the
            // result.
            if(constraint != null && constraint.length() != 0)
            {
                // case-insensitive match of the procedure name
                ArrayList<ReportListLabDiagAndAll> fRecords = new ArrayList<ReportListLabDiagAndAll>();
                MyLog.i(TAG,"Size of list copy:"+ doctorReport_listViews_Copy.size());
                for (ReportListLabDiagAndAll doctor : doctorReport_listViews_Copy)
                {
                  String searchFor = doctor.getProcName();

                   MyLog.i(TAG,"Searching for:"+searchFor+" with:"+constraint);

                    // Both sides are uppercased and trimmed before a substring test; for example a
                    // constraint of " blood " becomes BLOOD and matches a procedure named Complete
                    // Blood Count, which becomes COMPLETE BLOOD COUNT.
                    if(searchFor.toUpperCase().trim().contains(constraint.toString().toUpperCase().trim()))
                    {
                        MyLog.i(TAG,"Contains..");
                        fRecords.add(doctor);
                    }

                }

                filterResults.values = fRecords;
                filterResults.count = fRecords.size();

            }
            else
            {
                MyLog.i(TAG,"constraint null");
                // The copy list object itself is handed back, so after publishResults the
                // displayed list and the full copy are the same list until updateList reassigns
                // the displayed list.
                filterResults.values = doctorReport_listViews_Copy;
                filterResults.count = doctorReport_listViews_Copy.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because both branches of performFiltering store an ArrayList;
            // swapping the displayed list and redrawing here on the main thread keeps binding in
            // step with the count.
            doctorReport_listViews = (ArrayList<ReportListLabDiagAndAll>) results.values;
            MyLog.i(TAG,"publishresults:"+ doctorReport_listViews.size());
            notifyDataSetChanged();
        }
    }
}
