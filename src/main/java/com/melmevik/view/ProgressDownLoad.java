/*
 * Draws a rounded progress bar: a full-width grey track, a blue fill whose width follows progress,
 * and a centred label. progress is kept as a fraction from 0 to 1, and the int setter divides by
 * 100 to get it. The label is the text when one was set, otherwise the percentage.
 */
package com.melmevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条，进度上显示百分比或文字
 */
public class ProgressDownLoad extends View {

    private float progress;
    private String text;
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressDownLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp scaled with scaledDensity, so the label follows the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param progress 0 到 100
     */
    public void setProgress(int progress) {
        // e.g. 45 becomes 0.45.
        setProgress(progress / 100f);
    }

    /**
     * The setters may run on the unzip thread, so they redraw with postInvalidate.
     *
     * @param progress 0 到 1
     */
    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Replaces the percentage with this text.
     */
    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as radius makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backPaint);
        // Clamped only for the fill width, e.g. 1.3 fills the whole bar while the label reads
        // 130%.
        rect.right = getWidth() * Math.max(0f, Math.min(1f, progress));
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        // The cast truncates, e.g. 0.999 shows 99%.
        String label = text != null ? text : (int) (progress * 100) + "%";
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
        // enough to centre the glyphs on the middle line.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(label, getWidth() / 2f, baseline, textPaint);
    }
}
