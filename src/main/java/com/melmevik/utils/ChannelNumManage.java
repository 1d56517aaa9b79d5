/*
 * Holds the channel number and channel version as shared static strings, both empty until they are
 * assigned.
 */
package com.melmevik.utils;

/**
 * @Describe: 统一管理channelNum和版本号.
 */
public class ChannelNumManage {

    /**
     * 渠道号的赋值统一在这个地方，之后的使用的Module 请直接从这里获取
     */
    public static String channelNum = "";
    public static String channelVersion="";
}
