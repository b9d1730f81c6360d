package com.garneza.backbone.patientportal.mvvm.views.appointmentsteps;

import android.content.Context;

/**
 * Unit conversion for views drawn in code.
 */
public class UiTools {

    /**
     * Rounds to the nearest pixel. For example, 10 dp at density 2.625 gives 26.25, which rounds
     * to 26.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
