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

/**
 * One shared instance keeps the context passed on the first call; later calls ignore their
 * argument, so that context must be an Activity that stays valid for the ad's lifetime.
 */
class ViewerActivityInterstitialAd(private val activityContext: Context) {
    companion object {
        private var instance: ViewerActivityInterstitialAd? = null
        fun getInstance(activityContext: Context): ViewerActivityInterstitialAd {
            if (instance == null) {
                instance = ViewerActivityInterstitialAd(activityContext)
            }
            return instance!!
        }

        /**
         * Returns true when no instance exists yet.
         */
        fun isInstanceMissing(): Boolean {
            return instance == null
        }
    }

    var interstitialAd: MaxInterstitialAd? = null

    fun loadInterstitialAd() {
        try {
            val adUnitId = activityContext.resources.getString(R.string.download_interstitial_ad)
            // The cast throws if the first context was not an Activity, and the catch then retries
            // 10 seconds later with the same context.
            interstitialAd = MaxInterstitialAd(adUnitId, activityContext as Activity)
            interstitialAd!!.setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {

                }

                override fun onAdDisplayed(ad: MaxAd) {

                }

                // After dismissal the ad delay is recorded first, then a fresh ad is requested
                // 10000 ms later on the main thread.
                override fun onAdHidden(ad: MaxAd) {
                    CommonAppUtils.setAdDelay(activityContext)
                    // Ad dismissed, load the next one after a delay
                    Handler(Looper.getMainLooper()).postDelayed({ loadInterstitialAd() }, CommonAppUtils.AD_DEFAULT_DELAY)
                }

                override fun onAdClicked(ad: MaxAd) {

                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    // Ad failed to load, retry after a delay
                    Handler(Looper.getMainLooper()).postDelayed({ loadInterstitialAd() }, CommonAppUtils.AD_DEFAULT_DELAY)
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    // Ad failed to display, reload after a delay
                    Handler(Looper.getMainLooper()).postDelayed({ loadInterstitialAd() }, CommonAppUtils.AD_DEFAULT_DELAY)
                }
            })
            // Load the ad
            interstitialAd?.loadAd()
        } catch (e: Exception) {
            // Retries after 10 seconds like a failed load, so an error that repeats on every
            // attempt does not recurse.
            Handler(Looper.getMainLooper()).postDelayed({ loadInterstitialAd() }, CommonAppUtils.AD_DEFAULT_DELAY)
        }
    }
}
