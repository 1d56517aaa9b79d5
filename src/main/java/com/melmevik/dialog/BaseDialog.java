/*
 * Base for popups that build their own content view and place it on a semi-transparent window.
 * They can also play animator sets on that view when shown and dismissed. Subclasses supply
 * initView, called once in onCreate, then initData, called after that view is set as content.
 * Animations are stored through showAnim and dismissAnim before showing. While either runs, back
 * presses are ignored. A dismissal with an animation closes the window only when that animation
 * ends or is cancelled.
 */
package com.melmevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.melmevik.R;
import com.melmevik.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.Animator;

public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected String TAG;
    protected DisplayMetrics dm;
    protected boolean cancel;
    private View view;

    public BaseDialog(Context context) {
        super(context, R.style.SettingDialog);
        this.context = context;
        TAG = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the view must be set as content before initData, whose findViewById
        // calls search that content.
        view = initView();
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.black_transparent_20);
        initData();
    }

    protected abstract View initView();

    protected abstract void initData();

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // The flag is kept in the cancel field as well as passed to the platform dialog.
        this.cancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss");
        // With a dismiss animation set, closing is deferred to its end or cancel callback; without
        // one the window closes at once.
        if (dismissAnim != null) {
            dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isDismissAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isDismissAnim = false;
                    superDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isDismissAnim = false;
                    superDismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).playOn(view);
        } else {
            superDismiss();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs each time the window is attached, so a stored show animation replays on every
        // show; without one the view is passed to BaseAnimatorSet.reset instead.
        if (showAnim != null) {
            showAnim.listener(new BaseAnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isShowAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isShowAnim = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isShowAnim = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).playOn(view);
        } else {
            BaseAnimatorSet.reset(view);
        }
    }

    /**
     * Closes the window without the dismiss animation; the animation callbacks call this so they
     * don't re-enter the overridden dismiss.
     */
    public void superDismiss() {
        super.dismiss();
    }

    public void show(int animStyle) {
        // The window animation style is set before show so it applies to this showing.
        getWindow().setWindowAnimations(animStyle);
        show();
    }

    private BaseAnimatorSet showAnim;

    public void showAnim(BaseAnimatorSet bas) {
        showAnim = bas;
    }

    private BaseAnimatorSet dismissAnim;

    public void dismissAnim(BaseAnimatorSet bas) {
        dismissAnim = bas;
    }

    private boolean isShowAnim;
    private boolean isDismissAnim;

    @Override
    public void onBackPressed() {
        // Back is ignored while a show or dismiss animation is running, so a dialog that is
        // already closing is not dismissed a second time.
        if (!isDismissAnim && !isShowAnim)
            super.onBackPressed();
    }
}
