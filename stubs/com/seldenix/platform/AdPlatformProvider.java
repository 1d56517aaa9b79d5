// Stand-in for the ad-mediation core's AdPlatformProvider, which the full-screen wrappers are built
// with; it provides nothing here.
package com.seldenix.platform;

public class AdPlatformProvider {
}
