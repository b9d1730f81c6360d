/*
 * Marks calendar days as unavailable according to their weekday. For each day the calendar asks
 * about, the weekday picks one slot of a seven-entry array. A slot holding 8 means that day gets
 * decorated: the decorator adds a text span to it and disables it so it can't be selected.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.threeten.bp.DayOfWeek;

public class UnAvailableDaysDecorator implements DayViewDecorator {

    private String textToDisplayInCalendar;

    /**
     * Index 0 is Monday and index 6 is Sunday. The all-8 default marks every weekday unavailable
     * until a caller passes its own array.
     */
    public int[] AVAILABLE_DAYS = {8, 8, 8, 8, 8, 8, 8};
    //does not allow the user to interact with the day

    //Entered True If the days is unavailable
    //Entered False If the days is available

    public UnAvailableDaysDecorator(String textToDisplayInCalendar, int[] ConsultationTimeFrom) {
        this.textToDisplayInCalendar = textToDisplayInCalendar;
        // A null array keeps the all-8 default. A supplied array needs at least seven entries, or
        // looking up a later weekday throws an index exception. For example, {8, 10, 8, 8, 8, 8,
        // 8} leaves only Tuesdays selectable.
        this.AVAILABLE_DAYS = ConsultationTimeFrom == null ? AVAILABLE_DAYS : ConsultationTimeFrom;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        boolean check = false;
        switch (day.getDate().getDayOfWeek()) {
            case MONDAY:
                check = AVAILABLE_DAYS[0] == 8;
                break;
            case TUESDAY:
                check = AVAILABLE_DAYS[1] == 8;
                break;
            case WEDNESDAY:
                check = AVAILABLE_DAYS[2] == 8;
                break;
            case THURSDAY:
                check = AVAILABLE_DAYS[3] == 8;
                break;
            case FRIDAY:
                check = AVAILABLE_DAYS[4] == 8;
                break;
            case SATURDAY:
                check = AVAILABLE_DAYS[5] == 8;
                break;
            case SUNDAY:
                check = AVAILABLE_DAYS[6] == 8;
                break;
        }
        return check;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new AddTextToDates(textToDisplayInCalendar));
        // Every matched day gets both the text span and the disabled state; no matched day gets
        // only one of them.
        view.setDaysDisabled(true);
    }

}
