/*
 * Drives banner and interstitial ads for the splash, home, category and viewer screens, with every
 * decision gated by flags read from CommonAppUtils. The splash path runs showAdConsent, then
 * initializeMobileAdsSdk, then one of three outcomes: the caller's initializeFields,
 * loadSplashIAd, or a delayed jump to HomeActivity. Each way the splash ad can end also leads to
 * HomeActivity. The other screens reuse interstitials held by HomeActivityInterstitialAd,
 * CategoryActivityInterstitialAd and ViewerActivityInterstitialAd, and show one only when it is
 * ready and CommonAppUtils.isAdDisplayReached allows it. Methods that set their own listener call
 * setAdDelay after a hide and post a reload after AD_DEFAULT_DELAY.
 */
package com.welnovan.wallpapers.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.HomeActivity
import com.facebook.ads.AudienceNetworkAds

/**
 * Holds no fields, so every decision comes from CommonAppUtils flags or the interstitial
 * singletons, and separate instances of this class behave the same.
 */
class AdsHandler {
    // <editor-fold defaultstate="collapsed" desc="Splash Activity Ads">
    // Display Ad Consent
    fun showAdConsent(context: Context, isSplashWithHome: Boolean, initializeFields: () -> Unit) {
        // When ads are off or the user is subscribed, no ad SDK is initialized. A splash that also
        // hosts home content runs initializeFields at once; otherwise the app moves to
        // HomeActivity after DELAY_SPLASH milliseconds.
        if (!CommonAppUtils.isShowAds || CommonAppUtils.isSubscribe) {
            if (isSplashWithHome) {
                initializeFields()
            } else {
                // Posting on the main looper makes sentToHomeActivity run on the UI thread, where
                // starting and finishing Activities must happen.
                Handler(Looper.getMainLooper()).postDelayed({
                    sentToHomeActivity(context)
                }, CommonAppUtils.DELAY_SPLASH)
            }
            return
        }
        initializeMobileAdsSdk(context, isSplashWithHome, initializeFields)
    }

