/*
 * A TextView that draws a short white line along its bottom edge, sweeping left to right over and
 * over while loading. startLoading builds an endless linear animator from 0 to 1 whose updates
 * store fraction and redraw; stopLoading cancels it and drops it. A non-null animator is the
 * loading flag: it blocks a second start and tells onDraw to draw the line.
 */
package com.melmevik.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * 加速按钮：加载中时底部有一段线来回移动
 */
public class LoadingLineView extends TextView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public LoadingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        // 3 dp thick, converted to pixels.
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void startLoading() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One sweep per 1.2 s; the default repeat mode restarts from 0, so the line jumps back to
        // the left after each pass.
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Redraws even when nothing was running, so the line vanishes at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator != null) {
            // A segment a third of the width runs from beyond the left edge to the right edge.
            float segment = getWidth() / 3f;
            // For width 300 the segment is 100: fraction 0 gives -100 to 0, 0.5 gives 100 to 200,
            // and 1 gives 300 to 400, just past the right edge.
            float start = -segment + fraction * (getWidth() + segment);
            // Raised by half the stroke so the full thickness stays inside the view.
            float y = getHeight() - linePaint.getStrokeWidth() / 2;
            canvas.drawLine(start, y, start + segment, y, linePaint);
        }
    }
}
