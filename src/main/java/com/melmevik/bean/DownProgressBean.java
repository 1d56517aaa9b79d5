/*
 * Pairs a textual progress value and a game zone id with a zip4j ProgressMonitor, so consumers can
 * link a zip operation's progress to a particular zone.
 */
package com.melmevik.bean;

import net.lingala.zip4j.progress.ProgressMonitor;

public class DownProgressBean {
    /**
     * These fields have package access, so other classes in this package can read or set them
     * directly without the accessors.
     */
    String progress;
    String gameZoneId;
    /**
     * Null until setProgressMonitor is called; the progress string is a separate field and is not
     * derived from this monitor here.
     */
    ProgressMonitor progressMonitor;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public ProgressMonitor getProgressMonitor() {
        return progressMonitor;
    }

    public void setProgressMonitor(ProgressMonitor progressMonitor) {
        this.progressMonitor = progressMonitor;
    }
}
