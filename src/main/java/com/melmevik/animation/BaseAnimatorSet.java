/*
 * playOn resets the view, asks the subclass to fill a new AnimatorSet, then applies the shared
 * duration and the optional listener before starting. Subclasses only add animators in
 * setAnimation and may change duration in their constructor.
 */
package com.melmevik.animation;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * 弹框进场/退场动画的基类。子类在 setAnimation 里把动画加进 animatorSet。
 */
public abstract class BaseAnimatorSet {
    /**
     * In milliseconds; 500 unless a subclass sets another value.
     */
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private AnimatorListener listener;

    public abstract void setAnimation(View view);

    /**
     * Returns this for chaining; it must be set before playOn to be attached.
     */
    public BaseAnimatorSet listener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        reset(view);
        // A fresh set each time, so playing the same instance again does not pile up animators.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * Puts back the alpha, scale and translation an earlier animation may have left on the view.
     */
    public static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    /**
     * Adds no methods to Animator.AnimatorListener.
     */
    public interface AnimatorListener extends Animator.AnimatorListener {
    }
}
