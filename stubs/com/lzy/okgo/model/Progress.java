// Stand-in for the OkGo HTTP library: a small working replacement over OkHttp 3.12, with the members this app calls.
package com.lzy.okgo.model;

/**
 * Transfer progress of one download: bytes so far, total bytes (-1 when unknown) and fraction 0..1.
 */
public class Progress {
    public String tag;
    public long currentSize;
    public long totalSize = -1;
    public float fraction;

    /** Adds read bytes and recomputes fraction. */
    public void add(long read) {
        currentSize += read;
        if (totalSize > 0) {
            fraction = Math.min(1f, currentSize * 1f / totalSize);
        }
    }
}
