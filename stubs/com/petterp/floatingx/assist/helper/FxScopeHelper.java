// Stand-in for the FloatingX floating-window library: a small working replacement over the activity's content view, with the members this app calls.
package com.petterp.floatingx.assist.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.listener.control.IFxScopeControl;

/**
 * Settings of a floating view that lives in one activity: its layout, anchor, offset from the
 * anchor and click listener. toControl inflates it for an activity.
 */
public class FxScopeHelper {
    private final int layoutId;
    private final FxGravity gravity;
    private final float offsetX;
    private final float offsetY;
    private final View.OnClickListener clickListener;

    private FxScopeHelper(Builder builder) {
        layoutId = builder.layoutId;
        gravity = builder.gravity;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        clickListener = builder.clickListener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public IFxScopeControl toControl(final Activity activity) {
        final FrameLayout content = activity.findViewById(android.R.id.content);
        final View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
        // The x offset is taken inwards from the anchored edge, the y offset downwards.
        int horizontal = gravity.getValue() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK;
        view.setTranslationX(horizontal == android.view.Gravity.END || horizontal == android.view.Gravity.RIGHT
                ? -offsetX : offsetX);
        view.setTranslationY(offsetY);
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        return new IFxScopeControl() {
            @Override
            public void show() {
                if (view.getParent() == null) {
                    // The view goes straight into the content frame with no touch handling, so it
                    // stays where it is anchored, unlike FloatingX, whose floating view the user
                    // can drag by default.
                    content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, gravity.getValue()));
                }
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public View getView() {
                return view;
            }
        };
    }

    public static class Builder {
        private int layoutId;
        private FxGravity gravity = FxGravity.RIGHT_OR_CENTER;
        private float offsetX;
        private float offsetY;
        private View.OnClickListener clickListener;

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOffsetXY(float x, float y) {
            offsetX = x;
            offsetY = y;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public FxScopeHelper build() {
            return new FxScopeHelper(this);
        }
    }
}
