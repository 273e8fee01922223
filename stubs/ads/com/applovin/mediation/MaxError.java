// Stand-in for the AppLovin MAX SDK, which no registry here serves.
// The error passed to the failure callbacks; it carries nothing.
package com.applovin.mediation;

/**
 * Unlike the SDK's MaxError, this declares no getCode or getMessage.
 */
public interface MaxError {
}
