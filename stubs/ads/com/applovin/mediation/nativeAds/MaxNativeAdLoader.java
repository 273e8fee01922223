// Stand-in for the AppLovin MAX SDK, which no registry here serves.
// Every load fails (posted on the main looper), unless AppLovinSdk.testFill is set.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        boolean fill = AppLovinSdk.testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            // On fill the view stays empty; the SDK would bind ad assets.
            if (fill) listener.onNativeAdLoaded(nativeAdView, new MaxAd() {});
            else listener.onNativeAdLoadFailed(adUnitId, new MaxError() {});
        });
    }
}
