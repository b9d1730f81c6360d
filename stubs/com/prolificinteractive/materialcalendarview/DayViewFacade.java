// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview) written for this project.
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** What a {@link DayViewDecorator} sets on the days it decorates. */
public class DayViewFacade {

    final List<Object> spans = new ArrayList<>();
    boolean daysDisabled;

    public void addSpan(@NonNull Object span) {
        spans.add(span);
    }

    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
    }
}
