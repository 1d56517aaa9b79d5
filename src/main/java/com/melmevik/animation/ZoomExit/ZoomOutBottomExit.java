/*
 * Builds a 600-duration exit animation. The view first lifts and shrinks, then drops downward by
 * its own natural height while it fades and shrinks further.
 */
package com.melmevik.animation.ZoomExit;

import android.view.View;

import com.melmevik.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutBottomExit extends BaseAnimatorSet {
    public ZoomOutBottomExit() {
        duration = 600;
    }

    @Override
    public void setAnimation(View target) {
        // Measuring with UNSPECIFIED gives the view's natural height without parent limits, so a
        // value is available even before layout; it becomes the final downward distance.
        target.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        int height = target.getMeasuredHeight();
        // Each animator has three keyframes, so each half gets 300 of the 600. At the midpoint the
        // view is 60 px up at scale 0.475 and still fully opaque. It ends at +height, scale 0.1
        // and alpha 0.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationY", 0, -60, height)
        );
    }
}
