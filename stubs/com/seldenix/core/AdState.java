// Stand-in for the ad-mediation core's AdState: the states an ad passes.
package com.seldenix.core;

public enum AdState {
    Bidding, BidError, Bidded, WillPlay, Played, PlayError
}
