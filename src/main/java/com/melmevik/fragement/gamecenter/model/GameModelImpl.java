/*
 * Declares the two acceleration entry points, one taking a home game item and one a banner
 * background image.
 */
package com.melmevik.fragement.gamecenter.model;

import android.content.Context;

import com.melmevik.bean.HomeBean;
import com.melmevik.bean.HomeGameItemBean;

public interface GameModelImpl {
    void speed(HomeGameItemBean homegame, Context context);
    void speed(HomeBean.BackgroundImgsBean backgroundImgsBean, Context context);
}
