// Stand-in for the AppLovin MAX SDK, which no registry here serves.
// Every load fails (posted on the main looper) and it is never ready, unless AppLovinSdk.testFill is set.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean fill = AppLovinSdk.testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = fill;
            if (listener == null) return;
            if (fill) listener.onAdLoaded(new MaxAd() {});
            else listener.onAdLoadFailed(adUnitId, new MaxError() {});
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        // Unlike the SDK, nothing is shown: onAdHidden follows onAdDisplayed at once.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            MaxAd ad = new MaxAd() {};
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}
