/*
 * Keeps one process-wide AppLovin MAX interstitial that keeps reloading itself. After a load
 * failure, a display failure, the ad being hidden, or an exception during setup, it posts
 * loadInterstitialAd again on the main looper after CommonAppUtils.AD_DEFAULT_DELAY. The singleton
 * holds the context of its first caller, which both the ad unit lookup and the ad itself use.
 */
package com.welnovan.wallpapers.services

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.utils.CommonAppUtils

class CategoryActivityInterstitialAd(private val activityContext: Context) {

    /**
     * Replaced by a new ad on every load, so the listener in effect is the one on the newest ad.
     */
    var interstitialAd: MaxInterstitialAd?=null

    companion object {
        private var instance: CategoryActivityInterstitialAd? = null

        /**
         * Only the first call's context is stored, and later arguments are ignored. It must be an
         * Activity, or the cast in loadInterstitialAd throws into its catch.
         */
        fun getInstance(activityContext: Context): CategoryActivityInterstitialAd {
            if (instance == null) {
                instance = CategoryActivityInterstitialAd(activityContext)
            }
            return instance!!
        }

        /**
         * Lets callers check whether getInstance has run without creating the instance.
         */
        fun isInstanceMissing(): Boolean {
            return instance == null
        }
    }

    fun loadInterstitialAd() {
        try {
            // The ad unit id comes from the splash_interstitial_ad string resource.
            val splashInterstitialAdId = activityContext.resources.getString(R.string.splash_interstitial_ad)
            interstitialAd = MaxInterstitialAd(splashInterstitialAdId, activityContext as Activity)
            interstitialAd!!.setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                }

                override fun onAdDisplayed(ad: MaxAd) {
                }

                // Hidden means the ad was shown and then closed; setAdDelay gets the same context
                // before the reload is scheduled.
                override fun onAdHidden(ad: MaxAd) {
                    CommonAppUtils.setAdDelay(activityContext)
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadInterstitialAd()

                    }, CommonAppUtils.AD_DEFAULT_DELAY)
                }

                override fun onAdClicked(ad: MaxAd) {

                }

                // A failed load waits the default delay and then builds a fresh ad rather than
                // reusing this one.
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadInterstitialAd()
                    }, CommonAppUtils.AD_DEFAULT_DELAY)
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadInterstitialAd()
                    }, CommonAppUtils.AD_DEFAULT_DELAY)
                }

            })
            interstitialAd?.loadAd()
        } catch (e: Exception) {
            // Retries after 10 seconds like a failed load, so an error that keeps recurring does
            // not recurse.
            Handler(Looper.getMainLooper()).postDelayed({
                loadInterstitialAd()
            }, CommonAppUtils.AD_DEFAULT_DELAY)
        }
    }

}
