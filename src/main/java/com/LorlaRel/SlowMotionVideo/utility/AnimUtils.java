/*
 * Hands out one lazily created AnimUtils. Its pulse scales a view up to 1.2 and back without end,
 * until the caller cancels the animator it returns.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimUtils {
    private static AnimUtils animUtils;

    public static AnimUtils getInstance() {
        if (animUtils == null)
            animUtils = new AnimUtils();
        return animUtils;
    }

    /** Grows and shrinks the view without end. */
    public ObjectAnimator pulseAnimationInfinite(View view, Animator.AnimatorListener listener) {
        // Only end values are given, so each cycle starts from the view's current scale; a view at
        // 1.0 goes 1.0 → 1.2 → 1.0, taking 500 ms each way.
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f));
        pulse.setDuration(500);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        // The listener is optional; with null the pulse still starts.
        if (listener != null) pulse.addListener(listener);
        pulse.start();
        return pulse;
    }
}
