// Stand-in for the AppLovin MAX SDK, which no registry here serves.
// A FrameLayout holding the binder's layout, which stays empty of ad content.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        addView(binder.mainView);
    }
}
