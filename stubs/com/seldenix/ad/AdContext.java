// Stand-in for the ad-mediation core's AdContext (older adapter generation): what an ad is finished
// with; it carries nothing here.
package com.seldenix.ad;

public class AdContext {
}
