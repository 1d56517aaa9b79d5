// Stand-in for the aboomy Banner carousel library: a small working replacement over ViewPager, with the members this app calls.
package com.to.aboomy.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Row of dots, one per page, the current page's dot in the selector colour.
 */
public class IndicatorView extends View implements Indicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int indicatorColor = Color.GRAY;
    private int indicatorSelectorColor = Color.WHITE;
    private RelativeLayout.LayoutParams params;
    private int pagerCount;
    private int current;

    public IndicatorView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 6 * density;
    }

    public IndicatorView setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int indicatorSelectorColor) {
        this.indicatorSelectorColor = indicatorSelectorColor;
        invalidate();
        return this;
    }

    public IndicatorView setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        return params;
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        this.pagerCount = pagerCount;
        current = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pagerCount == 0 ? 0 : (int) (pagerCount * 2 * radius + (pagerCount - 1) * spacing);
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                (int) (2 * radius) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < pagerCount; i++) {
            paint.setColor(i == current ? indicatorSelectorColor : indicatorColor);
            float cx = getPaddingLeft() + radius + i * (2 * radius + spacing);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    /**
     * Empty body, so the selected dot jumps only on onPageSelected and never slides while a page
     * is dragged, unlike the library's IndicatorView, which moves its selected dot with the scroll
     * offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
