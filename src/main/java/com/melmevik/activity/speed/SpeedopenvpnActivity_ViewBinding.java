/*
 * Looks up the views of a SpeedopenvpnActivity by id under a root view, casts them to the field
 * types and stores them in the activity, and in unbind sets the same fields back to null. It is
 * built once the activity's layout exists and released with a single unbind call. The stored
 * target is its only state and doubles as the marker that unbinding has happened.
 */
package com.melmevik.activity.speed;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;
import com.melmevik.view.CircleImageView;
import com.melmevik.view.CircleMoreView;
import com.melmevik.view.LoadingLineView;
import com.melmevik.view.WaveViews;

public class SpeedopenvpnActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind reads it to detect a repeated call.
     */
    private SpeedopenvpnActivity target;

    public SpeedopenvpnActivity_ViewBinding(SpeedopenvpnActivity target) {
        // The decor view is the root of the window's whole hierarchy, so ids anywhere in the
        // window are found; the content must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SpeedopenvpnActivity_ViewBinding(SpeedopenvpnActivity target, View source) {
        // Lookups are required, not optional: an absent id or a view whose class does not match
        // throws from the ButterKnife helper with the quoted field description in the message.
        this.target = target;

        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        // split is taken as a bare View, so its layout element may be of any view class.
        target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
        target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
        target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
        target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
        target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.water = Utils.findRequiredViewAsType(source, R.id.water, "field 'water'", WaveViews.class);
        target.circleimagebg = Utils.findRequiredViewAsType(source, R.id.circleimagebg, "field 'circleimagebg'", CircleMoreView.class);
        target.circleimage = Utils.findRequiredViewAsType(source, R.id.circleimage, "field 'circleimage'", CircleImageView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
        // The button field is typed as LoadingLineView, so the element at R.id.button must be that
        // custom view.
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", LoadingLineView.class);
        target.vPhone = Utils.findRequiredViewAsType(source, R.id.v_phone, "field 'vPhone'", TextView.class);
        target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
        // tv_time has to be a Chronometer for this cast to succeed.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", Chronometer.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        target.tvPin1 = Utils.findRequiredViewAsType(source, R.id.tv_pin1, "field 'tvPin1'", TextView.class);
        target.tvPin2 = Utils.findRequiredViewAsType(source, R.id.tv_pin2, "field 'tvPin2'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ImageView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.tvTimeshow = Utils.findRequiredViewAsType(source, R.id.tv_timeshow, "field 'tvTimeshow'", TextView.class);
    }

    @Override
    public void unbind() {
        SpeedopenvpnActivity target = this.target;
        // Calling unbind a second time lands here and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;

        // Resets each field assigned in the constructor, in matching order, leaving the activity
        // with no view references once this returns.
        target.background = null;
        target.split = null;
        target.titletextview = null;
        target.leftimageview = null;
        target.rightimageview = null;
        target.titleRightText = null;
        target.titleLayout = null;
        target.split1 = null;
        target.tvNotice = null;
        target.water = null;
        target.circleimagebg = null;
        target.circleimage = null;
        target.tvProgress = null;
        target.tvLine = null;
        target.rlImage = null;
        target.button = null;
        target.vPhone = null;
        target.llState = null;
        target.tvTime = null;
        target.text2 = null;
        target.text3 = null;
        target.llData = null;
        target.seekbar = null;
        target.tvPin1 = null;
        target.tvPin2 = null;
        target.rlBottom = null;
        target.guide = null;
        target.tvService = null;
        target.tvTimeshow = null;
    }
}
