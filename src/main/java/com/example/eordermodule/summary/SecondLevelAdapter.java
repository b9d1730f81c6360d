/*
 * Feeds an ExpandableListView from two parallel structures: the header at index i is group i, and
 * the array at childData index i holds that group's child strings. Counts, items and row texts are
 * all read by index from these two, so childData needs an entry for every header, or
 * getChildrenCount and getChildView throw an index exception. Group rows use
 * summary_second_level_row and child rows use summary_third_level_row, and each row is reused when
 * the list passes back a convertView.
 */
package com.example.eordermodule.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.eordermodule.R;

import java.util.List;

/**
 * Second and third level of the treatment summary: one group per entry type (bType) of a visit,
 * one child per item name of that type.
 */
public class SecondLevelAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * headers[i] and childData.get(i) describe the same group, so the two must have the same order
     * and childData at least headers.length entries.
     */
    private final String[] headers;
    private final List<String[]> childData;

    public SecondLevelAdapter(Context context, String[] headers, List<String[]> childData) {
        this.context = context;
        this.headers = headers;
        this.childData = childData;
    }

    @Override
    public int getGroupCount() {
        return headers.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childData.get(groupPosition).length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition)[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves: group 2 has id 2, and the third child of any group has
        // id 2.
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
        // A recycled row already holds the inflated layout, so only its text is replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.summary_second_level_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.summary_type_name)).setText(headers[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.summary_third_level_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.summary_item_name)).setText(childData.get(groupPosition)[childPosition]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Item rows accept taps, so a child-click listener set on this list receives them.
        return true;
    }
}
