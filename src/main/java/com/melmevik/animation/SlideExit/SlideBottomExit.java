/*
 * Exit animation over the inherited 500 ms. getHeight is 0 until the view is laid out, so on a
 * view without a layout it only fades.
 */
package com.melmevik.animation.SlideExit;

import android.view.View;

import com.melmevik.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 从底部滑出
 */
public class SlideBottomExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        // Slides down by its own height while fading, so it leaves the screen from the bottom.
        float height = view.getHeight();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, height),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0)
        );
    }
}
