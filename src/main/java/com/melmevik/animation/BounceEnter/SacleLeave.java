/*
 * Reverse of SacleEnter without the overshoot: both axes shrink from 1 to 0 while alpha falls to
 * 0, over the inherited 500 ms duration.
 */
package com.melmevik.animation.BounceEnter;

import android.view.View;

import com.melmevik.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 缩放退场
 */
public class SacleLeave extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0)
        );
    }
}
