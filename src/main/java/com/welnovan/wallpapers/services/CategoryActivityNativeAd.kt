/*
 * Loads AppLovin MAX native ads into views inflated from ApplovinNativeAdLayoutBinding, through
 * one lazily created shared instance. loadNativeAd makes sure nativeAdViewMap has an entry for the
 * tab, builds a fresh MaxNativeAdLoader whose listener writes into nativeAdView or adFailed, and
 * asks it to fill a template from createNativeAdView. Results arrive later through the listener,
 * so callers read those fields after the callbacks fire.
 */
package com.welnovan.wallpapers.services

import android.content.Context
import android.view.LayoutInflater
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.welnovan.wallpapers.databinding.ApplovinNativeAdLayoutBinding

class CategoryActivityNativeAd {

    ///////////// Companion Object ////////////////////

    companion object {

        /**
         * Lazy singleton, created on first use.
         */
        val instance: CategoryActivityNativeAd by lazy { CategoryActivityNativeAd() }

        /**
         * Touching instance creates the singleton if needed, so this is true exactly when
         * loadNativeAd has run for the tab, even if its list is still empty.
         */
        fun isInstanceAndTabListExist(tabName: String): Boolean {
            return instance.nativeAdViewMap[tabName] != null
        }
    }


    //////////////// Variables ///////////////////

    private lateinit var nativeAdLayoutBinding: ApplovinNativeAdLayoutBinding

    /**
     * Keyed by tab name, with one list per tab.
     */
    val nativeAdViewMap: MutableMap<String, MutableList<MaxNativeAdView?>> = mutableMapOf()
    var nativeAdLoader: MaxNativeAdLoader? = null
    var nativeAdView: MaxNativeAdView? = null
    /**
     * Set by the listener when a load through this instance fails.
     */
    var adFailed = false


    //////////////////// Methods ///////////////////

    fun loadNativeAd(
        activityContext: Context,
        tabName: String,
        layoutInflater: LayoutInflater,
        adId: String
    ) {
        // Only an absent key gets a new list, so a repeated call for the same tab keeps the
        // existing one.
        if (nativeAdViewMap[tabName] == null) {
            nativeAdViewMap[tabName] = mutableListOf()
        }
        // Each call replaces the previous loader, and every listener writes the same shared
        // fields, so the last callback to fire wins whichever tab asked for it.
        nativeAdLoader = MaxNativeAdLoader(adId, activityContext).apply {
            setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(nativeADView: MaxNativeAdView?, ad: MaxAd) {
                    // The SDK hands over the filled template view, which the signature allows to
                    // be null.
                    nativeAdView = nativeADView
                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    adFailed = true
                }

                override fun onNativeAdClicked(ad: MaxAd) {
                }
            })
        }

        // The load is asynchronous; this returns before either listener callback runs.
        nativeAdLoader?.loadAd(createNativeAdView(activityContext, layoutInflater))

    }


    private fun createNativeAdView(
        activityContext: Context,
        layoutInflater: LayoutInflater
    ): MaxNativeAdView {

        // The layout is inflated again on every call, and the binding field then refers to the
        // newest template.
        nativeAdLayoutBinding = ApplovinNativeAdLayoutBinding.inflate(layoutInflater)

        // Create the ad view binder.
        val binder =
            MaxNativeAdViewBinder.Builder(nativeAdLayoutBinding.root).apply {
                // Each call maps a view id from the inflated layout to an ad asset, so the SDK
                // knows where to place the title, body, icon, media, options and button.
                setTitleTextViewId(nativeAdLayoutBinding.nativeAdTitle.id)
                setBodyTextViewId(nativeAdLayoutBinding.nativeAdText.id)
                setAdvertiserTextViewId(nativeAdLayoutBinding.nativeSponsoredTextView.id)
                setIconImageViewId(nativeAdLayoutBinding.nativeAdIconImage.id)
                setMediaContentViewGroupId(nativeAdLayoutBinding.nativeAdMainImage.id)
                setOptionsContentViewGroupId(nativeAdLayoutBinding.nativeAdPrivacyInformationIconImage.id)
                setCallToActionButtonId(nativeAdLayoutBinding.adCallToAction.id)
            }.build()

        // Create the ad view
        return MaxNativeAdView(binder, activityContext)
    }
}
