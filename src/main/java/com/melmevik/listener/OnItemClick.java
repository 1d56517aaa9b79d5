package com.melmevik.listener;

//分类item点击
public interface OnItemClick {
    /**
     * The boolean code arrives before the clicked position.
     */
    void onItemClick(boolean code, int position);
}
