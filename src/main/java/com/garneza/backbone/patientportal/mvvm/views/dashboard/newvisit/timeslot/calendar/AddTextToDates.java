package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Paints the whole day cell white, then draws a fixed label below the day number.
 */
public class AddTextToDates implements LineBackgroundSpan {

    private String TAG = AddTextToDates.class.getSimpleName();
    private String textToShowInCalendar;
    public static final int GREY_DARK = 0xFF999999;
    public static final int RED = 0xFFB20000;

    public AddTextToDates(String textToShowInCalendar) {
        this.textToShowInCalendar = textToShowInCalendar;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        // Origin of the coordinate system on Canvas is top left corner

        // 1. draw background
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // drawPaint fills the whole canvas clip, not just this line. Line backgrounds are drawn
        // before the text, so the day number still appears on top.
        canvas.drawPaint(paint);

        // 2. draw text
        paint.setColor(GREY_DARK);
        float textWidth = paint.measureText(text.toString());   // get the width of the text
        // Example: left 0, right 100 and text "12" 20 px wide gives 25 + 10 = 35. A one-digit day
        // shifts by the full width instead.
        float textPos = ((left + right) / 4f);                 // a quarter of the sum of the left and right bounds

        if (text.length() == 2)
            textPos += textWidth / 2;   // two-digit day: shift by half the text width
        else
            textPos += textWidth;       // otherwise shift by the full text width

        // The label sits 15 px below the line's bottom, so it falls under the day number rather
        // than over it.
        canvas.drawText(textToShowInCalendar, textPos, (bottom + 15), paint);
    }
}
