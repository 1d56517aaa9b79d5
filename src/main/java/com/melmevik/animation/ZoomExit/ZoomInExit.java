/*
 * Builds an exit animation in which the view fades out while it swells, then shrinks to nothing
 * once it can no longer be seen.
 */
package com.melmevik.animation.ZoomExit;

import android.view.View;

import com.melmevik.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 退场动画
 */
public class ZoomInExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View target) {
        // Three values split each animator into two equal halves. Alpha reaches 0 at the midpoint,
        // exactly when scale peaks at 1.25, so the shrink to 0 happens while the view is
        // invisible.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1, 1.25f, 0),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 1.25f, 0),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0, 0)
        );
    }
}
