/*
 * Holds build-time flags and app identifiers, and routes navigation-menu selections. A selected
 * menu id becomes an Intent for one of two activities, and that intent is handed to the AdsHandler
 * instead of being started here.
 */
package com.welnovan.wallpapers.utils

import android.content.Context
import android.content.Intent

import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.views.AutoWallpaperActivity
import com.welnovan.wallpapers.views.LikeAndDownloadActivity

class AppUtils {
    companion object {
        const val DISPLAY_LIVE_WALLPAPERS: Boolean = false
        /**
         * Interpolated into the query strings of WallpaperApiUrls; as const values, a change takes
         * effect only after a rebuild.
         */
        const val APP_ID = "41"
        const val CATEGORY_APP_ID = "41"

        const val DISPLAY_CATEGORIES=false

        const val VIEWER_DESIGN_VERSION=2

        const val FOLDER_NAME="Glitwall"

        const val HOME_DESIGN_VERSION=2

        /**
         * Does no work of its own: it forwards all three arguments unchanged to
         * CommonAppUtils.fetchAppParametersAndSentToMainActivity.
         */
        fun initializeBillingClient(
            activityContext: Context,
            isSplashWithHome: Boolean,
            initializeFields: () -> Unit
        ) {
            CommonAppUtils.fetchAppParametersAndSentToMainActivity(
                activityContext,
                isSplashWithHome,
                initializeFields
            )

        }

        fun showSubscriptionScreen(activityContext: Context) {

        }

        fun checkAndCallNavigationIntents(activityContext: Context, navigationId: Int,
                                          adsHandler: AdsHandler
        ) {
            // With no else branch, any navigationId other than these three is ignored: no intent
            // is built and the AdsHandler is not called.
            when (navigationId) {
                R.id.Downloads -> {
                    val downloadsIntent = Intent(
                        activityContext,
                        LikeAndDownloadActivity::class.java
                    ).apply {
                        // Downloads and Liked open the same activity; this string extra,
                        // "Download" here and "Like" below, is the only difference between the two
                        // intents.
                        putExtra("isLikeOrDownload", "Download")
                    }
                    adsHandler.navigationItemWithAd(activityContext, downloadsIntent)
                }

                R.id.Liked -> {
                    val likesIntent = Intent(activityContext, LikeAndDownloadActivity::class.java)
                        .apply {
                            putExtra("isLikeOrDownload", "Like")
                        }
                    adsHandler.navigationItemWithAd(activityContext, likesIntent)
                }

                R.id.auto_wallpaper -> {
                    val autoWallpaperIntent =
                        Intent(activityContext, AutoWallpaperActivity::class.java)
                    adsHandler.navigationItemWithAd(activityContext, autoWallpaperIntent)
                }

            }
        }
    }
}
