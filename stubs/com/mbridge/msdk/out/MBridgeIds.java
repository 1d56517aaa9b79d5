// Stand-in for the Mintegral ad SDK's MBridgeIds: the opaque id object its callbacks carry.
package com.mbridge.msdk.out;

/**
 * Holds no ids, unlike the SDK's MBridgeIds, which gives the placement and unit ids.
 */
public class MBridgeIds {
}
