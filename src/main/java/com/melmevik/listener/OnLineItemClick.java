/*
 * Callback reporting the clicked position in a line list.
 */
package com.melmevik.listener;

//线路item点击
public interface OnLineItemClick {
    void onItemClick(int position);
}
