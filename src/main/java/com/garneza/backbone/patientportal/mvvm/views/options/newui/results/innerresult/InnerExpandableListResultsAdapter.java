/*
 * Feeds a two-level ExpandableListView: result headings as groups, with test rows under each.
 * Groups follow the order of `innerHeader`. A group's children are found by looking up its header
 * object in the map, so the header's equals/hashCode decides which rows belong to it. Each bind
 * recycles or inflates a row view and fills it. It also attaches an attachment-icon listener that
 * builds a DownloadReportModel from that row and passes it to the activity-scoped `openPDF`. Group
 * and child icons use opposite visibility rules for lab results.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.innerresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.NewAllResultsFragmentViewModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.TypeOfResults;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DownloadReportModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.ChildsChildRecycler;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.ExpandableChildsHeaderForRecycler;

import java.util.LinkedHashMap;
import java.util.List;

public class InnerExpandableListResultsAdapter extends BaseExpandableListAdapter {
    private String TAG = InnerExpandableListResultsAdapter.class.getSimpleName();
    /**
     * Keyed by the same header objects held in `innerHeader`. A header with no entry here has no
     * children.
     */
    private LinkedHashMap<ExpandableChildsHeaderForRecycler,
            List<ChildsChildRecycler>> reportListInnerHashmap;
    private List<ExpandableChildsHeaderForRecycler> innerHeader;
    private Context context;
    private FragmentActivity activity;
    private NewAllResultsFragmentViewModel newAllResultsFragmentViewModel;

    public InnerExpandableListResultsAdapter(Context context, FragmentActivity activity,
                                             LinkedHashMap<ExpandableChildsHeaderForRecycler,
                                                     List<ChildsChildRecycler>> reportListInnerHashmap,
                                             List<ExpandableChildsHeaderForRecycler> innerHeader) {
        MyLog.i(TAG, "Inner Expandable Constructor");
        this.context = context;
        this.activity = activity;
        this.reportListInnerHashmap = reportListInnerHashmap;
        this.innerHeader = innerHeader;
        // The ViewModel comes from the `context` argument cast to FragmentActivity, not from the
        // `activity` field. `context` must therefore be a FragmentActivity, or this cast throws
        // ClassCastException. The instance returned is the one scoped to that activity, shared
        // with anything else that requests it there.
        newAllResultsFragmentViewModel = new ViewModelProvider((FragmentActivity) context).get(
                NewAllResultsFragmentViewModel.class
        );
    }


    @Override
    public int getGroupCount() {
        return innerHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list or null map, or a header with no map entry, reports zero children instead of
        // failing.
        if (innerHeader != null && reportListInnerHashmap != null) {

            if (reportListInnerHashmap.get(innerHeader.get(groupPosition)) == null) {
                MyLog.e(TAG, "Alll Headings inner or hash zerooo  ssss");
                return 0;
            }
            return reportListInnerHashmap.get(innerHeader.get(groupPosition)).size();
        } else {
            MyLog.e(TAG, "Alll Headings inner or hash zerooo");
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return innerHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return reportListInnerHashmap.get(innerHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just their positions. Child ids are only child positions, so children in
        // different groups share the same id values.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MyLog.i(TAG, "getGroupView Inner");
        View v = convertView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A view is inflated only when no recycled one is passed in. Every widget below is set
        // again on each bind, because a recycled view still shows the previous group's text, icon
        // and listener.
        if (v == null) {
            v = inflater.inflate(R.layout.inner_header_item_design, null);
        }
        ExpandableChildsHeaderForRecycler expandableChildsHeaderForRecycler = innerHeader.get(groupPosition);
        ImageView attachment_icon = v.findViewById(R.id.attachment_icon);
        AppCompatTextView inner_header_name = v.findViewById(R.id.inner_header_name);
        // A leading space is added before the heading name.
        inner_header_name.setText(String.format(" %s", expandableChildsHeaderForRecycler.getHeadingName()));
        // The group icon is VISIBLE only when the print flag is set and the type equals the
        // lab-result code. For example, print=true with a lab type shows it, while print=true with
        // any other type, or print=false, leaves it INVISIBLE, which keeps its space in the
        // layout.
        if (expandableChildsHeaderForRecycler.isShowPrintIcon()) {
            if (expandableChildsHeaderForRecycler.getTypeOfResponse() ==
                    TypeOfResults.LAB_RESULT.getTYPE_OF_RESULT()) {
                attachment_icon.setVisibility(View.VISIBLE);
            } else {
                attachment_icon.setVisibility(View.INVISIBLE);
            }
        } else {
            attachment_icon.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on every bind, so a recycled view acts on this call's header and
        // never on the one it previously displayed.
        attachment_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLog.i(TAG, "onClick attachment icon");
                // Taps count only while the icon is visible.
                if (attachment_icon.getVisibility() == View.VISIBLE) {
                    DownloadReportModel downloadReportModel = new DownloadReportModel();
                    downloadReportModel.setOrderId(expandableChildsHeaderForRecycler.getOrderId());
                    downloadReportModel.setTypeOfResponse(expandableChildsHeaderForRecycler.getTypeOfResponse());
                    downloadReportModel.setNameOfDownload(expandableChildsHeaderForRecycler.getHeadingName());
                    // The request number is filled with the order id, the same value as
                    // setOrderId.
                    downloadReportModel.setRequestNumber(expandableChildsHeaderForRecycler.getOrderId());
                    downloadReportModel.setTaskDtlid(expandableChildsHeaderForRecycler.getTaskDtlid());
                    downloadReportModel.setOrderDtlid(expandableChildsHeaderForRecycler.getOrderDtlid());
                    newAllResultsFragmentViewModel.openPDF(downloadReportModel);
                }
            }
        });
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View v = convertView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (v == null) {
            // Child rows use their own layout, recycled the same way as group views.
            v = inflater.inflate(R.layout.inner_child_item_design_results, null);
        }

        ImageView attachment_icon = v.findViewById(R.id.attachment_icon);
        AppCompatTextView result_procedure_name = v.findViewById(R.id.result_procedure_name);
        AppCompatTextView status_textview = v.findViewById(R.id.status_textview);
        View divider_child = v.findViewById(R.id.divider_child);
        ConstraintLayout child_layout = v.findViewById(R.id.child_layout);
        // Looked up with no null check, unlike getChildrenCount, so this relies on the group
        // having a map entry.
        ChildsChildRecycler reportListLabDiagAndAll = reportListInnerHashmap.get(
                innerHeader.get(groupPosition)).get(childPosition);
        result_procedure_name.setText(String.format("%s", reportListLabDiagAndAll.getTestName()));
        // With the print flag set, this is the reverse of the group rule: a lab-result child hides
        // its icon, and any other type shows it. For example, print=true with a lab type gives
        // INVISIBLE, and print=true with another type gives VISIBLE.
        if (reportListLabDiagAndAll.isShowPrintIcon()) {
            if (reportListLabDiagAndAll.getTypeOfResult() ==
                    TypeOfResults.LAB_RESULT.getTYPE_OF_RESULT()) {
                attachment_icon.setVisibility(View.INVISIBLE);
            } else {
                attachment_icon.setVisibility(View.VISIBLE);
            }
        } else {
            attachment_icon.setVisibility(View.INVISIBLE);
        }

        // Only the last row of a group drops its divider and gets the flat-border background.
        // Every other row shows the divider on the regular child background. Both branches set
        // both values, so recycled rows never keep the wrong look.
        if (isLastChild) {
            divider_child.setVisibility(View.INVISIBLE);
            child_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_child_flat_border));
        } else {
            divider_child.setVisibility(View.VISIBLE);
            child_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_for_child_result));
        }
        status_textview.setText(reportListLabDiagAndAll.getStatus());
        // The download model is built from this child's fields; the request number again comes
        // from the order id.
        attachment_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLog.i(TAG, "onClick attachment icon");
                if (attachment_icon.getVisibility() == View.VISIBLE) {
                    DownloadReportModel downloadReportModel = new DownloadReportModel();
                    downloadReportModel.setTaskDtlid(reportListLabDiagAndAll.getTaskDtlid());
                    downloadReportModel.setOrderId(reportListLabDiagAndAll.getOrderId());
                    downloadReportModel.setRequestNumber(reportListLabDiagAndAll.getOrderId());
                    downloadReportModel.setNameOfDownload(reportListLabDiagAndAll.getTestName());
                    downloadReportModel.setTypeOfResponse(reportListLabDiagAndAll.getTypeOfResult());
                    downloadReportModel.setOrderDtlid(reportListLabDiagAndAll.getOrderDtlid());
                    newAllResultsFragmentViewModel.openPDF(downloadReportModel);
                }
            }
        });
        return v;
    }

    /**
     * Every child is selectable, so child taps reach the list's child-click handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
