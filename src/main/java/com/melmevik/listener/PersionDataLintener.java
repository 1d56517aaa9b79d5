/*
 * Callback pair that returns a PersionInfoBean on success or a message string on failure.
 */
package com.melmevik.listener;

import com.melmevik.bean.PersionInfoBean;

//个人信息
public interface PersionDataLintener {
    void OnSuccess(PersionInfoBean persionInfoBean);
    void onFalie(String msg);
}
