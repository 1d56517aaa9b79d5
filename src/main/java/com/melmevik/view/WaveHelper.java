/*
 * Animates a WaveViews by feeding it a shift ratio that runs from 0 to 1 once a second, endlessly.
 * start turns the wave on, builds the animator on first use and starts it. cancel stops the motion
 * but leaves the wave showing and keeps the animator for the next start.
 */
package com.melmevik.view;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 驱动 WaveViews 的波浪移动
 */
public class WaveHelper {

    private WaveViews waveView;
    private ValueAnimator waveShiftAnimator;

    public WaveHelper(WaveViews waveView) {
        // The same view is driven for the whole life of the helper.
        this.waveView = waveView;
    }

    public void start() {
        waveView.setShowWave(true);
        if (waveShiftAnimator == null) {
            // One wavelength per second, repeated until cancel.
            waveShiftAnimator = ValueAnimator.ofFloat(0f, 1f);
            waveShiftAnimator.setDuration(1000);
            waveShiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveShiftAnimator.setInterpolator(new LinearInterpolator());
            waveShiftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame passes the animated value straight on, and the view redraws
                    // itself in the setter.
                    waveView.setWaveShiftRatio((float) animation.getAnimatedValue());
                }
            });
        }
        waveShiftAnimator.start();
    }

    public void cancel() {
        if (waveShiftAnimator != null) {
            waveShiftAnimator.cancel();
        }
    }
}
