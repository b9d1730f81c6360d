// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview) written for this project.
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

/** Told when the user picks a day. */
public interface OnDateSelectedListener {

    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
