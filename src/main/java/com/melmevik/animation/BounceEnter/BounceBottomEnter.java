/*
 * Enters from below over 700 ms: the view starts one measured height down, rises 20 dp above its
 * place, falls back to 8 dp below and settles, while alpha reaches 1 after the first third.
 */
package com.melmevik.animation.BounceEnter;

import android.view.View;

import com.melmevik.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 从底部弹入
 */
public class BounceBottomEnter extends BaseAnimatorSet {
    public BounceBottomEnter() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        // The view is not laid out yet when a dialog attaches, so its height comes from measure.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float height = view.getMeasuredHeight();
        // Converts dp to pixels: at density 3 the overshoots are -60 and 24 px.
        float dp = view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", height, -20 * dp, 8 * dp, 0)
        );
    }
}
