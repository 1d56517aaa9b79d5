/*
 * Callback for a request result; both methods carry a raw string plus an int type tag.
 */
package com.melmevik.listener;

//网络请求
public interface HttpListener {
    void OnSuccess(String json, int type);
    void OnFail(String data, int type);
}