    // Initialize Ads Sdk
    fun initializeMobileAdsSdk(context: Context, isSplashWithHome: Boolean, initializeFields: () -> Unit) {
        // 0. META AudienceNetworkAds SDK
        AudienceNetworkAds.initialize(context)

        // 1. AppLovinSdk
        val applovinSdk = AppLovinSdk.getInstance(context)
        // The mediation provider is set on the SDK instance before initializeSdk is called below.
        applovinSdk.setMediationProvider("max")
        // The lambda runs once initialization completes, and configuration is not read.
        // isSplashWithHome is checked first, so a splash that also hosts home content never
        // reaches the splash interstitial even when isEnableSplashIAd is true.
        AppLovinSdk.initializeSdk(context) { configuration ->
            // AppLovin SDK is initialized. Start loading ads
            if (isSplashWithHome) {
                initializeFields()
            } else if (CommonAppUtils.isEnableSplashIAd) {
                loadSplashIAd(context)
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    sentToHomeActivity(context)
                }, CommonAppUtils.DELAY_SPLASH)
            }
        }
    }

    // Interstitial Ad
    fun loadSplashIAd(context: Context) {
        // context must be an Activity, because the cast throws ClassCastException for any other
        // Context. A new interstitial is built on each call, using the unit id from the
        // splash_interstitial_ad string resource.
        val interstitialAd = MaxInterstitialAd(context.resources.getString(R.string.splash_interstitial_ad), context as Activity?)
        interstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                // The splash ad is shown as soon as it finishes loading, guarded by isReady.
                if (interstitialAd.isReady) interstitialAd.showAd()
            }

            override fun onAdDisplayed(ad: MaxAd) {
                // Do Nothing
            }

            // Hiding, load failure and display failure each lead to HomeActivity, so the splash
            // moves on whether or not an ad was seen.
            override fun onAdHidden(ad: MaxAd) {
                sentToHomeActivity(context)
            }

            override fun onAdClicked(ad: MaxAd) {
                // Do Nothing
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                sentToHomeActivity(context)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                sentToHomeActivity(context)
            }
        })
        // The listener is attached before loadAd, so onAdLoaded has a handler when loading
        // completes.
        interstitialAd.loadAd()
    }

    // Sent to Home Activity
    private fun sentToHomeActivity(context: Context) {
        // The cast throws for a non-Activity context. Finishing the splash right after starting
        // HomeActivity keeps Back from returning to it. On API level 34 exactly the fade is
        // applied with overrideActivityTransition, and on every other level with
        // overridePendingTransition.
        val splashActivity = (context as Activity)
        splashActivity.startActivity(Intent(context, HomeActivity::class.java))
        splashActivity.finish()
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            splashActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Banner Ads">
    // Load Banner Ad
    fun loadBannerAd(context: Context, adViewContainer: LinearLayout, adViewLayout: RelativeLayout, adId: String, isShowBAd: Boolean) {
        // A disabled banner sets its whole wrapping layout to GONE so it takes no space. isShowBAd
        // lets each screen turn its banner off on its own.
        if (!CommonAppUtils.isShowAds || !isShowBAd) {
            adViewLayout.visibility = View.GONE
            return
        }

        adViewLayout.visibility = View.VISIBLE
        try {
            // Each call adds a new MaxAdView to adViewContainer and leaves any existing children
            // in place.
            val adView = MaxAdView(adId, context)
            // Width matches the parent, and height comes from the banner_height dimension,
            // converted to pixels.
            val heightPx = context.resources.getDimensionPixelSize(R.dimen.banner_height)
            adView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
            adView.setBackgroundColor(Color.TRANSPARENT)
            adViewContainer.addView(adView)
            adView.loadAd()
        } catch (e: Exception) {
            // Any exception while building or loading the banner hides the layout again instead of
            // propagating to the caller.
            adViewLayout.visibility = View.GONE
        }
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Home Activity Ads">
    // Load and display the HomeActivity interstitial ads.
    fun loadHomeIAd(context: Context) {
        // Setup continues only while isInstanceMissing reports true, so later calls return here
        // once a home instance exists.
        if (!CommonAppUtils.isShowAds || !HomeActivityInterstitialAd.isInstanceMissing()) return

        if (CommonAppUtils.isEnableScheduleHomeIAd || CommonAppUtils.isEnableMenuIAd || CommonAppUtils.isEnableRecyclerSwipeIAd) {
            // One load serves the scheduled, menu and swipe placements, because all three read the
            // same HomeActivityInterstitialAd instance.
            HomeActivityInterstitialAd.getInstance(context).loadInterstitialAd()
        }
        if (CommonAppUtils.isEnableScheduleHomeIAd) {
            // The first scheduled attempt waits AD_DEFAULT_DELAY, and each retry after it waits
            // 5000 ms.
            showScheduleHomeIAd(CommonAppUtils.AD_DEFAULT_DELAY, context)
        }
    }

    // Schedule Home Interstitial Ad
    private fun showScheduleHomeIAd(delay: Long, context: Context) {
        // This check runs on every retry, before anything is posted, so the loop also ends if no
        // home instance exists at that point.
        if (HomeActivityInterstitialAd.isInstanceMissing()) return

        // This keeps retrying on the main looper until the ad is ready: the first attempt comes
        // after 10000 ms and each later one 5000 ms after the previous. For example, an ad that
        // becomes ready at 17 s is shown at 20 s. It stops once the Activity is destroyed.
        Handler(Looper.getMainLooper()).postDelayed({
            // The safe cast yields null for a non-Activity context, so the destroyed check can
            // stop the loop only when context is an Activity.
            if ((context as? Activity)?.isDestroyed == true) return@postDelayed
            val interstitialAd = HomeActivityInterstitialAd.getInstance(context).interstitialAd
            // Once the ad is shown, no further retry is posted. Unlike the other placements, this
            // show is not gated by isAdDisplayReached.
            if (interstitialAd != null && interstitialAd.isReady) {
                interstitialAd.showAd()
            } else showScheduleHomeIAd(5000, context)
        }, delay)
    }

    // Navigation Item With Ad
    fun navigationItemWithAd(context: Context, intent: Intent) {
        // The cast throws for a non-Activity context. The target opens directly when ads are off,
        // menu ads are disabled, or no home instance exists.
        val navigationActivity = context as Activity
        if (!CommonAppUtils.isShowAds || !CommonAppUtils.isEnableMenuIAd || HomeActivityInterstitialAd.isInstanceMissing()) {
            navigationActivity.startActivity(intent)
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                navigationActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
            } else {
                navigationActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            return
        }

        val interstitialAd = HomeActivityInterstitialAd.getInstance(context).interstitialAd
        // The target also opens directly when no ad is ready or the display gate refuses, so the
        // user is not held waiting for a load.
        if (interstitialAd == null || !interstitialAd.isReady || !CommonAppUtils.isAdDisplayReached(context)) {
            navigationActivity.startActivity(intent)
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                navigationActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
            } else {
                navigationActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            return
        }

        interstitialAd.showAd()
        interstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {}
            override fun onAdDisplayed(ad: MaxAd) {}
            override fun onAdClicked(ad: MaxAd) {}

            // After the ad closes, setAdDelay runs before navigation, and a fresh load of the
            // shared home ad is posted after AD_DEFAULT_DELAY for the next placement.
            override fun onAdHidden(ad: MaxAd) {
                CommonAppUtils.setAdDelay(context)
                navigationActivity.startActivity(intent)
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    navigationActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
                } else {
                    navigationActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    HomeActivityInterstitialAd.getInstance(context).loadInterstitialAd()
                }, CommonAppUtils.AD_DEFAULT_DELAY)
            }

            // A load failure only schedules another load and does not open the target.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Handler(Looper.getMainLooper()).postDelayed({
                    HomeActivityInterstitialAd.getInstance(context).loadInterstitialAd()
                }, CommonAppUtils.AD_DEFAULT_DELAY)
            }

            // A display failure still opens the target, so the tap is not lost, and a reload is
            // scheduled.
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                navigationActivity.startActivity(intent)
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    navigationActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
                } else {
                    navigationActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    HomeActivityInterstitialAd.getInstance(context).loadInterstitialAd()
                }, CommonAppUtils.AD_DEFAULT_DELAY)
            }
        })
    }

    // Show Home Live Wallpaper Swipe IAd
    fun showHomeLiveWallpaperSwipeIAd(context: Context) {
        // No listener is set here, so the swipe continues at once whether or not an ad appears.
        if (!CommonAppUtils.isShowAds || !CommonAppUtils.isEnableRecyclerSwipeIAd || HomeActivityInterstitialAd.isInstanceMissing()) return

        val interstitialAd = HomeActivityInterstitialAd.getInstance(context).interstitialAd
        if (interstitialAd != null && interstitialAd.isReady && CommonAppUtils.isAdDisplayReached(context)) {
            interstitialAd.showAd()
        }
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Category Activity Ads">
    // Load and display the CategoryActivity interstitial ads
    fun loadAndShowCategoryIAd(context: Context) {
        if (!CommonAppUtils.isShowAds) return

        // When isInstanceMissing is true, this branch only schedules a load 10000 ms later, and
        // nothing is shown on this call. Otherwise the start ad is shown only if it is ready and
        // the display gate allows it.
        if (CategoryActivityInterstitialAd.isInstanceMissing()) {
            // The delayed load is posted only when a placement that uses the category ad is
            // enabled, so with both flags off getInstance is not called from here.
            if (CommonAppUtils.isEnableRecyclerStartIAd || CommonAppUtils.isEnableRecyclerSwipeIAd) {
                Handler(Looper.getMainLooper()).postDelayed({
                    CategoryActivityInterstitialAd.getInstance(context).loadInterstitialAd()
                }, CommonAppUtils.AD_DEFAULT_DELAY)
            }
        } else if (CommonAppUtils.isEnableRecyclerStartIAd) {
            // The start ad is read only when its own flag is on. The swipe placement reads the
            // same instance in showCategorySwipeIAd.
            val interstitialAd = CategoryActivityInterstitialAd.getInstance(context).interstitialAd
            if (interstitialAd != null && interstitialAd.isReady && CommonAppUtils.isAdDisplayReached(context)) {
                interstitialAd.showAd()
            }
        }
    }

    // Show Category Swipe IAd
    fun showCategorySwipeIAd(context: Context) {
        // Shows the category ad without a listener of its own, so the swipe proceeds at once. This
        // needs isEnableRecyclerSwipeIAd and an existing instance.
        if (!CommonAppUtils.isShowAds || !CommonAppUtils.isEnableRecyclerSwipeIAd || CategoryActivityInterstitialAd.isInstanceMissing()) return

        val interstitialAd = CategoryActivityInterstitialAd.getInstance(context).interstitialAd
        if (interstitialAd != null && interstitialAd.isReady && CommonAppUtils.isAdDisplayReached(context)) {
            interstitialAd.showAd()
        }
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Live Wallpaper Recycler Swipe Ads">
    // Show RecyclerSwipe Live Wallpaper Ad
    fun showRecyclerSwipeIAd(context: Context) {
        // Uses the same gate as showHomeLiveWallpaperSwipeIAd, and reads the shared home instance
        // rather than a separate live wallpaper ad.
        if (!CommonAppUtils.isShowAds || !CommonAppUtils.isEnableRecyclerSwipeIAd || HomeActivityInterstitialAd.isInstanceMissing()) return

        val interstitialAd = HomeActivityInterstitialAd.getInstance(context).interstitialAd
        if (interstitialAd != null && interstitialAd.isReady && CommonAppUtils.isAdDisplayReached(context)) {
            interstitialAd.showAd()
        }
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Viewer Activity Ads">
    // Load and show ViewerActivity ads
    fun loadAndShowViewerIAd(context: Context) {
        if (!CommonAppUtils.isShowAds) return

        // Mirrors loadAndShowCategoryIAd. With no instance, it only posts a delayed load, and only
        // if any of the three viewer placements is enabled. Otherwise the start ad is shown if it
        // is ready and the gate allows it.
        if (ViewerActivityInterstitialAd.isInstanceMissing()) {
            if (CommonAppUtils.isEnableViewerStartIAd || CommonAppUtils.isEnableViewerSwipeIAd || CommonAppUtils.isEnableViewerActionIAd) {
                Handler(Looper.getMainLooper()).postDelayed({
                    ViewerActivityInterstitialAd.getInstance(context).loadInterstitialAd()
                }, CommonAppUtils.AD_DEFAULT_DELAY)
            }
        } else if (CommonAppUtils.isEnableViewerStartIAd) {
            val interstitialAd = ViewerActivityInterstitialAd.getInstance(context).interstitialAd
            if (interstitialAd != null && interstitialAd.isReady && CommonAppUtils.isAdDisplayReached(context)) {
                interstitialAd.showAd()
            }
        }
    }

    // Show Viewer Activity Swipe Ads
    fun showViewerSwipeIAd(context: Context) {
        // Shows the viewer ad without a listener of its own, so the swipe continues immediately.
        if (ViewerActivityInterstitialAd.isInstanceMissing()) return

        val interstitialAd = ViewerActivityInterstitialAd.getInstance(context).interstitialAd
        if (interstitialAd != null && interstitialAd.isReady && CommonAppUtils.isAdDisplayReached(context)) {
            interstitialAd.showAd()
        }
    }

    // Show Action based interstitial ads
    fun showViewerActionIAd(context: Context, viewAction: (View) -> Unit, action: () -> Unit, call: Int, view: View) {
        if (!CommonAppUtils.isShowAds || !CommonAppUtils.isEnableViewerActionIAd) {
            // Call 1 selects viewAction, which receives the view. Any other value runs action. The
            // same rule is applied on every exit path below.
            if (call == 1) viewAction(view) else action()
            return
        }

        // A null or unready ad, or a refused display gate, runs the chosen callback at once
        // instead.
        val interstitialAd = ViewerActivityInterstitialAd.getInstance(context).interstitialAd
        if (interstitialAd == null || !interstitialAd.isReady || !CommonAppUtils.isAdDisplayReached(context)) {
            if (call == 1) viewAction(view) else action()
            return
        }

        // The listener is attached before showAd, so the hide and display-failure handlers that
        // continue the action are in place.
        interstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {}
            override fun onAdDisplayed(ad: MaxAd) {}
            override fun onAdClicked(ad: MaxAd) {}

            // For example, with call = 1 closing the ad invokes viewAction(view), and with call =
            // 2 it invokes action(). In both cases setAdDelay runs and the reload is queued first.
            override fun onAdHidden(ad: MaxAd) {
                CommonAppUtils.setAdDelay(context)
                Handler(Looper.getMainLooper()).postDelayed({
                    ViewerActivityInterstitialAd.getInstance(context).loadInterstitialAd()
                }, CommonAppUtils.AD_DEFAULT_DELAY)

                // Call function after the ad has finished
                if (call == 1) viewAction(view) else action()
            }

            // Only a hide or a display failure continues the action. A load failure reported here
            // runs nothing.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Handler(Looper.getMainLooper()).postDelayed({
                    ViewerActivityInterstitialAd.getInstance(context).loadInterstitialAd()
                }, CommonAppUtils.AD_DEFAULT_DELAY)

                // Call function regardless of success or failure
                if (call == 1) viewAction(view) else action()
            }
        })
        interstitialAd.showAd()
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Viewer Activity Live Wallpaper Ads">
    // Show Viewer Activity Live Wallpaper Ads
    fun showLiveWallpaperIAd(context: Context, func: () -> Unit) {
        // Follows the same flow as showViewerActionIAd, but on the shared home ad and with one
        // callback. func runs at once when no ad can be shown, and otherwise after the ad closes
        // or fails to display.
        if (!CommonAppUtils.isShowAds || !CommonAppUtils.isEnableLiveWallpaperIAd || HomeActivityInterstitialAd.isInstanceMissing()) {
            func()
            return
        }

        val interstitialAd = HomeActivityInterstitialAd.getInstance(context).interstitialAd
        if (interstitialAd == null || !interstitialAd.isReady || !CommonAppUtils.isAdDisplayReached(context)) {
            func()
            return
        }

        // The listener is set before showAd, so func is guaranteed a handler that calls it once
        // the ad ends.
        interstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {}
            override fun onAdDisplayed(ad: MaxAd) {}
            override fun onAdClicked(ad: MaxAd) {}

            override fun onAdHidden(ad: MaxAd) {
                CommonAppUtils.setAdDelay(context)
                Handler(Looper.getMainLooper()).postDelayed({
                    HomeActivityInterstitialAd.getInstance(context).loadInterstitialAd()
                }, CommonAppUtils.AD_DEFAULT_DELAY)
                // func runs after setAdDelay and after the reload is posted, matching the order
                // used in showViewerActionIAd.
                func()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Handler(Looper.getMainLooper()).postDelayed({
                    HomeActivityInterstitialAd.getInstance(context).loadInterstitialAd()
                }, CommonAppUtils.AD_DEFAULT_DELAY)
                func()
            }
        })
        interstitialAd.showAd()
    }
    // </editor-fold>
}
