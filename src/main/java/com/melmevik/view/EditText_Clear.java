/*
 * Shows a clear icon in the right compound drawable slot of an EditText. updateClearIcon decides
 * it from focus and text length and runs at construction, on every text change and on every focus
 * change. A touch released over the icon empties the text, and the text watcher then hides the
 * icon again.
 */
package com.melmevik.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时显示，点一下清空
 */
public class EditText_Clear extends EditText {

    private final Drawable clearDrawable;

    public EditText_Clear(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setCompoundDrawables needs explicit bounds, so the icon is sized to the text size to
        // line up with one line of text.
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = hasFocus() && length() > 0 ? clearDrawable : null;
        // The left, top and bottom drawables are kept as they are; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch released over the icon clears the text; the event still reaches EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Only x is tested: the hit area is a strip as wide as the icon just inside the right
            // padding, over the full height.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
