package com.melmevik.listener;

import android.widget.TextView;

//分类item点击
public interface OnGameItemClick {
    void onItemClick(int position, int gameId, boolean canCopy);
    /**
     * The zone TextViews are passed in, so the handler can update the zone name and status
     * directly.
     */
    void onZoneChange(int position, int zoneId,TextView zoneName, TextView zoneStatus);



}
