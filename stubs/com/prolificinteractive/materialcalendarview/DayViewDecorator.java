// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview) written for this project.
package com.prolificinteractive.materialcalendarview;

/** Changes how chosen days look. */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
