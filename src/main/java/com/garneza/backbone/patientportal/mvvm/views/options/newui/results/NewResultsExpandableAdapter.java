/*
 * Adapts a list of result headings for a two-level expandable list, where each outer row shows one
 * heading's request number, order date and doctor. The heading list fixes group order and
 * positions, and the map gives each heading its inner sections, each mapped to a list of items. A
 * heading with a map entry gets one child, a whole nested expandable list built from that entry
 * with every inner group opened and group clicks consumed. A heading without an entry can't
 * expand. Both collections are held by reference, so later changes to them show on the next bind.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.example.eordermodule.summary.SecondLevelExpandableListView;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.innerresult.InnerExpandableListResultsAdapter;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.ChildsChildRecycler;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.ExpandableChildsHeaderForRecycler;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.NewLabResultHeaderModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewResultsExpandableAdapter extends BaseExpandableListAdapter {

    private String TAG = NewResultsExpandableAdapter.class.getSimpleName();
    private Context context;
    private FragmentActivity activity;
    private LinkedList<NewLabResultHeaderModel> allHeadings;
    /**
     * Keyed by the heading objects themselves, so lookups rely on NewLabResultHeaderModel's equals
     * and hashCode; the LinkedHashMap values keep insertion order, which becomes the inner group
     * order through the keySet copies below.
     */
    private Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>> newLabResultHeaderModelHashMapMap;

    public NewResultsExpandableAdapter(Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>> newLabResultHeaderModelHashMapMap, LinkedList<NewLabResultHeaderModel> allHeadings, Context context, FragmentActivity activity) {
        MyLog.i(TAG, "Constructor");
        this.newLabResultHeaderModelHashMapMap = newLabResultHeaderModelHashMapMap;
        this.allHeadings = allHeadings;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return this.allHeadings.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupCount, this checks both collections for null and returns 0 instead of
        // reading them.
        if (this.allHeadings != null && this.newLabResultHeaderModelHashMapMap != null) {
            // A heading with a map entry reports exactly one child, even if its inner map is
            // empty, because all its sections render inside that one nested list view.
            if (this.newLabResultHeaderModelHashMapMap.get(this.allHeadings.get(groupPosition)) == null) {
                MyLog.e(TAG, "Alll Headings or hash zerooo  ssss");
                return 0;
            } else {
                return 1;
            }

        } else {
            MyLog.e(TAG, "Alll Headings or hash zerooo");
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.allHeadings.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>> childsHeaderForRecyclerListMap = newLabResultHeaderModelHashMapMap.get(this.allHeadings.get(groupPosition));
        // Copies the inner keys in insertion order to index them; since each group has at most one
        // child, position 0 gives the first section header, and the heading must have an entry for
        // the keySet call to work.
        List<ExpandableChildsHeaderForRecycler> indexes = new ArrayList<>(childsHeaderForRecyclerListMap.keySet());
        return indexes.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves: group 2 gets id 2, and every group's single child gets
        // id 0.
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
        LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Reuses a recycled header view when one is passed in and inflates only when none is
            // given.
            convertView = infalInflater.inflate(R.layout.new_header_design_results_page, null);
        }
        // Resets the parent's layout params on every bind to full width and content height.
        parent.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView request_num = convertView.findViewById(R.id.request_num);
        TextView results_date = convertView.findViewById(R.id.results_date);
        TextView results_doctor = convertView.findViewById(R.id.results_doctor);

        // Prefixes a space, so a request number of 123 shows as " 123".
        request_num.setText(String.format(" %s", this.allHeadings.get(groupPosition).getReqno()));
        results_date.setText(this.allHeadings.get(groupPosition).getOrderDate());
        // Prefixes "Dr. " to the stored doctor name.
        results_doctor.setText(String.format("Dr. %s", allHeadings.get(groupPosition).getDoctorname()));
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Ignores convertView and builds a fresh nested list and inner adapter on every bind, so
        // no state carries over between binds.
        ExpandableListView expandableListViewInner = new SecondLevelExpandableListView(context);
        expandableListViewInner.setGroupIndicator(null);
        expandableListViewInner.setChildIndicator(null);
        // White dividers with zero height leave no visible gap between inner rows.
        expandableListViewInner.setChildDivider(ResourcesCompat.getDrawable(context.getResources(), R.color.white, null));
        expandableListViewInner.setDivider(ResourcesCompat.getDrawable(context.getResources(), R.color.white, null));
        expandableListViewInner.setDividerHeight(0);

        LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>> childsHeaderForRecyclerListHashMap = newLabResultHeaderModelHashMapMap.get(this.allHeadings.get(groupPosition));
        List<ExpandableChildsHeaderForRecycler> indexes = new ArrayList<>(childsHeaderForRecyclerListHashMap.keySet());
        // The inner adapter gets the same map and the ordered key list, so its group positions
        // match the order of indexes.
        InnerExpandableListResultsAdapter innerExpandableListResultsAdapter = new InnerExpandableListResultsAdapter(context, activity, childsHeaderForRecyclerListHashMap, indexes);
        expandableListViewInner.setAdapter(innerExpandableListResultsAdapter);
        expandableListViewInner.setGroupIndicator(null);
        expandableListViewInner.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Opens every inner group so all sections and their items show at once.
        for (int i = 0; i < innerExpandableListResultsAdapter.getGroupCount(); i++) {
            expandableListViewInner.expandGroup(i);
        }

        return expandableListViewInner;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
