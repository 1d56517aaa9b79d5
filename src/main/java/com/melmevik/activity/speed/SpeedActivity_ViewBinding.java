/*
 * Binds the views of a SpeedActivity to its fields by looking up each layout id under a root view
 * and casting it to the field's declared type. The unbind method then clears those same fields
 * again. A caller builds it once the activity's layout is in place, keeps it as an Unbinder, and
 * calls unbind once when the views are no longer needed. The target reference is its only state,
 * and a null target marks the binding as already released.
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
import com.melmevik.view.LineChartView;
import com.melmevik.view.LoadingLineView;
import com.melmevik.view.WaveViews;

public class SpeedActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it stays set from construction until unbind, and null
     * afterwards is what makes a second unbind fail.
     */
    private SpeedActivity target;

    public SpeedActivity_ViewBinding(SpeedActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window; the content must already be set on the activity or the required lookups
        // below fail.
        this(target, target.getWindow().getDecorView());
    }

    public SpeedActivity_ViewBinding(SpeedActivity target, View source) {
        // Each lookup below is required: when an id is not found under source, or the view there
        // is not of the requested class, the ButterKnife helper throws, and its message carries
        // the quoted field description so the failing field can be identified.
        this.target = target;

        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        // No class is given for split, so any view kind at this id is accepted and the field stays
        // a plain View.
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
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", LoadingLineView.class);
        target.vPhone = Utils.findRequiredViewAsType(source, R.id.v_phone, "field 'vPhone'", TextView.class);
        target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
        // The tv_time id must hold a Chronometer, not merely a TextView, or the typed lookup
        // throws.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", Chronometer.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        target.tvPin1 = Utils.findRequiredViewAsType(source, R.id.tv_pin1, "field 'tvPin1'", TextView.class);
        target.tvPin2 = Utils.findRequiredViewAsType(source, R.id.tv_pin2, "field 'tvPin2'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ImageView.class);
        target.lineChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'lineChartView'", LineChartView.class);
        target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
        target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    }

    @Override
    public void unbind() {
        SpeedActivity target = this.target;
        // A second unbind, or one after the target was cleared, throws here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this object no longer keeps
        // the activity reachable.
        this.target = null;

        // Nulls every field set in the constructor, in the same order, so the activity stops
        // holding views after unbind; code reading these fields afterwards sees null.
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
        target.lineChartView = null;
        target.tvUp = null;
        target.tvDown = null;
        target.tvService = null;
    }
}
