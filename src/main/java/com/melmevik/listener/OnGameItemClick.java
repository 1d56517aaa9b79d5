/*
 * Click callbacks for game list items, carrying item and zone positions; a zone change also
 * receives two TextViews.
 */
package com.melmevik.listener;

import android.widget.TextView;

//分类item点击
public interface OnGameItemClick {
    void onItemClick(int position, int zonePos, boolean needDownload);
    void onZoneChange(int position, int zonePos,TextView updateHint, TextView zoneName);



}
