/*
 * Callback that receives a network type code when a network change is reported.
 */
package com.melmevik.listener;

public interface Netlistener {
    //监听网络变化
    void onNetChange(int netWorkType);

}
