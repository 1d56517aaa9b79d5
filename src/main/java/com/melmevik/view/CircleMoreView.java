/*
 * Draws a fixed-size circle centred in the view and, around it, up to four fainter rings that
 * appear one by one and then vanish together, giving a repeating ripple. onDraw picks how many
 * rings to show from the tick counter and then posts a delayed task on the application handler.
 * That task bumps tick and invalidates, so each draw schedules the next one and the animation
 * keeps itself going while the view is drawn. setProgressAndText stores a value and a label and
 * asks for a redraw from any thread.
 */
package com.melmevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melmevik.MyApplication;
import com.melmevik.utils.Utils;

public class CircleMoreView extends View {

    /**
     * Radius of the innermost circle in pixels; each ring is drawn at this radius plus its offset.
     */
    private int baseRadius;
    private Paint basePaint;
    private int tick;
    // True while a tick waits, so a redraw not caused by a tick posts no second one.
    private boolean tickPosted;

    int progress = 0;
    private String text = "0%";
    private int max = 100;

    private Paint ring1Paint;
    private Paint ring2Paint;
    private Paint ring3Paint;
    private Paint ring4Paint;
    private Paint ring5Paint;
    private int ring1Offset;
    private int ring2Offset;
    private int ring3Offset;
    private int ring4Offset;
    private int ring5Offset;

    public CircleMoreView(Context context) {
        super(context);
        initpain();
    }

    public CircleMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initpain();
    }

    public CircleMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initpain();
    }

    public void initpain(){

        baseRadius = Utils.dip2px(getContext(), 80);
        basePaint = new Paint();
        basePaint.setAntiAlias(true);  // 抗锯齿
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(3);
        basePaint.setColor(0xFF4679FB);

        // The offsets (8, 15, 21, 25 dp) grow by shrinking steps. Each ring paint uses the base
        // colour with a smaller alpha byte, so outer rings are fainter.
        ring1Offset = Utils.dip2px(getContext(), 8);
        ring1Paint = new Paint();
        ring1Paint.setAntiAlias(true);  // 抗锯齿
        ring1Paint.setStyle(Paint.Style.STROKE);
        ring1Paint.setStrokeWidth(3);
        ring1Paint.setColor(0xB34679FB);

        ring2Offset = Utils.dip2px(getContext(), 15);
        ring2Paint = new Paint();
        ring2Paint.setAntiAlias(true);  // 抗锯齿
        ring2Paint.setStyle(Paint.Style.STROKE);
        ring2Paint.setStrokeWidth(3);
        ring2Paint.setColor(0x594679FB);

        ring3Offset = Utils.dip2px(getContext(), 21);
        ring3Paint = new Paint();
        ring3Paint.setAntiAlias(true);  // 抗锯齿
        ring3Paint.setStyle(Paint.Style.STROKE);
        ring3Paint.setStrokeWidth(3);
        ring3Paint.setColor(0x334679FB);

        ring4Offset = Utils.dip2px(getContext(), 25);
        ring4Paint = new Paint();
        ring4Paint.setAntiAlias(true);  // 抗锯齿
        ring4Paint.setStyle(Paint.Style.STROKE);
        ring4Paint.setStrokeWidth(3);
        ring4Paint.setColor(0x1A4679FB);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is not fitted to the view size; the outermost ring needs 2 × (80 + 25) = 210
        // dp across, or it is clipped.
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();

        float cx = width / 2;
        float cy = height / 2;

        canvas.drawCircle(cx, cy, baseRadius, basePaint);

        // tick % 5 gives 0 to 4 rings. For example, tick 7 gives 2 (rings 1 and 2), and tick 10
        // gives 0, so only the base circle is drawn.
        if (tick % 5 >= 1){
            canvas.drawCircle(cx, cy, baseRadius + ring1Offset, ring1Paint);
        }
        if (tick % 5 >= 2){
            canvas.drawCircle(cx, cy, baseRadius + ring2Offset, ring2Paint);
        }
        if (tick % 5 >= 3){
            canvas.drawCircle(cx, cy, baseRadius + ring3Offset, ring3Paint);
        }
        if (tick % 5 >= 4){
            canvas.drawCircle(cx, cy, baseRadius + ring4Offset, ring4Paint);
        }

        // A redraw from any other cause, such as setProgressAndText, returns here, so only one
        // tick is ever pending.
        if (tickPosted) {
            return;
        }
        tickPosted = true;
        // 每250ms多画一圈，循环出现的扩散动画
        MyApplication.appHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before invalidate so the coming onDraw posts the next tick;
                // clearing it afterwards would stop the cycle.
                tickPosted = false;
                tick ++;
                invalidate();
            }
        }, 250);

    }

    /**
     * postInvalidate rather than invalidate, so this may be called off the UI thread.
     */
    public void setProgressAndText(int progress, String text) {
        this.progress = progress;
        this.text = text;

        postInvalidate();
    }
}
