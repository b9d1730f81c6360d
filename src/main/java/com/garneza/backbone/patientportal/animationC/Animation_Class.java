/*
 * Loads the blink and fade-in animations from resources and attaches them to a given view. Both
 * static methods read a Context that only the constructor sets, so an instance must be built
 * before either method is called.
 */
package com.garneza.backbone.patientportal.animationC;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garneza.backbone.patientportal.R;

public class Animation_Class {

    /**
     * Static, so it is shared by every instance; each construction replaces it, and both methods
     * use whichever Context was stored last.
     */
    private static Context context;

    public Animation_Class(Context context) {
        this.context = context;
    }

    public static void set_PopupAnimation(View btn_Email_Verify) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
        btn_Email_Verify.setAnimation(animation);
    }

    public static void set_FadeAnimation(View recyclerView_morning) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        recyclerView_morning.setAnimation(animation);
    }
}
