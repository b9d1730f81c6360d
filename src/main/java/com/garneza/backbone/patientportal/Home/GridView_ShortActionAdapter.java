package com.garneza.backbone.patientportal.Home;

import android.content.Context;

/**
 * Cells of the home screen's short actions (Doctor, Department, Speciality, More): same cells as
 * the quick actions; Fragment_Home's item listener for them is empty.
 */
public class GridView_ShortActionAdapter extends GridView_ActionAdapter {

    /**
     * Adds no behaviour. Cells, count and ids are exactly those of GridView_ActionAdapter.
     */
    public GridView_ShortActionAdapter(Context context, String[] titles, int[] imageIds) {
        super(context, titles, imageIds);
    }
}
