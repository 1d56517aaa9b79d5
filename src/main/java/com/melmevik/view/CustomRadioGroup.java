/*
 * Makes RadioButtons nested at any depth inside this LinearLayout act as one single-choice group.
 * After inflation it walks the whole view tree once, hooking every RadioButton to one shared
 * listener and noting any button already checked. When a button becomes checked, that listener
 * unchecks the previous one by id, records the new id and then tells the group listener. Buttons
 * are found only by id, so each needs its own distinct id.
 */
package com.melmevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组，RadioButton 可以放在子布局里
 */
public class CustomRadioGroup extends LinearLayout {

    /**
     * Id of the checked button, or View.NO_ID when none is; the listener passes it to findViewById
     * to find the button to uncheck.
     */
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the others below calls back here; those calls are ignored.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            protectFromCheckedChange = true;
            if (checkedId != View.NO_ID && checkedId != buttonView.getId()) {
                View old = findViewById(checkedId);
                if (old instanceof RadioButton) {
                    ((RadioButton) old).setChecked(false);
                }
            }
            protectFromCheckedChange = false;
            // Recorded only after the old button is unchecked, so the lookup above still used the
            // previous id.
            checkedId = buttonView.getId();
            if (onCheckedChangeListener != null) {
                // Fires only for the newly checked button, never for the one being unchecked.
                onCheckedChangeListener.onCheckedChanged(CustomRadioGroup.this, checkedId);
            }
        }
    };

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after the children are inflated, so only buttons present at that moment join
        // the group.
        watchRadioButtons(this);
    }

    /**
     * Finds the RadioButtons at any depth, and takes the one checked in the layout as the current
     * choice.
     */
    private void watchRadioButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                if (button.isChecked()) {
                    // If several buttons are checked in the layout, the last one in tree order
                    // becomes the choice.
                    checkedId = button.getId();
                }
                button.setOnCheckedChangeListener(childListener);
            } else if (child instanceof ViewGroup) {
                watchRadioButtons((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }
}
