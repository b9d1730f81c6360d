/*
 * A button whose three constructors each replace the typeface with the montserrat font from
 * MyFont, after the superclass constructor has applied XML attributes and styles.
 */
package com.garneza.backbone.mywidgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class PPButton extends AppCompatButton {

    public PPButton(@NonNull Context context) {
        super(context);
        // Runs after super, so it overrides any typeface that the attributes or style set.
        setTypeface(MyFont.getInstance().getFontTypeFace(context));
    }

    public PPButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyFont.getInstance().getFontTypeFace(context));
    }

    public PPButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(MyFont.getInstance().getFontTypeFace(context));
    }
}
