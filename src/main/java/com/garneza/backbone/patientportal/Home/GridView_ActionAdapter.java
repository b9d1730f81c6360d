/*
 * Adapts two parallel arrays to grid cells: titles[i] and imageIds[i] make cell i. The count comes
 * from titles alone, so imageIds must be at least as long, or getView throws for the last cells.
 * Each cell is the home_custom_tab layout, inflated once and then reused through convertView with
 * only its text and image replaced.
 */
package com.garneza.backbone.patientportal.Home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneza.backbone.patientportal.R;

/**
 * Cells of the home screen's quick actions: one icon and title per entry; clicks are handled by
 * the GridView's listener in Fragment_Home.
 */
public class GridView_ActionAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    private final int[] imageIds;

    public GridView_ActionAdapter(Context context, String[] titles, int[] imageIds) {
        this.context = context;
        this.titles = titles;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions, so the first cell has id 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.home_custom_tab, parent, false);
        ((TextView) view.findViewById(R.id.id_IconTitle)).setText(titles[position]);
        ((ImageView) view.findViewById(R.id.id_IconPlaceHolder)).setImageResource(imageIds[position]);
        return view;
    }
}
