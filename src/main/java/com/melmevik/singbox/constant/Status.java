/*
 * A run goes Stopped, Starting, then Started or Stopped; a stop passes through Stopping.
 */
package com.melmevik.singbox.constant;

/**
 * State of the sing-box service, posted on EventBus by BoxService at every change.
 */
public enum Status {
    Stopped,
    Starting,
    Started,
    Stopping
}
