/*
 * Draws a circle filled up to a water level with two translucent sine waves, plus an optional
 * border ring. All water drawing is clipped to the circle inside the border. The level comes from
 * progress and the horizontal phase from waveShiftRatio, which WaveHelper animates, while showWave
 * switches between waves and a flat fill. Every setter calls invalidate, so changes show on the
 * next frame.
 */
package com.melmevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形水波进度：两层波浪，水位即进度
 */
public class WaveViews extends View {

    /**
     * Wave height as a share of view height, e.g. 10 px on a 200-px-high view.
     */
    private static final float AMPLITUDE_RATIO = 0.05f;

    /**
     * Half full until setProgress is called.
     */
    private float progress = 0.5f;
    private float waveShiftRatio;
    private boolean showWave = true;
    private int borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final Path wavePath = new Path();

    public WaveViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        behindPaint.setColor(Color.parseColor("#28FFFFFF"));
        frontPaint.setColor(Color.parseColor("#3CFFFFFF"));
    }

    public void setBorder(int width, int color) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    /**
     * 水位，0 到 1
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Horizontal offset of the waves as a share of the view width; WaveHelper runs it 0 to 1.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    /**
     * 停止波动：水面变平
     */
    public void stop() {
        setShowWave(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float cx = width / 2;
        float cy = height / 2;
        float radius = Math.min(width, height) / 2;
        // Progress 0 puts the level at the bottom and 1 at the top, e.g. 0.3 on a 200-px view
        // gives y = 140.
        float level = height * (1 - progress);

        canvas.save();
        clipPath.reset();
        // Shrunk by the full border width so the water stays clear of the ring drawn afterwards.
        clipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        canvas.clipPath(clipPath);
        if (showWave) {
            // The back wave is half a wavelength ahead of the front one.
            drawWave(canvas, width, height, level, waveShiftRatio + 0.5f, behindPaint);
            drawWave(canvas, width, height, level, waveShiftRatio, frontPaint);
        } else {
            // Flat water: the front colour fills from the level down, and the clip turns it into a
            // circular segment.
            canvas.drawRect(0, level, width, height, frontPaint);
        }
        canvas.restore();

        if (borderWidth > 0) {
            // A stroke is centred on its path, so pulling the radius in by half the border keeps
            // the whole ring inside the view.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, float width, float height, float level, float shift, Paint paint) {
        float amplitude = height * AMPLITUDE_RATIO;
        wavePath.reset();
        // Starts at the bottom-left corner so the closed path covers everything under the wave
        // line.
        wavePath.moveTo(0, height);
        // Samples every 4 px; the last sample can fall short of the right edge, and lineTo(width,
        // height) then closes the shape.
        for (float x = 0; x <= width; x += 4) {
            // One wavelength spans the view width, so a shift of 1 looks the same as 0 and
            // WaveHelper's loop repeats without a jump.
            double angle = 2 * Math.PI * (x / width + shift);
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(angle));
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
