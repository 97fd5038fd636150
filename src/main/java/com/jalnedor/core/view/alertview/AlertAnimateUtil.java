package com.jalnedor.core.view.alertview;

import android.view.Gravity;

import com.jalnedor.core.R;

/**
 * In and out animations of a pop-up by its gravity: a bottom sheet slides, anything else fades.
 */
public class AlertAnimateUtil {

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        // Only an exact match slides. BOTTOM combined with another flag, such as
        // BOTTOM|CENTER_HORIZONTAL, fades.
        if (gravity == Gravity.BOTTOM) {
            return isInAnimation ? R.anim.ala__slide_in_bottom : R.anim.ala__slide_out_bottom;
        }
        return isInAnimation ? android.R.anim.fade_in : android.R.anim.fade_out;
    }
}
