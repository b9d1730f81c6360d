/*
 * Feeds a searchable department picker. Row 0 is a no-selection placeholder, and rows 1..n show
 * departments, each with a round initial badge beside the name. Two list references are kept: a
 * full list that every filter pass reads, and the list currently displayed. Both start as the same
 * list, and the filter replaces only the displayed one before calling notifyDataSetChanged. Every
 * lookup subtracts one from the position to skip the placeholder, and getSelectedView builds the
 * same row view for a chosen position outside the getView path.
 */
package com.garneza.backbone.patientportal.mvvm.views.appointmentsteps;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;

import java.util.ArrayList;
import java.util.List;

public class MySearchSpinnerAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    private List<DepartmentListResponse> departmentListResponseList ;

    /**
     * Source list for every filter pass. Filtering never replaces this reference, so clearing the
     * search brings back the full list.
     */
    private List<DepartmentListResponse> departmentListResponseListBackup;
    private StringFilter mStringFilter = new StringFilter();

    public MySearchSpinnerAdapter(Context mContext, List<DepartmentListResponse> departmentListResponseList) {
        this.mContext = mContext;
        this.departmentListResponseList = departmentListResponseList;
        this.departmentListResponseListBackup = departmentListResponseList ;
    }

    /**
     * Resets both references to the new list, so any earlier filter result is dropped and later
     * searches run over the new data. No notify call is made here.
     */
    public void setNewList(List<DepartmentListResponse> departmentListResponseList){

        this.departmentListResponseList = departmentListResponseList ;
        this.departmentListResponseListBackup = departmentListResponseList ;
    }

    @Override
    public int getCount() {
        // One extra row for the placeholder: three departments give a count of 4, while a null
        // list gives 0 and no placeholder.
        return departmentListResponseList == null ? 0 : departmentListResponseList.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        // Position 0 and a null list both yield null; position 2 maps to index 1 of the list.
        if(departmentListResponseList!=null && position > 0){
            return  departmentListResponseList.get(position - 1);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {

        if(departmentListResponseList!=null && position > 0){
            return departmentListResponseList.get(position - 1).getId();
        }

        // -1 marks the placeholder row or a missing list.
        return -1 ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View mView = null ;

        if (position == 0) {

            mView = getNoSelectionView();

        } else {

            final View currentItemView = View.inflate(mContext, R.layout.view_list_item, null);
            ImageView letters = currentItemView.findViewById(R.id.ImgVw_Letters);
            TextView dispalyName = currentItemView.findViewById(R.id.TxtVw_DisplayName) ;
            // The badge and the label both read the name at position - 1, the same shift that
            // getItem uses.
            letters.setImageDrawable(getTextDrawable( departmentListResponseList.get(position - 1).getName()));
            dispalyName.setText(departmentListResponseList.get(position - 1).getName());

            return currentItemView;
        }

        return mView;
    }

    @Override
    public Filter getFilter() {
        return mStringFilter;
    }


    public View getNoSelectionView() {

        return View.inflate(mContext, R.layout.view_list_no_selection_item, null);

    }


    public View getSelectedView(int position) {

        View mView = null ;

        // Unlike getView, any position at or below zero, for example -1, gives the placeholder
        // view.
        if (position <= 0) {
            mView = getNoSelectionView();
        } else {

            final View currentItemView = View.inflate(mContext, R.layout.view_list_item, null);

            ImageView letters = currentItemView.findViewById(R.id.ImgVw_Letters);
            TextView dispalyName = currentItemView.findViewById(R.id.TxtVw_DisplayName);

            letters.setImageDrawable(getTextDrawable( departmentListResponseList.get(position - 1).getName()));
            dispalyName.setText(departmentListResponseList.get(position - 1).getName());

            return currentItemView;
        }

        return mView;
    }

    /**
     * Builds a 32 dp round badge. A non-empty name shows its first character upper-cased in white,
     * on a colour that ColorGenerator.MATERIAL picks from the whole name. An empty or null name
     * shows "?" on gray.
     */
    private TextDrawable getTextDrawable(String displayName) {
        TextDrawable tempDrawable = null;
        if (!TextUtils.isEmpty(displayName)) {
            int color = ColorGenerator.MATERIAL.getColor(displayName);
            tempDrawable = TextDrawable.builder().beginConfig().width(UiTools.dpToPx(mContext, 32)).height(UiTools.dpToPx(mContext, 32)).textColor(Color.WHITE).toUpperCase().endConfig().round().build(displayName.substring(0, 1), color);
        } else {
            tempDrawable = TextDrawable.builder().beginConfig().width(UiTools.dpToPx(mContext, 32)).height(UiTools.dpToPx(mContext, 32)).endConfig().round().build("?", Color.GRAY);
        }
        return tempDrawable;
    }

    public class StringFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            // An empty or null query returns the backup list object itself, not a copy.
            if (TextUtils.isEmpty(constraint)) {
                filterResults.count = departmentListResponseListBackup.size();
                filterResults.values = departmentListResponseListBackup;
                return filterResults;
            }

            ArrayList<DepartmentListResponse> filterStrings = new ArrayList<>();
            for (DepartmentListResponse textClass : departmentListResponseListBackup) {
                String text = textClass.getName();
                // Case-insensitive substring match. For example, the query "card" keeps
                // "Cardiology" and "Pediatric Cardiology" but not "Neurology".
                if (text.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    filterStrings.add(textClass);
                }
            }
            filterResults.count = filterStrings.size();
            filterResults.values = filterStrings;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Under the Filter contract, performFiltering runs on a worker thread and this method
            // runs afterwards on the UI thread, so the displayed list is replaced only here.
            departmentListResponseList = (ArrayList<DepartmentListResponse>) results.values;
            notifyDataSetChanged();
        }
    }
}
