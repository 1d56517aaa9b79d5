/*
 * Fades the view from fully transparent to opaque over the inherited 500 ms, leaving position and
 * scale as reset.
 */
package com.melmevik.animation.FadeEnter;

import android.view.View;

import com.melmevik.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 淡入
 */
public class FadeEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
    }
}
