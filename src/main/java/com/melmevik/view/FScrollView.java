/*
 * A ScrollView that gives horizontal drags to its children and takes vertical drags for itself. On
 * each intercepted MOVE it compares the movement since the previous intercepted event. If the
 * movement is mostly horizontal it returns false so the child keeps the touch; otherwise it
 * intercepts and scrolls.
 */
package com.melmevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

//ScrollView嵌套横向滑动的子View时,此处的ScrollView 要设置外滚动和内滚动的判断


public class FScrollView extends ScrollView {

    /**
     * Coordinates of the previous event seen by onInterceptTouchEvent, updated after each one.
     */
    private float mLastXIntercept = 0;

    private float mLastYIntercept = 0;

    public FScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        float x = ev.getX();
        float y = ev.getY();

        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false lets the child receive the gesture from its start.
                super.onInterceptTouchEvent(ev);//让ScrollView记录DOWN事件的状态
                intercepted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The deltas run from the previous event, not from the DOWN point. For example, a
                // move of 10 px in x and 4 px in y stays with the child, and an equal x and y move
                // also stays with the child.
                float deltaX = x - mLastXIntercept;
                float deltaY = y - mLastYIntercept;
                //横向滑动（左/右），则scrollview不做拦截,将事件交给child View处理；
                // 否则(上下滑动),须拦截,交给自己处理
                if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                    intercepted = false;
                } else {
                    intercepted = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                intercepted = false;
                break;
            }
            default:
                break;
        }
        // Updated for DOWN too, so the first MOVE is measured from where the finger landed.
        mLastXIntercept = x;
        mLastYIntercept = y;
        return intercepted;
    }

}
