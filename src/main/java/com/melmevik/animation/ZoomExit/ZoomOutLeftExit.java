/*
 * Builds a 1000-duration exit animation. The view nudges right and shrinks, then slides left by
 * its full natural width as it fades.
 */
package com.melmevik.animation.ZoomExit;

import android.view.View;

import com.melmevik.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutLeftExit extends BaseAnimatorSet {
    public ZoomOutLeftExit() {
        this.duration = 1000;
    }

    @Override
    public void setAnimation(View target) {
        // UNSPECIFIED measurement gives the natural width, which sets how far left the view
        // travels, whether or not it has been laid out yet.
        target.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        int width = target.getMeasuredWidth();
        // The halves are 500 each. First the view moves +42 px while scaling to 0.475 at full
        // opacity, then it reaches -width, scale 0.1 and alpha 0.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationX", 0, 42, -width)
        );
    }
}
