/*
 * Loads a drawable from a resource id and optionally tints it with a single colour. The two
 * methods differ only in the loader, VectorDrawableCompat or ContextCompat, and both return null
 * when loading fails.
 */
package com.melmevik.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class DrawableHelper {

    //修改颜色Drawable.Vector
    public static Drawable changeColorDrawableVector(Context context, Integer resDrawable,Integer color){
        Drawable drawable = VectorDrawableCompat.create(context.getResources(), resDrawable, null);
        if(null==drawable){
            return null;
        }
        // mutate() gives this drawable its own state, so the colour filter does not spread to
        // other drawables loaded from the same resource.
        drawable.mutate();
        // -2 means keep the original colours. A null colour throws here when it is unboxed.
        if(color!= -2) {
            // SRC_IN paints the colour only where the drawable is opaque, keeping its shape.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    //修改颜色Drawab.Res
    public static Drawable changeColorDrawableRes(Context context, Integer resDrawable, Integer color){
        Drawable drawable = ContextCompat.getDrawable(context, resDrawable);
        if(null==drawable){
            return null;
        }
        drawable.mutate();
        if(color!= -2) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

}
