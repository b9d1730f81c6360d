package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.allresulttab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that scrolls inside a bottom sheet: while the list can still scroll, it keeps the
 * touch from the sheet, so the sheet is not dragged instead.
 */
public class BottomSheetListView extends ListView {

    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken from the rows and goes to onTouchEvent below; ListView handles row
        // clicks there itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The sheet is blocked only while the list can scroll either way. A list that fits lets
        // the sheet drag.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
