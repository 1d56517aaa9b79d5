/*
 * Reports the start and end of an acceleration session to the server through HttpRequest and only
 * logs each outcome. Neither callback touches the view kept from the constructor, and a failure is
 * not retried. openSpeed takes the entrance, export, line and port from the chosen line and the
 * zone from the game. stopSpeed takes the zone from the game and the line from CacheBean, so that
 * id must already be stored when it runs.
 */
package com.melmevik.activity.speed.presenter;

import android.content.Context;

import com.melmevik.activity.speed.SpeedImpl;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameDetialBean;
import com.melmevik.bean.LineListBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.LogUtils;

/**
 * 加速页面的上报：连上线路后报告开始加速（mapi/server/start），最终停止后报告结束加速（mapi/server/endUp）。
 */
public class SpeedPresenter {
    private SpeedImpl view;

    public SpeedPresenter(SpeedImpl speedview) {
        this.view = speedview;
    }

    //开始加速
    public void openSpeed(GameDetialBean data, LineListBean lineBean, Context context) {
        // The port is turned into a String before it is sent.
        HttpRequest.increaseSpeed(context, lineBean.getEntrance_id(), lineBean.getExport_id(), data.getGame_zone_id(),
                lineBean.getLine_id(), "" + lineBean.getPort(), new HttpListener() {
                    @Override
                    public void OnSuccess(String js, int type) {
                        LogUtils.d("[加速]", "开始加速:" + js);
                    }

                    @Override
                    public void OnFail(String data, int type) {
                        LogUtils.d("[加速]", "开始加速失败:" + data);
                    }
                });
    }

    //结束加速，线路是最后一次连上的那条
    public void stopSpeed(GameDetialBean data, Context context) {
        HttpRequest.cancleSpeed(context, data.getGame_zone_id(), CacheBean.getLine_id(), new HttpListener() {
            @Override
            public void OnSuccess(String js, int type) {
                LogUtils.d("[加速]", "结束加速:" + js);
            }

            @Override
            public void OnFail(String data, int type) {
                LogUtils.d("[加速]", "结束加速失败:" + data);
            }
        });
    }
}
