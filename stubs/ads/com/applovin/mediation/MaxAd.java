// Stand-in for the AppLovin MAX SDK, which no registry here serves.
// An ad as passed to the listeners; it carries nothing.
package com.applovin.mediation;

/**
 * Unlike the SDK's MaxAd, this declares no getters such as getAdUnitId.
 */
public interface MaxAd {
}
