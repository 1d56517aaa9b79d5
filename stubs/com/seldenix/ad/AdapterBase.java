// Stand-in for the ad-mediation core's base of the older adapter generation (reward video,
// interstitial, splash): network unit id, bid mode, state, error reporting, timeouts and the guards
// that let only the first of success, failure and timeout finish a load.
package com.seldenix.ad;

import com.seldenix.common.AdError;
import com.seldenix.common.Logger;
import com.seldenix.common.ResultCallback;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdContext;
import com.seldenix.core.AdSlot;
import com.seldenix.core.AdState;
import com.seldenix.core.BidPrice;
import com.seldenix.thread.MainThread;

import java.util.EnumSet;

public abstract class AdapterBase extends AdBase {
    public enum Guard { FAIL, SUCCESS, TIMEOUT }

    public interface ErrorCallback {
        void onError(AdError error);
    }

    private final EnumSet<Guard> closed = EnumSet.noneOf(Guard.class);
    private AdState state;

    public abstract void startBidding();

    public abstract void loadAd();

    public abstract BidPrice getPriceInfo();

    public void preload() {
        if (isBidMode()) {
            startBidding();
        } else {
            loadAd();
        }
    }

    /** A reused slot loads without a bid. */
    public void load() {
        loadAd();
    }

    public String getNetworkUnitId() {
        return getRequest().getSlot().getPlacementId() + "_" + getRequest().getSlot().getUnitId();
    }

    public boolean isBidMode() {
        return getRequest().getSlot().isBidMode();
    }

    public AdSlot getBidConfig() {
        return getRequest().getSlot();
    }

    public long getBidTimeout() {
        return getRequest().getSlot().getBidTimeout();
    }

    public long getLoadTimeout() {
        return getTimeout();
    }

    public void setState(AdState state) {
        this.state = state;
    }

    public AdState getState() {
        return state;
    }

    public ErrorCallback getBidCallback() {
        return error -> handleError(error, null);
    }

    public ErrorCallback getLoadCallback() {
        return error -> handleError(error, null);
    }

    public Guard failGuard() {
        return Guard.FAIL;
    }

    public Guard successGuard() {
        return Guard.SUCCESS;
    }

    public Guard timeoutGuard() {
        return Guard.TIMEOUT;
    }

    public void runGuarded(Guard guard, Runnable runnable) {
        if (!closed.contains(guard)) {
            runnable.run();
        }
    }

    public void scheduleTimeout(long delay, Guard guard, ResultCallback<AdError> callback) {
        MainThread.getInstance().getHandler().postDelayed(() -> runGuarded(guard, () -> callback.onResult(new AdError(10902, "timeout"))), delay);
    }

    public void notifyTimeout() {
        closed.add(Guard.SUCCESS);
        closed.add(Guard.FAIL);
        reportError(new AdError(10902, "timeout"));
    }

    /** A load or bid failure; a show failure after a load still passes the fail guard. */
    public void handleError(AdError error, ResultCallback<AdError> then) {
        closed.add(Guard.SUCCESS);
        closed.add(Guard.TIMEOUT);
        reportError(error);
        if (then != null) {
            then.onResult(error);
        }
    }

    /** The slot's single bidder always wins its auction. */
    public void reportBidding() {
        reportPrice(getPriceInfo().getEcpm());
        setState(AdState.Bidded);
    }

    public void onBiddedLoaded() {
        Logger.log("AdapterBase", "loaded from a won bid: " + getNetworkUnitId());
    }

    public void notifyLoadSuccess() {
        closed.add(Guard.TIMEOUT);
        reportLoaded();
    }

    public void onFinish(AdContext adContext) {
    }
}
