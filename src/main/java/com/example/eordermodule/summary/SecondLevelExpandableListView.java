package com.example.eordermodule.summary;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView nested as the child row of another one: it measures to the full height of
 * all its rows, so none is cut off inside the outer list.
 */
public class SecondLevelExpandableListView extends ExpandableListView {

    public SecondLevelExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge bound makes the list measure every row. 2147483647 >> 2 = 536870911,
        // which fits in the size bits beside the two mode bits.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
