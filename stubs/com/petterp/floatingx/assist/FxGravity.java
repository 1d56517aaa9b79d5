// Stand-in for the FloatingX floating-window library: a small working replacement over the activity's content view, with the members this app calls.
package com.petterp.floatingx.assist;

import android.view.Gravity;

/**
 * Where the floating view is anchored in the activity's content.
 */
public enum FxGravity {
    RIGHT_OR_CENTER(Gravity.END | Gravity.CENTER_VERTICAL);

    private final int value;

    FxGravity(int value) {
        this.value = value;
    }

    /** The android.view.Gravity flags of this anchor. */
    public int getValue() {
        return value;
    }
}
