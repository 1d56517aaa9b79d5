/*
 * A horizontal bar of equal-width cells, one per Model passed to add. Tapping a cell does one of
 * two things: if its id is already selected it only tells the reselect listener, otherwise it
 * calls show and then the click listener. show is the one place the selection changes. It stores
 * the id, walks the models and cells that add keeps index-aligned, marks the matching cell's icon
 * as selected, reveals its circle (growing it from zero scale when animated) and tells the show
 * listener. A show with an id no model has leaves every cell unselected, and every listener is
 * optional and checked for null when it is called.
 */
package com.melmevik.view.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmevik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每个 Model 一格，选中的一格图标下有圆形背景
 */
public class MeowBottomNavigation extends LinearLayout {

    /**
     * Kept in step with cells, because show reads index i of both lists as the same item; add is
     * the only place either list grows.
     */
    private final List<Model> models = new ArrayList<>();
    private final List<View> cells = new ArrayList<>();
    /**
     * Stays -1 until show runs, so the first tap on a model whose id is not -1 counts as a
     * selection, not a reselect.
     */
    private int selectedId = -1;
    private ClickListener onClickedListener;
    private ShowListener onShowListener;
    private ReselectListener onReselectListener;

    public MeowBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void add(final Model model) {
        View cell = LayoutInflater.from(getContext()).inflate(R.layout.meow_navigation_cell, this, false);
        ((ImageView) cell.findViewById(R.id.iv)).setImageResource(model.icon);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cell that is already selected never reaches show, so the circle
                // does not animate again and neither the show listener nor the click listener
                // hears it.
                if (model.id == selectedId) {
                    if (onReselectListener != null) {
                        onReselectListener.onReselectItem(model);
                    }
                    return;
                }
                // show runs before the click listener, so when the click listener runs the show
                // listener has already fired and selectedId already holds the new id.
                show(model.id, true);
                if (onClickedListener != null) {
                    onClickedListener.onClickItem(model);
                }
            }
        });
        models.add(model);
        cells.add(cell);
        // Width 0 with weight 1 shares the bar evenly: with four cells, each one takes a quarter
        // of the width.
        addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Marks the cell of this id as selected. Only the show listener hears it; the click listener
     * is for taps.
     */
    public void show(int id, boolean enableAnimation) {
        // Stored even when no model has this id; a later tap on any cell is then a new selection.
        selectedId = id;
        for (int i = 0; i < models.size(); i++) {
            View cell = cells.get(i);
            View circle = cell.findViewById(R.id.v_circle);
            // Models with the same id would all be selected, and the show listener would fire once
            // for each of them.
            boolean selected = models.get(i).id == id;
            cell.findViewById(R.id.iv).setSelected(selected);
            circle.setVisibility(selected ? VISIBLE : INVISIBLE);
            if (selected) {
                if (enableAnimation) {
                    // Starting from zero scale makes the 300 ms animation grow the circle to full
                    // size; without animation the circle just becomes visible at whatever scale it
                    // already has.
                    circle.setScaleX(0);
                    circle.setScaleY(0);
                    circle.animate().scaleX(1).scaleY(1).setDuration(300).start();
                }
                if (onShowListener != null) {
                    onShowListener.onShowItem(models.get(i));
                }
            }
        }
    }

    public void setOnClickMenuListener(ClickListener listener) {
        onClickedListener = listener;
    }

    public void setOnShowListener(ShowListener listener) {
        onShowListener = listener;
    }

    public void setOnReselectListener(ReselectListener listener) {
        onReselectListener = listener;
    }

    public static class Model {
        private int id;
        private int icon;

        public Model(int id, int icon) {
            this.id = id;
            this.icon = icon;
        }

        public int getId() {
            return id;
        }
    }

    public interface ClickListener {
        void onClickItem(Model item);
    }

    public interface ShowListener {
        void onShowItem(Model item);
    }

    public interface ReselectListener {
        void onReselectItem(Model item);
    }
}
