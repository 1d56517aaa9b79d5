/*
 * Draws a background grid and nothing more: horizontal rulers at fixed value steps between
 * minValue and maxValue, and vertical rulers every stepSpace dp. Each setter stores its value and
 * calls invalidate, so onDraw always reads the latest settings. While showTable is false the view
 * draws nothing of its own. Data wraps a single float value.
 */
package com.melmevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 延迟折线图
 */
public class LineChartView extends View {

    /**
     * False by default, so the grid stays hidden until setShowTable(true).
     */
    private boolean showTable;
    private boolean bezierLine;
    private int rulerYSpace;
    private int stepSpace;
    private int maxValue;
    private int minValue;
    private final Paint tablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tablePaint.setColor(Color.parseColor("#33FFFFFF"));
        tablePaint.setStrokeWidth(1);
    }

    /**
     * 是否显示表格
     */
    public void setShowTable(boolean showTable) {
        this.showTable = showTable;
        invalidate();
    }

    /**
     * 是否是贝塞尔曲线
     */
    public void setBezierLine(boolean bezierLine) {
        this.bezierLine = bezierLine;
        invalidate();
    }

    /**
     * Value step between two horizontal rulers.
     */
    public void setRulerYSpace(int rulerYSpace) {
        this.rulerYSpace = rulerYSpace;
        invalidate();
    }

    /**
     * Distance in dp between two points, and between two vertical rulers.
     */
    public void setStepSpace(int stepSpace) {
        this.stepSpace = stepSpace;
        invalidate();
    }

    public void setMaxMinValue(int maxValue, int minValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showTable) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // With max 200, min 0 and a ruler step of 100, rulers sit at 0, 100 and 200.
        if (maxValue > minValue && rulerYSpace > 0) {
            // Both checks keep the loop finite and the division below away from zero.
            for (int value = minValue; value <= maxValue; value += rulerYSpace) {
                // Values map linearly with minValue at y = height and maxValue at y = 1, e.g. on a
                // 201-pixel view with min 0 and max 200, value 100 sits at y = 101.
                float y = height - (float) (value - minValue) / (maxValue - minValue) * (height - 1);
                canvas.drawLine(0, y, width, y, tablePaint);
            }
        }
        // dp turned into pixels, e.g. 20 dp at density 2 gives 40 px.
        float step = stepSpace * getResources().getDisplayMetrics().density;
        if (step > 0) {
            // The first ruler is at the left edge; one lands on the right edge only when width is
            // a whole multiple of step.
            for (float x = 0; x <= width; x += step) {
                canvas.drawLine(x, 0, x, height, tablePaint);
            }
        }
    }

    public static class Data {
        float value;

        public Data(float value) {
            this.value = value;
        }
    }
}
