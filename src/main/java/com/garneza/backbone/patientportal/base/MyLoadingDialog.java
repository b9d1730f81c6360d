package com.garneza.backbone.patientportal.base;

import android.content.Context;

/**
 * The loading dialog of the base screens: MyCustomAlertDialog with the text set while it shows.
 */
public class MyLoadingDialog extends MyCustomAlertDialog {

    public MyLoadingDialog(Context context) {
        super(context, false, null);
    }

    /**
     * Only forwards to updateText and has the same effect.
     */
    public void setTextOfLoading(String text) {
        updateText(text);
    }
}
