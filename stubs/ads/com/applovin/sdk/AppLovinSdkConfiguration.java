// Stand-in for the AppLovin MAX SDK, which no registry here serves.
// The configuration handed to the init listener; it carries nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
