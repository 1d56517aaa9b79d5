/*
 * Fills the view fields of a SpeedSingBoxActivity by resolving each layout id beneath a root view
 * and casting it to the field's type, and later nulls those fields in unbind. Construction must
 * come after the layout has been inflated. The single stored target reference ties the two phases
 * together, and unbind may run only once because it clears that reference first.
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

public class SpeedSingBoxActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here means the bindings were already
     * released.
     */
    private SpeedSingBoxActivity target;

    public SpeedSingBoxActivity_ViewBinding(SpeedSingBoxActivity target) {
        // Searches from the window's decor view, covering the whole window hierarchy, so this
        // overload only works once the activity's content view exists.
        this(target, target.getWindow().getDecorView());
    }

    public SpeedSingBoxActivity_ViewBinding(SpeedSingBoxActivity target, View source) {
        // Every lookup below is mandatory: a missing id or a view of a different class makes the
        // ButterKnife helper throw, naming the field through the quoted description, and fields
        // before the failing one are already assigned.
        this.target = target;

        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
        target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
        target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
        target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
        target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        // split1, like split, is bound without a type, so it accepts whatever view sits at that
        // id.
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
        // tvTime must be a Chronometer in the layout; a plain TextView at tv_time would fail the
        // typed lookup.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", Chronometer.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        target.tvPin1 = Utils.findRequiredViewAsType(source, R.id.tv_pin1, "field 'tvPin1'", TextView.class);
        target.tvPin2 = Utils.findRequiredViewAsType(source, R.id.tv_pin2, "field 'tvPin2'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ImageView.class);
        // The layout must contain a LineChartView at line_chart_view; the custom class is checked
        // by the cast.
        target.lineChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'lineChartView'", LineChartView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.tvTimeshow = Utils.findRequiredViewAsType(source, R.id.tv_timeshow, "field 'tvTimeshow'", TextView.class);
    }

    @Override
    public void unbind() {
        SpeedSingBoxActivity target = this.target;
        // Guards against a repeated unbind, which throws rather than nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is cleared first, so the binder no longer points at the activity
        // and later calls hit the guard above.
        this.target = null;

        // Sets each bound field back to null, covering the same fields the constructor filled, so
        // the activity holds no view references after unbinding.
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
        target.tvService = null;
        target.tvTimeshow = null;
    }
}
