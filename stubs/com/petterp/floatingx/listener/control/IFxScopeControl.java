// Stand-in for the FloatingX floating-window library: a small working replacement over the activity's content view, with the members this app calls.
package com.petterp.floatingx.listener.control;

import android.view.View;

/**
 * Control of a floating view shown over one activity.
 */
public interface IFxScopeControl {

    /** Adds the floating view over the activity's content (once) and makes it visible. */
    void show();

    View getView();
}
