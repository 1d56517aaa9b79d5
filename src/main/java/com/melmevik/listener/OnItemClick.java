package com.melmevik.listener;

//分类item点击
public interface OnItemClick {
    /**
     * The isOnline flag arrives before the clicked position.
     */
    void onItemClick(boolean isOnline, int position);
}
