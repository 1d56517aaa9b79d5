/*
 * Callback that receives unzip progress as a string rather than a number.
 */
package com.melmevik.listener;

public interface UnZipListener {
    void progress(String progress);
}
