/*
 * Backs an expandable list of result groups. Each group is a heading keyed by request number, and
 * its children are the report rows mapped to that heading. Group positions index into allHeadings,
 * and each position is turned into its children by looking the heading up in the live map, so the
 * two collections must stay in step. The filter searches only the snapshots taken in the
 * constructor, builds a narrowed map, and then swaps it in on the UI thread. Tapping the view
 * button on a child row opens a ResultsDialogFragment through the activity's fragment manager.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.ReportListLabDiagAndAll;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.header.LabResultHeaderModel;
import com.garneza.backbone.patientportal.mvvm.views.options.results.ResultsDialogFragment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ResultsExpandableAdapter extends BaseExpandableListAdapter implements Filterable {
    /**
     * Headings currently shown, in group order; publishResults replaces it with a filtered copy of
     * allHeadingsCopy.
     */
    private LinkedList<LabResultHeaderModel> allHeadings;
    /**
     * Snapshot of the full heading list taken at construction, so every filter run can start again
     * from all headings in their first order.
     */
    private LinkedList<LabResultHeaderModel> allHeadingsCopy;
    /**
     * Live map from heading to child rows, used for counts and views; each filter result replaces
     * it.
     */
    private Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>> labResultHeaderModelLinkedListHashMapGroups;
    /**
     * Full map snapshot that performFiltering searches; it holds the same list objects as the
     * caller's map, not copies of them.
     */
    private Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>> labResultHeaderModelLinkedListHashMapGroupsCopy;
    private Context context;
    private FragmentActivity activity;
    private String TAG = ResultsExpandableAdapter.class.getSimpleName();

    /**
     * expandable listview adapter is being inited with data
     *
     * @param labResultHeaderModelLinkedListHashMap
     * @param allHeadings
     * @param context
     * @param activity
     */
    public ResultsExpandableAdapter(Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>> labResultHeaderModelLinkedListHashMap, LinkedList<LabResultHeaderModel> allHeadings, Context context, FragmentActivity activity) {
        // The live map and heading list start as the caller's own objects, while the two copies
        // are shallow snapshots, so later caller edits reach the live fields but not what the
        // filter searches.
        this.labResultHeaderModelLinkedListHashMapGroups = labResultHeaderModelLinkedListHashMap;
        this.allHeadings = allHeadings;
        this.allHeadingsCopy = new LinkedList<>(allHeadings);
        this.context = context;
        this.activity = activity;
        this.labResultHeaderModelLinkedListHashMapGroupsCopy = new HashMap<>(labResultHeaderModelLinkedListHashMap);
    }

    //get the group Count ie header views
    @Override
    public int getGroupCount() {
        // A filter narrows allHeadings to the matching groups, so filtered-out headers are not shown.
        return this.allHeadings.size();
    }

    //get the child count under each header ie detailed views
    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 instead of failing when either collection is missing.
        if (allHeadings == null || labResultHeaderModelLinkedListHashMapGroups == null) {
            MyLog.e(TAG, "Alll Headings or hash zerooo");
            return 0;
        }
        // A shown heading with no list in the live map also counts as having no children.
        if (labResultHeaderModelLinkedListHashMapGroups.get(allHeadings.get(groupPosition)) == null) {
            MyLog.e(TAG, "Alll Headings or hash zerooo  ssss");
            return 0;
        }
        return this.labResultHeaderModelLinkedListHashMapGroups.get(allHeadings.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.allHeadings.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the heading at the group position first, then the row at the child position in
        // that heading's list.
        return this.labResultHeaderModelLinkedListHashMapGroups.get(this.allHeadings.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, which shift when a filter removes groups, so hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused when given, and the header layout is inflated only otherwise.
        LayoutInflater _inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (v == null)
            v = _inflater.inflate(R.layout.header_item_results, null);

        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each bind sets the parent list itself to full width and content height.
        parent.setLayoutParams(layoutParams);

        TextView request_num = v.findViewById(R.id.request_num);
        TextView results_date = v.findViewById(R.id.results_date);
        TextView results_doctor = v.findViewById(R.id.results_doctor);
        request_num.setText(String.format(" %s", this.allHeadings.get(groupPosition).getReqno()));
        results_date.setText(this.allHeadings.get(groupPosition).getOrderDate());
        results_doctor.setText(String.format("Dr. %s", this.allHeadings.get(groupPosition).getDoctorname()));
        // Collapsed headers get 20 pixels of bottom padding as a gap before the next group;
        // expanded ones get none so the first child sits directly under them.
        if (isExpanded) {
            v.setPadding(0, 0, 0, 0);
        } else {
            v.setPadding(0, 0, 0, 20);
        }
        return v;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        LayoutInflater _inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (v == null)
            v = _inflater.inflate(R.layout.child_item_results, null);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(layoutParams);
        AppCompatTextView result_procedure_name = v.findViewById(R.id.result_procedure_name);
        AppCompatTextView view_result = v.findViewById(R.id.view_result);
        AppCompatTextView status_text = v.findViewById(R.id.status_text);
        View divider_child = v.findViewById(R.id.divider_child);
        View last_top_divider = v.findViewById(R.id.last_top_divider);
        // Captured as final so the click listener below acts on the child bound here.
        final ReportListLabDiagAndAll reportListLabDiagAndAll = this.labResultHeaderModelLinkedListHashMapGroups.get(this.allHeadings.get(groupPosition)).get(childPosition);
        view_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only HTML results open the dialog; a result status of exactly "Lab" sends the
                // request number with typer 2, and any other status sends typer 1 plus the order
                // detail id and an empty url_templ.
                if (reportListLabDiagAndAll.isHtmlResult()) {
                    if (reportListLabDiagAndAll.getResultstatus().equals("Lab")) {
                        Toast.makeText(context, "Lab Result", Toast.LENGTH_SHORT).show();
                        ResultsDialogFragment resultsDialogFragment = new ResultsDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("request_number", reportListLabDiagAndAll.getReqno());
                        args.putByte("typer", (byte) 2);
                        resultsDialogFragment.setArguments(args);
                        resultsDialogFragment.show(activity.getSupportFragmentManager(), "reportdialog");
                    } else {
                        Toast.makeText(context, "Diagnostic Result", Toast.LENGTH_SHORT).show();
                        ResultsDialogFragment resultsDialogFragment = new ResultsDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("request_number", reportListLabDiagAndAll.getReqno());
                        args.putByte("typer", (byte) 1);
                        args.putString("od_dtlid", reportListLabDiagAndAll.getiEmr_Order_dtl_id());
                        args.putString("url_templ", "");
                        resultsDialogFragment.setArguments(args);
                        resultsDialogFragment.show(activity.getSupportFragmentManager(), "reportdialog");
                    }
                } else {
                    Toast.makeText(context, "No Attachments Present", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Non-HTML rows show their status text with compound drawables cleared; HTML rows leave
        // status_text as the layout or recycled view had it.
        if (!reportListLabDiagAndAll.isHtmlResult()) {
            status_text.setText(reportListLabDiagAndAll.getStatus());
            status_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        result_procedure_name.setText(String.format("%s", reportListLabDiagAndAll.getProcName()));
        // Only a group's last child shows the view button and top divider, while every other child
        // shows the inner divider instead, so the button opens the result of that last row.
        if (isLastChild) {
            view_result.setVisibility(View.VISIBLE);
            divider_child.setVisibility(View.GONE);
            last_top_divider.setVisibility(View.VISIBLE);
        } else {
            view_result.setVisibility(View.GONE);
            divider_child.setVisibility(View.VISIBLE);
            last_top_divider.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    private SearchResultsFilter searchResultsFilter;

    //Returns a filter that can be used to constrain data with a filtering
    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so all callers share one filter
        // instance.
        if (searchResultsFilter == null) {
            searchResultsFilter = new SearchResultsFilter();
        }
        return searchResultsFilter;
    }


    /**
     * filterable clas for filterable interface
     */
    private class SearchResultsFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            MyLog.i(TAG, "peformFilter");
            FilterResults results = new FilterResults();
            // A null or empty constraint resets to the full snapshot; a constraint of only spaces
            // is not empty here, trims to an empty string, and every doctor name contains that.
            if (constraint != null && constraint.toString().length() > 0) {
                MyLog.i(TAG, "peformFilter");
                Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>> labResultHeaderModelLinkedListHashMapGroupsFilter = new HashMap<>();
                // Matching is a case-insensitive substring test on trimmed text: " SMI" becomes
                // "smi" and matches a doctor named "Smith".
                String uniformConstraint = constraint.toString().toLowerCase().trim();
                for (Map.Entry<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>> entry : labResultHeaderModelLinkedListHashMapGroupsCopy.entrySet()) {
                    MyLog.i(TAG, "forloopinside");
                    LabResultHeaderModel key = entry.getKey();
                    LinkedList<ReportListLabDiagAndAll> val = entry.getValue();
                    MyLog.i(TAG, "key doc:" + key.getDoctorname());
                    MyLog.i(TAG, "key proc:" + key.getProcName());
                    MyLog.i(TAG, "val :" + val.size());
                    // A group matches on its doctor name or on any child procedure name, and it
                    // keeps its whole child list, not just the matching rows; repeated puts for
                    // one key overwrite the same entry.
                    if (key.getDoctorname().toLowerCase().trim().contains(uniformConstraint)) {
                        MyLog.i(TAG, "found item here,put to new hashmap");
                        labResultHeaderModelLinkedListHashMapGroupsFilter.put(key, val);
                    }
                    for (int i = 0; i < val.size(); i++) {
                        if (val.get(i).getProcName().toLowerCase().trim().contains(uniformConstraint)) {
                            labResultHeaderModelLinkedListHashMapGroupsFilter.put(key, val);
                        }
                    }
                }
                MyLog.i(TAG, "saving new result");
                // The count is the number of matching groups, not rows.
                results.count = labResultHeaderModelLinkedListHashMapGroupsFilter.size();
                results.values = labResultHeaderModelLinkedListHashMapGroupsFilter;
                MyLog.i(TAG, "Set result::" + labResultHeaderModelLinkedListHashMapGroupsFilter.size());
            } else {
                results.count = labResultHeaderModelLinkedListHashMapGroupsCopy.size();
                // The snapshot map itself is handed on, so after a reset the live field and the
                // copy refer to the same map.
                results.values = labResultHeaderModelLinkedListHashMapGroupsCopy;
                MyLog.i(TAG, "SEtting results resset:");
            }
            MyLog.i(TAG, "return result");
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            MyLog.i(TAG, "publishing results:" + results.values);
            // Swaps the live map on the UI thread and keeps, in their first order, only the headings
            // that are in it.
            labResultHeaderModelLinkedListHashMapGroups = (Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>>) results.values;
            // Rebuilding from the full snapshot lets a broader query bring back groups that an
            // earlier query removed; retainAll matches headings by their request-number equality.
            allHeadings = new LinkedList<>(allHeadingsCopy);
            allHeadings.retainAll(labResultHeaderModelLinkedListHashMapGroups.keySet());
            // Makes the list re-query counts and rebind views from the new collections.
            notifyDataSetChanged();

        }
    }
}
