/*
 * Fades the view from opaque to fully transparent over the inherited 500 ms, without moving or
 * scaling it.
 */
package com.melmevik.animation.FadeExit;

import android.view.View;

import com.melmevik.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 淡出
 */
public class FadeExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
