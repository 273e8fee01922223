/*
 * Loads AppLovin MAX native ads into views inflated from ApplovinNativeAdLayoutBinding through a
 * shared instance that getInstance creates on demand. Before that first call, instance reads as
 * null. loadNativeAd registers the tab in nativeAdViewMap, replaces the loader, and starts an
 * asynchronous load into a template from createNativeAdView. The listener then stores the loaded
 * view in nativeAdView or sets adFailed, and callers check these fields later.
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

class HomeTabsNativeAd {

    ///////////// Companion Object ////////////////////

    companion object {

        /**
         * The getter is renamed on the JVM because the default name getInstance would clash with
         * the getInstance() function below.
         */
        @get:JvmName("instanceOrNull")
        var instance: HomeTabsNativeAd? = null
            private set

        /**
         * The first call creates the instance, and every later call returns that same object.
         */
        fun getInstance(): HomeTabsNativeAd {
            if (instance == null) {
                instance =
                    HomeTabsNativeAd()
            }
            return instance!!
        }

        /**
         * This check never creates the instance, so it returns false before the first getInstance
         * call even if a tab name was expected.
         */
        fun isInstanceAndTabListExist(tabName: String): Boolean {
            return if (instance == null) false
            else {
                instance!!.nativeAdViewMap[tabName] != null
            }
        }
    }


    //////////////// Variables ///////////////////

    private lateinit var nativeAdLayoutBinding: ApplovinNativeAdLayoutBinding

    /**
     * Keyed by tab name; loadNativeAd adds an empty list the first time it sees a tab.
     */
    val nativeAdViewMap: MutableMap<String, MutableList<MaxNativeAdView?>> = mutableMapOf()
    var nativeAdLoader: MaxNativeAdLoader? = null
    var nativeAdView: MaxNativeAdView? = null
    /**
     * Set when a load through this instance fails.
     */
    var adFailed = false


    //////////////////// Methods ///////////////////

    fun loadNativeAd(
        activityContext: Context,
        tabName: String,
        layoutInflater: LayoutInflater,
        adId: String
    ) {
        // A tab already present keeps its existing list.
        if (nativeAdViewMap[tabName] == null) {
            nativeAdViewMap[tabName] = mutableListOf()
        }
        // Each call replaces the previous loader, and every listener writes the shared
        // nativeAdView, so the latest callback wins.
        nativeAdLoader = MaxNativeAdLoader(adId, activityContext).apply {
            setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    // The parameter shadows the property, so the qualified receiver is needed to
                    // reach the class field.
                    this@HomeTabsNativeAd.nativeAdView = nativeAdView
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


    private fun createNativeAdView(activityContext: Context,
                                   layoutInflater: LayoutInflater): MaxNativeAdView {
        // The layout is inflated again on every call, and the binding field then refers to the
        // newest template.
        nativeAdLayoutBinding = ApplovinNativeAdLayoutBinding.inflate(layoutInflater)

        // Create the ad view binder.
        val binder =
            MaxNativeAdViewBinder.Builder(nativeAdLayoutBinding.root).apply {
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
