/*
 * A text view whose three constructors each set the montserrat typeface from MyFont once the
 * superclass constructor has applied attributes and styles.
 */
package com.garneza.backbone.mywidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PPTextView extends AppCompatTextView {
    public PPTextView(Context context) {
        super(context);
        // Set after super, so any typeface from XML attributes or style is replaced.
        setTypeface(MyFont.getInstance().getFontTypeFace(context));
    }

    public PPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyFont.getInstance().getFontTypeFace(context));
    }

    public PPTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(MyFont.getInstance().getFontTypeFace(context));
    }

    /**
     * Only calls the superclass, so drawing is unchanged.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
