/*
 * Builds an exit animation that fades the view out and shrinks it to nothing, with all three
 * animators running together.
 */
package com.melmevik.animation.ZoomExit;

import android.view.View;

import com.melmevik.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 退场动画
 */
public class ZoomOutExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View target) {
        // By the midpoint alpha is already 0 and scale has only dropped to 0.3, so most of the
        // visible effect is a quick fade with a partial shrink.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.3f, 0),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.3f, 0)
        );
    }
}
