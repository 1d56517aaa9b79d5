// Stand-in for the ad-mediation core's AdContext: what an ad is finished with; it carries nothing here.
package com.seldenix.core;

public class AdContext {
}
