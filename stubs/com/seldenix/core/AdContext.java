// Stand-in for the ad-mediation core's AdContext (newer adapter generation): what an ad is finished
// with; it carries nothing here.
package com.seldenix.core;

public class AdContext {
}
