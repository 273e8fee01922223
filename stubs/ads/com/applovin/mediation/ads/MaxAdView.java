// Stand-in for the AppLovin MAX SDK, which no registry here serves.
// A banner view that never shows anything.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

public class MaxAdView extends View {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    /**
     * Does nothing here, and no listener is ever called; the SDK's loadAd requests a banner.
     */
    public void loadAd() {
    }
}
