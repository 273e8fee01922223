// Stand-in for the AppLovin MAX SDK, which no registry here serves.
// A singleton that keeps the mediation provider and reports initialisation at once on the main thread.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    /** Test hook, false by default: when true, interstitial and native loads fill. Only tests set it. */
    public static boolean testFill = false;

    private static AppLovinSdk instance;
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // On the main thread the listener runs before initializeSdk returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
        }
    }
}
