// Stand-in for the ad-mediation core's base of the newer adapter generation (banner.AdViewBase,
// feed.NativeFeedBase): slot key, state, error reporting, timeouts and the gates that let
// only the first of success, failure and timeout finish a load.
package com.seldenix.core;

import com.seldenix.common.AdError;
import com.seldenix.common.Logger;
import com.seldenix.common.ResultCallback;
import com.seldenix.thread.MainThread;

import java.util.EnumSet;

public abstract class SlotAdBase extends AdBase {
    public enum Gate { FAIL, SUCCESS, TIMEOUT }

    private final EnumSet<Gate> closed = EnumSet.noneOf(Gate.class);
    private AdState state;

    public String getSlotKey() {
        return getRequest().getSlot().getPlacementId() + "_" + getRequest().getSlot().getUnitId();
    }

    public boolean isFromBid() {
        return getRequest().getSlot().isBidMode();
    }

    public void setState(AdState state) {
        this.state = state;
    }

    public AdState getState() {
        return state;
    }

    public ResultCallback<AdError> getBidCallback() {
        return error -> notifyError(error, null);
    }

    public ResultCallback<AdError> getLoadCallback() {
        return error -> notifyError(error, null);
    }

    public Gate getFailExecutor() {
        return Gate.FAIL;
    }

    public Gate getSuccessExecutor() {
        return Gate.SUCCESS;
    }

    public Gate getTimeoutExecutor() {
        return Gate.TIMEOUT;
    }

    public void runOn(Gate gate, Runnable runnable) {
        if (!closed.contains(gate)) {
            runnable.run();
        }
    }

    public long getBidStage() {
        return getRequest().getSlot().getBidTimeout();
    }

    public long getLoadStage() {
        return getTimeout();
    }

    public void schedule(long delay, Gate gate, ResultCallback<AdError> callback) {
        MainThread.getInstance().getHandler().postDelayed(() -> runOn(gate, () -> callback.onResult(new AdError(10902, "timeout"))), delay);
    }

    public void onTimeout() {
        closed.add(Gate.SUCCESS);
        closed.add(Gate.FAIL);
        reportError(new AdError(10902, "timeout"));
    }

    /** A load or bid failure; a show failure after a load still passes the fail gate. */
    public void notifyError(AdError error, ResultCallback<AdError> then) {
        closed.add(Gate.SUCCESS);
        closed.add(Gate.TIMEOUT);
        reportError(error);
        if (then != null) {
            then.onResult(error);
        }
    }

    public void recordError(AdError error) {
        Logger.log("SlotAdBase", "error " + error.getCode() + ": " + error.getMessage());
    }

    public BidPrice getPriceInfo() {
        return null;
    }

    /** The slot's single bidder always wins its auction. */
    public void notifyBidSuccess() {
        BidPrice price = getPriceInfo();
        reportPrice(price != null ? price.getEcpm() : 0F);
        setState(AdState.Bidded);
    }

    public void notifyBidded() {
        Logger.log("SlotAdBase", "loaded from a won bid: " + getSlotKey());
    }

    protected void notifyLoaded() {
        closed.add(Gate.TIMEOUT);
        reportLoaded();
    }

    public void onFinish(AdContext adContext) {
    }
}
