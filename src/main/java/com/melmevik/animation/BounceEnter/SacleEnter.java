/*
 * Fades in while scaling both axes from 0 over the inherited 500 ms; alpha reaches 1 and scale
 * reaches 1.05 at the midpoint, then scale returns to 1.
 */
package com.melmevik.animation.BounceEnter;

import android.view.View;

import com.melmevik.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 缩放进场
 */
public class SacleEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        // Grows from nothing, overshoots a little and settles at full size.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1),
                ObjectAnimator.ofFloat(view, "scaleX", 0, 1.05f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0, 1.05f, 1)
        );
    }
}
