/*
 * A lazily created singleton with no state; on each call to getFontTypeFace it asks
 * ResourcesCompat for the montserrat font resource. Creation of the instance is not synchronized.
 */
package com.garneza.backbone.mywidgets;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public class MyFont {
    public static MyFont myFontInstance = null;

    private MyFont() {
    }

    public static MyFont getInstance() {
        if (null == myFontInstance) {
            myFontInstance = new MyFont();
        }
        return (myFontInstance);
    }

    public Typeface getFontTypeFace(Context context) {
        return ResourcesCompat.getFont(context, R.font.montserrat);
    }

}
