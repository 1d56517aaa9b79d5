/*
 * Success-only callback for a request that yields a time string and a type tag.
 */
package com.melmevik.listener;

//网络请求
public interface HttpTimeListener {
    void OnSuccess(String time, int type);
}
