// Stand-in for the ad-mediation core's AdState (older adapter generation): the states an ad passes.
package com.seldenix.ad;

public enum AdState {
    Bidding, BidError, Bidded, WillPlay, Played
}
