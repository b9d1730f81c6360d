// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview) written for this project.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.TemporalAdjusters;
import org.threeten.bp.temporal.WeekFields;

import java.util.Calendar;
import java.util.Locale;

/**
 * A month grid (header with previous/next arrows, week-day names, 6 weeks of day cells) where the
 * user picks one day between an optional minimum and maximum date.
 */
public class MaterialCalendarView extends LinearLayout {

    /**
     * Only the other-months (1) and out-of-range (2) bits are read here, while the library's
     * decorated-disabled flag (4) has no effect in this stub.
     */
    private static final int SHOW_OTHER_MONTHS = 1;
    private static final int SHOW_OUT_OF_RANGE = 2;
    /** Show days of the neighbouring months and days out of range (greyed, not selectable). */
    public static final int SHOW_ALL = 7;

    private final TextView title;
    private final TextView previous;
    private final TextView next;
    private final TextView[] cells = new TextView[42];
    private final ColorStateList dayTextColors;
    private final DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
    private final LocalDate today;
    private LocalDate month;
    private LocalDate selected;
    private LocalDate minimum;
    private LocalDate maximum;
    /**
     * Starts at 0, so only in-range days of the shown month appear, whereas the library starts
     * from its default flags.
     */
    private int showOtherDates;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        // The attributes go only to LinearLayout, and this stub reads none of the library's mcv_
        // XML attributes, such as selection colour or other-dates flags.
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        today = LocalDate.of(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        month = today.withDayOfMonth(1);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        previous = cell("<", padding);
        previous.setOnClickListener(v -> showMonth(month.minusMonths(1)));
        title = cell("", padding);
        next = cell(">", padding);
        next.setOnClickListener(v -> showMonth(month.plusMonths(1)));
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(header);

        LinearLayout weekDays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            String name = firstDayOfWeek.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault());
            weekDays.addView(cell(name, padding), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekDays);

        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView day = cell("", padding);
                day.setOnClickListener(v -> onDayClicked((LocalDate) v.getTag()));
                cells[week * 7 + i] = day;
                row.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row);
        }
        dayTextColors = cells[0].getTextColors();
        render();
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        render();
    }

    /** Selects the day (no listener call) and shows its month. */
    public void setSelectedDate(@Nullable LocalDate date) {
        selected = date;
        if (date != null) {
            month = date.withDayOfMonth(1);
        }
        render();
    }

    @Nullable
    public CalendarDay getSelectedDate() {
        return selected == null ? null : CalendarDay.from(selected);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public State state() {
        return new State();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private LocalDate min = minimum;
        private LocalDate max = maximum;

        public StateBuilder setMinimumDate(@Nullable LocalDate date) {
            min = date;
            return this;
        }

        public StateBuilder setMaximumDate(@Nullable LocalDate date) {
            max = date;
            return this;
        }

        /** Applies the range; a selected day out of it is unselected. */
        public void commit() {
            minimum = min;
            maximum = max;
            if (selected != null && !inRange(selected)) {
                selected = null;
            }
            if (minimum != null && month.isBefore(minimum.withDayOfMonth(1))) {
                month = minimum.withDayOfMonth(1);
            }
            if (maximum != null && month.isAfter(maximum.withDayOfMonth(1))) {
                month = maximum.withDayOfMonth(1);
            }
            render();
        }
    }

    private TextView cell(String text, int padding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    private boolean inRange(LocalDate day) {
        return (minimum == null || !day.isBefore(minimum)) && (maximum == null || !day.isAfter(maximum));
    }

    private void showMonth(LocalDate firstOfMonth) {
        month = firstOfMonth;
        render();
    }

    private void onDayClicked(LocalDate day) {
        selected = day;
        month = day.withDayOfMonth(1);
        render();
        if (listener != null) {
            listener.onDateSelected(this, CalendarDay.from(day), true);
        }
    }

    private void render() {
        title.setText(month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())));
        boolean canGoBack = minimum == null || month.isAfter(minimum.withDayOfMonth(1));
        boolean canGoOn = maximum == null || month.isBefore(maximum.withDayOfMonth(1));
        previous.setEnabled(canGoBack);
        previous.setAlpha(canGoBack ? 1f : 0.3f);
        next.setEnabled(canGoOn);
        next.setAlpha(canGoOn ? 1f : 0.3f);
        LocalDate day = month.with(TemporalAdjusters.previousOrSame(firstDayOfWeek));
        for (TextView cell : cells) {
            boolean inMonth = day.getMonth() == month.getMonth();
            boolean inRange = inRange(day);
            boolean shown = (inMonth || (showOtherDates & SHOW_OTHER_MONTHS) != 0)
                    && (inRange || (showOtherDates & SHOW_OUT_OF_RANGE) != 0);
            boolean isSelected = shown && day.equals(selected);
            cell.setTag(day);
            cell.setText(shown ? String.valueOf(day.getDayOfMonth()) : "");
            cell.setEnabled(shown && inRange);
            cell.setAlpha(!inRange ? 0.3f : inMonth ? 1f : 0.5f);
            cell.setTypeface(null, day.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
            if (isSelected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                // A fixed fill colour for the selection circle here, whereas the library defaults
                // to the theme's accent colour and lets setSelectionColor change it.
                circle.setColor(0xFF3F51B5);
                cell.setBackground(circle);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(dayTextColors);
            }
            day = day.plusDays(1);
        }
    }
}
