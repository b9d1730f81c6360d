/*
 * Drives a two-level expandable list. Each group row is a visit header from parentHeaders,
 * coloured blue when its type is "OP" and orange otherwise. Each group has exactly one child,
 * which is itself a nested expandable list built from the matching entries of secondLevel and
 * data. The three lists are read by the same group position, so they must stay aligned and be at
 * least as long as parentHeaders. Views are rebuilt on every call instead of recycled, and the
 * nested list opens all of its groups before it is returned.
 */
package com.example.eordermodule.summary;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.eordermodule.R;
import com.example.eordermodule.summary.model.adapter.SummaryHeaderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public  class SummaryListMainAdapter extends BaseExpandableListAdapter {


    private Context context;
    /**
     * Group source. Its size is the group count, so secondLevel and data need an entry at each of
     * its indices or getChildView throws IndexOutOfBoundsException.
     */
    private ArrayList<SummaryHeaderModel> parentHeaders = new ArrayList<SummaryHeaderModel>();
    /**
     * Per group, the string array handed to SecondLevelAdapter as the headers of the nested list.
     */
    private List<String[]> secondLevel = new ArrayList<String[]>();
    /**
     * Per group, an insertion-ordered map whose values become the nested list's child data.
     */
    private List<LinkedHashMap<String, String[]>> data = new ArrayList<LinkedHashMap<String, String[]>>();

    public SummaryListMainAdapter(Context context, ArrayList<SummaryHeaderModel> headerTiles, List<String[]> headerChildData, List<LinkedHashMap<String, String[]>> data) {
        this.context = context;
        // The caller's lists are stored by reference, replacing the empty initial lists; nothing
        // here copies or checks them.
        this.parentHeaders = headerTiles;
        this.secondLevel = headerChildData;
        this.data = data;
    }


    @Override
    public int getGroupCount() {
        return parentHeaders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child, because the whole second level is drawn as a single nested list view
        // in getChildView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the boxed position itself, not a SummaryHeaderModel; getChild likewise returns
        // the child position.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, for groups and children alike.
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
    public View getGroupView(int groupPosition,
                             boolean isExpanded,
                             View convertView,
                             ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh view is inflated on each call and the passed convertView is ignored, so no
        // styling from an earlier row can carry over.
        convertView = inflater.inflate(R.layout.cell_title_layout_new, null);

        TextView text = (TextView)convertView.findViewById(R.id.title_Op_header);
        ImageView headerIcon = (ImageView)convertView.findViewById(R.id.headericon);
        LinearLayout headerEncounter = (LinearLayout)convertView.findViewById(R.id.header_encounter);
        CardView cardView = (CardView)convertView.findViewById(R.id.cardView3);

        LinearLayout layout_second_view=(LinearLayout)convertView.findViewById(R.id.layout_second_view);

        TextView date=(TextView)convertView.findViewById(R.id.title_date_label);
        LinearLayout OpColor=(LinearLayout)convertView.findViewById(R.id.cardView2);
        TextView heade_time=(TextView)convertView.findViewById(R.id.heade_time);
        TextView title_ip_number=(TextView)convertView.findViewById(R.id.title_ip_number);
        TextView title_reg_no=(TextView)convertView.findViewById(R.id.title_reg_no);
        TextView tv_doctor_name=(TextView)convertView.findViewById(R.id.title_doctor_name);
        TextView title_reg_no2=(TextView)convertView.findViewById(R.id.title_reg_no2);


        // Only the exact string "OP" takes the blue styling; any other value, including "op",
        // takes the orange one. A null OP_Or_IP throws NullPointerException here.
        if (parentHeaders.get(groupPosition).getOP_Or_IP().equals("OP")) {
            headerIcon.setBackgroundResource(R.drawable.ic_round_hospital_small);
            text.setText(parentHeaders.get(groupPosition).getOP_Or_IP());
            OpColor.setBackgroundColor(Color.parseColor("#0060DD"));
            layout_second_view.setBackgroundResource(R.drawable.corner_bend);
            date.setTextColor(Color.parseColor("#0060DD"));
            heade_time.setTextColor(Color.parseColor("#0060DD"));
            title_ip_number.setTextColor(Color.parseColor("#0060DD"));
            tv_doctor_name.setTextColor(Color.parseColor("#0060DD"));
            title_reg_no2.setTextColor(Color.parseColor("#0060DD"));
            title_reg_no.setTextColor(Color.parseColor("#0060DD"));

            // Shows characters 0–9 as the date and 11–15 as the time, with character 10 left out.
            // The header date must therefore be at least 16 characters long, or substring throws
            // StringIndexOutOfBoundsException.
            date.setText(parentHeaders.get(groupPosition).getHeaderdate().substring(0,10));
            heade_time.setText(parentHeaders.get(groupPosition).getHeaderdate().substring(11,16));


        }
        else {
            // Sets the same views as the OP branch, but with the orange icon, background, drawable
            // and text colour.
            headerIcon.setBackgroundResource(R.drawable.ic_round_op_small);
            text.setText(parentHeaders.get(groupPosition).getOP_Or_IP());
            OpColor.setBackgroundColor(Color.parseColor("#FF6600"));
            layout_second_view.setBackgroundResource(R.drawable.corner_bend_orange);
            date.setTextColor(Color.parseColor("#FF6600"));
            heade_time.setTextColor(Color.parseColor("#FF6600"));
            title_ip_number.setTextColor(Color.parseColor("#FF6600"));
            tv_doctor_name.setTextColor(Color.parseColor("#FF6600"));
            title_reg_no2.setTextColor(Color.parseColor("#FF6600"));
            title_reg_no.setTextColor(Color.parseColor("#FF6600"));

            date.setText(parentHeaders.get(groupPosition).getHeaderdate().substring(0,10));
            heade_time.setText(parentHeaders.get(groupPosition).getHeaderdate().substring(11,16));

       }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // A new nested list and adapter are created each time the single child is drawn, so no
        // state is kept between expansions.
        SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);
        String[] headers = secondLevel.get(groupPosition);

        // Create data for the second level.
        List<String[]> childData = new ArrayList<String[]>();
        // The object is a LinkedHashMap, so keySet iterates in insertion order and the i-th
        // childData entry is the i-th value put into the map.
        HashMap<String, String[]> secondLevelData = data.get(groupPosition);
        // collecting the values of secondLevelData in key order.
        for (String key: secondLevelData.keySet())
            childData.add(secondLevelData.get(key));

        SecondLevelAdapter secondLevelAdapter = new SecondLevelAdapter(context, headers, childData);
        secondLevelELV.setAdapter(secondLevelAdapter);
        // Null hides the expand arrow on the nested groups.
        secondLevelELV.setGroupIndicator(null);

        // Opens every nested group so the child shows all its second-level rows at once; the count
        // comes from SecondLevelAdapter.
        for (int i = 0; i<secondLevelAdapter.getGroupCount(); i++)
            secondLevelELV.expandGroup(i);

        return secondLevelELV;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
