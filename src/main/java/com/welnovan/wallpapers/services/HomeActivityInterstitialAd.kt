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
 * Keeps the context passed on creation; later getInstance calls ignore their argument until that
 * Activity is destroyed, when the next call creates a fresh instance.
 */
class HomeActivityInterstitialAd(private val activityContext: Context) {

    ////////////////// Companion Object /////////////////

    companion object{

        private var instance: HomeActivityInterstitialAd? = null

        fun getInstance(activityContext: Context): HomeActivityInterstitialAd {
            if (isInstanceMissing()) {
                instance =
                    HomeActivityInterstitialAd(activityContext)
            }
            return instance!!
        }

        /**
         * Returns true when no instance exists yet or its Activity is destroyed.
         */
        fun isInstanceMissing(): Boolean = instance == null || (instance!!.activityContext as? Activity)?.isDestroyed == true
    }


    ////////////////// Variables ///////////////////

    var interstitialAd: MaxInterstitialAd? = null

    ////////////////// Methods ///////////////////

    fun loadInterstitialAd() {
        // A destroyed Activity ends the reload cycle, so the instance no longer holds it alive.
        if ((activityContext as? Activity)?.isDestroyed == true) return

        try {

            // The cast throws if the context is not an Activity; that exception lands in the catch
            // below.
            interstitialAd =
                MaxInterstitialAd(activityContext.resources.getString(R.string.main_interstitial_ad), (activityContext as Activity))

            val mMaxListener = object : MaxAdListener {
                override fun onAdClicked(ad: MaxAd) {}
                override fun onAdDisplayed(ad: MaxAd) {}
                override fun onAdHidden(ad: MaxAd) {
                    // Records the ad delay before scheduling the next load.
                    CommonAppUtils.setAdDelay(activityContext)

                    // Load next ad after an interval of 10 seconds
                    val handler = Handler(Looper.getMainLooper())
                    // Reloads 10000 ms (10 s) after the ad is closed so another ad is ready for
                    // the next display.
                    handler.postDelayed({
                        loadInterstitialAd()
                    }, CommonAppUtils.AD_DEFAULT_DELAY)

                }

                override fun onAdLoaded(ad: MaxAd) {}

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    // Load next ad after an interval of 10 seconds
                    val handler = Handler(Looper.getMainLooper())
                    // Retries every 10 s after a load failure, with no limit on attempts.
                    handler.postDelayed({
                        loadInterstitialAd()
                    }, CommonAppUtils.AD_DEFAULT_DELAY)
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    // Load next ad after an interval of 10 seconds
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        loadInterstitialAd()
                    }, CommonAppUtils.AD_DEFAULT_DELAY)
                }
            }

            interstitialAd!!.setListener(mMaxListener)

            interstitialAd?.loadAd()

        } catch (e: Exception) {
            // Retries after 10 seconds like a failed load, so a failure that repeats on every
            // call, such as the Activity cast, does not recurse.
            Handler(Looper.getMainLooper()).postDelayed({
                loadInterstitialAd()
            }, CommonAppUtils.AD_DEFAULT_DELAY)
        }
    }

}
